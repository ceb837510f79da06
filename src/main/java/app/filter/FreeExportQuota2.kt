/*
 * Tracks free exports and enforces a weekly allowance that depends on how many whole seven-day
 * weeks have passed since an anchor time kept in shared preferences. The anchor is set on first
 * construction and can only be pulled earlier by an account timestamp. Each week's limit comes
 * from a saved remote schedule when a valid one exists, otherwise from the built-in default.
 * Consuming an export writes a running total plus a per-week counter tagged with its week index,
 * so the counter resets itself when the index changes. Every read and write runs under one
 * companion-level lock, and each state change bumps a revision flow.
 */
package app.filter

import android.content.Context
import android.content.SharedPreferences
import com.pelvavan.app.data.ExportQuotaConfig
import java.time.Instant
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * nowMs supplies the clock for every default time argument and for creating the anchor.
 */
class FreeExportQuota2(
    private val prefs: SharedPreferences,
    private val nowMs: () -> Long = System::currentTimeMillis,
) {
    constructor(context: Context) : this(
        context.getSharedPreferences("pelvavan.quota", Context.MODE_PRIVATE),
    )

    /**
     * Incremented after each successful export consume, anchor move and saved remote schedule;
     * observers should watch for changes, not read meaning into the number.
     */
    private val _revision = MutableStateFlow(0L)
    val revision: StateFlow<Long> = _revision.asStateFlow()

    init {
        synchronized(lock) {
            // A missing or non-positive anchor is replaced with the current time, so week 0 begins
            // at first construction.
            if (
                !prefs.contains(KEY_DEVICE_ANCHOR_MS) ||
                prefs.getLong(KEY_DEVICE_ANCHOR_MS, 0L) <= 0L
            ) {
                prefs.edit().putLong(KEY_DEVICE_ANCHOR_MS, nowMs()).apply()
            }
        }
    }

    fun canUse(content: FeatureLimit): Boolean = true

    fun remainingFreeFilterExports(nowMillis: Long = nowMs()): Int? {
        synchronized(lock) {
            val weekIndex = currentWeekIndex(nowMillis)
            val schedule = weeklyScheduleLocked()
            // Weeks past the end of the schedule keep using its last entry
            val limit = schedule[weekIndex.coerceIn(0, schedule.lastIndex)]
            // A negative entry yields null, meaning unlimited; with the default schedule, week 0
            // is unlimited.
            if (limit < 0) return null
            val storedWeek = prefs.getInt(KEY_WEEK_INDEX, -1)
            val storedUsed = prefs.getInt(KEY_WEEK_USED, 0)
            // A counter stored for a different week counts as zero, so no explicit reset is
            // needed: stored week 2 with 5 used, now week 3 with limit 6, gives 6 remaining.
            val used = if (storedWeek == weekIndex && storedUsed >= 0) storedUsed else 0
            return (limit - used).coerceAtLeast(0)
        }
    }

    /**
     * Null, meaning unlimited, is not zero, so an unlimited week is never reported as exhausted.
     */
    fun isFreeFilterExportExhausted(nowMillis: Long = nowMs()): Boolean = remainingFreeFilterExports(nowMillis) == 0

    fun usedInCurrentWeek(nowMillis: Long = nowMs()): Int {
        synchronized(lock) {
            val weekIndex = currentWeekIndex(nowMillis)
            val storedWeek = prefs.getInt(KEY_WEEK_INDEX, -1)
            val storedUsed = prefs.getInt(KEY_WEEK_USED, 0)
            return if (storedWeek == weekIndex && storedUsed >= 0) storedUsed else 0
        }
    }

    fun remaining(content: FeatureLimit): Int = when (content) {
        // An unlimited export week reports Int.MAX_VALUE; other kinds compare their stored count
        // against their own fixed limit.
        FeatureLimit.Export -> remainingFreeFilterExports() ?: Int.MAX_VALUE
        else -> (content.limit - usedCount(content)).coerceAtLeast(0)
    }

    // Falls back to the per-month counter when no total has been stored yet
    fun usedCount(content: FeatureLimit): Int = synchronized(lock) {
        prefs.getInt(key(content), prefs.getInt(fallbackKey(content), 0)).coerceAtLeast(0)
    }

    fun requiresExportPrompt(content: FeatureLimit = FeatureLimit.Export): Boolean = when (content) {
        FeatureLimit.Export -> isFreeFilterExportExhausted()
        else -> usedCount(content) >= content.limit
    }

    /**
     * Only Export is checked against a limit; VideoExport increments its total, and any other kind
     * returns true without recording anything.
     */
    fun consume(content: FeatureLimit): Boolean = synchronized(lock) {
        when (content) {
            FeatureLimit.Export -> consumeFreeFilterExport()
            FeatureLimit.VideoExport -> {
                // Adding in Long and capping keeps the count from wrapping past Int.MAX_VALUE;
                // since usedCount may read the monthly fallback, this write carries that value
                // into the total key.
                val next = (usedCount(content).toLong() + 1L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                prefs.edit().putInt(key(content), next).apply()
                true
            }
            else -> true
        }
    }

    fun consumeFreeFilterExport(nowMillis: Long = nowMs()): Boolean = synchronized(lock) {
        val weekIndex = currentWeekIndex(nowMillis)
        val schedule = weeklyScheduleLocked()
        val limit = schedule[weekIndex.coerceIn(0, schedule.lastIndex)]
        val storedWeek = prefs.getInt(KEY_WEEK_INDEX, -1)
        val storedUsed = prefs.getInt(KEY_WEEK_USED, 0).takeIf { storedWeek == weekIndex && it >= 0 } ?: 0
        // With a limit of 4 and 4 already used this week, nothing is written and false is
        // returned; an unlimited week never refuses.
        if (limit >= 0 && storedUsed >= limit) return false
        val next = (usedCount(FeatureLimit.Export).toLong() + 1L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        // All three values go in one edit, so the total and the weekly counter change together.
        prefs.edit()
            .putInt(key(FeatureLimit.Export), next)
            .putInt(KEY_WEEK_INDEX, weekIndex)
            .putInt(KEY_WEEK_USED, storedUsed + 1)
            .apply()
        _revision.value += 1L
        true
    }

    fun applyAccountAnchor(createdAtIso: String?, activatedAtIso: String?) {
        // createdAt wins when it parses; activatedAt is used only when createdAt is absent or
        // unparsable, and only if it is at or after POLICY_LAUNCH_MS.
        val account = createdAtIso
            ?.let(::parseIsoEpochMs)
            ?: activatedAtIso?.let(::parseIsoEpochMs)?.takeIf { it >= POLICY_LAUNCH_MS }
            ?: return
        if (account <= 0L) return
        // The anchor only ever moves to an earlier time
        synchronized(lock) {
            if (account < deviceAnchorMsLocked()) {
                prefs.edit().putLong(KEY_DEVICE_ANCHOR_MS, account).apply()
                _revision.value += 1L
            }
        }
    }

    fun applyRemoteConfig(config: ExportQuotaConfig?) {
        // A null config, an empty list or more than 52 entries leaves the saved schedule
        // unchanged.
        val remote = sanitizedSchedule(config?.weeklyFreeExports) ?: return
        synchronized(lock) {
            prefs.edit().putString(KEY_REMOTE_WEEKLY_LIMITS, remote.joinToString(",")).apply()
            _revision.value += 1L
        }
    }

    fun currentWeeklyLimit(nowMillis: Long = nowMs()): Int? = weeklyLimit(currentWeekIndex(nowMillis))

    fun nextWeeklyLimit(nowMillis: Long = nowMs()): Int? = weeklyLimit(currentWeekIndex(nowMillis) + 1)

    fun daysUntilNextReset(nowMillis: Long = nowMs()): Int = synchronized(lock) {
        val anchor = deviceAnchorMsLocked()
        // Example: anchor at 0 and now at 8.5 days gives week 1, the next reset at day 14, and 5.5
        // days left, which rounds up to 6.
        val currentWeek = ((nowMillis - anchor).coerceAtLeast(0L) / WEEK_MS).toInt()
        val nextReset = anchor + (currentWeek + 1).toLong() * WEEK_MS
        max(1, ceil((nextReset - nowMillis).coerceAtLeast(0L) / DAY_MS.toDouble()).toInt())
    }

    fun weeklyLimit(weekIndex: Int): Int? = synchronized(lock) {
        val schedule = weeklyScheduleLocked()
        schedule[weekIndex.coerceIn(0, schedule.lastIndex)].takeIf { it >= 0 }
    }

    /**
     * Times before the anchor clamp to week 0.
     */
    fun currentWeekIndex(nowMillis: Long = nowMs()): Int = synchronized(lock) {
        ((nowMillis - deviceAnchorMsLocked()).coerceAtLeast(0L) / WEEK_MS).toInt()
    }

    /**
     * The caller must hold lock; a missing anchor is created from the current time and saved.
     */
    private fun deviceAnchorMsLocked(): Long {
        val stored = prefs.getLong(KEY_DEVICE_ANCHOR_MS, 0L)
        if (stored > 0L) return stored
        return nowMs().also { prefs.edit().putLong(KEY_DEVICE_ANCHOR_MS, it).apply() }
    }

    private fun weeklyScheduleLocked(): List<Int> {
        // Entries that are not integers are dropped before sanitizing; if none remain, the default
        // schedule is used.
        val remote = prefs.getString(KEY_REMOTE_WEEKLY_LIMITS, null)
            ?.split(',')
            ?.mapNotNull { it.trim().toIntOrNull() }
            ?.let(::sanitizedSchedule)
        return remote ?: DEFAULT_WEEKLY_LIMITS
    }

    private fun sanitizedSchedule(raw: List<Int>?): List<Int>? {
        val values = raw?.takeIf { it.isNotEmpty() && it.size <= MAX_WEEKLY_BUCKETS } ?: return null
        // Negatives become -1 and large values cap at MAX_CONFIGURED_QUOTA, so [-5, 20000, 3]
        // becomes [-1, 10000, 3].
        return values.map { value -> if (value < 0) -1 else value.coerceAtMost(MAX_CONFIGURED_QUOTA) }
    }

    private fun parseIsoEpochMs(value: String): Long? =
        runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()

    private fun currentMonth(): String {
        val now = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1; the month is not zero-padded.
        return "${now.get(Calendar.YEAR)}-${now.get(Calendar.MONTH) + 1}"
    }

    private fun key(content: FeatureLimit): String =
        "${content.name}.successful.total"

    private fun fallbackKey(content: FeatureLimit): String =
        "${content.name}_${currentMonth()}"

    companion object {
        private const val KEY_DEVICE_ANCHOR_MS = "free_weekly.device_anchor_ms.v1"
        private const val KEY_WEEK_INDEX = "free_weekly.week_index.v1"
        private const val KEY_WEEK_USED = "free_weekly.week_used.v1"
        private const val KEY_REMOTE_WEEKLY_LIMITS = "free_weekly.remote_limits.v1"
        private const val MAX_WEEKLY_BUCKETS = 52
        private const val MAX_CONFIGURED_QUOTA = 10_000
        // A negative entry means no limit for that week
        val DEFAULT_WEEKLY_LIMITS = listOf(-1, 10, 8, 6, 4, 3)
        const val WEEK_MS = 7L * 86_400_000L
        const val DAY_MS = 86_400_000L
        const val POLICY_LAUNCH_MS = 1_796_342_400_000L
        /**
         * Shared by every instance, so instances over the same preferences still serialize their
         * updates.
         */
        private val lock = Any()
    }
}
