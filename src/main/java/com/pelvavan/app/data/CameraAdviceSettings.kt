/*
 * Holds a serializable set of camera suggestions: text, exposure, metering point, white balance,
 * flash, filter and lens. clamped() returns a copy with each field passed through SafeValues,
 * clamped to a range, or replaced by a fallback.
 */
package com.pelvavan.app.data

import app.ixvorio.SafeValues
import kotlinx.serialization.Serializable

/**
 * The numeric, flash and lens defaults equal the fallbacks that clamped() uses.
 */
@Serializable
data class CameraAdviceSettings(
    val description: String = "",
    val question: String = "",
    val reason: String = "自然拍摄",
    val exposure: Float = 0f,
    val meteringX: Float = 0.5f,
    val meteringY: Float = 0.5f,
    val temperature: Float? = null,
    val tint: Float? = null,
    val flash: String = "auto",
    val filterId: String? = null,
    val lens: String = "wide",
) {
    /**
     * A temperature or tint that is NaN or infinite becomes null, and finite values are clamped:
     * 9000 becomes 7500 and a tint of -40 becomes -30. Unknown flash or lens strings fall back to
     * "auto" or "wide", and a filterId that fails either check becomes null.
     */
    fun clamped(validFilterIds: Set<String> = emptySet()): CameraAdviceSettings {
        return copy(
            description = SafeValues.safeText(description, 400),
            question = SafeValues.safeText(question, 240),
            reason = SafeValues.safeText(reason, 400),
            exposure = SafeValues.safeFloat(exposure, -1.5f, 1.5f, 0f),
            meteringX = SafeValues.safeFloat(meteringX, 0f, 1f, 0.5f),
            meteringY = SafeValues.safeFloat(meteringY, 0f, 1f, 0.5f),
            temperature = temperature
                ?.takeIf { it.isFinite() }
                ?.coerceIn(2800f, 7500f),
            tint = tint
                ?.takeIf { it.isFinite() }
                ?.coerceIn(-30f, 30f),
            flash = flash.takeIf { it in listOf("auto", "on", "off") } ?: "auto",
            // An empty set of valid ids accepts any well-formed filter id
            filterId = filterId
                ?.takeIf { SafeValues.validIdentifier(it) }
                ?.takeIf { validFilterIds.isEmpty() || it in validFilterIds },
            lens = lens.takeIf { it in listOf("wide", "ultraWide", "zoom2x", "telephoto") } ?: "wide",
        )
    }
}
