/*
 * Starts a video recording in stages: it checks the device and camera state, creates a project and
 * a recovery capture ticket, and confirms that ticket in the background before starting the
 * Recorder with an event listener. Each resource is kept in a local as it is created. If a step
 * throws before the recording starts, the catch blocks finish or park the ticket and delete the
 * project. The finally block always clears the starting flag and may cancel the controller scope.
 */
package app.video.capture

import android.os.Build
import android.os.PowerManager
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.lifecycle.Lifecycle
import app.ixvorio.CameraTrialTicket
import app.video.export.VideoRenderContext
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Must be called while activeShutter is still the controller's bound VideoCapture; otherwise the
 * binding check throws and everything prepared so far is rolled back.
 */
suspend fun CoroutineScope.runRecordingStart(
    application: PelvaVanApplication,
    controller: VideoCaptureController,
    activeShutter: VideoCapture<Recorder>,
    shouldStopImmediately: Boolean,
) {
    val stateOwner = controller.recordingState
    val tracker = controller.videoRepository
    val controllerScope = controller.controllerScope
    // These start as null or false and are filled in step by step, so rollback touches only what
    // was created before the failure.
    var recordingLease: Deferred<Result<CameraTrialTicket>>? = null
    var videoProject: VideoProject? = null
    var captureTrial: CameraTrialTicket? = null
    var recordingStarted = false

    try {
        // Let pending camera control requests settle first; their failures are ignored.
        runCatching { controller.zoomFuture?.let { controller.awaitFuture(it) } }
        runCatching { controller.exposureFuture?.let { controller.awaitFuture(it) } }

        // At least 64 MiB of free storage is required to record.
        if (application.filesDir.usableSpace < 67108864L) {
            throw IllegalStateException("存储空间不足，请释放空间后再录制。")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            application.getSystemService(PowerManager::class.java)!!.currentThermalStatus >=
            PowerManager.THERMAL_STATUS_CRITICAL
        ) {
            throw IllegalStateException("设备温度过高，请稍后再拍。")
        }

        // Each recording gets a new random grain seed (an unsigned 32-bit value, as the renderer
        // takes it), and this same recipe is later published to the look state and the seed.
        val initialRecipe = VideoLookRecipe.copy(controller.recipe(), null, Random.nextInt().toLong() and 0xffffffffL, null, 0x12)
        val recordingQuality = controller.format()
        val project = tracker.createProject(initialRecipe, recordingQuality)
        videoProject = project
        val recoveryStore = application.cameraTrials
        val activeProjectId = project.projectId
        val videoFile = tracker.sourceFile(project)
        // The video file path is registered with the recovery store before any recording begins.
        val ticket = recoveryStore.startCapture("video", activeProjectId, videoFile.absolutePath)
        captureTrial = ticket

        // Confirmation runs on the IO dispatcher in the controller's scope while the binding checks
        // go on. Its Deferred is shared by the event listener, the watcher and the rollback.
        val stabilizationJob = controllerScope.async(Dispatchers.IO) {
            CaptureFinalizer(application, ticket, controller, project).invoke()
        }
        recordingLease = stabilizationJob

        // The camera must still be bound to this use case and its lifecycle started.
        if (controller.cleared ||
            controller.videoCapture !== activeShutter ||
            !controller.isCameraReady() ||
            controller.lifecycleOwner?.lifecycle?.currentState
                ?.isAtLeast(Lifecycle.State.STARTED) != true
        ) {
            throw IllegalStateException("相机已暂停，请重新开始录制。")
        }

        controller.recipeState.value = initialRecipe
        controller.adjustmentsRef.set(initialRecipe.toPhotoAdjustments())
        controller.lookSeedRef.set(VideoRenderContext(initialRecipe.version, initialRecipe.seed))

        val pendingRecording = activeShutter.output.prepareRecording(
            application,
            FileOutputOptions.Builder(tracker.sourceFile(project)).build(),
        )
        if (shouldStopImmediately) {
            pendingRecording.withAudioEnabled()
        }
        // Set before start is called; both catch blocks reset it to false.
        stateOwner.value = true
        controller.timerState.longValue = 0L
        controller.updateKeepScreenOn()
        controller.recording = pendingRecording.start(
            controller.mainExecutor,
            CaptureEventConsumer(controller, project, application, stabilizationJob, ticket),
        )
        // Set only after start returns, so a failure past this point skips the rollback and keeps
        // the project and ticket.
        recordingStarted = true
        controllerScope.launch { CaptureStatusCheck(stabilizationJob, controller).invoke(this) }
    } catch (outOfMemory: OutOfMemoryError) {
        // Roll back the prepared project and capture ticket when recording never started.
        if (!recordingStarted) {
            // The rollback awaits the confirmation even after a failure. Only a successful Result
            // yields a ticket to finish with false, and each cleanup step is wrapped so that one
            // failure does not skip the rest.
            runCatching {
                recordingLease?.await()?.getOrNull()?.let {
                    application.cameraTrials.finish(it, false)
                }
            }
            videoProject?.let { project -> runCatching { tracker.discardProject(project) } }
            captureTrial?.let { ticket ->
                runCatching { application.cameraTrials.parkCapture(ticket.id) }
            }
        }
        // Runs whether or not the recording started. OutOfMemoryError is an Error, not an
        // Exception, so it needs this separate catch.
        stateOwner.value = false
        controller.restoreKeepScreenOn()
        controller.showMessage("设备内存不足，请清理后台后重新录制。")
    } catch (startFailure: Exception) {
        // Roll back the prepared project and capture ticket when recording never started.
        if (!recordingStarted) {
            runCatching {
                recordingLease?.await()?.getOrNull()?.let {
                    application.cameraTrials.finish(it, false)
                }
            }
            videoProject?.let { project -> runCatching { tracker.discardProject(project) } }
            captureTrial?.let { ticket ->
                runCatching { application.cameraTrials.parkCapture(ticket.id) }
            }
        }
        stateOwner.value = false
        controller.restoreKeepScreenOn()
        // Status 402 raises the quota-exhausted flag instead of showing a message. Other failures
        // show their own message, or the fallback text when that is null.
        if (startFailure is ApiException.HttpStatusException && startFailure.status == 402) {
            controller.auxOptionState.value = true
        } else {
            controller.showMessage(startFailure.message ?: "无法确认试拍额度，请联网后重试。")
        }
    } finally {
        controller.setStarting(false)
        // Cancelling controllerScope also cancels the confirmation job and the watcher that were
        // launched in it.
        if (controller.cleared && !controller.isRecording() && !controller.isStopping()) {
            controllerScope.cancel()
        }
    }
}
