/*
 * Serializable request body; image and current settings may be null, while the other fields are
 * required strings.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CameraRequest(
    val image: String?,
    val scene: String,
    val intent: String,
    val current: CameraAdviceSettings?,
    val style: String,
    val filterIds: String,
)
