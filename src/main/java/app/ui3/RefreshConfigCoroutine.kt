/*
 * A suspend function object that picks one refresh by its variant byte. 0 calls remote config
 * refresh with no argument, 1 or 2 refreshes camera trials, and any other value calls remote
 * config refresh with false.
 */
package app.ui3

import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class RefreshConfigCoroutine(
    val variant: Byte,
    val application: PelvaVanApplication,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Invoking the object only delegates to run(); the passed scope plays no part in the result.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (variant) {
            0.toByte() -> application.remoteConfig.refresh()
            1.toByte(), 2.toByte() -> {
                try {
                    application.cameraTrials.refresh()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops, while any other
                    // exception from the camera trials refresh is dropped.
                    throw e
                } catch (ignored: Exception) {}
            }
            else -> application.remoteConfig.refresh(false)
        }
    }
}
