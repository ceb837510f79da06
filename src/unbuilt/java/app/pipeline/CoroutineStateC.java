/*
 * Saves the state of HotEffectsLoader.resolveSource across suspensions. invokeSuspend keeps the
 * result, flags resumeState with its top bit and re-enters resolveSource through owner rather than
 * through the separate session field.
 */
package app.pipeline;

import a.oc.ContinuationImpl;

import java.util.List;

public final class CoroutineStateC extends ContinuationImpl {
    public EffectSource source;
    public List items;
    public final HotEffectsLoader owner;
    public HotEffectsLoader session;
    public int count;
    public int resumeState;
    public Object resultValue;

    public CoroutineStateC(HotEffectsLoader session, ContinuationImpl ac) {
        super(ac);
        owner = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        resumeState |= Integer.MIN_VALUE;
        return owner.resolveSource(null, 0, null, this);
    }
}
