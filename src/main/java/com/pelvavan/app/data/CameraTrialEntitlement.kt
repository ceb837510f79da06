/*
 * Serializable snapshot of a camera trial entitlement with overall counts and optional per-mode
 * photo and video counts. limitFor and remainingFor fall back to the overall figures when a mode's
 * own value is null.
 */
package com.pelvavan.app.data

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class CameraTrialEntitlement(
    val tier: String,
    val unlimited: Boolean,
    val limit: Int,
    val used: Int,
    val reserved: Int,
    val remaining: Int,
    val paidUntil: String? = null,
    val photoLimit: Int? = null,
    val photoUsed: Int? = null,
    val photoReserved: Int? = null,
    val photoRemaining: Int? = null,
    val videoLimit: Int? = null,
    val videoUsed: Int? = null,
    val videoReserved: Int? = null,
    val videoRemaining: Int? = null,
    val revision: Int = 0,
    val expiresAt: Long = 0L,
    val plan: String? = null,
) {
    /**
     * Any mode other than "video" reads the photo fields, e.g. with videoLimit null and limit 5,
     * limitFor("video") gives 5.
     */
    fun limitFor(mode: String): Int = (if (mode == "video") videoLimit else photoLimit) ?: limit

    fun remainingFor(mode: String): Int = (if (mode == "video") videoRemaining else photoRemaining) ?: remaining

    // A "pro" tier counts as paid only while paidUntil lies after the given time; a missing or bad date means unpaid.
    fun paidAt(nowMillis: Long = System.currentTimeMillis()): Boolean {
        // An entitlement that is not unlimited is never paid, whatever its tier.
        if (!unlimited) return false
        // Tiers are compared exactly, so any other string, including case variants, yields false.
        return when (tier) {
            "lifetime+pro", "lifetime" -> true
            "pro" -> runCatching { Instant.parse(paidUntil).toEpochMilli() > nowMillis }.getOrDefault(false)
            else -> false
        }
    }
}
