/*
 * Packs callbacks that combine a captured boolean with two captured values into a single Function1
 * type. The kind byte picks the body. Three public constructors take the same values in different
 * orders and map them to one private layout, and one of them fixes kind 2. Kind 3 returns an
 * enter/exit transition pair, and the fallback draws a field of drifting particles.
 */
package app.callbacks

import app.motion.SlideOffsetLambda
import app.ui.home.UltraHomeParticle
import app.ui.home.accentColors

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope

/** One-argument callback whose body is chosen by [kind], working on [flag] and two captured values. */
class AnimatedLambda private constructor(
    @JvmField val kind: Byte,
    @JvmField val flag: Boolean,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Function1<Any?, Any?> {
    /**
     * The two general constructors differ only in whether the Any? or the Boolean comes first.
     * These distinct parameter types keep their signatures separate.
     */
    constructor(second: Any?, flag: Boolean, third: Any?, kind: Byte) : this(kind, flag, second, third)
    constructor(flag: Boolean, second: Any?, third: Any?, kind: Byte) : this(kind, flag, second, third)
    /**
     * Stores the PagerState as third and the CoroutineScope as second, which matches the casts in
     * branch 2.
     */
    constructor(flag: Boolean, third: PagerState, second: CoroutineScope) : this(2, flag, second, third)

    /**
     * Kinds 0 through 2 forward to helpers, kind 3 returns a transition, and any other value draws
     * particles into the DrawScope argument.
     */
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        0 -> SearchBarDefaults.o(flag, second as CoroutineScope, third as SearchBarState, value as FocusState)
        1 -> SegmentedButtonKt.e(second as State<*>, flag, third as Placeable, value as Placeable.PlacementScope)
        2 -> PagerKt.h(flag, third as PagerState, second as CoroutineScope, value as SemanticsPropertyReceiver)
        3 -> {
            val density = second as Density
            val squareBlocks: IntState = third as MutableIntState
            // When flag is false, content swaps instantly: both fades last zero milliseconds.
            if (!flag) {
                fadeIn(tween(0)) togetherWith fadeOut(tween(0))
            } else {
                // The slide distance is eight dp per block, rounded to pixels. For example, 3
                // blocks gives 24 dp, which is 48 px at density 2.
                val centerOffsetPx = with(density) { Dp((squareBlocks.intValue * 8).toFloat()).roundToPx() }
                val slideInWithFade = fadeIn(
                    tween(durationMillis = 200, easing = FastOutSlowInEasing),
                ).plus(
                    slideInVertically(
                        tween(durationMillis = 200, easing = FastOutSlowInEasing),
                        SlideOffsetLambda(centerOffsetPx, 9),
                    )
                )
                val slideOutWithFade = fadeOut(
                    tween(durationMillis = 200, easing = FastOutSlowInEasing),
                ).plus(
                    slideOutVertically(
                        tween(durationMillis = 200, easing = FastOutSlowInEasing),
                        SlideOffsetLambda(centerOffsetPx, 10),
                    )
                )
                // Both halves use the same 200 ms tween, so the incoming and outgoing content
                // finish moving together.
                slideInWithFade togetherWith slideOutWithFade
            }
        }
        else -> {
            // Fallback branch. The particle list and animation state are captured, and the
            // DrawScope comes in as the argument. The list cast is unchecked.
            val particles = second as List<UltraHomeParticle>
            val animatedValueState = third as State<*>
            val drawScope = value as DrawScope
            // Each particle is placed, faded and drawn independently, so the order only affects
            // which circles overlap on top.
            particles.forEach { particle ->
                val normalizedProgress = if (flag) {
                    ((animatedValueState.value as Number).toFloat() * particle.speed + particle.offset) % 1.0f
                } else {
                    // When flag is false, time is ignored and each particle stays fixed at its own
                    // offset, giving a still frame.
                    particle.offset
                }
                // Maps progress 0 to 1.12 of the height, just below the bottom edge, and progress
                // 1 to -0.12, just above the top. Particles therefore rise and leave the screen
                // before wrapping.
                val travelY = 1.12f - 1.24f * normalizedProgress
                val verticalDrift = drawScope.size.height * travelY
                val horizontalDrift = if (flag) {
                    // The two sine terms have amplitudes of 1.8% and 1% of the width, so the
                    // sideways drift stays within about ±2.8% of the width.
                    val sway = drawScope.size.width *
                        sin((animatedValueState.value as Number).toFloat() * 0.42f + particle.driftPhase) * 0.018f
                    drawScope.size.width *
                        sin(particle.driftPhase * 2.7f + (animatedValueState.value as Number).toFloat() * 0.19f) * 0.01f + sway
                } else {
                    0.0f
                }
                val particleCenter = Offset(drawScope.size.width * particle.x + horizontalDrift, verticalDrift)
                // Fades in over the first 20% of progress and out over the last 26%. For example,
                // progress 0.1 gives 0.5 and progress 0.9 gives about 0.38.
                val fadeInTime = minOf(1.0f, normalizedProgress / 0.2f)
                val fadeOutTime = minOf(1.0f, (1.0f - normalizedProgress) / 0.26f)
                val pulseAlpha = fadeOutTime * fadeInTime * (
                    if (flag) {
                        // Twinkle multiplier ranges from 0.44 to 1.0. Without animation it is a
                        // constant 0.8.
                        sin((animatedValueState.value as Number).toFloat() * 1.3f + particle.twinklePhase) * 0.28f + 0.72f
                    } else {
                        0.8f
                    }
                    )
                val finalParticleAlpha = pulseAlpha * 0.34f
                // Skips particles too faint to see, which saves two draw calls each.
                if (finalParticleAlpha > 0.008f) {
                    // tintIndex must be a valid index into accentColors, or this lookup throws.
                    val particleColor = accentColors[particle.tintIndex]
                    val particleRadius = with(drawScope) { Dp(particle.radius).toPx() }
                    // A wide, faint halo is drawn first. The brighter core is then drawn on top at
                    // 52% of the radius.
                    drawScope.drawCircle(
                        color = particleColor.copy(alpha = finalParticleAlpha * 0.34f),
                        radius = particleRadius,
                        center = particleCenter,
                    )
                    drawScope.drawCircle(
                        color = particleColor.copy(alpha = finalParticleAlpha * 0.85f),
                        radius = particleRadius * 0.52f,
                        center = particleCenter,
                    )
                }
            }
            Unit
        }
    }
}
