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
import app.ixvorio.ImageRenderer
import app.filter.IxvoRioUiState
import app.image.BitmapUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

class ProjectRepository @JvmOverloads @Throws(IOException::class) constructor(
    context: Context,
    internal val api: PelvaVanApi,
    internal val renderer: ImageRenderer,
    // Region analysis is best effort; with no analyzer the project records no regions.
    private val sourceAnalyzer: suspend (ByteArray) -> JsonObject? = { null },
    private val sourceFileAnalyzer: (suspend (File) -> JsonObject?)? = null
) {

    internal var planningPreview: PreviewRenderController? = null
    /**
     * Projects live under noBackupFilesDir, which Android excludes from automatic backup.
     */
    internal val store = ProjectStore(File(context.noBackupFilesDir, "IxvoRioProjects"))
    /**
     * The native renderer's working folder, for the preview, the final render and the export.
     */
    internal val workDir = File(context.cacheDir, "IxvoRioRender")
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and work launched here
     * starts on the main dispatcher.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal val _ui = MutableStateFlow(IxvoRioUiState())
    val ui: StateFlow<IxvoRioUiState> = _ui.asStateFlow()
    internal var run: Job? = null
    private var cancellationReceipt: Job? = null
    internal var presentationJob: Job? = null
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
    internal fun checkAccount(expectedAccountId: String, expectedVersion: Long = sessionVersion) {
        if (
            owner == expectedAccountId &&
            expectedVersion == api.sessionVersion() &&
            sessionVersion == expectedVersion &&
            api.hasSession()
        ) return
        throw IllegalStateException("账户已切换，请重新打开调色项目。")
    }

    internal suspend fun createFrozen(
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
            image = bytes,
            sourceSHA256 = project.sourceSHA256,
            width = project.width,
            height = project.height,
            idempotencyKey = project.idempotencyKey,
            sourceRegions = project.sourceRegions,
            renderContractVersion = project.renderContractVersion
        )
    }

    // Settles the project's pending action with the server and persists the cleared state.
    internal suspend fun deliver(project: IxvoRioProject, revision: Long): IxvoRioProject {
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
                    } catch (error: ApiException.HttpStatusException) {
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
                        completed = false,
                        pendingAction = null
                    )
                }
                persist(current)
            }
            current
        }
        return action
    }

    private fun encode(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int = 95): ByteArray {
        // compress reports failure by returning false, which check turns into an exception; use
        // closes the stream either way.
        ByteArrayOutputStream().use { output ->
            check(bitmap.compress(format, quality, output)) { "无法保存调色图像。" }
            return output.toByteArray()
        }
    }

    /**
     * Checks run in order: coroutine cancellation first, then the generation match, then
     * checkAccount.
     */
    internal suspend fun ensureCurrent(generation: Long, account: String, deviceId: Long) {
        coroutineContext.ensureActive()
        if (this.generation != generation) throw CancellationException()
        checkAccount(account, deviceId)
    }

    internal suspend fun freezeUpload(initial: IxvoRioProject): IxvoRioProject {
        // An already frozen project is only checked: an empty stored upload makes check throw, and
        // otherwise the project is returned unchanged.
        if (initial.uploadFrozen) {
            withContext(Dispatchers.IO) {
                check(store.upload(initial).isNotEmpty())
            }
            return initial
        }
        var project = initial
        var decodedFallback: Bitmap? = null
        // The decoded fallback is kept aside so that the finally block recycles only a bitmap this
        // method created and never the UI's.
        val sourceMaster = _ui.value.source ?: withContext(Dispatchers.IO) {
            BitmapUtils.INSTANCE.decodeFile(store.source(project), 2400, true).also { decodedFallback = it }
        }
        try {
            if (!project.sourceRegionsPrepared) {
                var published: Boolean
                // The compareAndSet loop retries until the status lands on the latest state, so
                // concurrent UI updates are not lost.
                do {
                    val current = _ui.value
                    published = _ui.compareAndSet(
                        expect = current,
                        update = current.copy(status = "正在本机分析天空、山体与地面边界")
                    )
                } while (!published)
                // Region analysis is best effort: a failure leaves the regions empty.
                val onDeviceRegions = try {
                    val sourceFile = sourceFileAnalyzer
                    if (sourceFile != null) sourceFile(store.source(project))
                    else sourceAnalyzer(withContext(Dispatchers.IO) { store.source(project).readBytes() })
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                } catch (e: OutOfMemoryError) {
                    null
                }
                // The project is marked prepared even when analysis returned null, so analysis is
                // not retried later.
                project = project.copy(sourceRegions = onDeviceRegions, sourceRegionsPrepared = true)
            }
            val jpeg = withContext(Dispatchers.IO) { encode(sourceMaster, Bitmap.CompressFormat.JPEG) }
            withContext(Dispatchers.IO) { store.writeUpload(project, jpeg) }
            // The flag is set only after the JPEG write succeeds, so a failed write leaves the
            // project unfrozen.
            project = project.copy(uploadFrozen = true)
            persist(project)
            return project
        } finally {
            // Frees the bitmap decoded from disk when the UI held no source.
            decodedFallback?.takeIf { !it.isRecycled }?.recycle()
        }
    }

    /**
     * The api's own session version is checked too, so a session switch that this class has not
     * recorded still counts as stale.
     */
    internal fun isCurrent(expectedGeneration: Long, expectedOwner: String, expectedVersion: Long): Boolean =
        generation == expectedGeneration &&
            owner == expectedOwner &&
            sessionVersion == expectedVersion &&
            api.sessionVersion() == expectedVersion

    /**
     * The original OutOfMemoryError is kept as the cause, so callers that catch ordinary
     * exceptions can still show the size message.
     */
    private fun <T> memoryChecked(block: () -> T): T =
        try {
            block()
        } catch (error: OutOfMemoryError) {
            throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", error)
        }

    internal suspend fun persist(project: IxvoRioProject) {
        checkAccount(project.accountID)
        // Captured before the IO save, so the second account check compares against the session
        // that was active when saving began.
        val persistenceVersion = sessionVersion
        val saved = withContext(Dispatchers.IO) { store.saveLifecycle(project) }
        checkAccount(project.accountID, persistenceVersion)
        // If another project was opened during the save, the stored copy is not pushed to the UI.
        if (_ui.value.project?.id != project.id) return
        val stored = withContext(Dispatchers.IO) { store.read(saved) } ?: saved
        _ui.update {
            // The id is checked again inside the update because the state can change between the
            // earlier check and this write.
            if (it.project?.id == project.id) it.copy(project = stored) else it
        }
    }

    // 把 DI 事件入队，并按顺序逐条演出：PASS 刷新报告并等预览渲染空闲，REVIEW 刷新报告后停留片刻。
    internal fun presentDIEvents(events: List<IxvoRioDIEvent>?, preview: PreviewRenderController) {
        if (events != null) diEventLog.ingest(events)
        if (!diEventLog.hasPending) return
        // Only one loop runs at a time; events ingested while it is active join the queue that the
        // loop is already draining.
        if (presentationJob?.isActive == true) return
        presentationJob = scope.launch {
            while (diEventLog.hasPending) {
                val event = diEventLog.next() ?: break
                when (event.kind) {
                    "pass" -> {
                        _ui.update {
                            it.copy(
                                currentDIEvent = event,
                                currentThought = event.message,
                                diEventHistory = diEventLog.history.toList(),
                                status = if (event.round == 1) "PASS 1 · GRADING" else "PASS ${event.round} · REFINING",
                            )
                        }
                        event.plan?.let { preview.acceptPass(it, event.message) }
                        // Events stay in order by waiting here for the preview to go idle. For
                        // example, round 1 gives the key "PASS 1 · GRADING" and round 3 gives
                        // "PASS 3 · REFINING".
                        preview.awaitIdle()
                    }

                    "review" -> {
                        val critique = event.critique ?: event.fixPlan ?: event.message
                        _ui.update {
                            it.copy(
                                currentDIEvent = event,
                                currentThought = critique,
                                diEventHistory = diEventLog.history.toList(),
                                status = "QC · R${event.round}",
                            )
                        }
                        // Holds a review for 2100 ms; events of any other kind are dequeued and
                        // skipped without a pause.
                        delay(2100)
                    }
                }
            }
        }
    }

    internal suspend fun refreshProjects(account: String) {
        val projects = withContext(Dispatchers.IO) { store.projects(account) }
        // The list is dropped if the owner changed while it was loading.
        if (owner == account) _ui.update { it.copy(projects = projects) }
    }

    fun cancel(): Job? {
        // 已有取消仍在进行时直接复用
        cancellationReceipt?.let { if (it.isActive) return it }
        val project = _ui.value.project ?: return null
        if (project.completed || _ui.value.exporting) return null
        // Bumping the generation makes every earlier isCurrent check fail, including checks in
        // work that is still running.
        generation += 1
        val account = project.accountID
        val epoch = generation
        val activeRun = run
        activeRun?.cancel()
        presentationJob?.cancel()
        presentationJob = null
        planningPreview?.cancel()
        planningPreview = null
        val version = sessionVersion
        // UNDISPATCHED starts the body at once, up to its first suspension. The job is stored as
        // both run and receipt, so repeated cancel calls return it while it is active.
        return scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                // After the old run ends, an admitted, unfinished project is marked "cancel" and
                // settled with the server, which releases its reserved grade.
                val saved = Ref.ObjectRef<IxvoRioProject?>()
                PreviousRunCanceller(this@ProjectRepository, account, version, activeRun, saved, project)(this)
                val marked = saved.element ?: project
                val settled = if (marked.pendingAction != null) deliver(marked, version) else marked
                if (!isCurrent(epoch, account, version)) return@launch
                val entitlement = runCatching { api.withCurrentSession { ixvoRioEntitlement() } }.getOrNull()
                _ui.update {
                    if (it.project?.id != settled.id) it else it.copy(
                        project = settled,
                        phase = if (it.source == null) "empty" else "ready",
                        preview = it.source,
                        status = "已取消 · 原片已保留",
                        progress = 0f,
                        stages = emptyList(),
                        selectedStage = -1,
                        entitlement = entitlement ?: it.entitlement,
                    )
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (isCurrent(epoch, account, version)) _ui.update { it.copy(phase = "ready", error = error.message) }
            }
            if (!isCurrent(epoch, account, version)) return@launch
            refreshProjects(account)
        }.also { run = it; cancellationReceipt = it }
    }

    fun close() {
        generation += 1
        planningPreview?.cancel()
        planningPreview = null
        scope.cancel()
    }

    suspend fun deleteProject(project: IxvoRioProject) {
        workMutex.withLock {
            val version = sessionVersion
            checkAccount(project.accountID, version)
            check(!_ui.value.exporting) { "请等待导出完成。" }
            // A null read returns early, so nothing is deleted and the project list is not
            // refreshed.
            var frozen = withContext(Dispatchers.IO) { store.read(project) } ?: return
            checkAccount(frozen.accountID, version)
            // An unfinished project whose admission has started, with no pending action, first
            // gets "cancel" persisted.
            if (!frozen.completed && frozen.admissionStarted && frozen.pendingAction == null) {
                frozen = frozen.copy(pendingAction = "cancel")
                persist(frozen)
            }
            // Example: a project just marked "cancel", with no jobID and uploadConsentVersion 0,
            // fails here, and the persisted mark stays.
            check(
                frozen.pendingAction == null ||
                    frozen.jobID != null ||
                    frozen.uploadConsentVersion >= 1
            ) {
                "请先打开该项目，确认上传后处理未完成任务，再删除。"
            }
            if (frozen.pendingAction != null) frozen = deliver(frozen, version)
            // The account is checked again because deliver can suspend.
            settlementMutex.withLock {
                checkAccount(frozen.accountID, version)
                withContext(Dispatchers.IO) { store.delete(frozen) }
            }
            if (_ui.value.project?.id == project.id) {
                // Start from a fresh state, keeping only the project list and entitlement.
                _ui.update {
                    IxvoRioUiState(
                        projects = it.projects,
                        entitlement = it.entitlement,
                    )
                }
            }
            refreshProjects(project.accountID)
        }
    }

    suspend fun exportBitmap(): android.graphics.Bitmap? {
        val current = _ui.value.project ?: return null
        // Throws if the project is unfinished, has no plan, or an export is already running.
        check(current.completed && current.plan != null && !_ui.value.exporting)
        val exportOwner = owner ?: return null
        val version = sessionVersion
        checkAccount(exportOwner, version)
        // Kept because coroutineContext inside withContext is a different context; the caller's
        // context is checked for cancellation after rendering.
        val callerContext = coroutineContext
        _ui.update { it.copy(error = null, exporting = true) }
        var rendered: Bitmap? = null
        return try {
            val result =
                try {
                    withContext(Dispatchers.Default) {
                        // The full-size source goes through the finished plan once more; the
                        // per-node previews are dropped.
                        val source = BitmapUtils.INSTANCE.decodeFile(store.source(current), null, true)
                        try {
                            // Held outside the block so the catch can recycle it; the caller
                            // receives an immutable ARGB_8888 copy.
                            rendered = renderer.render(source, current.plan.toString(), workDir, { _, _, _, preview, _ -> preview?.recycle() }, { false })
                            checkNotNull(rendered) { "Unexpected missing value." }
                                .copy(Bitmap.Config.ARGB_8888, false)
                        } finally {
                            source.recycle()
                        }
                    }
                } catch (error: OutOfMemoryError) {
                    throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", error)
                }
            // After rendering, a cancelled caller, a changed session or a different open project
            // discards the result by throwing.
            callerContext.ensureActive()
            checkAccount(exportOwner, version)
            check(_ui.value.project?.id == current.id) { "调色项目已改变，请重试。" }
            result
        } catch (error: Throwable) {
            // Only the native output is recycled here.
            rendered?.takeIf { !it.isRecycled }?.recycle()
            throw error
        } finally {
            // Only clear the flag if the same session is still showing the exported project.
            _ui.update {
                // Otherwise a newer session or project keeps its own exporting value.
                if (owner == exportOwner &&
                    sessionVersion == version &&
                    it.project?.id == current.id
                ) {
                    it.copy(exporting = false)
                } else {
                    it
                }
            }
        }
    }

    suspend fun importPhoto(bytes: ByteArray, displayName: String) {
        val requestedAccount = checkNotNull(owner) { "请先登录 PelvaVan 账户。" }
        val version = sessionVersion
        checkAccount(requestedAccount, version)

        // Refuses to start while planning, rendering, importing or exporting is under way; check
        // throws IllegalStateException with the given message.
        check(_ui.value.phase !in listOf("planning", "rendering", "importing") && !_ui.value.exporting) {
            "请先停止当前调色任务。"
        }
        check(!_ui.value.settling) { "任务确认尚未完成，原片与项目已保留，请稍后重试。" }

        // Incrementing here invalidates any earlier import or jump that is still running.
        generation += 1
        val token = generation
        _ui.update {
            it.copy(
                phase = "importing",
                status = "正在读取原片",
                error = null
            )
        }

        try {
            val imported = try {
                withContext(Dispatchers.IO) {
                    SourceImageImporter(
                        bytes = bytes,
                        account = requestedAccount,
                        name = displayName,
                        repository = this@ProjectRepository
                    ).run()
                }
            } catch (failure: OutOfMemoryError) {
                throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", failure)
            }
            checkAccount(requestedAccount, version)
            // A newer request has superseded this import.
            if (token != generation) return
            // The importer returns a pair: the project first, then the bitmap, which becomes both
            // source and preview; old stages are cleared.
            _ui.update {
                it.copy(
                    source = imported.second,
                    preview = imported.second,
                    phase = "ready",
                    status = "原片已保留 · 可以开始调色",
                    progress = 0f,
                    project = imported.first,
                    stages = emptyList()
                )
            }
            refreshProjects(requestedAccount)
        } catch (cancelled: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an import
            // error.
            throw cancelled
        } catch (failure: Throwable) {
            val outOfMemory = failure is OutOfMemoryError
            if (outOfMemory) {
                System.gc()
            }
            // Only the latest request may put its error into the state.
            if (token == generation) {
                _ui.update {
                    it.copy(
                        phase = "error",
                        status = "原片导入未完成",
                        error = if (outOfMemory) "图片尺寸超出设备内存，请选择较小的导出尺寸" else failure.message
                    )
                }
            }
            // The project list is still refreshed after a failure, as long as the same account and
            // session remain.
            if (owner == requestedAccount && version == sessionVersion) {
                refreshProjects(requestedAccount)
            }
        }
    }

    suspend fun jump(index: Int) {
        val project = _ui.value.project ?: return
        check(project.completed && !_ui.value.exporting)
        // An index of -1 selects the original source; for three stage labels the valid range is -1
        // to 2.
        require(index in -1..project.stageLabels.lastIndex)
        val requestedAccount = owner ?: return
        val version = sessionVersion
        checkAccount(requestedAccount, version)

        generation += 1
        val token = generation
        // This records a bitmap decoded here, so the finally block can recycle it if it is never
        // published.
        var decoded: Bitmap? = null
        var usedBitmap = false
        try {
            val bitmap = if (index == -1) {
                _ui.value.source
            } else {
                try {
                    withContext(Dispatchers.IO) {
                        val stageBitmap = BitmapUtils.INSTANCE.decodeFile(
                            store.stage(project, index),
                            2400,
                            true
                        )
                        decoded = stageBitmap
                        stageBitmap
                    }
                } catch (failure: OutOfMemoryError) {
                    throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", failure)
                }
            }

            ensureCurrent(token, requestedAccount, version)
            // The compare-and-set loop retries when another writer changed the state in between;
            // the bitmap is published only if the request is still current and the same project is
            // open.
            while (true) {
                val expected = _ui.value
                usedBitmap = isCurrent(token, requestedAccount, version) && expected.project?.id == project.id
                val updated = if (usedBitmap) {
                    expected.copy(
                        preview = bitmap,
                        status = if (index == -1) "原片" else project.stageLabels[index],
                        selectedStage = index
                    )
                } else {
                    expected
                }
                if (_ui.compareAndSet(expected, updated)) break
            }
        } finally {
            // A decoded stage that never reached the UI state is released here.
            if (!usedBitmap) decoded?.recycle()
        }
    }

    fun pause() {
        generation += 1
        run?.cancel()
        run = null
        presentationJob?.cancel()
        presentationJob = null
        planningPreview?.cancel()
        planningPreview = null
        // For example, a completed project returns to "complete", no source gives "empty", and
        // otherwise the phase is "ready".
        _ui.update {
            val project = it.project
            it.copy(
                phase = if (project?.completed == true) "complete" else if (it.source == null) "empty" else "ready",
                status = "已停止 · 原片与已完成节点保留"
            )
        }
    }

    /** 为当前账号准备后端会话；同一时间只运行一次，期间更新忙碌与错误状态。 */
    suspend fun prepare() {
        val preparedOwner = owner ?: return
        // Captured before waiting on the lock, so a switch made while queued makes the recheck
        // inside the lock fail.
        val preparedVersion = sessionVersion
        preparationMutex.withLock {
            // 取得锁后复核账号与会话版本，期间已切换则放弃。
            if (owner != preparedOwner || sessionVersion != preparedVersion) return@withLock
            _ui.update { it.copy(connecting = true, connectionError = null) }
            try {
                checkAccount(preparedOwner, preparedVersion)
                api.withCurrentSession {
                    checkAccount(preparedOwner, preparedVersion)
                    refreshProjects(preparedOwner)
                    deliverPendingProjects(preparedOwner, preparedVersion)
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown instead of being shown as an error message.
                throw error
            } catch (error: Throwable) {
                if (error is OutOfMemoryError) System.gc()
                // A failure from a superseded session must not overwrite the new session's error
                // state.
                if (owner == preparedOwner && sessionVersion == preparedVersion) {
                    _ui.update { it.copy(
                        connectionError = error.message ?: "暂时无法连接 AI 服务，可稍后重试"
                    ) }
                }
            } finally {
                // 会话未切换时，无论成功、失败或取消都结束忙碌状态。
                if (owner == preparedOwner && sessionVersion == preparedVersion) {
                    _ui.update { it.copy(connecting = false) }
                }
            }
        }
    }

    // Settles every stored project that still has a pending action, then loads the entitlement.
    private suspend fun PelvaVanApi.deliverPendingProjects(account: String, revision: Long) =
        PendingProjectsSync(account, this@ProjectRepository, revision)(this)

    /**
     * 恢复当前项目的待处理任务；若入账已开始但尚无任务 ID，须由用户同意上传与第三方 AI 处理。
     */
    suspend fun recoverPendingUpload(acceptedPrivacyAndAI: Boolean) {
        workMutex.withLock {
            val basis = _ui.value.project ?: return@withLock
            val expectedVersion = sessionVersion
            checkAccount(basis.accountID, expectedVersion)
            val recoverySnapshot = withContext(Dispatchers.IO) { store.read(basis) }
                ?: error("调色项目已删除，请重新打开项目列表。")
            check(recoverySnapshot.pendingAction != null) { "此项目没有需要处理的任务。" }
            // True only when admission began earlier but no job ID was stored (jobID null,
            // admissionStarted true), and only then is consent required.
            val durablePendingAdmission = recoverySnapshot.jobID == null && recoverySnapshot.admissionStarted
            check(!durablePendingAdmission || acceptedPrivacyAndAI) { "请先同意上传预览和第三方 AI 处理。" }
            val snapshot = if (durablePendingAdmission) {
                // 记录用户的同意，并在投递前先保存。
                recoverySnapshot.copy(uploadConsentVersion = 1)
                    .also { persist(it) }
            } else recoverySnapshot
            val delivered = deliver(snapshot, expectedVersion)
            // Applied only if the shown project is still the delivered one, so a project opened in
            // the meantime keeps its own state.
            _ui.update { state -> if (state.project?.id == delivered.id) state.copy(
                project = delivered,
                status = "原任务已处理"
            ) else state }
            refreshProjects(delivered.accountID)
        }
    }

  suspend fun regradePhoto(consent: Boolean) {
    check(value = consent) { "请先同意上传预览和第三方 AI 处理。" }
    val original = _ui.value.project ?: return
    // Local snapshot shadows the field, so every later check compares against the version seen at
    // entry.
    val sessionVersion = this.sessionVersion
    checkAccount(original.accountID, sessionVersion)
    run?.join()
    workMutex.withLock {
      checkAccount(original.accountID, sessionVersion)
      var project = _ui.value.project ?: return@withLock
      check(value = project.id == original.id) { "调色项目已改变，请重试。" }
      // The cancellationReceipt test passes when it is null or completed, because `!= false`
      // accepts both null and true.
      check(value = project.completed && !_ui.value.exporting && cancellationReceipt?.isCompleted
          != false)
      project = withContext(context = Dispatchers.IO) {
        store.read(project)
      } ?: throw IllegalStateException("调色项目已删除，请重新打开项目列表。")
      // Record the consent on the stored project before anything is uploaded.
      project = project.copy(uploadConsentVersion = 1)
      persist(project = project)
      if (project.pendingAction != null) {
        project = deliver(project = project, revision = sessionVersion)
      }
      // The regrade continues in a fresh project derived from the previous one.
      val previous = project
      // The new project gets fresh ids and no results, so it starts ungraded while keeping the
      // previous settings and source.
      project = previous.copy(id = UUID.randomUUID().toString(), idempotencyKey =
          UUID.randomUUID().toString(), completed = false, pendingAction = null,
          renderDigest = null, admissionStarted = false, stageLabels = emptyList(),
          stageMilliseconds = emptyList(), plan = null, jobID = null)
      try {
        withContext(context = Dispatchers.IO) {
          ProjectFileSaver(this@ProjectRepository, Ref.ObjectRef<IxvoRioProject>().also { it.element = project }, previous)(this)
        }
      } catch (error: OutOfMemoryError) {
        throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", error)
      }
      checkAccount(project.accountID, sessionVersion)
      _ui.update { it.copy(preview = it.source, phase = "ready", progress = 0f, project = project,
          stages = emptyList(), selectedStage = -1) }
      refreshProjects(account = project.accountID)
    }
    // Called after the lock is released.
    start(true)
  }

  suspend fun renameProject(snapshot: IxvoRioProject, name: String) {
    val version = sessionVersion
    checkAccount(snapshot.accountID, version)
    // For example, a name that is 80 characters after trimming passes, while one of 81 or only
    // blanks fails.
    require(value = !name.isBlank() && name.trim().length <= 80)
    val renamed = withContext(context = Dispatchers.IO, block = {
        store.rename(project = snapshot, name = name)
    })
    checkAccount(snapshot.accountID, version)
    // Applied only if the renamed project is still the one on screen.
    _ui.update {
      if (it.project?.id == renamed.id) it.copy(project = it.project?.copy(name =
          renamed.name)) else it
    }
    refreshProjects(account = snapshot.accountID)
  }

    /**
     * If both uid and the session version are unchanged the call does nothing. Otherwise the old
     * session's jobs and preview are cancelled before the new owner is stored, and the state is
     * reset last.
     */
    fun setAccount(uid: String?) {
        val version = api.sessionVersion()
        if (owner == uid && sessionVersion == version) return
        generation += 1
        run?.cancel(null)
        run = null
        presentationJob?.cancel(null)
        presentationJob = null
        diEventLog.reset()
        planningPreview?.cancel()
        planningPreview = null
        owner = uid
        sessionVersion = version
        _ui.value = IxvoRioUiState()
    }

    // Restores a saved project into the UI state, loads its bitmaps, and runs its pending delivery step.
    suspend fun restore(project: IxvoRioProject) {
        // This is checked before taking the lock, so a restore during planning or rendering is
        // rejected instead of waiting.
        if (_ui.value.phase in listOf("planning", "rendering")) {
            throw IllegalStateException("请先停止当前调色任务。")
        }
        workMutex.lock()
        try {
            // With no account set this returns quietly, and the finally block still unlocks.
            val uid = owner ?: return
            val session = sessionVersion
            check(project.accountID == uid)
            checkAccount(uid, session)
            val current = withContext(Dispatchers.IO) {
                store.read(project)
            } ?: error("调色项目已删除，请重新打开项目列表。")
            // The check repeats after the IO read because setAccount may have run while the read
            // was suspended.
            checkAccount(uid, session)
            generation += 1
            val token = generation
            val loaded = try {
                withContext(Dispatchers.IO) {
                    val source = BitmapUtils.INSTANCE.decodeFile(store.source(current), 2_400, true)
                    try {
                        // A failed result decode becomes null. Result then falls back to source,
                        // and a completed project shows "ready" instead of "complete".
                        val result = try {
                            if (current.completed) BitmapUtils.INSTANCE.decodeFile(store.result(current), 2_400, true) else null
                        } catch (_: Exception) {
                            null
                        }
                        source to result
                    } catch (e: OutOfMemoryError) {
                        // Frees the decoded source before the error propagates.
                        source.recycle()
                        throw e
                    }
                }
            } catch (e: OutOfMemoryError) {
                // Memory exhaustion from either decode reaches the caller as an
                // IllegalStateException.
                throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", e)
            }
            ensureCurrent(token, uid, session)
            val (source, result) = loaded
            // For a completed project whose result decoded, this gives fraction 1f and doneStage
            // at the last stage index. For an unfinished one it gives 0f and -1.
            _ui.update { current1 ->
                current1.copy(
                    source = source,
                    preview = result ?: source,
                    project = current,
                    phase = if (current.completed && result != null) "complete" else "ready",
                    status = if (current.completed) "成片已恢复" else "项目已恢复 · 可以继续调色",
                    progress = if (current.completed) 1f else 0f,
                    error = current.lastError,
                    stages = current.stageLabels,
                    selectedStage = if (current.completed) current.stageLabels.lastIndex else -1,
                )
            }
            if (current.pendingAction == null) return
            // deliver runs while workMutex is still held.
            deliver(current, session)
        } finally {
            workMutex.unlock()
        }
    }

    // Starts the AI planning run for the current project; the user must have agreed to the upload first.
    fun start(consented: Boolean) {
        check(consented) { "请先同意上传预览和第三方 AI 处理。" }
        // A second request is dropped rather than queued while a run or a pending cancellation is
        // still active.
        if (run?.isActive == true || cancellationReceipt?.isCompleted == false) return
        if (_ui.value.exporting) return
        val p = _ui.value.project ?: return
        val account = owner ?: return
        // Captured before launch so later checks notice a session change; if `sessionVersion`
        // moves from 3 to 4 mid-run, the `finally` block leaves `busy` alone.
        val captured = sessionVersion
        generation += 1
        val token = generation
        run = scope.launch {
            workMutex.withLock {
                var current = p
                // Set once the planning job has been handed to the service.
                var submitted = false
                try {
                    try {
                        checkAccount(account, captured)
                        // Re-reads the stored project off the main thread; a null result raises an
                        // error that the generic handler below reports.
                        current = withContext(Dispatchers.IO) { ProjectReader(this@ProjectRepository, p)(this) }
                            ?: error("调色项目已删除，请重新打开项目列表。")
                        current = current.copy(uploadConsentVersion = 1)
                        persist(current)
                        presentationJob?.cancel()
                        presentationJob = null
                        diEventLog.reset()
                        _ui.update {
                            it.copy(
                                phase = "planning",
                                status = "AI 正在分析原片明暗、定位选区并制定调色方案",
                                progress = 0.0f,
                                error = null,
                                stages = emptyList(),
                                selectedStage = -1,
                                currentDIEvent = null,
                                currentThought = "",
                                diEventHistory = emptyList()
                            )
                        }
                        api.withCurrentSession {
                            // The callback records the planned project and marks the job as handed
                            // over, which decides how a later failure is saved.
                            RenderCoordinator(this@ProjectRepository, account).render(token, current, captured) { planned ->
                                current = planned
                                submitted = true
                            }
                        }
                    } catch (e: OutOfMemoryError) {
                        // Wrapping the error lets the `Exception` handler report memory exhaustion
                        // like any other failure.
                        throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", e)
                    }
                } catch (e: CancellationException) {
                    // Cancellation skips error reporting entirely; only the `finally` block still
                    // runs.
                    throw e
                } catch (e: Exception) {
                    if (isCurrent(token, account, captured)) {
                        // Only a submitted, unfinished job with a `jobID` is marked failed and
                        // delivered; otherwise just the message is stored.
                        if (submitted && !current.completed && current.jobID != null) {
                            current = current.copy(pendingAction = "failed", lastError = e.message)
                            // `runCatching` keeps a persist or delivery failure from replacing the
                            // original error.
                            runCatching {
                                persist(current)
                                deliver(current, captured)
                            }
                        } else {
                            runCatching { persist(current.copy(lastError = e.message)) }
                        }
                        // Stops here if the run was cancelled while saving, before the UI is
                        // changed.
                        currentCoroutineContext().ensureActive()
                        _ui.update { state ->
                            if (isCurrent(token, account, captured)) {
                                state.copy(
                                    phase = "error",
                                    status = "AI 任务未完成，原片与项目已保留",
                                    error = e.message
                                )
                            } else {
                                state
                            }
                        }
                        // The entitlement refresh is best effort: any failure yields null and the
                        // state stays as it was.
                        val entitlement = runCatching {
                            api.withCurrentSession { ixvoRioEntitlement() }
                        }.getOrNull()
                        if (entitlement != null) {
                            _ui.update { state ->
                                if (isCurrent(token, account, captured)) {
                                    state.copy(entitlement = entitlement)
                                } else {
                                    state
                                }
                            }
                        }
                    }
                } finally {
                    // Clears `busy` and reloads the list only for the same account and session.
                    if (owner == account && captured == sessionVersion) {
                        _ui.update { it.copy(settling = false) }
                        refreshProjects(account)
                    }
                }
            }
        }
    }

    suspend fun importPhoto(bitmap: Bitmap, name: String = "未命名照片") {
        // Encoding a very large bitmap can exhaust memory; report it as a readable error.
        val bytes = try {
            // Compression runs on Dispatchers.IO so the calling thread is not blocked.
            withContext(Dispatchers.IO) { encode(bitmap, Bitmap.CompressFormat.PNG) }
        } catch (error: OutOfMemoryError) {
            // Keeping the OutOfMemoryError as cause preserves its stack trace.
            throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", error)
        }
        importPhoto(bytes, name)
    }
}
