/*
 * Serializable request body that carries one audio field as a string.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CameraAudioRequest(
    val audio: String,
)
