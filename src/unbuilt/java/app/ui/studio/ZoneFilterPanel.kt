/*
 * Renders the studio panel for per-zone filters. It shows a spinner while segmentation runs, a
 * start prompt when there are no zones, and otherwise a zone list with a base entry, merge and
 * re-segment controls, and an editor for the selected zone. The panel only reads StudioUiState and
 * AppCatalog and sends every change out through its callbacks; the one local state it keeps is the
 * confirm-dialog flag. A null selectedZoneId means the base (global) entry is selected, and
 * ZoneRow and BaseZoneRow share the same selected styling.
 */
package app.ui.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.theme.PelvaVan

/**
 * The three views are checked in a fixed order: processing, then no zones, then the list. Each
 * early return stops the later branches from composing, so the list view can assume zones is
 * non-empty and segmentation is idle.
 */
@Composable
fun ZoneFilterPanel(
    state: StudioUiState,
    catalog: AppCatalog,
    pointer: PointerHandler,
    onAutoSegment: (Boolean) -> Unit,
    onToggleZone: (String) -> Unit,
    onMerge: () -> Unit,
    onSelectZone: (String?) -> Unit,
    onPickFilter: (String, String) -> Unit,
    onStrengthChange: (String, Float) -> Unit,
    onFollowBase: (String) -> Unit,
    onRemoveZone: (String) -> Unit,
    onStrengthChangeFinished: () -> Unit,
) {
    val palette = PelvaVan.palette
    // classicRevision is collected only to key the remember below, so the filter list is rebuilt
    // when the repository revision changes even if catalog is the same object. The `as` cast
    // throws if the application context is not an PelvaVanApplication.
    val classicRevision = (LocalContext.current.applicationContext as PelvaVanApplication)
        .filterRepository().classicRevision.collectAsState().value
    // Thumbnail source is every catalog filter except the ids that studioExcludedFilterIds returns
    // for this catalog. It is recomputed only when classicRevision or catalog changes, not on
    // every state update.
    val zonesList = remember(classicRevision, catalog) {
        val excluded = FilterPackRegistry.studioExcludedFilterIds(catalog)
        catalog.all.filter { it.id !in excluded }
    }
    val adjustments = state.adjustments
    // Null adjustments count as no zones, which sends the panel to the start prompt.
    val zones = adjustments?.zones ?: emptyList()
    // This is null when the base is selected or when selectedZoneId names a zone that is no longer
    // in the list, for example after removal; in both cases no editor section is drawn.
    val zone = zones.firstOrNull { it.id == state.selectedZoneId }
    // Keyed on sourceId, so switching to another source drops a pending confirm dialog.
    var showConfirm by remember(state.sourceId) { mutableStateOf(false) }
    // Runs on first composition and again whenever sourceId changes, passing false; the buttons
    // below pass true.
    LaunchedEffect(state.sourceId) {
        onAutoSegment(false)
    }
    // Confirming clears the flag before calling onAutoSegment(true). Dismissing or cancelling only
    // clears the flag, so no segmentation starts.
    if (showConfirm) {
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showConfirm = false
                    onAutoSegment(true)
                }) { Text(stringResource("重新识别")) }
            },
            dismissButton = {
                TextButton(onClick = { showConfirm = false }) { Text(stringResource("取消")) }
            },
            title = { Text(stringResource("重新识别？")) },
            text = { Text(stringResource("当前各区域的滤镜设置会被清除。")) },
        )
    }

    // Processing wins even when zones already exist: only the spinner is shown, and the return
    // skips the list.
    if (state.zoneProcessing) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp,
                color = palette.accent,
            )
            Text(
                stringResource("正在识别画面主体…"),
                color = palette.textSecondary,
                fontSize = 13.sp,
                modifier = Modifier.padding(top = 10.dp),
            )
        }
        return
    }
    // Start prompt, whose button is disabled while importing or exporting, mirroring the
    // re-segment button.
    if (zones.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                stringResource("自动识别天空、人物、植物、建筑等，分别加滤镜。"),
                color = palette.textSecondary,
                fontSize = 13.sp,
            )
            PrimaryButton(
                text = stringResource("开始识别"),
                enabled = !state.importing && !state.exporting,
                onClick = { onAutoSegment(true) },
            )
            // A blank error string is treated as no error; a non-blank one is passed through
            // stringResource before display.
            state.zoneError?.takeIf { it.isNotBlank() }?.let {
                Text(stringResource(it), color = palette.accent, fontSize = 12.sp)
            }
        }
        return
    }
    Column(
        modifier = Modifier.fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Header row: the hint takes the free width through weight(1f), pushing both buttons to
        // the right edge.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource("勾选多块可合并"),
                color = palette.textTertiary,
                fontSize = 11.sp,
                modifier = Modifier.weight(1f),
            )
            // 至少勾选两块才能合并
            OutlinedButton(
                onClick = onMerge,
                enabled = state.mergeSelectedZoneIds.size >= 2,
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
            ) { Text(stringResource("合并")) }
            // Confirmation is asked only when at least one zone has its own filter (followsBase
            // false), because only then is there a setting to lose. With two zones that both
            // follow the base, segmentation restarts at once; if one of them has a picked filter,
            // the dialog opens.
            OutlinedButton(
                onClick = {
                    if (zones.any { !it.followsBase }) showConfirm = true else onAutoSegment(true)
                },
                enabled = !state.importing && !state.exporting,
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
            ) { Text(stringResource("重新识别")) }
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The base entry counts as selected exactly when selectedZoneId is null, and tapping
            // it sends null.
            BaseZoneRow(selected = state.selectedZoneId == null, onClick = { onSelectZone(null) })
            // The label is chosen with followsBase checked first, so a base-following zone shows
            // that label whatever its filterID is. Otherwise "original" shows the no-filter label,
            // and any other id shows the catalog filter name, falling back to the raw filterID
            // when the catalog has no match.
            zones.forEach { z ->
                ZoneRow(
                    name = z.name.ifBlank { stringResource("区域") },
                    label = when {
                        z.followsBase -> stringResource("跟随基底")
                        z.filterID == "original" -> stringResource("不加滤镜")
                        else -> catalog.findFilter(z.filterID)?.name?.let { stringResource(it) } ?: z.filterID
                    },
                    selected = z.id == state.selectedZoneId,
                    checked = z.id in state.mergeSelectedZoneIds,
                    onToggle = { onToggleZone(z.id) },
                    onSelect = { onSelectZone(z.id) },
                )
            }
        }
        // Editor for the selected zone, whose title falls back to the generic zone name when the
        // zone name is blank.
        zone?.let { z ->
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource("给「%@」选滤镜", z.name.ifBlank { stringResource("区域") }),
                        color = palette.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.weight(1f))
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The follow-base button is hidden once the zone already follows the base.
                    if (!z.followsBase) TextButton(onClick = { onFollowBase(z.id) }) {
                        Text(stringResource("跟随基底"), color = palette.textSecondary)
                    }
                    // "original" is the filter id that stands for no filter; this button sends it
                    // through the same onPickFilter path as a thumbnail.
                    TextButton(onClick = { onPickFilter(z.id, "original") }) {
                        Text(
                            stringResource("不加滤镜"),
                            color = if (z.filterID == "original") palette.accent else palette.textSecondary,
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    // Removal is sent by id; when the removed zone was the selected one, zone
                    // becomes null on the next state and the editor disappears.
                    IconButton(onClick = { onRemoveZone(z.id) }) { Icon(EditorIcons.close(), null, tint = palette.textSecondary) }
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A thumbnail is marked selected only when the zone does not follow the base
                    // and the ids match. A base-following zone therefore shows no selected
                    // thumbnail even though its filterID still holds a value.
                    items(zonesList) { filter ->
                        FilterThumbnail(
                            filter = filter,
                            pointer = pointer,
                            state = state,
                            catalog = catalog,
                            selected = !z.followsBase && filter.id == z.filterID,
                            onClick = { onPickFilter(z.id, filter.id) },
                        )
                    }
                }
                // The strength slider only appears when the zone has its own filter. It covers
                // 0..1 shown as a percent, sends onStrengthChange on every move, and calls
                // onStrengthChangeFinished once when dragging ends.
                if (!z.followsBase) {
                    AdjustSlider(
                        stringResource("强度"), z.strength,
                        0f..1f,
                        SliderFormat::percent,
                        { onStrengthChange(z.id, it) },
                        onStrengthChangeFinished,
                    )
                } else {
                    // Shown in place of the slider while the zone follows the base; picking any
                    // thumbnail above switches the zone to its own filter.
                    Text(stringResource("这一块现在跟着基底走。选一款滤镜，它就只用这款滤镜。"),
                        color = palette.textTertiary, fontSize = 11.sp)
                }
            }
        }
        // In the list view the error is shown at the bottom of the scroll content, below the
        // editor.
        state.zoneError?.takeIf { it.isNotBlank() }?.let {
            Text(stringResource(it), color = palette.accent, fontSize = 11.sp,
                modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

/**
 * Each row has two independent tap targets. The left 38dp button toggles merge selection, and the
 * card selects the zone for editing, so a zone can be checked for merging without being selected
 * and the other way round.
 */
@Composable
fun ZoneRow(
    name: String, label: String, selected: Boolean, checked: Boolean,
    onToggle: () -> Unit, onSelect: () -> Unit,
) {
    val palette = PelvaVan.palette
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // 左侧勾选框：勾选用于合并
        IconButton(onClick = onToggle, modifier = Modifier.size(38.dp)) {
            // When the row is unchecked the button stays as an empty 38dp box, so the cards of
            // checked and unchecked rows line up.
            if (checked) Icon(EditorIcons.check(), null, Modifier.size(16.dp), tint = palette.accent)
        }
        // The card's background and border switch to the selected colours, and it takes all the
        // width left after the merge button.
        Row(
            modifier = Modifier.weight(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(if (selected) palette.selectedSurface else palette.surface)
                .border(1.dp, if (selected) palette.accent else palette.outline, RoundedCornerShape(12.dp))
                .pressClickable(0.98f, onSelect)
                .padding(12.dp, 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // widthIn(min = 44.dp) keeps very short names from collapsing, while the label takes
            // the remaining width and both ellipsize on one line.
            Text(name, color = palette.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.widthIn(min = 44.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(label, color = palette.textSecondary, fontSize = 11.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            // This trailing check marks the editing selection, separate from the merge check on
            // the left.
            if (selected) {
                Icon(EditorIcons.check(), null, Modifier.size(16.dp), tint = palette.accent)
            }
        }
    }
}

/** 基底条目：代表全局滤镜，不属于任何区域。 */
@Composable
fun BaseZoneRow(selected: Boolean, onClick: () -> Unit) {
    val palette = PelvaVan.palette
    // Uses the same card styling as ZoneRow but has no merge toggle, so the base cannot be checked
    // for merging. Its card starts at the left edge instead of after a 38dp toggle.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) palette.selectedSurface else palette.surface)
            .border(1.dp, if (selected) palette.accent else palette.outline, RoundedCornerShape(12.dp))
            .pressClickable(0.98f, onClick)
            .padding(12.dp, 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource("基底"), color = palette.textPrimary, fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.widthIn(min = 44.dp),
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        Text(
            stringResource("全局滤镜"), color = palette.textSecondary, fontSize = 11.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // The check appears only while the base is selected, matching ZoneRow's trailing check.
        if (selected) {
            Icon(
                EditorIcons.check(), null, Modifier.size(16.dp),
                tint = palette.accent,
            )
        }
    }
}
