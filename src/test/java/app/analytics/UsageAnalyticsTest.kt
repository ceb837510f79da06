/*
 * Drives the application's usage analytics against a local backend server started once for the
 * class. With no consent decision nothing is queued. After consent, events reach the server under
 * the installation id. After revocation the id, the server's records and the pending events are
 * gone, and the saved state decodes as DENIED. Server counts are awaited through eventually rather
 * than read once, because they arrive after the calls that cause them return.
 */
package app.analytics

import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class UsageAnalyticsTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = BackendStandIn.start()
        }

        @JvmStatic @AfterClass
        fun stopStandIns() = server.stop()
    }

    /**
     * Runs check every 20 ms and throws IllegalStateException("timed out") if five seconds pass
     * without it returning true.
     */
    private fun eventually(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun eventsGoOutOnlyWithConsentAndARevocationDeletesTheInstallation() {
        val analytics = (RuntimeEnvironment.getApplication() as PelvaVanApplication).usageAnalytics
        synchronized(analytics.lock) { analytics.started = true }
        // Undecided: nothing is counted.
        AnalyticsManager.track(analytics, "filter", "portrait-400", "apply")
        assertTrue(analytics.pendingCounts.isEmpty())

        assertTrue(analytics.setConsent(true))
        val id = analytics.installationId!!
        // Granting consent alone produces one app-open event, so its count of 1 is awaited before
        // anything is tracked.
        eventually { server.analytics(id)["app-open"] == 1 }
        // The padded value counts under the same key as the plain one, so these two calls give
        // filter/portrait-400/apply a count of 2 after flush.
        AnalyticsManager.track(analytics, "filter", " portrait-400 ", "apply")
        AnalyticsManager.track(analytics, "filter", "portrait-400", "apply")
        analytics.flush()
        eventually { server.analytics(id)["filter/portrait-400/apply"] == 2 }

        // Revoking drops the id and asks the server to delete what this installation sent.
        assertTrue(analytics.setConsent(false))
        assertNull(analytics.installationId)
        // Deletion on the server and the emptied pending queue are awaited together.
        eventually { server.analytics(id).isEmpty() && analytics.state.pending.isEmpty() }
        assertEquals(ConsentState.DENIED, RecordCodec.decode(analytics.stateFile.baseFile.readText()).consent)
    }
}
