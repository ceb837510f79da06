/*
 * Exports each listed project in turn, after first saving the given snapshot. For every id it
 * loads the project on the IO dispatcher and renders bytes on renderDispatcher. It then passes
 * them to exportProjectJob under NonCancellable. Progress and failures are reported to jobTracker
 * by requestId, and the task is cancelled there however the loop ends.
 */
package app.studio

import app.batch.ItemStatus
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun StudioViewModel.batchExportJob(
    projectRef: SaveSnapshot,
    ids: ArrayList<String>,
    requestId: Long,
    sessionId: Long,
    generation: Long,
    exportConfig: StudioUiState,
    overwrite: Boolean,
) {
    try {
        persistProject(projectRef, null)
        ids.forEach { projectId ->
            currentCoroutineContext().ensureActive()
            // Each stale check returns from the whole function, not only this item, so a
            // superseded request, new edit session or changed generation stops all remaining ids.
            if (!jobTracker.isCurrentTask(requestId)) return
            if (sessionId != editGeneration) return
            if (generation != app.currentState().generation) return
            jobTracker.updateItem(requestId, projectId, ItemStatus.Running, null)
            runCatching {
                val project = withContext(Dispatchers.IO) { findProject(projectId) } ?: error("项目不存在")
                val bytes = withContext(renderDispatcher) { StudioExportJob(projectId, exportConfig, project) }
                currentCoroutineContext().ensureActive()
                // Rechecked after rendering, since state may change meanwhile; returning here
                // still runs the finally block.
                if (!jobTracker.isCurrentTask(requestId)) return
                if (sessionId != editGeneration) return
                if (generation != app.currentState().generation) return
                // 保存过程不可取消，文件操作在 IO 线程执行
                withContext(NonCancellable + Dispatchers.IO) {
                    exportProjectJob(bytes, exportConfig, overwrite, projectId, project, requestId)
                }
            }.onFailure { error ->
                // 捕获所有 Throwable（包括 OOM），标记当前项目失败，继续处理其余项目
                if (error is CancellationException) throw error
                if (error is OutOfMemoryError) System.gc()
                jobTracker.markItemFailed(requestId, projectId, "保存失败，请检查照片、权限与存储空间。", false)
            }
        }
    } finally {
        jobTracker.cancelTask(requestId)
    }
}
