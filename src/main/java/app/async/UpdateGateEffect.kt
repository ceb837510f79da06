/*
 * The sync job of AnalyticsManager.scheduleSync: asks the server to delete the data of each
 * installation id left pending by a revocation, and drops an id from the saved pending list once
 * the server confirmed. A failed id stays pending for the next sync.
 */
package app.async

import app.analytics.AnalyticsManager
import app.analytics.AnalyticsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateGateEffect(private val owner: AnalyticsManager) {
    suspend fun run() {
        val pending = synchronized(owner.lock) { owner.state.pending.toList() }
        for (id in pending) {
            val deleted = withContext(Dispatchers.IO) { owner.deleteInstallation(id as String) }
            if (!deleted) continue
            synchronized(owner.lock) {
                val current = owner.state
                val next = AnalyticsState(current.consent, current.installationId, current.pending - id)
                if (owner.persistState(next)) owner.state = next
            }
        }
    }
}
