/*
 * Describes a serializable camera preset and turns it into filter-core PhotoAdjustments. Nullable
 * effect fields mean "use the default". The short constructor fills in fixed capture settings.
 * toPhotoAdjustments() adds the preset's temperature shift to its basic adjustments and picks the
 * texture set by whether a filter is chosen.
 */
package com.pelvavan.app.ui.camera

import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlinx.serialization.Serializable
import kotlin.math.absoluteValue

@Serializable
data class CameraLook(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val detail: String,
    @JvmField val effect: String,
    @JvmField val lens: String,
    @JvmField val exposure: Float,
    @JvmField val temperature: Float? = null,
    @JvmField val tint: Float = 0f,
    @JvmField val flash: String,
    @JvmField val filterId: String? = null,
    @JvmField val category: String,
    @JvmField val blur: Float = 0f,
    @JvmField val sharpness: Float = 0f,
    @JvmField val grain: Float? = null,
    @JvmField val grainVersion: Int = 1,
    @JvmField val halation: Float? = null,
    @JvmField val vignette: Float? = null,
    @JvmField val bloom: Float? = null,
    @JvmField val basic: BasicAdjustments? = null,
) {
    /**
     * Fixes lens to "wide", exposure to 0 and flash to "off", and leaves every texture and basic
     * value at its default.
     */
    constructor(
        id: String,
        title: String,
        subtitle: String,
        detail: String,
        effect: String,
        filterId: String,
        category: String,
    ) : this(
        id = id,
        title = title,
        subtitle = subtitle,
        detail = detail,
        effect = effect,
        lens = "wide",
        exposure = 0f,
        temperature = null,
        tint = 0f,
        flash = "off",
        filterId = filterId,
        category = category,
    )

    /**
     * Temperature examples: 20 gives +6, 6500 gives +10 and 4500 gives -10. Null or non-finite
     * temperature gives 0.
     */
    fun toPhotoAdjustments(): PhotoAdjustments {
        // A missing basic set starts from BasicAdjustments() defaults, so the temperature shift
        // still applies.
        val base = basic ?: BasicAdjustments()
        // Small values are scaled offsets; larger ones are read as kelvin around 5500.
        val shot = temperature
            ?.takeIf { it.isFinite() }
            ?.let { kelvin -> if (kelvin.absoluteValue <= 100f) kelvin * 0.3f else (kelvin - 5500f) / 100f }
            ?: 0f
        // With no filterId, the fallback id is used at intensity 0. The summed temperature is kept
        // within -30..30 before clamped() runs.
        return PhotoAdjustments(
            filterId = filterId ?: "portrait-400",
            strength = if (filterId == null) 0f else 1f,
            texture = if (filterId == null) {
                // Without a filter, grain, halation, vignette and bloom are forced to 0 even if
                // set, but blur and sharpness pass through.
                TextureAdjustments(
                    grain = 0f,
                    grainVersion = grainVersion,
                    halation = 0f,
                    vignette = 0f,
                    bloom = 0f,
                    blur = blur,
                    sharpness = sharpness,
                )
            } else {
                // Unset texture strengths default to full strength, 1f.
                TextureAdjustments(
                    grain = grain ?: 1f,
                    grainVersion = grainVersion,
                    halation = halation ?: 1f,
                    vignette = vignette ?: 1f,
                    bloom = bloom ?: 1f,
                    blur = blur,
                    sharpness = sharpness,
                )
            },
            basic = base.copy(temperature = (base.temperature + shot).coerceIn(-30f, 30f)).clamped(),
        )
    }
}
