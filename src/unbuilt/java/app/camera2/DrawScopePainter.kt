/*
 * Draws one of several overlays in a single packed color, chosen by mode. Mode 0 draws a grid in
 * thirds, and mode 3 draws a radial glow with a faint rounded frame. Any mode other than 0 to 3
 * draws a row of evenly spaced vertical bars. Modes 1 and 2 pass the color and the parameter to f
 * and a. The expected type of the parameter depends on the mode, and a wrong type ends in a
 * ClassCastException from the cast.
 */
package app.camera2

import androidx.compose.foundation.text.a
import androidx.compose.foundation.text.f
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp
import app.functions.ValueCallback
import kotlin.math.max

/**
 * color holds a packed Compose color that is turned back into a Color with toULong each time
 * something is drawn. mode is fixed for each instance and picks the branch every time invoke is
 * called.
 */
class DrawScopePainter(private val color: Long, private val mode: Byte) : ValueCallback {
    override fun invoke(param: Any?): Any = when (mode.toInt()) {
            0    -> {
                val scope = param as DrawScope
                // Grid lines at one and two thirds of the width and height
                repeat(2) { i ->
                    val line = (i + 1).toFloat()
                    // On a 300 by 600 canvas, the vertical lines fall at x 100 and 200 and the
                    // horizontal lines at y 200 and 400, each 1.2 dp wide.
                    val startX = scope.size.width * line / 3f
                    scope.drawLine(
                        Color(color.toULong()),
                        start = Offset(startX, 0f),
                        end = Offset(startX, scope.size.height),
                        strokeWidth = with(scope) { 1.2f.dp.toPx() },
                        cap = StrokeCap.Round,
                    )
                    val startY = scope.size.height * line / 3f
                    scope.drawLine(
                        Color(color.toULong()),
                        start = Offset(0f, startY),
                        end = Offset(scope.size.width, startY),
                        strokeWidth = with(scope) { 1.2f.dp.toPx() },
                        cap = StrokeCap.Round,
                    )
                }
            }

            // For this mode the parameter must be a CacheDrawScope.
            1    -> f(color, param as CacheDrawScope)
            // For this mode the parameter must be a SemanticsPropertyReceiver.
            2    -> a(color, param as SemanticsPropertyReceiver)
            3    -> {
                // The gradient's default center is the middle of the canvas. It fades from 15
                // percent alpha to transparent over 85 percent of the width, which is a radius of
                // 255 px on a 300 wide canvas, so the corners of a taller canvas get no glow.
                val scope = param as DrawScope
                // Glow gradient covering the whole canvas
                scope.drawRect(
                    brush = Brush.radialGradient(
                        listOf(
                            Color(color.toULong()).copy(alpha = 0.15f),
                            Color.Transparent,
                        ),
                        radius = scope.size.width * 0.85f,
                    ),
                )
                // Rounded rect outline inset from the edges
                val margin = scope.size.width * 0.18f
                // On a 300 by 600 canvas the frame starts at (54, 102) and is 192 wide and 294
                // tall, so its bottom edge sits at 66 percent of the height.
                val top = scope.size.height * 0.17f
                scope.drawRoundRect(
                    color = Color(color.toULong()).copy(alpha = 0.12f),
                    topLeft = Offset(margin, top),
                    size = Size(scope.size.width - margin * 2f, scope.size.height * 0.49f),
                    style = Stroke(width = with(scope) { 1f.dp.toPx() }),
                )
            }

            else -> {
                val scope = param as DrawScope
                // Row of evenly spaced vertical bars, at least three
                val step = with(scope) { 26f.dp.toPx() }
                val start = with(scope) { 11f.dp.toPx() }
                // Bars start 11 dp from the left, repeat every 26 dp and are 9 dp wide. Example at
                // a density of 1 with a width of 360: (360 - 24) / 26 = 12.9, which truncates to
                // 12, plus 1 gives 13 bars. Any width under 76 px still gets 3 bars.
                val amount = max(3, ((scope.size.width - with(scope) { 24f.dp.toPx() }) / step).toInt() + 1)
                repeat(amount) { index ->
                    scope.drawRoundRect(
                        color = Color(color.toULong()),
                        topLeft = Offset(index * step + start, 0f),
                        size = Size(with(scope) { 9f.dp.toPx() }, scope.size.height),
                        cornerRadius = CornerRadius(
                            with(scope) { 1.5f.dp.toPx() },
                            with(scope) { 1.5f.dp.toPx() },
                        ),
                    )
                }
            }
        }
}
