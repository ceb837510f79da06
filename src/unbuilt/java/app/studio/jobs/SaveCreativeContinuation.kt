/*
 * Builds the coroutine body that imports one image from a Uri. It reads the bytes on the IO
 * dispatcher and checks the job against viewModel.activeJobId. It fills in adjustments when none
 * are given and passes everything to runImportPipeline. Too-large and unreadable input are written
 * to uiState as import errors, with progress reset to 0.
 */
package app.studio.jobs

import android.net.Uri
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Reads the image at [uri] and saves it as a new photo, unless the job is no longer the active one.
 * [onFinished] always runs when the work ends.
 */
fun saveCreativeContinuation(
    jobId: Long,
    viewModel: StudioViewModel,
    presetId: String?,
    adjustments: PhotoAdjustments?,
    composition: CreativeComposition?,
    title: String?,
    heartStyle: HeartStickerStyle?,
    onSaved: (() -> Unit)?,
    sourceProjectId: Long?,
    keepSource: Boolean,
    onFinished: () -> Unit,
    uri: Uri,
    toLibrary: Boolean,
): suspend CoroutineScope.() -> Unit = save@{
    try {
        val bytes = try {
            withContext(Dispatchers.IO) { viewModel.loadImageBytes(uri) }
        } catch (e: ImageTooLargeException) {
            // A job that is no longer active returns without touching uiState.
            if (jobId == viewModel.activeJobId) {
                viewModel.uiState.update { it.copy(importError = ImportError.TooLarge, importProgress = 0) }
            }
            return@save
        }
        // A newer job has taken over; drop this result.
        if (jobId != viewModel.activeJobId) return@save
        // Reached only by the active job. A null result from loadImageBytes is reported as
        // ImportError.Decode.
        if (bytes == null) {
            viewModel.uiState.update { it.copy(importError = ImportError.Decode, importProgress = 0) }
            return@save
        }
        val filterId = presetId ?: viewModel.defaultFilterId()
        // No preset, adjustments or composition: the photo is imported as it is.
        val isPlainImport = presetId == null && adjustments == null && composition == null
        // With presetId "p" and no adjustments, this gives PhotoAdjustments("p", 1.0f). With no
        // preset, it uses the default filter id with 0.0f.
        val effectiveAdjustments = adjustments ?: PhotoAdjustments(filterId, if (presetId == null) 0.0f else 1.0f)
        val id = UUID.randomUUID().toString()
        if (title != null) {
            viewModel.displayNames[id] = title
        }
        val stamp = LocalDateTime.now().format(StudioViewModel.STAMP_FORMATTER)
        // editorJobId carries jobId only for a plain import that is not going to the library, and
        // libraryJobId carries it whenever toLibrary is true. Example: with toLibrary set,
        // editorJobId is 0L and libraryJobId is jobId.
        viewModel.runImportPipeline(
            jobId,
            id,
            stamp,
            bytes,
            effectiveAdjustments,
            true,
            composition,
            heartStyle = heartStyle,
            editorJobId = if (isPlainImport && !toLibrary) jobId else 0L,
            libraryJobId = if (toLibrary) jobId else 0L,
            onSaved = onSaved,
            sourceProjectId = sourceProjectId,
            keepSource = keepSource,
        )
    } finally {
        // Runs on every exit: the early returns, any exception other than ImageTooLargeException,
        // and cancellation.
        onFinished()
    }
}
