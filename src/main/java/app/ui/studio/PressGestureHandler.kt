package app.ui.studio

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class PressGestureHandler(
    private val pressedState: State<Boolean>,
    private val onPressChanged: State<(Boolean) -> Unit>,
    private val callbackChanged: Ref.BooleanRef,
) {
    // Reports the value read at touch-down once the press ends, if the flag was raised meanwhile.
    suspend fun PressGestureScope.invoke(offset: Offset) {
        // Read before waiting, so the callback gets the state from touch-down rather than the
        // state after release.
        val wasPressed = pressedState.value
        callbackChanged.element = false
        try {
            tryAwaitRelease()
        } finally {
            // Inside finally, so this also runs when the press is cancelled instead of released.
            if (callbackChanged.element) {
                onPressChanged.value(wasPressed)
            }
            callbackChanged.element = false
        }
    }
}
