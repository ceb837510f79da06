/*
 * Serializable preset pairing a filter id with photo adjustments; sortOrder defaults to zero.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.serialization.Serializable

@Serializable
data class ImportPreset(
    val localId: String,
    val name: String,
    val filterId: String,
    val adjustments: PhotoAdjustments,
    val sortOrder: Int = 0,
)
