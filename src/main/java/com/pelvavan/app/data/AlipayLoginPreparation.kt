/*
 * Serializable record of three required strings, so decoding fails if any field is missing.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class AlipayLoginPreparation(
    val state: String,
    val authInfo: String,
    val expiresAt: String,
)
