/*
 * Saves the state of CacheLoader.loadEntries across suspensions. On resume it stores the result,
 * sets the sign bit of resumeState and calls loadEntries again with this continuation.
 */
package app.pipeline;

import a.oc.ContinuationImpl;

public final class CoroutineStateD extends ContinuationImpl {
    public Object value;
    public final CacheLoader owner;
    public int resumeState;

    public CoroutineStateD(final CacheLoader repository, ContinuationImpl ac) {
        super(ac);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        resumeState |= Integer.MIN_VALUE;
        return owner.loadEntries(null, null, this);
    }
}
