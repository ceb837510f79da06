/*
 * Calls ae.l with 5000L, then flushes the owning AnalyticsManager.
 */
package app.analytics

import app.studio.chain.ae

class DelayedCleanup(private val owner: AnalyticsManager) {
    suspend fun run() {
        ae.l(5000L)
        owner.flush()
    }
}
