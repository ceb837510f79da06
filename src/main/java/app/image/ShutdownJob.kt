/*
 * Cancels a job and suspends until it has finished. Both branches cancel first and then wait, and
 * ModelLoader passes mode 0.
 */
package app.image

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * 收尾时结束 [job]：mode 0 调用 cancelAndJoin，其他值先取消再等待其结束。
 */
internal class ShutdownJob(
    private val mode: Byte,
    private val job: Job
) {
    suspend fun run() {
        if (mode == 0.toByte()) {
            job.cancelAndJoin()
        } else {
            job.cancel(null)
            job.join()
        }
    }
}
