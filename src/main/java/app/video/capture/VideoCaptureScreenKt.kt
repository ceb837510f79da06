/*
 * Builds the video capture screen: it binds a camera preview through VideoCaptureController, draws
 * the viewfinder, the record button and the toolbars, and shows the dialogs for settings,
 * microphone permission, upgrade and errors. VideoCaptureScreen owns the UI state and the Android
 * side effects: permissions, lifecycle events, screen wake and orientation lock. The controller
 * owns camera, recording and project state, and the composables read its state back to recompose.
 * When a project is opened or the library is shown, the screen returns early and draws that page
 * instead. Leaving the camera part of the composition disposes the camera binding.
 */
package app.video.capture

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.List
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.filter2.RecipeRepository
import app.i18n.localized
import app.ui3.purchaseScreen
import app.ui.camera2.CameraExposureStrip
import app.ui.camera2.CameraFocusOverlay
import app.ui.camera2.FocusIndicator
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Colour of the progress spinner shown over the viewfinder while the camera is binding.
 */
val accentColor = Color(0xFFF5C76B)

/**
 * Lets the opened project survive saved-state restoration by storing it as its JSON text; restore
 * assumes the saved value is the String that save produced.
 */
val projectSaver: Saver<VideoProject?, Any> =
    Saver(
        save = { project -> project?.let { Json.encodeToString(VideoProject.Companion.serializer() as KSerializer<VideoProject>, it) } },
        restore = { saved -> Json.decodeFromString(VideoProject.Companion.serializer() as KSerializer<VideoProject>, saved as String) }
    )

/**
 * Draws the round record button: a white ring holding a red dot that is a 66dp circle when idle
 * and a 30dp rounded square while recording. Ring and dot drop to 40% alpha only when the button
 * is neither enabled nor busy, so a busy button stays fully opaque even though it cannot be
 * tapped.
 */
@Composable
fun NativeVideoRecordButton(
    recording: Boolean,
    busy: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The accessibility description follows the recording state, so screen readers announce stop
    // while recording and start otherwise.
    val description = localized(if (recording) "停止录制" else "开始录制")
    Box(
        modifier =
            modifier
                .border(
                    width = 5.dp,
                    color = Color.White.copy(alpha = if (enabled || busy) 1f else 0.40f),
                    shape = CircleShape
                )
                .testTag("video.native.recordButton")
                .semantics {
                    contentDescription = description
                }
                .clickable(
                    enabled = enabled && !busy,
                    role = Role.Button,
                    onClick = onClick
                ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier =
                Modifier
                    .size(if (recording) 30.dp else 66.dp)
                    .background(
                        color = Color(0xFFFF3B30).copy(alpha = if (enabled || busy) 1f else 0.40f),
                        shape = if (recording) RoundedCornerShape(6.dp) else CircleShape
                    )
        )
        // The spinner shows only while busy and not recording, which the caller maps to starting
        // or finalizing a recording.
        if (busy && !recording) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Hosts the whole capture flow and reports through onDone whether the camera page itself is
 * showing. Back and close go through onBack, but a back press during recording, start-up or
 * finalizing stops the recording instead of leaving.
 */
@Composable
fun VideoCaptureScreen(
    recipeRepository: RecipeRepository,
    onBack: () -> Unit,
    onDone: (Boolean) -> Unit
) {
    val context = LocalContext.current
    val appContext = context.applicationContext as PelvaVanApplication
    // Entitlement is read later to decide whether the audio switch in the settings dialog can be
    // changed.
    val entitlement = appContext.membership.state.collectAsState()

    // Re-runs whenever the session version changes, so entitlement is fetched again after each
    // session change.
    LaunchedEffect(appContext.api.sessionVersion()) {
        appContext.membership.refresh()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The factory is remembered per repository; viewModel returns the instance kept by the current
    // ViewModelStoreOwner, so controller state outlives recomposition and configuration changes.
    val controller: VideoCaptureController =
        viewModel(
            factory =
                remember(recipeRepository) {
                    CaptureControllerFactory(context.applicationContext as Application, recipeRepository)
                }
        )

    // Seeded from the current grant; updated by the permission launcher result and re-checked on
    // every resume, so a grant made in system settings is picked up on return.
    val hasCameraPermission =
        remember {
            mutableStateOf(
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
            )
        }
    // Tracks whether the host lifecycle is at least RESUMED; project processing below only resumes
    // while this is true.
    val hostResumed =
        remember {
            mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        }
    // A counter used only as a key of the camera binding effect; bumping it forces an unbind
    // followed by a fresh bind.
    val bindGeneration =
        remember {
            mutableIntStateOf(0)
        }
    val recordAudio = rememberSaveable { mutableStateOf(true) }
    val showGrid = rememberSaveable { mutableStateOf(false) }
    val showAudioPermissionDialog = remember { mutableStateOf(false) }
    val showSettings = remember { mutableStateOf(false) }
    val showLibrary = rememberSaveable { mutableStateOf(false) }
    // Saved with projectSaver, so an open project review is restored after recreation instead of
    // dropping back to the camera.
    val openedProject = rememberSaveable(stateSaver = projectSaver) { mutableStateOf<VideoProject?>(null) }
    // The paywall the upgrade prompt opens, shown in place of the camera page.
    val showPurchase = rememberSaveable { mutableStateOf(false) }

    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            hasCameraPermission.value = granted
        }
    // A denial switches the controller to no-audio and opens the dialog that offers recording
    // without sound or going to settings.
    val audioPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            controller.setAudioPermissionGranted(granted)
            if (granted) recordAudio.value = true
            if (!granted) {
                showAudioPermissionDialog.value = true
            }
        }

    val activity = findActivity(context)
    val view = LocalView.current
    // Both previous values are saveable and captured only while still null. After a recreation
    // they therefore keep the values from before this screen changed them, not the forced
    // keepScreenOn=true or the locked orientation.
    val previousKeepScreenOn = rememberSaveable { mutableStateOf<Boolean?>(null) }
    val previousOrientation = rememberSaveable { mutableStateOf<Int?>(null) }
    // While the screen is shown, the display stays awake and the activity orientation is locked,
    // so rotating the device does not recreate the activity. Icons rotate by the controller's
    // uiRotation instead.
    DisposableEffect(activity, view) {
        if (previousKeepScreenOn.value == null) {
            previousKeepScreenOn.value = view.keepScreenOn
        }
        if (previousOrientation.value == null) {
            previousOrientation.value = activity?.requestedOrientation
        }
        view.keepScreenOn = true
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        onDispose {
            // On leaving, the saved values are restored; keepScreenOn falls back to false, and
            // orientation is left untouched if no activity was found.
            view.keepScreenOn = previousKeepScreenOn.value ?: false
            previousOrientation.value?.let { activity?.requestedOrientation = it }
        }
    }

    // Asks for the camera once on first composition if it is not yet granted.
    LaunchedEffect(Unit) {
        if (!hasCameraPermission.value) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // Keeps hostResumed in step with the host lifecycle. A pause also tells the controller so it
    // can react while the screen is hidden.
    DisposableEffect(controller, lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        hostResumed.value = true
                        hasCameraPermission.value =
                            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        hostResumed.value = false
                        controller.onHostPaused()
                    }

                    else -> Unit
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val pending = controller.pendingValueState
    val captureError = controller.messageState

    // Restarts when the pending project changes or the host resumes, so queued project work
    // continues only while the host is in the foreground.
    LaunchedEffect(pending.value, hostResumed.value) {
        if (hostResumed.value) {
            controller.resumeProjectProcessing()
        }
    }

    // The camera page counts as visible only while neither the library nor a project is open.
    val cameraVisible = !showLibrary.value && openedProject.value == null && !showPurchase.value
    // Reports visibility each time it changes; the dispose below reports false when the screen
    // leaves composition, so the caller never keeps a stale true.
    LaunchedEffect(cameraVisible) {
        onDone(cameraVisible)
    }
    DisposableEffect(Unit) {
        onDispose {
            onDone(false)
        }
    }

    // Early returns swap in the review or library page. Because they come before the binding
    // effect below, that effect leaves composition and its dispose unbinds the camera; it binds
    // again when the user comes back.
    val project = openedProject.value
    if (project != null) {
        VideoReviewScreen(project, controller.videoRepository, recipeRepository) {
            openedProject.value = null
        }
        return
    }
    if (showPurchase.value) {
        BackHandler { showPurchase.value = false }
        purchaseScreen(0, { showPurchase.value = false }, {}, "video")
        return
    }
    if (showLibrary.value) {
        VideoProjectLibrary(
            controller.videoRepository,
            { showLibrary.value = false },
            { selected: VideoProject -> openedProject.value = selected }
        )
        return
    }

    // One PreviewView per context. COMPATIBLE mode makes CameraX render through a TextureView, and
    // FILL_CENTER scales the preview to cover the view and crops the overflow.
    val previewSurface =
        remember(context) {
            PreviewView(context).apply {
                implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                scaleType = PreviewView.ScaleType.FILL_CENTER
            }
        }

    // Anything other than landscape counts as portrait; the flag is passed to bindCamera and is a
    // binding key, so a configuration change triggers a rebind.
    val isPortrait = LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE
    val focusTap = remember { mutableStateOf<FocusIndicator?>(null) }
    // Increases by one per tap, so each focus indicator has a distinct id even when two taps land
    // on the same point.
    val focusTapId = remember { mutableStateOf(0L) }

    val focusId = focusTap.value?.id
    val focusLocked = focusTap.value?.locked
    // Hides an unlocked indicator after the controller's timeout. The id check after the wait
    // keeps an older timer from clearing a newer tap. For example, if tap 1 is waiting and tap 2
    // arrives, the effect restarts and only tap 2's timer can clear it.
    LaunchedEffect(focusId, focusLocked) {
        if (focusId == null || focusLocked == true) return@LaunchedEffect
        controller.awaitFocusIndicatorTimeout()
        if (focusTap.value?.id == focusId) focusTap.value = null
    }

    // Switching lens or a change in readiness cancels any focus and metering request and clears
    // the indicator, since a stale tap point would not match the new camera.
    LaunchedEffect(controller.isFrontCamera(), controller.isCameraReady()) {
        controller.cancelFocusAndMetering()
        focusTap.value = null
    }

    // Clears the indicator once exposure is unlocked.
    LaunchedEffect(controller.isOptionOn()) {
        if (!controller.isOptionOn()) focusTap.value = null
    }

    // Any capture error also clears the indicator.
    LaunchedEffect(captureError.value) {
        if (controller.messageState.value != null) focusTap.value = null
    }

    // Any key change disposes the old binding (unbindCamera) and then runs a new one, so lens,
    // quality, permission, retry counter and orientation each cause a full rebind. Without
    // permission, only the touch listener is installed.
    DisposableEffect(
        controller,
        previewSurface,
        lifecycleOwner,
        controller.isFrontCamera(),
        controller.formatRevision(),
        hasCameraPermission.value,
        bindGeneration.intValue,
        isPortrait
    ) {
        if (hasCameraPermission.value) {
            controller.bindCamera(context, lifecycleOwner, previewSurface, isPortrait)
        }
        // Consumes every touch event and acts only on ACTION_UP. Each release bumps the tap id,
        // asks the controller to focus at the view coordinates, and calls performClick so
        // accessibility click handling still happens.
        previewSurface.setOnTouchListener { touched, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                focusTapId.value = focusTapId.value + 1
                focusTap.value = controller.focusAt(previewSurface, event.x, event.y, focusTapId.value)
                touched.performClick()
            }
            true
        }
        onDispose {
            previewSurface.setOnTouchListener(null)
            controller.unbindCamera()
        }
    }

    // Covers every phase from start-up to finalizing; it disables the close button and the capture
    // setting buttons and redirects back presses to stopRecording.
    val busy = controller.isRecording() || controller.isStarting() || controller.isStopping()
    BackHandler {
        if (busy) {
            controller.stopRecording()
        } else {
            onBack()
        }
    }

    val title = localized("录视频")
    // Counts projects still pending or rendering; the count is shown beside the library icon only
    // when it is above zero.
    val proProjectCount =
        controller.clipRepository.projects.collectAsState().value.count { item ->
            item.state == VideoProjectState.pending ||
                item.state == VideoProjectState.rendering
        }
    val rotation = controller.uiRotation.value
    val density = LocalDensity.current
    // Insets are turned into dp so the bottom controls clear the navigation bar and the top bar
    // clears cutouts and the status bar.
    val navigationBarBottom = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
    val safeDrawingTop = with(density) { WindowInsets.safeDrawing.getTop(density).toDp() }
    val gridLabel = localized("构图参考线")
    val audioLabel = localized("录制声音")
    val qualityLabel = localized("视频清晰度")
    val frameRateLabel = localized("视频帧率")
    val gridStateLabel = localized(if (showGrid.value) "开启" else "关闭")
    val audioStateLabel = localized(if (recordAudio.value) "开启" else "关闭")

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The rebind callback bumps bindGeneration, which re-keys the binding effect above and
        // binds the camera again.
        VideoViewfinder(
            previewSurface = previewSurface,
            showGrid = showGrid.value,
            hasCameraPermission = hasCameraPermission.value,
            controller = controller,
            focusTap = focusTap.value,
            modifier = Modifier.fillMaxSize(),
            onNeedsRebind = { bindGeneration.intValue++ }
        )

        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = safeDrawingTop + 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, enabled = !busy) {
                Icon(Icons.Rounded.Close, contentDescription = null, tint = Color.White, modifier = Modifier.rotate(rotation))
            }
            Spacer(Modifier.weight(1f))
            // The equal-weight spacers on both sides keep the duration badge centred between the
            // two icons.
            VideoDurationBadge(controller = controller, textRotationDegrees = rotation)
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { showSettings.value = true }) {
                Icon(Icons.Rounded.Settings, contentDescription = null, tint = Color.White, modifier = Modifier.rotate(rotation))
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = navigationBarBottom + 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only turning sound on checks the microphone permission. If it is missing, the
                // toggle waits for the launcher result, which turns sound on when granted; turning
                // sound off always flips immediately.
                TextButton(
                    onClick = {
                        // Turning sound on needs the microphone permission first.
                        if (!recordAudio.value &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        } else {
                            recordAudio.value = !recordAudio.value
                        }
                    },
                    enabled = !busy
                ) {
                    Text("$audioLabel $audioStateLabel", color = Color.White, style = MaterialTheme.typography.labelMedium)
                }
                TextButton(onClick = { showGrid.value = !showGrid.value }) {
                    Text("$gridLabel $gridStateLabel", color = Color.White, style = MaterialTheme.typography.labelMedium)
                }
                TextButton(onClick = controller::cycleQuality, enabled = !busy) {
                    Text(qualityLabel, color = Color.White, style = MaterialTheme.typography.labelMedium)
                }
                TextButton(onClick = controller::cycleFrameRate, enabled = !busy) {
                    Text(frameRateLabel, color = Color.White, style = MaterialTheme.typography.labelMedium)
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted box on the left and the spacer on the right have equal weight,
                // which keeps the record button centred in the row.
                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    TextButton(onClick = { showLibrary.value = true }, enabled = !busy) {
                        Icon(Icons.AutoMirrored.Rounded.List, contentDescription = null, tint = Color.White, modifier = Modifier.rotate(rotation))
                        if (proProjectCount > 0) {
                            Text(proProjectCount.toString(), color = Color.White, style = MaterialTheme.typography.labelMedium)
                        }
                    }
                }
                // Enabled only with camera permission and a ready camera. A tap stops an active
                // recording or starts one with the current audio choice.
                NativeVideoRecordButton(
                    recording = controller.isRecording(),
                    busy = controller.isStarting() || controller.isStopping(),
                    enabled = hasCameraPermission.value && controller.isCameraReady(),
                    onClick = {
                        if (controller.isRecording()) {
                            controller.stopRecording()
                        } else {
                            controller.startRecording(recordAudio.value)
                        }
                    },
                    modifier = Modifier.size(80.dp)
                )
                Spacer(Modifier.weight(1f))
            }
        }
    }

    // Shown while the controller raises its upgrade prompt. The purchase runs in the composition's
    // coroutine scope, and both dismiss paths go through the controller.
    if (controller.auxOptionState.value) {
        Dialog(
            onDismissRequest = controller::dismissUpgradePrompt,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface(shape = RoundedCornerShape(20.dp), color = MaterialTheme.colorScheme.surface) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(localized("解锁专业视频"), style = MaterialTheme.typography.titleLarge)
                    Button(
                        onClick = {
                            controller.dismissUpgradePrompt()
                            showPurchase.value = true
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(localized("升级"))
                    }
                    TextButton(onClick = controller::dismissUpgradePrompt, modifier = Modifier.fillMaxWidth()) {
                        Text(localized("以后再说"))
                    }
                }
            }
        }
    }

    // The audio switch here can change recordAudio without the permission check used by the
    // toolbar button. It is also disabled while busy, or when the controller does not allow audio
    // for the current entitlement.
    if (showSettings.value) {
        AlertDialog(
            onDismissRequest = { showSettings.value = false },
            confirmButton = {
                TextButton(onClick = { showSettings.value = false }) {
                    Text(localized("完成"))
                }
            },
            title = {
                Text(localized("视频设置"))
            },
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(audioLabel, modifier = Modifier.weight(1f))
                    Switch(
                        checked = recordAudio.value,
                        onCheckedChange = { recordAudio.value = it },
                        enabled = !busy && controller.isAudioAllowed(entitlement.value)
                    )
                }
            }
        )
    }

    // Follows a denied microphone request. The confirm button gives up on sound for this session,
    // and the dismiss button sends the user to the app settings page to grant it.
    if (showAudioPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showAudioPermissionDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        recordAudio.value = false
                        controller.setAudioPermissionGranted(false)
                        showAudioPermissionDialog.value = false
                    }
                ) {
                    Text(localized("不录声音"))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showAudioPermissionDialog.value = false
                        openAppSettings(context)
                    }
                ) {
                    Text(localized("去设置"))
                }
            },
            title = {
                Text(localized("需要麦克风权限"))
            },
            text = {
                Text(localized("请在系统设置中允许录音，或关闭录制声音。"))
            }
        )
    }

    // Shows any capture error under the screen title; both the button and dismissal clear it in
    // the controller, which hides the dialog.
    val message = captureError.value
    if (message != null) {
        AlertDialog(
            onDismissRequest = { controller.showMessage(null) },
            confirmButton = {
                TextButton(onClick = { controller.showMessage(null) }) {
                    Text(localized("知道了"))
                }
            },
            title = {
                Text(title)
            },
            text = {
                Text(message)
            }
        )
    }
}

/**
 * Shows the elapsed recording time as mm:ss, or hh:mm:ss once an hour has passed; negative values
 * show as zero. For example, 3725 s gives 1 h, 2 min, 5 s and "01:02:05", while 125 s gives
 * "02:05". The text turns red while recording.
 */
@Composable
fun VideoDurationBadge(
    controller: VideoCaptureController,
    textRotationDegrees: Float
) {
    val elapsedSeconds = controller.timerState.longValue.coerceAtLeast(0L)
    val hours = elapsedSeconds / 3600
    val minutes = elapsedSeconds % 3600 / 60
    val seconds = elapsedSeconds % 60
    val text =
        if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    Text(
        text = text,
        modifier = Modifier.rotate(textRotationDegrees),
        color = if (controller.isRecording()) Color(0xFFFF3B30) else Color.White.copy(alpha = 0.78f),
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Stacks the preview, an optional rule-of-thirds grid, the focus overlay, the exposure strip and
 * state-dependent buttons. clipToBounds keeps the cropped FILL_CENTER preview from drawing outside
 * the box.
 */
@Composable
fun VideoViewfinder(
    previewSurface: PreviewView,
    showGrid: Boolean,
    hasCameraPermission: Boolean,
    controller: VideoCaptureController,
    focusTap: FocusIndicator?,
    modifier: Modifier,
    onNeedsRebind: () -> Unit
) {
    val isBinding = controller.bindingState
    val exposureMax = controller.maxExposureState
    val exposureMin = controller.minExposureState
    val context = LocalContext.current
    Box(modifier = modifier.clipToBounds(), contentAlignment = Alignment.Center) {
        // The factory returns the screen's remembered PreviewView, so the same view instance is
        // hosted on every composition.
        AndroidView(
            factory = { previewSurface },
            modifier = Modifier.fillMaxSize()
        )
        if (showGrid) {
            // Two vertical and two horizontal hairlines at one and two thirds of the width and
            // height.
            Canvas(modifier = Modifier.fillMaxSize()) {
                val stroke = 1.dp.toPx()
                drawLine(Color.White.copy(alpha = 0.34f), Offset(size.width / 3f, 0f), Offset(size.width / 3f, size.height), stroke)
                drawLine(Color.White.copy(alpha = 0.34f), Offset(size.width * 2f / 3f, 0f), Offset(size.width * 2f / 3f, size.height), stroke)
                drawLine(Color.White.copy(alpha = 0.34f), Offset(0f, size.height / 3f), Offset(size.width, size.height / 3f), stroke)
                drawLine(Color.White.copy(alpha = 0.34f), Offset(0f, size.height * 2f / 3f), Offset(size.width, size.height * 2f / 3f), stroke)
            }
        }
        CameraFocusOverlay(
            focusTap,
            Modifier.fillMaxSize()
        )
        val recipe = controller.recipe()
        // The strip shows the recipe's exposure override when it has one, otherwise the base
        // recipe's default. It is enabled only when the controller supports exposure and the range
        // is non-empty (max greater than min).
        val exposure = recipe.exposureEV ?: recipe.brightness.level
        CameraExposureStrip(
            exposure,
            exposureMin.value,
            exposureMax.value,
            controller.supportsExposure() && exposureMax.value > exposureMin.value,
            controller::setExposureEV,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp),
            controller.uiRotation.value
        )
        // While exposure is locked, a label at the top is shown; tapping it toggles the lock
        // through the controller.
        if (controller.isOptionOn()) {
            TextButton(
                onClick = controller::toggleLock,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 56.dp)
            ) {
                Text("锁定曝光", color = Color.White, style = MaterialTheme.typography.labelSmall)
            }
        }
        // Without camera permission, the button opens app settings, since the system dialog may
        // not appear again. The ON_RESUME check picks up the grant on return.
        if (!hasCameraPermission) {
            Button(onClick = { openAppSettings(context) }) {
                Text(localized("授予相机权限"))
            }
        } else if (!controller.isCameraReady() && !isBinding.value && !controller.isStarting() &&
            !controller.isRecording() && !controller.isStopping()
        ) {
            // The recovery path is offered only when the camera is idle and unbound: not ready,
            // not binding, and no recording in any phase. A recovery format offered by the
            // controller takes priority; otherwise the reconnect button asks the screen to rebind.
            val fallbackFormat = controller.fallbackFormat()
            if (fallbackFormat != null) {
                Button(
                    onClick = controller::useRecoveryFormat,
                    modifier = Modifier.testTag("video.format.recover")
                ) { Text(fallbackFormat.toString()) }
            } else {
                Button(onClick = onNeedsRebind) { Text(localized("重新连接")) }
            }
        }
        if (isBinding.value) {
            CircularProgressIndicator(color = accentColor)
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until it finds an Activity; returns null if
 * the chain ends without one.
 */
fun findActivity(context: Context): Activity? {
    if (context is Activity) return context
    if (context is ContextWrapper) return findActivity(context.baseContext)
    return null
}

/**
 * Tries the app's own details page in system settings first. If that launch throws, it falls back
 * to the general settings page; a failure there is swallowed too.
 */
fun openAppSettings(context: Context) {
    runCatching {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        )
    }.onFailure {
        // Fall back to the general settings page when the app details page cannot be opened.
        runCatching {
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
