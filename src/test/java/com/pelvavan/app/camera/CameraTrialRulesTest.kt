/*
 * Runs the camera trial against a local BackendServer started once for the class, following a shot
 * through `startCapture`, `validateCapture`, `finish` and `refresh`. `validateCapture` takes the
 * ticket that `startCapture` returned, and its result is passed to `finish`; the media path given
 * at start is then reported as authorized or rejected. Each test signs in with its own phone
 * number, so use counts from one test do not carry into another. The last test adds
 * CameraOriginalRecovery, which moves only authorized awaiting originals from the capture library
 * into the recovered list and then into the gallery.
 */
package com.pelvavan.app.camera

import app.camera2.OriginalStore
import app.ui.camera2.CameraOriginalRecovery
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException.HttpStatusException
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.io.File
import java.util.UUID

/**
 * The camera trial's journal as a shot goes through it against the backend stand-in, and the
 * recovery of originals that an interrupted shot left awaiting.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTrialRulesTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            server = BackendStandIn.start()
        }
    }

    /**
     * Getters are used so the application and its trial component are read afresh in each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication
    private val trials get() = app.cameraTrials

    /**
     * Creates any missing parent directories, copies the bundled `frame.jpg` resource into the
     * file, and returns that same file.
     */
    private fun jpeg(file: File) = file.also {
        it.parentFile!!.mkdirs()
        CameraTrialRulesTest::class.java.getResourceAsStream("/camera/frame.jpg")!!.use { s -> it.writeBytes(s.readBytes()) }
    }

    /**
     * Each manifest gets a random id, so library entries created in one test never collide with
     * those of another.
     */
    private fun manifest() = CameraOriginalManifest(UUID.randomUUID().toString(), 0L, PhotoAdjustments("lakeveil"), null, null, false, 2)

    @Test
    fun aShotNeedsASessionAndIsReservedThenSettled() = runBlocking {
        // Before any sign-in, starting a capture is refused with HTTP 401.
        val refused = runCatching { trials.startCapture("photo", UUID.randomUUID().toString(), "/x/a.jpg") }.exceptionOrNull()
        assertEquals(401, (refused as HttpStatusException).status)

        BackendStandIn.signIn(app, server, "13900000001")
        trials.refresh()
        // A fresh account starts with 10 photo uses.
        assertEquals(10, trials.entitlement.value!!.remainingFor("photo"))
        val path = jpeg(File(app.cacheDir, "shot.jpg")).absolutePath
        val ticket = trials.startCapture("photo", UUID.randomUUID().toString(), path)
        // Validation reserves a use on the server; finishing with `true` marks the path as
        // authorized.
        trials.finish(trials.validateCapture(ticket), true)
        assertTrue(trials.hasAuthorizedMedia(path))
        // Settling succeeded uses empties the journal; the proof then counts the use.
        trials.refresh()
        // After refresh, the local entitlement and the server agree: 10 − 1 = 9.
        assertEquals(9, trials.entitlement.value!!.remainingFor("photo"))
        assertEquals(9, app.api.cameraEntitlement().remainingFor("photo"))
    }

    @Test
    fun aRefusedReservationRejectsTheShot() = runBlocking {
        BackendStandIn.signIn(app, server, "13900000002")
        // Ten reserve-and-settle pairs, made directly through the API, use up all 10 photo uses
        // before the trial sees the shot.
        repeat(10) { app.api.settleCameraUse(app.api.reserveCameraUse(UUID.randomUUID().toString(), "photo").id, "succeeded") }
        val path = jpeg(File(app.cacheDir, "late.jpg")).absolutePath
        val ticket = trials.startCapture("photo", UUID.randomUUID().toString(), path)
        // The reservation is refused with 402 and code CAMERA_TRIAL_EXHAUSTED, and the path is
        // recorded as rejected rather than authorized.
        val error = runCatching { trials.validateCapture(ticket) }.exceptionOrNull() as HttpStatusException
        assertEquals(402, error.status)
        assertEquals("CAMERA_TRIAL_EXHAUSTED", error.code)
        assertTrue(trials.hasRejectedMedia(path))
        assertFalse(trials.hasAuthorizedMedia(path))
    }

    @Test
    fun onlyAnAuthorizedAwaitingOriginalIsRecoveredIntoTheLibrary() = runBlocking {
        BackendStandIn.signIn(app, server, "13900000003")
        val library = CameraOriginalRecovery.getLibrary(app)
        // Shot and reserved, but the app stopped before the original reached the library.
        val kept = manifest()
        // The capture file comes from the library for this manifest, and the trial is driven with
        // the manifest id as the capture id, so the two records match.
        val keptFile = jpeg(library.newCaptureFile(kept))
        trials.finish(trials.validateCapture(trials.startCapture("photo", kept.manifestId, keptFile.absolutePath)), true)
        // Never authorized by the trial.
        val stray = manifest()
        jpeg(library.newCaptureFile(stray))

        // Recovery returns only the authorized original; the stray one is left in the awaiting
        // list.
        val recovered = CameraOriginalRecovery.recoverFromContext(app)
        assertEquals(listOf(kept.manifestId), recovered.map { (it as app.camera2.CameraOriginalEntry).manifest.manifestId })
        assertEquals(listOf(stray.manifestId), library.listAwaiting().map { it.manifest.manifestId })
        // Once settled, the shot leaves the journal.
        trials.refresh()
        assertFalse(trials.hasAuthorizedMedia(keptFile.absolutePath))

        // Saving to the gallery empties the library of what was saved.
        BackendStandIn.installGallery()
        // Saving returns the ids that reached the gallery. Afterwards the library's pending list
        // is empty, one file exists under `media-store`, and an OriginalStore opened on the
        // library folder under `noBackupFilesDir` also lists nothing pending.
        assertEquals(setOf(kept.manifestId), CameraOriginalRecovery.saveOriginalsToGallery(app, setOf(kept.manifestId)))
        assertTrue(library.listPending().isEmpty())
        assertEquals(1, File(app.cacheDir, "media-store").listFiles()!!.size)
        assertTrue(OriginalStore(File(app.noBackupFilesDir, "CameraOriginalLibrary")).listPending().isEmpty())
    }
}
