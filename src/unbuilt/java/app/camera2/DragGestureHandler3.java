/*
 * Installs a pointer handler that, when enabled, runs DragHandler for each gesture in turn. It
 * shares the anchor, drag and touch states with DragHandler, along with a 48 dp distance converted
 * to pixels.
 */
package app.camera2;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DragGestureHandler3 implements PointerInputEventHandler {
    public final boolean enabled;
    public final State anchorState;
    public final State dragState;
    public final State touchState;

    public DragGestureHandler3(boolean enabled, State anchorState, State dragState, State touchState) {
        this.enabled = enabled;
        this.anchorState = anchorState;
        this.dragState = dragState;
        this.touchState = touchState;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // When disabled, the handler returns at once and no gestures are awaited.
        if (!enabled) {
            return Unit.INSTANCE;
        }
        // The distance is converted with the scope's density, so its pixel value follows the
        // screen.
        float hitSlopPx = scope.toPx_0680j_4(Dp.constructor_impl(48));
        Object result = ForEachGestureKt.awaitEachGesture(scope, new DragHandler(hitSlopPx, anchorState, dragState, touchState, null), continuation);
        // If the gesture loop suspended, its marker is returned so the caller resumes later;
        // otherwise the handler finishes with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
