/*
 * Saves the locals of HotEffectsLoader.loadItems between suspensions. invokeSuspend records the
 * result, marks resumeState and re-enters loadItems with placeholder arguments and this object as
 * the continuation.
 */
package app.pipeline;

import a.oc.ContinuationImpl;

import java.util.List;

public final class CoroutineStateA extends ContinuationImpl {
    public final HotEffectsLoader owner;
    public AutoCloseable closeable;
    public int resumeState;

    public CoroutineStateA(HotEffectsLoader session, ContinuationImpl ac) {
        super(ac);
        owner = session;
    }
    public List pendingItems;
    public HotEffectsLoader sessionRef;


    public Object resultValue;
    public int retryCount;
    public long startTime;
    public EffectSource currentSource;

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // ORing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits unchanged.
        resumeState |= Integer.MIN_VALUE;
        return owner.loadItems(null, 0L, 0, null, this);
    }
}
