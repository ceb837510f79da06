/*
 * Starts an ImportPhotoJob for every item at once on the limited dispatcher, then awaits the
 * results in input order. Each import that finishes goes to the job tracker, and the first
 * successful project is kept as the template to open. The loop stops when the tracker session or
 * the edit generation stops matching. The finally block cancels and joins the imports, marks every
 * item consumed and ends the tracker task. Only when the run was still current and active does it
 * clear progress and open the template.
 */
package app.studio

import app.batch.BatchPhoto
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class BatchExportJob2(
    private val items: List<ImportPhoto>,
    private val viewModel: StudioViewModel,
    private val sessionId: Long,
    private val requestId: Long,
    private val names: ArrayList<String>,
    private val version: Long,
    private val keepAll: Boolean,
) {
    suspend fun run(scope: CoroutineScope) {
        var usedAll = false
        var editTemplate: StudioProject? = null
        val pending = items
            .mapIndexed { i, item -> scope.async(viewModel.limitedDispatcher) { ImportPhotoJob(names, i, viewModel, sessionId, requestId, item, version).run() } }
        try {
            for ((index, job) in pending.withIndex()) {
                coroutineContext.ensureActive()
                if (!viewModel.jobTracker.isCurrentTask(sessionId)) break
                if (requestId != viewModel.editGeneration) break
                // A null result skips the item without calling finishItem.
                val batchResult = job.await() ?: continue
                if (requestId != viewModel.editGeneration) break
                val (project, bytes) = batchResult
                val name = names[index]
                viewModel.jobTracker.updatePhoto(BatchPhoto(name, bytes, project.name))
                if (editTemplate == null) {
                    editTemplate = project
                    // Records whether the template's own item had neither adjustments nor
                    // composition.
                    usedAll = items[index].adjustments == null && items[index].composition == null
                }
                viewModel.jobTracker.finishItem(sessionId, name, null, true)
            }
        } finally {
            pending.forEach { it.cancel() }
            // NonCancellable lets cleanup wait for the imports even when this coroutine is already
            // cancelled.
            withContext(NonCancellable) { pending.joinAll() }
            items.forEach { it.onConsumed() }
            // Read before cancelTask, which ends the session this check depends on.
            val completed = viewModel.jobTracker.isCurrentTask(sessionId) && coroutineContext.isActive
            viewModel.jobTracker.cancelTask(sessionId)
            if (requestId == viewModel.editGeneration && completed) {
                viewModel.uiState.update { it.copy(progress = null) }
                // With keepAll, requestId goes only in the third argument. Otherwise it goes in
                // the second argument when usedAll holds, so usedAll true and keepAll false give
                // (requestId, 0).
                editTemplate?.let { viewModel.openProject(it, if (usedAll && !keepAll) requestId else 0, if (keepAll) requestId else 0) }
            }
        }
    }
}
