/*
 * Runs a batch import. Each item starts in its own async on importDispatcher, and results are
 * consumed in list order so exportQueue entries follow the input order. The loop stops on
 * cancellation, a closed queue or a newer active job. Cleanup always releases every item and
 * closes the queue. Only a completed batch for the still-active job clears the error and opens the
 * first project.
 */
package app.studio.jobs

import app.export.ExportEntry
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/**
 * Imports [items] concurrently and registers the results in list order while the queue session and job are
 * still current; afterwards releases every item and, if the batch completed, opens the first project.
 */
fun exportProjectsContinuation(
    items: List<ImportItem>,
    viewModel: StudioViewModel,
    queueId: Long,
    jobId: Long,
    ids: ArrayList<String>,
    timestamp: Long,
    toLibrary: Boolean,
): suspend CoroutineScope.() -> Unit = {
    var firstProject: StudioProject? = null
    var firstWasPlain = false
    try {
        val pending = items.mapIndexed { index, item ->
            async(viewModel.importDispatcher) {
                importBatchItem(ids, index, viewModel, queueId, jobId, item, timestamp)
            }
        }
        // Awaiting by index means a slow early item delays later finished ones. A null result
        // skips that item without ending the loop.
        for ((index, deferred) in pending.withIndex()) {
            coroutineContext.ensureActive()
            if (!viewModel.exportQueue.isOpen(queueId)) break
            if (jobId != viewModel.activeJobId) break
            val (project, bytes) = deferred.await() ?: continue
            // Checked again because the active job can change while await is suspended.
            if (jobId != viewModel.activeJobId) break
            val id = ids[index]
            viewModel.exportQueue.add(ExportEntry(id, bytes, project.name))
            if (firstProject == null) {
                firstProject = project
                // Recorded for the first registered project only, and used below to choose the
                // editor job id.
                firstWasPlain = items[index].adjustments == null && items[index].composition == null
            }
            viewModel.exportQueue.record(queueId, id, null, true)
        }
    } finally {
        for (item in items) {
            item.onDone()
        }
        // Computed before close(queueId) runs. Cancellation or a loop that stopped on a closed
        // queue leaves it false.
        val completed = viewModel.exportQueue.isOpen(queueId) && coroutineContext.isActive
        viewModel.exportQueue.close(queueId)
        if (jobId == viewModel.activeJobId && completed) {
            viewModel.uiState.update { it.copy(importError = null) }
            val project = firstProject
            if (project != null) {
                viewModel.onImportFinished(
                    project,
                    if (firstWasPlain && !toLibrary) jobId else 0L,
                    if (toLibrary) jobId else 0L,
                )
            }
        }
    }
}
