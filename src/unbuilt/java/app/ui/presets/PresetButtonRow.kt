/*
 * Lays out three text buttons for one saved preset inside a wrapping row: apply, select and
 * delete. All three share a 48 dp minimum height and are disabled together while isLocked is true.
 * Each click handler is remembered, so it is rebuilt only when its keys change.
 */
package app.ui.presets

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Palette
import com.pelvavan.app.data.SavedPreset

@Composable
fun FlowRowScope.PresetButtonRow(
    isLocked: Boolean,
    onAction: (SavedPreset) -> Unit,
    preset: SavedPreset,
    applyState: MutableState<Any?>,
    editState: MutableState<Any?>,
    deleteState: MutableState<Any?>,
    colors: Palette,
) {
    // This handler is rebuilt when either the callback or the preset changes; the other two key on
    // the preset alone.
    TextButton(
        onClick = remember(onAction, preset) { ApplyPresetAction(onAction, preset) },
        modifier = Modifier.heightIn(min = 48.dp),
        enabled = !isLocked,
        content = ComposableLambdaSource.applyLabel,
    )
    TextButton(
        onClick = remember(preset) { SelectPresetAction(preset, applyState, editState) },
        modifier = Modifier.heightIn(min = 48.dp),
        enabled = !isLocked,
        content = ComposableLambdaSource.selectLabel,
    )
    TextButton(
        onClick = remember(preset) { SetPresetStateAction(preset, deleteState) },
        modifier = Modifier.heightIn(min = 48.dp),
        enabled = !isLocked,
        content = { DeleteButtonLabel(isLocked, colors) },
    )
}
