package app.grade

import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.delay

internal class CaptureWatcher(
    private val mode: Byte,
    private val host: AnalyzeBitmapBlock,
) {
    suspend fun run() {
        // Mode 0 collects revisions until cancelled. It returns at once without PelvaVanApplication
        // or a revision flow.
        if (mode == 0.toByte()) {
            val application = host.application as? PelvaVanApplication ?: return
            val captureRevision =
                application.cameraTrials.captureRevision ?: return
            captureRevision.collect { revision -> host.onCaptureRevisionChanged(revision) }
            return
        }
        // Other modes wait 500 ms before checking whether to stop.
        delay(500L)
        // Stop watching only if nobody subscribed again during the grace period.
        if (host.subscriberCount == 0) {
            host.isWatching = false
            host.watchJob?.cancel()
        }
    }
}
