/*
 * awaitCancellation never returns normally, so the catch runs only on cancellation. It asks the
 * run to terminate under the lock that ModelLoader also holds when it closes runOptions, then
 * rethrows.
 */
package app.image

import ai.onnxruntime.OrtSession
import kotlinx.coroutines.awaitCancellation

/**
 * 挂起直到被取消，随后在 [lock] 下请求终止 [runOptions] 上正在进行的推理。
 */
internal class TerminateSessionTask(
    private val lock: Any,
    private val runOptions: OrtSession.RunOptions
) {
    suspend fun run() {
        try {
            awaitCancellation()
        } catch (throwable: Throwable) {
            synchronized(lock) {
                runCatching { runOptions.setTerminate(true) }
            }
            throw throwable
        }
    }
}
