/*
 * Polls the preview view for a snapshot bitmap every 50 ms until it gets one. It returns null if
 * the gate closes or the lifecycle drops below RESUMED first.
 */
package app.ui.camera2

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay

class PreviewBitmapWaiter(
    private val lifecycleOwner: LifecycleOwner,
    private val previewSource: PreviewView,
    private val previewGate: MutableState<Boolean>){
    suspend fun awaitBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        // Ensure the preview is actually streaming before trying shoot.
        while (bitmap == null && previewGate.value && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // The bitmap is read only while streaming. It can still come back null, which keeps
            // the loop polling.
            if (previewSource.previewStreamState.value == PreviewView.StreamState.STREAMING) {
                bitmap = previewSource.bitmap
            }
            if (bitmap == null) {
                delay(50)
            }
        }
        return bitmap
    }
}
