/*
 * Wraps a list of RemoteLensEntry items; missing fields default to null or an empty list.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class LensEnvelope(
    val version: String? = null,
    val activeIds: List<String>? = null,
    val items: List<RemoteLensEntry> = emptyList(),
)
