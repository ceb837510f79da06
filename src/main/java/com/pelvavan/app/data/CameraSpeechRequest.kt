/*
 * Serializable request body carrying one required text string.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CameraSpeechRequest(
    val text: String,
)
