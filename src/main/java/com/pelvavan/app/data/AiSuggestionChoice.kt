/*
 * Serializable single suggested edit: filter id, strength, texture and basic adjustments, plus an
 * optional reason that defaults to null.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlinx.serialization.Serializable

@Serializable
data class AiSuggestionChoice(
    val filterId: String,
    val strength: Float,
    val texture: TextureAdjustments,
    val basic: BasicAdjustments,
    val reason: String? = null,
)
