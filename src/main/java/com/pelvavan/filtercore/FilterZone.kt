package com.pelvavan.filtercore

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * A local-adjustment zone. A zone applies one filter look at [strength]
 * inside a [mask].
 *
 *  - [filterID] selects the look: [ORIGINAL_FILTER_ID] for an unadjusted mask,
 *    or any library filter id (including "filter-copy").
 *  - [basicOverride], when present, overrides the base parameters for this
 *    zone alone.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class FilterZone(
    val id: String,
    val source: ZoneSource,
    /** The local mask: where and how strongly this zone's adjustment shows. */
    val mask: SoftMask,
    /**
     * The look this zone's mask carries: [ORIGINAL_FILTER_ID] or a library
     * filter id. [clamped] replaces an id outside a non-empty allowlist with
     * [ORIGINAL_FILTER_ID].
     */
    val filterID: String,
    /** Strength multiplier, clamped to 0..2 by [clamped]; 1 = as painted. */
    val strength: Float = 1f,
    /** Optional per-zone override of the base parameters; null = base only. */
    val basicOverride: BasicAdjustments? = null,
    /** Mask feather radius in slider units, clamped to 0..1 by [clamped]. */
    val feather: Float = 0.35f,
    /** When true, the selection snaps coverage to photo edges. */
    val edgeAware: Boolean = true,
    /** Optional user-facing label, capped at 120 chars by [clamped]. */
    val name: String = "",
    /**
     * Flood-fill seed points, normalized 0..1. [clamped] keeps at most 512.
     */
    val seedPoints: List<SeedPoint> = emptyList(),
    /** The ink of the stroke currently in progress; null when no stroke is in flight. */
    val strokeMask: SoftMask? = null,
    /**
     * Editor-session flag for how the zone composites against the base look.
     * Encoded only when true.
     */
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val followsBase: Boolean = false,
) {
    /**
     * Returns a bounded copy. An empty allowlist means no filter restriction, and "original" and
     * "filter-copy" always pass. For example, strength 3.5 becomes 2 and feather -0.2 becomes 0.
     */
    fun clamped(allowedFilterIDs: Set<String>): FilterZone {
        // take() counts UTF-16 chars, so the 120 cap is not a count of visible characters.
        val boundedName = name
            .take(120)
        // The list is trimmed to the first 512 points before mapping, so extra points are dropped
        // rather than rejected. Each coordinate then falls to 0.5 when coerceFinite cannot keep
        // it.
        val boundedSeedPoints = seedPoints
            .take(512)
            .map { point ->
                SeedPoint(
                    x = point.x.coerceFinite(fallback = 0.5f, min = 0f, max = 1f),
                    y = point.y.coerceFinite(fallback = 0.5f, min = 0f, max = 1f),
                )
            }
        // Library ids outside a non-empty allowlist fall back to the original look.
        val boundedFilterID = if (
            filterID == ORIGINAL_FILTER_ID ||
            filterID == "filter-copy" ||
            allowedFilterIDs.isEmpty() ||
            filterID in allowedFilterIDs
        ) {
            filterID
        } else {
            ORIGINAL_FILTER_ID
        }
        // Only the listed fields are bounded; id, source, edgeAware and followsBase carry over
        // unchanged, and a null override or stroke mask stays null.
        return copy(
            name = boundedName,
            filterID = boundedFilterID,
            mask = mask.clamped(),
            strength = strength.coerceFinite(fallback = 1f, min = 0f, max = 2f),
            basicOverride = basicOverride?.clamped(),
            feather = feather.coerceFinite(fallback = 0.35f, min = 0f, max = 1f),
            seedPoints = boundedSeedPoints,
            strokeMask = strokeMask?.clamped(),
        )
    }

    companion object {
        /**
         * The fallback look that clamped substitutes for a disallowed filter id.
         */
        const val ORIGINAL_FILTER_ID = "original"
        const val MAX_OVERLAY_ZONES = 8
    }
}

// The value kept within min..max, or fallback when it is NaN or infinite.
private fun Float.coerceFinite(fallback: Float, min: Float, max: Float): Float = if (isFinite()) coerceIn(min, max) else fallback
