/*
 * Holds five serializable image adjustments, all defaulting to zero, with a range-bounded copy and
 * an all-zero check.
 */
package com.pelvavan.filtercore

import app.util.clampOrDefault
import kotlinx.serialization.Serializable

@Serializable
data class BasicAdjustments(
    val exposure: Float = 0f,
    val contrast: Float = 0f,
    val temperature: Float = 0f,
    val saturation: Float = 0f,
    val fade: Float = 0f,
) {
    /**
     * Returns a new instance, passing each field through clampOrDefault with its own range; only
     * fade's range excludes negatives.
     */
    fun clamped(): BasicAdjustments =
        BasicAdjustments(
            exposure = clampOrDefault(exposure, -0.5f, 0.5f, 0f),
            contrast = clampOrDefault(contrast, -0.3f, 0.3f, 0f),
            temperature = clampOrDefault(temperature, -30f, 30f, 0f),
            saturation = clampOrDefault(saturation, -0.3f, 0.3f, 0f),
            fade = clampOrDefault(fade, 0f, 0.4f, 0f),
        )

    /**
     * Uses exact float comparison, so any NaN field makes this false.
     */
    val isNeutral: Boolean get() =
        exposure == 0f && contrast == 0f && temperature == 0f && saturation == 0f && fade == 0f

    companion object {
        val neutral = BasicAdjustments()
    }
}
