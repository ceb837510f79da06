/*
 * Finishes a recording once the recorder's finalize event arrives. It waits for a deferred ticket,
 * recovers the project from the video repository, reports the result to the camera trials along
 * with whether the clip has positive duration, and publishes the project through the controller's
 * pending state. Failures split on whether the ticket was obtained: with a ticket, playability is
 * rechecked from the source file and the ticket is still finished; without one, the capture is
 * parked. The finally block always clears the stopping flag, reapplies auto locks, and cancels the
 * scope if the controller was cleared.
 */
package app.video.capture

import androidx.camera.video.VideoRecordEvent
import app.ixvorio.CameraTrialTicket
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoProject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancel

class FinishCaptureCoroutine(
    private val repository: Deferred<Result<CameraTrialTicket>>,
    private val controller: VideoCaptureController,
    private val project: VideoProject,
    private val application: PelvaVanApplication,
    private val settings: VideoRecordEvent.Finalize,
    private val capture: CameraTrialTicket,
) {
    suspend fun run() {
        val scope = controller.controllerScope
        val store = controller.videoRepository
        // Declared outside the try so the catch blocks can tell whether await succeeded; it stays
        // null if await or getOrThrow throws.
        var ticket: CameraTrialTicket? = null
        try {
            try {
                ticket = repository.await().getOrThrow()
                val recovered = store.recoverProject(project)
                // A clip is valid only when its duration is above zero, so a recovered duration of
                // 0 ms finishes the ticket as invalid.
                application.getCameraTrials().finish(ticket, recovered.durationMs > 0L)
                controller.pendingValueState.value = recovered
                // A recording the recorder ended on its own error is reported.
                if (settings.error != VideoRecordEvent.Finalize.ERROR_NONE) {
                    controller.showMessage(
                        if (recovered.durationMs > 0L) "\u5f55\u5236\u5df2\u7ed3\u675f\uff0c\u539f\u7247\u5df2\u4fdd\u7559\u3002"
                        else "\u5f55\u5236\u672a\u5b8c\u6210\uff0c\u8bf7\u91cd\u8bd5\u3002"
                    )
                }
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so the later catch would not see
                // it and it needs its own branch.
                if (ticket != null) {
                    try {
                        // Validity is recomputed from the source file because recovered is not in
                        // scope here.
                        val valid = VideoCaptureController.hasPlayableDuration(store.sourceFile(project))
                        application.getCameraTrials().finish(ticket, valid)
                    } catch (ignored: Throwable) {
                    }
                    controller.showMessage("\u8bbe\u5907\u5185\u5b58\u4e0d\u8db3\uff0c\u539f\u59cb\u89c6\u9891\u4ecd\u4fdd\u7559\u5728\u672c\u673a\u3002")
                } else {
                    try {
                        application.getCameraTrials().parkCapture(capture.id)
                    } catch (ignored: Throwable) {
                    }
                    controller.showMessage("\u539f\u7247\u5df2\u4fdd\u7559\uff0c\u4f46\u5185\u5b58\u4e0d\u8db3\u4ee5\u5b8c\u6210\u5bfc\u51fa\u5904\u7406\u3002")
                }
            } catch (e: Exception) {
                if (ticket != null) {
                    try {
                        val valid = VideoCaptureController.hasPlayableDuration(store.sourceFile(project))
                        application.getCameraTrials().finish(ticket, valid)
                    } catch (ignored: Throwable) {
                    }
                    controller.showMessage("\u89c6\u9891\u9879\u76ee\u4fdd\u5b58\u5931\u8d25\uff0c\u539f\u59cb\u89c6\u9891\u4ecd\u4fdd\u7559\u5728\u672c\u673a\u3002")
                } else {
                    // A 4xx other than timeout, conflict or rate limit means the capture was refused.
                    val status = (e as? ApiException.HttpStatusException)?.status
                    // A status of 403 counts as rejected, while 408, 429 or 500 do not; a non-HTTP
                    // exception gives a null status and is never rejected.
                    val rejected = status != null && status in 400..499 &&
                        !setOf(408, 409, 429).contains(status)
                    if (rejected) {
                        try {
                            // Discarding and clearing media are guarded separately, so a failure
                            // in one still lets the other run.
                            store.discardProject(project)
                        } catch (ignored: Throwable) {
                        }
                        try {
                            application.getCameraTrials().clearRejectedMedia(store.sourceFile(project).absolutePath)
                        } catch (ignored: Throwable) {
                        }
                    } else {
                        controller.showMessage("\u539f\u7247\u5df2\u4fdd\u7559\uff0c\u8054\u7f51\u540e\u5c06\u7ee7\u7eed\u786e\u8ba4\u62cd\u6444\u989d\u5ea6\u3002")
                    }
                    try {
                        // Every ticketless failure parks the capture, whether or not it was
                        // rejected.
                        application.getCameraTrials().parkCapture(capture.id)
                    } catch (ignored: Throwable) {
                    }
                    // A 402 status is in 400..499 and is not excluded, so it also takes the
                    // discard path before this flag is set.
                    if (e is ApiException.HttpStatusException && e.status == 402) {
                        controller.auxOptionState.value = true
                    }
                }
            }
        } finally {
            controller.setStopping(false)
            try {
                val aeLock = controller.isOptionOn()
                val awbLock = controller.isOptionOn()
                controller.setAutoLocks(aeLock, awbLock)
            } catch (ignored: Throwable) {
            }
            // Cancelling comes last so the resets above run before the scope stops.
            if (controller.cleared) {
                scope.cancel()
            }
        }
    }
}
