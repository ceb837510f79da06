/*
 * Turns pointer positions into slider values. It only acts when x is true and leftState is greater
 * than rightState. Each position's x is divided by the element width, clamped to 0..1, and scaled
 * into rightState..leftState before being passed to the callback held in vState. A sizeState of
 * zero follows drags from their start through every move; any other value reacts only to taps.
 * Otherwise no detector is installed.
 */
package app.camera2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class SliderPointerHandler(
    private val x: Boolean,
    private val leftState: Float,
    private val rightState: Float,
    private val vState: State<(Float) -> Unit>,
    private val sizeState: Byte
) : PointerInputEventHandler {
    /**
     * vState.value is read at every event, so a replaced callback takes effect without restarting
     * the detector.
     */
    override suspend fun PointerInputScope.invoke() {
        when (sizeState.toInt()) {
            0 -> {
                // For example, with rightState 0, leftState 10 and width 200, a touch at x 50
                // gives 0 + 0.25 * 10 = 2.5, and x 250 clamps to 1 and gives 10.
                if (x && leftState > rightState) {
                    // Maps a horizontal position onto the range between rightState and leftState.
                    detectDragGestures(
                        onDragStart = { offset ->
                            vState.value(
                                rightState + (offset.x / size.width).coerceIn(0f, 1f) * (leftState - rightState)
                            )
                        },
                        onDrag = { change, _ ->
                            vState.value(
                                rightState + (change.position.x / size.width).coerceIn(0f, 1f) * (leftState - rightState)
                            )
                        }
                    )
                }
            }
            else -> {
                // Each tap reports a single value, using the same formula as the drag path.
                if (x && leftState > rightState) {
                    detectTapGestures(onTap = { offset ->
                        vState.value(
                            rightState + (offset.x / size.width).coerceIn(0f, 1f) * (leftState - rightState)
                        )
                    })
                }
            }
        }
    }
}
