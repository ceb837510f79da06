/*
 * Draws a level indicator: a translucent pill with a thin outline, a short line where zero falls
 * and a marker bar for level, on a vertical scale running from value at the top to max at the
 * bottom; later layers cover earlier ones.
 */
package app.camera2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class RecordingIconDrawer(
    private val value: Float,
    private val max: Float,
    private val level: Float,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRoundRect(
            color = Color.Black.copy(alpha = 0.22f),
            cornerRadius = CornerRadius(canvas.size.width / 2f),
        )
        canvas.drawRoundRect(
            color = Color.White.copy(alpha = 0.22f),
            cornerRadius = CornerRadius(canvas.size.width / 2f),
            style = Stroke(with(canvas) { 0.5.dp.toPx() }),
        )
        // Value 2, max -2, height 100 px gives 2*100/4 = 50; if value is not above max the span is
        // empty and the line is centred.
        val zeroY = if (value > max) value * canvas.size.height / (value - max) else canvas.size.height / 2f
        val zeroLeft = canvas.size.width / 2f - with(canvas) { 8.dp.toPx() }
        val zeroRight = canvas.size.width / 2f + with(canvas) { 8.dp.toPx() }
        canvas.drawLine(
            color = Color.White.copy(alpha = 0.35f),
            start = Offset(zeroLeft, zeroY),
            end = Offset(zeroRight, zeroY),
            strokeWidth = with(canvas) { 1.dp.toPx() },
        )
        // Subtracting the bar's height keeps the bar inside the canvas: value 2, max -2, level 1,
        // 100 px and a 10 px bar give 1/4*90 = 22.5.
        val markerY =
            if (value > max) {
                (value - level) / (value - max) * (canvas.size.height - with(canvas) { 5.dp.toPx() })
            } else {
                canvas.size.height / 2f
            }
        val markerWidth = with(canvas) { 22.dp.toPx() }
        val markerHeight = with(canvas) { 5.dp.toPx() }
        canvas.drawRoundRect(
            color = Color.White.copy(alpha = 0.92f),
            topLeft = Offset((canvas.size.width - markerWidth) / 2f, markerY),
            size = Size(markerWidth, markerHeight),
            cornerRadius = CornerRadius(with(canvas) { 3.dp.toPx() }),
        )
    }
}
