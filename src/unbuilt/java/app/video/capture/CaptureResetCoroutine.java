/*
 * Runs one of four small state resets for the video capture screen as a coroutine body. resetType
 * chooses which check runs against the controller and the shared MutableState. create copies the
 * variant onto a new continuation, invoke builds such a copy and runs its body at once, and
 * invokeSuspend performs the check. No branch suspends, so each run completes within the call and
 * returns the unit value. The state holds any value for variant 0, a FocusIndicator for 1 and 2,
 * and a Boolean for 3.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;

import app.ui.camera2.FocusIndicator;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoProject;

public final class CaptureResetCoroutine extends a.pc.i implements a.yc.d {
    public final byte resetType;
    public final VideoCaptureController controller;
    public final MutableState state;

    public CaptureResetCoroutine(VideoCaptureController controller, MutableState state, a.nc.c continuation, byte resetType) {
        super(2, continuation);
        this.resetType = resetType;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final a.nc.c create(Object obj, a.nc.c continuation) {
        byte resetType = this.resetType;
        MutableState state = this.state;
        VideoCaptureController controller = this.controller;
        // Keeps resetType when rebuilding, so a copy made for a new continuation runs the same
        // reset as the original; byte values above 2 all become 3.
        switch (resetType) {
            case 0:
                return new CaptureResetCoroutine(controller, state, continuation, (byte) 0);
            case 1:
                return new CaptureResetCoroutine(controller, state, continuation, (byte) 1);
            case 2:
                return new CaptureResetCoroutine(controller, state, continuation, (byte) 2);
            default:
                return new CaptureResetCoroutine(controller, state, continuation, (byte) 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte resetType = this.resetType;
        a.jc.af unit = a.jc.af.a;
        a.nd.ab coroutineScope = (a.nd.ab) obj;
        a.nc.c continuation = (a.nc.c) obj2;
        // All branches behave alike: the variant comes from the stored byte that create carries
        // into the new instance, and the body's return value is replaced by unit.
        switch (resetType) {
            case 0:
                ((CaptureResetCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((CaptureResetCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((CaptureResetCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((CaptureResetCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte resetType = this.resetType;
        a.jc.af unit = a.jc.af.a;
        MutableState state = this.state;
        VideoCaptureController controller = this.controller;
        switch (resetType) {
            case 0:
                a.jc.a_2.e(result);
                // Once the controller is no longer bound, the state is cleared to null whatever it
                // held.
                if (!controller.getBound()) {
                    Saver saver = VideoCaptureScreenKt.stateSaver;
                    state.setValue(null);
                }
                return unit;
            case 1:
                a.jc.a_2.e(result);
                // When stabilization has ended, only a locked focus indicator is removed; an
                // unlocked indicator or null is left as it is.
                if (!controller.getStabilizing()) {
                    Saver saver = VideoCaptureScreenKt.stateSaver;
                    Object value = state.getValue();
                    FocusIndicator value3 = (FocusIndicator) value;
                    if (value3 == null || !value3.locked) {
                        value3 = null;
                    }
                    if (value3 != null) {
                        state.setValue(null);
                    }
                }
                return unit;
            case 2:
                a.jc.a_2.e(result);
                // Same locked-indicator clearing as variant 1, but triggered when the controller
                // reports a non-null error message.
                if (((String) controller.errorMessage.getValue()) != null) {
                    Saver saver = VideoCaptureScreenKt.stateSaver;
                    Object value = state.getValue();
                    FocusIndicator value3 = (FocusIndicator) value;
                    if (value3 == null || !value3.locked) {
                        value3 = null;
                    }
                    if (value3 != null) {
                        state.setValue(null);
                    }
                }
                return unit;
            default:
                MutableState mutableState = controller.pendingState;
                a.jc.a_2.e(result);
                Saver saver = VideoCaptureScreenKt.stateSaver;
                // Clears the controller's pending project only when the Boolean state is true and
                // a project is pending. The state itself is only read here, and a null in it would
                // throw on unboxing.
                if (((Boolean) state.getValue()).booleanValue() && ((VideoProject) mutableState.getValue()) != null) {
                    mutableState.setValue(null);
                }
                return unit;
        }
    }
}
