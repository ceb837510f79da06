/*
 * Holds the state of a suspended ensureExportAllowed call: the captured application, the callback,
 * the last result and a label. On resume it stores the result and calls ensureExportAllowed again
 * with itself.
 */
package app.ui.filtercopy;

import a.nc.Continuation;
import a.pc.ContinuationImpl;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class LoadContinuation extends ContinuationImpl {
    public PelvaVanApplication application;
    public Object result;
    public Function0 onDone;
    public int label;

    public LoadContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit of label is set here; the lower bits are kept.
        this.label = this.label | Integer.MIN_VALUE;
        return FilterCopyScreenKt.ensureExportAllowed(null, null, this);
    }
}
