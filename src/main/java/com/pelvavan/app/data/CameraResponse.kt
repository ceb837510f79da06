/*
 * Serializable reply where every field has a default, so absent keys decode as null or an empty
 * presets list.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CameraResponse(
    val scene: String? = null,
    val effect: String? = null,
    val presets: List<CameraPresetSuggestion> = emptyList(),
    val presetId: String? = null,
)
