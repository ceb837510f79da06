package app.ui.studio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.batch.StudioBatchState
import app.i18n.localized
import app.studio.QuotaInfo
import app.studio.SaveResult
import app.studio.StudioUiState
import app.ui.components.PrimaryButton
import app.ui.components.rememberMotionEnabled
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.StudioData
import com.pelvavan.app.theme.PelvaVan
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.launch

// 进入修图页：大按钮 + 说明。
@Composable
fun EmptyStudio(loading: Boolean, onPick: () -> Unit) {
    val palette = PelvaVan.palette
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While loading, only the spinner shows, so the pick button cannot be pressed twice.
        if (loading) CircularProgressIndicator(color = palette.progress)
        else {
            Text(localized("开始修图"), color = palette.title, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(localized("选择照片 · 挑选滤镜 · 微调"), color = palette.subtitle, fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp, bottom = 20.dp))
            PrimaryButton(localized("选择照片"), onClick = onPick)
        }
    }
}

@Composable
fun StudioScreen(
    state: StudioUiState,
    batch: StudioBatchState,
    data: StudioData?,
    onPickPhoto: () -> Unit,
    onFilterSelected: (String) -> Unit,
    onFilterLongPress: (String) -> Unit,
    onAdjustmentsChange: (PhotoAdjustments) -> Unit,
    onIntensityChange: (Float) -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onReset: () -> Unit,
    onShare: () -> Unit,
    onCompareChange: (Boolean) -> Unit,
    onSave: () -> Unit,
    onDismissQuota: () -> Unit,
    onRotate: (Float) -> Unit,
    onFlip: (Boolean) -> Unit,
    onResetTransform: () -> Unit,
    onGrainChange: (Float) -> Unit,
    onFrameSelected: (String, Int) -> Unit,
    onTextOverlayChange: (String, Float) -> Unit,
    onVignetteChange: (Float) -> Unit,
    onFadeChange: (Float) -> Unit,
    onCropApplied: (ImageTransform) -> Unit,
    onExportFormatChange: (String) -> Unit,
    onExportQualityChange: (Int) -> Unit,
    onExportSizeChange: (Int) -> Unit,
    onExportSettingsReset: () -> Unit,
    onOpenAlbum: () -> Unit,
    onResultConsumed: () -> Unit,
    onDismissFailure: () -> Unit,
    onSavePreset: (String) -> Unit,
    presets: List<String>,
    onApplyPreset: (String) -> Unit,
    onDeletePreset: (String) -> Unit,
    onRenamePreset: (String) -> Unit,
    onToggleFavorite: (String) -> Unit,
    onOpenSettings: () -> Unit,
    onUpgrade: () -> Unit,
    onRestorePurchase: () -> Unit,
    onQuotaAction: (QuotaInfo) -> Unit,
    catalog: CreativeCatalog,
    onCreativeSelected: (String) -> Unit,
    onCreativeStrengthChange: (Float) -> Unit,
    onBatchAdd: (String) -> Unit,
    onBatchRemove: (String) -> Unit,
    onBatchStart: () -> Unit,
    onBatchClear: () -> Unit,
    onBatchCancel: () -> Unit,
    onBatchExport: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onOpenHelp: () -> Unit,
    onOpenFeedback: () -> Unit,
    onSortChange: (Int) -> Unit,
    onRefreshCatalog: () -> Unit,
    onCurveChange: (Int, Float, Float) -> Unit,
    onCloseEditor: () -> Unit,
    onSearchChange: (String) -> Unit,
    onImportLut: () -> Unit,
    onExportLut: () -> Unit,
    onOpenHistory: () -> Unit,
    onClearHistory: () -> Unit,
    onBack: () -> Unit,
) {
    val saveResult = state.saveResult
    val imageKey = state.imageKey
    val palette = PelvaVan.palette
    val adjustments = state.adjustments
    var showMoreSheet by remember { mutableStateOf(false) }
    var showCrop by remember { mutableStateOf(false) }
    var showPresetNameDialog by remember { mutableStateOf(false) }
    var presetName by remember { mutableStateOf("") }
    var showConfirmDialog by remember { mutableStateOf(false) }
    val showDetails = remember { mutableStateOf(false) }
    // Keyed on imageKey, so loading another image clears the chosen tool, while rotation or
    // process death keeps it.
    val selectedTool = rememberSaveable(imageKey) { mutableStateOf<EditMode?>(null) }
    val showCatalog = rememberSaveable { mutableStateOf(false) }
    val showHistory = rememberSaveable { mutableStateOf(false) }
    val expandedSection = rememberSaveable { mutableStateOf(false) }
    val zoom = remember(imageKey) { mutableStateOf(ZoomState()) }
    val snackbarHostState = remember(imageKey) { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Keyed on the host, so a pending snackbar is dismissed when the image changes or the screen
    // leaves composition.
    DisposableEffect(snackbarHostState) {
        onDispose { snackbarHostState.currentSnackbarData?.dismiss() }
    }
    // Lets the long-lived effect call the newest callback without restarting when the lambda
    // changes.
    val currentOnResultConsumed by rememberUpdatedState(onResultConsumed)
    val message = when (saveResult) {
        SaveResult.Saved -> localized("已保存")
        SaveResult.HandedOff -> localized("照片已准备好，请在目标应用中完成操作。")
        else -> null
    }
    // Keyed on both the result and the image, so the same result on a new image still shows its
    // message. The snackbar is launched in the screen's scope, not the effect's: showSnackbar
    // suspends until dismissed, so awaiting it here would hold back currentOnResultConsumed, and
    // consuming the result restarts this effect, which would cancel a snackbar tied to it.
    LaunchedEffect(saveResult, imageKey) {
        if (message != null) {
            showMoreSheet = false
            scope.launch { snackbarHostState.showSnackbar(message) }
            currentOnResultConsumed()
        }
    }
    var hasEdits by rememberSaveable { mutableStateOf(false) }
    var lastHistoryIndex by rememberSaveable { mutableStateOf(0) }
    // hasEdits is true only once history has moved past its first entry. While adjustments is null
    // the previous values are kept, not reset.
    LaunchedEffect(imageKey, state.historyIndex, state.historySize, adjustments != null) {
        if (adjustments != null) {
            hasEdits = state.historyIndex > 0
            lastHistoryIndex = state.historyIndex
        }
    }

    if (showConfirmDialog) {
        AlertDialog(
            onDismissRequest = { showConfirmDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    onBatchClear()
                    showConfirmDialog = false
                }) { Text(localized("确定")) }
            },
            dismissButton = {
                TextButton(onClick = { showConfirmDialog = false }) { Text(localized("取消")) }
            },
            title = { Text(localized("清空批量任务")) },
            text = { Text(localized("确定要清空所有批量任务吗？")) },
        )
    }
    state.failure?.let { failure ->
        AlertDialog(
            onDismissRequest = onDismissFailure,
            confirmButton = { TextButton(onClick = onDismissFailure) { Text(localized("确定")) } },
            title = { Text(localized("出错了")) },
            text = { Text(failure.message) },
        )
    }
    // Both failure kinds share one dialog that shows the enum name. They never reach the snackbar
    // above, because message is null for them.
    val failedResult = saveResult?.takeIf { it == SaveResult.SaveFailed || it == SaveResult.Failed }
    if (failedResult != null) {
        AlertDialog(
            onDismissRequest = onResultConsumed,
            confirmButton = { TextButton(onClick = onResultConsumed) { Text(localized("确定")) } },
            title = { Text(localized("保存失败")) },
            text = { Text(failedResult.name) },
        )
    }
    // The sheet needs loaded adjustments; without an image it stays hidden even if the flag is
    // set.
    if (showMoreSheet && adjustments != null) {
        StudioMoreSheet(state, { showMoreSheet = false }, onExportFormatChange, onExportQualityChange, onExportSizeChange, onSave, onExportSettingsReset, onOpenAlbum)
    }
    // Crop needs the rendered preview; until one exists nothing opens, even though showCrop stays
    // true.
    if (showCrop && adjustments != null) {
        val preview = state.preview
        if (preview != null) {
            CropDialog(preview, adjustments.transform, { showCrop = false }, onCropApplied)
        }
    }
    if (showPresetNameDialog) {
        AlertDialog(
            onDismissRequest = { showPresetNameDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    onSavePreset(presetName)
                    showPresetNameDialog = false
                }) { Text(localized("保存")) }
            },
            dismissButton = {
                TextButton(onClick = { showPresetNameDialog = false }) { Text(localized("取消")) }
            },
            title = { Text(localized("保存预设")) },
            text = { OutlinedTextField(value = presetName, onValueChange = { presetName = it }) },
        )
    }
    // "Later" passes the quota on before dismissing, so the action still sees it set. "Upgrade"
    // does not dismiss; the dialog stays until state.quota becomes null.
    state.quota?.let { quota ->
        AlertDialog(
            onDismissRequest = onDismissQuota,
            confirmButton = { TextButton(onClick = onUpgrade) { Text(localized("升级")) } },
            dismissButton = {
                TextButton(onClick = {
                    onQuotaAction(quota)
                    onDismissQuota()
                }) { Text(localized("稍后")) }
            },
            title = { Text(localized("额度已用完")) },
            text = { Text(quota.message) },
        )
    }

    // Everything remembered below exists only while an image is loaded. When adjustments turns
    // null it leaves composition, and compare, hint and zoom-related state start fresh next time.
    if (adjustments == null) {
        Column(Modifier.fillMaxSize()) {
            if (batch.isActive()) {
                // Clearing goes through the confirm dialog; the other batch actions run directly.
                BatchPanel(batch, onBatchAdd, onBatchRemove, onBatchStart, { showConfirmDialog = true }, onBatchCancel, onPickPhoto, onBatchExport)
            }
            EmptyStudio(state.loading, onPickPhoto)
        }
        return
    }

    val compareActive = remember(imageKey) { mutableStateOf(false) }
    val showHint = remember(imageKey) { mutableStateOf(true) }
    val overlayOpacity = remember(imageKey) { mutableStateOf(0.06f) }
    val currentOnCompareChange by rememberUpdatedState(onCompareChange)
    val currentSelectedFilter by rememberUpdatedState(state.selectedFilter)
    val previewInfo = rememberPreviewInfo(imageKey, state.preview ?: state.source)
    val motionEnabled = rememberMotionEnabled()
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // 只在页面可见时播放动画
    val animate = motionEnabled && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
    val listState = rememberLazyListState()
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // 64.dp rounded to whole pixels for the current density, e.g. 128 px at density 2.0 or 168 px
    // at 2.625.
    val toolbarHeightPx = with(LocalDensity.current) { 64.dp.roundToPx() }
    BoxWithConstraints(
        Modifier.fillMaxSize().background(palette.background).semantics { isTraversalGroup = true },
    ) {
        // The rendered preview wins; the untouched source is shown until a preview exists.
        val shown = state.preview ?: state.source
        Column(Modifier.fillMaxSize()) {
            if (shown != null) {
                // weight(1f) lets the image take whatever height the column has left.
                Image(
                    bitmap = shown.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                )
            }
        }
        // Drawn after the column so snackbars sit above the image at the bottom edge.
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * Closes the caller's UI and hides the panel before the tool choice is applied.
 */
fun onToolSelected(onClose: () -> Unit, showPanel: MutableState<Boolean>, showCrop: MutableState<Boolean>, selected: MutableState<EditMode?>, tool: EditMode, toggle: Boolean) {
    onClose()
    showPanel.value = false
    // Crop opens its own dialog and leaves the selected tool unchanged. With toggle set, picking
    // the already selected tool clears it; otherwise that tool is selected.
    if (tool == EditMode.Crop) showCrop.value = true else selected.value = if (toggle && selected.value == tool) null else tool
}
