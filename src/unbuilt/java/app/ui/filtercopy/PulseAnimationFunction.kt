/*
 * Holds graphics-layer and drawing lambdas that all read one shared Animatable on each call, so
 * the effect follows the animation as it runs. Kind 0 animates an entry with fade, scale and
 * slide-up, kind 1 sweeps a highlight band across the area, and any other kind fades in while
 * shrinking slightly from 105 percent.
 */
package app.ui.filtercopy

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class PulseAnimationFunction(private val progress: Animatable<Float, *>,
                             private val kind: Byte) : (Any?) -> Any? {
    @Suppress("unchecked_cast")
    override fun invoke(p1: Any?) = when(kind.toInt()) {
        0 -> {
            val ctx = p1 as GraphicsLayerScope
            // Появление: прозрачность набирается втрое быстрее масштаба
            val fade = progress.value * 3.0f
            // Alpha is clamped to 1: at progress 0.2 it is 0.6, and from about 0.34 onward the
            // layer stays fully opaque.
            ctx.alpha = if (fade > 1.0f) 1.0f else fade
            // Scale grows from 0.88 at progress 0 to 1.0 at progress 1.
            ctx.scaleX = progress.value * 0.12f + 0.88f
            ctx.scaleY = ctx.scaleX
            val remaining = 1.0f - progress.value
            // The layer starts 18 dp lower and slides up into place as progress reaches 1.
            ctx.translationY = with(ctx) { 18.dp.toPx() } * remaining
            ctx.shadowElevation = with(ctx) { 18.dp.toPx() }
            ctx.shape = RoundedCornerShape(15.dp)
            Unit
        }

        1 -> {
            val ctx = p1 as DrawScope
            // Блик, пробегающий по ширине слева направо
            val width = ctx.size.width
            // x runs from -0.4 to 1.4 times the width, so the band begins and ends outside the
            // area. For example, at progress 0.5 on width 100, x is 50 and the gradient spans 20
            // to 80.
            val x = (progress.value * 1.8f + -0.4f) * width
            ctx.drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color.Transparent,
                        HighlightColor.copy(alpha = (1.0f - progress.value) * 0.3f),
                        Color.Transparent
                    ),
                    start = Offset(x - ctx.size.width * 0.3f, 0.0f),
                    end = Offset(ctx.size.width * 0.3f + x, ctx.size.height)
                )
            )
            Unit
        }

        else -> {
            val ctx = p1 as GraphicsLayerScope
            ctx.alpha = progress.value
            // Scale shrinks from 1.05 at progress 0 to 1.0 at progress 1, while alpha rises
            // alongside it.
            ctx.scaleX = 1.05f - progress.value * 0.05f
            ctx.scaleY = ctx.scaleX
            Unit
        }
    }
}
