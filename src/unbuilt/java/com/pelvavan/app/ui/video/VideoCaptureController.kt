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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import lib.camera2.Camera2CameraControlImpl
import app.hue.preset.ZoomState
import lib.camera2interop.Camera2CameraInfo
import lib.cameracore.MeteringPoint
import lib.cameracore.OptionsBuilder
import lib.cameracore.UseCase
import lib.cameracore.VideoOrientationListener
import lib.cameraimpl.CameraControlAdapter
import lib.cameraimpl.CameraControlInternal
import lib.cameraimpl.CameraInfoAdapter
import lib.cameraimpl.MutableOptionsBundle
import lib.cameraimpl.OptionsBundle
import lib.cameralifecycle.Camera
import lib.cameralifecycle.CameraProvider
import lib.capture.CameraLifecycleObserver
import lib.capture.ControllerErrorHandler
import lib.capture.FutureCanceller
import lib.capture.ZoomStateObserver
import lib.future.CallbackFuture
import lib.future.FutureResumer
import lib.futureutil.FutureUtils
import lib.lifecycle.AndroidViewModel
import lib.lifecycle.LifecycleOwner
import lib.lifecycle.viewModelScope
import lib.preview.PreviewView
import lib.repository.ClipRepository
import lib.repository.LookSeed
import lib.repository.VideoRepository
import lib.requestoptions.RequestOptions
import lib.rotation.RotationHolder
import lib.state.StateHandle
import lib.util.CallbackFutures
import lib.util.Checks
import lib.util.ContextUtils
import lib.util.ExposureMath
import lib.util.RequestOptionKeys
import lib.videocapture.Recording
import lib.videocapture.VideoCapture
import lib.zoom.LensKind
import lib.zoom.PreviewSession
import lib.zoom.ZoomStop

/** 视频取景与录制控制器。 */
class VideoCaptureController(application: Application, val stateHandle: StateHandle) : AndroidViewModel(application) {
    val videoRepository: VideoRepository = VideoRepository.get(application)
    val clipRepository: ClipRepository = ClipRepository.get(application)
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
        }.getOrDefault(VideoRecordingFormat.DEFAULT)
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
    val adjustmentsRef: AtomicReference<PhotoAdjustments> = AtomicReference(recipe().toAdjustments())
    val lookSeedRef: AtomicReference<LookSeed> = AtomicReference(recipe().let { recipe -> LookSeed(recipe.level, recipe.seed) })
    val mainExecutor: Executor = ContextUtils.mainExecutor(application)
    /**
     * SupervisorJob keeps one failed child from cancelling the others, Main.immediate runs
     * launched code on the main thread, and ControllerErrorHandler receives uncaught failures.
     */
    val controllerScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + ControllerErrorHandler(this))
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
    val lifecycleObserver: CameraLifecycleObserver = CameraLifecycleObserver(this, 0.toByte())

    var camera: Camera? = null
    var videoCapture: VideoCapture? = null
    var cameraProvider: CameraProvider? = null
    var previewSession: PreviewSession? = null
    var previewView: PreviewView? = null
    var lifecycleOwner: LifecycleOwner? = null
    var zoomObserver: ZoomStateObserver? = null
    var zoomFuture: CallbackFuture? = null
    var exposureFuture: CallbackFuture? = null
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
        val options = MutableOptionsBundle.create()
        if (cameraInfo.getCameraCharacteristic(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE) == true) {
            options.insertOption(RequestOptionKeys.of(CaptureRequest.CONTROL_AE_LOCK), aeLock)
        }
        if (cameraInfo.getCameraCharacteristic(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE) == true) {
            options.insertOption(RequestOptionKeys.of(CaptureRequest.CONTROL_AWB_LOCK), awbLock)
        }
        val control = (currentCamera.getCameraControl() as CameraControlAdapter).internal as CameraControlInternal
        // Throws when the control is not the Camera2 implementation, because the cast on the next
        // line depends on it.
        Checks.checkArgument("CameraControl doesn't contain Camera2 implementation.", control is Camera2CameraControlImpl)
        val camera2Control = (control as Camera2CameraControlImpl).camera2Control
        val requestOptions = RequestOptions(OptionsBundle.from(options), 4.toByte())
        // 先清空已有的请求选项，再写入新的选项
        val controlState = camera2Control.state
        // Swaps the builder under the state's lock, so the reset cannot interleave with other
        // users of that builder.
        synchronized(controlState.lock) {
            controlState.builder = OptionsBuilder(2.toByte())
        }
        controlState.addOptions(requestOptions)
        // Submits the update and wraps the future with FutureUtils.nonCancelling, and that wrapper
        // is the future whose cancellation awaitFuture hooks.
        val future = FutureUtils.nonCancelling(
            CallbackFutures.getFuture(camera2Control.state.submitUpdate(camera2Control.executor, true), "setCaptureRequestOptions")
        )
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
            if (withAudio && ContextUtils.checkPermission(application, "android.permission.RECORD_AUDIO") != 0) {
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
            controllerScope.launch { runRecording(application, capture, withAudio) }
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
                (cameraInfo as CameraInfoAdapter).internalInfo.getZoomState()?.removeObserver(observer)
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
        val exposure = (currentCamera.getCameraInfo() as CameraInfoAdapter).internalInfo.getExposureState()
        val step = exposure.step().toFloat()
        val index: Int?
        if (exposure.isSupported()) {
            val recipe = recipe()
            val lower: Int = exposure.range().lower
            val upper: Int = exposure.range().upper
            val target = recipe.exposureOverride ?: recipe.brightness.exposureBias
            if (recipe.level == 1) {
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
            if (recipe().level == 1) {
                recipeState.value = recipe().withExposure(0.0f)
            }
            minExposureState.value = 0.0f
            maxExposureState.value = 0.0f
            exposureFuture = null
            return
        }
        if (recipe().level == 1) {
            // Level 1 stores the EV actually reachable, index times step, clamped to ±2.
            recipeState.value = recipe().withExposure((index * step).coerceIn(-2.0f, 2.0f))
        } else if (step.isFinite() && step > 0.0f) {
            // The slider is shifted by the look offset. Example: range -6..6, step 1/3 and offset
            // -0.3 give -2 + 0.3 = -1.7 and 2 + 0.3 = 2.3, which clamps to 2.0.
            val offset = exposureOffset(recipe())
            val low = (exposure.range().lower.toFloat() * step - offset).coerceIn(-2.0f, 2.0f)
            val high = (exposure.range().upper.toFloat() * step - offset).coerceIn(-2.0f, 2.0f)
            minExposureState.value = min(low, high)
            maxExposureState.value = max(low, high)
        } else {
            minExposureState.value = 0.0f
            maxExposureState.value = 0.0f
        }
        // Sends the index and keeps the returned future in exposureFuture.
        exposureFuture = ((currentCamera.getCameraControl() as CameraControlAdapter).internal as CameraControlInternal)
            .setExposureCompensationIndex(index)
    }

    /** 风格自带的基础曝光偏移（EV）。 */
    private fun exposureOffset(recipe: VideoLookRecipe): Float {
        // Level 1 has no offset. For look ordinal 0, level 4 gives -0.7, other levels below 5 give
        // -0.4 and level 5 or above gives -0.2; an ordinal above 4 throws.
        val level = recipe.level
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
     * Resumes the coroutine through FutureResumer on the main executor; cancelling the coroutine
     * hands the future to FutureCanceller.
     */
    suspend fun awaitFuture(future: CallbackFuture): Any? = suspendCancellableCoroutine { continuation ->
        future.addListener(mainExecutor, FutureResumer(continuation, future, 1.toByte()))
        continuation.invokeOnCancellation(FutureCanceller(future, 0.toByte()))
    }

    /**
     * Coordinates go through the preview view's metering point factory, and nothing happens
     * without a preview view. Unlike meterAt, this is gated on readiness, and focusPoint is stored
     * even if the camera is gone.
     */
    fun focusAt(x: Float, y: Float) {
        if (isCameraReady() && !isStarting() && !isStopping()) {
            val factory = previewView?.getMeteringPointFactory() ?: return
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
                return formats.firstOrNull { it == VideoRecordingFormat.DEFAULT } ?: formats.first()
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
    fun zoomStops(): List<ZoomStop> {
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
                add(ZoomStop(minZoom, LensKind.UltraWide))
            }
            if (minZoom <= 1.0f && 1.0f <= maxZoom) {
                add(ZoomStop(1.0f, LensKind.Wide))
            }
            if (minZoom <= 2.0f && 2.0f <= maxZoom) {
                add(ZoomStop(2.0f, LensKind.Crop))
            }
            if (!reduced && minZoom <= 3.0f && 3.0f <= maxZoom) {
                add(ZoomStop(3.0f, LensKind.Crop))
            }
        }
        return if (stops.isEmpty()) listOf(ZoomStop(minZoom, LensKind.Crop)) else stops
    }

    fun observeCamera(camera: Camera, owner: LifecycleOwner, generation: Int) {
        // Replaces any earlier observer so only one reports zoom changes.
        val oldObserver = zoomObserver
        if (oldObserver != null) {
            (camera.getCameraInfo() as CameraInfoAdapter).internalInfo.getZoomState().removeObserver(oldObserver)
        }
        val observer = ZoomStateObserver(generation, this, camera)
        zoomObserver = observer
        (camera.getCameraInfo() as CameraInfoAdapter).internalInfo.getZoomState().observe(owner, observer)
        val zoom = (camera.getCameraInfo() as CameraInfoAdapter).internalInfo.getZoomState().value as ZoomState?
        if (zoom != null) {
            val minRatio = if (zoom.minZoomRatio().isFinite()) zoom.minZoomRatio() else 1.0f
            val maxRatio = if (zoom.maxZoomRatio().isFinite()) zoom.maxZoomRatio() else minRatio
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
        val exposure = (camera.getCameraInfo() as CameraInfoAdapter).internalInfo.getExposureState()
        val step = exposure.step().toFloat()
        val range = if (exposure.isSupported() && step.isFinite() && step > 0.0f) exposure.range() else null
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
                ((currentCamera.getCameraControl() as CameraControlAdapter).internal as CameraControlInternal).setZoomRatio(clamped)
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
}
