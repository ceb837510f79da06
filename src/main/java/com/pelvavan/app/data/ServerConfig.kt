/*
 * Holds switches for optional features plus optional export-quota and sync settings, with every
 * switch off and both settings absent by default.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding input that lacks a field falls back to false or
 * null.
 */
@Serializable
data class ServerConfig(
    val aiEnabled: Boolean = false,
    val accountEnabled: Boolean = false,
    val paymentEnabled: Boolean = false,
    val alipayLoginEnabled: Boolean = false,
    val alipayPaymentEnabled: Boolean = false,
    val smsLoginEnabled: Boolean = false,
    val exportQuotas: ExportQuotaConfig? = null,
    val sync: SyncTokens? = null,
)
