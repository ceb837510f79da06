/*
 * Shows one FlowRow of chips for an export option, with one chip per format or per resolution. The
 * chip equal to the current state value is marked as selected. A tap is sent to the caller through
 * onChange as a StudioAction, and every chip is disabled while state.exporting is true.
 */
package app.ui.studio

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.studio.StudioUiState
import app.filter2.ExportResolution
import app.filter3.ImageCodec

/**
 * kind is fixed for each instance, so a row never switches between formats and resolutions.
 */
internal class FilterChipRowContent(
    private val kind: Byte,
    private val state: StudioUiState,
    private val onChange: (StudioAction) -> Unit,
) {
    // Kind 0 lists the export formats, any other kind the export resolutions.
    @Composable
    fun FlowRowScope.Content() {
        when (kind) {
            // Each click handler is remembered per onChange and option, so recomposition reuses
            // the same lambda. A new one is built only when the callback or the option changes.
            0.toByte() -> ImageCodec.SUPPORTED_FORMATS.forEach { format ->
                FilterChip(
                    selected = state.exportFormat == format,
                    onClick = remember(onChange, format) { onExportFormatSelected(onChange, format) },
                    label = { Text(format.name) },
                    modifier = Modifier.heightIn(min = 48.dp),
                    enabled = !state.exporting,
                )
            }

            else -> ExportResolution.entries.forEach { size ->
                FilterChip(
                    selected = state.exportSize == size,
                    onClick = remember(onChange, size) { onExportSizeSelected(onChange, size) },
                    label = { Text(size.label) },
                    modifier = Modifier.heightIn(min = 48.dp),
                    enabled = !state.exporting,
                )
            }
        }
    }
}
