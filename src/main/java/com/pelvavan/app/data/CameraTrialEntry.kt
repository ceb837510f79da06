/*
 * Serializable camera trial record; omitted fields default to phase "reserving" with null media
 * path and session identity.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class CameraTrialEntry(
    val id: String,
    val owner: String,
    val kind: String,
    val phase: String = "reserving",
    val mediaPath: String? = null,
    val sessionIdentity: String? = null,
)
