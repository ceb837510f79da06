package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Private, so only code in this file can build or serialize it.
 */
@Serializable
private data class CameraAudioRequest(
    val audio: String,
)
