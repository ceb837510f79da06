/*
 * Holds texture effect strengths as a serializable value, and clamped() returns a copy with each
 * strength bounded to 0–4 and grainVersion limited to 0 or 1.
 */
package com.pelvavan.filtercore

import app.util.clamp
import kotlinx.serialization.Serializable

@Serializable
data class TextureAdjustments(
    val grain: Float = 1f,
    val grainVersion: Int = 0,
    val halation: Float = 1f,
    val vignette: Float = 1f,
    val bloom: Float = 1f,
    val blur: Float = 0f,
    val faceFocus: Float = 0f,
    val motionSubject: Float = 0f,
    val motionBackground: Float = 0f,
    val sharpness: Float = 0f,
) {
    /**
     * Each clamp call passes the field's own default as its third argument: 1f for grain,
     * halation, vignette and bloom, and 0f for the rest.
     */
    fun clamped(): TextureAdjustments =
        TextureAdjustments(
            grain = grain.clamp(0f, 4f, 1f),
            grainVersion = if (grainVersion == 1) 1 else 0,
            halation = halation.clamp(0f, 4f, 1f),
            vignette = vignette.clamp(0f, 4f, 1f),
            bloom = bloom.clamp(0f, 4f, 1f),
            blur = blur.clamp(0f, 4f, 0f),
            faceFocus = faceFocus.clamp(0f, 4f, 0f),
            motionSubject = motionSubject.clamp(0f, 4f, 0f),
            motionBackground = motionBackground.clamp(0f, 4f, 0f),
            sharpness = sharpness.clamp(0f, 4f, 0f),
        )

    companion object {
        val neutral = TextureAdjustments()
    }
}
