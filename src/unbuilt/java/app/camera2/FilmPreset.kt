/*
 * Maps named film looks onto PhotoAdjustments. apply() cleans up the intensity and copies the
 * input with the date stamp set or cleared. It then either records a vintage preset id with that
 * intensity or shifts basic and texture fields by amounts scaled by it.
 */
package app.camera2

import com.pelvavan.filtercore.PhotoAdjustments
import kotlin.math.max

enum class FilmPreset(
    val displayName: String,
) {
    VintageSix("Auburn Reel"),
    VintageOne("Velour Dusk"),
    YellowedFilm("胶片"),
    DatedYellowedFilm("带日期的胶片"),
    VintageTwo("Frostline"),
    VintageSeven("Olive Quiet"),
    VintageThree("Mosslight"),
    VintageFour("Umber Letter"),
    VintageFive("Silver Note"),
    Dream("梦境"),
    Sharp("尖锐");

    fun apply(adjustments: PhotoAdjustments, intensity: Float): PhotoAdjustments {
        // A NaN or infinite intensity falls back to full strength, and finite values are clamped,
        // so 1.7 gives 1 and -0.3 gives 0.
        val film = intensity.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 1f
        val texture = adjustments.texture
        // The stamp is cleared for every other preset, so switching away from DatedYellowedFilm
        // drops it.
        var result = adjustments.copy(
            filmDateStamp = if (this == DatedYellowedFilm) "'98 10 27" else null
        )
        val preset = when (this) {
            VintageOne -> "vintage-98-velour-dusk"
            VintageTwo -> "vintage-98-frostline"
            VintageThree -> "vintage-98-mosslight"
            VintageFour -> "vintage-98-umber-letter"
            VintageFive -> "vintage-98-silver-note"
            VintageSix -> "vintage-98-auburn-reel"
            VintageSeven -> "vintage-98-olive-quiet"
            else -> null
        }
        // Presets without an id leave any existing vintage98 fields as they were in the input.
        if (preset != null) result = result.copy(vintage98PresetId = preset, vintage98Intensity = film)
        when (this) {
            // At intensity 0 this branch changes nothing. Texture values are first floored at 1,
            // so at 0.5 a grain of 0.3 becomes 1 + 0.575 = 1.575 before clamped().
            YellowedFilm, DatedYellowedFilm -> if (film > 0f) {
                result = result.copy(
                    basic = result.basic.copy(
                        exposure = result.basic.exposure - 0.12f * film,
                        contrast = result.basic.contrast + 0.20f * film,
                        temperature = result.basic.temperature + 27f * film,
                        saturation = result.basic.saturation - 0.22f * film,
                        fade = result.basic.fade + 0.04f * film
                    ).clamped(),
                    texture = texture.copy(
                        grain = max(texture.grain, 1f) + 1.15f * film,
                        halation = max(texture.halation, 1f) + 0.35f * film,
                        vignette = max(texture.vignette, 1f) + 0.45f * film,
                        bloom = max(texture.bloom, 1f) + 0.35f * film
                    ).clamped()
                )
            }
            // Dream and Sharp only raise values, never lower them, and skip clamped(). At 0.5,
            // Dream ensures bloom is at least 1.5 and blur at least 0.225.
            Dream -> result = result.copy(
                texture = texture.copy(
                    bloom = max(texture.bloom, 1f + film),
                    blur = max(texture.blur, 0.45f * film)
                )
            )
            Sharp -> result = result.copy(
                texture = texture.copy(sharpness = max(texture.sharpness, 1.4f * film))
            )
            else -> Unit
        }
        return result
    }
}
