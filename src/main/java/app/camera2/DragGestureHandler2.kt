/*
 * Tracks one pointer from its first down until it lifts, checking on each event whether it has
 * moved more than the touch slop upward from its start or sideways beyond the area's width. When
 * enabled, each event reports that out-of-bounds flag, and the drag-state callback fires once at
 * the end. It gets the final flag on release, or true when the pointer vanishes or the coroutine
 * fails. Every change of the pointer is consumed, and the out-of-bounds flag is reset to false on
 * every exit path.
 */
package app.camera2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.jvm.functions.Function0

class DragGestureHandler2(
    private val touchSlop: Float,
    private val enabledState: State<Function0<*>>,
    private val outOfBoundsCallback: State<(Any?) -> Any?>,
    private val dragStateCallback: State<(Any?) -> Any?>,
) {
    suspend fun AwaitPointerEventScope.invoke() {
        val pressedEvent = awaitFirstDown(requireUnconsumed = false)
        pressedEvent.consume()
        // The enabled flag is read once per gesture, so a change during the drag only applies to
        // the next one; the value it returns must be a Boolean.
        val trackingEnabled = enabledState.value.invoke() as Boolean
        var released = false

        try {
            while (true) {
                val pointerEvent = awaitPointerEvent()
                var trackedChange: androidx.compose.ui.input.pointer.PointerInputChange? = null

                for (change in pointerEvent.changes) {
                    if (change.id == pressedEvent.id) {
                        trackedChange = change
                        break
                    }
                }

                // If the original pointer is missing from an event, the loop ends without a
                // release, and the code after the loop then reports it as an out-of-bounds finish.
                val changed = trackedChange ?: break
                val startY = pressedEvent.position.y
                val currentY = changed.position.y
                val currentX = changed.position.x
                val maxX = size.width

                // Out of bounds once dragged up past the slop or sideways beyond the area
                val oob =
                    startY - currentY >= touchSlop ||
                        currentX < -touchSlop ||
                        currentX > maxX + touchSlop

                // Example with a slop of 16: a start y of 500 and a current y of 480 give 20,
                // which is at least 16, so it is out of bounds. Moving down any distance never
                // sets the flag.
                if (trackingEnabled) {
                    outOfBoundsCallback.value.invoke(oob)
                }

                changed.consume()
                if (!changed.pressed) {
                    if (trackingEnabled) {
                        dragStateCallback.value.invoke(oob)
                    }
                    // Marking the release stops the code after the loop from sending a second
                    // drag-state result of true.
                    released = true
                    break
                }
            }
        } catch (throwable: Throwable) {
            // On cancellation or any other failure, the drag is reported as out of bounds and the
            // flag is reset before the error is rethrown.
            if (trackingEnabled) {
                dragStateCallback.value.invoke(true)
            }
            outOfBoundsCallback.value.invoke(false)
            throw throwable
        }

        if (trackingEnabled && !released) {
            dragStateCallback.value.invoke(true)
        }
        outOfBoundsCallback.value.invoke(false)
    }
}
