/*
 * Builds the Studio editing tab in Compose. StudioTab collects the studio and preset view models'
 * flows, turns the photo picker's result into import requests, and wires each StudioScreen
 * callback to a view-model call or a local state change. StudioScreen shows EmptyStudio until the
 * state carries adjustments. After that it hands the editing surface to StudioContent and composes
 * the crop, reset, export, quota and paywall dialogs after it, each driven by a local flag or a
 * field of uiState. Document export takes two steps: the chosen metadata waits in local state
 * while the system create-document activity runs, and export fires only when that activity returns
 * a URI.
 */
package app.ui.studio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.batch.StudioBatchState
import app.filter.FilterCategory
import app.filter2.ExportSize
import app.filter2.ImageFormat
import app.i18n.localized
import app.i18n.localizedFormat
import app.image.BitmapUtils
import app.studio.jobs.ImportPhotoRequest
import app.studio.jobs.PhotoStage
import app.studio.jobs.StudioUiState
import app.theme.PelvaVan
import app.ui.PresetSaver
import app.ui3.purchaseScreen
import app.ui.clickable.PrimaryButton
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.app.studio.ExportTarget
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CoroutineScope

// 进入修图页：大按钮 + 说明。
@Composable
fun EmptyStudio(loading: Boolean, onPick: () -> Unit) {
    // Colors come from the app theme's palette, so this empty state follows the same scheme as the
    // editor.
    val palette = PelvaVan.palette
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While an import runs, the spinner replaces the title, hint and button, so the picker
        // cannot be opened again until loading ends.
        if (loading) CircularProgressIndicator(color = palette.accent)
        else {
            Text(localized("开始修图"), color = palette.title, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(localized("选择照片 · 挑选滤镜 · 微调"), color = palette.subtitleColor, fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp, bottom = 20.dp))
            // The button only forwards to onPick; StudioTab turns that into the multi-select
            // picker intent.
            PrimaryButton(localized("选择照片"), onClick = onPick)
        }
    }
}

/**
 * The Studio tab. Without a photo it offers the picker; with one it lays out StudioContent over
 * the editing state, and layers the crop dialog, the export sheet, the quota prompts and the error
 * dialog on top. Every edit goes out through the callbacks.
 */
@Composable
fun StudioScreen(
    uiState: StudioUiState,
    batchState: StudioBatchState,
    appCatalog: AppCatalog,
    onPickPhoto: () -> Unit,
    onFilterSelected: (String) -> Unit,
    onAdjustmentsChange: (PhotoAdjustments) -> Unit,
    onIntensityChange: (Float) -> Unit,
    onCompareChange: (Boolean) -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onReset: () -> Unit,
    onCommit: () -> Unit,
    onCropApplied: (ImageTransform) -> Unit,
    onRotate: () -> Unit,
    onMirror: () -> Unit,
    onExportFormatChange: (ImageFormat) -> Unit,
    onExportSizeChange: (ExportSize) -> Unit,
    onResetTransform: () -> Unit,
    onExportQualityChange: (Int) -> Unit,
    emptyContent: @Composable () -> Unit,
    overlayContent: @Composable () -> Unit,
    onExport: (Pair<Boolean, ExportTarget>) -> Unit,
    onSavePreset: (String) -> Unit,
    onApplyPreset: (SavedPreset) -> Unit,
    onAiPrompt: (String) -> Unit,
    onAiChoice: (AiSuggestionChoice) -> Unit,
    onAiEdit: (String) -> Unit,
    onApplyAiEdit: () -> Unit,
    onAiCrop: () -> Unit,
    onCancelAi: () -> Unit,
    onBatchExport: () -> Unit,
    onApplyAiCrop: (CropRecommendation) -> Unit,
    presets: List<SavedPreset>,
    onSelectBatchPhoto: (String) -> Unit,
    onQuestionnairePick: (String) -> Unit,
    onDismissExportLimit: (Boolean) -> Unit,
    onToggleFavorite: (String) -> Unit,
    onContinueExport: () -> Unit,
    onUpgrade: () -> Unit,
    onClose: () -> Unit,
    onQuestionnaireNote: (String) -> Unit,
    creativeCatalog: CreativeCatalog,
    onCreativeSelected: (String) -> Unit,
    onZoneSelected: (String) -> Unit,
    onPortraitChange: (Boolean) -> Unit,
    onHeartSticker: (HeartStickerStyle?) -> Unit,
    onDetectPeople: () -> Unit,
    onMergeZones: () -> Unit,
    onClearMotionErase: () -> Unit,
    onSaveProject: () -> Unit,
    onOpenProject: (String) -> Unit,
    onDismissPaywall: () -> Unit,
    onCancelBatch: () -> Unit,
    onRemoveBatchPhoto: (String) -> Unit,
    onResetExportSettings: () -> Unit,
    slotContent: @Composable (Modifier, ToolCategory?) -> Unit,
    onShowAllTools: () -> Unit,
    onMessageShown: (String) -> Unit,
    onDismissError: () -> Unit,
    onDismissExportMessage: () -> Unit,
    onRefreshFavorites: () -> Unit,
    onOpenQuestionnaire: () -> Unit,
    onBack: () -> Unit,
) {
    // A null adjustments value means no photo is loaded; it is checked below to choose between the
    // empty state and the editor.
    val adjustments = uiState.adjustments
    val context = LocalContext.current
    val palette = PelvaVan.palette
    // The export target waiting for the document the user names.
    val pendingDocument = remember { mutableStateOf<Boolean?>(null) }
    // The metadata saved just before launch is read and cleared together, so a cancelled pick
    // cannot leak into a later export. Export runs only when the result is RESULT_OK, a URI came
    // back and metadata was set; otherwise the pick is dropped silently.
    val createDocument = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val metadata = pendingDocument.value
        pendingDocument.value = null
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null && metadata != null) onExport(metadata to ExportTarget.Document(uri))
    }
    // The error dialog is composed before the early return below, so a failed import is reported
    // even when no photo is loaded.
    val error = uiState.error
    if (error != null) {
        AlertDialog(
            onDismissRequest = onDismissError,
            confirmButton = { TextButton(onClick = onDismissError) { Text(localized("确定")) } },
            title = { Text(localized("出错了")) },
            text = {
                Text(localized(when (error) {
                    // TooLarge, Save and Render each get their own message; every other PhotoStage
                    // falls back to one shared text through the else branch.
                    PhotoStage.TooLarge -> "照片文件太大，请选择较小的照片。"
                    PhotoStage.Save -> "保存失败，请检查照片、权限与存储空间。"
                    PhotoStage.Render -> "预览生成失败"
                    else -> "这张图片读不出来"
                }))
            },
        )
    }
    // Everything after this block assumes a loaded photo, so the function returns here and skips
    // every remember call below it while the state is empty.
    if (adjustments == null) {
        Column(Modifier.fillMaxSize().background(palette.background)) {
            // uiState.importing drives the spinner, so the empty screen shows progress while the
            // view model reads the picked files.
            EmptyStudio(uiState.importing, onPickPhoto)
            emptyContent()
        }
        return
    }

    // Keyed by projectId and saveable, the tool category survives rotation but goes back to Filter
    // whenever another project opens.
    val mode = rememberSaveable(uiState.projectId) { mutableStateOf<ToolCategory?>(ToolCategory.Filter) }
    val showSheet = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf(false) }
    val expanded = remember { mutableStateOf(false) }
    val exportOpen = remember { mutableStateOf(false) }
    // The era-pack limit sheet takes the export sheet's place.
    LaunchedEffect(uiState.eraQuotaExhausted, block = EditorModeEffect(uiState, exportOpen, null, 1) as suspend CoroutineScope.() -> Unit)
    val isMenuOpen = remember { mutableStateOf(false) }
    val resetConfirm = remember { mutableStateOf(false) }
    // These flags live only in this composition; StudioContent reads and writes them through the
    // MutableState references passed below.
    val group = remember { mutableStateOf(FilterGroup.Library) }
    val libraryCategory = remember { mutableStateOf<FilterCategory?>(null) }
    val comparing = remember { mutableStateOf(false) }
    val menuItem = remember { mutableStateOf<String?>(null) }
    // rememberUpdatedState lets the lambda handed to StudioContent always call the latest
    // onCompareChange without being rebuilt.
    val currentOnCompare by rememberUpdatedState(onCompareChange)
    val app = context.applicationContext as PelvaVanApplication
    // The thumbnails belong to the photo, so a new photo gets new ones.
    val host = remember(uiState.projectId, uiState.sourcePreview) {
        // Thumbnails are 160 pixels wide, with the height scaled to keep the aspect ratio. A
        // 4000×3000 preview gives 160×120. A 10000×20 strip would round to 0, so the height is
        // raised to at least 1 before scaling. Without a source preview the thumbnail source is
        // null.
        StudioHost(FilterThumbnails(uiState.sourcePreview?.let { BitmapUtils.toRgbaImage(Bitmap.createScaledBitmap(it, 160, (160f * it.height / it.width).toInt().coerceAtLeast(1), true)) }, app.recipes), uiState.imageProfile, libraryCategory)
    }
    BoxWithConstraints(Modifier.fillMaxSize().background(palette.background)) {
        // StudioContent returns a function that is applied to this BoxWithConstraints scope with
        // (this), so it can read the box's constraints.
        StudioContent(
            uiState = batchState,
            editorState = uiState,
            isActive = true,
            mode = mode,
            listState = rememberLazyListState(),
            selectedIndex = editorCategories.indexOf(mode.value).coerceAtLeast(0),
            isPreview = true,
            showSheet = showSheet,
            onBack = { menuItem.value = null },
            pendingAction = pendingAction,
            snackbarState = remember { SnackbarHostState() },
            isExporting = expanded,
            scrollTarget = remember { mutableStateOf(null) },
            palette = palette,
            onSelect = { index -> (batchState.photos.getOrNull(index) as? app.batch.BatchPhoto)?.id?.takeIf { it != uiState.projectId }?.let(onSelectBatchPhoto) },
            cropRect = group,
            cropDraft = menuItem,
            onCancel = onClose,
            onUndo = onUndo,
            onRedo = onRedo,
            filterState = pendingAction,
            zoomState = exportOpen,
            isMenuOpen = isMenuOpen,
            onMore = onBatchExport,
            menuItem = menuItem,
            onDismiss = onClose,
            dialogState = resetConfirm,
            toolState = showSheet,
            onPresetPick = onQuestionnairePick,
            onTap = {},
            onFilterTap = {},
            onCropTap = {},
            lastAction = remember { mutableStateOf(null) },
            haptics = LocalHapticFeedback.current,
            canUndo = rememberUpdatedState(uiState.canUndo),
            canRedo = rememberUpdatedState(uiState.canRedo),
            brushSettings = comparing,
            actions = { currentOnCompare(it) },
            activeFilter = remember { mutableStateOf(null) },
            adjustingFilter = remember { mutableStateOf(null) },
            isWide = false,
            onAdjust = onIntensityChange,
            adjustments = adjustments,
            onPhotoChange = onAdjustmentsChange,
            onPhotoSelect = onFilterSelected,
            onOpen = { mode.value = ToolCategory.Ai },
            onTemplate = onAiChoice,
            onShare = onAiPrompt,
            repository = appCatalog,
            onSave = onSavePreset,
            onCopy = onApplyPreset,
            onReset = onReset,
            onApply = onCommit,
            onZoom = onIntensityChange,
            onConfirm = onApplyAiEdit,
            onRotate = onAiEdit,
            editorHost = host,
            onLayerTap = onApplyAiCrop,
            onFlip = onAiCrop,
            onClose = onCancelAi,
            onPageSelect = onQuestionnairePick,
            pages = presets,
            onExport = { exportOpen.value = true },
        )(this)
    }
    // The slot gets the current tool category so extra content can follow the selected tool;
    // StudioTab passes an empty slot.
    slotContent(Modifier, mode.value)
    // Crop needs the rendered photo; picking the Crop category opens the dialog over the source.
    if (mode.value == ToolCategory.Crop) {
        // With no source preview, the Crop category stays selected but no dialog appears until a
        // preview exists.
        val source = uiState.sourcePreview
        if (source != null) {
            // Closing the crop dialog sets the category back to Filter, which removes the dialog
            // on the next composition; an applied crop goes to onCropApplied with the new
            // transform.
            CropDialog(source, adjustments.transform, { mode.value = ToolCategory.Filter }, onCropApplied)
        }
    }
    // The confirm button clears the flag before calling onReset, so the dialog closes in the same
    // step as the reset.
    if (resetConfirm.value) {
        AlertDialog(
            onDismissRequest = { resetConfirm.value = false },
            confirmButton = {
                TextButton(onClick = {
                    resetConfirm.value = false
                    onReset()
                }) { Text(localized("确定")) }
            },
            dismissButton = { TextButton(onClick = { resetConfirm.value = false }) { Text(localized("取消")) } },
            title = { Text(localized("还原到原图")) },
            text = { Text(localized("滤镜和调整都会撤掉，可以再撤销。")) },
        )
    }
    // Closing the sheet also calls onDismissExportMessage, so an old export result is gone when
    // the sheet opens again.
    if (exportOpen.value) {
        ExportSheet(
            uiState,
            { exportOpen.value = false; onDismissExportMessage() },
            onExportFormatChange,
            onExportSizeChange,
            onExportQualityChange,
            { onExport(it to ExportTarget.Gallery) },
            { metadata ->
                pendingDocument.value = metadata
                // The suggested file name and the MIME type both come from the current export
                // format. Because the metadata was stored just before this call, the launcher
                // callback can pair it with the returned URI.
                createDocument.launch(
                    Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType(uiState.exportFormat.mimeType)
                        .putExtra(Intent.EXTRA_TITLE, "PelvaVan.${uiState.exportFormat.extension}")
                )
            },
            { onExport(it to ExportTarget.Share) },
            if (batchState.photos.size > 1) onBatchExport else null,
        )
    }
    // The weekly free exports are used up: the counts, the reset day, and the way to membership.
    uiState.quotaMessage?.let { quota ->
        AlertDialog(
            onDismissRequest = { onDismissExportLimit(false) },
            confirmButton = {
                TextButton(onClick = {
                    exportOpen.value = false
                    onDismissExportLimit(true)
                    onUpgrade()
                }) { Text(localized("升级会员")) }
            },
            dismissButton = { TextButton(onClick = { onDismissExportLimit(false) }) { Text(localized("稍后")) } },
            title = { Text(localized("本周免费导出次数已用完")) },
            text = {
                Text(
                    localizedFormat("本周已导出 %d / %d 次，%d 天后重置。", quota.used, quota.limit, quota.daysUntilReset) +
                        (quota.nextLimit?.let { "\n" + localizedFormat("下周可免费导出 %d 次。", it) } ?: ""),
                )
            },
        )
    }
    // This sheet and the weekly quota dialog depend on separate fields, so both can show at once
    // if both are set.
    uiState.eraQuotaExhausted?.let { quota ->
        EraPackExportLimitSheet(quota, { onDismissExportLimit(false) }, onUpgrade)
    }
    // Both buttons dismiss the paywall first; the upgrade button then opens the purchase flow.
    if (uiState.personIndependentPaywallRequired) {
        AlertDialog(
            onDismissRequest = onDismissPaywall,
            confirmButton = {
                TextButton(onClick = {
                    onDismissPaywall()
                    onUpgrade()
                }) { Text(localized("升级会员")) }
            },
            dismissButton = { TextButton(onClick = onDismissPaywall) { Text(localized("稍后")) } },
            title = { Text(localized("人物独立")) },
            text = { Text(localized("免费导出次数已用完，当前可预览效果；开启后导出需订阅或永久买断。")) },
        )
    }
    // overlayContent is composed last in this function, after every dialog above it.
    overlayContent()
}

/**
 * The Studio tab over its view models: the studio's editing state and the presets. The photo
 * picker is the tab's own, and the upgrade prompts open the purchase screen over it.
 */
@Composable
fun StudioTab() {
    // rememberSaveable keeps the purchase page open across configuration changes.
    var purchase by rememberSaveable { mutableStateOf(false) }
    val viewModel: StudioViewModel = viewModel()
    val presetViewModel: PresetViewModel = viewModel()
    val state by viewModel.ui.collectAsState()
    val batch by viewModel.batch.collectAsState()
    val presets by presetViewModel.ui.collectAsState()
    val context = LocalContext.current
    val app = context.applicationContext as PelvaVanApplication
    // PresetSaver is built once per presetViewModel and gets this State holder, not a snapshot, so
    // each save reads the newest studio state.
    val uiState = rememberUpdatedState(state)
    val savePreset = remember(presetViewModel) { PresetSaver(uiState, presetViewModel, 0.toByte()) }
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled pick or an empty result imports nothing.
        if (result.resultCode != Activity.RESULT_OK || data == null) return@rememberLauncherForActivityResult
        val clip = data.clipData
        // With multiple selection the URIs arrive in clipData; a single pick may set only data,
        // and listOfNotNull turns a missing one into an empty list.
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        // Every URI becomes its own ImportPhotoRequest with the same fixed arguments, and the
        // whole list goes to the view model in one call.
        viewModel.importPhotos(uris.map { ImportPhotoRequest(it, null, null, null, null, false, null, null, 480) }, false)
    }
    // The state, batch and catalog go in positionally; every callback is named so each wiring
    // below can be checked against its parameter.
    StudioScreen(
        state, batch, app.catalog,
        onPickPhoto = {
            pick.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
        },
        onFilterSelected = viewModel::applyFilter,
        onAdjustmentsChange = viewModel::applyAdjustments,
        onIntensityChange = { strength -> viewModel.ui.value.adjustments?.let { viewModel.applyAdjustments(it.copy(strength = strength)) } },
        onCompareChange = viewModel::setShowOriginal,
        onUndo = viewModel::undo,
        onRedo = viewModel::redo,
        onReset = viewModel::resetEdits,
        onCommit = viewModel::refreshState,
        onCropApplied = viewModel::applyTransform,
        // One more turn is a right turn as seen, or a left one when mirrored; the crop turns with it.
        onRotate = { state.adjustments?.transform?.let { val c = it.crop; viewModel.applyTransform(ImageTransform(it.quarterTurns + 1, it.mirrored, if (it.mirrored) NormalizedCrop(c.cropY, 1f - c.cropWidth - c.cropX, c.cropHeight, c.cropWidth) else NormalizedCrop(1f - c.cropHeight - c.cropY, c.cropX, c.cropHeight, c.cropWidth)).normalize()) } },
        onMirror = { state.adjustments?.transform?.let { viewModel.applyTransform(ImageTransform(it.quarterTurns, !it.mirrored, NormalizedCrop(1f - it.crop.cropWidth - it.crop.cropX, it.crop.cropY, it.crop.cropWidth, it.crop.cropHeight))) } },
        onExportFormatChange = viewModel::setExportFormat,
        onExportSizeChange = viewModel::setExportSize,
        onResetTransform = { viewModel.applyTransform(ImageTransform(0, false, NormalizedCrop())) },
        onExportQualityChange = viewModel::setExportQuality,
        emptyContent = {},
        overlayContent = {
            if (purchase) {
                // Back closes the purchase page, as its own back arrow does.
                BackHandler { purchase = false }
                // Both the back handler and the page's own close callback only clear the purchase
                // flag.
                purchaseScreen(0, { purchase = false }, {}, "studio_export")
            }
        },
        onExport = { (metadata, target) -> viewModel.export(metadata, target) },
        onSavePreset = { name -> savePreset.invoke(name) },
        onApplyPreset = { preset -> viewModel.applyPreset(preset.adjustments) },
        onAiPrompt = viewModel::requestAiSuggestions,
        onAiChoice = viewModel::applyAiChoice,
        onAiEdit = viewModel::requestAiEdit,
        onApplyAiEdit = viewModel::applyAiEdit,
        onAiCrop = viewModel::requestAiCrop,
        onCancelAi = viewModel::cancelAiTools,
        onBatchExport = viewModel::exportBatch,
        onApplyAiCrop = viewModel::applyAiCrop,
        presets = presets.items,
        onSelectBatchPhoto = { id -> app.projects.load().firstOrNull { it.id == id }?.let { viewModel.openProject(it, 0L, 0L) } },
        onQuestionnairePick = { id ->
            // Like a filter card picked from the original, the film comes in at full strength.
            viewModel.applyFilter(id)
            viewModel.ui.value.adjustments?.takeIf { it.strength == 0f }?.let { viewModel.applyAdjustments(it.copy(strength = 1f)) }
            viewModel.refreshState()
        },
        onDismissExportLimit = viewModel::dismissExportLimit,
        onToggleFavorite = { app.filterFavorites.toggle(it) },
        onContinueExport = { viewModel.pendingAction?.invoke() },
        onUpgrade = { purchase = true },
        onClose = viewModel::exitStudio,
        onQuestionnaireNote = viewModel::requestAiSuggestions,
        creativeCatalog = app.creativeCatalog.catalog.value,
        onCreativeSelected = {},
        onZoneSelected = {},
        onPortraitChange = {},
        onHeartSticker = {},
        onDetectPeople = {},
        onMergeZones = {},
        onClearMotionErase = {},
        onSaveProject = viewModel::saveCurrentProject,
        onOpenProject = { id -> app.projects.load().firstOrNull { it.id == id }?.let { viewModel.openProject(it, 0L, 0L) } },
        onDismissPaywall = { viewModel.dismissExportLimit(false) },
        onCancelBatch = viewModel::cancelQueue,
        onRemoveBatchPhoto = { viewModel.exportQueue.removePhoto(it) },
        onResetExportSettings = {
            viewModel.setExportFormat(ImageFormat.JPEG)
            viewModel.setExportSize(ExportSize.ORIGINAL)
            viewModel.setExportQuality(92)
        },
        slotContent = { _, _ -> },
        onShowAllTools = {},
        onMessageShown = {},
        onDismissError = viewModel::dismissError,
        onDismissExportMessage = viewModel::dismissExportMessage,
        onRefreshFavorites = {},
        onOpenQuestionnaire = {},
        onBack = viewModel::exitStudio,
    )
}

/**
 * Runs onClose and hides the panel before anything else. Crop only raises showCrop and leaves the
 * selection as it was. Any other tool becomes the selection. With toggle set, picking the tool
 * that is already selected clears it to null: choosing Filter twice gives Filter, then null.
 * Without toggle, it stays Filter.
 */
fun onToolSelected(onClose: () -> Unit, showPanel: MutableState<Boolean>, showCrop: MutableState<Boolean>, selected: MutableState<ToolCategory?>, tool: ToolCategory, toggle: Boolean) {
    onClose()
    showPanel.value = false
    if (tool == ToolCategory.Crop) showCrop.value = true else selected.value = if (toggle && selected.value == tool) null else tool
}
