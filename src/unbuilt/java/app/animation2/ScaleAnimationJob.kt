/*
 * Sets a scale state to 1.55f. When not looping, or when the value is already at or above that, it
 * is set directly. Otherwise a frame callback runs once per frame while the value stays below
 * 1.55f.
 */
package app.animation2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import app.ui5.UiCallbacks

internal suspend fun scaleAnimation(loop: Boolean, scale: MutableFloatState) {
    if (!loop) {
        scale.floatValue = 1.55f
        return
    }
    // The negated comparison also sends NaN down this path, so a NaN scale jumps straight to
    // 1.55f.
    if (!(scale.floatValue < 1.55f)) {
        scale.floatValue = 1.55f
        return
    }
    val start = scale.floatValue
    val startTime = withFrameNanos(UiCallbacks(29))
    while (scale.floatValue < 1.55f) {
        withFrameNanos(ScaleAnimationFrame(start, startTime, scale))
    }
}
