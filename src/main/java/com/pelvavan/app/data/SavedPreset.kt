/*
 * Holds a named, serializable set of photo adjustments with a timestamp and bookkeeping fields.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.serialization.Serializable

/**
 * Instances built without the optional fields start with no remoteId, dirty true and deleted
 * false.
 */
@Serializable
data class SavedPreset(
    val id: String,
    val name: String,
    val adjustments: PhotoAdjustments,
    val updatedAt: Long,
    val remoteId: String? = null,
    val dirty: Boolean = true,
    val deleted: Boolean = false,
)
