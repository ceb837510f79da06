package app.grade

import app.filters.FilterPreset

import android.content.Context

import com.pelvavan.filtercore.PhotoAdjustments

import java.io.File

import kotlinx.coroutines.coroutineScope

class VideoExportStarter(
    private val context: Context,
    private val generation: Int,
    private val progress: (Float) -> Unit,
    private val outputFile: File,
    private val filters: FilterPreset,
    private val adjustments: PhotoAdjustments,
    private val source: ExportSource,
    private val tempFile: File,
    private val cancelled: a.yc.af,
) {
    suspend fun start(): File {
        // coroutineScope owns the progress coroutine that run launches. It returns only after that
        // child ends, which run ensures by cancelling it in its finally block.
        return coroutineScope {
            VideoExportJob(
                context,
                generation,
                progress,
                outputFile,
                filters,
                adjustments,
                source,
                tempFile,
                cancelled,
            ).run(this)
        }
    }
}
