/*
 * Film presets, each with a display label, turn a strength and the current PhotoAdjustments into
 * new adjustments. applyTo copies the current values, sets or clears the date stamp, attaches the
 * key from lookupKey when there is one, and then adds preset-specific tone and texture shifts
 * scaled by the clamped strength.
 */
package app.ui.camera2

import com.pelvavan.filtercore.PhotoAdjustments

enum class FilmPreset(val label: String) {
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
    Sharp("尖锐"),
    ;

    fun applyTo(current: PhotoAdjustments, strength: Float): PhotoAdjustments {
        // NaN or infinite strength means full strength; otherwise 1.7 becomes 1 and -0.3 becomes
        // 0.
        val amount = if (strength.isFinite()) strength.coerceIn(0f, 1f) else 1f
        val baseTexture = current.texture

        // Only the dated film carries a date stamp.
        var next = current.copy(
            dateStamp = if (this == DatedYellowedFilm) "'98 10 27" else null,
        )

        // Presets without a key leave the current filterId and strength unchanged.
        lookupKey()?.let {
            next = next.copy(
                filterId = it,
                strength = amount,
            )
        }

        when (this) {
            YellowedFilm,
            DatedYellowedFilm,
            -> {
                // At amount 0.5 exposure drops by 0.06, contrast rises by 0.1, temperature by
                // 13.5, saturation drops by 0.11 and fade rises by 0.02; halation, vignette and
                // bloom are first raised to at least 1.0, then increased by 0.175, 0.225 and
                // 0.175, and both groups go through clamped().
                if (amount > 0f) {
                    next = next.copy(
                        basic = next.basic.copy(
                            exposure = next.basic.exposure - 0.12f * amount,
                            contrast = 0.2f * amount + next.basic.contrast,
                            temperature = 27f * amount + next.basic.temperature,
                            saturation = next.basic.saturation - 0.22f * amount,
                            fade = 0.04f * amount + next.basic.fade,
                        ).clamped(),
                        texture = baseTexture.copy(
                            halation = maxOf(baseTexture.halation, 1.0f) + 0.35f * amount,
                            vignette = amount * 0.45f + maxOf(baseTexture.vignette, 1.0f),
                            bloom = maxOf(baseTexture.bloom, 1.0f) + 0.35f * amount,
                        ).clamped(),
                    )
                }
            }
            // Here and for Dream, texture values are only raised to a floor, never lowered; at
            // amount 1 Sharp gives sharpness at least 1.4.
            Sharp -> {
                next = next.copy(
                    texture = baseTexture.copy(
                        sharpness = maxOf(baseTexture.sharpness, amount * 1.4f),
                    ),
                )
            }
            Dream -> {
                next = next.copy(
                    texture = baseTexture.copy(
                        bloom = maxOf(baseTexture.bloom, amount + 1.0f),
                        blur = maxOf(baseTexture.blur, 0.45f * amount),
                    ),
                )
            }
            else -> {}
        }
        return next
    }

    /**
     * The when is exhaustive, so a new constant must be given a key or null here before the code
     * compiles.
     */
    fun lookupKey(): String? = when (this) {
        VintageSix -> "vintage-98-auburn-reel"
        VintageOne -> "vintage-98-velour-dusk"
        VintageTwo -> "vintage-98-frostline"
        VintageSeven -> "vintage-98-olive-quiet"
        VintageThree -> "vintage-98-mosslight"
        VintageFour -> "vintage-98-umber-letter"
        VintageFive -> "vintage-98-silver-note"
        YellowedFilm,
        DatedYellowedFilm,
        Dream,
        Sharp,
        -> null
    }
}
