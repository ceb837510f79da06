package app.grade

import android.content.Context
import app.util.VideoEditChecker
import app.video.export.VideoRenderContext
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.filtercore.PhotoAdjustments
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

object VideoExporter {
    suspend fun exportVideo(context: Context, sourceFile: File, adjustments: PhotoAdjustments, options: VideoRenderContext, onProgress: (Float) -> Unit): File {
        // Unsupported edits throw before any probing or directory creation, so there is nothing
        // to clean up.
        if (!VideoEditChecker.isSupported(adjustments)) {
            throw IllegalArgumentException("This video uses unsupported masked/spatial edits")
        }
        val probe = withContext(Dispatchers.IO, VideoProbeLambda(sourceFile, null, 2) as suspend CoroutineScope.() -> VideoSourceFormat)
        // The encoder bitrate: 12 Mbit/s at 1920x1080 and 30 fps, scaled by pixels and frame
        // rate and kept within 8..80 Mbit/s; a missing frame rate counts as 60 fps.
        val bitrate = withContext(Dispatchers.Default) {
            val fps = probe.framesPerSecond ?: 60.0
            (probe.width.toDouble() * probe.height / 2.0736E06 * 1.2E07 * fps / 30.0).coerceIn(8E06, 8E07).toInt()
        }
        val recipe2 = (context.applicationContext as PelvaVanApplication).getRecipes()
        // A random UUID gives each export its own directory, so concurrent exports never share or
        // delete each other's output.
        val outputDir = File(context.cacheDir, "PelvaVanVideoExport-${UUID.randomUUID()}")
        val outputFile = File(outputDir, "PelvaVan.mp4")
        val cancellationFlag = Ref.BooleanRef()
        return try {
            withContext(Dispatchers.IO, VideoProbeLambda(outputDir, null, 0) as suspend CoroutineScope.() -> Unit)
            withContext(Dispatchers.Main) {
                VideoExportStarter(context, bitrate, onProgress, sourceFile, recipe2, adjustments, options, outputFile, cancellationFlag).start()
            }
        } catch (error: Throwable) {
            // Clean up the export directory only when the export failed
            withContext(NonCancellable + Dispatchers.IO) {
                // NonCancellable lets this cleanup run even when the failure is this coroutine's
                // own cancellation.
                outputDir.deleteRecursively()
            }
            // Rethrow so the caller sees the original error. On success the directory is kept
            // because it holds the returned file.
            throw error
        }
    }
}
