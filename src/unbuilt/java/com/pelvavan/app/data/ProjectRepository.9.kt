/*
 * Runs one AI planning pass for the open project. `start` checks consent, exclusivity, the project
 * and the owner, then launches a coroutine that holds `workMutex`, reloads the project on IO,
 * marks `aiStage` 1, resets the planning UI and passes the work to `RenderCoordinator` under the
 * current API session. The owner, `sessionVersion` and `generation` are captured at launch and
 * compared later, so a run from a replaced account or session, or an older run, leaves shared
 * state untouched. On failure the project keeps the error and the UI shows an error stage.
 */
package com.pelvavan.app.data

import app.filter.DiEventQueue
import app.filter.IxvoRioUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ProjectRepository(
    private val api: PelvaVanApi,
    private val scope: CoroutineScope
) {
    /**
     * Serializes run bodies, so two launched runs never work on the project at the same time.
     */
    private val workMutex = Mutex()

    @Volatile
    private var owner: String? = null

    @Volatile
    private var sessionVersion = 0L

    /**
     * Incremented on every start; the resulting token lets `isCurrent` and `RenderCoordinator`
     * tell this run apart from later ones.
     */
    @Volatile
    private var generation = 0L

    private var run: Job? = null
    /**
     * While this job exists and has not completed, `start` returns without launching.
     */
    private var cancellationReceipt: Job? = null
    private val _ui = MutableStateFlow(IxvoRioUiState())
    private var presentationJob: Job? = null
    private val diEventLog = DiEventQueue()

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
                        current = withContext(Dispatchers.IO) { ProjectReader(p)() }
                            ?: error("调色项目已删除，请重新打开项目列表。")
                        current = current.copy(aiStage = 1)
                        persist(current)
                        presentationJob?.cancel()
                        presentationJob = null
                        diEventLog.reset()
                        _ui.update {
                            it.copy(
                                stage = "planning",
                                statusMessage = "AI 正在分析原片明暗、定位选区并制定调色方案",
                                progress = 0.0f,
                                errorMessage = null,
                                regions = emptyList(),
                                selectedRegion = -1,
                                plan = null,
                                planSummary = "",
                                adjustments = emptyList()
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
                            current = current.copy(status = "failed", errorMessage = e.message)
                            // `runCatching` keeps a persist or delivery failure from replacing the
                            // original error.
                            runCatching {
                                persist(current)
                                deliver(current, captured)
                            }
                        } else {
                            runCatching { persist(current.copy(errorMessage = e.message)) }
                        }
                        // Stops here if the run was cancelled while saving, before the UI is
                        // changed.
                        currentCoroutineContext().ensureActive()
                        _ui.update { state ->
                            if (isCurrent(token, account, captured)) {
                                state.copy(
                                    stage = "error",
                                    statusMessage = "AI 任务未完成，原片与项目已保留",
                                    errorMessage = e.message
                                )
                            } else {
                                state
                            }
                        }
                        // The entitlement refresh is best effort: any failure yields null and the
                        // state stays as it was.
                        val entitlement = runCatching {
                            api.withCurrentSession { session -> session.fetchEntitlement() }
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
                        _ui.update { it.copy(busy = false) }
                        refreshProjects(account)
                    }
                }
            }
        }
    }
}
