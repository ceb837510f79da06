/*
 * Suspending job that makes one refresh call on the application's media recovery and returns
 * normally whatever that call throws.
 */
package app.video.capture

import app.studio.chain.ab
import com.pelvavan.app.PelvaVanApplication

class ProjectLoaderJob(
    val application: PelvaVanApplication,
    val mode: Byte,
) : suspend (ab) -> Unit {

    override suspend fun invoke(coroutineScope: ab) {
        // Refresh failures are ignored
        runCatching { this.application.mediaRecovery().refresh() }
    }
}
