/*
 * Suspends until its coroutine is cancelled, then, under the shared lock, sets the ONNX Runtime
 * run options to terminate.
 */
package app.image

import ai.onnxruntime.OrtSession
import kotlinx.coroutines.awaitCancellation

internal class SessionTerminator(
    private val lock: Any,
    private val runOptions: OrtSession.RunOptions,
) {
    suspend fun terminateOnCancellation() {
        try {
            awaitCancellation()
        } finally {
            synchronized(lock) {
                runCatching { runOptions.setTerminate(true) }
            }
        }
    }
}
