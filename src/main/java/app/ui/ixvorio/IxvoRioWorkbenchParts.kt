/*
 * The pieces IxvoRioWorkbench calls by name, written from its calls: the effects that bind the
 * workbench to the account, the lifecycle and the picker, the dialog buttons and texts, the
 * canvas with the image and its panels, and the export that renders the master and saves it to
 * the gallery (as JPEG or PNG, optionally on a paper border) or shares it. The labels are those
 * of the workbench's composable singletons.
 */
package app.ui.ixvorio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.filter.CheckoutState
import app.filter.IxvoRioUiState
import app.filter2.ImageFormat
import app.i18n.Localizer
import app.image.ImageSaver
import app.ui.localizedString
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.ProjectStore
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val ULTRA_PRODUCT = "com.pelvavan.app.ultra.single"
/**
 * This source tag goes with both the paywall view and the checkout analytics events, and
 * billingPlatform returns it as well.
 */
private const val PAYWALL_SOURCE = "ultra_hue_single"

/** The fixed titles, texts and button labels of the workbench. */
object IxvoRioSlots {
    /**
     * Only the labels wrapped in localizedString follow the app's language; the English ones
     * appear as written in every language. The lambdas are created once in this object and reused
     * by every dialog.
     */
    val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, localizedString("返回"), tint = Color.White) }
    val importLabel: @Composable RowScope.() -> Unit = { Text("\u2191 IMPORT") }
    val cancelLabel: @Composable RowScope.() -> Unit = { Text("CANCEL TASK", color = accentColor) }
    val pendingActionLabel: @Composable RowScope.() -> Unit = { Text("RESUME TASK") }
    val exportLabel: @Composable RowScope.() -> Unit = { Text("EXPORT", fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
    val reviewNodesLabel: @Composable RowScope.() -> Unit = { Text("NODES", color = accentColor, maxLines = 1) }
    val paymentDialogTitle: @Composable () -> Unit = { Text("Ultra Hue") }
    val paymentDialogText: @Composable () -> Unit = { Text(localizedString("确认后将打开支付宝完成支付。")) }
    val noticeDialogTitle: @Composable () -> Unit = { Text("PELVAVAN // ULTRA DI") }
    val noticeDialogText: @Composable () -> Unit = {
        Text("Import one photo, start a single grade, review the visual QC passes, and export the full-resolution master.")
    }
    val leaveDialogTitle: @Composable () -> Unit = { Text("LEAVE GRADING?") }
    val leaveDialogText: @Composable () -> Unit = {
        Text("Your active task can be recovered. Cancellation before delivery releases the reserved grade.")
    }
    val gradingDialogTitle: @Composable () -> Unit = { Text("UPLOAD CONSENT") }
    val nodeDialogTitle: @Composable () -> Unit = { Text(localizedString("已保存项目")) }
    val projectDialogTitle: @Composable () -> Unit = { Text(localizedString("删除项目")) }
    val resumeDialogTitle: @Composable () -> Unit = { Text("RESUME TASK") }
    val exportDialogTitle: @Composable () -> Unit = { Text("EXPORT MASTER") }
    val errorDialogTitle: @Composable () -> Unit = { Text("ULTRA DI") }
    val errorDialogText: @Composable () -> Unit = {
        Text("The task could not be completed. Your photo and saved state are preserved.")
    }
}

/** Keeps the screen on while the workbench is shown and restores the view's setting after it. */
fun DisposableEffectScope.bindHostView(view: View): DisposableEffectResult {
    // The view's earlier setting is saved and restored, not reset to false, so a view that was
    // already kept on stays on after the workbench leaves.
    val keptOn = view.keepScreenOn
    view.keepScreenOn = true
    return onDispose { view.keepScreenOn = keptOn }
}

/** The workbench is dark, so the system bars get light icons. */
fun applyHostSystemBars(view: View) {
    // Without an activity window there are no system bars to change, so nothing happens.
    val window = view.context.findActivity()?.window ?: return
    WindowCompat.getInsetsController(window, view).apply {
        isAppearanceLightStatusBars = false
        isAppearanceLightNavigationBars = false
    }
}

/**
 * This stays true until NoticeConfirmButton writes the key. BACK never writes it, so the notice
 * appears again the next time.
 */
fun shouldShowNotice(prefs: SharedPreferences): Boolean = !prefs.getBoolean("intro_v2_seen", false)

// The checkout's analytics installation, paywall source, checkout event and language.
fun billingAuthHeaders(application: PelvaVanApplication): () -> String? = { application.usageAnalytics.installationId }

fun billingPlatform(): () -> String? = { PAYWALL_SOURCE }

/**
 * trackCheckout uses the same source tag as trackPaywallView in onPaymentDialogChanged, so paywall
 * views and checkouts are reported under the same source.
 */
fun billingSuccessCallback(application: PelvaVanApplication): () -> Unit = { application.usageAnalytics.trackCheckout(PAYWALL_SOURCE) }

fun billingFailureCallback(application: PelvaVanApplication): () -> String = { application.resolveLanguage().tag }

/**
 * Binds the workbench to the account and project it is opened for: a different pair clears every
 * dialog and export state first. The repository then takes the account, settles pending projects
 * and loads the entitlement, the purchase state is refreshed, and a requested saved project is
 * restored.
 */
internal suspend fun syncWorkbench(
    projectId: String?,
    accountId: String?,
    repo: ProjectRepository,
    purchaseManager: MembershipPurchaseManager,
    currentProjectId: MutableState<String?>,
    currentAccountId: MutableState<String?>,
    polling: MutableState<Boolean>,
    showPreview: MutableState<Boolean>,
    showExportDialog: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    showNodeDialog: MutableState<Boolean>,
    showResumeGrading: MutableState<Boolean>,
    showStartGrading: MutableState<Boolean>,
    showPendingAction: MutableState<Boolean>,
    showLeaveConfirm: MutableState<Boolean>,
    confirmProject: MutableState<IxvoRioProject?>,
    applyToAll: MutableState<Boolean>,
    resumeProject: MutableState<IxvoRioProject?>,
    showPaymentDialog: MutableState<Boolean>,
    saving: MutableState<Boolean>,
    exportFormat: MutableState<String?>,
    exportFileName: MutableState<String?>,
    exportProgress: MutableState<String?>,
) {
    // Dialog and export state is cleared only when the account or the project differs from the
    // last call, so a repeated call for the same pair keeps open dialogs. After a reset the export
    // format is "JPEG", not null.
    if (currentAccountId.value != accountId || currentProjectId.value != projectId) {
        polling.value = false
        showPreview.value = false
        showExportDialog.value = false
        errorMessage.value = null
        showNodeDialog.value = false
        showResumeGrading.value = false
        showStartGrading.value = false
        showPendingAction.value = false
        showLeaveConfirm.value = false
        confirmProject.value = null
        applyToAll.value = false
        resumeProject.value = null
        showPaymentDialog.value = false
        saving.value = false
        exportFormat.value = "JPEG"
        exportFileName.value = null
        exportProgress.value = null
    }
    // The pair is recorded after the comparison, so the next call compares against this one.
    currentAccountId.value = accountId
    currentProjectId.value = projectId
    // The account is handed to the repository before prepare, so the pending projects that prepare
    // settles belong to the new account. The purchase refresh follows after.
    repo.setAccount(accountId)
    repo.prepare()
    purchaseManager.refresh()
    // The project list is read after prepare, so it is the new account's list. A null projectId,
    // or one that is not in that list, skips the restore.
    val saved = repo.ui.value.projects.firstOrNull { it.id == projectId } ?: return
    try {
        repo.restore(saved)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        errorMessage.value = error.message
    }
}

suspend fun onPaymentDialogChanged(application: PelvaVanApplication, showPaymentDialog: MutableState<Boolean>) {
    // Only the opening of the payment dialog is reported; closing it records nothing.
    if (showPaymentDialog.value) application.usageAnalytics.trackPaywallView(PAYWALL_SOURCE)
}

/** While polling is on, the repository settles pending actions once more, then polling stops. */
suspend fun pollProject(repo: ProjectRepository, polling: MutableState<Boolean>, errorMessage: MutableState<String?>) {
    // A call with polling off does nothing. The finally clears polling even when prepare throws,
    // so each request gives exactly one settling pass. A connection error is only copied in, never
    // cleared from here.
    if (!polling.value) return
    try {
        repo.prepare()
        repo.ui.value.connectionError?.let { errorMessage.value = it }
    } finally {
        polling.value = false
    }
}

/** A grade that has just finished opens the preview of its master. */
suspend fun followPhase(uiState: State<IxvoRioUiState>, lastPhase: MutableState<String?>, showPreview: MutableState<Boolean>) {
    val phase = uiState.value.phase
    // Example: lastPhase "rendering" and phase "complete" open the preview. A project that is
    // already complete when first seen (lastPhase null) does not. lastPhase is always updated, so
    // each finish opens the preview only once.
    if (phase == "complete" && lastPhase.value in listOf("planning", "rendering")) showPreview.value = true
    lastPhase.value = phase
}

/**
 * A grade in planning or rendering pauses when the screen stops, and every resume refreshes the
 * purchase state and settles pending projects.
 */
internal fun DisposableEffectScope.observeLifecycle(
    lifecycle: Lifecycle,
    repo: ProjectRepository,
    scope: CoroutineScope,
    polling: MutableState<Boolean>,
    purchaseManager: MembershipPurchaseManager,
): DisposableEffectResult {
    // On stop, polling is switched off and only a grade in planning or rendering is paused; other
    // phases are left as they are. On resume, the purchase refresh and then prepare run in a
    // launched coroutine, so the callback returns at once.
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) {
            polling.value = false
            if (repo.ui.value.phase in listOf("planning", "rendering")) repo.pause()
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            scope.launch {
                purchaseManager.refresh()
                repo.prepare()
            }
        }
    }
    // A lifecycle observer added while the owner is already resumed is brought up to that state,
    // so it gets ON_RESUME and refreshes right away.
    lifecycle.addObserver(observer)
    // The observer is removed when the effect leaves, so it never outlives the workbench that
    // added it.
    return onDispose { lifecycle.removeObserver(observer) }
}

/** A launcher of the system image picker; the result is the list of picked images. */
@Composable
fun rememberImagePicker(multiple: Boolean, onResult: (List<Uri>) -> Unit): () -> Unit {
    // Every outcome calls onResult. A cancelled picker, or a result without data, gives an empty
    // list. A multiple pick gives every clip item (three chosen photos give three Uris). Otherwise
    // the single data Uri is used, or an empty list when there is none.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        val clip = data?.clipData
        onResult(
            when {
                result.resultCode != Activity.RESULT_OK || data == null -> emptyList()
                clip != null -> (0 until clip.itemCount).map { clip.getItemAt(it).uri }
                else -> listOfNotNull(data.data)
            }
        )
    }
    // The opener is rebuilt only when the launcher or the multiple flag changes.
    return remember(launcher, multiple) {
        {
            launcher.launch(
                Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            )
        }
    }
}

fun startImport(application: PelvaVanApplication, launchImagePicker: () -> Unit, importRequested: MutableState<Boolean>) {
    // The flag is set before the picker opens, so onImagePicked accepts the result that comes
    // back.
    importRequested.value = true
    launchImagePicker()
}

/** A photo picked after startImport becomes a new project of the signed-in owner. */
fun onImagePicked(
    application: PelvaVanApplication,
    scope: CoroutineScope,
    importRequested: MutableState<Boolean>,
    repo: ProjectRepository,
    importing: MutableState<Boolean>,
    context: Context,
    errorMessage: MutableState<String?>,
    result: List<Uri>,
) {
    // Results that do not follow startImport are ignored. The flag is cleared before the empty
    // check, so a cancelled pick also ends the request. Only the first picked photo is used.
    if (!importRequested.value) return
    importRequested.value = false
    val uri = result.firstOrNull() ?: return
    // The owner is read once, when the photo is picked, and passed to the job wrapped in a state.
    val owner = androidx.compose.runtime.mutableStateOf(application.client.ownerId)
    scope.launch { ExportPhotoJob(application, repo, importing, context, uri, owner, errorMessage).run() }
}

fun onSavePermissionResult(
    context: Context,
    savedMessage: String,
    saveToAlbumPending: MutableState<Boolean>,
    repo: ProjectRepository,
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    exportProgress: MutableState<String?>,
    application: PelvaVanApplication,
    uiState: State<IxvoRioUiState>,
    showExportDialog: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    result: Boolean,
) {
    // The pending flag is cleared whether or not permission was granted. After a refusal no export
    // starts. After a grant the export runs again and saves as JPEG without a border.
    saveToAlbumPending.value = false
    if (!result) {
        errorMessage.value = "需要存储权限才能保存到相册"
        return
    }
    startExport(repo, scope, saving, exportProgress, application, uiState, context, saveToAlbumPending, showExportDialog, errorMessage) { master ->
        saveToGallery(context, master as File, "JPEG", false)
        Toast.makeText(context, savedMessage, Toast.LENGTH_SHORT).show()
    }
}

/** The share sheet has closed: the shared copy is no longer tracked. */
fun onExportDocumentResult(
    scope: CoroutineScope,
    exportProgress: MutableState<String?>,
    saving: MutableState<Boolean>,
    application: PelvaVanApplication,
    repo: ProjectRepository,
    exportFormat: MutableState<String?>,
    exportFileName: MutableState<String?>,
    context: Context,
    showExportDialog: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    result: ActivityResult,
) {
    // The tracked copy is removed whatever the share sheet returned, and the name is cleared so
    // the copy is not deleted a second time.
    exportFileName.value?.let { File(it).delete() }
    exportFileName.value = null
}

fun retryConnection(repo: ProjectRepository, scope: CoroutineScope, errorMessage: MutableState<String?>) {
    // The retry runs in the given scope, so the tap returns at once. A new connection error
    // replaces the shown one, and an earlier message stays when there is none.
    scope.launch {
        repo.prepare()
        repo.ui.value.connectionError?.let { errorMessage.value = it }
    }
}

@Composable
fun RetryLabel(uiState: State<IxvoRioUiState>) {
    // The label follows the connecting flag, so it changes back by itself once the connection
    // attempt ends.
    Text(localizedString(if (uiState.value.connecting) "连接中…" else "重新连接"), color = accentColor)
}

/**
 * The image with its before/after split, and below it the panels: scopes and the AI's steps
 * while grading, the stage timeline, and the node inspector once complete or in review.
 */
@Composable
fun WorkbenchCanvas(uiState: State<IxvoRioUiState>, reviewMode: MutableState<Boolean>, busy: Boolean, importing: MutableState<Boolean>) {
    val state = uiState.value
    // Stage jumps go through this view model's repository, not through the state passed in.
    val screenModel: com.pelvavan.app.ui.ixvorio.IxvoRioScreenModel = androidx.lifecycle.viewmodel.compose.viewModel()
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            EnginePreview(state.source, state.preview, Modifier.fillMaxSize(), state.source != null) { }
            if (importing.value) LinearProgressIndicator(Modifier.fillMaxWidth().align(Alignment.TopCenter))
        }
        // The panels need an imported source. They show during grading, and after completion only
        // in review mode.
        if (state.source != null && (state.phase != "complete" || reviewMode.value)) {
            // A stage tap acts only on a completed grade while nothing is busy. runCatching drops
            // any failure of the jump without a message.
            IxvoRioPanels(state, Modifier.fillMaxWidth().heightIn(max = 320.dp)) { index ->
                if (state.phase == "complete" && !busy) scope.launch { runCatching { jumpStageLambda(screenModel.repository, index)() } }
            }
        }
    }
}

fun cancelGrading(repo: ProjectRepository) {
    repo.cancel()
}

@Composable
fun StartGradingLabel(canGrade: Boolean, uiState: State<IxvoRioUiState>) {
    Text(
        when {
            // A task being resumed wins over the quota: with canGrade false but a task to resume,
            // the label is still CONTINUE.
            uiState.value.resumesExistingTask -> "CONTINUE"
            canGrade -> "AGREE & START"
            else -> localizedString("调色次数已用完")
        }
    )
}

@Composable
fun PaymentButtonLabel(priceLabel: String) {
    Text(localizedString("购买 1 次调色") + " · " + priceLabel, color = accentColor)
}

/**
 * The purchase state is refreshed before prepare runs, one after the other in one coroutine.
 */
internal fun refreshPurchase(purchaseManager: MembershipPurchaseManager, repo: ProjectRepository, scope: CoroutineScope, errorMessage: MutableState<String?>) {
    scope.launch {
        purchaseManager.refresh()
        repo.prepare()
    }
}

@Composable
fun PurchaseStatusLabel(purchaseState: State<CheckoutState>) {
    // With no checkout message, the label shows the refresh text instead.
    Text(localizedString(purchaseState.value.message ?: "刷新"), color = accentColor, fontSize = 12.sp)
}

/** Buys one grade: the order goes through the purchase path and Alipay, then the workbench refreshes. */
@Composable
internal fun PaymentConfirmButton(
    context: Context,
    scope: CoroutineScope,
    purchaseManager: MembershipPurchaseManager,
    repo: ProjectRepository,
    showPaymentDialog: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
) {
    // The dialog closes before the activity is looked up, so without an activity the tap only
    // closes it. A failure of the purchase job is shown through errorMessage, and cancellation is
    // rethrown.
    TextButton(onClick = {
        showPaymentDialog.value = false
        val activity = context.findActivity() ?: return@TextButton
        scope.launch {
            try {
                PurchaseAndPrepareJob(purchaseManager, repo, activity)()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                errorMessage.value = error.message
            }
        }
    }) { Text(localizedString("确认并支付宝支付")) }
}

@Composable
fun PaymentDismissButton(showPaymentDialog: MutableState<Boolean>) {
    TextButton(onClick = { showPaymentDialog.value = false }) { Text(localizedString("取消")) }
}

@Composable
fun NoticeConfirmButton(prefs: SharedPreferences, showNotice: MutableState<Boolean>) {
    // apply() stores the key without waiting; shouldShowNotice reads the same key on later opens.
    TextButton(onClick = {
        prefs.edit().putBoolean("intro_v2_seen", true).apply()
        showNotice.value = false
    }) { Text("CONTINUE") }
}

@Composable
fun NoticeDismissButton(showNotice: MutableState<Boolean>, onBackToFree: () -> Unit) {
    TextButton(onClick = {
        showNotice.value = false
        onBackToFree()
    }) { Text("BACK") }
}

/** Leaves with the task kept: it pauses and resumes when the project is opened again. */
@Composable
fun LeaveConfirmButton(showLeaveConfirm: MutableState<Boolean>, repo: ProjectRepository, onBackToFree: () -> Unit) {
    // The task is paused before leaving, so it is kept and not cancelled.
    TextButton(onClick = {
        showLeaveConfirm.value = false
        repo.pause()
        onBackToFree()
    }) { Text("LEAVE") }
}

/** Cancels the task, which gives its grade back, and leaves once the cancellation has settled. */
@Composable
fun LeaveDismissButton(
    scope: CoroutineScope,
    showLeaveConfirm: MutableState<Boolean>,
    actionRunning: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    application: PelvaVanApplication,
    repo: ProjectRepository,
    onBackToFree: () -> Unit,
) {
    // actionRunning turns away a second tap while a cancellation is running. It is set here and
    // handed to the job. With no open project the id is an empty string. The client's token
    // generation is read at the moment of the tap.
    TextButton(onClick = {
        if (actionRunning.value) return@TextButton
        showLeaveConfirm.value = false
        actionRunning.value = true
        val projectId = repo.ui.value.project?.id.orEmpty()
        val requestId = application.client.tokenGeneration
        scope.launch { CancelAndNotifyJob(repo, projectId, requestId, application, onBackToFree, errorMessage, actionRunning)() }
    }) { Text("CANCEL TASK") }
}

/**
 * Starts the grade once the upload is agreed to: a pending task is settled, a re-analysis regrades
 * the photo as a new project, anything else starts the project's run.
 */
@Composable
fun GradingConfirmButton(
    showResumeGrading: MutableState<Boolean>,
    showPendingAction: MutableState<Boolean>,
    resumeAllowed: Boolean,
    showStartGrading: MutableState<Boolean>,
    scope: CoroutineScope,
    repo: ProjectRepository,
    busy: Boolean,
    actionRunning: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    uiState: State<IxvoRioUiState>,
) {
    // The flags are read before they are cleared, because clearing them first would lose which
    // action was chosen. A pending task wins over a re-analysis when both are set. A plain start
    // runs directly, without actionRunning.
    TextButton(
        onClick = {
            val pending = showPendingAction.value
            val regrade = showResumeGrading.value
            showStartGrading.value = false
            showResumeGrading.value = false
            showPendingAction.value = false
            if (pending || regrade) {
                // actionRunning is cleared in finally, so the buttons come back after success,
                // failure or cancellation.
                actionRunning.value = true
                scope.launch {
                    try {
                        if (pending) repo.recoverPendingUpload(resumeAllowed) else RegradeJob(0, repo)()
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        errorMessage.value = error.message
                    } finally {
                        actionRunning.value = false
                    }
                }
            } else {
                // Only this branch starts a new run; the other two settle a pending task or
                // regrade.
                repo.start(true)
            }
        },
        enabled = !uiState.value.settling && !busy,
    ) {
        // The label checks the flags in the same order as onClick, so the text always names the
        // action a tap will take. The button is disabled while the repository is settling or the
        // workbench is busy.
        Text(
            localizedString(
                when {
                    showPendingAction.value && !resumeAllowed -> "处理原任务"
                    showPendingAction.value -> "同意并处理原任务"
                    showResumeGrading.value -> "同意并重新分析"
                    else -> "同意并开始 AI 调色"
                }
            )
        )
    }
}

@Composable
fun GradingDismissButton(showStartGrading: MutableState<Boolean>, showResumeGrading: MutableState<Boolean>, showPendingAction: MutableState<Boolean>) {
    TextButton(onClick = {
        showStartGrading.value = false
        showResumeGrading.value = false
        showPendingAction.value = false
    }) { Text(localizedString("取消")) }
}

/** What the grade uploads, and what settling a pending task or a re-analysis does. */
@Composable
fun GradingDialogText(resumeAllowed: Boolean, showPendingAction: MutableState<Boolean>, showResumeGrading: MutableState<Boolean>) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // The upload text is left out only for a pending task that may not be resumed, because
        // that path uploads nothing. Example: pending with resume allowed shows both the upload
        // text and the pending text; pending without resume shows only the pending text.
        if (!showPendingAction.value || resumeAllowed) {
            Text(localizedString("为生成调色方案，应用会上传最长边不超过 1536 像素、大小不超过 2 MiB 的 JPEG 预览及本机分析的区域信息。PelvaVan 在任务期间暂存这些数据，并转发给第三方 AI 服务处理。原片保留在本机。"))
        }
        if (showResumeGrading.value) {
            Text(localizedString("AI 重新分析这张照片的色彩与明暗，制定调色方案并创建新项目。已有项目与成片会保留，新任务使用 1 次调色额度。"))
        }
        if (showPendingAction.value) {
            Text(localizedString(if (resumeAllowed) "将重新提交原请求并处理此前记录的取消或结算。如果服务器未收到原请求，可能先创建云端任务再取消或结算；不会新建本地项目。" else "将处理原任务中待确认的取消或结算，不会上传预览或新建本地项目。"))
        }
    }
}

@Composable
fun NodeDialogConfirmButton(showNodeDialog: MutableState<Boolean>, actionRunning: MutableState<Boolean>) {
    // Closing is blocked while a delete or another action runs, so the list cannot vanish under
    // it.
    TextButton(onClick = { showNodeDialog.value = false }, enabled = !actionRunning.value) { Text("CLOSE") }
}

/** The saved projects: a tap offers to open one, the bin asks before deleting it. */
@Composable
fun NodeDialogText(
    scope: CoroutineScope,
    showNodeDialog: MutableState<Boolean>,
    applyToAll: MutableState<Boolean>,
    actionRunning: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    confirmProject: MutableState<IxvoRioProject?>,
    resumeProject: MutableState<IxvoRioProject?>,
    uiState: State<IxvoRioUiState>,
    repo: ProjectRepository,
) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState()).heightIn(max = 420.dp)) {
        // The list stays visible under the progress bar, but every entry is disabled while an
        // action runs.
        if (actionRunning.value) LinearProgressIndicator(Modifier.fillMaxWidth())
        val projects = uiState.value.projects
        if (projects.isEmpty()) Text(localizedString("暂无项目"))
        projects.forEach { project ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // A tap only records the project; ResumeDialogText and ResumeConfirmButton read
                // that choice.
                TextButton(
                    onClick = { resumeProject.value = project },
                    modifier = Modifier.weight(1f).testTag("ixvoRio.project.${project.id}"),
                    enabled = !actionRunning.value,
                ) { ProjectInfoRow(project) }
                // applyToAll is reset before the project is chosen, so each delete dialog opens
                // with only this project selected.
                IconButton(
                    onClick = {
                        applyToAll.value = false
                        confirmProject.value = project
                    },
                    enabled = !actionRunning.value,
                ) { Icon(Icons.Outlined.Delete, localizedString("删除项目")) }
            }
        }
    }
}

/** Deletes the chosen project, or every saved project when applied to all. */
@Composable
fun ProjectConfirmButton(
    scope: CoroutineScope,
    applyToAll: MutableState<Boolean>,
    confirmProject: MutableState<IxvoRioProject?>,
    actionRunning: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    repo: ProjectRepository,
) {
    // The targets are fixed at the tap. With applyToAll on, every project in the repository's list
    // is taken, and confirmProject must still be set to get there.
    TextButton(
        onClick = {
            val project = confirmProject.value ?: return@TextButton
            val targets = if (applyToAll.value) repo.ui.value.projects else listOf(project)
            actionRunning.value = true
            scope.launch {
                try {
                    // Projects are deleted one after another. A failure stops the rest and leaves
                    // confirmProject set, so the dialog stays open. confirmProject is cleared only
                    // after every deletion has succeeded.
                    targets.forEach { repo.deleteProject(it) }
                    confirmProject.value = null
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    errorMessage.value = error.message
                } finally {
                    actionRunning.value = false
                }
            }
        },
        enabled = !actionRunning.value,
    ) { Text(localizedString("删除")) }
}

@Composable
fun ProjectDismissButton(confirmProject: MutableState<IxvoRioProject?>, actionRunning: MutableState<Boolean>) {
    TextButton(onClick = { confirmProject.value = null }, enabled = !actionRunning.value) { Text(localizedString("取消")) }
}

@Composable
fun ProjectDialogText(applyToAll: MutableState<Boolean>, actionRunning: MutableState<Boolean>) {
    Column {
        Text(localizedString("原片、成片与调色记录将一并删除，未完成的任务会先取消。"))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The choice cannot change while a deletion runs, so the targets shown match what is
            // being deleted.
            Checkbox(applyToAll.value, { applyToAll.value = it }, enabled = !actionRunning.value)
            Text(localizedString("删除全部项目"))
        }
    }
}

/** Opens the saved project in the workbench. */
@Composable
fun ResumeConfirmButton(scope: CoroutineScope, repo: ProjectRepository, resumeProject: MutableState<IxvoRioProject?>, errorMessage: MutableState<String?>) {
    // The choice is cleared before restoring, so the dialog closes at once. A failed restore shows
    // its message through errorMessage.
    TextButton(onClick = {
        val project = resumeProject.value ?: return@TextButton
        resumeProject.value = null
        scope.launch {
            try {
                repo.restore(project)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                errorMessage.value = error.message
            }
        }
    }) { Text("CONTINUE") }
}

@Composable
fun ResumeDismissButton(resumeProject: MutableState<IxvoRioProject?>) {
    TextButton(onClick = { resumeProject.value = null }) { Text(localizedString("取消")) }
}

@Composable
fun ResumeDialogText(resumeProject: MutableState<IxvoRioProject?>) {
    // With no project chosen, nothing is drawn.
    val project = resumeProject.value ?: return
    Row { ProjectInfoRow(project) }
}

/** The full-screen preview of the master, with compare, a new import and review. */
@Composable
fun PreviewDialogContent(
    showPreview: MutableState<Boolean>,
    source: Bitmap,
    preview: Bitmap?,
    exportLocked: Boolean,
    importRequested: MutableState<Boolean>,
    application: PelvaVanApplication,
    launchImagePicker: () -> Unit,
    reviewMode: MutableState<Boolean>,
    busy: Boolean,
    showExportDialog: MutableState<Boolean>,
    uiState: State<IxvoRioUiState>,
) {
    Box(Modifier.fillMaxSize().background(backgroundColor)) {
        WorkbenchContent(
            showPreview, source, preview, busy, importRequested, application, launchImagePicker, reviewMode, exportLocked,
            showExportDialog, uiState
        )
    }
}

@Composable
fun ExportDialogConfirmButton(showExportDialog: MutableState<Boolean>, exportLocked: Boolean) {
    // The export dialog cannot be closed while exportLocked is set.
    TextButton(onClick = { showExportDialog.value = false }, enabled = !exportLocked) { Text("CLOSE") }
}

@Composable
fun ExportDialogText(
    context: Context,
    saveLauncher: ManagedActivityResultLauncher<String, Boolean>,
    repo: ProjectRepository,
    exportProgress: MutableState<String?>,
    scope: CoroutineScope,
    application: PelvaVanApplication,
    uiState: State<IxvoRioUiState>,
    saveToAlbumPending: MutableState<Boolean>,
    showExportDialog: MutableState<Boolean>,
    savedMessage: String,
    exportLocked: Boolean,
    exportFormat: MutableState<String?>,
    exportFileName: MutableState<String?>,
    exportLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    saving: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
) {
    WorkbenchScreen(
        context, saveLauncher, repo, saving, scope, application, uiState, exportFormat, exportFileName, savedMessage,
        exportLocked, exportFileName, saveToAlbumPending, exportLauncher, exportProgress, errorMessage
    )
}

@Composable
fun ErrorDialogConfirmButton(errorMessage: MutableState<String?>) {
    // This only sets errorMessage back to null.
    TextButton(onClick = { errorMessage.value = null }) { Text("OK") }
}

/** Saves the master to the gallery in the chosen format; before Android 10 this needs the storage permission. */
internal fun exportImage(
    context: Context,
    saveLauncher: ManagedActivityResultLauncher<String, Boolean>,
    projectName: String,
    exportFormat: MutableState<String?>,
    projects: ProjectRepository,
    scope: CoroutineScope,
    message: MutableState<String?>,
    busyState: MutableState<Boolean>,
    application: PelvaVanApplication,
    uiState: State<IxvoRioUiState>,
    savedResult: MutableState<String?>,
    error: MutableState<String?>,
) {
    // SDK 28 and below need the write permission. When it is missing, this call only requests it
    // and starts no export.
    if (Build.VERSION.SDK_INT <= 28 &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    ) {
        saveLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return
    }
    // The format is read here, so changing the choice while the export runs does not affect this
    // file.
    val format = exportFormat.value
    startExport(projects, scope, busyState, message, application, uiState, context, busyState, busyState, error) { master ->
        saveToGallery(context, master as File, format, false)
        // The toast shows the projectName argument as its text.
        Toast.makeText(context, projectName, Toast.LENGTH_SHORT).show()
    }
}

/** Shares the master in the chosen format through the system share sheet. */
internal fun shareImage(
    message: MutableState<String?>,
    application: PelvaVanApplication,
    shareLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    projects: ProjectRepository,
    uiState: State<IxvoRioUiState>,
    context: Context,
    exportFormat: MutableState<String?>,
    busyState: MutableState<Boolean>,
    shareTarget: MutableState<String?>,
    sharePending: MutableState<Boolean>,
    scope: CoroutineScope,
    error: MutableState<String?>,
) {
    // The format is fixed when the share starts. The re-encoded copy is made off the main thread,
    // before the intent is built.
    val format = exportFormat.value
    startExport(projects, scope, busyState, message, application, uiState, context, sharePending, busyState, error) { master ->
        val file = withContext(Dispatchers.IO) { encodeExport(context, master as File, format, false) }
        val intent = try {
            ImageSaver.INSTANCE.createShareIntent(context, file, imageFormat(format))
        } finally {
            file.delete()
        }
        // shareTarget is cleared before the share sheet opens.
        shareTarget.value = null
        shareLauncher.launch(intent)
    }
}

/** Saves the master to the gallery on a white paper border. */
internal fun addPaperFrame(
    context: Context,
    exportFormat: MutableState<String?>,
    projects: ProjectRepository,
    scope: CoroutineScope,
    message: MutableState<String?>,
    busyState: MutableState<Boolean>,
    application: PelvaVanApplication,
    uiState: State<IxvoRioUiState>,
    savedResult: MutableState<String?>,
    error: MutableState<String?>,
) {
    // The paper border is the only difference from exportImage; the format is read when the call
    // starts, in the same way.
    val format = exportFormat.value
    startExport(projects, scope, busyState, message, application, uiState, context, busyState, busyState, error) { master ->
        saveToGallery(context, master as File, format, true)
        // When the localization state is not a Localizer, the untranslated text is shown.
        val saved = (application.localization.value as? Localizer)?.translate("已保存到相册") ?: "已保存到相册"
        Toast.makeText(context, saved, Toast.LENGTH_SHORT).show()
    }
}

/** Renders the master, hands its file to onExported and always removes it afterwards. */
suspend fun finishExport(
    application: PelvaVanApplication,
    repo: ProjectRepository,
    onExported: suspend (Any?) -> Unit,
    uiState: State<IxvoRioUiState>,
    context: Context,
    saveToAlbumPending: MutableState<Boolean>,
    showExportDialog: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    saving: MutableState<Boolean>,
) {
    // master is declared outside the try so finally can delete it. When exportMaster throws,
    // master stays null and there is nothing to delete.
    var master: File? = null
    try {
        master = exportMaster(application, repo, uiState, context, saveToAlbumPending) as File
        onExported(master)
    } catch (error: CancellationException) {
        throw error
    } catch (error: OutOfMemoryError) {
        errorMessage.value = "图片尺寸超出设备内存，请选择较小的导出尺寸"
    } catch (error: Exception) {
        errorMessage.value = error.message ?: "导出失败了"
    } finally {
        master?.delete()
        // saving is cleared in every outcome, including cancellation, so the export controls come
        // back.
        saving.value = false
    }
}

/**
 * Writes the rendered master as a lossless PNG in the cache and hands the file on before anything
 * can fail; the export is refused when the session or the open project changed meanwhile.
 */
fun writeExportFile(
    accountVersion: Long,
    application: PelvaVanApplication,
    projectId: String?,
    repo: ProjectRepository,
    context: Context,
    exportState: MutableState<*>,
    bitmap: Bitmap,
    onFile: (File) -> Unit,
): Any? {
    // A name from System.nanoTime keeps exports started at different moments from overwriting each
    // other. mkdirs is called on every export, so the cache folder is recreated if it was cleared.
    val folder = File(context.cacheDir, "ixvorio-export").apply { mkdirs() }
    val file = File(folder, "master-${System.nanoTime()}.png")
    onFile(file)
    // A false result from compress fails the check and throws with the message text. PNG is
    // lossless, so the quality of 100 has no effect here.
    ProjectStore.atomicWrite(file) { check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) { "导出失败了" } }
    // The check runs after the write, so a master rendered under an older token generation, or for
    // a project that is no longer open, is refused. The file has already been handed on, so the
    // caller can still delete it.
    check(accountVersion == application.client.tokenGeneration && projectId == repo.ui.value.project?.id) { "登录状态已改变，请重试。" }
    return file
}

/**
 * The flag is set for the whole block and cleared in finally, whether the block returns, throws or
 * is cancelled.
 */
suspend fun runWithFlag(block: suspend () -> Unit, flag: MutableState<Boolean>) {
    flag.value = true
    try {
        block()
    } finally {
        flag.value = false
    }
}

/**
 * Any value other than "PNG", null included, exports as JPEG.
 */
private fun imageFormat(format: String?) = if (format == "PNG") ImageFormat.PNG else ImageFormat.JPEG

/** The master re-encoded in the chosen format, on a paper border (wider at the foot) when asked. */
private fun encodeExport(context: Context, master: File, format: String?, border: Boolean): File {
    // BitmapFactory returns null for a file it cannot decode; checkNotNull turns that into a
    // failure with the message text.
    val image = checkNotNull(BitmapFactory.decodeFile(master.absolutePath)) { "导出失败了" }
    val output = if (!border) image else {
        // The margin is a twentieth of the shorter side, by integer division. Example: a 4000×3000
        // master gives a 150 px margin and a 4300×3600 output. The image is drawn at (150, 150),
        // leaving 150 px at the sides and top and 450 px at the foot.
        val margin = minOf(image.width, image.height) / 20
        Bitmap.createBitmap(image.width + margin * 2, image.height + margin * 4, Bitmap.Config.ARGB_8888).also {
            it.eraseColor(android.graphics.Color.WHITE)
            Canvas(it).drawBitmap(image, margin.toFloat(), margin.toFloat(), null)
            // The source is recycled once it has been copied onto the border. Without a border,
            // output is the source itself and is recycled after the write.
            image.recycle()
        }
    }
    val target = imageFormat(format)
    // The copy sits next to the master, under the master's name with "-out" and the target
    // format's extension, so it never overwrites the master.
    val file = File(master.parentFile, "${master.nameWithoutExtension}-out.${target.extension}")
    try {
        ProjectStore.atomicWrite(file) {
            // The quality of 95 affects only JPEG; PNG ignores it.
            val compressFormat = if (target == ImageFormat.PNG) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            check(output.compress(compressFormat, 95, it)) { "导出失败了" }
        }
    } finally {
        // The bitmap is recycled even when the write fails.
        output.recycle()
    }
    return file
}

/**
 * Encoding and saving run on the IO dispatcher. The encoded copy is deleted after saving, whether
 * or not the save succeeds, and the Uri from ImageSaver is returned.
 */
private suspend fun saveToGallery(context: Context, master: File, format: String?, border: Boolean): Uri = withContext(Dispatchers.IO) {
    val file = encodeExport(context, master, format, border)
    try {
        ImageSaver.saveImageFile(context, file, imageFormat(format))
    } finally {
        file.delete()
    }
}
