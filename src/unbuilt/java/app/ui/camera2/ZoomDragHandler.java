/*
 * Installs a drag-after-long-press detector on a pointer input scope and connects its four phases
 * to handlers that share this object's state. ProjectListContent handles drag start using the
 * offset, enabled, locked, dragging, start, delta and pressed states. Two StateResetLambda
 * instances, with codes 16 and 17, handle drag end and drag cancel using pressed and active.
 * ScreenLambda handles each drag move using density, the positions, the offset and the zoom. Every
 * phase receives the same MutableFloatState and MutableState objects, so a value written in one
 * phase is the one the next phase reads.
 */
package app.ui.camera2;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.Density;

import app.video.capture.ProjectListContent;
import app.video.capture.StateResetLambda;
import app.ui.ScreenLambda;

public final class ZoomDragHandler implements PointerInputEventHandler {

    public final State offsetState;

    public final State enabledState;

    public final State lockedState;

    public final State dragging;

    public final MutableFloatState startX;

    public final MutableFloatState startY;

    public final MutableFloatState deltaX;

    public final MutableFloatState deltaY;

    public final MutableState pressed;

    public final MutableState active;

    public final Density density;

    public final State zoomState;

    public ZoomDragHandler(State offsetState,
                           State enabledState,
                           State lockedState,
                           State dragging, MutableFloatState startX,
                           MutableFloatState startY, MutableFloatState deltaX, MutableFloatState deltaY,
                           MutableState pressed, MutableState active,
                           Density density, State zoomState) {
        this.offsetState = offsetState;
        this.enabledState = enabledState;
        this.lockedState = lockedState;
        this.dragging = dragging;
        this.startX = startX;
        this.startY = startY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.pressed = pressed;
        this.active = active;
        this.density = density;
        this.zoomState = zoomState;
    }

    @Override
    public final Object invoke(PointerInputScope scope, a.nc.c continuation) {
        // The detector keeps listening for gestures in this scope and suspends while it waits.
        // invoke only passes its continuation through.
        Object result = DragGestureDetectorKt.detectDragGesturesAfterLongPress(scope, new ProjectListContent(this.offsetState, this.enabledState, this.lockedState, this.dragging, this.startX, this.startY, this.deltaX, this.deltaY, this.pressed), new StateResetLambda(this.pressed, this.active, (byte)16), new StateResetLambda(this.pressed, this.active, (byte)17), new ScreenLambda(this.density, this.pressed, this.deltaY, this.startX, this.startY, this.deltaX, this.offsetState, this.zoomState), continuation);
        // If the detector suspended, the COROUTINE_SUSPENDED marker must go back up unchanged so
        // the caller suspends as well. Any other result means the detector finished, and a.jc.af.a
        // is returned.
        return result == a.oc.a_2.COROUTINE_SUSPENDED ? result : a.jc.af.a;
    }
}
