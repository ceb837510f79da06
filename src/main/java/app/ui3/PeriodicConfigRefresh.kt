/*
 * Refreshes remote config once right away, then every 60 seconds, but only while the lifecycle is
 * at least STARTED. It runs until its coroutine is cancelled.
 */
package app.ui3

import androidx.lifecycle.Lifecycle
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.delay

private class PeriodicConfigRefresh(val application: PelvaVanApplication, val lifecycleOwner: Lifecycle) {
    suspend fun run() {
        application.remoteConfig.refresh(false)
        while (true) {
            delay(60_000L)
            // A tick that falls while the lifecycle is below STARTED is skipped rather than
            // queued, so the next refresh waits a full minute.
            if (lifecycleOwner.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                application.remoteConfig.refresh(false)
            }
        }
    }
}
