/*
 * Builds a screen with two chips that switch between the user's saved presets and a searchable
 * grid of built-in filters. PresetsScreen only tracks which view is shown and passes every
 * callback through unchanged. FilterLibrary and MyPresets each keep their own dialog state in
 * remember, so switching views discards any open dialog or selection. No action runs on a tap
 * alone: applying a filter, saving, renaming, deleting and resetting each open a dialog first. The
 * matching callback fires only from that dialog's confirm button, after the dialog's state has
 * been cleared.
 */
package app.ui.presets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.FilterPreset
import app.filter.Era
import app.filter.FilterPackRegistry
import app.i18n.Localizer
import app.theme.PelvaVan
import app.theme.ThemeColors
import app.ui.I18n
import app.ui.clickable.FilterIcon
import app.ui.clickable.pressable
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.FilterCategory
import com.pelvavan.app.data.SavedPreset

/**
 * Lists the built-in filters in an adaptive grid, narrowed by query, category and era, and passes
 * a tapped preset to onApply only after the user confirms it in a dialog.
 */
@Composable
fun FilterLibrary(catalog: AppCatalog, onApply: (FilterPreset) -> Unit) {
    val colors = PelvaVan.palette
    val context = LocalContext.current
    // The cast requires the application context to be an PelvaVanApplication; any other Application
    // class throws ClassCastException here.
    val services = (context.applicationContext as PelvaVanApplication).remoteConfig
    // revision is used only as a remember key, so each new value from classicRevision rebuilds the
    // filtered list even though the filter never reads the value.
    val revision by services.classicRevision.collectAsState()
    var query by remember { mutableStateOf("") }
    var selectedCategory by remember { mutableStateOf<FilterCategory?>(null) }
    var selectedEra by remember { mutableStateOf<Era?>(null) }
    var selectedPreset by remember { mutableStateOf<FilterPreset?>(null) }
    val language = I18n.LocalStrings.current as Localizer

    // The list is recomputed only when one of these keys changes; language is a key because search
    // receives language::translate, so a change of language has to rebuild the result.
    val filters = remember(catalog, revision, query, selectedCategory, selectedEra, language) {
        val excludedIds = FilterPackRegistry.studioExcludedFilterIds(catalog)
        // A preset is kept only if the registry does not exclude its id, and a null selection
        // matches everything; with selectedEra null and selectedCategory X, every non-excluded
        // preset whose categories contain X stays, whatever its era.
        catalog.search(query, language::translate)
            .filter { preset ->
                preset.id !in excludedIds &&
                    (selectedCategory == null || selectedCategory in preset.categories) &&
                    (selectedEra == null || preset.era == selectedEra)
            }
    }
    // Cells grow with the font scale so tile text stays readable at large sizes.
    val cellWidth = 132.dp * LocalDensity.current.fontScale.coerceAtLeast(1f)
    // Adaptive fits as many columns of at least cellWidth as the width allows; at fontScale 0.85
    // coerceAtLeast keeps 132.dp, while at 1.5 cells grow to 198.dp and fewer columns fit.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(cellWidth),
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
        contentPadding = PaddingValues(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Keying by id keeps tile identity stable when the list is recomputed; the lazy grid
        // throws if two presets share an id.
        items(filters, key = { it.id }) { preset ->
            FilterTile(
                preset = preset,
                onClick = { selectedPreset = preset }
            )
        }
    }
    // Copying the state into a local enables the non-null smart cast and lets the dialog lambdas
    // keep this preset after selectedPreset is set back to null.
    val preset = selectedPreset
    if (preset != null) {
        // The confirm button clears the selection before calling onApply, so the dialog closes
        // whatever onApply does next.
        AlertDialog(
            onDismissRequest = { selectedPreset = null },
            confirmButton = {
                TextButton(onClick = {
                    selectedPreset = null
                    onApply(preset)
                }) { Text(I18n.stringResource(currentComposer, 0, "使用滤镜")) }
            },
            dismissButton = { TextButton(onClick = { selectedPreset = null }) { Text(I18n.stringResource(currentComposer, 0, "取消")) } },
            title = { Text(preset.name) },
            text = { Text(I18n.stringResource(currentComposer, 0, preset.subtitle), color = colors.secondary) },
        )
    }
}

/**
 * Draws one grid tile: a thumbnail over three text lines, each text capped at two lines with an
 * ellipsis, with the whole column as the press target.
 */
@Composable
fun FilterTile(preset: FilterPreset, onClick: () -> Unit) {
    val colors = PelvaVan.palette
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pressable(0.98f, onClick),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start
    ) {
        FilterIcon(
            preset,
            Modifier
                .fillMaxWidth()
                .aspectRatio(0.95f)
                .clip(RoundedCornerShape(8.dp)),
            8
        )
        // englishName is shown as stored, while the two lines below go through localized.
        Text(
            preset.englishName,
            color = colors.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            I18n.stringResource(currentComposer, 0, preset.name),
            color = colors.secondary,
            fontSize = 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            I18n.stringResource(currentComposer, 0, preset.subtitle),
            color = colors.secondary,
            fontSize = 12.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Shows a header with save and reset actions above the saved presets, and drives the create,
 * rename, delete and reset dialogs; each callback runs only from its dialog's confirm button.
 */
@Composable
fun MyPresets(
    presets: List<SavedPreset>,
    catalog: AppCatalog,
    onApply: (SavedPreset) -> Unit,
    onRename: (SavedPreset, String) -> Unit,
    onDelete: (SavedPreset) -> Unit,
    onSave: (String) -> Unit,
    canSave: Boolean,
    activePresetId: String?,
    onReset: () -> Unit
) {
    val colors = PelvaVan.palette
    // A non-null value means the rename dialog is open for that preset.
    var renamingPreset by remember { mutableStateOf<SavedPreset?>(null) }
    var creatingPreset by remember { mutableStateOf(false) }
    // The create and rename dialogs share this text; it is cleared before creating and filled with
    // the preset's current name before renaming.
    var presetName by remember { mutableStateOf("") }
    // A non-null value holds the preset waiting for delete confirmation.
    var pendingDelete by remember { mutableStateOf<SavedPreset?>(null) }
    var confirmReset by remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Placing the header inside the LazyColumn as its first item makes it scroll away with the
        // list.
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // When canSave is false the create dialog cannot be opened from here.
                TextButton(
                    enabled = canSave,
                    onClick = {
                        presetName = ""
                        creatingPreset = true
                    }
                ) { Text(I18n.stringResource(currentComposer, 0, "保存预设"), color = colors.primary) }
                TextButton(onClick = { confirmReset = true }) { Text(I18n.stringResource(currentComposer, 0, "同步预设"), color = colors.secondary) }
            }
        }
        // Presets are keyed by id; duplicate ids make the lazy list throw.
        items(presets, key = { it.id }) { preset ->
            PresetListContent(
                preset = preset,
                colors = colors,
                catalog = catalog,
                active = preset.id == activePresetId,
                onApply = { onApply(preset) },
                onRename = {
                    presetName = preset.name
                    renamingPreset = preset
                },
                onDelete = { pendingDelete = preset },
            )
        }
    }

    // One dialog serves both modes: renamingPreset decides which callback runs on confirm, and
    // creatingPreset only chooses the title.
    if (creatingPreset || renamingPreset != null) {
        AlertDialog(
            onDismissRequest = {
                creatingPreset = false
                renamingPreset = null
            },
            confirmButton = {
                TextButton(onClick = {
                    val editing = renamingPreset
                    if (editing != null) {
                        // presetName is passed exactly as typed; nothing here trims it or rejects
                        // an empty name.
                        onRename(editing, presetName)
                    } else if (canSave) {
                        // canSave is checked again because it may have turned false while the
                        // dialog was open; in that case confirming just closes the dialog without
                        // saving.
                        onSave(presetName)
                    }
                    creatingPreset = false
                    renamingPreset = null
                }) { Text(I18n.stringResource(currentComposer, 0, "保存")) }
            },
            dismissButton = {
                TextButton(onClick = {
                    creatingPreset = false
                    renamingPreset = null
                }) { Text(I18n.stringResource(currentComposer, 0, "取消")) }
            },
            title = { Text(if (creatingPreset) I18n.stringResource(currentComposer, 0, "保存预设") else I18n.stringResource(currentComposer, 0, "编辑名称")) },
            text = {
                OutlinedTextField(
                    value = presetName,
                    onValueChange = { presetName = it },
                    singleLine = true
                )
            },
        )
    }
    // Captured locally so the confirm lambda deletes the preset shown in the dialog, even though
    // pendingDelete is cleared before onDelete runs.
    val toDelete = pendingDelete
    if (toDelete != null) {
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = { TextButton(onClick = { pendingDelete = null; onDelete(toDelete) }) { Text(I18n.stringResource(currentComposer, 0, "删除")) } },
            dismissButton = { TextButton(onClick = { pendingDelete = null }) { Text(I18n.stringResource(currentComposer, 0, "取消")) } },
            title = { Text(I18n.stringResource(currentComposer, 0, "删除预设？")) },
            text = { Text(toDelete.name) },
        )
    }
    // Reset is guarded by its own dialog, and onReset runs only after confirmReset has been
    // cleared.
    if (confirmReset) {
        AlertDialog(
            onDismissRequest = { confirmReset = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmReset = false
                    onReset()
                }) { Text(I18n.stringResource(currentComposer, 0, "同步")) }
            },
            dismissButton = { TextButton(onClick = { confirmReset = false }) { Text(I18n.stringResource(currentComposer, 0, "取消")) } },
            title = { Text(I18n.stringResource(currentComposer, 0, "同步预设")) },
            text = { Text(I18n.stringResource(currentComposer, 0, "仅将当前账户的预设参数上传到你的账户，并载入云端预设。照片不会上传；裁剪和分区蒙版仅保存在本机。")) },
        )
    }
}

/**
 * Top-level presets screen that opens on the saved-presets view and passes its callbacks to
 * whichever of the two views is shown.
 */
@Composable
fun PresetsScreen(
    catalog: AppCatalog,
    onApplyFilter: (FilterPreset) -> Unit,
    presets: List<SavedPreset>,
    onApplyPreset: (SavedPreset) -> Unit,
    onRenamePreset: (SavedPreset, String) -> Unit,
    onDeletePreset: (SavedPreset) -> Unit,
    onSavePreset: (String) -> Unit,
    canSave: Boolean,
    activePresetId: String?,
    onReset: () -> Unit
) {
    // Remembered only while PresetsScreen stays in composition; if it is recreated, the screen
    // returns to the presets view.
    var showMyPresets by remember { mutableStateOf(true) }
    val colors = PelvaVan.palette
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The two chips act as a single toggle, so exactly one of them is selected at any
            // time.
            FilterChip(
                selected = !showMyPresets,
                onClick = { showMyPresets = false },
                label = { Text("Filter") }
            )
            FilterChip(
                selected = showMyPresets,
                onClick = { showMyPresets = true },
                label = { Text("Presets") }
            )
        }
        // Only one branch is composed at a time, so switching views drops the other branch's
        // remembered state, including its open dialogs.
        if (showMyPresets) {
            MyPresets(
                presets = presets,
                catalog = catalog,
                onApply = onApplyPreset,
                onRename = onRenamePreset,
                onDelete = onDeletePreset,
                onSave = onSavePreset,
                canSave = canSave,
                activePresetId = activePresetId,
                onReset = onReset
            )
        } else {
            // Filters are applied through onApplyFilter, separately from onApplyPreset, which
            // applies saved presets.
            FilterLibrary(catalog, onApplyFilter)
        }
    }
}

/**
 * One saved preset: its filter's icon, its name and filter, and the use, rename and delete actions;
 * the preset in use is named in the accent colour.
 */
@Composable
fun PresetListContent(
    preset: SavedPreset,
    colors: ThemeColors,
    catalog: AppCatalog,
    active: Boolean,
    onApply: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit
) {
    val filter = catalog.app(preset.adjustments.filterId)
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (filter != null) FilterIcon(filter, Modifier.size(48.dp), 8)
            Column(Modifier.weight(1f)) {
                Text(preset.name, color = if (active) colors.accent else colors.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                Text(filter?.displayName ?: preset.adjustments.filterId, color = colors.textSecondary, fontSize = 12.sp)
            }
        }
        Row {
            TextButton(onClick = onApply) { Text(I18n.stringResource(currentComposer, 0, "使用预设")) }
            TextButton(onClick = onRename) { Text(I18n.stringResource(currentComposer, 0, "编辑名称")) }
            TextButton(onClick = onDelete) { Text(I18n.stringResource(currentComposer, 0, "删除"), color = colors.danger) }
        }
    }
}
