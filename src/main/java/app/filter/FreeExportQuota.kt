/*
 * Counts free exports in private shared preferences and caps them at FREE_EXPORT_LIMIT for
 * non-members. Reads and writes of the stored count go through one lock. Each write bumps the
 * revision flow so observers can recompute remaining exports. Members bypass the counter, and
 * nothing is recorded for them.
 */
package app.filter

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class FreeExportQuota(
    private val prefs: SharedPreferences,
) {
    private val lock = Any()
    // 每次修改额度后递增，给当前进程一个可观察信号。
    private val _revision = MutableStateFlow(0L)
    val revision: StateFlow<Long> = _revision.asStateFlow()

    constructor(context: Context) : this(context.getSharedPreferences("pelvavan.person_independent_quota", Context.MODE_PRIVATE))

    val usedCount: Int
        get() =
            synchronized(lock) {
                // A negative stored value is treated as zero.
                prefs.getInt(KEY_USED_COUNT, 0).coerceAtLeast(0)
            }

    fun hasFreeExport(isMember: Boolean): Boolean = isMember || remainingFreeExports() > 0

    fun recordSuccessfulExport(
        hasWritten: Boolean,
        isMember: Boolean,
    ) {
        // Only a written export by a non-member consumes quota.
        if (!hasWritten || isMember) return
        synchronized(lock) {
            val used = prefs.getInt(KEY_USED_COUNT, 0).coerceAtLeast(0)
            // Once the limit is reached, the count stays put and revision does not change.
            if (used >= FREE_EXPORT_LIMIT) return
            prefs.edit().putInt(KEY_USED_COUNT, used + 1).apply()
            _revision.value += 1L
        }
    }

    fun resetForTesting() {
        synchronized(lock) {
            prefs.edit().remove(KEY_USED_COUNT).apply()
            _revision.value += 1L
        }
    }

    fun setUsedCountForTesting(count: Int) {
        synchronized(lock) {
            prefs.edit().putInt(KEY_USED_COUNT, count.coerceAtLeast(0)).apply()
            _revision.value += 1L
        }
    }

    fun remainingFreeExports(isMember: Boolean = false): Int =
        if (isMember) FREE_EXPORT_LIMIT else (FREE_EXPORT_LIMIT - usedCount).coerceAtLeast(0)

    fun requiresMembershipToExport(
        hasWritten: Boolean,
        isMember: Boolean,
    ): Boolean = hasWritten && !isMember && remainingFreeExports() == 0

    companion object {
        const val FREE_EXPORT_LIMIT = 1
        private const val KEY_USED_COUNT = "pelvavan.person-independent.free-export-used.v1"
    }
}
