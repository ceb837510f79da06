/*
 * Sets up one tap detector. Each run of the pointer-input block makes a new flag and passes that
 * same instance to the long-press callback and to PressGestureHandler. The press handler clears
 * the flag at touch-down. After release or cancellation it reports the value read at touch-down,
 * but only if the flag was set.
 */
package app.ui.studio

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gesture.LongPressCallback
import app.ui.ScreenCallback
import kotlin.jvm.internal.Ref

class TapPointerHandler(
    private val pressed: MutableState<Boolean>,
    private val lastPosition: MutableState<Offset>,
    private val onPressChanged: State<(Boolean) -> Unit>,
    private val pressedState: State<Boolean>,
    private val tapTarget: MutableState<*>,
    private val tapPosition: MutableState<*>,
    private val tapConsumed: MutableState<*>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Shared between the long-press and press callbacks of one gesture detector.
        val callbackChanged = Ref.BooleanRef()
        // Because the flag is created in this scope, the long-press and press callbacks share it,
        // and a restarted block never sees a stale flag.
        val pressHandler = PressGestureHandler(pressedState, onPressChanged, callbackChanged)
        detectTapGestures(
            onLongPress = LongPressCallback(callbackChanged, pressed, lastPosition, onPressChanged),
            onPress = { offset -> with(pressHandler) { invoke(offset) } },
            onTap = ScreenCallback(pressed, lastPosition, tapTarget, tapPosition, tapConsumed),
        )
    }
}
