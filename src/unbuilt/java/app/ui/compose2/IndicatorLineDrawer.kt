/*
 * Acts as a one-argument function object whose kind byte picks its behaviour. Kinds 0 and 1 pass a
 * FloatProducer, the fraction and the alternate flag to NavigationDrawerKt helpers, together with
 * a GraphicsLayerScope. Kind 2, which the ThemeColors constructor sets, draws a rounded progress
 * line in a DrawScope.
 */
package app.ui.compose2

import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

class IndicatorLineDrawer private constructor(
    val kind: Byte,
    val source: Any,
    val fraction: Float,
    val alternate: Boolean,
) : (Any?) -> Any? {
    /**
     * Fixes kind at 2, so invoke takes the line-drawing branch. The parameters come in a different
     * order here than in the primary constructor.
     */
    constructor(other: ThemeColors, alternate: Boolean, fraction: Float) : this(2, other, fraction, alternate)
    /**
     * The caller picks the kind: 0 and 1 choose which NavigationDrawerKt helper gets the producer.
     */
    constructor(producer: FloatProducer, fraction: Float, alternate: Boolean, kind: Byte) : this(kind, producer, fraction, alternate)

    override fun invoke(argument: Any?): Any? {
        when (kind.toInt()) {
            0 -> return NavigationDrawerKt.e(source as FloatProducer, fraction, alternate, argument as GraphicsLayerScope)
            1 -> return NavigationDrawerKt.f(source as FloatProducer, fraction, alternate, argument as GraphicsLayerScope)
            else -> {
                val colors = source as ThemeColors
                val scope = argument as DrawScope
                // Full-width track, then the filled part up to the fraction of the width.
                val mid = scope.size.height / 2.0f
                // Both lines use the same y, a 4 dp width turned into pixels by the scope's
                // density, and round caps, so the fill lies exactly over the track. For example, a
                // width of 200 px with fraction 0.25 ends the fill at x = 50.
                scope.drawLine(colors.trackColor, Offset(0.0f, mid), Offset(scope.size.width, mid), with(scope) { 4.dp.toPx() }, StrokeCap.Round)
                // When alternate is true, the highlight color replaces the normal fill color.
                val color = if (alternate) colors.highlightColor else colors.fillColor
                scope.drawLine(color, Offset(0.0f, mid), Offset(scope.size.width * fraction, mid), with(scope) { 4.dp.toPx() }, StrokeCap.Round)
                return Unit
            }
        }
    }
}
