/*
 * Bridges app async tasks to futures, timeouts and callbacks. A sink's outcome is mirrored into a
 * ListenableFuture, a task can be awaited with a deadline, and a consumer can be notified on
 * completion.
 */
package app.util

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.async.AsyncTask
import app.async.CompletionSink
import app.async.Consumer
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.withTimeoutOrNull

object RequestFutureKt {

    /** 把 sink 完成时的结果或异常写入返回的 Future；tag 作为 Future 的描述。 */
    internal fun newResultFuture(sink: CompletionSink, tag: String): ListenableFuture<Any?> {
        return CallbackToFutureAdapter.getFuture { completer ->
            sink.invokeOnCompletion { cause ->
                if (cause == null) {
                    completer.set(sink.getCompleted())
                } else {
                    completer.setException(cause)
                }
            }
            // CallbackToFutureAdapter uses this returned tag only as the future's debug
            // description.
            tag
        }
    }

    /** 在 timeoutMillis 内等待 task 结束；超时返回 false。 */
    internal suspend fun awaitFlag(task: AsyncTask, timeoutMillis: Long): Boolean {
        // join returns Unit, so null here only means the timeout elapsed.
        return withTimeoutOrNull(timeoutMillis) { task.join() } != null
    }

    /** task 完成时通知 consumer。 */
    internal fun register(task: AsyncTask, consumer: Consumer) {
        task.invokeOnCompletion {
            consumer.accept(task)
        }
    }
}
