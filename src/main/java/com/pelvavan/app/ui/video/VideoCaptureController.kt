/*
 * Drives video preview and recording as a view model: Compose state fields hold the readiness,
 * recording-phase, format, zoom and exposure values the UI reads, and methods turn UI actions into
 * camera control calls. The phase flags gate each other, so focus, zoom and exposure changes need
 * the camera ready and no start or stop in progress, and format changes also need no recording and
 * no bind underway. Camera, use cases, preview and lifecycle owner are held in nullable fields
 * that unbindCamera resets together, after bumping bindGeneration. Recording runs on
 * controllerScope rather than viewModelScope, so it can outlive onCleared.
 */
package com.pelvavan.app.ui.video

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.media.MediaMetadataRetriever
import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.video.VideoBrightness
import com.pelvavan.app.video.VideoFormatCycler
import com.pelvavan.app.video.VideoLook
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoRecordingFormat
import com.pelvavan.filtercore.PhotoAdjustments

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.camera2.LensType
import app.filter2.RecipeRepository
import app.grade.VideoProjectStore
import app.grade.VideoRenderManager
import app.ixvorio.MembershipState
import app.ui.camera2.FocusIndicator
import app.ui.camera2.CameraZoomStop
import app.video.capture.ZoomStateObserver
import app.video.capture.findActivity
import app.video.capture.runRecordingStart
import app.video.export.VideoRenderContext
import com.google.common.util.concurrent.ListenableFuture

/** 视频取景与录制控制器。 */
class VideoCaptureController(application: Application, val recipes: RecipeRepository) : AndroidViewModel(application) {
    val videoRepository: VideoProjectStore = VideoProjectStore.getInstance(application)
    val clipRepository: VideoRenderManager = VideoRenderManager.getInstance(application)
    /**
     * Starting look recipe; adjustmentsRef and lookSeedRef below are derived from it during
     * construction, so they must be declared after it.
     */
    val recipeState: MutableState<VideoLookRecipe> = mutableStateOf(
        VideoLookRecipe(6, VideoLook.cinema, VideoBrightness.standard, 20260917L, null)
    )
    /**
     * Mode 0 is a private preferences file that holds the last chosen recording format.
     */
    val formatPrefs: SharedPreferences = application.getSharedPreferences("video-recording-format", 0)
    /**
     * Falls back to DEFAULT when reading or building the stored format throws, for example when a
     * key holds a non-int value and getInt throws ClassCastException.
     */
    val formatState: MutableState<VideoRecordingFormat> = mutableStateOf(
        runCatching {
            VideoRecordingFormat(formatPrefs.getInt("width", 1920), formatPrefs.getInt("height", 1080), formatPrefs.getInt("fps", 30))
        }.getOrDefault(VideoRecordingFormat.defaultFormat)
    )
    /**
     * Empty until filled elsewhere; selectFormat rejects any format that is not in this list.
     */
    val supportedFormatsState: MutableState<List<VideoRecordingFormat>> = mutableStateOf(emptyList())
    /**
     * Incremented each time selectFormat accepts a different format.
     */
    val formatRevisionState: MutableState<Int> = mutableStateOf(0)
    val bindingState: MutableState<Boolean> = mutableStateOf(false)
    val cameraReadyState: MutableState<Boolean> = mutableStateOf(false)
    val startingState: MutableState<Boolean> = mutableStateOf(false)
    val recordingState: MutableState<Boolean> = mutableStateOf(false)
    val stoppingState: MutableState<Boolean> = mutableStateOf(false)
    val reducedZoomState: MutableState<Boolean> = mutableStateOf(false)
    val optionState: MutableState<Boolean> = mutableStateOf(false)
    val auxOptionState: MutableState<Boolean> = mutableStateOf(false)
    val messageState: MutableState<String?> = mutableStateOf(null)
    val extraOptionState: MutableState<Boolean> = mutableStateOf(false)
    val pendingValueState: MutableState<Any?> = mutableStateOf(null)
    val timerState: MutableLongState = mutableLongStateOf(0L)
    val progressState: MutableState<Float> = mutableStateOf(0.0f)
    /**
     * Zoom bounds stay at 1.0 until observeCamera reads a ZoomState, so setZoom clamps every ratio
     * to 1.0 before then.
     */
    val zoomRatioState: MutableState<Float> = mutableStateOf(1.0f)
    val minZoomState: MutableState<Float> = mutableStateOf(1.0f)
    val maxZoomState: MutableState<Float> = mutableStateOf(1.0f)
    /**
     * An exposure range of 0..0 means no compensation is offered; applyLookExposure and
     * observeCamera fill in the real bounds.
     */
    val minExposureState: MutableState<Float> = mutableStateOf(0.0f)
    val maxExposureState: MutableState<Float> = mutableStateOf(0.0f)
    /**
     * Snapshot taken from the recipe at construction; it does not follow later recipeState
     * changes.
     */
    val adjustmentsRef: AtomicReference<PhotoAdjustments> = AtomicReference(recipe().toPhotoAdjustments())
    val lookSeedRef: AtomicReference<VideoRenderContext> = AtomicReference(recipe().let { recipe -> VideoRenderContext(recipe.version, recipe.seed) })
    val mainExecutor: Executor = application.mainExecutor
    /**
     * SupervisorJob keeps one failed child from cancelling the others, Main.immediate runs
     * launched code on the main thread, and uncaught failures are shown as the error message.
     */
    val controllerScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, error -> showMessage(error.message) })
    /**
     * Exactly the use cases passed to cameraProvider.unbind in unbindCamera.
     */
    var boundUseCases: List<UseCase> = emptyList()
    /**
     * Weak references keep the controller from holding an activity or window alive; windowRef
     * names the window whose keep-screen-on flag was changed.
     */
    var activityRef: WeakReference<Activity?> = WeakReference(null)
    var windowRef: WeakReference<Window?> = WeakReference(null)
    /**
     * startRecording copies the current rotation into lockedRotation, so a clip keeps the
     * orientation it started with.
     */
    val rotation: RotationHolder = RotationHolder(1.toByte()).apply { orientation = 0 }
    val orientationListener: VideoOrientationListener = VideoOrientationListener(application, this, 1.toByte())
    val lifecycleObserver: LifecycleEventObserver = LifecycleEventObserver { _, _ -> updateKeepScreenOn(); updateOrientationListener() }

    var camera: Camera? = null
    var videoCapture: VideoCapture<Recorder>? = null
    var cameraProvider: ProcessCameraProvider? = null
    var previewSession: AutoCloseable? = null
    var previewView: PreviewView? = null
    var lifecycleOwner: LifecycleOwner? = null
    var zoomObserver: ZoomStateObserver? = null
    var zoomFuture: ListenableFuture<*>? = null
    var exposureFuture: ListenableFuture<*>? = null
    var focusJob: Job? = null
    var focusPoint: MeteringPoint? = null
    /**
     * Incremented on every unbind and passed to the zoom observer created in observeCamera.
     */
    var bindGeneration = 0
    /**
     * Format in use before the last accepted selectFormat call.
     */
    var previousFormat: VideoRecordingFormat? = null
    var pendingFormat: VideoRecordingFormat? = null
    var recording: Recording? = null
    /**
     * Null means no window flag has been saved, so restoreKeepScreenOn has nothing to put back.
     */
    var savedKeepScreenOn: Boolean? = null
    /**
     * Set by onCleared before it unbinds.
     */
    var cleared = false

    companion object {
        @JvmStatic
        fun hasPlayableDuration(file: File): Boolean {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(file.absolutePath)
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                durationMs > 0L
            } catch (e: Exception) {
                false
            } finally {
                retriever.release()
            }
        }
    }

    /**
     * Does nothing without a bound camera; cancelling the previous job first keeps only one
     * metering or tap-focus run active, and viewModelScope cancels it when the model is cleared.
     */
    fun meterAt(point: MeteringPoint) {
        val currentCamera = camera ?: return
        focusJob?.cancel()
        focusJob = viewModelScope.launch { runMetering(currentCamera, point) }
    }

    fun setStarting(value: Boolean) {
        startingState.value = value
    }

    fun setBinding(value: Boolean) {
        bindingState.value = value
    }

    fun showMessage(message: String?) {
        messageState.value = message
    }

    fun setStopping(value: Boolean) {
        stoppingState.value = value
    }

    /**
     * Each lock key is written only when the camera reports that lock as available, so an
     * unsupported lock is left out of the request instead of being sent.
     */
    suspend fun setAutoLocks(aeLock: Boolean, awbLock: Boolean) {
        val currentCamera = camera ?: return
        val cameraInfo = Camera2CameraInfo.from(currentCamera.getCameraInfo())
        val options = CaptureRequestOptions.Builder()
        if (cameraInfo.getCameraCharacteristic(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE) == true) {
            options.setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, aeLock)
        }
        if (cameraInfo.getCameraCharacteristic(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE) == true) {
            options.setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, awbLock)
        }
        // 先清空已有的请求选项，再写入新的选项
        val future = Camera2CameraControl.from(currentCamera.cameraControl).setCaptureRequestOptions(options.build())
        // Suspends until the camera has taken the new request options.
        awaitFuture(future)
    }

    fun setCameraReady(value: Boolean) {
        cameraReadyState.value = value
    }

    fun setFormat(format: VideoRecordingFormat) {
        formatState.value = format
    }

    /**
     * Ignored unless the camera is ready and no start, recording or stop is underway, or when no
     * VideoCapture is bound.
     */
    fun startRecording(withAudio: Boolean) {
        if (isCameraReady() && !isStarting() && !isRecording() && !isStopping()) {
            val capture = videoCapture ?: return
            val application = getApplication<PelvaVanApplication>()
            // A checkPermission result other than 0 means the microphone permission is not
            // granted; the message is shown and the method returns before any state or rotation
            // changes.
            if (withAudio && ContextCompat.checkSelfPermission(application, "android.permission.RECORD_AUDIO") != 0) {
                showMessage("\u9ea6\u514b\u98ce\u672a\u6388\u6743\uff0c\u53ef\u4ee5\u524d\u5f80\u8bbe\u7f6e\u5f00\u542f\uff0c\u6216\u9009\u62e9\u65e0\u58f0\u5f55\u5236\u3002")
                return
            }
            val rotationHolder = rotation
            val targetRotation = rotationHolder.currentRotation()
            rotationHolder.lockedRotation = targetRotation
            capture.setTargetRotation(targetRotation)
            // Starting is set before the coroutine launches, so a second call fails the guard
            // above at once.
            setStarting(true)
            // Launched on controllerScope, which onCleared leaves running while a recording phase
            // is active.
            controllerScope.launch { runRecordingStart(application, this@VideoCaptureController, capture, withAudio) }
        }
    }

    /**
     * The window flag is restored on every call, but the recording is closed only once, because
     * stopping must still be false.
     */
    fun stopRecording() {
        restoreKeepScreenOn()
        if (isRecording() && !isStopping()) {
            setStopping(true)
            recording?.close()
        }
    }

    /**
     * The generation is bumped first; when nothing is bound, each later step finds null and does
     * nothing.
     */
    fun unbindCamera() {
        bindGeneration++
        setCameraReady(false)
        setBinding(false)
        stopRecording()
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        val observer = zoomObserver
        if (observer != null) {
            val cameraInfo = camera?.getCameraInfo()
            if (cameraInfo != null) {
                cameraInfo.zoomState.removeObserver(observer)
            }
        }
        // Pending zoom and exposure futures are dropped, not cancelled.
        zoomObserver = null
        zoomFuture = null
        exposureFuture = null
        orientationListener.disable()
        restoreKeepScreenOn()
        // Use cases are unbound before the references are cleared, because boundUseCases is
        // emptied right after.
        cameraProvider?.unbind(*boundUseCases.toTypedArray())
        previewSession?.close()
        previewSession = null
        boundUseCases = emptyList()
        videoCapture = null
        camera = null
        previewView = null
        lifecycleOwner = null
    }

    /**
     * Listens for orientation only while the camera is ready, the owner is at least RESUMED and
     * the sensor can detect orientation; any other case disables it.
     */
    fun updateOrientationListener() {
        val ready = isCameraReady()
        val listener = orientationListener
        if (ready) {
            val state = lifecycleOwner?.lifecycle?.currentState
            if (state != null && state.isAtLeast(Lifecycle.State.RESUMED) && listener.canDetectOrientation()) {
                listener.enable()
                return
            }
        }
        listener.disable()
    }

    // 录制中且界面在前台时保持屏幕常亮，并记住窗口原来的设置
    fun updateKeepScreenOn() {
        val state = lifecycleOwner?.lifecycle?.currentState
        val resumed = state != null && state.isAtLeast(Lifecycle.State.RESUMED)
        if (isRecording() && !isStopping() && resumed) {
            val activity = activityRef.get()
            if (activity != null) {
                val window = activity.window
                // Saves the window's flag again only when the window changed or nothing is saved;
                // this keeps repeated calls during recording from saving the flag this method set
                // itself.
                if (window != null && (windowRef.get() !== window || savedKeepScreenOn == null)) {
                    restoreKeepScreenOn()
                    // Records whether the window had the flag before, so restoreKeepScreenOn can
                    // clear it afterwards or leave it set.
                    savedKeepScreenOn = (window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0
                    windowRef = WeakReference(window)
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            return
        }
        restoreKeepScreenOn()
    }

    /**
     * For level 1 the target bias becomes an index through ExposureMath.indexFor; other levels add
     * the look's offset and round. Example: offset -0.3 and target 0.5 give 0.2 EV, and with step
     * 1/3 that rounds to index 1, clamped into the camera range.
     */
    fun applyLookExposure() {
        val currentCamera = camera ?: return
        val exposure = currentCamera.cameraInfo.exposureState
        val step = exposure.exposureCompensationStep.toFloat()
        val index: Int?
        if (exposure.isExposureCompensationSupported) {
            val recipe = recipe()
            val lower: Int = exposure.exposureCompensationRange.lower
            val upper: Int = exposure.exposureCompensationRange.upper
            val target = recipe.exposureEV ?: recipe.brightness.level
            if (recipe.version == 1) {
                index = ExposureMath.indexFor(target, step, lower, upper)
            } else {
                val ev = exposureOffset(recipe) + target
                index = if (ev.isFinite() && step.isFinite() && step > 0.0f && upper >= lower) {
                    round(ev / step).toInt().coerceIn(lower, upper)
                } else {
                    null
                }
            }
        } else {
            index = null
        }
        // Unsupported exposure or a non-finite value gives no index: a level 1 recipe is reset to
        // 0 EV, the range collapses to 0..0 and nothing is sent to the camera.
        if (index == null) {
            if (recipe().version == 1) {
                recipeState.value = recipe().withExposure(0.0f)
            }
            minExposureState.value = 0.0f
            maxExposureState.value = 0.0f
            exposureFuture = null
            return
        }
        if (recipe().version == 1) {
            // Level 1 stores the EV actually reachable, index times step, clamped to ±2.
            recipeState.value = recipe().withExposure((index * step).coerceIn(-2.0f, 2.0f))
        } else if (step.isFinite() && step > 0.0f) {
            // The slider is shifted by the look offset. Example: range -6..6, step 1/3 and offset
            // -0.3 give -2 + 0.3 = -1.7 and 2 + 0.3 = 2.3, which clamps to 2.0.
            val offset = exposureOffset(recipe())
            val low = (exposure.exposureCompensationRange.lower.toFloat() * step - offset).coerceIn(-2.0f, 2.0f)
            val high = (exposure.exposureCompensationRange.upper.toFloat() * step - offset).coerceIn(-2.0f, 2.0f)
            minExposureState.value = min(low, high)
            maxExposureState.value = max(low, high)
        } else {
            minExposureState.value = 0.0f
            maxExposureState.value = 0.0f
        }
        // Sends the index and keeps the returned future in exposureFuture.
        exposureFuture = currentCamera.cameraControl.setExposureCompensationIndex(index)
    }

    /** 风格自带的基础曝光偏移（EV）。 */
    private fun exposureOffset(recipe: VideoLookRecipe): Float {
        // Level 1 has no offset. For look ordinal 0, level 4 gives -0.7, other levels below 5 give
        // -0.4 and level 5 or above gives -0.2; an ordinal above 4 throws.
        val level = recipe.version
        if (level == 1) return 0.0f
        return when (recipe.look.ordinal) {
            0 -> if (level < 5) (if (level == 4) -0.7f else -0.4f) else -0.2f
            1 -> -0.15f
            2 -> -0.3f
            3 -> -0.2f
            4 -> -0.5f
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Resumes the coroutine with the future's result on the main executor; cancelling the coroutine
     * cancels the future.
     */
    suspend fun awaitFuture(future: ListenableFuture<*>): Any? = suspendCancellableCoroutine { continuation ->
        future.addListener({ continuation.resumeWith(runCatching { future.get() }) }, mainExecutor)
        continuation.invokeOnCancellation { future.cancel(false) }
    }

    /**
     * Coordinates go through the preview view's metering point factory, and nothing happens
     * without a preview view. Unlike meterAt, this is gated on readiness, and focusPoint is stored
     * even if the camera is gone.
     */
    fun focusAt(x: Float, y: Float) {
        if (isCameraReady() && !isStarting() && !isStopping()) {
            val factory = previewView?.meteringPointFactory ?: return
            val point = factory.createPoint(x, y)
            focusPoint = point
            val currentCamera = camera ?: return
            focusJob?.cancel()
            focusJob = viewModelScope.launch { runTapFocus(currentCamera, point) }
        }
    }

    fun isStarting(): Boolean = startingState.value

    /**
     * Allows changes while recording, unlike canChangeFormat.
     */
    fun canAdjustCamera(): Boolean {
        val ready = isCameraReady()
        val starting = isStarting()
        val stopping = isStopping()
        return ready && !starting && !stopping
    }

    fun canChangeFormat(): Boolean {
        if (!bindingState.value) {
            val ready = isCameraReady()
            val starting = isStarting()
            val recording = isRecording()
            val stopping = isStopping()
            if (ready && !starting && !recording && !stopping) {
                return true
            }
        }
        return false
    }

    fun isStopping(): Boolean = stoppingState.value

    fun formatRevision(): Int = formatRevisionState.value

    fun isReducedZoom(): Boolean = reducedZoomState.value

    fun isOptionOn(): Boolean = optionState.value

    fun isCameraReady(): Boolean = cameraReadyState.value

    fun recipe(): VideoLookRecipe = recipeState.value

    fun isRecording(): Boolean = recordingState.value

    fun format(): VideoRecordingFormat = formatState.value

    /**
     * Unbinding stops any recording; the scope is cancelled only when no start, recording or stop
     * is in progress, so a running recording coroutine can finish.
     */
    public override fun onCleared() {
        cleared = true
        unbindCamera()
        if (!isStarting() && !isRecording() && !isStopping()) {
            controllerScope.cancel()
        }
    }

    /** 当前格式不在支持列表中时，返回可替代的格式。 */
    fun fallbackFormat(): VideoRecordingFormat? {
        // Only checked while the camera is not ready, not binding and idle. It returns null when
        // the current format is supported; otherwise DEFAULT is preferred when listed, else the
        // first supported format.
        if (!isCameraReady() && !bindingState.value && !isStarting() && !isRecording() && !isStopping()) {
            val current = format()
            val formats = supportedFormats()
            if (!formats.contains(current)) {
                return formats.firstOrNull { it == VideoRecordingFormat.defaultFormat } ?: formats.firstOrNull()
            }
        }
        return null
    }

    fun supportedFormats(): List<VideoRecordingFormat> = supportedFormatsState.value

    fun zoomRatio(): Float = zoomRatioState.value

    fun maxZoom(): Float = maxZoomState.value

    fun minZoom(): Float = minZoomState.value

    /**
     * A non-finite min becomes 1 and a max below min becomes min. Example: 0.6..10 gives 0.6
     * UltraWide, 1 Wide, 2 and 3 Crop; reduced mode drops the 3x stop; 1.2..1.5 matches none, so a
     * single Crop stop at 1.2 is returned.
     */
    fun zoomStops(): List<CameraZoomStop> {
        var minZoom = minZoom()
        var maxZoom = maxZoom()
        val reduced = isReducedZoom()
        if (!minZoom.isFinite()) {
            minZoom = 1.0f
        }
        if (!maxZoom.isFinite() || !(maxZoom >= minZoom)) {
            maxZoom = minZoom
        }
        val stops = buildList {
            if (minZoom < 0.95f) {
                add(CameraZoomStop(minZoom, LensType.UltraWide))
            }
            if (minZoom <= 1.0f && 1.0f <= maxZoom) {
                add(CameraZoomStop(1.0f, LensType.Wide))
            }
            if (minZoom <= 2.0f && 2.0f <= maxZoom) {
                add(CameraZoomStop(2.0f, LensType.Crop))
            }
            if (!reduced && minZoom <= 3.0f && 3.0f <= maxZoom) {
                add(CameraZoomStop(3.0f, LensType.Crop))
            }
        }
        return if (stops.isEmpty()) listOf(CameraZoomStop(minZoom, LensType.Crop)) else stops
    }

    fun observeCamera(camera: Camera, owner: LifecycleOwner, generation: Int) {
        // Replaces any earlier observer so only one reports zoom changes.
        val oldObserver = zoomObserver
        if (oldObserver != null) {
            camera.cameraInfo.zoomState.removeObserver(oldObserver)
        }
        val observer = ZoomStateObserver(generation, this, camera)
        zoomObserver = observer
        camera.cameraInfo.zoomState.observe(owner, observer)
        val zoom = camera.cameraInfo.zoomState.value as ZoomState?
        if (zoom != null) {
            val minRatio = if (zoom.minZoomRatio.isFinite()) zoom.minZoomRatio else 1.0f
            val maxRatio = if (zoom.maxZoomRatio.isFinite()) zoom.maxZoomRatio else minRatio
            // Min is at least 0.1, and max is capped at 15, or 6 in reduced mode, but never below
            // min. Example: camera 0.5..30 gives 0.5..15, and a current ratio of 1 stays.
            minZoomState.value = max(0.1f, minRatio)
            maxZoomState.value = max(minZoom(), min(maxRatio, if (isReducedZoom()) 6.0f else 15.0f))
            val ratio = zoomRatio()
            var lower = minZoom()
            val upper = maxZoom()
            if (!lower.isFinite()) {
                lower = 1.0f
            }
            val bound = if (!upper.isFinite() || !(upper >= lower)) lower else upper
            zoomRatioState.value = (if (ratio.isFinite()) ratio else 1.0f).coerceIn(lower, bound)
        }
        // The exposure slider bounds come from the indices nearest ±2 EV, turned back into EV and
        // clamped; when exposure is unsupported or the step is not positive, both bounds are 0.
        val exposure = camera.cameraInfo.exposureState
        val step = exposure.exposureCompensationStep.toFloat()
        val range = if (exposure.isExposureCompensationSupported && step.isFinite() && step > 0.0f) exposure.exposureCompensationRange else null
        val lowIndex = if (range != null) ExposureMath.indexFor(-2.0f, step, range.lower, range.upper) else null
        val highIndex = if (range != null) ExposureMath.indexFor(2.0f, step, range.lower, range.upper) else null
        val low = if (lowIndex != null) (lowIndex * step).coerceIn(-2.0f, 2.0f) else 0.0f
        val high = if (highIndex != null) (highIndex * step).coerceIn(-2.0f, 2.0f) else 0.0f
        minExposureState.value = min(low, high)
        maxExposureState.value = max(low, high)
    }

    /**
     * Puts the saved flag back only if the window still exists, then always clears the saved value
     * and the reference, so the next updateKeepScreenOn saves it again.
     */
    fun restoreKeepScreenOn() {
        val saved = savedKeepScreenOn
        if (saved != null) {
            val window = windowRef.get()
            if (window != null) {
                if (saved) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }
        savedKeepScreenOn = null
        windowRef.clear()
    }

    fun setZoom(ratio: Float) {
        // Ignored for non-finite ratios or while the camera cannot be adjusted. The clamped value
        // is shown at once, before the camera applies it; example: bounds 0.5..15 turn 20 into 15.
        if (canAdjustCamera() && ratio.isFinite()) {
            var lower = minZoom()
            val upper = maxZoom()
            if (!lower.isFinite()) {
                lower = 1.0f
            }
            val bound = if (!upper.isFinite() || !(upper >= lower)) lower else upper
            val clamped = (if (!ratio.isFinite()) 1.0f else ratio).coerceIn(lower, bound)
            zoomRatioState.value = clamped
            val currentCamera = camera
            zoomFuture = if (currentCamera != null) {
                currentCamera.cameraControl.setZoomRatio(clamped)
            } else {
                null
            }
        }
    }

    fun selectFormat(format: VideoRecordingFormat) {
        // Accepts only a supported format different from the current one and only when
        // canChangeFormat holds.
        if (canChangeFormat() && supportedFormats().contains(format) && format != format()) {
            previousFormat = format()
            setFormat(format)
            // Marking the camera not ready makes canChangeFormat false, so a second selection
            // cannot overlap this one until readiness is set again.
            setCameraReady(false)
            formatRevisionState.value = formatRevision() + 1
        }
    }
    /**
     * Audio may be recorded while the microphone permission holds; the screen reports each
     * permission result here.
     */
    val audioPermissionState: MutableState<Boolean> = mutableStateOf(
        ContextCompat.checkSelfPermission(application, "android.permission.RECORD_AUDIO") == 0
    )
    /** Lens facing of the next binding; the back camera unless changed. */
    val frontCameraState: MutableState<Boolean> = mutableStateOf(false)
    /** Degrees the screen's icons turn to stay upright while the activity orientation is locked. */
    val uiRotation: MutableState<Float> = mutableStateOf(0.0f)

    fun setAudioPermissionGranted(granted: Boolean) {
        audioPermissionState.value = granted
    }

    internal fun isAudioAllowed(membership: MembershipState): Boolean = audioPermissionState.value

    fun isFrontCamera(): Boolean = frontCameraState.value

    /** Leaving the foreground ends a recording, so the clip is finalized while the app can. */
    fun onHostPaused() {
        stopRecording()
    }

    /** Wakes the render queue, which renders recorded projects that are still pending. */
    suspend fun resumeProjectProcessing() {
        clipRepository.clearAuthorizedMediaForProjects()
        clipRepository.eventChannel.trySend(Unit)
    }

    /** An unlocked focus indicator is hidden after this wait. */
    suspend fun awaitFocusIndicatorTimeout() {
        delay(2500L)
    }

    fun cancelFocusAndMetering() {
        focusJob?.cancel()
        focusPoint = null
        camera?.cameraControl?.cancelFocusAndMetering()
    }

    fun supportsExposure(): Boolean = camera?.cameraInfo?.exposureState?.isExposureCompensationSupported == true

    /** The slider's value becomes the recipe's exposure and is sent to the camera. */
    fun setExposureEV(ev: Float) {
        if (canAdjustCamera()) {
            recipeState.value = recipe().withExposure(ev)
            applyLookExposure()
        }
    }

    /** The next supported size at the current frame rate's place in the list. */
    fun cycleQuality() {
        if (canChangeFormat()) {
            VideoFormatCycler.nextFormatNextWidth(format(), supportedFormats())?.let { selectFormat(it) }
        }
    }

    /** The next supported frame rate of the same size. */
    fun cycleFrameRate() {
        if (canChangeFormat()) {
            VideoFormatCycler.nextFormatSameWidth(format(), supportedFormats())?.let { selectFormat(it) }
        }
    }

    /**
     * Takes the format fallbackFormat offers while the camera is idle and unbound; the revision
     * goes up even when the format is the same, so the binding runs again.
     */
    fun useRecoveryFormat() {
        val recovery = fallbackFormat() ?: return
        formatState.value = recovery
        previousFormat = null
        formatRevisionState.value = formatRevision() + 1
    }

    fun dismissUpgradePrompt() {
        auxOptionState.value = false
    }

    /**
     * Locks exposure and focus at the last tapped point (the preview centre without one), or
     * releases the lock; only while the camera is ready and no recording is starting, running or
     * finalizing.
     */
    fun toggleLock() {
        if (!canAdjustCamera() || isRecording()) return
        val currentCamera = camera ?: return
        val view = previewView ?: return
        focusJob?.cancel()
        if (isOptionOn()) {
            focusJob = viewModelScope.launch {
                runCatching { setAutoLocks(false, false) }
                runCatching { awaitFuture(currentCamera.cameraControl.cancelFocusAndMetering()) }
                optionState.value = false
            }
        } else {
            val point = focusPoint ?: view.meteringPointFactory.createPoint(view.width / 2.0f, view.height / 2.0f)
            focusJob = viewModelScope.launch {
                runCatching {
                    awaitFuture(currentCamera.cameraControl.startFocusAndMetering(FocusMeteringAction.Builder(point).disableAutoCancel().build()))
                    setAutoLocks(true, true)
                    optionState.value = true
                }
            }
        }
    }

    /** Focuses at a tap on the preview and returns the indicator to draw there. */
    fun focusAt(view: PreviewView, x: Float, y: Float, id: Long): FocusIndicator {
        focusAt(x, y)
        return FocusIndicator(isOptionOn(), x / view.width.coerceAtLeast(1), y / view.height.coerceAtLeast(1), id)
    }

    /** Meters exposure at the point; the camera's auto cancel releases it. */
    private suspend fun runMetering(camera: Camera, point: MeteringPoint) {
        runCatching { awaitFuture(camera.cameraControl.startFocusAndMetering(FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AE).build())) }
    }

    /** Focuses and meters at a tapped point; a held lock stays held. */
    private suspend fun runTapFocus(camera: Camera, point: MeteringPoint) {
        val action = FocusMeteringAction.Builder(point)
        if (isOptionOn()) action.disableAutoCancel()
        runCatching { awaitFuture(camera.cameraControl.startFocusAndMetering(action.build())) }
    }

    /**
     * Binds the preview and the recording use case of the chosen lens for the current format. The
     * formats the lens supports are read first; a format it lacks fails the binding with the
     * unsupported-format message, and a failed binding goes back to the format used before. A newer
     * binding (bindGeneration moves on every unbind) makes an older one give up. The format is
     * remembered once bound.
     */
    fun bindCamera(context: Context, owner: LifecycleOwner, view: PreviewView, portrait: Boolean) {
        val generation = bindGeneration
        setBinding(true)
        setCameraReady(false)
        previewView = view
        lifecycleOwner = owner
        activityRef = WeakReference(findActivity(context))
        rotation.orientation = if (portrait) 0 else 1
        val providerFuture = ProcessCameraProvider.getInstance(context)
        viewModelScope.launch {
            try {
                val provider = awaitFuture(providerFuture) as ProcessCameraProvider
                if (generation != bindGeneration) return@launch
                val selector = if (isFrontCamera()) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                val cameraInfo = selector.filter(provider.availableCameraInfos).firstOrNull()
                    ?: error("当前相机无法录制视频，请切换镜头后重试。")
                supportedFormatsState.value = supportedFormatsOf(cameraInfo)
                val targetFormat = format()
                if (!supportedFormats().contains(targetFormat)) {
                    error("当前镜头不支持所选分辨率或帧率，请选择其他组合。")
                }
                val preview = Preview.Builder().setTargetRotation(rotation.currentRotation()).build()
                preview.setSurfaceProvider(view.surfaceProvider)
                val capture = VideoCapture.withOutput(Recorder.Builder().build())
                capture.setTargetRotation(rotation.currentRotation())
                val bound = provider.bindToLifecycle(owner, selector, preview, capture)
                cameraProvider = provider
                camera = bound
                videoCapture = capture
                boundUseCases = listOf(preview, capture)
                owner.lifecycle.addObserver(lifecycleObserver)
                setCameraReady(true)
                observeCamera(bound, owner, generation)
                applyLookExposure()
                updateOrientationListener()
                formatPrefs.edit()
                    .putInt("width", targetFormat.width)
                    .putInt("height", targetFormat.height)
                    .putInt("fps", targetFormat.framesPerSecond)
                    .apply()
                previousFormat = null
            } catch (error: Exception) {
                if (generation == bindGeneration) {
                    setCameraReady(false)
                    showMessage(
                        if (error.message == "当前镜头不支持所选分辨率或帧率，请选择其他组合。") error.message
                        else "当前相机无法录制视频，请切换镜头后重试。"
                    )
                    // Goes back to the format that worked before, which binds again.
                    val previous = previousFormat
                    if (previous != null) {
                        previousFormat = null
                        setFormat(previous)
                        formatRevisionState.value = formatRevision() + 1
                    }
                }
            } finally {
                if (generation == bindGeneration) {
                    setBinding(false)
                }
            }
        }
    }

    /**
     * The formats whose size the sensor's pixel array holds and whose frame rate an AE target
     * range reaches; a lens that reports neither supports them all.
     */
    private fun supportedFormatsOf(cameraInfo: CameraInfo): List<VideoRecordingFormat> {
        val info = Camera2CameraInfo.from(cameraInfo)
        val pixels = info.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
        val fpsRanges = info.getCameraCharacteristic(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        return VideoRecordingFormat.supportedFormats.filterIsInstance<VideoRecordingFormat>().filter { format ->
            (pixels == null || maxOf(pixels.width, pixels.height) >= format.width && minOf(pixels.width, pixels.height) >= format.height) &&
                (fpsRanges == null || fpsRanges.any { range -> format.framesPerSecond in range.lower..range.upper })
        }
    }
}
