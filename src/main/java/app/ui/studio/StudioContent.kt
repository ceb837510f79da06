/*
 * Builds the studio editor screen inside a BoxWithConstraints: a top toolbar, a preview pager over
 * the batch items, a scrollable options strip and a tool panel, with a category sheet, a snackbar
 * and a dialog layered on top. Sizes for the strip, the side column and the panel are worked out
 * as dp floats from the scope's constraints and the font scale. The same numbers decide between a
 * side-by-side layout and a stacked one. Nearly all state lives in MutableState holders passed to
 * the constructor and shared with child composables, so toolbar handlers, the sheet and the dialog
 * all read and write the same mode, pendingAction, filterState, isExporting and scrollTarget
 * values.
 */
package app.ui.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Redo
import androidx.compose.material.icons.automirrored.outlined.Undo
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.IosShare
import app.batch.BatchPhoto
import app.batch.StudioBatchState
import app.studio.jobs.StudioUiState
import app.i18n.localized as localizedText
import app.ui.clickable.pressable
import app.theme.Palette

import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.filtercore.PhotoAdjustments

import kotlin.math.min
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles every value and callback the screen needs, so the body can be called with only the
 * constraints scope. MutableState fields are read during composition and written by click handlers
 * and effects, so any change recomposes whatever reads them.
 */
class StudioContent(
    val uiState: StudioBatchState,
    val editorState: StudioUiState,
    val isActive: Boolean,
    val mode: MutableState<ToolCategory?>,
    val listState: LazyListState,
    val selectedIndex: Int,
    val isPreview: Boolean,
    val showSheet: MutableState<Boolean>,
    val onBack: () -> Unit,
    val pendingAction: MutableState<Boolean>,
    val snackbarState: SnackbarHostState,
    val isExporting: MutableState<Boolean>,
    val scrollTarget: MutableState<Int?>,
    val palette: Palette,
    val onSelect: (Int) -> Unit,
    val cropRect: MutableState<FilterGroup>,
    val cropDraft: MutableState<String?>,
    val onCancel: (() -> Unit)?,
    val onUndo: () -> Unit,
    val onRedo: () -> Unit,
    val filterState: MutableState<Boolean>,
    val zoomState: MutableState<Boolean>,
    val isMenuOpen: MutableState<Boolean>,
    val onMore: () -> Unit,
    val menuItem: MutableState<String?>,
    val onDismiss: () -> Unit,
    val dialogState: MutableState<Boolean>,
    val toolState: MutableState<Boolean>,
    val onPresetPick: (String) -> Unit,
    val onTap: () -> Unit,
    val onFilterTap: () -> Unit,
    val onCropTap: () -> Unit,
    val lastAction: MutableState<Long?>,
    val haptics: HapticFeedback,
    val canUndo: State<Boolean>,
    val canRedo: State<Boolean>,
    val brushSettings: MutableState<Boolean>,
    val actions: (Boolean) -> Unit,
    val activeFilter: MutableState<PhotoAdjustments?>,
    val adjustingFilter: MutableState<PhotoAdjustments?>,
    val isWide: Boolean,
    val onAdjust: (Float) -> Unit,
    val adjustments: PhotoAdjustments,
    val onPhotoChange: (PhotoAdjustments) -> Unit,
    val onPhotoSelect: (String) -> Unit,
    val onOpen: () -> Unit,
    val onTemplate: (AiSuggestionChoice) -> Unit,
    val onShare: (String) -> Unit,
    val repository: AppCatalog,
    val onSave: (String) -> Unit,
    val onCopy: (SavedPreset) -> Unit,
    val onReset: () -> Unit,
    val onApply: () -> Unit,
    val onZoom: (Float) -> Unit,
    val onConfirm: () -> Unit,
    val onRotate: (String) -> Unit,
    val editorHost: StudioHost,
    val onLayerTap: (CropRecommendation) -> Unit,
    val onFlip: () -> Unit,
    val onClose: () -> Unit,
    val onPageSelect: (String) -> Unit,
    val pages: List<SavedPreset>,
    val onExport: () -> Unit,
) {
    // Emits the whole screen and must run inside a composable. The snackbar's BottomCenter
    // alignment needs scope to be the receiver of the enclosing box, so call this from a
    // BoxWithConstraints content lambda.
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidth = scope.maxWidth
        val busy = uiState.isRunning()
        val selectedId = uiState.activeId
        val assets = uiState.photos
        var safeWidth = scope.maxWidth.value
        var safeHeight = scope.maxHeight.value
        val fontScale = LocalDensity.current.fontScale
        val category = mode.value
        // Raw dp widths and heights are clamped to at least 1, so the fractions and the aspect
        // test below never work on zero or negative sizes.
        if (safeWidth < 1f) safeWidth = 1f
        if (safeHeight < 1f) safeHeight = 1f
        // Font scale is held to 1..2 and only enlarges the banner estimate: at 1.5 the banner base
        // is 1.5*60+48 = 138.
        val scale = fontScale.coerceIn(1f, 2f)
        // Side-by-side layout only on wide, landscape-like screens
        val wideLayout = safeWidth >= 600f && safeWidth >= 1.2f * safeHeight
        // The side column takes 38% of the width within 280..380, then is capped to leave at least
        // 240 for the preview: width 800 gives 304, and width 1000 gives 380.
        var sideWidth = (0.38f * safeWidth).coerceIn(280f, 380f)
        if (sideWidth > safeWidth - 240f) sideWidth = safeWidth - 240f
        // Estimated toolbar plus chrome height, with 76 more while the Filter category shows its
        // group tabs: scale 1 in Filter gives 60+48+76 = 184.
        val bannerHeight = scale * 60f + 48f + (if (category == ToolCategory.Filter) 76f else 0f)
        // The preview reserve is 30% of the height within 120..240, so a height of 600 gives 180.
        val previewHeight = (safeHeight * 0.3f).coerceIn(120f, 240f)
        // The options strip gets 19% of the height, capped at 150: a height of 1000 gives 190,
        // which becomes 150.
        val scaledStrip = 0.19f * safeHeight
        val stripHeight = if (scaledStrip > 150f) 150f else scaledStrip
        // Height left for the tool panel after the fixed chrome, at least 64 and at most half the screen
        val remaining = safeHeight - bannerHeight - previewHeight - (if (busy) stripHeight else 0f)
        // Worked case: height 600, scale 1, no Filter, not busy gives 600-108-180 = 312 remaining,
        // then min(300, 312) = 300; when busy, the 114 strip lowers this to 198.
        val panelLimit = min(safeHeight * 0.5f, if (remaining < 64f) 64f else remaining)
        // No category or Crop gives the panel zero height. Every other category gets the limit,
        // which ToolPanelArea receives as panelHeightDp.
        val panelHeight = if (category == null || category == ToolCategory.Crop) 0f else panelLimit
        val sideWidthDp = sideWidth.dp
        val panelHeightDp = panelHeight.dp
        val stripHeightDp = stripHeight.dp
        // Editing is blocked while importing, while an export is being prepared, or while the
        // batch is busy. This gates the toolbar buttons, the menu, the pager-driven selection and
        // the tool panel.
        val canEdit = !editorState.importing && !editorState.exporting && !uiState.isRunning()
        val stacked = !wideLayout

        // Relaunches whenever the mode, width, layout or active flag changes, and a relaunch
        // cancels any scroll still running. Only in preview with a category chosen does it bring
        // selectedIndex into view in the category list.
        LaunchedEffect(mode.value, maxWidth, wideLayout, isActive) {
            if (isPreview && mode.value != null) listState.animateScrollToItem(selectedIndex)
        }
        // While the era filter is locked, the Preset and AI panels give way to Filter.
        LaunchedEffect(editorState.lockedEraFilter, mode.value, block = EditorModeEffect(editorState, mode, null, 0) as suspend CoroutineScope.() -> Unit)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // Below 360dp, or with font scale over 1.3, the toolbar tightens its padding. Below
            // 380dp the export pill hides its text: at 370dp and scale 1 it is not compact but is
            // icon-only, so its padding is 15.
            val compact = if (maxWidth < 360.dp) true else LocalDensity.current.fontScale > 1.3f
            val iconOnly = if (maxWidth < 380.dp) true else LocalDensity.current.fontScale > 1.3f
            // The label switches while an export is being prepared. It serves as both the visible
            // text and the semantics description, so icon-only mode still announces it.
            val exportLabel = localizedText(if (editorState.exporting) "准备中" else "导出")
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .padding(horizontal = if (compact) 4.dp else 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The nullable property is copied to a local so it can be smart-cast and called.
                // The back button appears only when a cancel handler exists, runs onBack before
                // it, and is disabled while an export is being prepared.
                val cancel = onCancel
                if (cancel != null) {
                    TextButton(
                        onClick = {
                            onBack()
                            cancel()
                        },
                        modifier = Modifier.size(48.dp),
                        enabled = !editorState.exporting,
                        contentPadding = PaddingValues(0.dp)
                    ) { BackButtonContent(compact, palette) }
                }
                // Undo and redo read the flags on editorState, not the canUndo and canRedo State
                // fields, and both also require canEdit.
                StudioToolbarIcon(
                    icon = Icons.AutoMirrored.Outlined.Undo,
                    label = localizedText("撤销"),
                    enabled = editorState.canUndo && canEdit,
                    onClick = onUndo
                )
                StudioToolbarIcon(
                    icon = Icons.AutoMirrored.Outlined.Redo,
                    label = localizedText("重做"),
                    enabled = editorState.canRedo && canEdit,
                    onClick = onRedo
                )
                // The preset toggle is hidden in simple mode. A click first calls onBack and
                // clears pendingAction and filterState, then flips mode between Preset and null.
                if (!editorState.lockedEraFilter) {
                    StudioToolbarIcon(
                        icon = Icons.Outlined.Bookmarks,
                        label = localizedText("预设"),
                        enabled = canEdit,
                        selected = mode.value == ToolCategory.Preset,
                        onClick = {
                            onBack()
                            pendingAction.value = false
                            filterState.value = false
                            mode.value = if (mode.value == ToolCategory.Preset) null else ToolCategory.Preset
                        }
                    )
                }
                Spacer(Modifier.weight(1f))
                // Export also requires the photo's adjustments to be loaded.
                val exportEnabled = canEdit && editorState.adjustments != null
                // clip comes before background so the circle shape bounds the fill. When disabled,
                // the pill fades to 38% alpha and has no click handler, and its semantics mark it
                // disabled for accessibility.
                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .clip(CircleShape)
                        .semantics { contentDescription = exportLabel }
                        .background(if (exportEnabled) palette.accent else palette.accent.copy(alpha = 0.38f))
                        .then(
                            if (exportEnabled) {
                                // Tapping export calls onBack and sets zoomState; it does not call
                                // onExport directly.
                                Modifier.pressable(onClick = {
                                    onBack()
                                    zoomState.value = true
                                })
                            } else {
                                Modifier.semantics { disabled() }
                            }
                        )
                        .padding(horizontal = if (iconOnly) 15.dp else if (compact) 12.dp else 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // While an export is being prepared, a small spinner takes the place of the
                    // icon.
                    if (editorState.exporting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = palette.onAccent,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Outlined.IosShare,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                            tint = palette.onAccent
                        )
                    }
                    // Text is dropped in icon-only mode; the description set above still carries
                    // the label.
                    if (!iconOnly) Text(
                        text = exportLabel,
                        color = palette.onAccent,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
                // The Box anchors the dropdown to the icon button. StudioMenuItems gets isMenuOpen
                // so its items can close the menu themselves.
                Box {
                    IconButton(
                        onClick = { isMenuOpen.value = true },
                        enabled = canEdit
                    ) { MoreMenuIcon(palette) }
                    DropdownMenu(
                        expanded = isMenuOpen.value,
                        onDismissRequest = { isMenuOpen.value = false },
                        containerColor = palette.surface
                    ) {
                        StudioMenuItems(
                            showSheet, onMore, editorState, uiState, menuItem, onDismiss,
                            isMenuOpen, dialogState, toolState, zoomState
                        )
                    }
                }
            }
            HorizontalDivider(thickness = 0.5.dp, color = palette.hairline)

            // Defined once so both layouts place the same options strip.
            val toolOptions: @Composable () -> Unit = {
                StudioToolOptions(
                    uiState, onSelect, onPresetPick, onTap, onFilterTap, onMore, onCropTap, menuItem, lastAction
                )
            }
            // A new session or a different selected item clears scrollTarget and sets isExporting
            // to false, which closes the dialog shown at the bottom.
            LaunchedEffect(editorState.projectId, selectedId) {
                scrollTarget.value = null
                isExporting.value = false
            }
            // Builds one pager page from its index, sharing the editing state and canEdit with
            // that page.
            val pageContent: @Composable (Int) -> Unit = { page ->
                StudioPage(
                    page, palette, editorState, uiState, scrollTarget, mode, pendingAction, haptics,
                    canUndo, canRedo, brushSettings, isExporting, actions, canEdit, onBack, onSelect,
                    activeFilter, adjustingFilter
                )
            }

            // The selected item's index falls back to 0 when the id is not found. With an empty
            // list the clamp range is 0..0, so the initial page is 0.
            var selectedPos = assets.indexOfFirst { (it as BatchPhoto).id == selectedId }
            if (selectedPos < 0) selectedPos = 0
            val initialPage = selectedPos.coerceIn(0, (assets.size - 1).coerceAtLeast(0))
            // The initial page is used only on first composition. The page count lambda reads
            // uiState.items live, so the pager follows list changes.
            val pagerState = rememberPagerState(initialPage) { uiState.photos.size.coerceAtLeast(1) }
            // If the list shrinks below the current page, the pager jumps to the last page: on
            // page 4 with 3 items left, it scrolls to 2. An empty list (lastIndex -1) leaves it
            // alone.
            LaunchedEffect(assets.size) {
                val lastIndex = uiState.photos.lastIndex
                if (lastIndex >= 0 && pagerState.currentPage > lastIndex) pagerState.scrollToPage(lastIndex)
            }
            // Brings the pager to the selected item when the selection or item count changes,
            // using the selectedPos captured in this composition.
            LaunchedEffect(selectedId, assets.size) {
                if (pagerState.currentPage != selectedPos) pagerState.scrollToPage(selectedPos)
            }
            // The other direction: settling on a page reports it through onSelect, but only while
            // editing is allowed. If that updates selectedId to the same item, the effect above
            // sees equal positions and does not scroll again.
            LaunchedEffect(pagerState.currentPage) {
                if (canEdit) onSelect(pagerState.currentPage)
            }
            // Each layout passes its own modifier, so the pager can take the leftover height in
            // either arrangement.
            val previewPager: @Composable (Modifier) -> Unit = { modifier ->
                StudioPreviewPager(uiState, pagerState, canEdit, pageContent, selectedPos, palette, modifier)
            }
            // Handed to ToolPanelArea, which decides where the category bar is shown.
            val categoryBar: @Composable () -> Unit = {
                CategoryBar(
                    listState, mode, canEdit, isWide, onBack, pendingAction, editorState, onAdjust, filterState
                )
            }
            // Forwards all tool callbacks and shared state, plus both wideLayout and stacked, so
            // the panel can lay itself out for either arrangement.
            val toolPanel: @Composable (Modifier) -> Unit = { modifier ->
                ToolPanelArea(
                    modifier = modifier,
                    isPreview = isPreview,
                    wideLayout = wideLayout,
                    categoryBar = categoryBar,
                    panelHeight = panelHeightDp,
                    palette = palette,
                    mode = mode,
                    adjustments = adjustments,
                    onPhotoChange = onPhotoChange,
                    onBack = onBack,
                    onDismiss = onDismiss,
                    editorState = editorState,
                    onPhotoSelect = onPhotoSelect,
                    onOpen = onOpen,
                    uiState = uiState,
                    onTemplate = onTemplate,
                    onShare = onShare,
                    repository = repository,
                    onSave = onSave,
                    onCopy = onCopy,
                    onReset = onReset,
                    onApply = onApply,
                    onZoom = onZoom,
                    onConfirm = onConfirm,
                    onRotate = onRotate,
                    editorHost = editorHost,
                    onLayerTap = onLayerTap,
                    onFlip = onFlip,
                    onClose = onClose,
                    onPageSelect = onPageSelect,
                    pages = pages,
                    canEdit = canEdit,
                    stacked = stacked,
                    cropDraft = cropDraft,
                    cropRect = cropRect,
                    pendingAction = pendingAction,
                    adjustingFilter = adjustingFilter,
                    onExport = onExport,
                    activeFilter = activeFilter,
                    dialogState = dialogState,
                    toolState = toolState
                )
            }

            // The wide Row takes all height below the toolbar. On the left, the tabs, preview and
            // strip stack in a flexible column; on the right is the side panel at sideWidth.
            if (wideLayout) Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                    // Group tabs appear only for the Filter category outside simple mode. Picking
                    // a group writes it into cropRect and sets cropDraft to null.
                    if (mode.value == ToolCategory.Filter && !editorState.lockedEraFilter) FilterGroupTabs(
                        selected = cropRect.value,
                        onSelect = { group ->
                            cropRect.value = group
                            cropDraft.value = null
                        },
                        modifier = Modifier.padding(horizontal = 18.dp, vertical = 2.dp)
                    )
                    // After the tabs and the strip are measured, the preview fills the rest of the
                    // column.
                    previewPager(Modifier.weight(1f).fillMaxWidth())
                    // The strip is capped at stripHeightDp and scrolls when its options are
                    // taller. Each branch remembers its own scroll state, so switching layouts
                    // starts the strip at the top.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = stripHeightDp)
                            .verticalScroll(rememberScrollState())
                    ) { toolOptions() }
                }
                toolPanel(Modifier.width(sideWidthDp).fillMaxHeight())
            }
            else {
                // The stacked branch repeats the same tab rule and the same write to cropRect and
                // cropDraft.
                if (mode.value == ToolCategory.Filter && !editorState.lockedEraFilter) FilterGroupTabs(
                    selected = cropRect.value,
                    onSelect = { group ->
                        cropRect.value = group
                        cropDraft.value = null
                    },
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 2.dp)
                )
                previewPager(Modifier.weight(1f).fillMaxWidth())
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = stripHeightDp)
                        .verticalScroll(rememberScrollState())
                ) { toolOptions() }
                // In the stacked layout the panel spans the width under the strip; its height is
                // set inside ToolPanelArea from panelHeight.
                toolPanel(Modifier.fillMaxWidth())
            }
        }
        // Picking a category closes the sheet and applies the same reset as the preset toggle. It
        // then assigns the picked category directly, even when it matches the current one.
        if (showSheet.value) {
            CategoryPickerSheet(
                current = mode.value,
                onPick = { picked ->
                    showSheet.value = false
                    onBack()
                    pendingAction.value = false
                    filterState.value = false
                    mode.value = picked
                },
                onDismiss = { showSheet.value = false }
            )
        }
        // The host is emitted after the column in the box, so snackbars draw over the content.
        // with(scope) is needed to reach the box's align modifier.
        SnackbarHost(
            hostState = snackbarState,
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .padding(16.dp)
        )
        // The dialog stays up while isExporting is true. Dismissing it clears both isExporting and
        // scrollTarget, the same pair reset when the session or selection changes. Turning off the
        // platform default width lets the content set its own width.
        if (isExporting.value) {
            Dialog(
                onDismissRequest = {
                    isExporting.value = false
                    scrollTarget.value = null
                },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                StudioDialogContent(
                    editorState, brushSettings, uiState, haptics, canUndo, canRedo, isExporting, scrollTarget
                )
            }
        }
    }
}
