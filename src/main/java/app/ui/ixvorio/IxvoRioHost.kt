/*
 * Runs the Ultra grading workbench screen in Compose. IxvoRioHost sets up a dark theme and
 * system-bar handling around IxvoRioWorkbench. The workbench reads the view model's repository
 * state and a membership purchase manager, then derives busy and lock flags from them. Many
 * MutableState flags held by the workbench decide which buttons are enabled and which dialog is
 * open, and effects keyed on project, account, phase and polling hand those same flags to helper
 * functions. startExport, exportMaster and launchWithFlag run work on the screen's coroutine
 * scope, runIfIdle controls leaving the screen, and EnginePreview draws a draggable before/after
 * split.
 */
package app.ui.ixvorio

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.localizedString
import app.filter.PrefsEntitlementStore
import app.filter.CheckoutState
import app.filter.IxvoRioUiState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.BillingRepository
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.app.ui.ixvorio.IxvoRioScreenModel
import java.io.File
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

val ZERO = 0
/**
 * Shared palette used by the theme in IxvoRioHost and by the monospace labels throughout the
 * workbench.
 */
val backgroundColor = Color(0xFF06080C)
val panelColor = Color(0xFF0A0E15)
val accentColor = Color(0xFF78C6FF)
val mutedTextColor = Color(0xFF7C8EA6)

@Composable
fun IxvoRioHost(onBackToFree: () -> Unit, projectId: String?) {
    // The host view is bound once per View instance; the DisposableEffect's result decides what
    // happens when the view changes or leaves composition.
    val view = LocalView.current
    DisposableEffect(view) { bindHostView(view) }
    // SideEffect runs after every successful composition, so the system-bar styling is reapplied
    // whenever this host recomposes, not only once.
    SideEffect { applyHostSystemBars(view) }
    // All material components under the workbench pick up this dark scheme, with the accent as
    // primary and secondary and a transparent surface tint.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = accentColor,
            onPrimary = Color(0xFF171A1F),
            primaryContainer = Color(0xFF0E131D),
            onPrimaryContainer = accentColor,
            secondary = accentColor,
            onSecondary = backgroundColor,
            secondaryContainer = Color(0xFF0E131D),
            onSecondaryContainer = accentColor,
            background = backgroundColor,
            onBackground = Color.White,
            surface = panelColor,
            onSurface = Color.White,
            surfaceVariant = Color(0xFF252A33),
            onSurfaceVariant = mutedTextColor,
            surfaceTint = Color.Transparent,
            outline = mutedTextColor.copy(alpha = 0.35f),
            surfaceContainerHigh = panelColor
        )
    ) {
        IxvoRioWorkbench(onBackToFree, projectId)
    }
}

@Composable
fun IxvoRioWorkbench(onBackToFree: () -> Unit, projectId: String?) {
    // viewModel() scopes the screen model to the nearest ViewModelStoreOwner, so the repository
    // and its UI flow outlive recompositions and configuration changes.
    val screenModel: IxvoRioScreenModel = viewModel()
    val repo = screenModel.repository
    val uiState = repo.ui.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Transient in-flight flags such as polling, saving, importing and actionRunning use remember
    // rather than rememberSaveable. They therefore start false again after the activity is
    // recreated instead of being restored in a stuck state.
    val polling = remember { mutableStateOf(false) }
    val reviewMode = rememberSaveable { mutableStateOf(false) }
    // The preferences handle is cached per Context and is also what the first-run notice reads and
    // later writes through its confirm button.
    val prefs = remember(context) { context.getSharedPreferences("ultra_hue_ui", Context.MODE_PRIVATE) }
    // shouldShowNotice is evaluated only on first composition; after that the saved flag wins,
    // even across configuration changes.
    val showNotice = rememberSaveable { mutableStateOf(shouldShowNotice(prefs)) }
    val showLeaveConfirm = rememberSaveable { mutableStateOf(false) }
    val showNodeDialog = rememberSaveable { mutableStateOf(false) }
    val showPreview = rememberSaveable { mutableStateOf(false) }
    val showExportDialog = rememberSaveable { mutableStateOf(false) }
    val showResumeGrading = rememberSaveable { mutableStateOf(false) }
    val showStartGrading = rememberSaveable { mutableStateOf(false) }
    val showPendingAction = rememberSaveable { mutableStateOf(false) }
    val saveToAlbumPending = rememberSaveable { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val importing = remember { mutableStateOf(false) }
    val actionRunning = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val lastPhase = rememberSaveable { mutableStateOf<String?>(null) }
    val importRequested = rememberSaveable { mutableStateOf(false) }
    val exportFormat = rememberSaveable { mutableStateOf<String?>("JPEG") }
    val exportFileName = rememberSaveable { mutableStateOf<String?>(null) }
    val exportProgress = rememberSaveable { mutableStateOf<String?>(null) }
    // Project-bound dialog targets are held with plain remember, so a pending confirm or resume
    // dialog is dropped if the activity is recreated.
    val confirmProject = remember { mutableStateOf<IxvoRioProject?>(null) }
    val applyToAll = rememberSaveable { mutableStateOf(false) }
    val resumeProject = remember { mutableStateOf<IxvoRioProject?>(null) }
    val application = context.applicationContext as PelvaVanApplication
    // A new billing client is built only when the application or the requested projectId changes;
    // the same client is reused across recompositions.
    val billingClient = remember(application, projectId) {
        BillingRepository(
            application.client,
            billingAuthHeaders(application),
            "com.pelvavan.app.ultra.single",
            billingPlatform(),
            billingSuccessCallback(application),
            billingFailureCallback(application)
        )
    }
    // The account version is read on every composition, and keying the purchase manager on it
    // below rebuilds the manager and its pending-payment store whenever the session's account
    // version changes.
    val accountVersion = application.client.tokenGeneration
    val purchaseManager = remember(billingClient, accountVersion) {
        MembershipPurchaseManager(
            billingClient,
            PrefsEntitlementStore(
                context.getSharedPreferences("alipay_pending_ultra", Context.MODE_PRIVATE),
                "com.pelvavan.app.ultra.single"
            )
        )
    }
    val purchaseState = purchaseManager.state.collectAsState()
    val showPaymentDialog = remember { mutableStateOf(false) }

    // Any running job, pending export or purchase keeps the workbench locked.
    val busy = setOf("planning", "rendering").contains(uiState.value.phase) ||
        importing.value || actionRunning.value || saving.value || uiState.value.exporting ||
        exportProgress.value != null || purchaseState.value.busy || polling.value
    val exportLocked = saving.value || uiState.value.exporting || exportProgress.value != null
    val entitlement = uiState.value.entitlement
    // A missing entitlement means no grading. Otherwise unlimited wins, and totalRemaining takes
    // precedence over freeRemaining when it is non-null: totalRemaining 0 with freeRemaining 5
    // gives false, while totalRemaining null with freeRemaining 2 gives true.
    val canGrade = if (entitlement != null) {
        entitlement.unlimited == true || (entitlement.totalRemaining ?: entitlement.freeRemaining) > 0
    } else {
        false
    }
    val accountId = application.client.ownerId
    // These saveable holders start from the first projectId and accountId seen and are passed to
    // syncWorkbench, so it can compare them with the values of later calls.
    val currentProjectId = rememberSaveable { mutableStateOf(projectId) }
    val currentAccountId = rememberSaveable { mutableStateOf(accountId) }

    // Restarts whenever the navigation projectId or the session accountId changes, cancelling any
    // previous run, and hands every dialog and export flag over so syncWorkbench can reset them
    // for the new context.
    LaunchedEffect(projectId, accountId) {
        syncWorkbench(
            projectId, accountId, repo, purchaseManager, currentProjectId, currentAccountId, polling,
            showPreview, showExportDialog, errorMessage, showNodeDialog, showResumeGrading, showStartGrading,
            showPendingAction, showLeaveConfirm, confirmProject, applyToAll, resumeProject, showPaymentDialog,
            saving, exportFormat, exportFileName, exportProgress
        )
    }
    // Only non-null repository errors are copied into the local dialog state; because the effect
    // is keyed on the error value, the same message arriving twice in a row does not reopen a
    // dismissed dialog.
    LaunchedEffect(uiState.value.error) {
        val error = uiState.value.error
        if (error != null) {
            errorMessage.value = error
        }
    }
    // Reacts each time the payment dialog opens or closes, including the initial false value on
    // first composition.
    LaunchedEffect(showPaymentDialog.value) {
        onPaymentDialogChanged(application, showPaymentDialog)
    }
    // Polling restarts whenever the polling flag flips or a different project becomes current, and
    // is cancelled when either key changes.
    LaunchedEffect(polling.value, uiState.value.project?.id) {
        pollProject(repo, polling, errorMessage)
    }
    // Phase transitions and project switches are forwarded with lastPhase, which is saveable, so
    // the previous phase survives recreation.
    LaunchedEffect(uiState.value.phase, uiState.value.project?.id) {
        followPhase(uiState, lastPhase, showPreview)
    }
    // Registered once per lifecycle and repository pair; the returned disposable result controls
    // cleanup when either changes or the screen leaves composition.
    DisposableEffect(lifecycle, repo) {
        observeLifecycle(lifecycle, repo, scope, polling, purchaseManager)
    }
    // System back goes through the same gate as the toolbar back button, so the two cannot behave
    // differently.
    BackHandler {
        runIfIdle(
            busy, onBackToFree, polling, saving, uiState, exportProgress, importing, actionRunning,
            purchaseState, showLeaveConfirm
        )
    }
    // The picker callback forwards the result together with importRequested, the flag set by
    // startImport when the picker is launched.
    val launchImagePicker = rememberImagePicker(false) { result ->
        onImagePicked(application, scope, importRequested, repo, importing, context, errorMessage, result)
    }
    // Resolved here during composition so the non-composable permission callback can show the
    // already localized text.
    val savedMessage = localizedString("已保存到相册")
    // Both activity-result launchers are registered unconditionally on every composition, as the
    // launcher API requires, even when no export is in progress.
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        onSavePermissionResult(
            context, savedMessage, saveToAlbumPending, repo, scope, saving, exportProgress, application,
            uiState, showExportDialog, errorMessage, result
        )
    }
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onExportDocumentResult(
            scope, exportProgress, saving, application, repo, exportFormat, exportFileName, context,
            showExportDialog, errorMessage, result
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(panelColor)
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The enabled expression repeats runIfIdle's own guard, so the button is greyed out
            // exactly when pressing it would do nothing.
            IconButton(
                onClick = {
                    runIfIdle(
                        busy, onBackToFree, polling, saving, uiState, exportProgress, importing, actionRunning,
                        purchaseState, showLeaveConfirm
                    )
                },
                enabled = !saving.value && !uiState.value.exporting && exportProgress.value == null &&
                    !importing.value && !actionRunning.value && !purchaseState.value.busy,
                content = IxvoRioSlots.backIcon
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text("PELVAVAN // ULTRA DI", color = Color.White, fontFamily = FontFamily.Monospace, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text("ACEScct · 32F", color = mutedTextColor, fontFamily = FontFamily.Monospace, fontSize = 8.sp, maxLines = 1)
            }
            // The saved projects open from the folder, like the import below, only while idle.
            IconButton(
                onClick = { showNodeDialog.value = true },
                enabled = !busy && !uiState.value.settling
            ) {
                WorkbenchIconSlot(0, busy)
            }
            // Importing is also blocked while the repository reports settling, not only while
            // busy.
            IconButton(
                onClick = { startImport(application, launchImagePicker, importRequested) },
                enabled = !busy && !uiState.value.settling
            ) {
                // The icon receives busy so it can render differently while work is running.
                ImportIconContent(busy)
            }
            Text("LIVE · 32F", modifier = Modifier.padding(end = 10.dp), color = accentColor, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text("MULTI-PASS · VISUAL QC", color = accentColor, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.width(12.dp))
            val statusEntitlement = uiState.value.entitlement
            // Branch order matters: an unavailable service outranks everything else, then
            // UNLIMITED, then the remaining count. For example, an entitlement with totalRemaining
            // null and freeRemaining 3 shows "AVAILABLE 3". Connection states appear only when no
            // entitlement has been loaded.
            Text(
                when {
                    statusEntitlement != null && !statusEntitlement.available -> "SERVICE UNAVAILABLE"
                    statusEntitlement?.unlimited == true -> "UNLIMITED"
                    statusEntitlement != null -> "AVAILABLE ${statusEntitlement.totalRemaining ?: statusEntitlement.freeRemaining}"
                    uiState.value.connecting -> "CONNECTING"
                    uiState.value.connectionError != null -> "OFFLINE"
                    else -> "READY"
                },
                modifier = Modifier.weight(1f),
                color = mutedTextColor,
                fontSize = 10.sp,
                fontFamily = FontFamily.Monospace
            )
        }
        // The retry banner appears only while a connection error is set; retry is disabled during
        // an ongoing connect and while busy.
        if (uiState.value.connectionError != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(panelColor)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(localizedString("暂时无法连接 AI 服务，可稍后重试"), color = mutedTextColor, fontSize = 13.sp, modifier = Modifier.weight(1f))
                TextButton(
                    onClick = { retryConnection(repo, scope, errorMessage) },
                    enabled = !uiState.value.connecting && !busy
                ) {
                    RetryLabel(uiState)
                }
            }
        }
        // The canvas takes all vertical space left between the header rows and the action bar.
        BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
            WorkbenchCanvas(uiState, reviewMode, busy, importing)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(panelColor)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Exactly one primary action is shown, chosen in priority order: import when there is
            // no source, cancel while planning or rendering, resolve a pending action, export plus
            // review once complete, and start grading otherwise.
            when {
                uiState.value.source == null -> Button(
                    onClick = { startImport(application, launchImagePicker, importRequested) },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
                    enabled = !busy,
                    content = IxvoRioSlots.importLabel
                )
                // Cancel stays enabled while busy, since the running grade is itself part of busy;
                // only an in-progress save disables it.
                setOf("planning", "rendering").contains(uiState.value.phase) -> OutlinedButton(
                    onClick = { cancelGrading(repo) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !saving.value,
                    content = IxvoRioSlots.cancelLabel
                )
                uiState.value.project?.pendingAction != null -> Button(
                    onClick = { showPendingAction.value = true },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy && !uiState.value.settling,
                    content = IxvoRioSlots.pendingActionLabel
                )
                uiState.value.phase == "complete" -> {
                    Button(
                        onClick = { showExportDialog.value = true },
                        modifier = Modifier.weight(1f).heightIn(min = 56.dp),
                        enabled = !busy && !uiState.value.settling,
                        content = IxvoRioSlots.exportLabel
                    )
                    // Review sets reviewMode before opening the preview, so the preview opens in
                    // node-review mode. It needs at least one stage to be present.
                    OutlinedButton(
                        onClick = {
                            reviewMode.value = true
                            showPreview.value = true
                        },
                        modifier = Modifier.heightIn(min = 56.dp).testTag("ixvoRio.reviewNodes"),
                        enabled = !busy && uiState.value.stages.isNotEmpty(),
                        content = IxvoRioSlots.reviewNodesLabel
                    )
                }
                else -> Button(
                    onClick = { showStartGrading.value = true },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
                    enabled = !busy && !uiState.value.settling && uiState.value.canStartGrading
                ) {
                    StartGradingLabel(canGrade, uiState)
                }
            }
        }
        val paymentEntitlement = uiState.value.entitlement
        // The payment entry is hidden entirely while anything is busy, not just disabled, and only
        // appears when the entitlement reports that payment is available.
        if (paymentEntitlement?.alipayPaymentAvailable == true && !busy) {
            val language = application.resolveLanguage()
            // The label is recomputed only when price, currency or language changes. If the
            // currency code is not a valid ISO 4217 code, Currency.getInstance throws, and
            // runCatching falls back to plain text: priceCents 1990 with currency "CNY" becomes
            // "19.9 CNY".
            val priceLabel = remember(paymentEntitlement.priceCents, paymentEntitlement.currency, language.ordinal) {
                val formatted = runCatching {
                    val currencyFormat = NumberFormat.getCurrencyInstance(Locale.forLanguageTag(application.resolveLanguage().tag))
                    currencyFormat.currency = Currency.getInstance(paymentEntitlement.currency)
                    currencyFormat.format(paymentEntitlement.priceCents / 100.0)
                }
                val fallback = "${paymentEntitlement.priceCents / 100.0} ${paymentEntitlement.currency}"
                formatted.getOrDefault(fallback)
            }
            TextButton(
                onClick = { showPaymentDialog.value = true },
                modifier = Modifier.fillMaxWidth(),
                enabled = !purchaseState.value.loading && !purchaseState.value.pending
            ) {
                PaymentButtonLabel(priceLabel)
            }
        }
        // Shown while a purchase is pending or has a message, so the user can manually refresh;
        // the refresh is disabled while the manager is busy.
        if (purchaseState.value.pending || purchaseState.value.message != null) {
            TextButton(
                onClick = { refreshPurchase(purchaseManager, repo, scope, errorMessage) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !purchaseState.value.busy
            ) {
                PurchaseStatusLabel(purchaseState)
            }
        }
    }
    if (showPaymentDialog.value) {
        AlertDialog(
            onDismissRequest = { showPaymentDialog.value = false },
            confirmButton = { PaymentConfirmButton(context, scope, purchaseManager, repo, showPaymentDialog, errorMessage) },
            dismissButton = { PaymentDismissButton(showPaymentDialog) },
            title = IxvoRioSlots.paymentDialogTitle,
            text = IxvoRioSlots.paymentDialogText
        )
    }
    if (showNotice.value) {
        // The empty dismiss handler means outside taps and back do nothing here; the notice closes
        // only through its confirm or dismiss button, and dismissing also receives onBackToFree.
        AlertDialog(
            onDismissRequest = { },
            confirmButton = { NoticeConfirmButton(prefs, showNotice) },
            dismissButton = { NoticeDismissButton(showNotice, onBackToFree) },
            title = IxvoRioSlots.noticeDialogTitle,
            text = IxvoRioSlots.noticeDialogText
        )
    }
    // The leave dialog's dismiss path is given the scope, actionRunning and onBackToFree, so it
    // can run work before leaving, while the confirm path gets the repository and the exit
    // callback.
    if (showLeaveConfirm.value) {
        AlertDialog(
            onDismissRequest = { showLeaveConfirm.value = false },
            confirmButton = { LeaveConfirmButton(showLeaveConfirm, repo, onBackToFree) },
            dismissButton = {
                LeaveDismissButton(scope, showLeaveConfirm, actionRunning, errorMessage, application, repo, onBackToFree)
            },
            title = IxvoRioSlots.leaveDialogTitle,
            text = IxvoRioSlots.leaveDialogText
        )
    }
    val gradingProject = uiState.value.project
    // Resuming is offered only for the pending-action dialog, and only when the project has no job
    // ID yet but admission has already started.
    val resumeAllowed = showPendingAction.value && gradingProject != null &&
        gradingProject.jobID == null && gradingProject.admissionStarted
    // One dialog serves start, resume and pending-action prompts; dismissing it clears all three
    // flags so none of them can reopen it on the next composition.
    if (showStartGrading.value || showResumeGrading.value || showPendingAction.value) {
        AlertDialog(
            onDismissRequest = {
                showStartGrading.value = false
                showResumeGrading.value = false
                showPendingAction.value = false
            },
            confirmButton = {
                GradingConfirmButton(
                    showResumeGrading, showPendingAction, resumeAllowed, showStartGrading, scope, repo, busy,
                    actionRunning, errorMessage, uiState
                )
            },
            dismissButton = { GradingDismissButton(showStartGrading, showResumeGrading, showPendingAction) },
            title = IxvoRioSlots.gradingDialogTitle,
            text = { GradingDialogText(resumeAllowed, showPendingAction, showResumeGrading) }
        )
    }
    if (showNodeDialog.value) {
        // While a node action is running, outside taps and back are ignored, so the dialog cannot
        // vanish with its work still in flight.
        AlertDialog(
            onDismissRequest = {
                if (!actionRunning.value) {
                    showNodeDialog.value = false
                }
            },
            confirmButton = { NodeDialogConfirmButton(showNodeDialog, actionRunning) },
            title = IxvoRioSlots.nodeDialogTitle,
            text = {
                NodeDialogText(
                    scope, showNodeDialog, applyToAll, actionRunning, errorMessage, confirmProject, resumeProject,
                    uiState, repo
                )
            }
        )
    }
    // The project confirmation is open exactly while confirmProject holds a project; clearing the
    // holder closes it, and clearing is refused while an action runs.
    if (confirmProject.value != null) {
        AlertDialog(
            onDismissRequest = {
                if (!actionRunning.value) {
                    confirmProject.value = null
                }
            },
            confirmButton = { ProjectConfirmButton(scope, applyToAll, confirmProject, actionRunning, errorMessage, repo) },
            dismissButton = { ProjectDismissButton(confirmProject, actionRunning) },
            title = IxvoRioSlots.projectDialogTitle,
            text = { ProjectDialogText(applyToAll, actionRunning) }
        )
    }
    // The resume dialog has no actionRunning guard, so it can always be dismissed by clearing
    // resumeProject.
    if (resumeProject.value != null) {
        AlertDialog(
            onDismissRequest = { resumeProject.value = null },
            confirmButton = { ResumeConfirmButton(scope, repo, resumeProject, errorMessage) },
            dismissButton = { ResumeDismissButton(resumeProject) },
            title = IxvoRioSlots.resumeDialogTitle,
            text = { ResumeDialogText(resumeProject) }
        )
    }
    val source = uiState.value.source
    val preview = uiState.value.preview
    // The preview needs a source image; it is full width, and it cannot be dismissed while a save
    // or export is running.
    if (showPreview.value && source != null) {
        Dialog(
            onDismissRequest = {
                if (!exportLocked) {
                    showPreview.value = false
                }
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            PreviewDialogContent(
                showPreview, source, preview, exportLocked, importRequested, application, launchImagePicker,
                reviewMode, busy, showExportDialog, uiState
            )
        }
    }
    // Export dialog dismissal is blocked by exportLocked, so progress stays visible until saving
    // and exporting finish.
    if (showExportDialog.value) {
        AlertDialog(
            onDismissRequest = {
                if (!exportLocked) {
                    showExportDialog.value = false
                }
            },
            confirmButton = { ExportDialogConfirmButton(showExportDialog, exportLocked) },
            title = IxvoRioSlots.exportDialogTitle,
            text = {
                ExportDialogText(
                    context, saveLauncher, repo, exportProgress, scope, application, uiState, saveToAlbumPending,
                    showExportDialog, savedMessage, exportLocked, exportFormat, exportFileName, exportLauncher,
                    saving, errorMessage
                )
            }
        )
    }
    // Any non-null message opens the error dialog; dismissing it only clears the local state, not
    // the repository error.
    if (errorMessage.value != null) {
        AlertDialog(
            onDismissRequest = { errorMessage.value = null },
            confirmButton = { ErrorDialogConfirmButton(errorMessage) },
            title = IxvoRioSlots.errorDialogTitle,
            text = IxvoRioSlots.errorDialogText
        )
    }
}

/**
 * Starts a master export unless a save, a repository export or a tracked export is already in
 * progress. It then launches finishExport on the given scope with onExported.
 */
fun startExport(
    repo: ProjectRepository,
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    exportProgress: MutableState<String?>,
    application: PelvaVanApplication,
    uiState: State<IxvoRioUiState>,
    context: Context,
    saveToAlbumPending: MutableState<Boolean>,
    showExportDialog: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    onExported: suspend (Any?) -> Unit
) {
    // Reads repo.ui directly instead of uiState, so the check sees the latest flow value even
    // between recompositions.
    if (!saving.value && !repo.ui.value.exporting && exportProgress.value == null) {
        // saving is set synchronously before launch, so a second tap in the same frame fails the
        // guard above instead of starting a duplicate export. Resetting the flag is left to the
        // code that receives it.
        saving.value = true
        scope.launch {
            finishExport(
                application, repo, onExported, uiState, context, saveToAlbumPending, showExportDialog,
                errorMessage, saving
            )
        }
    }
}

/**
 * Handles a leave request. If any blocking operation is running, it does nothing. If only busy
 * work such as grading is active, it asks for confirmation. Otherwise it exits to the free screen.
 */
fun runIfIdle(
    busy: Boolean,
    onBackToFree: () -> Unit,
    polling: MutableState<Boolean>,
    saving: MutableState<Boolean>,
    uiState: State<IxvoRioUiState>,
    exportProgress: MutableState<String?>,
    importing: MutableState<Boolean>,
    actionRunning: MutableState<Boolean>,
    purchaseState: State<CheckoutState>,
    showLeaveConfirm: MutableState<Boolean>
) {
    // Polling is switched off on every call, even when the request is then ignored or turned into
    // a confirmation.
    polling.value = false
    if (!saving.value && !uiState.value.exporting && exportProgress.value == null &&
        !importing.value && !actionRunning.value && !purchaseState.value.busy
    ) {
        // busy is the value captured at the last composition, so clearing polling just above does
        // not change it within this call.
        if (busy) {
            showLeaveConfirm.value = true
            return
        }
        onBackToFree()
    }
}

/**
 * Renders the finished grade to a file on the IO dispatcher and returns whatever writeExportFile
 * produces. Throws IllegalStateException when the repository has no export bitmap yet.
 */
suspend fun exportMaster(
    application: PelvaVanApplication,
    repo: ProjectRepository,
    uiState: State<IxvoRioUiState>,
    context: Context,
    exportState: MutableState<*>
): Any? {
    // Account version and project ID are captured on the calling thread before switching
    // dispatchers, so the writer sees the values from the moment the export started.
    val accountVersion = application.client.tokenGeneration
    val projectId = uiState.value.project?.id
    val bitmap = repo.exportBitmap() ?: error("调色未完成")
    var exportFile: File? = null
    try {
        return withContext(Dispatchers.IO) {
            // The writer reports the file it creates through the callback, so the catch block
            // knows which file to delete if writing fails partway.
            writeExportFile(accountVersion, application, projectId, repo, context, exportState, bitmap) { exportFile = it }
        }
    } catch (e: Throwable) {
        exportFile?.delete()
        throw e
    } finally {
        // The bitmap is recycled on every path, success included, so the returned result must not
        // depend on it after this returns.
        bitmap.recycle()
    }
}

/**
 * Fire-and-forget wrapper that launches runWithFlag with the flag and the block; the returned Job
 * is discarded, so callers cannot cancel it.
 */
fun launchWithFlag(scope: CoroutineScope, flag: MutableState<Boolean>, block: suspend () -> Unit) {
    scope.launch { runWithFlag(block, flag) }
}

@Composable
fun EnginePreview(
    backgroundBitmap: Bitmap?,
    masterBitmap: Bitmap?,
    modifier: Modifier,
    hasImage: Boolean,
    onImportClick: () -> Unit
) {
    // Fraction of the width where the split sits, starting at the middle and surviving
    // configuration changes.
    val splitFraction = rememberSaveable { mutableFloatStateOf(0.5f) }
    Box(
        modifier = modifier
            .background(Color.Black)
            .pointerInput(backgroundBitmap, masterBitmap) {
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consume()
                    // Drag deltas are in pixels and normalized by the box width, then clamped: at
                    // width 1000 px, a 100 px drag right moves 0.5 to 0.6, and further drags stop
                    // at 0 or 1.
                    splitFraction.floatValue = (splitFraction.floatValue + dragAmount / size.width).coerceIn(0f, 1f)
                }
            }
    ) {
        // The master is preferred; the source is shown only until a graded image exists.
        val displayBitmap = masterBitmap ?: backgroundBitmap
        if (displayBitmap != null) {
            // Conversion is cached per Bitmap instance, so the wrapper is rebuilt only when a
            // different bitmap arrives.
            val displayImage = remember(displayBitmap) { displayBitmap.asImageBitmap() }
            Image(
                bitmap = displayImage,
                contentDescription = "MASTER",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            // The comparison overlay needs two distinct bitmap objects; identity comparison skips
            // it when both references point to the same bitmap.
            if (masterBitmap != null && backgroundBitmap != null &&
                masterBitmap !== backgroundBitmap) {
                val rawImage = remember(backgroundBitmap) { backgroundBitmap.asImageBitmap() }
                Image(
                    bitmap = rawImage,
                    contentDescription = "RAW",
                    modifier = Modifier.fillMaxSize().drawWithContent {
                        // The RAW image is drawn over the master but clipped to the left of the
                        // split, so the left side shows RAW and the right side shows MASTER,
                        // matching the labels below.
                        clipRect(right = size.width * splitFraction.floatValue) {
                            this@drawWithContent.drawContent()
                        }
                    },
                    contentScale = ContentScale.Fit
                )
                Row(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black.copy(alpha = 0.65f)).padding(horizontal = 12.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Text("RAW", color = Color.White, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
                    Text("MASTER", color = accentColor, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
                }
            }
        } else {
            // Placeholder shown when neither bitmap is available.
            Column(modifier = Modifier.align(Alignment.Center).padding(32.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Outlined.AddPhotoAlternate, null, modifier = Modifier.size(40.dp), tint = accentColor)
                Text("IMPORT AN IMAGE", color = mutedTextColor, fontSize = 14.sp, fontFamily = FontFamily.Monospace)
            }
        }
    }
}

/**
 * Walks the ContextWrapper chain until an Activity is found, returning null when it reaches a
 * Context that is neither.
 */
fun Context.findActivity(): Activity? = when (this) { is Activity -> this; is ContextWrapper -> baseContext.findActivity(); else -> null }
