/*
 * Holds one remote preset as a kotlinx.serialization record: a filter id with its adjustments,
 * plus cover image and optional metadata.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input; an absent cover size decodes as zero,
 * and absent source or eraYear as null.
 */
@Serializable
data class RemoteHotPreset(
    val id: String,
    val source: String? = null,
    val title: String,
    val description: String = "",
    val filterId: String,
    val adjustments: PhotoAdjustments,
    val coverURL: String,
    val coverWidth: Int = 0,
    val coverHeight: Int = 0,
    val eraYear: String? = null,
)
