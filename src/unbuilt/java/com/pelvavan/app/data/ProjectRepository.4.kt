/*
 * Deletes and exports color-grading projects for one account session and publishes the screen
 * state through a StateFlow. Each operation snapshots sessionVersion at its start and checks the
 * account again after every suspension, so a session change midway makes it fail instead of acting
 * on stale data. workMutex runs deletions one at a time, and settlementMutex guards the final
 * store delete. The exporting flag in the UI state is set while an export runs, and deleteProject
 * refuses to start while it is set.
 */
package com.pelvavan.app.data

import android.content.Context
import android.graphics.Bitmap
import app.filter.IxvoRioUiState
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ProjectRepository(
    private val context: Context,
) {
    /**
     * Account of the current session; exportBitmap returns null when it is null. It is volatile so
     * readers on other threads see the latest value.
     */
    @Volatile
    private var owner: String? = null
    private val store = ProjectStore(context.applicationContext)
    private val _ui = MutableStateFlow(IxvoRioUiState())
    val ui: StateFlow<IxvoRioUiState> = _ui.asStateFlow()

    /**
     * Captured at the start of an operation and passed to checkAccount and the export cleanup, so
     * a changed value marks work begun under an earlier session.
     */
    @Volatile
    private var sessionVersion: Long = 0L
    private val settlementMutex = Mutex()
    private val workMutex = Mutex()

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
        _ui.update { it.copy(message = null, exporting = true) }
        var rendered: Bitmap? = null
        return try {
            val result =
                try {
                    withContext(Dispatchers.Default) {
                        val native = native(NativePure::class)
                        // With no native renderer, renderVisibleBitmap runs on the main thread.
                        if (native == null) {
                            withContext(Dispatchers.Main.immediate) {
                                renderVisibleBitmap(current)
                            }
                        } else {
                            // Held outside the block so the catch can recycle it; the caller
                            // receives an immutable ARGB_8888 copy.
                            rendered = native.render(current, RenderQuality.Export)
                            checkNotNull(rendered) { "Unexpected missing value." }
                                .copy(Bitmap.Config.ARGB_8888, false)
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
}
