/*
 * Builds the Compose controls for the photo studio editor: value sliders, category and tool
 * buttons, and the effect, grade, portrait, heart-sticker and preset panels. Each panel receives
 * the current adjustment values from its caller. While a slider is dragged it emits a whole
 * updated copy through onChange, and it calls onCommit when the gesture ends or a reset is tapped.
 * Every slider goes through StudioValueTrack, which maps a value in its range to a 0..1 slider
 * position and back. Purely visual choices, such as the selected effect or grade parameter, the
 * histogram toggle and the sticker menu, live in remembered local state, and LaunchedEffect blocks
 * scroll the chip rows to follow the selection. categoryIcon and categoryTitle turn a
 * StudioCategory into its icon and label key.
 */
package app.ui.studio

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.Contrast
import androidx.compose.material.icons.outlined.CropRotate
import androidx.compose.material.icons.outlined.Face
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.data.SavedPreset as StudioPreset
import app.histogram.HistogramData
import app.i18n.localized
import app.i18n.localizedFormat
import app.studio.jobs.StudioUiState as StudioState
import app.ui.studio.ToolCategory as StudioCategory
import app.theme.PelvaVan
import app.ui.clickable.motionEnabled
import app.ui.clickable.pressable
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlin.math.pow

/**
 * The vector has a 24 dp default size and a 24 by 24 viewport. It is drawn with stroke only, at
 * 1.7 units. Each subpath is one large SVG arc of radius 5.3 whose end point sits 0.01 units from
 * its start. An arc that ends exactly where it starts is not drawn at all, so this small gap is
 * what lets each circle show almost in full. The three circles start at (12, 2.5), (7.5, 10.2) and
 * (16.5, 10.2).
 */
val StudioFiltersIcon: ImageVector = ImageVector.Builder("StudioFilters", 24.dp, 24.dp, 24f, 24f)
    .addPath(
        pathData = PathParser()
            .parsePathString("M12,2.5a5.3,5.3 0,1 0,0.01 0M7.5,10.2a5.3,5.3 0,1 0,0.01 0M16.5,10.2a5.3,5.3 0,1 0,0.01 0")
            .toNodes(),
        fill = null,
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 1.7f,
    )
    .build()

/**
 * Fixed display order of the studio categories. This is a plain list, so its positions are
 * independent of the enum ordinals that categoryIcon and categoryTitle switch on.
 */
val studioCategories: List<StudioCategory> = listOf(
    StudioCategory.Filter,
    StudioCategory.Effect,
    StudioCategory.Portrait,
    StudioCategory.Zone,
    StudioCategory.Creative,
    StudioCategory.Grade,
    StudioCategory.Crop,
)

/**
 * Compact slider row with the label on the left and the caller-formatted value on the right. It
 * has no reset and is always enabled. It uses StudioValueTrack's default power of 1, so the thumb
 * moves linearly with the value.
 */
@Composable
fun AdjustSlider(
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    format: (Float) -> String,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    val palette = PelvaVan.palette
    Column {
        Row(Modifier.fillMaxWidth()) {
            Text(label, Modifier.weight(1f), color = palette.text, fontSize = 13.sp)
            Text(format(value), color = palette.accent, fontSize = 12.sp, fontFamily = FontFamily.Monospace)
        }
        StudioValueTrack(label, value, range, onValueChange, onValueChangeFinished)
    }
}

/**
 * Labelled slider with a reset button, the building block of the effect and grade panels. When
 * enabled is false the label and value text switch to the muted colour and the track is disabled.
 * The reset IconButton is given no enabled flag, so it stays clickable either way. The caller
 * decides what reset means, usually an onChange to zero followed by onCommit.
 */
@Composable
fun AdjustmentControl(
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    format: (Float) -> String,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    onReset: () -> Unit,
    enabled: Boolean = true,
) {
    val palette = PelvaVan.palette
    Column {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                label, Modifier.weight(1f), color = if (enabled) palette.text else palette.textMuted,
                fontSize = 14.sp, fontWeight = FontWeight.Medium
            )
            Text(
                format(value), color = if (enabled) palette.accent else palette.textMuted, fontSize = 13.sp,
                fontFamily = FontFamily.Monospace
            )
            // The button is 48 dp so the small 18 dp refresh icon still gets a full-size touch
            // target.
            IconButton(onClick = onReset, modifier = Modifier.size(48.dp)) {
                Icon(Icons.Outlined.Refresh, null, Modifier.size(18.dp), tint = palette.textSecondary)
            }
        }
        StudioValueTrack(label, value, range, onValueChange, onValueChangeFinished, enabled = enabled)
    }
}

/**
 * Square chip used in the horizontal effect and grade rows. label is an untranslated key that is
 * localized here for both the visible text and the accessibility description. The icon and text
 * take the accent colour when selected, and a 4 dp dot is painted in the accent colour only when
 * modified is true. The dot stays transparent otherwise, so the chip height is the same in both
 * states.
 */
@Composable
fun ControlChip(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    modified: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val palette = PelvaVan.palette
    val description = localized(label)
    Column(
        modifier = modifier
            .heightIn(min = 56.dp)
            .studioSurface(RoundedCornerShape(14.dp), selected)
            .pressable(onClick = onClick)
            .semantics {
                // The merged description plus the selected flag let a screen reader announce the
                // chip and its selection state as one element.
                contentDescription = description
                this.selected = selected
            }
            .padding(horizontal = 5.dp, vertical = 5.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, null, Modifier.size(19.dp), tint = if (selected) palette.accent else palette.textSecondary)
        Text(
            localized(label), color = if (selected) palette.accent else palette.textSecondary, fontSize = 11.sp,
            fontWeight = FontWeight.Medium, maxLines = 1
        )
        // Dot marks a value that differs from its default
        Box(
            Modifier
                .size(4.dp)
                .background(if (modified) palette.accent else Color.Transparent, CircleShape)
        )
    }
}

/**
 * Shows one texture effect at a time, chosen from the EffectOption chips; the selection is local
 * and starts at Grain. Face and Motion depend on person detection. Detection is started lazily the
 * first time one of them is shown and no detection has finished or is running. For effects linked
 * to the filter, the stored strength runs 0..4, where 1 is the filter's default. With no filter
 * applied (filterStrength 0), the slider instead shows stored minus 1 on a 0..3 scale and writes
 * back value plus 1.
 */
@Composable
fun EffectPanel(
    state: StudioState,
    filterStrength: Float,
    adjustments: TextureAdjustments,
    onChange: (TextureAdjustments) -> Unit,
    onCommit: () -> Unit,
    onDetectPeople: () -> Unit,
) {
    val personFound = state.hasPerson
    val faceCount = state.faceCount
    val detectionFinished = state.portraitChecked
    val detecting = state.portraitBusy
    val palette = PelvaVan.palette
    var effect by remember { mutableStateOf(EffectOption.Grain) }
    val listState = rememberLazyListState()
    // Chip width grows with the font scale but is clamped. At fontScale 2 it is 78 × 1.5 = 117 dp,
    // and at 0.85 it stays 78 dp.
    val itemWidth = 78.dp * LocalDensity.current.fontScale.coerceIn(1f, 1.5f)
    val reduceMotion = !motionEnabled()
    val needsPerson = effect == EffectOption.Face || effect == EffectOption.Motion
    // Keyed on photoKey as well as effect, so opening a new photo repeats the scroll and the
    // detection check even if the same effect stays selected.
    LaunchedEffect(effect, state.projectId) {
        val index = EffectOption.entries.indexOf(effect)
        // With reduce motion on, the row jumps to the chip instead of animating the scroll.
        if (reduceMotion) listState.scrollToItem(index) else listState.animateScrollToItem(index)
        // Checking both detectionFinished and personDetecting keeps a second detection from
        // starting while one is running or after one has finished.
        if (needsPerson && !state.portraitChecked && !state.portraitBusy) onDetectPeople()
    }
    // All sliders and the retry button are locked while an image is being processed or saved.
    val editable = !state.importing && !state.exporting
    // Person effects stay usable until a finished detection found nothing for them
    val available = editable && (!needsPerson || !detecting &&
        (!detectionFinished || (if (effect == EffectOption.Face) faceCount > 0 else personFound)))
    // Without a filter, filter-linked effects drop the filter's default step
    val standalone = filterStrength == 0f && effect.linkedToFilter()
    // The effect's raw stored strength, before any standalone shift.
    var strength = effect.strengthIn(adjustments)
    // Example: a stored strength of 2.5 shows as 1.5 of 3 (50%) when standalone, and as 2.5 of 4
    // (63%) with a filter. A stored value below 1 shows as 0.
    if (standalone) {
        strength = (strength - 1f).coerceAtLeast(0f)
    }
    // The slider top is 3 when standalone so the shifted scale still ends at the same stored
    // maximum of 4.
    val maxStrength = if (standalone) 3f else 4f
    Column(
        Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(13.dp)
    ) {
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The modified dot uses the raw stored strength, so a standalone linked effect stored
            // at its default of 1 still shows a dot even though its slider reads 0%.
            items(EffectOption.entries) { option ->
                ControlChip(
                    option.title, option.icon, option == effect, option.strengthIn(adjustments) > 0f,
                    Modifier.width(itemWidth)
                ) { effect = option }
            }
        }
        Column(
            Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            // Motion splits into subject and background sliders, each over 0..4 and formatted by
            // StudioValueFormat.percent, instead of the single strength slider. Both are disabled
            // together through available.
            if (effect == EffectOption.Motion) {
                AdjustmentControl(
                    localized("\u4eba\u7269"), adjustments.motionSubject, 0f..4f, StudioValueFormat::percent,
                    { onChange(adjustments.copy(motionSubject = it)) }, onCommit,
                    {
                        // onChange runs before onCommit, so the zeroed value is handed over before
                        // the commit is requested.
                        onChange(adjustments.copy(motionSubject = 0f))
                        onCommit()
                    },
                    available,
                )
                AdjustmentControl(
                    localized("\u80cc\u666f"), adjustments.motionBackground, 0f..4f, StudioValueFormat::percent,
                    { onChange(adjustments.copy(motionBackground = it)) }, onCommit,
                    {
                        onChange(adjustments.copy(motionBackground = 0f))
                        onCommit()
                    },
                    available,
                )
                Text(
                    localized("\u52a8\u6001\u6548\u679c\u9700\u8981\u672c\u673a\u4eba\u7269\u8bc6\u522b\u3002\u672a\u8bc6\u522b\u5230\u4eba\u7269\u65f6\uff0c\u4e3b\u4f53\u6b8b\u5f71\u4e0d\u4f1a\u751f\u6548\u3002"),
                    color = palette.textMuted, fontSize = 11.sp
                )
            } else {
                // The percentage is relative to the slider's own top. For example, 1.5 with
                // maxStrength 3 shows 50%. Dragging writes back value + 1 when standalone, but
                // reset always stores 0, below the standalone floor of 1.
                AdjustmentControl(
                    localized(effect.title), strength, 0f..maxStrength,
                    { value -> "${Math.round(value / maxStrength * 100f)}%" },
                    { onChange(effect.withStrength(adjustments, if (standalone) it + 1f else it)) }, onCommit,
                    {
                        onChange(effect.withStrength(adjustments, 0f))
                        onCommit()
                    },
                    available,
                )
            }
            // Status row shown only for the person-based effects: a spinner while detecting, a
            // message, and a retry button.
            if (needsPerson) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (detecting) {
                        CircularProgressIndicator(Modifier.size(15.dp), color = palette.accent, strokeWidth = 1.5.dp)
                    }
                    // Order matters here. The in-progress message wins, then the effect-specific
                    // no-face or no-person message, and otherwise the state's own
                    // detectionMessage. When that is null, no text is shown.
                    val message = when {
                        detecting -> "\u6b63\u5728\u8bc6\u522b\u4eba\u7269\u2026"
                        detectionFinished && effect == EffectOption.Face && faceCount == 0 ->
                            "\u6ca1\u6709\u8bc6\u522b\u5230\u4eba\u8138\uff0c\u6682\u65f6\u7528\u4e0d\u4e86\u3002"
                        detectionFinished && effect == EffectOption.Motion && !personFound ->
                            "\u6ca1\u6709\u8bc6\u522b\u5230\u4eba\u7269\uff0c\u52a8\u6001\u6548\u679c\u7528\u4e0d\u4e86\u3002"
                        else -> state.portraitMessage
                    }
                    if (message != null) {
                        Text(localized(message), Modifier.weight(1f), color = palette.textSecondary, fontSize = 11.sp)
                    }
                    // The retry button is hidden during detection, so it cannot queue a second
                    // run. It is disabled while processing or saving, and it takes the accent
                    // colour once a detection has finished.
                    if (!detecting) {
                        TextButton(onClick = onDetectPeople, enabled = editable) {
                            Text(
                                localized("\u91cd\u65b0\u8bc6\u522b"),
                                color = if (state.portraitChecked) palette.accent else palette.textSecondary,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // This hint appears only for Face when blur is still zero and at least one face
                // was found.
                if (effect == EffectOption.Face && adjustments.blur == 0f && faceCount > 0) {
                    Text(
                        localized("\u7a81\u51fa\u4eba\u8138\u7528\u4e8e\u6062\u590d\u6a21\u7cca\u540e\u7684\u4eba\u8138\u7ec6\u8282\uff1b\u672a\u589e\u52a0\u6a21\u7cca\u65f6\uff0c\u53d8\u5316\u8f83\u8f7b\u3002"),
                        color = palette.textSecondary, fontSize = 12.sp
                    )
                }
            }
            Text(localized(effect.description), color = palette.textSecondary, fontSize = 13.sp)
            // Footnote chosen in order: the standalone wording first, then the wording for
            // filter-linked effects with a filter, and otherwise the general wording.
            Text(
                localized(
                    if (standalone) "0% \u4e3a\u5173\u95ed\uff1b\u65e0\u6ee4\u955c\u65f6\u53ef\u72ec\u7acb\u4f7f\u7528\u6b64\u6548\u679c\u3002"
                    else if (effect.linkedToFilter()) "100% \u4e3a\u6ee4\u955c\u9ed8\u8ba4\u6548\u679c\uff1b\u964d\u4f4e\u6ee4\u955c\u5f3a\u5ea6\u4f1a\u4e00\u8d77\u51cf\u5f31\u8d28\u611f\u3002"
                    else "0% \u4e3a\u5173\u95ed\u3002\u4eba\u7269\u4e0e\u4eba\u8138\u8bc6\u522b\u4ec5\u5728\u672c\u673a\u5b8c\u6210\u3002"
                ),
                color = palette.textMuted, fontSize = 11.sp
            )
        }
    }
}

/**
 * Edits one BasicAdjustments parameter at a time. The GradeParam chips pick the parameter, which
 * starts at Exposure, and each chip shows the modified dot when isEdited reports a change. The
 * single AdjustmentControl reads, writes and resets through the selected GradeParam's valueIn,
 * withValue and reset. The histogram section appears only when data is supplied and is collapsed
 * by default. Reset-all is delegated to the caller.
 */
@Composable
fun GradePanel(
    adjustments: BasicAdjustments,
    onChange: (BasicAdjustments) -> Unit,
    onCommit: () -> Unit,
    onResetAll: () -> Unit,
    histogram: HistogramData?,
) {
    val palette = PelvaVan.palette
    var selectedParam by remember { mutableStateOf(GradeParam.Exposure) }
    var histogramExpanded by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Same font-scale clamp as the effect chips, on a 60 dp base: 60 dp at scale 1, up to 90 dp.
    val itemWidth = 60.dp * LocalDensity.current.fontScale.coerceIn(1f, 1.5f)
    val reduceMotion = !motionEnabled()
    // Scrolls the chip row to the selected parameter. Reduce motion jumps instead of animating.
    LaunchedEffect(selectedParam) {
        val index = GradeParam.entries.indexOf(selectedParam)
        if (reduceMotion) listState.scrollToItem(index) else listState.animateScrollToItem(index)
    }
    // The whole panel scrolls vertically, so the expanded histogram and the reset button stay
    // reachable in a short sheet.
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            items(GradeParam.entries) { param ->
                ControlChip(
                    param.title, param.icon, param == selectedParam, param.isEdited(adjustments),
                    Modifier.width(itemWidth)
                ) { selectedParam = param }
            }
        }
        Column(Modifier.padding(horizontal = 18.dp)) {
            // The enabled flag is left at its default, so grade sliders stay active even while
            // processing.
            AdjustmentControl(
                localized(selectedParam.title), selectedParam.valueIn(adjustments), selectedParam.range,
                { selectedParam.format(it) },
                { onChange(selectedParam.withValue(adjustments, it)) }, onCommit,
                {
                    onChange(selectedParam.reset(adjustments))
                    onCommit()
                },
            )
        }
        // A null histogram removes the whole section, toggle included. The expanded flag is
        // remembered separately, so it survives while the data comes and goes.
        if (histogram != null) {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The entire row is the toggle target, kept at least 44 dp tall. The test tag lets
                // UI tests find it.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .pressable(onClick = { histogramExpanded = !histogramExpanded })
                        .padding(horizontal = 4.dp)
                        .testTag("studio.grade.histogramToggle"),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        localized("\u76f4\u65b9\u56fe"), Modifier.weight(1f), color = palette.text, fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Icon(
                        if (histogramExpanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore, null,
                        Modifier.size(18.dp), tint = palette.textSecondary
                    )
                }
                if (histogramExpanded) {
                    HistogramPanel(histogram)
                }
            }
        }
        // Right-aligned in the column. onResetAll is called directly and does not go through
        // onCommit here.
        TextButton(onClick = onResetAll, modifier = Modifier.align(Alignment.End).padding(end = 12.dp)) {
            Text(localized("\u5168\u90e8\u91cd\u7f6e"), color = palette.textSecondary, fontSize = 12.sp)
        }
    }
}

/**
 * One row with a caption and a pill that opens a style menu. A null style means the sticker is
 * off. Picking the off entry calls onSelect(null) only. Picking a style calls onSelect and then
 * onOpen when onOpen is given, so onOpen never runs for the off entry. menuOpen is cleared before
 * either callback runs.
 */
@Composable
fun HeartStickerControlRow(
    style: HeartStickerStyle?,
    source: String?,
    onOpen: (() -> Unit)?,
    onSelect: (HeartStickerStyle?) -> Unit,
) {
    val palette = PelvaVan.palette
    var menuOpen by remember { mutableStateOf(false) }
    // Falls back to the localized "off" title when no style is set. The same key labels the first
    // menu entry.
    val styleTitle = style?.let { localized(it.title) } ?: localized("\u5df2\u5173\u95ed")
    // With a source, the caption joins the localized source and the sticker name with a middle
    // dot. Without one, a fixed default caption key is used.
    val caption = source?.let { "${localized(it)} \u00b7 ${localized("\u7231\u5fc3\u8d34\u7eb8")}" }
        ?: localized("2020 \u7231\u5fc3\u8d34\u7eb8")
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val secondary = palette.textSecondary
        val accent = palette.accent
        Text(
            caption, Modifier.weight(1f), color = secondary, fontSize = 11.sp, overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The Box anchors the DropdownMenu to the pill, so the menu opens next to it.
        Box {
            Row(
                Modifier
                    .clip(CircleShape)
                    .background(if (style == null) palette.surface else palette.accentContainer)
                    .border(
                        0.6.dp, if (style == null) palette.line else palette.accent.copy(alpha = 0.45f), CircleShape
                    )
                    .pressable(onClick = { menuOpen = !menuOpen })
                    .padding(horizontal = 10.dp, vertical = 4.dp)
                    .testTag("studio.heartSticker"),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon carries the content description. The pill's colours and border switch
                // between the surface and accent styles on whether style is null.
                Icon(
                    if (style == null) Icons.Outlined.FavoriteBorder else Icons.Filled.Favorite, localized("\u7231\u5fc3\u8d34\u7eb8"),
                    Modifier.size(13.dp), tint = if (style == null) secondary else accent
                )
                Text(
                    localizedFormat("\u7231\u5fc3\u8d34\u7eb8 \u00b7 %@", styleTitle),
                    color = if (style == null) secondary else accent, fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold, maxLines = 1
                )
            }
            // Dismissing the menu by tapping outside only closes it, with no selection.
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                DropdownMenuItem(
                    text = { Text(localized("\u5df2\u5173\u95ed"), color = if (style == null) palette.accent else palette.text) },
                    onClick = {
                        menuOpen = false
                        onSelect(null)
                    }
                )
                // Menu entries follow HeartStickerStyle.entries order, and the current style is
                // drawn in the accent colour.
                HeartStickerStyle.entries.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            Text(localized(option.title), color = if (option == style) palette.accent else palette.text)
                        },
                        onClick = {
                            menuOpen = false
                            onSelect(option)
                            onOpen?.invoke()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Single-row filter strength slider with an optional favourite toggle. The favourite repository
 * comes from a hard cast of the application context, unlike the as? used in PortraitPanel, so this
 * composable expects the application to be an PelvaVanApplication. Strength is 0..1 and shown as a
 * whole percentage.
 */
@Composable
fun InlineStrengthSlider(
    filterId: String,
    strength: Float,
    onChange: (Float) -> Unit,
    onCommit: () -> Unit,
    showFavorite: Boolean,
) {
    val palette = PelvaVan.palette
    val favoriteRepository = (LocalContext.current.applicationContext as PelvaVanApplication).filterFavorites
    // Collecting the favourites flow as state makes the heart recompose when the repository
    // changes, including after this row's own toggle.
    val favorites by favoriteRepository.favorites.collectAsState()
    val view = LocalView.current
    val isFavorite = favorites.contains(filterId)
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label width follows the font scale so larger text is not clipped. For example, 62 ×
        // 1.3 = 80.6 dp.
        Text(
            localized("\u6ee4\u955c\u5f3a\u5ea6"),
            Modifier.width((LocalDensity.current.fontScale * 62f).dp),
            color = palette.textSecondary, fontSize = 11.sp, maxLines = 1
        )
        // A power of 1.5 stretches the low end of the track. Strength 0.5 sits at position
        // 0.5^(1/1.5) ≈ 0.63, and dragging to position 0.5 gives 0.5^1.5 ≈ 0.354, shown as 35%.
        StudioValueTrack(
            localized("\u6ee4\u955c\u5f3a\u5ea6"), strength, 0f..1f, onChange, onCommit, Modifier.weight(1f),
            power = 1.5f
        )
        if (showFavorite) {
            // The toggle does not set the checked state itself; it calls the repository and plays
            // a tick. The new checked value arrives back through the collected favourites.
            IconToggleButton(
                checked = isFavorite,
                onCheckedChange = {
                    favoriteRepository.toggle(filterId)
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                },
                modifier = Modifier.size(48.dp).testTag("filters.favoriteToggle"),
            ) {
                Icon(
                    if (isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder, null,
                    Modifier.size(18.dp), tint = if (isFavorite) palette.accent else palette.textSecondary
                )
            }
        }
        // Rounds to the nearest whole percent, for example 0.355 → 36%. The width scales with font
        // size so the column stays aligned.
        Text(
            "${Math.round(100f * strength)}%",
            Modifier.width((LocalDensity.current.fontScale * 38f).dp),
            color = palette.accent, fontSize = 11.sp, fontFamily = FontFamily.Monospace, textAlign = TextAlign.End,
            maxLines = 1
        )
    }
}

/**
 * Toggle panel for the person-independent colour mode. It also shows whether the user still has a
 * free export. An entitlements revision flow, when one is available, drives recomputing
 * hasFreeExport. Without an PelvaVanApplication, the revision is a constant 0 and hasFreeExport
 * falls back to isPro. The switch forwards the change and, when turning on without Pro, also calls
 * onUpgradeHint.
 */
@Composable
fun PortraitPanel(
    state: StudioState,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onRetry: () -> Unit,
    isPro: Boolean,
    onUpgradeHint: (() -> Unit)?,
) {
    val detecting = state.portraitBusy
    val palette = PelvaVan.palette
    val application = LocalContext.current.applicationContext as? PelvaVanApplication
    val revision = if (application != null) application.exportPolicy().revision else null
    // When there is no revision flow, a fixed remembered state of 0 stands in, so the code below
    // reads a State the same way in both cases.
    val revisionState: State<Long> = revision?.collectAsState() ?: remember { mutableStateOf(0L) }
    val revisionValue = revisionState.value
    // The revision value is used only as a remember key. Each change forces hasFreeExport to be
    // asked again, since its result can change without isPro changing.
    val hasFreeExport = remember(isPro, revisionValue) {
        if (application != null) application.exportPolicy().hasFreeExport(isPro) else isPro
    }
    val title = localized("\u4eba\u7269\u72ec\u7acb")
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Column(
            Modifier.fillMaxWidth().studioSurface(RoundedCornerShape(16.dp)).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Outlined.Face, null, Modifier.size(19.dp), tint = palette.accent)
                Text(
                    title, Modifier.weight(1f).padding(start = 7.dp), color = palette.text, fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The PRO badge shows only when the user has neither Pro nor a free export left.
                if (!isPro && !hasFreeExport) {
                    Text(
                        "PRO", Modifier.padding(end = 6.dp), color = palette.accent, fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                if (detecting) {
                    CircularProgressIndicator(Modifier.size(16.dp), color = palette.accent, strokeWidth = 2.dp)
                }
                // onCheckedChange always runs first. The upgrade hint follows only when switching
                // on without Pro, so a free-export user still gets the hint. The accessibility
                // description adds a PRO suffix under the same condition as the badge.
                Switch(
                    checked = checked,
                    onCheckedChange = { value ->
                        onCheckedChange(value)
                        if (value && !isPro) onUpgradeHint?.invoke()
                    },
                    modifier = Modifier
                        .testTag("studio.person-independent.toggle")
                        .semantics { contentDescription = if (isPro || hasFreeExport) title else "$title PRO" },
                    enabled = !state.importing && !state.exporting,
                    colors = SwitchDefaults.colors(checkedThumbColor = palette.onAccent, checkedTrackColor = palette.accent),
                )
            }
            Text(
                localized("\u51cf\u8f7b\u4eba\u7269\u80a4\u8272\u504f\u79fb\uff0c\u4fdd\u7559\u9002\u91cf\u6ee4\u955c\u8272\u5f69\u3002"),
                color = palette.textSecondary, fontSize = 13.sp
            )
            // Non-Pro users see the remaining-quota text. Which of the two texts appears depends
            // on hasFreeExport.
            if (!isPro) {
                Text(
                    localized(
                        if (hasFreeExport) "\u53ef\u514d\u8d39\u5bfc\u51fa 1 \u6b21\uff1b\u7528\u5b8c\u540e\u4ecd\u53ef\u9884\u89c8\u6548\u679c\uff0c\u5f00\u542f\u540e\u5bfc\u51fa\u9700\u8ba2\u9605\u6216\u6c38\u4e45\u4e70\u65ad\u3002"
                        else "\u514d\u8d39\u5bfc\u51fa\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u5f53\u524d\u53ef\u9884\u89c8\u6548\u679c\uff1b\u5f00\u542f\u540e\u5bfc\u51fa\u9700\u8ba2\u9605\u6216\u6c38\u4e45\u4e70\u65ad\u3002"
                    ),
                    Modifier.testTag("studio.person-independent.quota"), color = palette.accent, fontSize = 11.sp
                )
            }
            Text(
                localized("\u53ef\u7ee7\u7eed\u4f7f\u7528\u8c03\u8272\u548c\u7167\u7247\u6548\u679c\u3002\u4eba\u7269\u8bc6\u522b\u4ec5\u5728\u672c\u673a\u5b8c\u6210\u3002"),
                color = palette.textMuted, fontSize = 11.sp
            )
        }
        // A plain text line repeats the in-progress state under the card, next to the spinner in
        // the header.
        if (detecting) {
            Text(localized("\u6b63\u5728\u8bc6\u522b\u4eba\u7269\u2026"), color = palette.textSecondary, fontSize = 12.sp)
        }
        // The retry row appears only when the state carries a message. Its button is disabled, not
        // hidden, while detecting.
        val message = state.portraitMessage
        if (message != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(localized(message), Modifier.weight(1f), color = palette.textSecondary, fontSize = 12.sp)
                TextButton(onClick = onRetry, enabled = !detecting) {
                    Text(localized("\u91cd\u65b0\u8bc6\u522b"), fontSize = 12.sp)
                }
            }
        }
    }
}

/**
 * Lists saved presets as tappable pills and offers a save-current button. Selection is decided by
 * equality with the selected preset. Tapping any pill calls onApply whether or not canSave is
 * true. canSave only gates the save button and dims unselected pill text.
 */
@Composable
fun StudioPresetPanel(
    presets: List<StudioPreset>,
    selected: StudioPreset?,
    canSave: Boolean,
    onSave: () -> Unit,
    onApply: (StudioPreset) -> Unit,
) {
    val palette = PelvaVan.palette
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            val summary = if (presets.isEmpty()) {
                localized("\u8fd8\u6ca1\u6709\u9884\u8bbe")
            } else {
                // localizedFormat fills the count placeholder with presets.size. The empty case
                // uses its own key instead of a count of zero.
                localizedFormat("\u5171 %ld \u4e2a\u9884\u8bbe", presets.size)
            }
            Text(summary, Modifier.weight(1f), color = palette.textSecondary, fontSize = 12.sp)
            OutlinedButton(
                onClick = onSave,
                enabled = canSave,
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
            ) {
                Text(localized("\u4fdd\u5b58\u5f53\u524d"), fontSize = 12.sp)
            }
        }
        if (presets.isEmpty()) {
            Text(
                localized("\u8c03\u597d\u4e00\u5f20\u7167\u7247\u540e\u70b9\u300c\u4fdd\u5b58\u5f53\u524d\u300d\uff0c\u4ee5\u540e\u53ef\u4ee5\u4e00\u952e\u5957\u5230\u522b\u7684\u7167\u7247\u4e0a\u3002"),
                color = palette.textMuted, fontSize = 12.sp
            )
        } else {
            LazyRow(
                contentPadding = PaddingValues(vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Items have no explicit key, so they are tracked by position in the list.
                items(presets) { preset ->
                    val isSelected = preset == selected
                    // Text colour priority: accent when selected, then normal text when canSave,
                    // else the secondary colour.
                    Text(
                        localized(preset.name),
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (isSelected) palette.accentContainer else palette.surface)
                            .pressable(onClick = { onApply(preset) })
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        color = if (isSelected) palette.accent else if (canSave) palette.text else palette.textSecondary,
                        fontSize = 12.sp, maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Icon-over-label tool button. A selected button scales to 1.03 when animate is true. With animate
 * false, a zero-length tween makes the scale snap. When disabled, the click modifier is left out
 * entirely, semantics mark the button disabled, and the icon box fades to 45% alpha. A null width
 * leaves the width free, bounded only by the 48 dp minimum.
 */
@Composable
fun StudioToolButton(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    enabled: Boolean,
    color: Color,
    animate: Boolean,
    modifier: Modifier = Modifier,
    width: Dp? = 64.dp,
    onClick: () -> Unit,
) {
    val palette = PelvaVan.palette
    val localizedLabel = localized(label)
    // The spring has damping 0.85, so the small scale change settles with little overshoot.
    val scale = animateFloatAsState(
        if (selected && animate) 1.03f else 1f,
        if (animate) spring(dampingRatio = 0.85f, stiffness = 500f) else tween(durationMillis = 0),
        label = "studio-tool-scale",
    )
    Column(
        modifier = modifier
            .then(if (width == null) Modifier else Modifier.width(width))
            .widthIn(min = 48.dp)
            .heightIn(min = 52.dp)
            .then(if (enabled) Modifier.pressable(onClick = onClick) else Modifier)
            .semantics {
                contentDescription = localizedLabel
                this.selected = selected
                if (!enabled) disabled()
            }
            .padding(vertical = 1.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Reading scale.value inside the graphicsLayer block means each animation frame only
        // updates the layer. It does not recompose the button.
        Box(
            Modifier
                .size(38.dp, 30.dp)
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                    alpha = if (enabled) 1f else 0.45f
                }
                .clip(RoundedCornerShape(11.dp))
                .background(if (selected) palette.accent else color.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, null, Modifier.size(17.dp), tint = if (selected) palette.onAccent else palette.textSecondary)
        }
        // Label colour priority: muted when disabled, then accent when selected, else secondary.
        // Up to two lines are allowed before an ellipsis.
        Text(
            localizedLabel,
            color = if (!enabled) palette.textMuted else if (selected) palette.accent else palette.textSecondary,
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * 48 dp icon button whose label becomes the icon's content description as passed, without
 * localizing it. The tint prefers muted when disabled, then accent when selected.
 */
@Composable
fun StudioToolbarIcon(
    icon: ImageVector,
    label: String,
    enabled: Boolean,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = Modifier.size(48.dp), enabled = enabled) {
        val palette = PelvaVan.palette
        Icon(
            icon, label,
            tint = if (!enabled) palette.textMuted else if (selected) palette.accent else palette.text
        )
    }
}

/**
 * Shared slider that works on a 0..1 position. The value maps to the position as ((value − start)
 * / span), clamped to 0..1, then raised to 1/power. Moving the slider maps back as start +
 * position^power × span. With range −1..1 and power 1, a value of 0 sits at position 0.5. A value
 * outside the range is drawn at the nearest end, but any drag reports a value inside the range.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun StudioValueTrack(
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
    power: Float = 1f,
    enabled: Boolean = true,
) {
    val palette = PelvaVan.palette
    // The 0.0001 floor keeps a zero-width range from dividing by zero. A non-finite value is drawn
    // as range.start, at position 0.
    val span = (range.endInclusive - range.start).coerceAtLeast(0.0001f)
    // The slider works on a 0..1 position curved by the power exponent
    val position = (((if (value.isFinite()) value else range.start) - range.start) / span)
        .coerceIn(0f, 1f)
        .pow(1f / power)
    // The custom track draws a 3 dp line and fills it to the current position in the accent
    // colour, or the muted colour when disabled.
    Slider(
        value = position,
        onValueChange = { onValueChange(range.start + it.pow(power) * span) },
        modifier = modifier.height(48.dp).semantics { contentDescription = label },
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        thumb = {
            Box(
                Modifier
                    .size(18.dp)
                    .background(if (enabled) palette.accent else palette.textMuted, CircleShape)
            )
        },
        track = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(palette.line, CircleShape)
            ) {
                // fillMaxWidth(position) makes the filled part follow the same curved position as
                // the thumb, not the raw value.
                Box(
                    Modifier
                        .fillMaxWidth(position)
                        .fillMaxHeight()
                        .background(if (enabled) palette.accent else palette.textMuted, CircleShape)
                )
            }
        },
    )
}

/**
 * Switches on the enum ordinal, not on named entries, so reordering StudioCategory changes which
 * icon each category gets. Ordinals above 8 throw NoWhenBranchMatchedException.
 */
fun categoryIcon(category: StudioCategory): ImageVector = when (category.ordinal) {
    0 -> StudioFiltersIcon
    1 -> Icons.Outlined.GridView
    2 -> Icons.Outlined.Contrast
    3 -> Icons.Outlined.CropRotate
    4 -> Icons.Outlined.Tune
    5 -> Icons.Outlined.Face
    6 -> Icons.Outlined.AutoAwesome
    7 -> Icons.Outlined.Bookmarks
    8 -> Icons.Outlined.AutoAwesome
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Returns untranslated keys meant for localized(). Like categoryIcon, it depends on ordinal order
 * and throws NoWhenBranchMatchedException for ordinals above 8.
 */
fun categoryTitle(category: StudioCategory): String = when (category.ordinal) {
    0 -> "\u6ee4\u955c"
    1 -> "\u76f8\u7eb8\u62fc\u56fe"
    2 -> "\u5206\u533a"
    3 -> "\u88c1\u5207"
    4 -> "\u8c03\u8272"
    5 -> "\u4eba\u50cf"
    6 -> "\u6548\u679c"
    7 -> "\u9884\u8bbe"
    8 -> "AI \u6311\u9009"
    else -> throw NoWhenBranchMatchedException()
}

/** The chip and card surface: accent-tinted with an accent edge when selected, plain otherwise. */
@Composable
private fun Modifier.studioSurface(shape: androidx.compose.ui.graphics.Shape, selected: Boolean = false): Modifier {
    val palette = PelvaVan.palette
    return this.clip(shape).background(if (selected) palette.accentSoft else palette.surface).border(0.6.dp, if (selected) palette.accent else palette.outline, shape)
}
