/*
 * Applies the given adjustments and heart sticker style to each named project in turn, then
 * renders, saves and queues the result for export. For each name it marks the item running,
 * resolves the base project, merges the adjustments, renders bytes with photoActionJob and saves
 * them with saveImageJob. It then adds a BatchItem and finishes the item as succeeded. The loop
 * stops early if the coroutine is cancelled, the queue for projectId is no longer active, or
 * viewModel.sessionId no longer matches sessionId; release always runs afterwards.
 */
package app.studio.jobs

import app.batch.BatchItem
import app.batch.ImportStatus
import com.pelvavan.app.creative.HeartStickerRenderer
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun applyStickerCoroutine(
    names: List<String>,
    viewModel: StudioViewModel,
    projectId: Long,
    sessionId: Long,
    targetName: String,
    project: StudioProject?,
    adjustments: PhotoAdjustments,
    style: HeartStickerStyle?,
    timestamp: Long
) {
    try {
        for (name in names) {
            // Checked before each item so that no new item starts after cancellation.
            coroutineContext.ensureActive()
            if (!viewModel.exportQueue.isActive(projectId)) break
            if (sessionId != viewModel.sessionId) break

            viewModel.exportQueue.markStatus(projectId, name, ImportStatus.Running, null)
            try {
                // The target name uses the passed project when it is non-null. Other names, or a
                // null project, fall back to a store lookup on the IO dispatcher, and a missing
                // project throws an error that the handler below records as a failed item.
                val base = if (name == targetName) {
                    project
                } else {
                    null
                } ?: withContext(Dispatchers.IO) { viewModel.projectStore.findByName(name) }
                    ?: error("项目不存在")

                // For the target, zones and transform come from the live session, or from the
                // stored project when there is no session. Other names always use their stored
                // values, and face regions are always cleared.
                val baseAdjustments = if (name != targetName) {
                    base.adjustments
                } else {
                    viewModel.session?.adjustments
                } ?: base.adjustments
                val adj = adjustments.copy(
                    faceRegions = emptyList(),
                    zones = baseAdjustments.zones,
                    transform = baseAdjustments.transform,
                )
                // Only the target pushes the merged adjustments into the view model.
                if (name == targetName) viewModel.applyAdjustments(adj)
                // A null style gives a null seed. The target reuses its session seed when one is
                // present, and other names get a fresh random seed.
                val stickerSeed = if (style == null) {
                    null
                } else {
                    (if (name == targetName) viewModel.session?.stickerSeed else null)
                        ?: HeartStickerRenderer.randomSeed()
                }
                val stickered = base.copy(heartSticker = style, stickerSeed = stickerSeed)
                    .withAdjustments(adj, System.currentTimeMillis())
                val bytes = withContext(viewModel.ioDispatcher) { photoActionJob(viewModel, 
                    name = name,
                    adjustments = adj,
                    heartSticker = style,
                    sourceProject = base,
                    stickerSeed = stickerSeed,
                ) }
                val saved = withContext(Dispatchers.IO) { saveImageJob(viewModel, stickered, bytes, timestamp) }
                // A false result throws here, so the generic handler marks the item as failed.
                check(saved)
                viewModel.exportQueue.add(BatchItem(name, bytes, stickered.name))
                viewModel.exportQueue.finish(projectId, name, null, succeeded = true)
            } catch (cause: CancellationException) {
                // Rethrown so that cancellation ends the whole loop instead of counting as one
                // failed item.
                throw cause
            } catch (cause: OutOfMemoryError) {
                System.gc()
                viewModel.exportQueue.finish(projectId, name, "参数同步失败", succeeded = false)
            } catch (cause: Exception) {
                viewModel.exportQueue.finish(projectId, name, "参数同步失败", succeeded = false)
            }
        }
    } finally {
        // Runs on break, cancellation, or normal completion alike.
        viewModel.exportQueue.release(projectId)
    }
}
