/*
 * Serializable quota counts and export permissions for a billing tier.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * filterPackIds has a default, so payloads without it still decode to an empty list.
 */
@Serializable
data class BillingEntitlement(
    val tier: String,
    val limit: Int,
    val used: Int,
    val remaining: Int,
    val canExportCopyFilter: Boolean,
    val filterPackIds: List<String> = emptyList(),
)
