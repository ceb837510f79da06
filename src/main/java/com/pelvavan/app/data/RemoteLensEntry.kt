/*
 * Holds one lens entry as decoded from serialized data.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Decoding needs only id, kind and payload; missing fields take their defaults.
 */
@Serializable
data class RemoteLensEntry(
    val id: String,
    val kind: String,
    val payload: RemoteLensPayload,
    val sortOrder: Int = 0,
    val pinned: Boolean = false,
    val hidden: Boolean = false,
    val updatedAt: String? = null,
)
