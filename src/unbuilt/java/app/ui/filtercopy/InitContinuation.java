/*
 * Holds the state of a suspended applyAdjustments call: the captured context, the last result and
 * a label. On resume it stores the result, sets the label's top bit and re-enters.
 */
package app.ui.filtercopy;

import a.nc.Continuation;
import a.pc.ContinuationImpl;

import android.content.Context;

public final class InitContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public int label;

    public InitContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FilterCopyScreenKt.applyAdjustments(null, null, null, null, this);
    }
}
