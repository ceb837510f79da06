package com.pelvavan.app.ixvorio

import android.graphics.Bitmap
import app.filter.IxvoRioUiState
import app.flow2.IxvoRioBridge
import app.ixvorio.resumeOrAdmitIxvoRioJob
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.IxvoRioEntitlement
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.ProjectStore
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
import server.BackendServer
import java.io.ByteArrayOutputStream
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class IxvoRioRulesTest {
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
        resumeOrAdmitIxvoRioJob(api, project.copy(renderContractVersion = 5)) { admitted = it; null }
        assertEquals(3, admitted!!.renderContractVersion)

        // Both free grades of the month are used.
        val image = jpeg(0xFF806040.toInt())
        val first = api.createIxvoRioJob(image, ProjectStore.sha256(image), 48, 32, UUID.randomUUID().toString(), null, 4)
        api.createIxvoRioJob(image, ProjectStore.sha256(image), 48, 32, UUID.randomUUID().toString(), null, 4)
        val refusal = runCatching { resumeOrAdmitIxvoRioJob(api, project) { fail("admitted without a credit"); null } }
        assertEquals("调色次数已用完，请补充次数后再试。照片已保留。", refusal.exceptionOrNull()?.message)
        val serverRefusal = runCatching { api.createIxvoRioJob(image, "s", 48, 32, UUID.randomUUID().toString(), null, 4) }
        assertEquals(402, (serverRefusal.exceptionOrNull() as ApiException.HttpStatusException).status)

        // A project whose admission already started, or that holds its job, goes on without one.
        admitted = null
        resumeOrAdmitIxvoRioJob(api, project.copy(admissionStarted = true)) { admitted = it; null }
        assertTrue(admitted!!.admissionStarted)
        val resumed = resumeOrAdmitIxvoRioJob(api, project.copy(jobID = first.id)) { fail("admitted twice"); null }
        assertEquals(first.id, resumed!!.id)
    }

    @Test
    fun gradingStartsOnlyWithARemainingCountOrAnExistingTask() {
        fun entitlement(total: Int?, free: Int, unlimited: Boolean? = false) = IxvoRioEntitlement(
            feature = "ultra-hue", name = "IxvoRio", available = true, paymentAvailable = true, tier = "free",
            freeLimit = 2, freeUsed = 0, freeRemaining = free, freePeriod = "month", periodKey = "2025-01",
            priceCents = 600, currency = "CNY", unlimited = unlimited, totalRemaining = total,
        )
        val project = IxvoRioProject(accountID = "owner", name = "p", width = 1, height = 1, sourceSHA256 = "s")
        // totalRemaining wins over freeRemaining when present.
        assertFalse(IxvoRioUiState(entitlement = entitlement(0, 3), project = project).canStartGrading)
        assertTrue(IxvoRioUiState(entitlement = entitlement(null, 2), project = project).canStartGrading)
        assertTrue(IxvoRioUiState(entitlement = entitlement(0, 0, unlimited = true), project = project).canStartGrading)
        assertFalse(IxvoRioUiState(entitlement = entitlement(2, 2), connectionError = "offline").canStartGrading)
        assertFalse(IxvoRioUiState(entitlement = entitlement(2, 2).copy(available = false)).canStartGrading)
        assertTrue(IxvoRioUiState(project = project.copy(jobID = "job")).canStartGrading)
    }

    @Test
    fun theUploadMustMatchItsSourceAndDeletingAnAdmittedProjectGivesItsGradeBack() = runBlocking {
        BackendStandIn.signIn(app, server, "13800000102")
        val repository = ProjectRepository(app, app.api, IxvoRioBridge(16.toByte()), { null })
        repository.setAccount(app.client.ownerId)
        val source = jpeg(0xFF336699.toInt())
        repository.importPhoto(source, "湖")
        val imported = repository.ui.value.project!!
        assertEquals("请先同意上传预览和第三方 AI 处理。", runCatching { repository.createFrozen(app.api, imported) }.exceptionOrNull()?.message)

        val admitted = repository.freezeUpload(imported.copy(uploadConsentVersion = 1)).copy(admissionStarted = true)
        repository.persist(admitted)
        repository.store.writeSource(admitted, jpeg(0xFF000000.toInt()))
        assertEquals("原片校验失败，请重新导入。", runCatching { repository.createFrozen(app.api, admitted) }.exceptionOrNull()?.message)
        repository.store.writeSource(admitted, source)
        repository.createFrozen(app.api, admitted)
        assertEquals(1, app.api.ixvoRioEntitlement().totalRemaining)

        // The admitted job is found again by its key and cancelled before the files go.
        repository.deleteProject(admitted)
        assertFalse(repository.store.folder(admitted).exists())
        assertEquals(2, app.api.ixvoRioEntitlement().totalRemaining)
    }
}
