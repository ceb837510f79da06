/*
 * Saves the state of HotEffectsLoader.awaitAll across suspensions. Resuming stores the result in
 * value, sets the top bit of resumeState and re-enters awaitAll with this object.
 */
package app.pipeline;

import a.oc.ContinuationImpl;

public final class CoroutineStateE extends ContinuationImpl {
    public Object value;
    public final HotEffectsLoader owner;
    public HotEffectsLoader source;
    public int resumeState;

    public CoroutineStateE(final HotEffectsLoader session, ContinuationImpl ac) {
        super(ac);
        owner = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        resumeState |= Integer.MIN_VALUE;
        return owner.awaitAll(this);
    }
}
