/*
 * Rewrites the zones of a PhotoAdjustments so that each zone marked followsBase carries the
 * current base filter id and the clamped global strength. The input is returned unchanged when
 * there are no zones or none follow the base.
 */
package app.util

import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.PhotoAdjustments

object AdjustmentsKt {

    /// 将「跟随全局配色表」的覆盖区强度夹到 0...2，并与 `filterId` 的非拷贝基准（缺省为 "original"）同步。
    internal fun normalizeBaseZones(adjustments: PhotoAdjustments): PhotoAdjustments {
        if (adjustments.zones.isEmpty()) {
            return adjustments
        }
        val shouldNormalize = adjustments.zones.any { it.followsBase }
        if (!shouldNormalize) {
            return adjustments
        }
        val filterId = adjustments.filterId
        // A null filterId or "filter-copy" falls back to "original"; any other id is used as is.
        val baseId = (if (filterId == "filter-copy") null else filterId) ?: "original"
        // For example, a strength of 2.5 becomes 2.0 and -0.3 becomes 0.0.
        val clampedStrength = adjustments.strength.coerceIn(0.0f, 2.0f)
        val normalizedZones = adjustments.zones.map { zone: FilterZone ->
            if (!zone.followsBase) {
                zone
            } else if (zone.filterID == baseId && zone.strength == clampedStrength) {
                zone
            } else {
                zone.copy(filterID = baseId, strength = clampedStrength)
            }
        }
        return adjustments.copy(zones = normalizedZones)
    }
}
