/*
 * The viewfinder's zoom control: one pill per zoom stop (0.5×, 1×, 2×, ...), the stop in use
 * marked and showing the exact ratio; tapping a stop asks for that ratio, clamped to the camera's
 * range. Disabled, it only shows the ratio.
 */
package app.ui.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun ZoomControl(
    zoomRatio: Float,
    minRatio: Float,
    maxRatio: Float,
    zoomStops: List<CameraZoomStop>,
    enabled: Boolean,
    onZoomChanged: (Float) -> Unit,
    modifier: Modifier,
) {
    // Bad camera values are repaired before any comparison. A non-finite minimum becomes 1. A
    // non-finite maximum, or one below the minimum, collapses onto the minimum. A non-finite ratio
    // is shown as 1, clamped into that range. Example: min 0.6, max 10 and a NaN ratio show 1.
    val lower = if (minRatio.isFinite()) minRatio else 1f
    val upper = if (maxRatio.isFinite() && maxRatio >= lower) maxRatio else lower
    val shown = (if (zoomRatio.isFinite()) zoomRatio else 1f).coerceIn(lower, upper)
    // The highest stop already reached is the one in use, as on the original dial.
    val active = zoomStops.lastOrNull { shown >= it.multiplier - 0.01f } ?: zoomStops.firstOrNull()
    Row(
        modifier.clip(CircleShape).background(Color.Black.copy(alpha = 0.35f)).padding(3.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        zoomStops.forEach { stop ->
            val isActive = stop == active
            // The active pill shows the live ratio with "×" (1.4 shows "1.4×"). The others show
            // only their own stop value.
            val label = if (isActive) format(shown) + "×" else format(stop.multiplier)
            // A tap asks for the stop clamped into the camera's range, so a 0.5 stop on a camera
            // whose minimum is 1 requests 1. When enabled is false the pills still draw but ignore
            // taps.
            Box(
                Modifier
                    .size(if (isActive) 38.dp else 32.dp)
                    .clip(CircleShape)
                    .background(if (isActive) Color.White.copy(alpha = 0.22f) else Color.Transparent)
                    .semantics {
                        // Accessibility always reads the stop's own value, never the live ratio
                        // shown on the active pill.
                        contentDescription = format(stop.multiplier) + "×"
                        selected = isActive
                    }
                    .clickable(enabled = enabled) { onZoomChanged(stop.multiplier.coerceIn(lower, upper)) },
                contentAlignment = Alignment.Center,
            ) {
                Text(label, color = if (isActive) Color(0xFFF5C76B) else Color.White, fontSize = if (isActive) 11.sp else 10.sp)
            }
        }
    }
}

/** 0.5 gives "0.5", 2 gives "2", 2.35 gives "2.4". */
private fun format(value: Float): String {
    // Locale.US keeps the decimal separator a dot on every device, which the ".0" suffix check
    // depends on.
    val text = String.format(Locale.US, "%.1f", value)
    return if (text.endsWith(".0")) text.dropLast(2) else text
}
