/*
 * Imports one photo as a studio project, holding `concurrencyGate` for the whole import. It first
 * checks that the job and edit revision still own the item. It then reads and trims the bytes,
 * resolves the adjustments and renders them with `ExportTask` off the caller's dispatcher. Last,
 * it persists the project with both the trimmed and the processed bytes. Failures are reported to
 * `jobTracker` and return null, while cancellation propagates.
 */
package app.studio

import app.batch.ItemStatus
import app.filter3.ExportTask
import app.image.JpegTrailerTrimmer
import app.vision.CoroutineWrapper
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun StudioViewModel.importPhotoJob(
    ids: List<String>,
    index: Int,
    jobId: Long,
    expectedRevision: Long,
    request: ImportPhoto,
    importSessionId: Long
): Pair<StudioProject, ByteArray>? {
    val id = ids[index]
    // Holding the lock across the ownership check and the status update keeps the check from going
    // stale before the item is marked `Running`.
    concurrencyGate.withLock {
        // A superseded job or a newer edit revision no longer owns this item.
        if (!jobTracker.isCurrentTask(jobId) || expectedRevision != editRevision) {
            return null
        }
        jobTracker.updateItemStatus(jobId, id, ItemStatus.Running, null)
        return try {
            val bytes = readUriBytes(request.uri)
                ?: throw IllegalStateException("照片无法读取")
            // Trimming runs before rendering, so the stored original and the export both use the
            // trimmed bytes.
            val trimmedBytes = JpegTrailerTrimmer.trimToEndOfImage(bytes, CoroutineWrapper(currentCoroutineContext(), 3))
            // Missing adjustments fall back to the default filter at `0f`. Supplied or default,
            // they are then clamped against the filters that are available.
            val adjustments = (request.adjustments ?: PhotoAdjustments(
                resolveDefaultFilterId(),
                0f
            )).clamped(availableFilterIds(), resolveDefaultFilterId())
            request.hotEffectId?.let { hotEffectIds[id] = it }
            val processed = withContext(ioDispatcher) {
                ExportTask(
                    input = trimmedBytes,
                    repository = this@importPhotoJob,
                    adjustments = adjustments,
                    evidence = null
                ).run()
            }
            val filterId = adjustments.filterId
            val creativeComposition = request.composition?.takeIf { it.isValid }
            val timestamp = System.currentTimeMillis()
            val project = StudioProject(
                projectId = id,
                createdAt = currentTimestamp(),
                filterId = filterId,
                chameleonComposition = creativeComposition,
                savedAt = timestamp
            ).withAdjustments(adjustments, System.currentTimeMillis())
            withContext(Dispatchers.IO) { persistProject(project, trimmedBytes, processed, importSessionId) }
            request.onPersisted()
            project to processed
        } catch (e: CancellationException) {
            throw e
        } catch (e: OutOfMemoryError) {
            System.gc()
            jobTracker.finishItem(jobId, id, "照片导入失败", false)
            null
        } catch (_: PhotoTooLargeException) {
            jobTracker.finishItem(jobId, id, "照片文件太大，请选择较小的照片。", false)
            null
        } catch (e: Exception) {
            jobTracker.finishItem(jobId, id, "照片导入失败", false)
            null
        } finally {
            // Runs after success, failure or cancellation, but not after the early return above,
            // which happens outside the `try`.
            request.onConsumed()
        }
    }
}
