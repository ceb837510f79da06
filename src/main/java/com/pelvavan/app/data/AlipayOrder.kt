/*
 * Models one serializable payment order with optional fields, a default pending status and an id
 * that tolerates a blank orderId.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Every constructor property has a default, so decoding succeeds when fields are absent;
 * effectiveId has no backing field and is not serialized.
 */
@Serializable
data class AlipayOrder(
    val orderId: String = "",
    val orderNo: String? = null,
    val orderInfo: String? = null,
    val orderString: String? = null,
    val status: String = "pending",
    val productId: String? = null,
    val paidAt: String? = null,
    val expiresAt: String? = null,
    val entitlement: BillingEntitlement? = null,
    val gatewayError: AlipayGatewayError? = null
) {
    // Falls back to orderNo when orderId is blank
    val effectiveId: String
        get() = if (orderId.isBlank()) orderNo.orEmpty() else orderId
}
