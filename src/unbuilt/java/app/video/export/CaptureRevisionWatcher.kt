/*
 * Camera controller helpers: one forwards capture-revision changes to the controller, and the
 * other cancels the waiter after half a second if nothing is pending.
 */
package app.video.export

import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.delay

internal suspend fun CameraController.watchCaptureRevision() {
    (this.context as? PelvaVanApplication)
        ?.captureStore()?.captureRevision?.collect { revision -> onCaptureRevisionChanged(revision) }
}

internal suspend fun CameraController.cancelCaptureAfterDelay() {
    delay(500L)
    if (pending == 0) {
        cancelling = false
        waiter?.cancel(null)
    }
}
