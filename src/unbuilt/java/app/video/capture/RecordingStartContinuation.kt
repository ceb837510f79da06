/*
 * Starts a video recording in stages: it checks the device and camera state, creates a project and
 * a recovery capture ticket, and confirms that ticket in the background before starting the
 * Recorder with an event listener. Each resource is kept in a local as it is created. If a step
 * throws before the recording starts, the catch blocks finish or park the ticket, delete the
 * project and reapply stabilization. The finally block always unlocks exposure and may cancel the
 * controller scope.
 */
package app.video.capture

import android.os.Build
import android.os.PowerManager
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.lifecycle.Lifecycle
import app.filter.CameraTrialTicket
import app.video.export.RecipeStamp
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiService
import com.pelvavan.app.ui.video.VideoCaptureController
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
    val lease = controller.idGenerator
    val stateOwner = controller.recordingActive
    val tracker = controller.cameraEnumerator
    val controllerScope = controller.scope
    // These start as null or false and are filled in step by step, so rollback touches only what
    // was created before the failure.
    var recordingLease: Deferred<Result<CameraTrialTicket>>? = null
    var videoProject: VideoProject? = null
    var captureTrial: CameraTrialTicket? = null
    var recordingStarted = false

    try {
        // Let pending camera control requests settle first; their failures are ignored.
        runCatching { controller.zoomRequest?.let { controller.awaitFuture(it) } }
        runCatching { controller.exposureRequest?.let { controller.awaitFuture(it) } }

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

        // Each recording gets a new random grain seed, and this same recipe is later published to
        // the look state and the recipe stamp.
        val initialRecipe = controller.getLookRecipe().copy(grainSeed = Random.nextInt())
        val recordingQuality = controller.getRecordingFormat()
        val project = tracker.createProject(initialRecipe, recordingQuality)
        videoProject = project
        val recoveryStore = application.getMediaRecoveryStore()
        val activeProjectId = project.id
        val videoFile = tracker.videoFile(project)
        // The video file path is registered with the recovery store before any recording begins.
        val ticket = recoveryStore.beginCapture("video", activeProjectId, videoFile.absolutePath)
        captureTrial = ticket

        // Confirmation runs on the IO dispatcher in the controller's scope while the stabilization
        // and binding checks go on. Its Deferred is shared by the event listener, the watcher and
        // the rollback.
        val stabilizationJob = controllerScope.async(Dispatchers.IO) {
            confirmCaptureTicket(application, ticket, controller, project)
        }
        recordingLease = stabilizationJob
        controller.applyStabilization(controller.getStabilizing(), true)

        // The camera must still be bound to this use case and its lifecycle started.
        if (controller.cleared ||
            controller.videoCapture !== activeShutter ||
            !controller.isCameraOpen() ||
            controller.lifecycleOwner?.lifecycle?.currentState
                ?.isAtLeast(Lifecycle.State.STARTED) != true
        ) {
            throw IllegalStateException("相机已暂停，请重新开始录制。")
        }

        controller.lookRecipeState.value = initialRecipe
        controller.activeLook.set(initialRecipe.toLook())
        controller.recipeStamp.set(RecipeStamp(initialRecipe.grainSeed, initialRecipe.createdAtMs))
        controller.recordingCue?.l()

        val pendingRecording = activeShutter.output.prepareRecording(
            application,
            FileOutputOptions.Builder(tracker.videoFile(project)).build(),
        )
        if (shouldStopImmediately) {
            pendingRecording.withAudioEnabled()
        }
        // Set before start is called; both catch blocks reset it to false.
        stateOwner.value = true
        controller.elapsedMillis.longValue = 0L
        controller.applyWindowFlag()
        controller.activeRecording = pendingRecording.start(
            controller.mainExecutor,
            RecordingEventListener(controller, project, application, stabilizationJob, ticket),
        )
        // Set only after start returns, so a failure past this point skips the rollback and keeps
        // the project and ticket.
        recordingStarted = true
        controllerScope.launch { watchCaptureTicket(stabilizationJob, controller) }
    } catch (outOfMemory: OutOfMemoryError) {
        // Roll back the prepared project and capture ticket when recording never started.
        if (!recordingStarted) {
            // The rollback awaits the confirmation even after a failure. Only a successful Result
            // yields a ticket to finish with false, and each cleanup step is wrapped so that one
            // failure does not skip the rest.
            runCatching {
                recordingLease?.await()?.getOrNull()?.let {
                    application.getMediaRecoveryStore().finish(it, false)
                }
            }
            videoProject?.let { project -> runCatching { tracker.deleteProject(project) } }
            captureTrial?.let { ticket ->
                runCatching { application.getMediaRecoveryStore().parkCapture(ticket.id) }
            }
            runCatching {
                controller.applyStabilization(controller.getStabilizing(), controller.getStabilizing())
            }
        }
        // Runs whether or not the recording started. OutOfMemoryError is an Error, not an
        // Exception, so it needs this separate catch.
        stateOwner.value = false
        controller.restoreWindowFlag()
        lease.l()
        controller.setErrorMessage("设备内存不足，请清理后台后重新录制。")
    } catch (startFailure: Exception) {
        // Roll back the prepared project and capture ticket when recording never started.
        if (!recordingStarted) {
            runCatching {
                recordingLease?.await()?.getOrNull()?.let {
                    application.getMediaRecoveryStore().finish(it, false)
                }
            }
            videoProject?.let { project -> runCatching { tracker.deleteProject(project) } }
            captureTrial?.let { ticket ->
                runCatching { application.getMediaRecoveryStore().parkCapture(ticket.id) }
            }
            runCatching {
                controller.applyStabilization(controller.getStabilizing(), controller.getStabilizing())
            }
        }
        stateOwner.value = false
        controller.restoreWindowFlag()
        lease.l()
        // Status 402 raises the quota-exhausted flag instead of showing a message. Other failures
        // show their own message, or the fallback text when that is null.
        if (startFailure is AiService.ServiceException && startFailure.status == 402) {
            controller.trialQuotaExhausted.value = true
        } else {
            controller.setErrorMessage(startFailure.message ?: "无法确认试拍额度，请联网后重试。")
        }
    } finally {
        controller.setExposureLocked(false)
        // Cancelling controllerScope also cancels the confirmation job and the watcher that were
        // launched in it.
        if (controller.cleared && !controller.getRecordingActive() && !controller.getBound()) {
            controllerScope.cancel()
        }
    }
}
