package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Per-resource version tokens. Every token defaults to null; a null token is
 * only written when the format is configured to encode default values.
 */
@Serializable
data class SyncTokens(
    val announcementsVersion: String? = null,
    val lensesVersion: String? = null,
    val classicVersion: String? = null,
    val ixvoRioVersion: String? = null,
    val creativeVersion: String? = null,
    val hotPresetsVersion: String? = null,
    val filtersVersion: String? = null,
)
