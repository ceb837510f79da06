/*
 * Builds the body of a lazy list of saved presets: when invoked with a LazyListScope, it adds one
 * header item, an extra item when the list is empty, then one row per preset. The header holds
 * three fixed text lines, a wrapping row of filter chips tied to the shared selection, expansion
 * and filter states, and an optional title line. Each preset row is drawn by PresetListItem, which
 * receives the repository, the sort, selection and loading states and the filter callback from
 * this list.
 */
package app.ui.presets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.FilterChipRow
import app.theme.Palette
import app.ui.LabelContent
import app.ui.labelContent
import app.video.capture.ListItemNoOpHandler
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.SavedPreset

class PresetListContent(
    private val presets: List<SavedPreset>,
    private val colors: Palette,
    private val title: String?,
    private val onPresetClick: (SavedPreset) -> Unit,
    private val isExpanded: Boolean,
    private val onDismiss: () -> Unit,
    private val selectedPreset: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val filterState: MutableState<Any?>,
    private val repository: AppCatalog,
    private val onFilterSelect: (Any?) -> Unit,
    private val sortState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    /**
     * All header content sits in a single item, so it scrolls as one block above the preset rows.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            Text(
                text = labelContent("我的预设"),
                color = colors.textPrimary,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = labelContent("预设保存在本机"),
                modifier = Modifier.padding(top = 6.dp),
                color = colors.textSecondary,
                fontSize = 13.sp,
            )
            Text(
                text = labelContent("照片和编辑过程不会上传。"),
                modifier = Modifier.padding(top = 4.dp),
                color = colors.textMuted,
                fontSize = 12.sp,
            )
            // Chips wrap onto new lines when the width runs out, with 10 dp between chips and 4 dp
            // between lines.
            FlowRow(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                FilterChipRow(
                    onPresetClick = onPresetClick,
                    isExpanded = isExpanded,
                    onDismiss = onDismiss,
                    selectedPreset = selectedPreset,
                    expandedState = expandedState,
                    filterState = filterState
                )
            }
            // Optional status line under the header
            if (title != null) {
                Text(
                    text = labelContent(title),
                    modifier = Modifier.padding(top = 10.dp),
                    color = colors.textAccent,
                    fontSize = 13.sp,
                )
            }
        }
        // Only an empty list gets this extra item. The items call below then has a count of zero
        // and adds nothing, so the two never show together.
        if (presets.isEmpty()) {
            scope.item {
                LabelContent(colors)
            }
        }
        scope.items(
            count = presets.size,
            key = { index -> presets[index].id },
            contentType = ListItemNoOpHandler(presets, 9),
            itemContent = { index -> PresetListItem(
                presets = presets,
                catalog = repository,
                theme = colors,
                compact = isExpanded,
                onSelect = onFilterSelect,
                rename = sortState as MutableState<SavedPreset?>,
                editText = selectedPreset as MutableState<String>,
                exportTarget = loadingState as MutableState<SavedPreset?>
            )(this, index, currentComposer, 0) }
        )
    }
}
