/*
 * Finishes a camera trial capture for a video project and returns the validated ticket wrapped in
 * a Result. It first validates the ticket, then marks a locally paid trial as started with the
 * project's source file path. After that it stores the project and clears authorized media for
 * that path. If starting fails, the trial is finished as unsuccessful and the error reaches the
 * caller.
 */
package app.video.capture

import app.ixvorio.CameraTrialTicket
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoProject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CaptureFinalizer(
    private val application: PelvaVanApplication,
    private val capture: CameraTrialTicket,
    private val controller: VideoCaptureController,
    private val project: VideoProject,
) {
    suspend operator fun invoke(): Result<CameraTrialTicket> = runCatching {
        val trials = application.cameraTrials
        val validated = trials.validateCapture(capture)
        try {
            if (validated.localPaid) {
                // Only locally paid tickets are marked started; any other ticket goes straight to
                // storing the project.
                trials.started(validated, controller.videoRepository.sourceFile(project).absolutePath)
            }
        } catch (e: Exception) {
            // Close the trial as unsuccessful before passing the failure on.
            trials.finish(validated, false)
            throw e
        }
        // Failures while storing the project or clearing the media do not change the result.
        runCatching {
            val store = controller.videoRepository
            // Storing runs on the IO dispatcher, so the suspending caller's thread is not held by
            // storage work.
            withContext(Dispatchers.IO) {
                store.persistProject(project)
            }
            trials.clearAuthorizedMedia(controller.videoRepository.sourceFile(project).absolutePath)
        }
        validated
    }
}
