/*
 * Draws soft glowing circles, one for each RecipeOverride, when used as a draw lambda. Each
 * particle's cycle value sets its height, fading in and out as it rises. When animating, the
 * shared progress value drives this motion along with a sideways wobble and shimmer. When not
 * animating, each particle stays frozen at its phase with fixed alpha.
 */
package app.ui.home

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.math.sin

internal class ParticleDrawer(
    private val visible: Boolean,
    private val particles: List<RecipeOverride>,
    private val animating: Boolean,
    private val progress: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        if (!visible) {
            return
        }

        val width: Float = drawScope.size.width
        val height: Float = drawScope.size.height
        val lambdaParticles: List<RecipeOverride> = particles
        val iterator: Iterator<*> = lambdaParticles.iterator()
        while (iterator.hasNext()) {
            val particle: RecipeOverride = iterator.next() as RecipeOverride
            // The cycle wraps the particle's position into its loop, for example progress 0.5,
            // speed 1.2 and phase 0.7 give (0.6 + 0.7) % 1 = 0.3.
            val cycle: Float = if (animating) {
                (progress.value * particle.speed + particle.phase) % 1f
            } else {
                particle.phase
            }
            // Cycle 0 maps to 1.12 times the height, just below the bottom edge, and cycle 1 maps
            // to -0.12 times the height, just above the top.
            val y: Float = height * (1.12f - cycle * 1.24f)
            val x: Float = width * particle.xFactor + if (animating) {
                width * sin(progress.value * 0.42f + particle.wobble) * 0.018f + width * sin(particle.wobble * 2.7f + progress.value * 0.19f) * 0.01f
            } else {
                0f
            }
            val center: Offset = Offset(x, y)
            // Alpha fades in over the first 0.2 of the cycle and out over the last 0.26; for
            // example, cycle 0.1 gives 0.5 × 0.8 × 0.34 = 0.136 when static.
            val alpha: Float = minOf(a = 1f, b = cycle / 0.2f) * minOf(a = 1f, b = (1f - cycle) / 0.26f) * ((if (animating) {
                0.72f + 0.28f * sin(progress.value * 1.3f + particle.shimmer)
            } else {
                0.8f
            })) * 0.34f

            if (alpha <= 0.008f) {
                continue
            }

            // colorIndex must be a valid index into the palette, or this lookup throws.
            val base: Color = MenuItemHelper.palette[particle.colorIndex]
            val radius: Float = with(drawScope) { particle.radius.dp.toPx() }
            drawScope.drawCircle(
                brush = Brush.radialGradient(
                    colorStops = *arrayOf(
                        0f to base.copy(alpha = alpha),
                        0.45f to base.copy(alpha = alpha * 0.42f),
                        1f to base.copy(alpha = 0f),
                    ),
                    center = center,
                    radius = radius,
                ),
                radius = radius,
                center = center,
            )
        }
    }
}
