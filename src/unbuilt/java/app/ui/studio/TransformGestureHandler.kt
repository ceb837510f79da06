/*
 * Hands every multi-touch transform gesture that detectTransformGestures detects to a
 * TransformGestureAction, built with the enabled flag, the shared transform state and the fixed
 * argument 1.
 */
package app.ui.studio

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TransformGestureHandler(
    private val enabled: Boolean,
    private val transformState: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures(
            onGesture = TransformGestureAction(enabled, transformState, 1)
        )
    }
}
