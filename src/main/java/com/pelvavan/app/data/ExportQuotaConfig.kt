/*
 * Serializable export quota settings, where missing fields decode to their defaults.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * weeklyFreeExports defaults to null, and both maps default to empty.
 */
@Serializable
data class ExportQuotaConfig(
    val weeklyFreeExports: List<Int>? = null,
    val eraPackExtraExports: Map<String, Int> = emptyMap(),
    val filterFreeExports: Map<String, Int> = emptyMap(),
)
