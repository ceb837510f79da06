/*
 * The UI root. PelvaVanRoot provides the strings and the palette of the chosen theme, then the gate
 * shows what AppViewModel says: the launch screen while loading or checking the version, the
 * forced-update screen while the running build is below the server's minimum, then the tabs with
 * the usage-analytics consent dialog while undecided, the announcement popup and the onboarding
 * sheet until it has been seen.
 */
package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.animation2.LaunchScreen
import app.analytics.ConsentState
import app.filtercopy.showFilterCopyScreen
import app.studio.jobs.ImportPhotoRequest
import app.theme.PaletteLocal
import app.theme.StudioModel
import app.theme.paletteFor
import app.ui.account.ProfileScreen
import app.ui.studio.StudioTab
import app.ui.home.AnnouncementPopup
import app.ui.ixvorio.IxvoRioHost
import app.ui.login.LoginSheet
import app.ui3.OnboardingFinishAction
import app.ui3.OnboardingSheet
import app.ui3.UsageAnalyticsConsentDialog
import app.ui3.accountSyncJob
import app.ui3.purchaseScreen
import app.video.capture.VideoCaptureScreen
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.app.ui.camera.CameraScreen
import java.io.File

@Composable
fun PelvaVanRoot() {
    val application = LocalContext.current.applicationContext as PelvaVanApplication
    val strings by application.localization.collectAsState()
    val theme by application.theme.collectAsState()
    CompositionLocalProvider(I18n.LocalStrings provides strings, PaletteLocal.palette provides paletteFor(theme as StudioModel)) {
        Gate(application)
    }
}

@Composable
fun Gate(application: PelvaVanApplication) {
    val appViewModel: AppViewModel = viewModel()
    val loading by appViewModel.loadingFlag.collectAsState()
    val update by appViewModel.updateState.collectAsState()
    val context = LocalContext.current
    val openFailed = I18n.stringResource(currentComposer, 0, "无法打开页面")
    val prompt = update.required
    when {
        // A known prompt stays up while a re-check runs; its button is disabled meanwhile.
        prompt != null -> RequiredUpdateScreen(
            prompt,
            update,
            { openExternalLink(context, prompt.updateUrl, openFailed) },
            AppViewModelFirstAction(0, appViewModel, AppViewModel::class.java, "ensureUpdateChecked", "ensureUpdateChecked()V", 0) as () -> Unit,
        )
        loading || update.checking -> LaunchScreen(true, Modifier.fillMaxSize(), 0L)
        else -> {
            MainTabs(application, appViewModel)
            val consent by application.usageAnalytics.store.collectAsState()
            val onboarding = remember { mutableStateOf(!application.preferences.getBoolean("onboarding.v1", false)) }
            if (consent == ConsentState.UNDECIDED) {
                UsageAnalyticsConsentDialog(application) { allowed -> application.usageAnalytics.setConsent(allowed) }
            } else {
                AnnouncementPopup(application)
                if (onboarding.value) {
                    OnboardingSheet(OnboardingFinishAction(application, onboarding, 0) as () -> Unit)
                }
            }
        }
    }
}

@Composable
fun MainTabs(application: PelvaVanApplication, appViewModel: AppViewModel) {
    val selectedState = rememberSaveable { mutableStateOf(EditorScreen.Home) }
    var selected by selectedState
    // The era year home's era cards open the calendar at, until a tab is picked in the tab bar.
    var eraYear by rememberSaveable { mutableStateOf<String?>(null) }
    // The account-bound stores follow the signed-in account; a switch clears the Studio session.
    val accountState = appViewModel.sessionManager.stateFlow.collectAsState()
    val accountId = remember { mutableStateOf<String?>(null) }
    val presetViewModel: PresetViewModel = viewModel()
    val studioViewModel: StudioViewModel = viewModel()
    LaunchedEffect(accountState.value.me?.id) { accountSyncJob(presetViewModel, application, studioViewModel, accountState, accountId) }
    // The IxvoRio workbench opens over the tabs from the home tab's entry.
    var ixvoRio by rememberSaveable { mutableStateOf(false) }
    if (ixvoRio) {
        IxvoRioHost({ ixvoRio = false }, null)
        return
    }
    // The video capture opened from home, full screen in place of the tabs.
    var video by rememberSaveable { mutableStateOf(false) }
    if (video) {
        VideoCaptureScreen(application.recipes, { video = false }, {})
        return
    }
    // The camera covers the tabs while open, with the look it was opened with ("" for the default).
    var cameraLook by rememberSaveable { mutableStateOf<String?>(null) }
    cameraLook?.let { look ->
        val studio: StudioViewModel = viewModel()
        CameraScreen(
            application, look.ifEmpty { null },
            onClose = { cameraLook = null },
            onOpenStudio = { photos ->
                studio.importPhotos(photos.map { ImportPhotoRequest(it.uri, it.adjustments, it.composition, null, null, null, false, { Unit }, { Unit }) }, false)
                cameraLook = null
                selected = EditorScreen.Studio
            },
            onLogin = { cameraLook = null; selected = EditorScreen.Account },
        )
        return
    }
    val palette = PaletteLocal.current
    // Full-screen views opened from the tabs: filter copy, and the purchase page with the paywall
    // source that opened it.
    var filterCopyOpen by rememberSaveable { mutableStateOf(false) }
    var purchaseSource by rememberSaveable { mutableStateOf<String?>(null) }
    if (filterCopyOpen) {
        val presets: PresetViewModel = viewModel()
        val studio: StudioViewModel = viewModel()
        val presetName = I18n.stringResource(currentComposer, 0, "滤镜复制")
        // The copied look is kept as a preset and opens in Studio on the source photo.
        showFilterCopyScreen({ filterCopyOpen = false }) { source, copied ->
            presets.save(presetName, copied.adjustments)
            val photo = File(application.cacheDir, "filter-copy-${System.currentTimeMillis()}.jpg").apply { writeBytes(source.bytes) }
            val uri = FileProvider.getUriForFile(application, application.packageName + ".fileprovider", photo)
            studio.importPhoto(ImportPhotoRequest(uri, copied.adjustments, null, null, null, null, false, {}, {}))
            filterCopyOpen = false
            selected = EditorScreen.Studio
        }
        return
    }
    purchaseSource?.let { source ->
        // Back closes the purchase page, as its own back arrow does.
        BackHandler { purchaseSource = null }
        purchaseScreen(0, { purchaseSource = null }, {}, source)
        return
    }
    Column(Modifier.fillMaxSize().background(palette.background)) {
        // Each tab's screen joins here when its part is in the build.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (selected) {
                EditorScreen.Home -> HomeTab(application, { selected = it }, { eraYear = it; selected = EditorScreen.Calendar }, { filterCopyOpen = true }, { purchaseSource = "home" }, { ixvoRio = true }, { video = true }) { cameraLook = "" }
                EditorScreen.Presets -> PresetsTab(application) { selected = it }
                EditorScreen.Calendar -> CalendarTab(application, eraYear) { cameraLook = it }
                EditorScreen.Account -> {
                    val account by appViewModel.sessionManager.stateFlow.collectAsState()
                    ProfileScreen(application, account, appViewModel, { appViewModel.loginPendingFlag.value = true }) { purchaseSource = "account" }
                }
                EditorScreen.Studio -> StudioTab()
                else -> {}
            }
            LoginSheet(appViewModel)
        }
        TabBar(selected, palette.surface) { eraYear = null; StudioActionHandler(studioViewModel, selectedState, 0).invoke(it) }
    }
}

@Composable
fun TabBar(selected: EditorScreen, color: Color, onSelect: (EditorScreen) -> Unit) {
    val palette = PaletteLocal.current
    Row(Modifier.fillMaxWidth().height(56.dp).background(color)) {
        for (tab in EditorScreen.entries) {
            Box(
                Modifier.weight(1f).fillMaxHeight().selectable(tab == selected) { onSelect(tab) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    I18n.stringResource(currentComposer, 0, tab.label),
                    color = if (tab == selected) palette.accent else palette.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/** The activity a composable's context stands for. */
fun findActivity(context: Context): Activity =
    generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()

/**
 * Opens url in the browser; when nothing can open it, failureMessage, if any, is shown as a toast.
 */
fun openExternalLink(context: Context, url: String, failureMessage: String?) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        if (failureMessage != null) Toast.makeText(context, failureMessage, Toast.LENGTH_SHORT).show()
    }
}
