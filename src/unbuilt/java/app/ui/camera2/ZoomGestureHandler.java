/*
 * Pointer input handler for pinch zoom. When enabled and the min/max check passes, it loops over
 * gestures with awaitEachGesture. Each gesture is handled by a ZoomGestureLambda built around a
 * ZoomPointerCallback, which holds the bounds, the pointer scope and the zoom state.
 */
package app.ui.camera2;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.callbacks.ZoomPointerCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ZoomGestureHandler implements PointerInputEventHandler {
    public final boolean $enabled;
    public final float $minZoom;
    public final float $maxZoom;
    public final State $zoomState;

    public ZoomGestureHandler(boolean enabled, float minZoom, float maxZoom, State zoomState) {
        this.$enabled = enabled;
        this.$minZoom = minZoom;
        this.$maxZoom = maxZoom;
        this.$zoomState = zoomState;
    }

    @Override
    public Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // When disabled, it returns at once and no zoom gestures are read.
        if ($enabled) {
            float minZoom = $minZoom;
            float maxZoom = $maxZoom;
            if (minZoom <= maxZoom) {
                ZoomPointerCallback zpc = new ZoomPointerCallback(minZoom, pointerInputScope, maxZoom, $zoomState);
                Object result = ForEachGestureKt.awaitEachGesture(pointerInputScope, new ZoomGestureLambda(zpc, null), continuation);
                // awaitEachGesture may suspend. COROUTINE_SUSPENDED is passed up unchanged so the
                // caller can resume later; any other result becomes Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
