/*
 * Checks one repository result and stops the controller's recording for certain HTTP client-error
 * failures, but only while the controller reports it is stopping.
 */
package app.video.capture

import com.pelvavan.app.data.ApiException
import com.pelvavan.app.ui.video.VideoCaptureController

class CaptureErrorHandler(
    private val repository: a.md.ag<Result<Any?>>,
    private val controller: VideoCaptureController
) {
    suspend fun invoke() {
        val result = repository.s()
        val e = result.exceptionOrNull()
        if (e is ApiException.HttpStatusException) {
            // For example 404 passes this check, while 408, 409, 429 and any 5xx status do not.
            if (e.status in 400..499 && e.status !in setOf(408, 409, 429)) {
                if (controller.isStopping()) {
                    controller.stopRecording()
                }
            }
        }
    }
}
