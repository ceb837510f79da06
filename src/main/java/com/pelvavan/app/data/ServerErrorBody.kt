/*
 * Holds an error body in which every field is optional, so absent keys decode as null.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ServerErrorBody(
    val error: String? = null,
    val message: String? = null,
    val retryAfter: Int? = null,
    val challengeId: String? = null,
    val expiresIn: Int? = null
)
