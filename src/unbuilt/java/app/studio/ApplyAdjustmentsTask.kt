/*
 * Applies one set of adjustments to a batch of photo ids and reports each item's progress through
 * the view model's job tracker. For each id it loads the project (the target id reuses the given
 * one), keeps that photo's own transform and zones, renders bytes on the render dispatcher, saves
 * them and publishes the photo. An item that fails is recorded and the loop moves on, while
 * cancellation propagates.
 */
package app.studio

import app.batch.BatchPhoto
import app.batch.ItemStatus
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun applyAdjustmentsTask(
    ids: ArrayList<String>,
    viewModel: StudioViewModel,
    sessionId: Long,
    generation: Long,
    targetId: String,
    project: StudioProject,
    adjustments: PhotoAdjustments,
    timestamp: Long
) {
    try {
        ids.forEach { id ->
            coroutineContext.ensureActive()
            // A superseded task or a newer edit stops the whole batch.
            if (!viewModel.jobTracker.isCurrentTask(sessionId) || generation != viewModel.editGeneration) return
            viewModel.jobTracker.updateItemStatus(sessionId, id, ItemStatus.Running, null)
            try {
                val p = if (id == targetId) project else withContext(Dispatchers.IO) { loadProject(viewModel, id) } ?: error("项目不存在")
                // For the target, the live session's adjustments win over the stored ones, so its
                // unsaved transform and zones are kept.
                val base = if (id == targetId) viewModel.session?.adjustments ?: p.adjustments else p.adjustments
                val point = base.transform
                val zones = base.zones
                // The shared values carry over, but face regions are cleared and each photo keeps
                // its own geometry.
                val final = adjustments.copy(faceRegions = emptyList(), zones = zones, transform = point)
                if (id == targetId) viewModel.applyAdjustments(final)
                val updated = p.withAdjustments(final, System.currentTimeMillis())
                val bytes = withContext(viewModel.renderDispatcher) { renderPhotoBytes(viewModel, id, final, p) }
                // A false save result throws IllegalStateException, which the catch below records
                // as a failed item.
                check(withContext(Dispatchers.IO) { savePhoto(viewModel, updated, bytes, timestamp) })
                viewModel.jobTracker.updatePhoto(BatchPhoto(id, bytes, updated.name))
                viewModel.jobTracker.finishItem(sessionId, id, null, true)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation stops the batch instead of being counted as an
                // item failure.
                throw e
            } catch (e: OutOfMemoryError) {
                System.gc()
                viewModel.jobTracker.finishItem(sessionId, id, "参数同步失败", false)
            } catch (_: Exception) {
                viewModel.jobTracker.finishItem(sessionId, id, "参数同步失败", false)
            }
        }
    } finally {
        // Runs on normal completion, on the early return and on cancellation alike.
        viewModel.jobTracker.cancelTask(sessionId)
    }
}
