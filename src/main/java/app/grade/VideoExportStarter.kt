package app.grade

import app.filter2.RecipeRepository
import app.video.export.VideoExportJob
import app.video.export.VideoRenderContext

import android.content.Context

import com.pelvavan.filtercore.PhotoAdjustments

import java.io.File
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.coroutineScope

class VideoExportStarter(
    private val context: Context,
    private val bitrate: Int,
    private val progress: (Float) -> Unit,
    private val outputFile: File,
    private val filters: RecipeRepository,
    private val adjustments: PhotoAdjustments,
    private val source: VideoRenderContext,
    private val tempFile: File,
    private val cancelled: Ref.BooleanRef,
) {
    suspend fun start(): File {
        // coroutineScope owns the progress coroutine that export launches. It returns only after that
        // child ends, which export ensures by cancelling it in its finally block.
        return coroutineScope {
            VideoExportJob(
                context,
                bitrate,
                progress,
                outputFile,
                filters,
                adjustments,
                source,
                tempFile,
                cancelled,
            ).export(this)
        }
    }
}
