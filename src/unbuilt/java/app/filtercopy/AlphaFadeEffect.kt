/*
 * Suspends until alpha reaches 1, by a 900ms tween when animate is true and by an immediate snap
 * otherwise.
 */
package app.filtercopy

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun AlphaFadeEffect(animate: Boolean, alpha: Animatable<Float, AnimationVector1D>) {
    if (animate) alpha.animateTo(1f, tween(900))
    else alpha.snapTo(1f)
}
