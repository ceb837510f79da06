/*
 * Waits for a preview frame by checking the controller every 50 ms while the active flag holds and
 * the lifecycle is at least RESUMED, returning the first non-null bitmap or null once either
 * condition fails.
 */
package app.camera2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.capture.CaptureController
import app.capture.PreviewStreamState
import kotlinx.coroutines.delay

internal suspend fun pollPreviewBitmap(
    lifecycleOwner: LifecycleOwner,
    cameraController: CaptureController,
    activeState: MutableState<Boolean>,
): Bitmap? {
    var bitmap: Bitmap? = null
    while (
        bitmap == null &&
        activeState.value &&
        lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    ) {
        // The bitmap is read only while the stream reports STREAMING; for example, ten misses take
        // roughly 500 ms.
        val isPreviewLive = cameraController.previewStreamState.value == PreviewStreamState.STREAMING
        if (isPreviewLive) {
            bitmap = cameraController.bitmap
        }
        if (bitmap == null) {
            delay(50L)
        }
    }
    return bitmap
}
