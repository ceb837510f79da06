/*
 * Runs one of two short tasks on a single target, chosen by kind: it either waits for warmup and
 * then pauses, or calls b on a pipe's two optional members.
 */
package app.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Suspending block run in a [CoroutineScope]; [kind] selects which task runs on [target].
 */
class DelayedSyncLambda(
    private val target: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                (target as WarmupState).ready.await()
                delay(2000L)
            }
            else -> {
                val pipe = target as a.ag.o
                // A null member is skipped, so either one may be absent.
                pipe.a?.b()
                pipe.b?.b()
            }
        }
    }
}
