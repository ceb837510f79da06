/*
 * Suspends a producer coroutine until its channel closes, then always runs a cleanup block.
 */
package app.util

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

object ProducerKt {

    /**
     * 挂起直到 scope 的通道关闭，之后（包括异常或取消时）执行 block。
     */
    suspend fun awaitClose2(scope: ProducerScope<*>, block: () -> Unit) {
        // 只能在生产者自身的协程中调用，否则抛出 IllegalStateException。
        check(coroutineContext[Job] === scope) { "awaitClose() can only be invoked from the producer context" }
        try {
            // If the channel is already closed, invokeOnClose runs the handler at once. Cancelling
            // the caller also ends the wait.
            return suspendCancellableCoroutine { continuation ->
                scope.invokeOnClose { continuation.resume(Unit) }
            }
        } finally {
            // This runs after a normal close and after cancellation alike.
            block()
        }
    }
}
