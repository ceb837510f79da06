/*
 * Keeps color-grading projects on disk and settles their server jobs. deliver reads the stored
 * project under a mutex. If admission started without a job id, it creates a job from the verified
 * upload. It then finishes or cancels the job according to the pending action and saves the
 * cleared state. checkAccount runs between steps, so a change of owner or session version stops
 * the work. UI state is exposed as a read-only flow over a private mutable one.
 */
package com.pelvavan.app.data

import android.content.Context
import android.graphics.Bitmap
import app.filter.DiEventQueue
import app.filter.PlanRenderer
import app.filter.IxvoRioUiState
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ProjectRepository @Throws(IOException::class) constructor(
    context: Context,
    private val api: PelvaVanApi,
    private val renderer: PlanRenderer,
    private val sourceAnalyzer: (ByteArray, String) -> SourceAnalyzer.Analysis,
    private val sourceFileAnalyzer: (suspend (FileSourceAnalysis.Request) -> SourceAnalyzer.Analysis)? = null
) {

    private var planningPreview: PreviewRenderController? = null
    /**
     * Projects live under noBackupFilesDir, which Android excludes from automatic backup.
     */
    private val store = ProjectStore(File(context.noBackupFilesDir, "IxvoRioProjects"))
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and work launched here
     * starts on the main dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val _ui = MutableStateFlow(IxvoRioUiState())
    val ui: StateFlow<IxvoRioUiState> = _ui.asStateFlow()
    private var run: Deferred<Unit>? = null
    private var cancellationReceipt: Deferred<Unit>? = null
    private var presentationJob: Deferred<IxvoRioUiState>? = null
    @Volatile
    private var sessionVersion = api.sessionVersion()
    private val preparationMutex = Mutex()
    private val settlementMutex = Mutex()
    private val workMutex = Mutex()
    private val diEventLog = DiEventQueue()
    private val timing = LinkedHashMap<String, Long>()
    @Volatile
    private var generation = 0L
    @Volatile
    private var owner: String? = null

    /**
     * Passes only when the owner matches, the expected version equals both the API's current
     * version and the stored snapshot, and a session exists. For example, owner "a" with expected
     * 3 while the API reports 4 throws IllegalStateException.
     */
    private fun checkAccount(expectedAccountId: String, expectedVersion: Long = sessionVersion) {
        if (
            owner == expectedAccountId &&
            expectedVersion == api.sessionVersion() &&
            sessionVersion == expectedVersion &&
            api.hasSession()
        ) return
        throw IllegalStateException("账户已切换，请重新打开调色项目。")
    }

    private suspend fun createFrozen(
        api: PelvaVanApi,
        project: IxvoRioProject
    ): IxvoRioJob {
        // The consent check comes before any hashing or upload work.
        if (project.uploadConsentVersion < 1) {
            throw IllegalStateException("请先同意上传预览和第三方 AI 处理。")
        }
        val bytes = withContext(Dispatchers.IO) {
            // Re-hashing the stored source against the recorded digest means a changed file is
            // never uploaded; the read and the hash both run on the IO dispatcher.
            check(ProjectStore.sha256(store.source(project)) == project.sourceSHA256) { "原片校验失败，请重新导入。" }
            store.upload(project)
        }
        return api.createIxvoRioJob(
            uploadJPEG = bytes,
            sourceSHA256 = project.sourceSHA256,
            width = project.width,
            height = project.height,
            idempotencyKey = project.idempotencyKey,
            sourceRegions = project.sourceRegions,
            renderContractVersion = project.renderContractVersion
        )
    }

    // Settles the project's pending action with the server and persists the cleared state.
    private suspend fun deliver(project: IxvoRioProject, revision: Long): IxvoRioProject {
        // Serializes settlements so two calls never read and rewrite the same project record at
        // once.
        val action = settlementMutex.withLock {
            checkAccount(project.accountID, revision)
            var current = withContext(Dispatchers.IO) { store.read(project) }
                ?: throw IllegalStateException("调色项目已删除，请重新打开项目列表。")
            // Only these pending actions are handled; any other value fails require with
            // IllegalArgumentException.
            require(current.pendingAction == null || current.pendingAction in listOf("succeeded", "failed", "cancel"))
            api.withCurrentSession {
                checkAccount(current.accountID, revision)
                if (current.pendingAction == null) return@withCurrentSession
                // Admission started but no job id was stored, so the job is created here with the
                // project's stored idempotency key.
                if (current.jobID == null && current.admissionStarted) {
                    val job = try {
                        createFrozen(this, current)
                    } catch (error: AiServiceException.HttpStatus) {
                        // For a cancel only, these three refusals leave no job to cancel. The
                        // project is reset with a fresh key instead of rethrowing. Every other
                        // error, or any error on success or failure, propagates.
                        if (
                            current.pendingAction != "cancel" ||
                            error.code !in listOf(
                                "ULTRA_HUE_PAYMENT_REQUIRED",
                                "ULTRA_HUE_RETRY_LIMIT",
                                "ULTRA_HUE_SUBSCRIPTION_SYNC_REQUIRED"
                            )
                        ) throw error
                        current = current.copy(
                            idempotencyKey = UUID.randomUUID().toString(),
                            admissionStarted = false,
                            pendingAction = null
                        )
                        persist(current)
                        return@withCurrentSession
                    }
                    checkAccount(current.accountID, revision)
                    // Saving the job id before finishing means a later retry reaches that job
                    // instead of creating another.
                    current = current.copy(jobID = job.id)
                    persist(current)
                }
                current.jobID?.let { id ->
                    when (current.pendingAction) {
                        "succeeded" -> finishIxvoRioJob(id, succeeded = true, renderDigest = current.renderDigest)
                        "failed" -> finishIxvoRioJob(id, succeeded = false)
                        "cancel" -> cancelIxvoRioJob(id)
                    }
                }
                checkAccount(current.accountID, revision)
                val succeeded = current.pendingAction == "succeeded"
                // Success keeps the job id and digest. Failure or cancel clears admission and
                // issues a new key, so the next run starts a new job.
                current = if (succeeded) {
                    current.copy(pendingAction = null)
                } else {
                    current.copy(
                        idempotencyKey = UUID.randomUUID().toString(),
                        admissionStarted = false,
                        jobID = null,
                        renderDigest = null,
                        renderCommitted = false,
                        pendingAction = null
                    )
                }
                persist(current)
            }
            current
        }
        return action
    }

    private fun encode(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): ByteArray {
        // compress reports failure by returning false, which check turns into an exception; use
        // closes the stream either way.
        ByteArrayOutputStream().use { output ->
            check(bitmap.compress(format, quality, output)) { "无法保存调色图像。" }
            return output.toByteArray()
        }
    }

}
