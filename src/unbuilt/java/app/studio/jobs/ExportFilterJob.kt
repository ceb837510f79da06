/*
 * Writes the exported bytes in the chosen format, then records export statistics once per distinct
 * state key and tracks the export on every call.
 */
package app.studio.jobs

import app.filter2.ImageFormat
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments

internal suspend fun exportFilterJob(
    writeExportBytes: suspend (ByteArray, ImageFormat) -> Unit,
    exportedBytes: ByteArray,
    snapshot: StudioUiState,
    stateKey: String,
    viewModel: StudioViewModel,
    adjustments: PhotoAdjustments,
    identityFreeExport: Boolean,
) {
    val application = viewModel.app
    writeExportBytes(exportedBytes, snapshot.exportFormat)
    // 同一状态只记录一次成功导出
    if (stateKey != viewModel.lastStateKey) {
        viewModel.lastStateKey = stateKey
        application.exportStats().recordSuccessfulExport(
            personIndependent = adjustments.personIndependent,
            identityFree = identityFreeExport,
        )
        // With an active pack, the usage is recorded with entitlements. Without one, only a
        // non-identity-free export uses up a free filter export, and an identity-free export
        // consumes nothing.
        val activeFilterPackId = viewModel.resolveActivePackId(adjustments)
        if (activeFilterPackId != null) {
            application.filterUsage().recordSuccessfulExport(
                adjustments.filterId,
                adjustments.strength,
                adjustments.zones,
                application.entitlements(),
                identityFreeExport,
            )
        } else if (!identityFreeExport) {
            application.freeExportQuota().consumeFreeFilterExport()
        }
    }
    // Tracking runs even when the same state is exported again.
    viewModel.trackExport(snapshot.projectId, adjustments, snapshot.composition)
}
