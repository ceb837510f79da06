package com.pelvavan.app

import com.pelvavan.app.data.ApiException
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = BackendStandIn.start()
        }

        @JvmStatic @AfterClass
        fun stopStandIns() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication

    @Test
    fun remoteConfigRefreshReadsConfigAndAnnouncementFromTheServer() {
        val store = app.remoteConfig
        assertFalse(store.serverConfig.value.aiEnabled)
        runBlocking { store.refresh() }
        assertTrue(store.serverConfig.value.smsLoginEnabled)
        // The weekly free export quotas come straight from the server's list, in its order and
        // including the leading -1.
        assertEquals(listOf(-1, 10, 8, 6, 4, 3), store.serverConfig.value.exportQuotas?.weeklyFreeExports)
        val announcement = store.announcement.value!!
        assertEquals("welcome-2025-06", announcement.id)
        // A "once" announcement is shown until it was presented, then never again.
        assertTrue(store.shouldPresent(announcement))
        store.markPresented(announcement.id)
        assertFalse(store.shouldPresent(announcement))
    }

    @Test
    fun aSignedInCallCarriesTheSessionAndA401ClearsIt() {
        BackendStandIn.signIn(app, server, "13800000001")
        val client = app.client
        assertTrue(app.api.hasSession())
        val me = runBlocking { app.api.me() }
        assertEquals("13800000001", me.phoneNumber?.removePrefix("+86"))
        // A token the server doesn't know is refused; the 401 clears the stored session.
        client.saveToken("stale-token")
        // The generation is read before the refused call, so the check below can show that the 401
        // raised it and did more than clear the token.
        val generation = client.tokenGeneration
        try {
            runBlocking { app.api.me() }
            fail("a stale session must be refused")
        } catch (e: ApiException.HttpStatusException) {
            assertEquals(401, e.status)
        }
        assertNull(client.cachedToken)
        assertTrue(client.tokenGeneration > generation)
        assertFalse(app.api.hasSession())
        // The session file in noBackupFilesDir is deleted too, so a later start cannot restore the
        // refused session.
        assertFalse(File(app.noBackupFilesDir, "session.bin").exists())
    }

    @Test
    fun aCapturedTrialShotIsSettledAsUsedAndAnAbandonedOneIsReleased() = runBlocking {
        BackendStandIn.signIn(app, server, "13800000002")
        val trials = app.cameraTrials
        val api = app.api
        assertEquals(10, api.cameraEntitlement().photoRemaining)

        // A shot that was taken: reserved, captured, finished, then settled as succeeded.
        val ticket = trials.acquire("photo")
        // acquire reserves a use on the server straight away, so remaining drops from 10 to 9
        // before any capture begins.
        assertEquals(9, api.cameraEntitlement().photoRemaining)
        val photo = File(app.filesDir, "IMG_1.jpg").absolutePath
        val temporary = trials.beginCapture(ticket.id, "photo", photo)
        // beginCapture returns a temporary file for the photo path, with the ".capture" extension
        // in place of ".jpg".
        assertEquals("IMG_1.capture", temporary.name)
        trials.finish(ticket, true)
        assertTrue(trials.hasAuthorizedMedia(photo))
        // refresh settles the finished ticket with the server, turning the reservation into one
        // use, and leaves the receipts journal empty.
        trials.refresh()
        assertEquals(1, api.cameraEntitlement().photoUsed)
        assertTrue(journal().contains("\"entries\":[]"))

        // An authorization whose capture never started is released on the next pass and the use
        // comes back.
        val abandoned = trials.acquire("photo")
        assertEquals(8, api.cameraEntitlement().photoRemaining)
        // parkCapture leaves the ticket authorized but with no capture begun, which is the case
        // the next refresh releases.
        trials.parkCapture(abandoned.id)
        trials.refresh()
        // Remaining goes back from 8 to 9 while used stays at 1, so the release returned the
        // reservation without counting a use.
        assertEquals(9, api.cameraEntitlement().photoRemaining)
        assertEquals(1, api.cameraEntitlement().photoUsed)
        assertTrue(journal().contains("\"entries\":[]"))
    }

    /**
     * Reads the trial ledger's JSON journal, in which the checks above look for an empty entries
     * array.
     */
    private fun journal() = File(app.noBackupFilesDir, "CameraTrials/receipts.json").readText()
}
