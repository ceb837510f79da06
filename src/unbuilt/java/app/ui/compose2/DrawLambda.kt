/*
 * Picks one of four drawing routines by caseIndex and runs it on the DrawScope passed to invoke,
 * using the stored fraction and color. Cases 0 and 1 hand off to DividerKt.c and DividerKt.d. Case
 * 2 draws a horizontal progress track with a faint full-width background line and a colored line
 * covering the fraction. Every other value fills the scope with a pill-shaped rounded rectangle
 * whose alpha is the fraction.
 */
package app.ui.compose2

import androidx.compose.material3.DividerKt
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.util.FloatMath
import app.util.callbacks.ValueCallback

class DrawLambda(
    val fraction: Float,
    val color: Color,
    val caseIndex: Byte,
) : ValueCallback<Any>
{
    /**
     * This constructor takes the same values with color first and passes them in the primary
     * constructor's order.
     */
    constructor(
        color: Color,
        fraction: Float,
        caseIndex: Byte,
    ) : this(fraction, color, caseIndex)

    override fun invoke(p1: Any?): Any?
    {
        return when(caseIndex) {
            0 -> DividerKt.c(
                this.fraction,
                this.color,
                p1 as DrawScope
            )
            1 -> DividerKt.d(fraction, color, p1 as DrawScope)
            2 -> {
                val drawScope: DrawScope = p1 as DrawScope
                // Both lines run along the vertical center and use a 3 dp stroke converted to
                // pixels for the current density.
                val centerY: Float = drawScope.size.height / 2f
                // Background track across the full width
                drawScope.drawLine(
                    color = Color.White.copy(alpha = 0.18f),
                    start = Offset(0.0f, centerY),
                    end = Offset(drawScope.size.width, centerY),
                    strokeWidth = with(drawScope) { 3.dp.toPx() },
                    cap = StrokeCap.Round
                )
                // The fraction is clamped to 0..1 before it is scaled by the width. On a 200 px
                // wide scope, 1.4 ends the line at 200 px, -0.2 ends it at 0 and 0.5 ends it at
                // 100 px.
                val clampedProgress =
                    FloatMath.clamp(fraction, 0.0f, 1.0f) * drawScope.size.width
                // Progress portion of the track
                drawScope.drawLine(
                    color = this.color,
                    start = Offset(0.0f, centerY),
                    end = Offset(clampedProgress, centerY),
                    strokeWidth = with(drawScope) { 3.dp.toPx() },
                    cap = StrokeCap.Round
                )
                Unit
            }
            else -> {
                // In this branch the fraction is used as the fill alpha, not as a progress amount.
                val alpha: Float = this.fraction
                val drawScope: DrawScope = p1 as DrawScope
                val fillColor = this.color.copy(alpha = alpha)
                // A corner radius of half the height turns the rectangle, which is drawn at the
                // scope's full size, into a pill shape. A 40 px tall scope gets 20 px corners.
                val radius: Float = drawScope.size.height / 2f
                drawScope.drawRoundRect(
                    color = fillColor,
                    cornerRadius = CornerRadius(radius, radius)
                )
                Unit
            }
        }
    }
}
