/*
 * Holds a serializable camera analysis: settings, scene and effect text, and preset suggestions;
 * clamped returns a bounded copy and passes the allowed render presets to the settings.
 */
package com.pelvavan.app.data

import app.ixvorio.safeText
import app.ixvorio.validIdentifier
import kotlinx.serialization.Serializable

/**
 * presetId is checked only as an identifier, not against presets; an invalid one becomes null.
 */
@Serializable
data class CameraAnalysisResult(
    val settings: CameraAdviceSettings,
    val scene: String = "",
    val effect: String = "",
    val presets: List<CameraPresetSuggestion> = emptyList(),
    val presetId: String? = null,
) {
    /** Bounds text lengths and keeps at most three valid, distinct preset suggestions. */
    fun clamped(allowedRenderPresets: Set<String> = emptySet()): CameraAnalysisResult = copy(
        settings = settings.clamped(allowedRenderPresets),
        scene = scene.safeText(600),
        effect = effect.safeText(600),
        presets = presets
            .asSequence()
            .filter { it.id.validIdentifier() }
            .distinctBy { it.id }
            .take(3)
            .map {
                // Filtering runs before distinctBy and take(3), so invalid or repeated ids never
                // use up any of the three slots; the first entry for each id wins.
                it.copy(
                    title = it.title.safeText(100),
                    detail = it.detail.safeText(240),
                )
            }
            .toList(),
        presetId = presetId?.takeIf { it.validIdentifier() },
    )

}
