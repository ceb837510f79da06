/*
 * Waits 5000 ms, then flushes the owning AnalyticsManager.
 */
package app.analytics

import kotlinx.coroutines.delay

class DelayedCleanup(private val owner: AnalyticsManager) {
    suspend fun run() {
        delay(5000L)
        owner.flush()
    }
}
