/*
 * Serializable error record with a required code; sub-code and message default to null when
 * absent.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class AlipayGatewayError(
    val code: String,
    val subCode: String? = null,
    val message: String? = null,
)
