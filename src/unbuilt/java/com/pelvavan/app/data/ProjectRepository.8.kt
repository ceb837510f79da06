/*
 * Keeps the signed-in account's editing state in one shared flow and protects it with a generation
 * counter. setAccount bumps the counter, cancels running work and resets the state whenever the
 * account or the API session version changes. restore holds a mutex while it reads the project and
 * decodes its bitmaps on the IO dispatcher. It publishes the result only after the token, account
 * and session checks pass.
 */
package com.pelvavan.app.data

import app.image.BitmapUtils
import app.tuning.TuningCatalog
import app.filter.DiEventQueue
import app.filter.IxvoRioUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class ProjectRepository(
    val api: PelvaVanApi,

    val store: ProjectStore,
) {
    /**
     * There is a single state object: setAccount replaces it with a fresh default, and restore
     * changes it through copy.
     */
    val uiState: MutableStateFlow<IxvoRioUiState> = MutableStateFlow(IxvoRioUiState())

    private val workMutex: Mutex = Mutex()

    /**
     * setAccount and every restore increment this, so a token captured earlier stops matching once
     * either runs again.
     */
    @Volatile
    private var generation: Long = 0

    @Volatile
    private var owner: String? = null

    @Volatile
    private var sessionVersion: Long = 0

    private var run: Job? = null

    private var planningPreview: ApplicationCallback? = null

    private var presentationJob: Job? = null

    val diEventLog: DiEventQueue = DiEventQueue()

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
        uiState.value = IxvoRioUiState()
    }

    // Restores a saved project into the UI state, loads its bitmaps, and runs its pending delivery step.
    suspend fun restore(project: IxvoRioProject) {
        // This is checked before taking the lock, so a restore during planning or rendering is
        // rejected instead of waiting.
        if (uiState.value.phase in listOf("planning", "rendering")) {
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
                    val source = BitmapUtils.decodeFile(store.source(current), 2_400, true)
                    try {
                        // A failed result decode becomes null. Result then falls back to source,
                        // and a completed project shows "ready" instead of "complete".
                        val result = try {
                            if (current.completed) BitmapUtils.decodeFile(store.result(current), 2_400, true) else null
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
            uiState.update { current1 ->
                current1.copy(
                    source = source,
                    result = result ?: source,
                    savedProject = current,
                    processState = if (current.completed && result != null) "complete" else "ready",
                    processTitle = if (current.completed) "成片已恢复" else "项目已恢复 · 可以继续调色",
                    processFraction = if (current.completed) 1f else 0f,
                    processError = current.lastError,
                    stages = current.stageLabels,
                    doneStage = if (current.completed) TuningCatalog.lastStageIndex(current.stageLabels) else -1,
                )
            }
            if (current.pendingAction == null) return
            // deliver runs while workMutex is still held.
            deliver(current, session)
        } finally {
            workMutex.unlock()
        }
    }
}
