package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** IxvoRio 功能的权益与额度信息。 */
@Serializable
data class IxvoRioEntitlement(
    val feature: String,
    val name: String,
    val available: Boolean,
    val paymentAvailable: Boolean,
    val tier: String,
    val freeLimit: Int,
    val freeUsed: Int,
    val freeRemaining: Int,
    val freePeriod: String,
    val periodKey: String,
    val periodStartedAt: String? = null,
    val periodEndsAt: String? = null,
    val cycleVerified: Boolean = false,
    val resetsAt: String? = null,
    val priceCents: Int,
    val currency: String,
    val unlimited: Boolean? = null,
    val supportedModes: List<String>? = null,
    val supportedRenderContracts: List<Int>? = null,
    val monthlyLimit: Int? = null,
    val monthlyUsed: Int? = null,
    val monthlyRemaining: Int? = null,
    val accountFreeLimit: Int? = null,
    val accountFreeUsed: Int? = null,
    val accountFreeRemaining: Int? = null,
    val paidRemaining: Int? = null,
    val paidUsed: Int? = null,
    val paidDebt: Int? = null,
    val totalRemaining: Int? = null,
    val productId: String? = null,
    val alipayPaymentAvailable: Boolean? = null,
    val paymentProvider: String? = null,
)
