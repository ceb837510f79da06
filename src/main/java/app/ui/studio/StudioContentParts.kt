/*
 * The pieces StudioContent lays out: the toolbar's back and more icons and menu, the batch strip,
 * the preview pager and its pages, the category bar and sheet, the filter-group tabs, the tool
 * panel of the chosen category, and the full-screen preview dialog.
 */
package app.ui.studio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.batch.BatchPhoto
import app.batch.StudioBatchState
import app.filter.FilterCategory
import app.filter.FilterImageProfile
import app.i18n.localized
import app.studio.jobs.StudioUiState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pelvavan.app.studio.StudioViewModel
import app.theme.Palette
import app.ui.clickable.pressable
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.PhotoAdjustments

/** The filter mode's two groups: the filter library, and the questionnaire that picks one. */
enum class FilterGroup(val title: String) {
    /**
     * The entries' order sets the tab order in FilterGroupTabs, with Library first. The titles are
     * passed through localized when shown.
     */
    Library("滤镜库"),
    Picker("帮我挑选"),
}

/**
 * What the tool panel shares across categories: the thumbnails of the open photo, its image
 * profile for the questionnaire, and the filter-library tab.
 */
class StudioHost(
    val thumbnails: FilterThumbnails,
    val profile: FilterImageProfile?,
    val libraryCategory: MutableState<FilterCategory?>,
)

@Composable
fun BackButtonContent(compact: Boolean, palette: Palette) {
    /**
     * compact shrinks the icon from 22dp to 20dp.
     */
    Icon(Icons.AutoMirrored.Outlined.ArrowBack, localized("返回"), Modifier.size(if (compact) 20.dp else 22.dp), tint = palette.text)
}

@Composable
fun MoreMenuIcon(palette: Palette) {
    Icon(Icons.Outlined.MoreVert, localized("更多"), tint = palette.text)
}

/**
 * The toolbar's overflow menu: every tool in a sheet, the whole edit back to the photo, the
 * export sheet, and batch export when several photos are open. Each item closes the menu first.
 */
@Composable
fun StudioMenuItems(
    showSheet: MutableState<Boolean>,
    onMore: () -> Unit,
    editorState: StudioUiState,
    uiState: StudioBatchState,
    menuItem: MutableState<String?>,
    onDismiss: () -> Unit,
    isMenuOpen: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
    toolState: MutableState<Boolean>,
    zoomState: MutableState<Boolean>,
) {
    // Setting showSheet opens the sheet that lists every tool.
    DropdownMenuItem(text = { Text(localized("全部工具")) }, onClick = {
        isMenuOpen.value = false
        showSheet.value = true
    })
    // Enabled only while editorState has adjustments. It raises dialogState instead of resetting,
    // so the caller can confirm before anything is lost.
    DropdownMenuItem(text = { Text(localized("还原到原图")) }, enabled = editorState.adjustments != null, onClick = {
        isMenuOpen.value = false
        dialogState.value = true
    })
    // Raises zoomState, which the caller reads to open the export sheet.
    DropdownMenuItem(text = { Text(localized("导出")) }, onClick = {
        isMenuOpen.value = false
        zoomState.value = true
    })
    if (uiState.photos.size > 1) {
        // menuItem is set to "batch" before onMore runs, so onMore's handler can tell which item
        // asked.
        DropdownMenuItem(text = { Text(localized("批量导出")) }, onClick = {
            isMenuOpen.value = false
            menuItem.value = "batch"
            onMore()
        })
    }
    DropdownMenuItem(text = { Text(localized("关闭照片")) }, onClick = {
        isMenuOpen.value = false
        onDismiss()
    })
}

/**
 * The options strip: the photos of the batch as thumbnails when more than one is open; picking
 * one opens it.
 */
@Composable
fun StudioToolOptions(
    uiState: StudioBatchState,
    onSelect: (Int) -> Unit,
    onPresetPick: (String) -> Unit,
    onTap: () -> Unit,
    onFilterTap: () -> Unit,
    onMore: () -> Unit,
    onCropTap: () -> Unit,
    menuItem: MutableState<String?>,
    lastAction: MutableState<Long?>,
) {
    // Entries that are not BatchPhoto are dropped. The index given to onSelect therefore counts
    // only BatchPhoto entries, and it lines up with uiState.photos only when every entry is one.
    val photos = uiState.photos.filterIsInstance<BatchPhoto>()
    // With fewer than two photos nothing is drawn, not even an empty row.
    if (photos.size < 2) return
    LazyRow(contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(photos.size) { index ->
            val photo = photos[index]
            // Remembered by the thumbnail bytes, so decoding reruns only when the bytes change. A
            // null thumbnail, or bytes BitmapFactory cannot decode, leaves the box empty.
            val image = remember(photo.thumbnail) { photo.thumbnail?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
            // The active photo gets a 2dp accent border and the others get 0dp, so the highlight
            // does not change the box size.
            Box(
                Modifier.size(52.dp).clip(RoundedCornerShape(8.dp))
                    .border(if (photo.id == uiState.activeId) 2.dp else 0.dp, app.theme.PelvaVan.palette.accent, RoundedCornerShape(8.dp))
                    .pressable { onSelect(index) }
            ) {
                image?.let { Image(it, photo.name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
            }
        }
    }
}

/**
 * One pager page. The open photo's page is the live preview; the others show their thumbnails
 * until they are opened.
 */
@Composable
fun StudioPage(
    page: Int,
    palette: Palette,
    editorState: StudioUiState,
    uiState: StudioBatchState,
    scrollTarget: MutableState<Int?>,
    mode: MutableState<ToolCategory?>,
    pendingAction: MutableState<Boolean>,
    haptics: HapticFeedback,
    canUndo: State<Boolean>,
    canRedo: State<Boolean>,
    brushSettings: MutableState<Boolean>,
    isExporting: MutableState<Boolean>,
    actions: (Boolean) -> Unit,
    canEdit: Boolean,
    onBack: () -> Unit,
    onSelect: (Int) -> Unit,
    activeFilter: MutableState<PhotoAdjustments?>,
    adjustingFilter: MutableState<PhotoAdjustments?>,
) {
    // A page past the end of photos, or an entry that is not a BatchPhoto, gives null.
    val photo = uiState.photos.getOrNull(page) as? BatchPhoto
    // A null photo also falls through to the live preview, so a page with no batch entry still
    // shows the open edit.
    if (photo == null || photo.id == editorState.projectId) {
        // StudioPreviewContent receives an export callback that raises isExporting. What it
        // returns is then invoked with a fill-size modifier.
        StudioPreviewContent(palette, editorState, uiState, mode, haptics, brushSettings, canEdit, actions) { isExporting.value = true }(Modifier.fillMaxSize())
    } else {
        // Decoded the same way as the strip thumbnails, and remembered per byte array.
        val image = remember(photo.thumbnail) { photo.thumbnail?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Fit shows the whole photo, unlike the strip's Crop, so the page keeps its aspect
            // ratio.
            image?.let { Image(it, photo.name, Modifier.fillMaxSize().padding(4.dp), contentScale = ContentScale.Fit) }
        }
    }
}

@Composable
fun StudioPreviewPager(
    uiState: StudioBatchState,
    pagerState: PagerState,
    canEdit: Boolean,
    pageContent: @Composable (Int) -> Unit,
    selectedPos: Int,
    palette: Palette,
    modifier: Modifier,
) {
    // Swiping is allowed only while editing is allowed and the batch holds more than one photo.
    // Each page's content comes from pageContent with its index.
    HorizontalPager(pagerState, modifier, userScrollEnabled = canEdit && uiState.photos.size > 1) { page -> pageContent(page) }
}

/** The categories the editor offers, in the order of studioCategories plus the AI pick. */
val editorCategories: List<ToolCategory> =
    studioCategories + ToolCategory.Ai

/**
 * The category buttons. Picking the selected one closes its panel; picking another opens it, and
 * Crop opens the crop dialog.
 */
@Composable
fun CategoryBar(
    listState: LazyListState,
    mode: MutableState<ToolCategory?>,
    canEdit: Boolean,
    isWide: Boolean,
    onBack: () -> Unit,
    pendingAction: MutableState<Boolean>,
    editorState: StudioUiState,
    onAdjust: (Float) -> Unit,
    filterState: MutableState<Boolean>,
) {
    val palette = app.theme.PelvaVan.palette
    // listState is passed in so the caller can scroll the bar, for example to bring the chosen
    // category into view.
    LazyRow(state = listState, contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        items(editorCategories) { category ->
            StudioToolButton(categoryTitle(category), categoryIcon(category), mode.value == category, canEdit, palette.textSecondary, false) {
                // onBack runs before the mode changes, so whatever it closes belongs to the
                // category being left.
                onBack()
                // Clearing filterState on every tap means a category switch never keeps that flag
                // raised.
                filterState.value = false
                // Tapping the open category sets mode to null and closes its panel. Tapping
                // another one switches straight to it.
                mode.value = if (mode.value == category) null else category
            }
        }
    }
}

@Composable
fun FilterGroupTabs(selected: FilterGroup, onSelect: (FilterGroup) -> Unit, modifier: Modifier) {
    val palette = app.theme.PelvaVan.palette
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Tabs follow FilterGroup's declaration order.
        for (group in FilterGroup.entries) {
            Text(
                localized(group.title),
                Modifier.heightIn(min = 40.dp).clip(RoundedCornerShape(10.dp))
                    .background(if (group == selected) palette.accentSoft else palette.surface)
                    .pressable { onSelect(group) }.padding(horizontal = 12.dp, vertical = 10.dp),
                color = if (group == selected) palette.accent else palette.textSecondary,
                fontSize = 13.sp,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryPickerSheet(current: ToolCategory?, onPick: (ToolCategory) -> Unit, onDismiss: () -> Unit) {
    val palette = app.theme.PelvaVan.palette
    // Picking a row only calls onPick and does not close the sheet; only onDismissRequest asks for
    // that. The caller has to hide the sheet itself.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = palette.surface) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            for (category in editorCategories) {
                Row(
                    Modifier.fillMaxWidth().heightIn(min = 48.dp).clickable { onPick(category) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The icon has no content description because the text beside it already names
                    // the category. The current category is drawn in the accent colour.
                    Icon(categoryIcon(category), null, tint = if (category == current) palette.accent else palette.textSecondary)
                    Text(localized(categoryTitle(category)), color = if (category == current) palette.accent else palette.text)
                }
            }
        }
    }
}

/** The full-screen preview, with the compare hold, and a button that closes it. */
@Composable
fun StudioDialogContent(
    editorState: StudioUiState,
    brushSettings: MutableState<Boolean>,
    uiState: StudioBatchState,
    haptics: HapticFeedback,
    canUndo: State<Boolean>,
    canRedo: State<Boolean>,
    isExporting: MutableState<Boolean>,
    scrollTarget: MutableState<Int?>,
) {
    val palette = app.theme.PelvaVan.palette
    Box(Modifier.fillMaxSize().background(palette.background)) {
        (if (editorState.showingOriginal) editorState.original else editorState.preview ?: editorState.original)?.let {
            // Remembered per bitmap instance, so the conversion is not redone on each
            // recomposition.
            Image(remember(it) { it.asImageBitmap() }, localized("预览"), Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        // Clears isExporting, the flag StudioPage's export callback raises, which is what shows
        // this preview.
        IconButton({ isExporting.value = false }, Modifier.align(Alignment.TopEnd).padding(8.dp)) {
            Icon(Icons.Outlined.Close, localized("关闭"), tint = palette.text)
        }
    }
}

/**
 * The panel of the chosen category, under the category bar:
 * Filter — the strength slider and the filter library, or the questionnaire in its Picker group;
 * Grade — the basic adjustments with the histogram; Effect — the texture effects; Preset — the
 * saved presets with save and apply; Ai — the AI pick, the one-sentence grade and the framing
 * suggestions. Live changes go through onPhotoChange and end with onApply, which commits them as
 * one step.
 */
@Composable
fun ToolPanelArea(
    modifier: Modifier,
    isPreview: Boolean,
    wideLayout: Boolean,
    categoryBar: @Composable () -> Unit,
    panelHeight: Dp,
    palette: Palette,
    mode: MutableState<ToolCategory?>,
    adjustments: PhotoAdjustments,
    onPhotoChange: (PhotoAdjustments) -> Unit,
    onBack: () -> Unit,
    onDismiss: () -> Unit,
    editorState: StudioUiState,
    onPhotoSelect: (String) -> Unit,
    onOpen: () -> Unit,
    uiState: StudioBatchState,
    onTemplate: (AiSuggestionChoice) -> Unit,
    onShare: (String) -> Unit,
    repository: AppCatalog,
    onSave: (String) -> Unit,
    onCopy: (SavedPreset) -> Unit,
    onReset: () -> Unit,
    onApply: () -> Unit,
    onZoom: (Float) -> Unit,
    onConfirm: () -> Unit,
    onRotate: (String) -> Unit,
    editorHost: StudioHost,
    onLayerTap: (CropRecommendation) -> Unit,
    onFlip: () -> Unit,
    onClose: () -> Unit,
    onPageSelect: (String) -> Unit,
    pages: List<SavedPreset>,
    canEdit: Boolean,
    stacked: Boolean,
    cropDraft: MutableState<String?>,
    cropRect: MutableState<FilterGroup>,
    pendingAction: MutableState<Boolean>,
    adjustingFilter: MutableState<PhotoAdjustments?>,
    onExport: () -> Unit,
    activeFilter: MutableState<PhotoAdjustments?>,
    dialogState: MutableState<Boolean>,
    toolState: MutableState<Boolean>,
) {
    // null means no save dialog. The Preset panel's save callback sets "", which opens the dialog
    // with an empty name.
    var presetName by remember { mutableStateOf<String?>(null) }
    // viewModel() returns the StudioViewModel scoped to the nearest ViewModelStoreOwner, so it is
    // the same instance any other composable in that scope gets the same way.
    val studio: StudioViewModel = viewModel()
    Column(modifier.background(palette.background)) {
        // A panelHeight of zero or less means no cap. Otherwise the panel may grow up to
        // panelHeight.
        val height = if (panelHeight > 0.dp) Modifier.heightIn(max = panelHeight) else Modifier
        // A null mode, or a category with no branch here, shows no panel and only the category
        // bar.
        when (mode.value) {
            ToolCategory.Filter -> Column(height) {
                // cropRect holds the selected filter-group tab: Picker shows the questionnaire,
                // and anything else shows the library.
                if (cropRect.value == FilterGroup.Picker) {
                    Column(Modifier.verticalScroll(rememberScrollState()).padding(18.dp)) {
                        // A questionnaire choice forwards the chosen filter's id through
                        // onPageSelect. The trailing callback does nothing.
                        FilterPickerPanel(repository, editorHost.profile, adjustments.filterId, canEdit, emptyList(), null, { onPageSelect(it.app.id) }, onShare) {}
                    }
                } else {
                    // The slider reports live strength through onZoom and commits with onApply
                    // when the drag ends.
                    InlineStrengthSlider(adjustments.filterId, adjustments.strength, onZoom, onApply, true)
                    FilterPanel(
                        editorState, repository, adjustments.filterId, adjustments.strength, onPhotoSelect,
                        { onZoom(it); onApply() }, onOpen, {}, editorHost.thumbnails, false, false,
                        editorHost.libraryCategory.value, { editorHost.libraryCategory.value = it }, Modifier,
                    )
                }
            }
            ToolCategory.Grade -> Column(height) {
                // Each change copies adjustments and replaces only basic. Reset puts in default
                // BasicAdjustments and commits right away.
                GradePanel(adjustments.basic, { onPhotoChange(adjustments.copy(basic = it)) }, onApply, {
                    onPhotoChange(adjustments.copy(basic = BasicAdjustments()))
                    onApply()
                }, editorState.histogram)
            }
            ToolCategory.Effect -> Column(height.verticalScroll(rememberScrollState())) {
                // The effect panel's mask request and the motion-erase controls both go to the
                // shared StudioViewModel, not to this composable's callbacks.
                EffectPanel(editorState, adjustments.strength, adjustments.texture, { onPhotoChange(adjustments.copy(texture = it)) }, onApply) { studio.detectMasks(true) }
                MotionEraseControls(editorState, studio.motionBrush, studio::clearMotionErase)
            }
            ToolCategory.Portrait -> Column(height) {
                // Collected here so the portrait panel recomposes when membership changes and gets
                // the current isMember.
                val member by studio.app.membership.state.collectAsState()
                PortraitPanel(editorState, adjustments.personIndependent, studio::setPersonIndependent, { studio.detectMasks(true) }, member.isMember, null)
            }
            ToolCategory.Zone -> Column(height) {
                // New zones can be added only without a creative composition; existing zones still
                // take part in rendering.
                if (editorState.composition == null) {
                    // The panel works with zone objects, and each lambda passes the zone's id on
                    // to the view model.
                    ZoneFilterPanel(
                        editorState, repository, editorHost.thumbnails, studio::ensureSubjectZones, { studio.toggleZoneMergeCheck(it.id) },
                        studio::mergeCheckedZones, { studio.selectZone(it.id) }, { zone, id -> studio.setZoneFilter(zone.id, id) },
                        { zone, value -> studio.setZoneStrength(zone.id, value) }, { studio.resetZoneToBase(it.id) }, { studio.deleteZone(it.id) }, studio::refreshState,
                    )
                } else {
                    Text(localized("请先在创意中选择单张、无相纸，再添加分区。已有分区仍会参与渲染。"), Modifier.padding(18.dp), color = palette.textSecondary, fontSize = 12.sp)
                }
            }
            ToolCategory.Creative -> Column(height.verticalScroll(rememberScrollState())) {
                val catalog by studio.app.creativeCatalog.catalog.collectAsState()
                // busy is true when editing is not allowed or a creative job is running, which
                // disables the panel's cards.
                CreativePanel(
                    catalog, editorState.composition, editorState.heartSticker, !canEdit || editorState.creativeBusy, editorState.creativeMessage,
                    studio::setComposition, studio::setHeartSticker, studio::shuffleHeartStickerLayout, studio::pickExtraPhoto,
                )
            }
            ToolCategory.Preset -> Column(height) {
                // The save action only opens the name dialog. Saving happens on confirm.
                StudioPresetPanel(pages, null, canEdit, { presetName = "" }, onCopy)
            }
            ToolCategory.Ai -> Column(height) {
                AiPanel(editorState, repository, onShare, onTemplate, onRotate, onFlip, onConfirm, onLayerTap, onClose)
            }
            else -> Unit
        }
        // The category bar is drawn after the panel on every branch, so it stays visible even with
        // no panel open.
        categoryBar()
    }
    // Confirm is disabled for blank names. Saving and dismissing both reset presetName to null,
    // which closes the dialog.
    presetName?.let { name ->
        AlertDialog(
            onDismissRequest = { presetName = null },
            confirmButton = {
                TextButton(onClick = {
                    onSave(name)
                    presetName = null
                }, enabled = name.isNotBlank()) { Text(localized("保存")) }
            },
            dismissButton = { TextButton(onClick = { presetName = null }) { Text(localized("取消")) } },
            title = { Text(localized("保存预设")) },
            text = { OutlinedTextField(value = name, onValueChange = { presetName = it }, singleLine = true) },
        )
    }
}
