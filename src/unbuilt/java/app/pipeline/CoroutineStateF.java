/*
 * Saves the locals of HotEffectsLoader.processBatch, including source, items, index and count,
 * across suspensions. invokeSuspend records the result, sets the sign bit of resumeState and
 * re-enters processBatch with zeroed placeholder arguments.
 */
package app.pipeline;

import a.oc.ContinuationImpl;

import java.util.List;

public final class CoroutineStateF extends ContinuationImpl {
    public Object value;
    public final HotEffectsLoader owner;
    public EffectSource source;
    public List items;
    public int index;
    public int count;
    public int resumeState;

    public CoroutineStateF(final HotEffectsLoader session, ContinuationImpl ac) {
        super(ac);
        owner = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        resumeState |= Integer.MIN_VALUE;
        return owner.processBatch(null, 0, 0, 0, null, this);
    }
}
