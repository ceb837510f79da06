/*
 * Renders an edit off the main thread, persists it, and reports the outcome as a SaveResult in the
 * view model's UI state. SaveEditJob decodes the source bytes on the view model's render
 * dispatcher, applies filters and erase masks, optionally renders a composition, and encodes the
 * image. A successful render is dropped if the edit or document generation has moved on. Otherwise
 * it is persisted on IO under NonCancellable, and a result is posted only while the request token
 * still matches. Cancellation exceptions are rethrown rather than reported.
 */
package app.studio

import app.filter2.AlphaMask
import app.filter2.ColorMatcher
import app.filter3.ImageCodec
import app.ui.compose2.DispatchingLambda
import com.pelvavan.app.creative.CreativeRenderer
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun SaveEditJob(
    viewModel: StudioViewModel,
    sourceBytes: ByteArray,
    request: StudioUiState,
    adjustments: PhotoAdjustments,
    eraseMask: AlphaMask?,
    requestToken: Long,
    generationAtStart: Long,
    callback: Function3<Any?, Any?, Any?, Any?>,
    copyMode: Boolean,
    isFinal: Boolean,
) {
    runCatching {
        val preset = sourceBytes
        withContext(viewModel.renderDispatcher) {
            val decoded = ImageCodec.decodeBytes(preset, request.exportOptions.maxEdge)
            val filterSettings = viewModel.app.currentFilterSettings()
            // The filter gets a fresh copy of the motion mask values, so any writes it makes
            // cannot reach the mask held in the request state.
            val maskCopy =
                request.motionEraseMask?.let { mask ->
                    AlphaMask(mask.values.copyOf(), mask.width, mask.height)
                }
            val filtered =
                ColorMatcher.applyFilter(
                    decoded,
                    filterSettings,
                    adjustments,
                    eraseMask,
                    maskCopy,
                )
            val composition = request.composition
            // With no export maxEdge, the output edge is the longer side capped at 4096: a
            // 6000x4000 image gives 4096, and a 1200x800 image gives 1200.
            val rendered =
                if (composition == null) {
                    filtered
                } else {
                    // Fall back to the filtered image when the composition cannot be rendered.
                    CreativeRenderer.render(
                        filtered,
                        template = composition,
                        outputMaxEdge = request.exportOptions.maxEdge
                            ?: minOf(maxOf(filtered.width, filtered.height), 4096),
                        catalog2 = viewModel.getCatalog2(),
                        fillImage = DispatchingLambda(viewModel, request, 22),
                    ) ?: filtered
                }
            ImageCodec
                .encode(rendered, request.exportFormat, request.exportQuality)
        }
    }.onSuccess { rendered ->
        coroutineContext.ensureActive()
        // Drop the result when a newer edit or document generation has started meanwhile.
        if (requestToken != viewModel.editGeneration || generationAtStart != viewModel.app.currentDocument().getGeneration()) {
            // This return leaves SaveEditJob without posting any result, so a stale render is
            // neither saved nor shown.
            return
        }
        val saved =
            runCatching {
                // Persisting is not cancelled together with the caller.
                withContext(NonCancellable + Dispatchers.IO) {
                    persistEdit(
                        callback,
                        rendered,
                        request,
                        copyMode,
                        viewModel,
                        adjustments,
                    )
                }
            }
        if (saved.isSuccess) {
            // The token is checked again because editGeneration can change while persistEdit runs.
            if (requestToken == viewModel.editGeneration) {
                setSaveResult(viewModel, if (isFinal) SaveResult.Shared else SaveResult.Saved)
            }
        } else {
            // The result is a failure here, so the exception is non-null.
            val error = saved.exceptionOrNull()!!
            // runCatching also catches cancellation, so it is rethrown to let the coroutine stop
            // instead of showing SaveFailed.
            if (error is CancellationException) {
                throw error
            }
            if (requestToken == viewModel.editGeneration) {
                setSaveResult(viewModel, SaveResult.SaveFailed)
            }
        }
    }.onFailure { error ->
        if (error is CancellationException) {
            throw error
        }
        // This handler sees only render and encode failures. Persistence failures are reported as
        // SaveFailed inside onSuccess.
        if (requestToken == viewModel.editGeneration) {
            setSaveResult(viewModel, SaveResult.Failed)
        }
    }
}

private fun setSaveResult(
    viewModel: StudioViewModel,
    result: SaveResult,
) {
    // update swaps the state atomically and changes only saveResult.
    viewModel.uiState.update { it.copy(saveResult = result) }
}
