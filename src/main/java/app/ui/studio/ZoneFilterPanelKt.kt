/*
 * Draws the studio's per-zone filter panel. It shows a spinner while zones are being detected, a
 * start prompt when there are no zones, and otherwise a zone checklist with merge and reset
 * actions plus an editor for the selected zone. ZoneFilterPanel reads all data from StudioUiState
 * and reports every user action through its callback parameters. The only state it keeps itself is
 * the reset-confirmation flag. ZoneRow draws one zone line, with a merge checkbox that works apart
 * from the tap that selects the zone.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.KeyboardArrowRight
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
import com.pelvavan.filtercore.FilterZone
import app.studio.jobs.StudioUiState
import app.theme.PelvaVan
import app.i18n.localized as translate
import app.i18n.localizedFormat as translateFormat
import app.ui.clickable.PrimaryButton as StudioButton
import app.ui.clickable.pressable as pressClickable

/**
 * Picks one of three layouts in a fixed order: processing, then empty, then populated. Each early
 * return ends the composable, so only one layout is ever drawn per pass.
 */
@Composable
fun ZoneFilterPanel(
    uiState: StudioUiState,
    catalog: AppCatalog,
    session: FilterThumbnails,
    onAutoDetect: (Boolean) -> Unit,
    onZoneToggle: (FilterZone) -> Unit,
    onMergeClick: () -> Unit,
    onZoneSelect: (FilterZone) -> Unit,
    onFilterPick: (FilterZone, String) -> Unit,
    onStrengthChange: (FilterZone, Float) -> Unit,
    onFollowBase: (FilterZone) -> Unit,
    onZoneDelete: (FilterZone) -> Unit,
    onStrengthChangeFinished: () -> Unit,
) {
    val colors = PelvaVan.palette
    val context = LocalContext.current
    val remoteConfig = (context.applicationContext as PelvaVanApplication).remoteConfig
    // Collecting classicRevision as state makes a revision change recompose the panel, so the
    // remember below re-runs.
    val classicRevision by remoteConfig.classicRevision.collectAsState()
    // getAll is re-run only when the catalog instance or classicRevision changes. The revision
    // value is used purely as a remember key and is not passed to the catalog.
    val catalogs = remember(catalog, classicRevision) { catalog.getAll() }

    // Null adjustments count as an empty zone list, which selects the empty-state layout further
    // down.
    val zones = uiState.adjustments?.zones ?: emptyList()
    // Null when selectedZoneId matches no zone, for example right after that zone is deleted. In
    // that case the editor block below is skipped.
    val selectedZone = zones.find { it.id == uiState.selectedZoneId }

    // 重新识别前的确认
    var showRedetectConfirm by remember(uiState.projectId) { mutableStateOf(false) }
    // Runs on first composition and again whenever projectId changes, calling onAutoDetect with
    // false. The start button and a confirmed reset call it with true instead.
    LaunchedEffect(uiState.projectId) {
        onAutoDetect(false)
    }

    // Confirming first closes the dialog and then calls onAutoDetect(true). Cancel and outside
    // dismissal only close it.
    if (showRedetectConfirm) {
        AlertDialog(
            onDismissRequest = { showRedetectConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showRedetectConfirm = false
                    onAutoDetect(true)
                }) { Text(translate("好")) }
            },
            dismissButton = {
                TextButton(onClick = { showRedetectConfirm = false }) { Text(translate("取消")) }
            },
            title = { Text(translate("重新识别")) },
            text = { Text(translate("当前的区域和各自的滤镜会被清除。")) }
        )
    }

    // While zoneProcessing is set, only the spinner and its caption are composed. The return skips
    // both the empty prompt and the zone list.
    if (uiState.zoneProcessing) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = colors.accent,
                strokeWidth = 2.dp
            )
            Text(
                translate("正在识别画面主体…"),
                modifier = Modifier.padding(top = 10.dp),
                color = colors.textSecondary, fontSize = 13.sp
            )
        }
        return
    }

    // Reached only when processing has finished and there are no zones.
    if (zones.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                translate("自动识别天空、人物、植物、建筑等，分别加滤镜。"),
                color = colors.textSecondary, fontSize = 13.sp
            )
            // Disabled while an import or export is running, the same condition used by the reset
            // button.
            StudioButton(
                translate("开始识别"),
                enabled = !uiState.importing && !uiState.exporting,
                onClick = { onAutoDetect(true) }
            )
            // A null or blank zoneMessage is not shown. A non-blank one is passed through
            // translate as its lookup key.
            uiState.zoneMessage?.takeIf { it.isNotBlank() }?.let {
                Text(translate(it), color = colors.accent, fontSize = 12.sp)
            }
        }
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                translate("勾选多块可合并"),
                color = colors.muted,
                fontSize = 11.sp,
                modifier = Modifier.weight(1f)
            )
            // Needs at least two checked zone ids. With one checked zone the button stays
            // disabled, since there is nothing to merge it with.
            OutlinedButton(
                onClick = onMergeClick,
                enabled = uiState.zoneMergeChecked.size >= 2,
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)
            ) {
                Text(translate("合并"))
            }
            // This layout is reached only with a non-empty zone list, so a tap here sets
            // showRedetectConfirm. Detection then waits for the dialog's confirmation.
            OutlinedButton(
                onClick = {
                    if (zones.isNotEmpty()) showRedetectConfirm = true else onAutoDetect(true)
                },
                enabled = !uiState.importing && !uiState.exporting,
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)
            ) {
                Text(translate("重置"))
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows keep the order of the zones list, and each row's callbacks capture that row's
            // own zone.
            for (zone in zones) {
                val name = zone.name.ifBlank { translate("区域") }
                // The label cases are checked in order, so followsBase wins over filterID. A zone
                // that follows the base and has filterID "original" shows the follow-base label.
                // For other ids the catalog name is translated, and the raw filterID is shown when
                // catalog.app or its name is null.
                val desc = when {
                    zone.followsBase -> translate("跟随基底")
                    zone.filterID == "original" -> translate("不加滤镜")
                    else -> catalog.app(zone.filterID)?.name?.let { translate(it) } ?: zone.filterID
                }
                // The merge check comes from zoneMergeChecked by id and is independent of which
                // zone is selected.
                val isChecked = zone.id in uiState.zoneMergeChecked
                ZoneRow(
                    name = name,
                    state = desc,
                    selected = zone.id == uiState.selectedZoneId,
                    checked = isChecked,
                    onToggle = { onZoneToggle(zone) },
                    onClick = { onZoneSelect(zone) }
                )
            }
        }

        // 选中区域的控制
        if (selectedZone != null) {
            // Shown only for a zone that is still present in the current list, as resolved by
            // selectedZone above.
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val zoneName = selectedZone.name.ifBlank { translate("区域") }
                    Text(
                        translateFormat("给「%@」选滤镜", zoneName),
                        fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = colors.text,
                        modifier = Modifier.weight(1f)
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Hidden when the zone already follows the base, because the action would have
                    // no effect there.
                    if (!selectedZone.followsBase) {
                        TextButton(onClick = { onFollowBase(selectedZone) }) {
                            Text(translate("跟随基底"), color = colors.accent)
                        }
                    }
                    // Picking "original" goes through the same onFilterPick path as a catalog
                    // filter. The label is accent-coloured when it is the zone's current filter.
                    TextButton(onClick = { onFilterPick(selectedZone, "original") }) {
                        Text(
                            translate("不加滤镜"),
                            color = if (selectedZone.filterID == "original") colors.accent else colors.textSecondary
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    // Removal is sent by id; the zone editor disappears with the removed zone.
                    IconButton(onClick = { onZoneDelete(selectedZone) }) {
                        Icon(Icons.Outlined.Close, contentDescription = null, tint = colors.textSecondary)
                    }
                }

                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A card is highlighted only when the zone does not follow the base and the
                    // card's id equals filterID. A follow-base zone therefore shows no highlighted
                    // card, even if its stored filterID matches one.
                    items(catalogs) { filter ->
                        FilterThumbnailCard(filter, session, null, !selectedZone.followsBase && filter.id == selectedZone.filterID, false) {
                            onFilterPick(selectedZone, filter.id)
                        }
                    }
                }

                // A follow-base zone shows a hint instead of the strength track. Picking a card
                // calls onFilterPick, which gives the zone that single filter.
                if (selectedZone.followsBase) {
                    Text(
                        translate("这一块现在跟着基底走。选一款滤镜，它就只用这款滤镜。"),
                        color = colors.muted, fontSize = 11.sp
                    )
                } else {
                    // Strength runs from 0 to 2. Each change calls onStrengthChange with the zone,
                    // and onStrengthChangeFinished is passed through unchanged as the finish
                    // callback.
                    StudioValueTrack(
                        label = translate("强度"),
                        value = selectedZone.strength,
                        range = 0f..2f,
                        onValueChange = { onStrengthChange(selectedZone, it) },
                        onValueChangeFinished = onStrengthChangeFinished
                    )
                }
            }
        }

        // Uses the same non-blank rule as the empty layout, here placed after the zone list and
        // editor.
        uiState.zoneMessage?.takeIf { it.isNotBlank() }?.let {
            Text(
                translate(it),
                color = colors.accent,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp)
            )
        }
    }
}

/**
 * The left icon button only calls onToggle, for merge checking. The rounded area calls onClick,
 * for selection. Selection changes the fill, the border colour and shows a trailing arrow, while
 * checking only tints the icon.
 */
@Composable
fun ZoneRow(
    name: String, state: String, selected: Boolean, checked: Boolean,
    onToggle: () -> Unit, onClick: () -> Unit
) {
    val colors = PelvaVan.palette
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onToggle,
            modifier = Modifier.size(38.dp)
        ) {
            Icon(Icons.Outlined.CheckCircle, contentDescription = null,
                tint = if (checked) colors.accent else colors.border)
        }
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(if (selected) colors.selectedBg else colors.bg)
                .border(1.dp, if (selected) colors.accent else colors.border, RoundedCornerShape(12.dp))
                .pressClickable(0.98f, onClick)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The name has no weight, so Row measures it first, at least 44dp wide. The state text
            // then fills whatever width is left, and both cut overflow with an ellipsis on one
            // line.
            Text(name, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = colors.text,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.widthIn(min = 44.dp))
            Text(state, fontSize = 11.sp, color = colors.textSecondary,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f))
            // The arrow is composed only for the selected row, marking the zone the editor below
            // applies to.
            if (selected) Icon(Icons.Outlined.KeyboardArrowRight, contentDescription = null,
                modifier = Modifier.size(16.dp), tint = colors.accent)
        }
    }
}
