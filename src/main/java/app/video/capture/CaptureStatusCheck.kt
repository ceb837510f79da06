/*
 * Awaits a pending result and stops an active recording when the result failed with an HTTP
 * client-error status. Failures without an HTTP status are ignored.
 */
package app.video.capture

import com.pelvavan.app.data.ApiException.HttpStatusException
import com.pelvavan.app.ui.video.VideoCaptureController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class CaptureStatusCheck(
    private val pendingResult: Deferred<Result<Any?>>,
    private val captureController: VideoCaptureController
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        pendingResult.await().onFailure { error ->
            val status = (error as? HttpStatusException)?.status ?: return@onFailure
            // Status 403 stops the recording; 408, 409, 429 and 500 leave it running.
            if (status !in 400..499 || status in setOf(408, 409, 429)) return@onFailure
            if (captureController.isRecording()) captureController.stopRecording()
        }
    }
}
