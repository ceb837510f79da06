/*
 * Serializable response body carrying a single text string.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CameraVoiceResponse(
    val text: String
)
