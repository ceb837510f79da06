/*
 * Serializable payload for a preset: its name, filter, adjustments and sort position, which
 * defaults to zero.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.serialization.Serializable

@Serializable
data class PresetRequest(
    val name: String,
    val filterId: String,
    val adjustments: PhotoAdjustments,
    val sortOrder: Int = 0,
)
