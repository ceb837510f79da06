/*
 * The camera screen, opened full screen from the home and calendar tabs with a look. It binds the
 * camera (CameraStartTask), grades the analysis frames on the CPU into the live look
 * (PreviewFrameProcessor) and stacks the viewfinder (CameraScreenContent) between a top bar of
 * shooting options (flash, timer, frame ratio, grid, front/back, more) and the look rail with the
 * shutter row. A shot takes a free-trial reservation or a member's pass (CameraTrialManager),
 * keeps the original in the camera's original library and adds the graded shot to the roll; the
 * roll hands its picks to the gallery or to Studio. Originals left by an earlier visit come back
 * into the roll, and leaving asks whether to save them to the gallery or discard them.
 */
package com.pelvavan.app.ui.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator


import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.AnalyticsManager
import app.camera.ClampSupport
import app.audio.AudioPlayer
import app.camera2.CameraAiAnalysis
import app.camera2.CameraOriginalEntry
import app.camera2.CameraRoll
import app.camera2.CameraRollEntry
import app.camera2.CameraRollPhoto
import app.camera2.CameraRollViewModel
import app.camera2.CameraSpeakSession
import app.camera2.CreativeSheetUtil
import app.camera2.ZoomRangeListener
import app.camera2.loadRollPhoto
import app.filter2.ColorTransfer
import app.filter2.ImageFormat
import app.i18n.localized
import app.i18n.localizedFormat
import app.image.BitmapUtils
import app.image.ImageSaver
import app.ui.camera2.AdjustmentEditor
import app.ui.camera2.CameraAnalysisApplier
import app.ui.camera2.AspectRatio
import app.ui.camera2.CameraChooser
import app.ui.camera2.CameraGlPreviewSurfaceController
import app.ui.camera2.CameraOriginalRecovery
import app.ui.camera2.CameraScreenContent
import app.ui.camera2.CameraStartTask
import app.ui.camera2.CameraVoiceSheet
import app.ui.camera2.CameraZoomProfile
import app.ui.camera2.FilmPreset
import app.ui.camera2.FocusIndicator
import app.ui.camera2.ImageConverter
import app.ui.camera2.PreviewBitmapWaiter
import app.ui.camera2.PreviewFrameProcessor
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeRenderer
import com.pelvavan.app.data.AiClient
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.CameraAnalysisResult
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import app.ui3.RefreshConfigCoroutine
import app.ui3.purchaseScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The camera. initialLook names the look to open with, by look id or by filter id (a film picked
 * on the calendar); onOpenStudio gets the roll's picks for Studio, onLogin asks the root for the
 * sign-in when the free trial needs it.
 */
@Composable
fun CameraScreen(
    app: PelvaVanApplication,
    initialLook: String?,
    onClose: () -> Unit,
    onOpenStudio: (List<CameraRollPhoto>) -> Unit,
    onLogin: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val viewModel: CameraRollViewModel = viewModel { CameraRollViewModel() }
    val mainExecutor = remember { context.mainExecutor }
    // Analysis frames are graded on this one thread, one at a time, off the main thread.
    val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
    // Shutting the executor down when the screen leaves composition stops the analysis thread from
    // outliving the camera.
    DisposableEffect(Unit) { onDispose { analysisExecutor.shutdown() } }

    // ── permission ───────────────────────────────────────────────
    val hasPermission = remember { mutableStateOf(granted(context, Manifest.permission.CAMERA)) }
    // The result updates hasPermission, which keys the binding effect, so a grant starts the
    // camera without a reopen.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { hasPermission.value = it }
    // The request is made once on entry. A denial leaves hasPermission false, and the binding
    // effect then binds nothing.
    LaunchedEffect(Unit) { if (!hasPermission.value) permissionLauncher.launch(Manifest.permission.CAMERA) }

    // ── looks ────────────────────────────────────────────────────
    val catalog by app.creativeCatalog.catalog.collectAsState()
    // The revision keys the look-loading effect, so a change to the server's lenses rebuilds the
    // rail.
    val lensRevision by app.remoteConfig.lensRevision.collectAsState()
    val looks = remember { mutableStateOf<List<CameraLook>>(emptyList()) }
    val lookState = remember { mutableStateOf<CameraLook?>(null) }
    val film = remember { mutableStateOf<FilmPreset?>(null) }
    // The strength and the film together key the AdjustmentEditor below, so changing either one
    // rebuilds it.
    val filmStrength = remember { mutableFloatStateOf(1f) }

    // ── camera settings ──────────────────────────────────────────
    val lensFacing = remember { mutableIntStateOf(CameraSelector.LENS_FACING_BACK) }
    val aspect = remember { mutableStateOf(AspectRatio.Standard) }
    val grid = remember { mutableStateOf(false) }
    val flashMode = remember { mutableIntStateOf(ImageCapture.FLASH_MODE_OFF) }
    val timerSeconds = remember { mutableIntStateOf(0) }
    // The countdown is above 0 only while the self-timer runs. shoot reads it to turn a second
    // press into a cancel.
    val countdown = remember { mutableIntStateOf(0) }
    // zoomRatio is handed to ZoomRangeListener with the range bounds, and pinch zoom multiplies
    // from this value.
    val zoomRatio = remember { mutableFloatStateOf(1f) }
    val zoomMin = remember { mutableFloatStateOf(1f) }
    val zoomMax = remember { mutableFloatStateOf(1f) }
    // zoomTarget is the ratio the controls ask for. The effect at 865 clamps it into
    // zoomMin..zoomMax and sends it to the camera.
    val zoomTarget = remember { mutableFloatStateOf(1f) }
    // selectLook clears this flag each time a look is applied.
    val userAdjusted = remember { mutableStateOf(false) }
    val exposureValue = remember { mutableFloatStateOf(0f) }
    val exposureMin = remember { mutableFloatStateOf(0f) }
    val exposureMax = remember { mutableFloatStateOf(0f) }
    val zoomProfile = remember { mutableStateOf<CameraZoomProfile?>(null) }
    val focus = remember { mutableStateOf<FocusIndicator?>(null) }
    // The sequence is increased on every tap, so two taps on the same point still give
    // FocusIndicator values that differ.
    val focusSequence = remember { mutableLongStateOf(0L) }

    // ── session ──────────────────────────────────────────────────
    val previewController = remember { CameraGlPreviewSurfaceController(context) }
    val camera = remember { mutableStateOf<Camera?>(null) }
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    val started = remember { mutableStateOf(false) }
    val cameraError = remember { mutableStateOf<String?>(null) }
    val previewNotice = remember { mutableStateOf<String?>(null) }
    // Incrementing retryKey disposes the current binding and runs CameraStartTask again.
    val retryKey = remember { mutableIntStateOf(0) }
    val capturing = remember { mutableStateOf(false) }
    val flashWash = remember { mutableStateOf(false) }
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val showFiltered = remember { mutableStateOf(true) }

    // ── AI advice, sheets, prompts ───────────────────────────────
    val analyzing = remember { mutableStateOf(false) }
    val analysis = remember { mutableStateOf<CameraAnalysisResult?>(null) }
    val adviceOpen = remember { mutableStateOf(false) }
    // This flag is a request. The effect at 961 cancels the analysis job and then sets the flag
    // back to false.
    val analysisCancel = remember { mutableStateOf(false) }
    val analysisHint = remember { mutableStateOf<String?>(null) }
    val menuOpen = remember { mutableStateOf(false) }
    val creativeOpen = remember { mutableStateOf(false) }
    val voiceOpen = remember { mutableStateOf(false) }
    val rollOpen = remember { mutableStateOf(false) }
    val exitOpen = remember { mutableStateOf(false) }
    val loginPrompt = remember { mutableStateOf(false) }
    val purchasePrompt = remember { mutableStateOf(false) }
    // The roll's selection is kept as file names, and the roll, share, delete and export actions
    // filter entries by them.
    val selectedNames = remember { mutableStateListOf<String>() }
    val rollBusy = remember { mutableStateOf(false) }
    // The launched shot is kept so that a second shutter press during the countdown can cancel it.
    val captureJob = remember { mutableStateOf<Job?>(null) }
    val entitlement by app.cameraTrials.entitlement.collectAsState()
    val serverConfig by app.remoteConfig.serverConfig.collectAsState()

    val adjustments = remember { mutableStateOf<PhotoAdjustments?>(null) }
    val selectedFilterId = remember { mutableStateOf<String?>(null) }
    val aiMode = remember { mutableStateOf("camera") }
    val voiceRequest = remember { mutableStateOf<String?>(null) }
    val analysisJob = remember { mutableStateOf<Job?>(null) }
    val speaking = remember { mutableStateOf(false) }
    val player = remember { AudioPlayer() }
    val aiClient = remember { AiClient(app.client) { app.resolveLanguage().tag } }

    val composition = viewModel.composition.value
    val look = lookState.value
    // The editor is rebuilt only when the film or its strength changes.
    val editor = remember(film.value, filmStrength.floatValue) { AdjustmentEditor(film.value, filmStrength.floatValue) }
    // What a shot is graded with: the look (or the AI's pick) with the chosen film over it.
    val shotAdjustments = adjustments.value?.let { editor.process(it).first }
    // A creative composition turns the filtered view on by itself. Without one, null adjustments
    // give false and otherwise ClampSupport.isRenderable decides.
    val filterActive = composition != null || (shotAdjustments?.let { ClampSupport.isRenderable(it) } ?: false)
    // Every path that picks a look goes through this one lambda: the initial pick, the look rail
    // and the AI applier.
    val applyLook: (CameraLook) -> Unit = {
        selectLook(it, app, lookState, adjustments, selectedFilterId, exposureValue, flashMode, zoomTarget, zoomProfile, zoomMin, zoomMax, userAdjusted)
    }

    // Looks: the bundled ones, the creative catalog's lens items, then the server's lenses.
    LaunchedEffect(catalog, lensRevision) {
        // The bundled presets are read on the IO dispatcher. The catalog lenses are merged in
        // next, then the server's lenses through mergedLooks.
        val base = withContext(Dispatchers.IO) { loadLookPresets(context) }
        val merged = app.remoteConfig.mergedLooks(mergeCatalogLooks(base, catalog))
        looks.value = merged
        // The initial look is chosen only when neither a look nor adjustments are set yet, so a
        // reload after a catalog or revision change keeps the user's pick.
        if (lookState.value == null && adjustments.value == null) {
            // initialLook is matched by look id across all looks first, then by filterId. If
            // nothing matches, a CameraLook is built from the id alone.
            val wanted = initialLook?.let { id -> merged.firstOrNull { it.id == id } ?: merged.firstOrNull { it.filterId == id } }
                ?: initialLook?.let { id -> CameraLook(id, id, "", "", "", id, "creative") }
            (wanted ?: merged.firstOrNull { it.id == "natural" } ?: merged.firstOrNull())?.let(applyLook)
        }
    }
    // A failed config refresh is ignored, and the looks already loaded stay in place.
    LaunchedEffect(Unit) { runCatching { app.remoteConfig.refresh(false) } }

    // Originals left by an earlier visit come back into the roll.
    LaunchedEffect(Unit) {
        val recovered = withContext(Dispatchers.IO) {
            // Reconciling the trials runs before recovery, and its failure does not stop recovery.
            runCatching { app.cameraTrials.reconcileLocal() }
            // A failed recovery yields an empty list, so the roll is simply left as it was.
            runCatching { CameraOriginalRecovery.recoverFromContext(app) }.getOrDefault(emptyList<Any>())
        }
        // Entries whose manifest id is already in the roll are skipped, so running this again on a
        // kept view model adds no duplicates.
        val known = viewModel.loadState.value.mapNotNull { it.originalId }.toSet()
        val entries = withContext(Dispatchers.Default) {
            // getOrDefault types the list as List<Any>, so the entries are narrowed back to
            // CameraOriginalEntry here. A photo that fails to load is dropped.
            recovered.filterIsInstance<CameraOriginalEntry>().filter { it.manifest.manifestId !in known }
                .mapNotNull { runCatching { loadRollPhoto(app, it, null) }.getOrNull() }
        }
        if (entries.isNotEmpty()) {
            // Recovered shots go before the shots already in the roll.
            viewModel.loadState.value = entries + viewModel.loadState.value
            // The files are tracked as temp files, so clearing or deleting later removes them with
            // the rest of the roll.
            entries.forEach { viewModel.tempFiles += it.file }
            analysisHint.value = "已找回上次拍摄的原片，可在相册查看并保存。"
        }
        // The trial state is refreshed only after recovery, and its failure is ignored.
        withContext(Dispatchers.IO) { runCatching { app.cameraTrials.refresh() } }
    }

    // ── binding ──────────────────────────────────────────────────
    val preview = remember { Preview.Builder().build() }
    // A new ImageCapture is built whenever the lens changes, at maximum quality and JPEG quality
    // 95.
    val capture = remember(lensFacing.intValue) { ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).setJpegQuality(95).build() }
    // Keep-only-latest drops frames while the CPU grade of the previous frame is still running,
    // instead of queueing them. The frames are RGBA at a 640×480 target.
    val analysisUseCase = remember {
        ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .setTargetResolution(Size(640, 480))
            .build()
    }
    val live = remember { LiveLook() }
    // Each change of permission, lens or retry key first disposes the previous binding, then
    // starts a new one.
    DisposableEffect(hasPermission.value, lensFacing.intValue, retryKey.intValue) {
        // Without permission, nothing is bound and disposal has nothing to undo.
        if (!hasPermission.value) return@DisposableEffect onDispose { }
        // The flag is handed to the start task and cleared on dispose, so the run that belongs to
        // this key can be told apart from later ones.
        val active = AtomicBoolean(true)
        started.value = false
        cameraError.value = null
        val future = ProcessCameraProvider.getInstance(context)
        // The provider is read back on dispose. If the reference holds no ProcessCameraProvider,
        // the unbind is skipped.
        val providerRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        future.addListener(
            CameraStartTask(
                AtomicBoolean(true), active, providerRef, future,
                context.getSystemService(Context.CAMERA_SERVICE) as CameraManager,
                preview, previewController.previewView, kotlin.jvm.internal.Ref.ObjectRef<Any?>(), capture, true, analysisUseCase,
                lifecycleOwner, kotlin.jvm.internal.Ref.ObjectRef<Any?>(),
                AtomicReference<Any>(), AtomicReference<Any>(), AtomicReference<Any>(), AtomicReference<Any>(),
                lensFacing, mutableStateOf(false), mutableStateOf(false), previewNotice, zoomTarget,
                camera, imageCapture, started, cameraError,
            ),
            mainExecutor,
        )
        // Disposal also clears the camera, the capture use case and started, which disables the
        // shutter and stops the effects keyed on the camera.
        onDispose {
            active.set(false)
            (providerRef.element as? ProcessCameraProvider)?.unbind(preview, capture, analysisUseCase)
            camera.value = null
            imageCapture.value = null
            started.value = false
        }
    }
    // The bound camera's zoom range, its exposure range and its lenses.
    DisposableEffect(camera.value) {
        // With no bound camera, nothing is observed.
        val bound = camera.value ?: return@DisposableEffect onDispose { }
        @Suppress("UNCHECKED_CAST")
        val listener = ZoomRangeListener(zoomMin, zoomMax, zoomRatio) as Observer<ZoomState>
        bound.cameraInfo.zoomState.observe(lifecycleOwner, listener)
        val exposure = bound.cameraInfo.exposureState
        // The compensation range is in steps, and multiplying by the step gives EV. A step of 1/3
        // with a range of -6..6 gives -2..2 EV.
        val step = exposure.exposureCompensationStep.toFloat()
        exposureMin.floatValue = exposure.exposureCompensationRange.lower * step
        exposureMax.floatValue = exposure.exposureCompensationRange.upper * step
        // A failure leaves the profile null, and selectLook then resolves zoom through an empty
        // profile.
        zoomProfile.value = runCatching {
            CameraChooser.resolveCameraOption(bound.cameraInfo, context.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        }.getOrNull()
        // The observer is removed, so rebinding does not stack listeners on an old camera's zoom
        // state.
        onDispose { bound.cameraInfo.zoomState.removeObserver(listener) }
    }
    // Zoom and exposure follow their controls.
    LaunchedEffect(camera.value, zoomTarget.floatValue) {
        val bound = camera.value ?: return@LaunchedEffect
        // The upper bound is raised to at least the lower one, because coerceIn throws when its
        // minimum is above its maximum.
        val upper = zoomMax.floatValue.coerceAtLeast(zoomMin.floatValue)
        // Failures thrown here are ignored, and the camera keeps its previous zoom.
        runCatching { bound.cameraControl.setZoomRatio(zoomTarget.floatValue.coerceIn(zoomMin.floatValue, upper)) }
    }
    LaunchedEffect(camera.value, exposureValue.floatValue) {
        val bound = camera.value ?: return@LaunchedEffect
        val state = bound.cameraInfo.exposureState
        val step = state.exposureCompensationStep.toFloat()
        // A step of 0 means compensation is not offered. Skipping it also avoids dividing by zero.
        if (step > 0f) {
            val range = state.exposureCompensationRange
            // The EV value is turned into a whole step index. 0.7 EV at a step of 1/3 gives 2.1,
            // which rounds to 2 and is then clamped to the range.
            runCatching { bound.cameraControl.setExposureCompensationIndex((exposureValue.floatValue / step).roundToInt().coerceIn(range.lower, range.upper)) }
        }
    }
    // Keyed on the capture use case too, so the ImageCapture built after a lens flip also gets the
    // current flash mode.
    LaunchedEffect(imageCapture.value, flashMode.intValue) { imageCapture.value?.flashMode = flashMode.intValue }

    // The live look: analysis frames graded on the CPU with what a shot would get.
    SideEffect {
        // SideEffect runs after every committed composition and copies the latest state into
        // atomics that the analyzer thread reads.
        live.adjustments.set(shotAdjustments)
        live.composition.set(composition)
        live.aspect.set(aspect.value)
        live.lensFacing.set(lensFacing.intValue)
        live.catalog.set(catalog)
        // Frames are graded only while the camera has started. This mirrors started on every
        // composition.
        live.running.set(started.value)
    }
    DisposableEffect(analysisUseCase) {
        // The analyzer is set once per use case. Later changes reach it through LiveLook's shared
        // references, not through a new analyzer.
        analysisUseCase.setAnalyzer(analysisExecutor, live.processor(app, mainExecutor, previewBitmap))
        onDispose { analysisUseCase.clearAnalyzer() }
    }

    // ── actions ──────────────────────────────────────────────────
    fun shoot() {
        val running = captureJob.value
        // A press while the countdown is running cancels the pending shot, and the inner finally
        // then resets the countdown to 0.
        if (countdown.intValue > 0 && running != null) {
            running.cancel()
            return
        }
        // The shot is ignored when no capture use case is bound, when no adjustments are chosen,
        // or when a capture is already running.
        val useCase = imageCapture.value ?: return
        val graded = shotAdjustments ?: return
        if (capturing.value) return
        captureJob.value = scope.launch {
            try {
                val seconds = timerSeconds.intValue
                try {
                    // A 3-second timer shows 3, 2 and 1 for one second each. A timer of 0 skips
                    // the loop.
                    for (left in seconds downTo 1) {
                        countdown.intValue = left
                        delay(1000)
                    }
                } finally {
                    // The finally resets the countdown even when the wait is cancelled.
                    countdown.intValue = 0
                }
                capturing.value = true
                flashWash.value = true
                // flashWash is cleared by the shutter callback, and again in the outer finally if
                // the shot fails first.
                val entry = takeShot(app, context, useCase, graded, composition, aspect.value, lensFacing.intValue, mainExecutor) { flashWash.value = false }
                // The new entry goes at the end of the roll, and its file is tracked for cleanup.
                viewModel.loadState.value = viewModel.loadState.value + entry
                viewModel.tempFiles += entry.file
                // The lens export is tracked only when a look is set, while the filter export is
                // always tracked with the graded filter id.
                look?.let { AnalyticsManager.track(app.usageAnalytics, "lens", it.id, "export") }
                AnalyticsManager.track(app.usageAnalytics, "filter", graded.filterId, "export")
                // The refresh runs as a child of the capture job on the IO dispatcher, and its
                // failure is ignored.
                launch(Dispatchers.IO) { runCatching { app.cameraTrials.refresh() } }
            } catch (error: ApiException.HttpStatusException) {
                // A 401 leads to the sign-in prompt, while 402 and 403 lead to the purchase page.
                // Any other status is shown as a camera error.
                when (error.status) {
                    401 -> loginPrompt.value = true
                    402, 403 -> purchasePrompt.value = true
                    else -> cameraError.value = error.message
                }
            } catch (error: kotlinx.coroutines.CancellationException) {
                // Cancelling the countdown throws CancellationException, which is an Exception.
                // Without this rethrow it would reach the generic catch and be shown as an error.
                throw error
            } catch (error: Exception) {
                cameraError.value = error.message ?: "拍摄失败，请重试。"
            } finally {
                capturing.value = false
                flashWash.value = false
            }
        }
    }

    fun analyze(mode: String) {
        // Only one analysis runs at a time, and a call made while one is running is ignored.
        if (analyzing.value) return
        aiMode.value = mode
        analyzing.value = true
        // Clearing the previous result keeps the advice dialog from showing stale advice while the
        // new analysis runs.
        analysis.value = null
        analysisJob.value = scope.launch {
            CameraAiAnalysis(
                aiClient, app.catalog, app.client.tokenGeneration, app,
                PreviewBitmapWaiter(lifecycleOwner, previewController.previewView, started),
                analysisHint, aiMode, voiceRequest, exposureValue, flashMode, selectedFilterId, lookState,
                analysis, adjustments, film, analyzing,
            ).run()
            // A pending voice request is answered aloud once, with the first non-blank of the
            // reason and the scene. If both are blank, nothing is spoken.
            val advice = analysis.value
            if (voiceRequest.value != null && advice != null) {
                voiceRequest.value = null
                val text = listOf(advice.settings.reason, advice.scene).firstOrNull { it.isNotBlank() } ?: return@launch
                CameraSpeakSession(aiClient, text, app.client.tokenGeneration, player, context, lifecycleOwner, app, analyzing, speaking, analysisHint).speak()
            }
        }
    }
    LaunchedEffect(analysisCancel.value) {
        if (analysisCancel.value) {
            // The job is cancelled, and analyzing is cleared here, because a cancelled run may not
            // clear it itself.
            analysisJob.value?.cancel()
            analyzing.value = false
            analysisCancel.value = false
        }
    }

    fun close() {
        // The screen cannot be left during a capture. With shots in the roll, leaving goes through
        // the exit dialog.
        if (capturing.value) return
        if (viewModel.loadState.value.isNotEmpty()) exitOpen.value = true else onClose()
    }

    // While the roll is open, back is not handled here.
    BackHandler(enabled = !rollOpen.value) {
        // Back closes the purchase page first, then the menu, and otherwise goes to close.
        if (purchasePrompt.value) purchasePrompt.value = false else if (menuOpen.value) menuOpen.value = false else close()
    }

    // ── layout ───────────────────────────────────────────────────
    val frameOrigin = remember { mutableStateOf(Offset.Zero) }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        Column(Modifier.fillMaxSize()) {
            CameraTopBar(
                flashMode, timerSeconds, aspect, grid, menuOpen, aiVisible = serverConfig.aiEnabled,
                busy = capturing.value || countdown.intValue > 0,
                onClose = ::close,
                onFlip = {
                    lensFacing.intValue = if (lensFacing.intValue == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
                },
                onCreative = {
                    creativeOpen.value = true
                    scope.launch { runCatching { app.creativeCatalog.refresh() } }
                },
                onVoice = { voiceOpen.value = true },
                onAiFilter = { analyze("filter") },
            )
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .onGloballyPositioned { frameOrigin.value = it.positionInWindow() }
                    .pointerInput(camera.value) {
                        // A tap focuses with a 3-second auto cancel, and a long press locks focus
                        // there.
                        detectTapGestures(
                            onTap = { triggerFocusAt(it + frameOrigin.value, false, previewController, camera.value, focus, focusSequence, capturing.value) },
                            onLongPress = { triggerFocusAt(it + frameOrigin.value, true, previewController, camera.value, focus, focusSequence, capturing.value) },
                        )
                    }
                    .pointerInput(camera.value) {
                        detectTransformGestures { _, _, zoom, _ ->
                            if (zoom != 1f && !capturing.value) {
                                // The pinch multiplies the camera's reported ratio. At 2×, a pinch
                                // factor of 1.5 asks for 3×, clamped into the range with the upper
                                // bound held at least at the lower one.
                                zoomTarget.floatValue = (zoomRatio.floatValue * zoom).coerceIn(zoomMin.floatValue, zoomMax.floatValue.coerceAtLeast(zoomMin.floatValue))
                            }
                        }
                    },
            ) {
                // CameraScreenContent is built from the screen's state and then invoked with the
                // modifier.
                CameraScreenContent(
                    viewModel, false, aspect, true, filterActive, previewController, shotAdjustments, hasPermission, previewBitmap,
                    showFiltered, grid, focus, flashWash, started, cameraError, countdown,
                    zoomRatio, zoomMin, zoomMax, zoomProfile, capturing, zoomTarget, userAdjusted,
                    exposureValue, exposureMin, exposureMax, analyzing, analysis, adviceOpen,
                    analysis.value?.presets?.map { it.id }.orEmpty() + listOfNotNull(analysis.value?.presetId), looks.value, analysisCancel,
                    previewNotice, analysisHint, permissionLauncher, context.applicationContext, retryKey,
                )(Modifier.fillMaxSize())
            }
            // Both rails are locked while a shot is being taken, so the grade cannot change
            // mid-capture.
            LookRail(looks.value, look, enabled = !capturing.value, onSelect = applyLook)
            FilmRail(film, filmStrength, enabled = !capturing.value)
            // The shutter row gets the paid flag and the remaining photo count and limit, each
            // null when no entitlement is loaded.
            ShutterRow(
                entitlement?.paidAt() == true,
                entitlement?.remainingFor("photo"),
                entitlement?.limitFor("photo"),
                viewModel.loadState.value,
                countdown.intValue,
                shutterEnabled = started.value && !capturing.value && shotAdjustments != null,
                aiVisible = serverConfig.aiEnabled,
                aiBusy = analyzing.value,
                onRoll = { if (viewModel.loadState.value.isNotEmpty()) rollOpen.value = true },
                onShutter = ::shoot,
                onAi = { analyze("camera") },
            )
        }

        if (rollOpen.value) {
            CameraRoll(
                viewModel.loadState.value,
                selectedNames.toSet(),
                onItemClick = { photo -> if (!selectedNames.remove(photo.file.name)) selectedNames += photo.file.name },
                onConfirm = { rollOpen.value = false },
                onShare = {
                    val picked = viewModel.loadState.value.filter { it.file.name in selectedNames }
                    rollOpen.value = false
                    onOpenStudio(picked.map { it.photo })
                },
                onDelete = {
                    deleteShots(app, viewModel, viewModel.loadState.value.filter { it.file.name in selectedNames })
                    selectedNames.clear()
                    if (viewModel.loadState.value.isEmpty()) rollOpen.value = false
                },
                locked = rollBusy.value,
                onExport = {
                    val picked = viewModel.loadState.value.filter { it.file.name in selectedNames }
                    rollBusy.value = true
                    scope.launch {
                        // Each export's failure is counted rather than thrown, so one bad shot
                        // does not stop the rest.
                        val saved = withContext(Dispatchers.IO) { picked.count { runCatching { exportGraded(app, it) }.isSuccess } }
                        rollBusy.value = false
                        // Anything short of every pick saved, even a partial save, shows the
                        // not-saved message.
                        analysisHint.value = if (saved == picked.size) "已保存到相册" else "照片未保存"
                    }
                },
            )
        }
        // The purchase page over the camera when the free trial is used up; back hides it and
        // re-reads the trial.
        if (purchasePrompt.value) {
            // Dismissing the purchase page hides it and re-reads the config, so a new purchase
            // unlocks the shutter.
            purchaseScreen(2, {
                purchasePrompt.value = false
                scope.launch { RefreshConfigCoroutine(2, app).run() }
            }, {}, "camera_ai_quota")
        }
    }

    if (adviceOpen.value && analysis.value != null) {
        // analysis was checked non-null in the condition just above.
        val advice = analysis.value!!
        AlertDialog(
            onDismissRequest = { adviceOpen.value = false },
            title = { Text(localized(if (aiMode.value == "camera") "AI 拍摄建议" else "AI 选滤镜")) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Blank parts of the advice are left out of the dialog.
                    listOf(advice.scene, advice.effect, advice.settings.reason, advice.settings.question)
                        .filter { it.isNotBlank() }.forEach { Text(it) }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    adviceOpen.value = false
                    CameraAnalysisApplier(
                        looks.value, previewController.previewView, analysis, applyLook, selectedFilterId, adjustments,
                        exposureMin, exposureMax, exposureValue, camera, flashMode, zoomProfile, zoomMin, zoomMax, zoomTarget,
                        focus, app.catalog, analysisHint, analyzing,
                    )()
                }) { Text(localized("应用拍摄建议")) }
            },
            dismissButton = {
                Row {
                    // This closes the advice and opens the voice sheet in its place.
                    TextButton(onClick = { adviceOpen.value = false; voiceOpen.value = true }) { Text(localized("语音与文字")) }
                    TextButton(onClick = { adviceOpen.value = false }) { Text(localized("完成")) }
                }
            },
        )
    }
    // The creative sheet writes its choice to the view model's composition, which the live look
    // and the next shots use.
    if (creativeOpen.value) {
        CreativeSheetUtil.CameraCreativeSheet(
            catalog, composition, { next: CreativeComposition? -> viewModel.composition.value = next },
            { creativeOpen.value = false }, currentComposer, 0,
        )
    }
    if (voiceOpen.value) {
        val advice = analysis.value
        CameraVoiceSheet(
            aiClient,
            localized("语音与文字助手"),
            listOfNotNull(advice?.settings?.reason, advice?.scene).firstOrNull { it.isNotBlank() } ?: localized("说出想拍的画面，AI 给出拍摄建议。"),
            onDismiss = { transcript ->
                voiceOpen.value = false
                if (!transcript.isNullOrBlank()) {
                    // A non-blank transcript is stored as the voice request before the camera
                    // analysis starts, so the answer is spoken when the analysis ends.
                    voiceRequest.value = transcript
                    analyze("camera")
                }
            },
            onDone = { voiceOpen.value = false },
        )
    }
    if (exitOpen.value) {
        AlertDialog(
            onDismissRequest = { exitOpen.value = false },
            title = { Text(localized("退出相机？")) },
            text = { Text(localized("退出将结束本次修图；「保存到相册并退出」会把本次拍摄的原片保存到系统相册，「舍弃并退出」会删除原片。直接退出 App 则原片保留，下次进入相机可找回。")) },
            confirmButton = {
                Column(horizontalAlignment = Alignment.End) {
                    TextButton(onClick = {
                        exitOpen.value = false
                        scope.launch {
                            // The roll's originals are saved by manifest id on the IO dispatcher,
                            // and the temp files are cleared before the screen closes.
                            withContext(Dispatchers.IO) { CameraOriginalRecovery.saveOriginalsToGallery(app, originalIds(viewModel)) }
                            viewModel.clearTempFiles()
                            onClose()
                        }
                    }) { Text(localized("保存到相册并退出")) }
                    // This keeps the camera open and shows the roll, so the user can pick shots to
                    // save.
                    TextButton(onClick = { exitOpen.value = false; rollOpen.value = true }) { Text(localized("查看并保存")) }
                    // Discarding deletes every shot in the roll, with its original, before the
                    // screen closes.
                    TextButton(onClick = {
                        exitOpen.value = false
                        deleteShots(app, viewModel, viewModel.loadState.value)
                        onClose()
                    }) { Text(localized("舍弃并退出")) }
                }
            },
            dismissButton = { TextButton(onClick = { exitOpen.value = false }) { Text(localized("继续拍摄")) } },
        )
    }
    // This is shown after a 401 on a shot. Sign-in itself is left to the root through onLogin.
    if (loginPrompt.value) {
        AlertDialog(
            onDismissRequest = { loginPrompt.value = false },
            text = { Text(localized("免费试拍需要登录账户并联网，账户累计可拍 10 张照片、5 段视频。")) },
            confirmButton = { TextButton(onClick = { loginPrompt.value = false; onLogin() }) { Text(localized("登录")) } },
            dismissButton = { TextButton(onClick = { loginPrompt.value = false }) { Text(localized("取消")) } },
        )
    }
}

/** The state the live-look analyzer reads on its own thread, and the analyzer itself. */
private class LiveLook {
    /**
     * Every field is an atomic because the analyzer reads them on the analysis thread while
     * composition writes them on the main thread.
     */
    val sourceId = AtomicReference<String?>("camera")
    val adjustments = AtomicReference<PhotoAdjustments?>(null)
    val composition = AtomicReference<CreativeComposition?>(null)
    val aspect = AtomicReference(AspectRatio.Standard)
    val landscape = AtomicBoolean(false)
    val lookChanging = AtomicBoolean(false)
    val running = AtomicBoolean(false)
    val enabled = AtomicBoolean(true)
    val inFlight = AtomicBoolean(false)
    val override = AtomicReference<PhotoAdjustments?>(null)
    val lensFacing = AtomicReference<Int?>(CameraSelector.LENS_FACING_BACK)
    val editor = AtomicReference(AdjustmentEditor(null, 1f))
    val catalog = AtomicReference<CreativeCatalog?>(null)

    /**
     * The processor gets these same references, so the SideEffect's writes reach it without the
     * analyzer being rebuilt.
     */
    fun processor(app: PelvaVanApplication, display: java.util.concurrent.Executor, target: MutableState<Bitmap?>) =
        PreviewFrameProcessor(
            sourceId, adjustments, composition, aspect, landscape, lookChanging, running, enabled, inFlight,
            ImageConverter(),
            override, lensFacing, editor, app, display, catalog, target,
        )
}

/**
 * This is checked at first composition to seed hasPermission, and the launcher result keeps it
 * current after that.
 */
private fun granted(context: Context, permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Makes look the current one: its adjustments (and filter) for the live look and the shots, and its
 * capture settings, its exposure, its flash and the zoom of its lens (ultra wide, 2×, telephoto)
 * within what the camera offers.
 */
private fun selectLook(
    look: CameraLook,
    app: PelvaVanApplication,
    lookState: MutableState<CameraLook?>,
    adjustments: MutableState<PhotoAdjustments?>,
    selectedFilterId: MutableState<String?>,
    exposure: androidx.compose.runtime.MutableFloatState,
    flashMode: androidx.compose.runtime.MutableIntState,
    zoomTarget: androidx.compose.runtime.MutableFloatState,
    zoomProfile: MutableState<CameraZoomProfile?>,
    zoomMin: androidx.compose.runtime.MutableFloatState,
    zoomMax: androidx.compose.runtime.MutableFloatState,
    userAdjusted: MutableState<Boolean>,
) {
    // A switch is tracked only when a different look was already set, so the initial pick is not
    // tracked.
    if (lookState.value != null && lookState.value?.id != look.id) AnalyticsManager.track(app.usageAnalytics, "lens", look.id, "select")
    lookState.value = look
    adjustments.value = look.toPhotoAdjustments()
    selectedFilterId.value = look.filterId
    // Exposure is limited to -2..2 EV here, and the exposure effect then clamps it again to the
    // camera's step range.
    exposure.floatValue = look.exposure.coerceIn(-2f, 2f)
    // Any flash value other than "on" or "auto", null included, turns the flash off.
    flashMode.intValue = when (look.flash) {
        "on" -> ImageCapture.FLASH_MODE_ON
        "auto" -> ImageCapture.FLASH_MODE_AUTO
        else -> ImageCapture.FLASH_MODE_OFF
    }
    // Without a resolved profile, the lens is resolved through an empty profile against the
    // current zoom range.
    zoomTarget.floatValue = (zoomProfile.value ?: CameraZoomProfile("", emptyList()))
        .resolveMultiplier(look.lens, zoomMin.floatValue, zoomMax.floatValue)
    // Applying a look clears the user-adjusted flag.
    userAdjusted.value = false
}

/**
 * Focuses and meters on a tap of the preview, at a point given in window coordinates; a long press
 * keeps focus and exposure locked there (no auto cancel) until the next tap.
 */
private fun triggerFocusAt(
    root: Offset,
    longPress: Boolean,
    controller: CameraGlPreviewSurfaceController,
    camera: Camera?,
    focus: MutableState<FocusIndicator?>,
    sequence: androidx.compose.runtime.MutableLongState,
    busy: Boolean,
) {
    val view = controller.previewView
    // Nothing happens with no camera, during a capture, or before the preview view has been laid
    // out.
    if (camera == null || busy || view.width <= 0 || view.height <= 0) return
    val location = IntArray(2).also { view.getLocationInWindow(it) }
    // Window coordinates are turned into view coordinates and clamped to the view's bounds, so a
    // tap on the edge still meters inside it.
    val x = (root.x - location[0]).coerceIn(0f, view.width.toFloat())
    val y = (root.y - location[1]).coerceIn(0f, view.height.toFloat())
    // The sequence is bumped before the indicator is built, so every tap gets a new number.
    sequence.longValue++
    focus.value = FocusIndicator(longPress, x, y, sequence.longValue)
    val point = view.meteringPointFactory.createPoint(x, y)
    val builder = FocusMeteringAction.Builder(point)
    // A long press disables auto cancel. A tap returns to automatic focus after 3 seconds.
    if (longPress) builder.disableAutoCancel() else builder.setAutoCancelDuration(3, java.util.concurrent.TimeUnit.SECONDS)
    camera.cameraControl.startFocusAndMetering(builder.build())
}

/**
 * One shot: the original is written into the camera's original library under a new manifest (the
 * free trial's reservation taken and settled on the way), then its roll entry is graded from it.
 */
private suspend fun takeShot(
    app: PelvaVanApplication,
    context: Context,
    capture: ImageCapture,
    adjustments: PhotoAdjustments,
    composition: CreativeComposition?,
    aspect: AspectRatio,
    lensFacing: Int,
    executor: java.util.concurrent.Executor,
    onShutter: () -> Unit,
): CameraRollEntry {
    // Each shot gets a new random manifest id with the current time, and carries the grade, the
    // composition and the frame ratio it was taken with.
    val manifest = CameraOriginalManifest(UUID.randomUUID().toString(), System.currentTimeMillis(), adjustments, composition, aspect.aspectRatio, false, 0)
    // The capture file is named by manifest id in the cache, so it never clashes with another
    // shot's file.
    val output = File(context.cacheDir, "camera/capture_${manifest.manifestId}.jpg")
    withContext(Dispatchers.IO) { output.parentFile?.mkdirs() }
    // Front-camera shots are flagged as mirrored horizontally.
    val metadata = ImageCapture.Metadata().apply { setReversedHorizontal(lensFacing == CameraSelector.LENS_FACING_FRONT) }
    CameraOriginalRecovery.captureAndStore(context, capture, output, metadata, executor, manifest, onShutter)
    return withContext(Dispatchers.Default) {
        // The roll entry is loaded on the Default dispatcher from the library's original file for
        // this manifest, together with the capture file.
        loadRollPhoto(app, CameraOriginalEntry(manifest, CameraOriginalRecovery.getLibrary(context).originalFile(manifest.manifestId)), output)
    }
}

/** The manifest ids of the roll's shots, the originals still held in the library. */
private fun originalIds(viewModel: CameraRollViewModel): Set<String> =
    viewModel.loadState.value.mapNotNull { it.originalId }.toSet()

/** Removes shots from the roll with their originals and cached copies. */
private fun deleteShots(app: PelvaVanApplication, viewModel: CameraRollViewModel, shots: List<CameraRollEntry>) {
    // Originals are removed from the library by manifest id. Shots without one only lose their
    // file.
    val ids = shots.mapNotNull { it.originalId }.toSet()
    CameraOriginalRecovery.getLibrary(app).deleteEntries(ids)
    // Each shot's file is deleted and untracked, and then the shots are removed from the roll.
    shots.forEach { it.file.delete(); viewModel.tempFiles -= it.file }
    viewModel.loadState.value = viewModel.loadState.value - shots.toSet()
}

/** Writes a shot, graded at full size and laid into its composition, to the gallery as a JPEG. */
private fun exportGraded(app: PelvaVanApplication, shot: CameraRollEntry) {
    // The shot is decoded at up to 4096 pixels and graded with its own stored adjustments, not the
    // current look.
    val decoded = BitmapUtils.INSTANCE.decodeFileToRgbaImage(shot.file, 4096)
    val graded = ColorTransfer.applyFilterOptional(decoded, app.recipes, shot.photo.adjustments, null, 24)
    // A shot with a composition is laid into it at up to 4096 pixels. Otherwise the graded image
    // is saved as it is.
    val rendered = shot.photo.composition?.let {
        CreativeRenderer.render(graded, it, 4096, app.creativeCatalog.catalog.value, { null }, true)
    } ?: graded
    // The result is encoded as a JPEG at quality 95 and handed to ImageSaver. A failure here is
    // thrown to the caller, which counts it.
    ImageSaver.saveImageBytes(app, BitmapUtils.encode(rendered, ImageFormat.JPEG, 95), ImageFormat.JPEG)
}
