/*
 * Serializable preset suggestion; title and detail default to empty when absent.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class CameraPresetSuggestion(
    val id: String,
    val title: String = "",
    val detail: String = "",
)
