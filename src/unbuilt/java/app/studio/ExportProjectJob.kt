/*
 * Saves rendered bytes to the gallery in the configured export format and consumes export quota
 * only when notifyExport is false. It then logs analytics and calls finishExport on the main
 * dispatcher.
 */
package app.studio

import android.app.Application
import app.filter3.MediaSaver
import app.ixvorio.FeatureLimit
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StudioViewModel.exportProjectJob(
    imageBytes: ByteArray,
    exportConfig: StudioUiState,
    notifyExport: Boolean,
    outputPath: String,
    project: StudioProject,
    requestId: Long,
) {
    MediaSaver.saveBytesToGallery(getApplication<Application>(), imageBytes, exportConfig.exportFormat)
    if (!notifyExport) exportLimiter.consume(FeatureLimit.Export)
    logExportAnalytics(outputPath, project.adjustments, project.composition)
    // Runs only after the gallery save has returned.
    withContext(Dispatchers.Main) {
        finishExport(requestId, outputPath)
    }
}
