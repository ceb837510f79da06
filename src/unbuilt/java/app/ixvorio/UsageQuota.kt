/*
 * Counts successful uses of each feature limit in private shared preferences. consume writes a
 * running total, and the read methods report it back. All of them share one lock across every
 * instance.
 */
package app.ixvorio

import android.content.Context
import java.util.Calendar

internal class UsageQuota(context: Context) {
    private val prefs = context.getSharedPreferences("pelvavan.quota", Context.MODE_PRIVATE)

    private fun currentMonth(): String {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so one is added; the month is not zero-padded, so March
        // gives a suffix of -3.
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}"
    }
    private fun key(limit: FeatureLimit) = "${limit.name}.successful.total"
    // Falls back to the older per-month counter when no running total has been stored yet.
    private fun used(limit: FeatureLimit): Int {
        val legacy = prefs.getInt("${limit.name}_${currentMonth()}", 0)
        // The per-month value is only the default, and any negative stored value reads as zero.
        return prefs.getInt(key(limit), legacy).coerceAtLeast(0)
    }

    // Editing is never blocked by the quota.
    fun canUse(limit: FeatureLimit): Boolean =
        true

    fun consume(limit: FeatureLimit) = synchronized(lock) {
        // Only Export and VideoExport are counted; any other limit returns true without writing
        // anything.
        if (limit != FeatureLimit.Export && limit != FeatureLimit.VideoExport) return@synchronized true
        val updated = used(limit).toLong() + 1L
        // The sum is done in Long and capped at Int.MAX_VALUE so the counter cannot wrap negative,
        // and the method returns the result of commit.
        val bounded = if (updated > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else updated.toInt()
        prefs.edit().putInt(key(limit), bounded).commit()
    }

    fun remaining(limit: FeatureLimit): Int = synchronized(lock) {
        (limit.limit - used(limit)).coerceAtLeast(0)
    }

    fun requiresExportPrompt(limit: FeatureLimit = FeatureLimit.Export): Boolean = synchronized(lock) {
        used(limit) >= limit.limit
    }

    fun usedCount(limit: FeatureLimit): Int = synchronized(lock) { used(limit) }

    private companion object {
        val lock = Any()
    }
}
