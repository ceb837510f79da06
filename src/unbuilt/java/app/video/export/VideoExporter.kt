/*
 * Exports a filtered video into a fresh cache directory. exportVideo first rejects edits that
 * VideoEditSupport does not allow and counts the frames of the probed input. It then prepares the
 * directory, runs a PhotoFilterJob on the main dispatcher and returns that job's file. On any
 * failure, the directory step with mode 1 runs before the error is rethrown.
 */
package app.video.export

import android.content.Context
import app.edits.VideoEditSupport
import app.media.FrameCountTask
import app.progress.ExportProgressListener
import app.compose.adapters.MultiRoleAdapter
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

object VideoExporter {
    suspend fun exportVideo(
        context: Context,
        file: File,
        adjustments: PhotoAdjustments,
        renderConfig: RenderConfig,
        dispatcher: ExportProgressListener
    ): File? {
        // For unsupported edits the method returns null instead of a file.
        if (!VideoEditSupport.isSupported(adjustments)) {
            MultiRoleAdapter.throwIllegalArgumentMessage("This video uses unsupported masked/spatial edits")
            return null
        }

        val probe = withContext(Dispatchers.IO, TempFileStep(file, null, 2))
        // This frame count is passed to the job as its index.
        val total: Int = withContext(Dispatchers.Default, FrameCountTask(probe, null, 5))
        val backdrop = (context.applicationContext as PelvaVanApplication).renderResources()
        // A random UUID gives every call its own directory, so two exports never share output
        // paths.
        val directory = File(context.cacheDir, "MosscrestVideoExport-" + UUID.randomUUID())
        val output = File(directory, "Mosscrest.mp4")
        val request = a.zc.af()
        // This is always false, so the failure cleanup below always runs. A successful export
        // leaves the directory in place for the returned file.
        val keepDirectory = false

        return try {
            withContext(Dispatchers.IO, TempFileStep(directory, null, 0))
            withContext(Dispatchers.Main.immediate) {
                PhotoFilterJob(
                    context = context,
                    index = total,
                    source = dispatcher,
                    file = file,
                    repository = backdrop,
                    adjustments = adjustments,
                    renderConfig = renderConfig,
                    outputFile = output,
                    request = request
                ).start()
            }
        } catch (error: Throwable) {
            // Cleanup must finish even when the export was cancelled.
            if (!keepDirectory) {
                // Catching Throwable also catches CancellationException; this step still runs in
                // that case, and the caught error is then rethrown unchanged.
                withContext(NonCancellable + Dispatchers.IO, TempFileStep(directory, null, 1))
            }
            throw error
        }
    }
}
