package app.studio

import app.filter2.ExportFormat
import app.ixvorio.FeatureLimit
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments

/**
 * Encodes the bytes in the state's export format, charges the export limit
 * unless skipped, then logs the export.
 */
internal suspend fun exportTask(
    encode: suspend (ByteArray, ExportFormat) -> Unit,
    bytes: ByteArray,
    state: StudioUiState,
    skipConsume: Boolean,
    viewModel: StudioViewModel,
    adjustments: PhotoAdjustments
) {
    encode(bytes, state.exportFormat)
    // Reached only if encode returns normally, so a failed encode charges no export and logs
    // nothing.
    if (!skipConsume) {
        viewModel.exportLimiter.consume(FeatureLimit.Export)
    }
    viewModel.logExportAnalytics(state.projectId, adjustments, state.composition)
}
