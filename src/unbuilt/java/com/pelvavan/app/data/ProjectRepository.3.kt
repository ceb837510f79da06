/*
 * Holds one account's project session as a UI state flow and coordinates saving, cancellation and
 * a sequential replay of DI events. The generation counter, owner and session version form a
 * staleness token: coroutines capture them before suspending and compare afterwards, dropping
 * results when anything changed. The lateinit store, scope, UI flow and api must be assigned
 * before any method runs. Cancelling stops the run, the presentation loop and the preview, then
 * refreshes the project list once the old run has finished.
 */
package com.pelvavan.app.data

import app.filter.DiEventQueue
import app.filter.IxvoRioUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectRepository {
    private lateinit var store: ProjectStore
    private lateinit var scope: CoroutineScope
    private lateinit var _ui: MutableStateFlow<IxvoRioUiState>
    private var run: Job? = null
    private var cancellationReceipt: Job? = null
    private var planningPreview: PreviewRenderController? = null
    // 逐条演出 DI 事件的协程
    private var presentationJob: Job? = null
    private val diEventLog = DiEventQueue()
    private lateinit var api: PelvaVanApi
    @Volatile private var owner: String? = null
    @Volatile private var generation = 0L
    @Volatile private var sessionVersion = 0L

    /**
     * The api's own session version is checked too, so a session switch that this class has not
     * recorded still counts as stale.
     */
    private fun isCurrent(expectedGeneration: Long, expectedOwner: String, expectedVersion: Long): Boolean =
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

    private suspend fun persist(project: IxvoRioProject) {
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
    private fun presentDIEvents(events: List<IxvoRioDIEvent>?, preview: PreviewRenderController) {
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
                                diEvent = event,
                                diReportLine = event.message,
                                diEventLog = diEventLog.history.toList(),
                                diReportKey = if (event.round == 1) "PASS 1 · GRADING" else "PASS ${event.round} · REFINING",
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
                                diEvent = event,
                                diReportLine = critique,
                                diEventLog = diEventLog.history.toList(),
                                diReportKey = "QC · R${event.round}",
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

    private suspend fun refreshProjects(account: String) {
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
            activeRun?.join()
            checkAccount(account, version)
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
}
