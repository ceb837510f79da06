/*
 * Serializable suggested edit whose top-level fields mirror one choice, with an optional list of
 * alternative choices.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlinx.serialization.Serializable

@Serializable
data class AiSuggestion(
    val filterId: String,
    val strength: Float,
    val texture: TextureAdjustments,
    val basic: BasicAdjustments,
    val reason: String? = null,
    val choices: List<AiSuggestionChoice> = emptyList(),
) {
    /**
     * First listed choice wins; with an empty list, one is built from the top-level fields
     * instead.
     */
    val primaryChoice: AiSuggestionChoice
        get() = choices.firstOrNull() ?: AiSuggestionChoice(
            filterId = filterId,
            strength = strength,
            texture = texture,
            basic = basic,
            reason = reason,
        )
}
