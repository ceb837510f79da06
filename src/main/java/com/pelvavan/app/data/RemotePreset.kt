/*
 * Holds one preset, with its filter id and adjustments, as decoded from serialized data.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.serialization.Serializable

/**
 * Decoding requires updatedAt, while sortOrder and deletedAt fall back to 0 and null when absent.
 */
@Serializable
data class RemotePreset(
    val id: String,
    val name: String,
    val filterId: String,
    val adjustments: PhotoAdjustments,
    val sortOrder: Int = 0,
    val updatedAt: String,
    val deletedAt: String? = null,
)
