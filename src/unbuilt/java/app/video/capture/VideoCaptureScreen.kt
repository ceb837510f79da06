/*
 * Builds the video capture screen in Compose and routes every user action to a
 * VideoCaptureController view model. The main screen holds the permission, window and lifecycle
 * state, and rebinds the camera through a keyed DisposableEffect whenever an input to the binding
 * changes. VideoViewfinder shows the preview and the grid, exposure, lock and recovery overlays,
 * and NativeVideoRecordButton draws the shutter. When a project is opened, or the project library
 * is shown, the screen returns early. The camera effect then leaves composition and the camera is
 * unbound until the screen comes back.
 */
package app.video.capture

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.camera.ExposureStrip
import app.i18n.zh
import app.filter2.RecipeRepository
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlinx.coroutines.launch

/**
 * Shutter button with two looks: a 66dp red circle when idle and a 30dp rounded square while
 * recording, inside the caller's ring with a 5dp white border. Clicks are off when the camera is
 * not ready or an operation is busy.
 */
@Composable
fun NativeVideoRecordButton(
    recording: Boolean,
    busy: Boolean,
    ready: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Disabled and dimmed differ on purpose. For example, ready=false with busy=true gives
    // disabled=true but dimmed=false, so the button ignores taps during preparing or stopping
    // without fading out.
    val disabled = !ready || busy
    // Only dimmed while the camera is neither ready nor busy.
    val dimmed = !ready && !busy
    val label = zh(if (recording) "停止录制" else "开始录制")
    // Both colors use alpha 0.4 only in the dimmed case, so the ring and the center fade together.
    val borderColor = Color.White.copy(alpha = if (dimmed) 0.4f else 1f)
    val centerColor = Color(0xFFFF3B30).copy(alpha = if (dimmed) 0.4f else 1f)
    // The label set in semantics, together with Role.Button, lets accessibility services announce
    // the current action, and the test tag lets UI tests find the button.
    Box(
        modifier = modifier
            .border(5.dp, borderColor, CircleShape)
            .testTag("video.native.recordButton")
            .semantics {
                contentDescription = label
            }
            .clickable(
                enabled = !disabled,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(if (recording) 30.dp else 66.dp)
                .background(
                    centerColor,
                    if (recording) RoundedCornerShape(6.dp) else CircleShape,
                ),
        )
    }
}

/**
 * Full-screen capture UI. It requests the camera permission, keeps the screen on with dark
 * status-bar icons while shown, stops recording on pause and binds the camera once permission is
 * held. It also shows the trial, settings, microphone and format-error dialogs that the controller
 * and local state ask for.
 */
@Composable
fun VideoCaptureScreen(
    recipes: RecipeRepository,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // This cast throws ClassCastException if the application is not this app's Application
    // subclass. The app container supplies the trial entitlement, the API session version and the
    // refresh call.
    val appContainer = context.applicationContext as PelvaVanApplication
    val scope = rememberCoroutineScope()
    val entitlement by appContainer.cameraTrials.entitlement.collectAsState()
    val syncVersion = appContainer.api.sessionVersion()
    // Refresh runs again only when the session version changes between compositions. Failures are
    // absorbed by runCatching, so a failed refresh does not crash the screen.
    LaunchedEffect(syncVersion) { runCatching { appContainer.refreshAll() } }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The factory is rebuilt only for a new recipes instance. viewModel uses it only when no
    // controller exists yet for the current owner, so the controller outlives recompositions and
    // configuration changes.
    val factory = remember(recipes) {
        VideoCaptureControllerFactory(context.applicationContext as Application, recipes)
    }
    val controller: VideoCaptureController = viewModel(factory = factory)
    // The initial value reads the real permission state. It is updated later by the launcher
    // result and re-read on every ON_RESUME.
    var cameraGranted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // Starts from the current lifecycle state, so a screen composed while already resumed does not
    // wait for an ON_RESUME event.
    var isResumed by remember { mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) }
    // Bumped to force the camera to bind again.
    var previewGeneration by remember { mutableIntStateOf(0) }
    // Audio, grid and library visibility use rememberSaveable so they survive recreation. The
    // settings and microphone dialogs use plain remember and close on recreation.
    var audioEnabled by rememberSaveable { mutableStateOf(false) }
    var showGrid by rememberSaveable { mutableStateOf(false) }
    var showAudioPermissionDialog by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    var showProjectLibrary by rememberSaveable { mutableStateOf(false) }
    // Uses projectSaver because VideoProject cannot be saved directly; the open project is kept in
    // state as a newline-joined string.
    var openedProject by rememberSaveable(stateSaver = projectSaver) { mutableStateOf<VideoProject?>(null) }
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        cameraGranted = granted
    }
    // The controller hears the result first. A grant turns audio on, and a denial opens the dialog
    // that offers silent recording.
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        controller.onAudioPermissionResult(granted)
        if (granted) audioEnabled = true else showAudioPermissionDialog = true
    }
    val currentActivity = context.findActivity()
    val view = LocalView.current
    // Saveable, so after recreation the window values from before this screen are still known and
    // not replaced by the values this screen forced.
    var savedKeepScreenOn by rememberSaveable { mutableStateOf<Boolean?>(null) }
    var savedLightStatusBars by rememberSaveable { mutableStateOf<Boolean?>(null) }
    // Takes over window state while composed and restores it on dispose. This runs again if the
    // activity or view changes.
    DisposableEffect(currentActivity, view) {
        val insetsController = currentActivity?.window?.let { WindowCompat.getInsetsController(it, view) }
        // Captured only while still null. On a second run keepScreenOn is already true, so reading
        // it again would lose the value from before the screen.
        if (savedKeepScreenOn == null) savedKeepScreenOn = view.keepScreenOn
        if (insetsController != null && savedLightStatusBars == null) {
            savedLightStatusBars = insetsController.isAppearanceLightStatusBars
        }
        view.keepScreenOn = true
        insetsController?.isAppearanceLightStatusBars = false
        // Restores only what was captured. If no insets controller was found, the status-bar
        // appearance is never touched.
        onDispose {
            savedKeepScreenOn?.let { view.keepScreenOn = it }
            savedLightStatusBars?.let { insetsController?.isAppearanceLightStatusBars = it }
        }
    }
    // Keyed on Unit, so it asks at most once per composition entry. Later changes are picked up by
    // the ON_RESUME check.
    LaunchedEffect(Unit) {
        if (!cameraGranted) cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
    // The observer is added and removed with the controller and lifecycle owner, so a replaced
    // owner never keeps a stale observer.
    DisposableEffect(controller, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    isResumed = true
                    // Re-read on each resume because the permission can be granted in system
                    // settings, which the viewfinder's permission button opens, while this screen
                    // is paused.
                    cameraGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                }
                Lifecycle.Event.ON_PAUSE -> {
                    isResumed = false
                    // Leaving the foreground ends any recording in progress, so the camera is not
                    // held in the background.
                    controller.stopRecording()
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val activeProject = controller.activeProject.value
    // Runs again when the active project or the resumed flag changes, and asks the controller to
    // continue rendering only while resumed.
    LaunchedEffect(activeProject, isResumed) {
        if (isResumed) controller.resumeRendering()
    }
    // The review screen replaces the whole capture UI. Because of this early return, the camera
    // binding effect below leaves composition and unbinds the camera.
    if (openedProject != null) {
        VideoReviewScreen(
            project = openedProject!!,
            projectStore = controller.projectStore,
            recipes = recipes,
            onBack = { openedProject = null },
        )
        return
    }
    // Same early-return pattern as review. Opening a project from the library sets openedProject,
    // which takes priority on the next composition.
    if (showProjectLibrary) {
        VideoProjectLibrary(
            projectStore = controller.projectStore,
            onBack = { showProjectLibrary = false },
            onOpen = { openedProject = it },
        )
        return
    }
    // One PreviewView per context. COMPATIBLE mode uses a TextureView-based surface so Compose can
    // draw overlays and rotate it, and FILL_CENTER crops to fill the screen.
    val previewView = remember(context) {
        PreviewView(context).apply {
            setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE)
            setScaleType(PreviewView.ScaleType.FILL_CENTER)
        }
    }
    // Any orientation other than landscape, undefined included, is treated as portrait for
    // binding.
    val isPortrait = LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE
    // Each key forces an unbind followed by a bind when it changes: camera facing, quality index,
    // permission, retry counter or orientation. For example, tapping retry increments
    // previewGeneration from 0 to 1, which disposes the old binding and binds again.
    DisposableEffect(
        controller,
        previewView,
        lifecycleOwner,
        controller.usesFrontCamera(),
        controller.videoQualityIndex(),
        cameraGranted,
        previewGeneration,
        isPortrait,
    ) {
        if (cameraGranted) {
            controller.bindCamera(context, lifecycleOwner, previewView, isPortrait)
        }
        onDispose { controller.unbindCamera() }
    }
    // Preparing and stopping count as active, so back handling and the controls below treat those
    // transitions like recording.
    val recordingActive = controller.isRecording() || controller.isPreparing() || controller.isStopping()
    // Back while active stops the recording instead of leaving, so the user must press back again
    // to exit.
    BackHandler {
        if (recordingActive) controller.stopRecording() else onBack()
    }
    val screenTitle = zh("录视频")
    val projects = controller.renderQueue.projects.collectAsState().value
    // Only projects still waiting or rendering are counted. For example, two pending, one
    // rendering and three finished give a badge of 3.
    val pendingCount = projects.count {
        it.state == VideoProjectState.pending || it.state == VideoProjectState.rendering
    }
    val iconRotation = controller.iconRotation.value
    val density = LocalDensity.current
    // The navigation bar inset, converted from pixels to dp, lifts the bottom controls above the
    // system bar.
    val navigationBottom = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
    val gridLabel = zh("构图参考线")
    val audioLabel = zh("录制声音")
    val qualityLabel = zh("视频清晰度")
    val frameRateLabel = zh("视频帧率")
    val gridStateLabel = zh(if (showGrid) "开启" else "关闭")
    val audioStateLabel = zh(if (audioEnabled) "开启" else "关闭")

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(Color.Black),
    ) {
        // onRetry only bumps the generation counter; the actual rebind happens in the keyed effect
        // above.
        VideoViewfinder(
            previewView = previewView,
            showGrid = showGrid,
            cameraGranted = cameraGranted,
            controller = controller,
            modifier = Modifier.fillMaxSize(),
            onRetry = { previewGeneration++ },
        )
        Row(
            modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().padding(8.dp),
        ) {
            // The on-screen back button is disabled during active recording, while the system back
            // key stops the recording instead.
            TextButton(onClick = onBack, enabled = !recordingActive) {
                Text(zh("返回"), color = Color.White, modifier = Modifier.rotate(iconRotation))
            }
            TextButton(onClick = { showSettings = true }) {
                Text(
                    "$qualityLabel · $frameRateLabel",
                    color = Color.White,
                    modifier = Modifier.rotate(iconRotation),
                )
            }
        }
        Column(
            modifier = Modifier.align(Alignment.CenterStart).padding(8.dp),
        ) {
            TextButton(onClick = { showGrid = !showGrid }) {
                Text("$gridLabel $gridStateLabel", color = Color.White, modifier = Modifier.rotate(iconRotation))
            }
            // Turning audio on without microphone permission only launches the request, and the
            // launcher callback decides the final state. Turning audio off, or turning it on when
            // permission is already held, toggles the value directly.
            TextButton(
                enabled = !recordingActive,
                onClick = {
                    if (!audioEnabled &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    } else {
                        audioEnabled = !audioEnabled
                    }
                },
            ) {
                Text("$audioLabel $audioStateLabel", color = Color.White, modifier = Modifier.rotate(iconRotation))
            }
        }
        // Ready needs both permission and a bound camera. Busy covers preparing and stopping, and
        // the audio flag is passed only when a recording starts.
        NativeVideoRecordButton(
            recording = controller.isRecording(),
            busy = controller.isPreparing() || controller.isStopping(),
            ready = cameraGranted && controller.isCameraBound(),
            onClick = {
                if (controller.isRecording()) controller.stopRecording() else controller.startRecording(audioEnabled)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = navigationBottom + 24.dp)
                .size(88.dp),
        )
        // Shows the queue badge only when pendingCount is above zero, and opens the project
        // library, which replaces this screen through the early return above.
        TextButton(
            onClick = { showProjectLibrary = true },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = navigationBottom + 24.dp),
        ) {
            Text(
                if (pendingCount > 0) "${zh("管理视频")} ($pendingCount)" else zh("管理视频"),
                color = Color.White,
                modifier = Modifier.rotate(iconRotation),
            )
        }
    }
    // Dismissal is issued after the trial refresh call inside the same coroutine, so the dialog
    // stays open until refresh returns.
    if (controller.showTrialDialog.value) {
        Dialog(
            onDismissRequest = { controller.dismissTrialDialog() },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            Surface(shape = RoundedCornerShape(16.dp)) {
                Column(modifier = Modifier.padding(24.dp)) {
                    Text(zh("试用已结束"))
                    Button(
                        onClick = {
                            scope.launch {
                                appContainer.cameraTrials.refresh()
                                controller.dismissTrialDialog()
                            }
                        },
                    ) { Text(zh("我知道了")) }
                }
            }
        }
    }
    if (showSettings) {
        AlertDialog(
            onDismissRequest = { showSettings = false },
            confirmButton = {
                TextButton(onClick = { showSettings = false }) { Text(zh("我知道了")) }
            },
            title = { Text(zh("录制设置")) },
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(audioLabel)
                    // Unlike the side button, this switch also sends the new value to the
                    // controller. It is disabled during recording and while no entitlement has
                    // been emitted yet.
                    Switch(
                        checked = audioEnabled,
                        onCheckedChange = {
                            audioEnabled = it
                            controller.setAudioEnabled(it)
                        },
                        enabled = !recordingActive && entitlement != null,
                    )
                }
            },
        )
    }
    if (showAudioPermissionDialog) {
        AlertDialog(
            onDismissRequest = { showAudioPermissionDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        audioEnabled = false
                        controller.setAudioEnabled(false)
                        showAudioPermissionDialog = false
                    },
                ) { Text(zh("无声录制")) }
            },
            dismissButton = {
                TextButton(onClick = { showAudioPermissionDialog = false }) { Text(zh("取消")) }
            },
            title = { Text(zh("需要麦克风权限")) },
            text = { Text(zh("未获得麦克风权限，视频将不包含声音。")) },
        )
    }
    // Any non-null format error opens a blocking dialog until the controller clears it.
    val formatError = controller.formatError.value
    if (formatError != null) {
        AlertDialog(
            onDismissRequest = { controller.dismissFormatError() },
            confirmButton = {
                TextButton(onClick = { controller.dismissFormatError() }) { Text(zh("我知道了")) }
            },
            title = { Text(screenTitle) },
            text = { Text(formatError) },
        )
    }
}

/**
 * Draws the camera preview with overlays on top. Which central action appears is chosen in order:
 * the permission button, then the recovery-format or retry button when the camera is idle and
 * unbound, then a spinner during binding.
 */
@Composable
fun VideoViewfinder(
    previewView: PreviewView,
    showGrid: Boolean,
    cameraGranted: Boolean,
    controller: VideoCaptureController,
    modifier: Modifier,
    onRetry: () -> Unit,
) {
    val isBinding by controller.isBinding
    val maxExposureEv by controller.maxExposureEv
    val minExposureEv by controller.minExposureEv
    val context = LocalContext.current
    Box(
        modifier = modifier.clipToBounds(),
        contentAlignment = Alignment.Center,
    ) {
        // The factory returns the caller's remembered PreviewView, so the same view instance is
        // kept across recompositions of this composable.
        AndroidView(
            factory = { previewView },
            modifier = Modifier.fillMaxSize(),
        )
        if (showGrid) {
            // Rule-of-thirds guide lines.
            Canvas(modifier = Modifier.fillMaxSize()) {
                val lineColor = Color.White.copy(alpha = 0.35f)
                val strokeWidth = 1.dp.toPx()
                // Two lines per axis at one third and two thirds. For a width of 1080px the
                // vertical lines fall at x=360 and x=720.
                for (step in 1..2) {
                    val x = size.width * step / 3f
                    val y = size.height * step / 3f
                    drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), strokeWidth)
                    drawLine(lineColor, Offset(0f, y), Offset(size.width, y), strokeWidth)
                }
            }
        }

        val recipe = controller.currentLook()
        // The recipe's explicit EV wins, and its brightness exposure bias is used only when
        // exposureEV is null.
        val resolvedExposureEV = recipe.exposureEV ?: recipe.brightness.exposureBias
        ExposureStrip(
            resolvedExposureEV,
            minExposureEv,
            maxExposureEv,
            controller.supportsExposure() && maxExposureEv > minExposureEv,
            controller::setExposureEV,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp),
            controller.iconRotation.value,
        )

        // The lock button label follows isLocked, and the button appears only when the controller
        // allows toggling.
        if (controller.canToggleLock()) {
            TextButton(
                onClick = controller::toggleLock,
                modifier = Modifier.align(Alignment.TopCenter),
            ) {
                Text(zh(if (controller.isLocked()) "解锁" else "锁定"), color = Color.White)
            }
        }
        if (!cameraGranted) {
            Button(
                onClick = {
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null),
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                },
            ) {
                Text(zh("授予相机权限"))
            }
        } else if (!controller.isCameraBound() && !isBinding && !controller.isPreparing() &&
            !controller.isRecording() && !controller.isStopping()
        ) {
            // Reached only when permission is held and nothing is binding, preparing, recording or
            // stopping. A recovery format, when offered, takes precedence over a plain retry.
            val format = controller.recoveryFormat()
            if (format != null) {
                Button(
                    onClick = controller::useRecoveryFormat,
                    modifier = Modifier.testTag("video.format.recover"),
                ) {
                    Text("${zh("切换兼容录制格式")} ($format)")
                }
            } else {
                Button(onClick = onRetry) {
                    Text(zh("重试"))
                }
            }
        }
        // The spinner is drawn last in the Box, so it sits above the preview and every other
        // overlay.
        if (isBinding) {
            CircularProgressIndicator(color = indicatorColor)
        }
    }
}

/**
 * Walks the ContextWrapper chain to the first Activity, or returns null if the chain ends without
 * one. Activity is tested first because Activity is itself a ContextWrapper.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Color of the binding spinner in the viewfinder.
 */
val indicatorColor = Color(0xFFF5C76B)
/**
 * Saves a project as newline-joined uri, mimeType and frameRate, or saves nothing for null.
 * Restore splits on newlines, parses field 0 as the Uri and takes field 2 as the frame rate,
 * defaulting to "30" when fewer than three fields exist. For example, a saved frame rate of "24"
 * restores as "24"; the remaining properties are rebuilt with zero or null values.
 */
val projectSaver = Saver<VideoProject?, String>(
    save = { project -> project?.let { "${it.uri}\n${it.mimeType}\n${it.frameRate}" } },
    restore = {
        val fields = it.split('\n')
        VideoProject(
            uri = Uri.parse(fields[0]),
            format = "stored",
            durationMillis = 0L,
            frameRate = fields.getOrElse(2) { "30" },
            fileSize = 0L,
            createdAt = 0L,
            analyzedAt = 0L,
            analysis = null,
        )
    },
)
