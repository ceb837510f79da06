/*
 * Imports one photo of a batch into a studio project. A permit comes from the view model's
 * limiter, and the task stops if the batch is stale. Otherwise the item is marked running, and its
 * bytes are decoded and rendered on the render dispatcher with the adjustments and an optional
 * heart sticker. The project, source bytes and rendered bytes are then saved on the IO dispatcher.
 * Success returns the project with its rendered bytes. Any other failure except cancellation goes
 * to exportQueue and gives null.
 */
package app.studio.jobs

import app.filter.FilterPackRegistry
import app.imaging.PhotoDecoder
import app.queue.ImportStatus
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.HeartStickerRenderer
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.time.LocalDateTime
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class ImportPhotoTask(
    private val photoIds: ArrayList<String>,
    private val index: Int,
    private val viewModel: StudioViewModel,
    private val baseId: Long,
    private val expectedVersion: Long,
    private val initialParams: ImportPhotoRequest,
    private val timestamp: Long,
) {

    /**
     * Returns null both for a stale batch and for a reported failure, so callers cannot tell the
     * two apart from the result.
     */
    suspend fun run(): Pair<StudioProject, ByteArray>? {
        val currentPhotoId = photoIds[index]
        val currentSlot = viewModel.limiter
        // Acquired before the try, so release runs only once a permit is actually held.
        currentSlot.acquire()
        try {
            var params: ImportPhotoRequest = initialParams
            var finalTaskId: Long = baseId
            var finalVersion: Long = expectedVersion
            
            // The item is skipped if its task has left the queue or the view model's session has
            // changed since the task was built. This early return happens before the inner try, so
            // onConsumed is not invoked.
            if (!viewModel.exportQueue.contains(finalTaskId) || finalVersion != viewModel.sessionId) {
                return null
            }
            
            viewModel.exportQueue.updateStatus(finalTaskId, currentPhotoId, ImportStatus.Running, null)
            
            try {
                val rawBytes = viewModel.readUriBytes(params.uri) ?: error("照片无法读取")
                val context = coroutineContext
                // coroutineContext is read here, in the suspend body. The decoder is then handed a
                // plain callback that throws if this coroutine has been cancelled.
                val photoBytes = PhotoDecoder.decode(rawBytes) { context.ensureActive() }
                
                // Without given adjustments, start from the default filter at zero strength.
                val rawAdjustments = params.adjustments ?: PhotoAdjustments(viewModel.defaultFilterId(), 0f)
                val adjustments = rawAdjustments.clamped(viewModel.getAvailableFilterIds(), viewModel.defaultFilterId())
                
                // An explicit sticker always wins. Otherwise, with strength 0.5 and a filter that
                // FilterPackRegistry marks for auto stickers, Classic is chosen. At strength 0 no
                // sticker is added.
                val heartSticker = params.heartSticker ?: if (adjustments.strength > 0f) {
                    if (FilterPackRegistry.usesAutoHeartSticker(adjustments.filterId, viewModel.app.currentSettings())) {
                        HeartStickerStyle.Classic
                    } else {
                        null
                    }
                } else {
                    null
                }
                
                // A seed exists only when there is a sticker. A supplied seed is kept; otherwise a
                // new random one is drawn.
                val heartStickerSeed = if (heartSticker != null) {
                    params.heartStickerSeed ?: HeartStickerRenderer.randomSeed()
                } else {
                    null
                }
                
                params.hotEffectId?.let { hotEffectId ->
                    viewModel.hotEffectIds[currentPhotoId] = hotEffectId
                }
                
                val rendered = withContext(viewModel.renderDispatcher) {
                    val photo = PhotoRenderer.decodeSource(photoBytes)
                    // AI inference is skipped when the decoder already skipped it or when the
                    // adjustments have no positive strength.
                    val aiResult = if (photo.aiDecisionSkipped || adjustments.strength <= 0f) null else viewModel.inferAiResult(photo)
                    val srcBitmap = checkNotNull(photo.processed ?: photo.original)
                    viewModel.freeSourceBitmap(photo)
                    PhotoRenderer.processAdjusted(
                        source = srcBitmap,
                        adjustments = adjustments,
                        aiResult = aiResult,
                        heartStickerStyle = heartSticker,
                        heartStickerSeed = heartStickerSeed
                    ).bytes
                }
                
                val createdAtText = LocalDateTime.now().format(StudioViewModel.STAMP_FORMATTER)
                // An invalid composition is stored as null rather than failing the import.
                val materializedComposition = params.composition?.takeIf(CreativeComposition::isValid)
                
                val project = StudioProject(
                    id = currentPhotoId,
                    createdAtText = createdAtText,
                    filterId = adjustments.filterId,
                    composition = materializedComposition,
                    heartStickerStyle = heartSticker,
                    heartStickerSeed = heartStickerSeed,
                    lockedEraFilter = params.lockedEraFilter,
                    updatedAtMillis = System.currentTimeMillis()
                ).withAdjustments(adjustments, System.currentTimeMillis())
                
                withContext(Dispatchers.IO) {
                    FileRepository.saveTransaction(viewModel, project, photoBytes, rendered, timestamp)
                }
                
                // Runs only after the save has completed, and before the result is returned.
                params.onPersisted.invoke()
                
                return Pair(project, rendered)
                
            } catch (throwable: CancellationException) {
                // Rethrown so cancellation is not reported as a failed import by the generic
                // Exception handler below.
                throw throwable
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own branch to be
                // reported to the queue.
                System.gc()
                viewModel.exportQueue.fail(finalTaskId, currentPhotoId, "照片导入失败", false)
                return null
            } catch (e: PhotoTooLargeException) {
                viewModel.exportQueue.fail(finalTaskId, currentPhotoId, "照片文件太大，请选择较小的照片。", false)
                return null
            } catch (e: Exception) {
                viewModel.exportQueue.fail(finalTaskId, currentPhotoId, "照片导入失败", false)
                return null
            } finally {
                // Runs on success, on each failure branch and on cancellation, once the item has
                // been marked running.
                params.onConsumed.invoke()
            }
        } finally {
            currentSlot.release()
        }
    }
}
