/*
 * Serializable payment request carrying an idempotency key string and an integer quantity.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class IxvoRioPaymentRequest(
    val idempotencyKey: String,
    val quantity: Int
)
