/*
 * Saved frame for the suspend function PelvaVanRoot.openState. Its fields keep openState's locals
 * across a suspension, and resuming re-enters openState with this object.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public PelvaVanApplication app;
    public MutableState state;
    public long time;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the re-entry as a resumption rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return PelvaVanRoot.openState(null, null, this);
    }
}
