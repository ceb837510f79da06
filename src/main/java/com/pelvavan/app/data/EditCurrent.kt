/*
 * Holds a serializable snapshot of the current edit: the chosen filter, its strength, and the
 * basic and texture adjustments.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlinx.serialization.Serializable

/**
 * Field names serve as the serialized keys, so renaming one changes the encoded format.
 */
@Serializable
internal data class EditCurrent(
    val filterId: String,
    val strength: Float,
    val basic: BasicAdjustments,
    val texture: TextureAdjustments,
)
