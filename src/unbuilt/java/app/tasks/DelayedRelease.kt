/*
 * Suspending action chosen by taskId: 0 joins the target's release job, then waits two seconds;
 * any other value closes the target's first and second capture handles, skipping nulls.
 */
package app.tasks

import app.capture2.CaptureHandles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRelease(
    private val target: Any?,
    private val taskId: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (taskId.toInt()) {
            0 -> {
                (target as PendingRelease).releaseJob.join()
                delay(2_000L)
            }
            else -> {
                val handles = target as CaptureHandles
                handles.first?.close()
                handles.second?.close()
            }
        }
    }
}
