/*
 * Runs one photo capture against the application's capture-trial repository. A capture file is
 * created on the IO dispatcher and a ticket is opened for it. The picture is then taken through
 * lifecycleScope.capture with shutter and failure callbacks, and the result is imported on IO. On
 * an exception the file is discarded, with a flag marking client-error responses, and the error is
 * rethrown. Once the capture try has been entered, the outer finally always removes the file path
 * from CameraExporter.activePaths and parks the ticket if one was opened.
 */
package app.camera2

import android.content.Context
import app.export.ExportRequest
import app.export.ExportSink
import app.ixvorio.CameraTrialTicket
import app.ui.compose2.TextFieldClickLambda
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException.HttpStatusException
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import java.io.File
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

private class CapturePhotoCoroutine(
    private val context: Context,
    private val manifest: CameraOriginalManifest,
    private val lifecycleScope: TextFieldClickLambda,
    private val onSaved: ExportRequest,
    private val onQueued: ExportSink,
    private val mainExecutor: Executor,
    private val analysisExecutor: File,
) {
    suspend operator fun invoke(): CapturedPhoto? {
        val repo = (context.applicationContext as PelvaVanApplication).cameraTrials
        val library = CameraExporter.libraryFor(context)
        val tmp = withContext(Dispatchers.IO) {
            library.createCaptureFile(manifest)
        }
        // ticket stays null if beginCapture throws, so the outer finally then skips parkCapture.
        var ticket: CameraTrialTicket? = null
        var confirmed: CameraTrialTicket? = null
        // Set only after importMedia returns, so finish runs for a confirmed ticket only after a
        // successful import, not after a discard.
        var finishOnExit = false
        try {
            // The value of the inner try, the result of importMedia, is what the method returns.
            return try {
                ticket = repo.beginCapture("photo", manifest.manifestId, tmp.absolutePath)
                val takePicture: suspend () -> Unit = {
                    onSaved.takePicture(tmp, onQueued, mainExecutor)
                }
                val onShutter: suspend () -> Unit = {
                    ticket?.let { repo.markShutter(it) }
                }
                val onFailure: suspend () -> Unit = {
                    repo.markCaptureFailed()
                }
                confirmed = coroutineScope {
                    lifecycleScope.capture(takePicture, onShutter, onFailure)
                }
                // Import runs on IO, and finishOnExit is set only once it has produced its result.
                withContext(Dispatchers.IO) {
                    importMedia(tmp, manifest, library, repo, confirmed, analysisExecutor)
                        .also { finishOnExit = true }
                }
            } catch (error: Exception) {
                // A 4xx response counts as a rejection, except timeouts, conflicts and rate limiting.
                val rejected = error is HttpStatusException && error.status in 400..499 &&
                    error.status !in setOf(408, 409, 429)
                withContext(Dispatchers.IO) {
                    // The error is rethrown after the discard, so callers still see the original
                    // failure.
                    library.discardCapture(tmp, manifest, repo, rejected)
                }
                throw error
            } finally {
                // Runs on both paths, but finishOnExit keeps finish from running after a failure.
                if (finishOnExit) confirmed?.let { repo.finish(it, true) }
            }
        } finally {
            // This runs whether the capture succeeded or failed, so the path is always cleared
            // from the active set.
            CameraExporter.activePaths.remove(tmp.absolutePath)
            ticket?.let { repo.parkCapture(it.id) }
        }
    }
}
