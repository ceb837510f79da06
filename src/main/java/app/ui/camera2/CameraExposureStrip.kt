/*
 * Draws a vertical exposure-compensation slider with a track, a thumb and a signed value label,
 * and reports new values through onChange when the user drags or when accessibility sets progress.
 * The incoming bounds are clamped to at most ±2 EV and cleaned of non-finite input first. The same
 * lo..high range then drives the drag mapping, the thumb position and the semantics range, so all
 * three stay consistent.
 */
package app.ui.camera2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.localized
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

@Composable
fun CameraExposureStrip(
    exposure: Float,
    minEv: Float,
    maxEv: Float,
    enabled: Boolean,
    onChange: (Float) -> Unit,
    modifier: Modifier,
    rotation: Float = 0f
) {
    // A non-finite minimum falls back to 0, and a non-finite maximum falls back to the resolved
    // minimum, which gives an empty range. For example, minEv -3 and maxEv 1 give -2 and 1.
    val min = if (!minEv.isFinite()) 0f else max(-2f, minEv)
    val max = if (!maxEv.isFinite()) min else min(2f, maxEv)
    // Sorting the two ends keeps coerceIn from throwing if the device reports them reversed.
    val lo = min(min, max)
    val high = max(min, max)
    val safeExposure = if (exposure.isFinite()) exposure else 0f
    val value = safeExposure.coerceIn(lo, high)
    // Reading the latest onChange through this state lets the gesture and semantics lambdas call a
    // new callback without restarting the pointerInput block, whose keys leave the callback out.
    val currentOnChange by rememberUpdatedState(onChange)
    // Locale.US fixes the decimal separator and the sign is always printed, so an exposure of 1.5
    // clamped to -2..1 shows as "+1.0".
    val label = String.format(Locale.US, "%+.1f", value)
    val description = localized("曝光")
    Box(
        modifier
            .width(48.dp)
            .height(166.dp)
            .alpha(if (enabled) 0.8f else 0.4f)
            .semantics(mergeDescendants = true) {
                contentDescription = description
                stateDescription = label
                progressBarRangeInfo = ProgressBarRangeInfo(value, lo..high)
                if (!enabled) disabled()
                // Accessibility targets are clamped to the range before being reported, and
                // returning false signals that the action was not handled while disabled.
                setProgress { target ->
                    if (enabled) {
                        currentOnChange(target.coerceIn(lo, high))
                        true
                    } else {
                        false
                    }
                }
            }
            .pointerInput(enabled, lo, high) {
                // No gesture detector is installed while disabled, and because enabled is a key,
                // toggling it restarts this block.
                if (!enabled) return@pointerInput
                // Dragging upwards raises the value, the top edge is the maximum.
                detectVerticalDragGestures { change, _ ->
                    change.consume()
                    // Touch position is measured from the top, so a y at 25% of the height gives
                    // fraction 0.75 and, for lo -2 and high 1, a value of 0.25. Drags past either
                    // edge clamp to the ends.
                    val fraction = (1f - change.position.y / size.height).coerceIn(0f, 1f)
                    currentOnChange(lo + (high - lo) * fraction)
                }
            }, contentAlignment = Alignment.CenterEnd
    ) {
        Box(Modifier.width(34.dp).height(166.dp), contentAlignment = Alignment.Center) {
            Canvas(Modifier.width(30.dp).height(166.dp)) {
                val centerX = size.width / 2f
                drawLine(
                    Color.White.copy(alpha = 0.5f),
                    Offset(centerX, 0f),
                    Offset(centerX, size.height),
                    strokeWidth = 2.dp.toPx()
                )
                // An empty range puts the thumb in the middle instead of dividing by zero.
                // Otherwise a value of 0.25 in -2..1 gives fraction 0.75 and a thumb 25% down from
                // the top.
                val fraction = if (high > lo) (value - lo) / (high - lo) else 0.5f
                drawCircle(
                    Color.White,
                    radius = 6.dp.toPx(),
                    center = Offset(centerX, size.height * (1f - fraction))
                )
            }
            // Only the label is turned by rotation, while the track and thumb stay vertical.
            Text(
                label,
                Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-19).dp)
                    .background(Color.Black.copy(alpha = 0.25f), CircleShape)
                    .padding(horizontal = 4.dp, vertical = 2.dp)
                    .rotate(rotation), color = Color.White.copy(alpha = 0.85f), fontSize = 9.sp
            )
        }
    }
}
