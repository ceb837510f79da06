/*
 * Saves the locals of HotEffectsLoader.loadPage across suspensions. Resuming stores the result,
 * sets the sign bit of resumeState and calls loadPage again with dummy arguments and this
 * continuation.
 */
package app.pipeline;

import a.oc.ContinuationImpl;

import java.util.List;

public final class CoroutineStateB extends ContinuationImpl {
    public EffectSource source;
    public List items;
    public final HotEffectsLoader owner;

    public Object resultValue;

    public int index;
    public int resumeState;

    public CoroutineStateB(final HotEffectsLoader session, ContinuationImpl ac) {
        super(ac);
        owner = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        resumeState |= Integer.MIN_VALUE;
        return owner.loadPage(null, 0, 0, null, this);
    }
}
