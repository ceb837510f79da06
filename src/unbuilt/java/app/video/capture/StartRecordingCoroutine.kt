/*
 * Prepares and starts one video recording once pending zoom and exposure futures settle. It
 * refuses to start on low storage or critical thermal status, then creates a project with a fresh
 * seed, opens a camera trial ticket for its source file and launches finalizeCapture as a
 * Deferred. Recording starts only after the camera is confirmed still usable. A failure before
 * that rolls back the trial, project and ticket.
 */
package app.video.capture

import app.camera.bx
import app.camera.future.ae
import app.camera.future.an
import app.camera.future.t
import android.os.Build
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import app.grade.RecipeKey
import app.grade.VideoProjectStore
import app.ixvorio.CameraTrialTicket
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiClient
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoProject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.random.Random

internal suspend fun CoroutineScope.startRecordingCoroutine(
    controller: VideoCaptureController,
    application: PelvaVanApplication,
    cameraSource: an,
    autoStart: Boolean,
) {
    val pendingStart = controller.pendingStart
    val recordingState = controller.recordingState
    val cameraManager = controller.cameraManager
    val scope = controller.scope
    // These are declared outside try so the catch blocks can undo whichever steps finished;
    // started separates failures before recording from later ones.
    var operation: Deferred<Result<CameraTrialTicket>>? = null
    var ticket: CameraTrialTicket? = null
    var project: VideoProject? = null
    var started = false
    try {
        controller.zoomFuture?.let { controller.awaitFuture(it) }
        controller.exposureFuture?.let { controller.awaitFuture(it) }
        // The threshold is 64 × 1024 × 1024 = 67,108,864 bytes usable in the app's files
        // directory.
        if (application.filesDir.usableSpace < 64L * 1024L * 1024L) {
            throw IllegalStateException("存储空间不足，请释放空间后再录制。")
        }
        // Thermal status is only queried on Android Q and later; older devices skip this check.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            application.getSystemService(PowerManager::class.java).currentThermalStatus >= PowerManager.THERMAL_STATUS_CRITICAL
        ) {
            throw IllegalStateException("设备温度过高，请稍后再拍。")
        }
        // Each project gets a new random seed, which later goes into recipeKey with the look id.
        val recipeForProject = controller.recipe.copy(seed = Random.nextLong())
        val formatForProject = controller.format
        val item = VideoProjectStore.createProject(cameraManager, recipeForProject, formatForProject)
        project = item
        val trialTicket =
            application.cameraTrials.beginCapture(
                "video",
                item.projectId,
                cameraManager.sourceFile(item).absolutePath,
            )
        ticket = trialTicket
        // Runs in the controller's scope, not this coroutine's, and is shared by the listener and
        // the observer launched at the end.
        val finalizer =
            scope.async(Dispatchers.Default) {
                finalizeCapture(application, trialTicket, controller, item)
            }
        operation = finalizer
        controller.applyRecordingMode(controller.isRecordingModeEnabled(), true)
        // The camera may have been released, swapped or backgrounded while preparing.
        if (
            controller.released ||
            controller.recorder !== cameraSource ||
            !controller.isCameraBound() ||
            controller.lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true
        ) {
            throw IllegalStateException("相机已暂停，请重新开始录制。")
        }
        // Recipe state is published only after the camera check, so a failed start leaves the
        // previous active recipe untouched.
        controller.activeRecipe.value = recipeForProject
        controller.recipeSnapshot.set(recipeForProject.snapshot())
        controller.recipeKey.set(RecipeKey(recipeForProject.lookId, recipeForProject.seed))
        controller.previewRenderer?.prepareForRecording()
        val recorder = cameraSource.ao() as ae
        val pending = recorder.w(application, bx(cameraManager.sourceFile(item)).ac())
        if (autoStart) {
            t.e(pending)
        }
        recordingState.value = true
        controller.elapsedMillis.value = 0L
        controller.startElapsedTimer()
        controller.activeRecording =
            pending.d(
                controller.callbackExecutor,
                RecordingEventListener(controller, finalizer, item, application, trialTicket),
            )
        // Set only after activeRecording is assigned; past this point a failure no longer deletes
        // the project or parks the ticket.
        started = true
        scope.launch { observeTrialResult(finalizer, controller) }
    } catch (caught: OutOfMemoryError) {
        // Undo the partially prepared capture before it ever started recording.
        if (!started) {
            // Each rollback step is wrapped separately so one failing does not skip the others; a
            // successful finalizer result is finished with false.
            runCatching {
                operation?.await()?.getOrNull()?.let { application.cameraTrials.finish(it, false) }
            }
            runCatching { project?.let { cameraManager.deleteProject(it) } }
            runCatching { ticket?.let { application.cameraTrials.parkCapture(it.id) } }
        }
        recordingState.value = false
        controller.stopElapsedTimer()
        pendingStart.current = null
        controller.setErrorMessage("设备内存不足，请清理后台后重新录制。")
    } catch (caught: Exception) {
        // Undo the partially prepared capture before it ever started recording.
        if (!started) {
            runCatching {
                operation?.await()?.getOrNull()?.let { application.cameraTrials.finish(it, false) }
            }
            runCatching { project?.let { cameraManager.deleteProject(it) } }
            runCatching { ticket?.let { application.cameraTrials.parkCapture(it.id) } }
        }
        recordingState.value = false
        controller.stopElapsedTimer()
        pendingStart.current = null
        // A 402 ApiException sets errorMessageState instead of a message; other exceptions show
        // their own message or a fallback.
        if (caught is ApiClient.ApiException && caught.status == 402) {
            controller.errorMessageState.value = true
        } else {
            controller.setErrorMessage(
                caught.message ?: "无法确认试拍额度，请联网后重试。",
            )
        }
    } finally {
        // Runs on success and failure alike, so the switching flag is always cleared.
        controller.setSwitching(false)
        // The scope is cancelled only if the controller was released meanwhile and no stop or
        // prepare is in progress.
        if (controller.released && !controller.isStopping() && !controller.isPreparing()) {
            scope.cancel()
        }
    }
}
