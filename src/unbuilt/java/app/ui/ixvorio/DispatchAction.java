/*
 * Stores the values given at construction and, when invoked, passes all of them except the mode
 * byte to a single host function in constructor order. The call's own result is discarded, and
 * invoke returns a.ic.af.a.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

/**
 * Click handler that forwards its captured states to IxvoRioHostKt.handleStart.
 */
public final class DispatchAction implements Function0 {
    public final byte mode;
    public final boolean enabled;
    public final Function0 onDone;
    public final MutableState phaseState;
    public final MutableState resultState;
    /**
     * connectionState and sessionState are read-only State, while the other seven holders are
     * MutableState, so handleStart receives writable holders for those.
     */
    public final State connectionState;
    public final MutableState loadingState;
    public final MutableState messageState;
    public final MutableState busyState;
    public final State sessionState;
    public final MutableState retryState;

    /**
     * The constructor takes mode as its eleventh and last argument, although the fields list it
     * first, so callers must pass the arguments in exactly this order.
     */
    public DispatchAction(boolean enabled, Function0 onDone, MutableState phaseState, MutableState resultState, State connectionState, MutableState loadingState, MutableState messageState, MutableState busyState, State sessionState, MutableState retryState, byte mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.onDone = onDone;
        this.phaseState = phaseState;
        this.resultState = resultState;
        this.connectionState = connectionState;
        this.loadingState = loadingState;
        this.messageState = messageState;
        this.busyState = busyState;
        this.sessionState = sessionState;
        this.retryState = retryState;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        a.ic.af unit = a.ic.af.a;
        switch (b) {
            case 0: {
                State state = this.sessionState;
                MutableState retryState = this.retryState;
                // The arguments go out in the constructor's order, with sessionState and
                // retryState read into locals first.
                IxvoRioHostKt.handleStart(this.enabled, this.onDone, this.phaseState, this.resultState, this.connectionState, this.loadingState, this.messageState, this.busyState, state, retryState);
                return unit;
            }
            default: {
                State state = this.sessionState;
                MutableState retryState = this.retryState;
                IxvoRioHostKt.handleStart(this.enabled, this.onDone, this.phaseState, this.resultState, this.connectionState, this.loadingState, this.messageState, this.busyState, state, retryState);
                return unit;
            }
        }
    }
}
