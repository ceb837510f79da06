/*
 * Lays the film chosen on the camera's film rail (a legacy film, with or without its date stamp)
 * over the look's adjustments. process gives the adjustments to grade a frame with first and,
 * for a film that names its own LUT, the film's pass to grade that result with; the films the rail
 * offers change the look's own pass.
 */
package app.ui.camera2

import com.pelvavan.filtercore.PhotoAdjustments

class AdjustmentEditor(private val film: FilmPreset?, private val strength: Float) {
    fun process(adjustments: PhotoAdjustments): Pair<PhotoAdjustments, PhotoAdjustments?> {
        val film = film ?: return adjustments to null
        // A film with its own LUT is graded alone over the look's result, from neutral settings.
        if (film.lookupKey() != null) return adjustments to film.applyTo(PhotoAdjustments("", 0f), strength)
        return film.applyTo(adjustments, strength) to null
    }
}
