/*
 * Serializable pair of an auth token and its expiry, kept as a plain string.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val token: String,
    val expiresAt: String,
)
