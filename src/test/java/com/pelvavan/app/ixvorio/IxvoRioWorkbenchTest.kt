/*
 * Drives the app's grading workflow end to end through AppScreen and a local BackendServer: sign
 * in, import a photo, agree to upload, wait for the four rendered nodes, then export a PNG to the
 * gallery. The other tests isolate the rules the workflow rests on. `resumeOrAdmitIxvoRioJob`
 * picks a supported render contract, needs a credit unless admission already started or a job
 * exists, and resumes an existing job. `IxvoRioUiState.canStartGrading` weighs the remaining
 * counts, availability and connection errors. ProjectRepository checks an upload against its
 * stored source hash and returns a grade when an admitted project is deleted.
 */
package com.pelvavan.app.ixvorio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.filter.IxvoRioUiState
import app.flow2.IxvoRioBridge
import app.ixvorio.resumeOrAdmitIxvoRioJob
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.IxvoRioEntitlement
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.ProjectStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/**
 * From the home tab, a photo is graded by the server's job, rendered here and exported;
 * and the admission and project-file rules that grading rests on.
 */
@RunWith(RobolectricTestRunner::class)
class IxvoRioWorkbenchTest {
    /**
     * The server is started before the first test and stopped after the last; each test signs in
     * its own phone number.
     */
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

    /** Taps the last node showing text: the one in the dialog on top when a label repeats under it. */
    private fun AppScreen.tapTop(text: String) {
        // The last node whose Text semantics contain the label is chosen, which is the top
        // dialog's node when a label repeats underneath.
        val node = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The bounds are in root coordinates, and the touch is dispatched to the root content
        // view's first child, so no further translation is applied.
        val c = node.boundsInRoot.center
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        // A down event and an up event 10 ms later at the same point make a single tap; `settle`
        // then lets the UI finish reacting before the next step.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle()
    }

    @Test
    fun aPhotoIsGradedStageByStageAndItsMasterSavedToTheGallery() {
        // Analytics consent and the onboarding flag are set before AppScreen opens the activity.
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        BackendStandIn.signIn(app, server, "13800000301")
        val screen = AppScreen()
        // The welcome dialog is closed only if it appears.
        if (screen.has("欢迎使用")) screen.tap("关闭")
        screen.tap("AI 自动分析 · 生成调色成片")
        screen.tap("CONTINUE")
        // A fresh account shows two grades available.
        assertTrue(screen.waitFor("AVAILABLE 2"))

        screen.tap("\u2191 IMPORT")
        // The import button starts an activity for a result; the test answers it with a file URI
        // for a 48×32 JPEG.
        val picker = shadowOf(screen.activity).nextStartedActivityForResult
        val photo = File(app.cacheDir, "lake.jpg")
        photo.writeBytes(jpeg(0xFF705030.toInt()))
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertTrue(screen.waitFor("AGREE & START"))
        screen.tap("AGREE & START")
        // Here `tapTop` targets the consent dialog's button, which appears once AGREE & START has
        // been tapped.
        screen.tapTop("同意并开始 AI 调色")
        // The master opens once the plan's four nodes have rendered; they stay as the timeline.
        assertTrue(screen.texts().toString(), (1..4).any { screen.waitFor("HOLD RAW") })
        screen.tapTop("NODES")
        assertTrue(screen.has("04"))
        // Grading used one of the two grades: 2 − 1 = 1.
        assertEquals(1, runBlocking { app.api.ixvoRioEntitlement() }.totalRemaining)

        screen.tap("EXPORT")
        screen.tap("PNG")
        screen.tap("导出")
        assertTrue(screen.waitFor("EXPORT MASTER"))
        // Exactly one image was inserted into MediaStore, and its MIME type is PNG.
        val saved = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
        saved.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("image/png", it.getString(it.getColumnIndexOrThrow("mime_type")))
        }
    }

    /**
     * A 48×32 bitmap filled with one ARGB colour, compressed as JPEG at quality 90.
     */
    private fun jpeg(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    @Test
    fun admissionResumesASavedJobFallsBackToASupportedContractAndNeedsACredit() = runBlocking {
        BackendStandIn.signIn(app, server, "13800000101")
        val api = app.api
        val project = IxvoRioProject(accountID = "owner", name = "p", width = 48, height = 32, sourceSHA256 = "s")
        var admitted: IxvoRioProject? = null
        // Render contract 5 is requested, but the admitted project carries contract 3. The
        // callback returns null, so nothing further is created.
        resumeOrAdmitIxvoRioJob(api, project.copy(renderContractVersion = 5)) { admitted = it; null }
        assertEquals(3, admitted!!.renderContractVersion)

        // Both free grades of the month are used.
        val image = jpeg(0xFF806040.toInt())
        // Two jobs created directly through the API, with contract 4, use both free grades of the
        // month.
        val first = api.createIxvoRioJob(image, ProjectStore.sha256(image), 48, 32, UUID.randomUUID().toString(), null, 4)
        api.createIxvoRioJob(image, ProjectStore.sha256(image), 48, 32, UUID.randomUUID().toString(), null, 4)
        // With no credit left, admission fails with the app's message and never calls the
        // callback; the server itself answers a further job with 402.
        val refusal = runCatching { resumeOrAdmitIxvoRioJob(api, project) { fail("admitted without a credit"); null } }
        assertEquals("调色次数已用完，请补充次数后再试。照片已保留。", refusal.exceptionOrNull()?.message)
        val serverRefusal = runCatching { api.createIxvoRioJob(image, "s", 48, 32, UUID.randomUUID().toString(), null, 4) }
        assertEquals(402, (serverRefusal.exceptionOrNull() as ApiException.HttpStatusException).status)

        // A project whose admission already started, or that holds its job, goes on without one.
        admitted = null
        // A project whose admission already started reaches the callback without a credit and
        // keeps the flag.
        resumeOrAdmitIxvoRioJob(api, project.copy(admissionStarted = true)) { admitted = it; null }
        assertTrue(admitted!!.admissionStarted)
        // A project that already holds a job id resumes that job and returns it without calling
        // the callback.
        val resumed = resumeOrAdmitIxvoRioJob(api, project.copy(jobID = first.id)) { fail("admitted twice"); null }
        assertEquals(first.id, resumed!!.id)
    }

    @Test
    fun gradingStartsOnlyWithARemainingCountOrAnExistingTask() {
        // `total` becomes `totalRemaining` and `free` becomes `freeRemaining`; every other field
        // is fixed.
        fun entitlement(total: Int?, free: Int, unlimited: Boolean? = false) = IxvoRioEntitlement(
            feature = "ultra-hue", name = "IxvoRio", available = true, paymentAvailable = true, tier = "free",
            freeLimit = 2, freeUsed = 0, freeRemaining = free, freePeriod = "month", periodKey = "2025-01",
            priceCents = 600, currency = "CNY", unlimited = unlimited, totalRemaining = total,
        )
        val project = IxvoRioProject(accountID = "owner", name = "p", width = 1, height = 1, sourceSHA256 = "s")
        // totalRemaining wins over freeRemaining when present.
        assertFalse(IxvoRioUiState(entitlement = entitlement(0, 3), project = project).canStartGrading)
        assertTrue(IxvoRioUiState(entitlement = entitlement(null, 2), project = project).canStartGrading)
        // Unlimited allows grading even when both counts are 0.
        assertTrue(IxvoRioUiState(entitlement = entitlement(0, 0, unlimited = true), project = project).canStartGrading)
        // A connection error blocks grading despite remaining counts, as does an entitlement
        // marked unavailable.
        assertFalse(IxvoRioUiState(entitlement = entitlement(2, 2), connectionError = "offline").canStartGrading)
        assertFalse(IxvoRioUiState(entitlement = entitlement(2, 2).copy(available = false)).canStartGrading)
        // A project that already holds a job can start with no entitlement loaded.
        assertTrue(IxvoRioUiState(project = project.copy(jobID = "job")).canStartGrading)
    }

    @Test
    fun theUploadMustMatchItsSourceAndDeletingAnAdmittedProjectGivesItsGradeBack() = runBlocking {
        BackendStandIn.signIn(app, server, "13800000102")
        // The repository is pointed at the signed-in owner before any import, so the project is
        // stored under that account.
        val repository = ProjectRepository(app, app.api, IxvoRioBridge(16.toByte()), { null })
        repository.setAccount(app.client.ownerId)
        val source = jpeg(0xFF336699.toInt())
        repository.importPhoto(source, "湖")
        val imported = repository.ui.value.project!!
        // Before upload consent is recorded, creating the job is refused with the consent message.
        assertEquals("请先同意上传预览和第三方 AI 处理。", runCatching { repository.createFrozen(app.api, imported) }.exceptionOrNull()?.message)

        // Consent version 1 allows the freeze; marking admission as started and persisting it
        // gives a project that needs no new credit check.
        val admitted = repository.freezeUpload(imported.copy(uploadConsentVersion = 1)).copy(admissionStarted = true)
        repository.persist(admitted)
        // Replacing the stored source with a different image makes the hash check fail. Restoring
        // the original lets the job be created, which takes one grade: 2 − 1 = 1.
        repository.store.writeSource(admitted, jpeg(0xFF000000.toInt()))
        assertEquals("原片校验失败，请重新导入。", runCatching { repository.createFrozen(app.api, admitted) }.exceptionOrNull()?.message)
        repository.store.writeSource(admitted, source)
        repository.createFrozen(app.api, admitted)
        assertEquals(1, app.api.ixvoRioEntitlement().totalRemaining)

        // The admitted job is found again by its key and cancelled before the files go.
        repository.deleteProject(admitted)
        // The project folder is gone and the grade is back, so the remaining count returns to 2.
        assertFalse(repository.store.folder(admitted).exists())
        assertEquals(2, app.api.ixvoRioEntitlement().totalRemaining)
    }
}
