/*
 * Turns on transform gesture detection with panZoomLock off, so panning and zooming can combine in
 * one gesture, and passes each event to a CameraRollPage built from the pointer scope, the scale
 * state and the writable offset state.
 */
package app.ui.studio

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.camera2.CameraRollPage

class TransformGestureHandler2(
    val scaleState: State<Any>,
    val offsetState: MutableState<Any>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures(
            panZoomLock = false,
            onGesture = CameraRollPage(this, scaleState, offsetState, 1)
        )
    }
}
