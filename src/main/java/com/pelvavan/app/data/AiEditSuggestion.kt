/*
 * Holds a serializable suggestion of basic and texture adjustments with an optional reason. It can
 * merge itself into existing photo adjustments, and each group goes through its own clamped() step
 * before use.
 */
package com.pelvavan.app.data

import app.ixvorio.SafeValues
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlinx.serialization.Serializable

@Serializable
data class AiEditSuggestion(
    val basic: BasicAdjustments = BasicAdjustments(),
    val texture: TextureAdjustments = TextureAdjustments(),
    val reason: String? = null
) {
    /**
     * Replaces only the basic and texture groups of base, and keeps every other field of base as
     * it was.
     */
    fun applyTo(base: PhotoAdjustments): PhotoAdjustments =
        base.copy(
            basic = basic.clamped(),
            texture = texture.clamped()
        )

    /**
     * A null reason stays null, and otherwise the reason is passed through SafeValues.safeText
     * with a limit of 600.
     */
    fun clamped(): AiEditSuggestion =
        copy(
            basic = basic.clamped(),
            texture = texture.clamped(),
            reason = reason?.let { SafeValues.safeText(it, 600) }
        )
}
