package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Private, so only code in this file can decode into it.
 */
@Serializable
private data class CameraVoiceResponse(
    val text: String
)
