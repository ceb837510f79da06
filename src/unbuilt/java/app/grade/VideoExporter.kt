package app.grade

import android.content.Context
import app.cache.BackgroundTask
import app.common.ChangeFlag
import app.layout.adapter.Logger
import app.ui.dispatch.ComposeCallbackInvoker
import app.util.VideoEditChecker
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.filtercore.PhotoAdjustments
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

object VideoExporter {
    suspend fun exportVideo(context: Context, inputFile: File, adjustments: PhotoAdjustments, onProgress: ExportListener, markRunning: ComposeCallbackInvoker): File? {
        // Unsupported edits return null before any probing or directory creation, so there is
        // nothing to clean up.
        if (!VideoEditChecker.isSupported(adjustments)) {
            Logger.warn("This video uses unsupported masked/spatial edits")
            return null
        }
        val probe = withContext(Dispatchers.IO) {
            VideoProbeLambda(inputFile, 2).invoke(this)
        }
        val totalFrames = withContext(Dispatchers.Default) {
            BackgroundTask(probe, 4).invoke(this)
        }
        val recipe2 = (context.applicationContext as PelvaVanApplication).getRecipes()
        // A random UUID gives each export its own directory, so concurrent exports never share or
        // delete each other's output.
        val outputDir = File(context.cacheDir, "PelvaVanVideoExport-${UUID.randomUUID()}")
        val outputFile = File(outputDir, "PelvaVan.mp4")
        val cancellationFlag = ChangeFlag()
        return try {
            withContext(Dispatchers.IO) {
                VideoProbeLambda(outputDir, 0).invoke(this)
            }
            withContext(Dispatchers.Main) {
                ExportTask(context, totalFrames, markRunning, inputFile, recipe2, adjustments, onProgress, outputFile, cancellationFlag).invoke(this)
            }
        } catch (error: Throwable) {
            // Clean up the export directory only when the export failed
            withContext(NonCancellable + Dispatchers.IO) {
                // NonCancellable lets this cleanup run even when the failure is this coroutine's
                // own cancellation.
                VideoProbeLambda(outputDir, 1).invoke(this)
            }
            // Rethrow so the caller sees the original error. On success the directory is kept
            // because it holds the returned file.
            throw error
        }
    }
}
