/*
 * Serializable record that holds a challenge ID along with its retry-after and expiry values.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class SmsChallenge(
    val challengeId: String,
    val retryAfter: Int,
    val expiresIn: Int
)
