/*
 * Runs scene detection on the Default dispatcher. A sibling IO coroutine waits for cancellation
 * and then signals the run options to terminate.
 */
package app.image

import ai.onnxruntime.OrtSession
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ModelInferenceTask(
    private val appContext: Context,
    private val modelBytes: ByteArray,
) {
    suspend fun run(coroutineScope: CoroutineScope): List<String> {
        val callerContext = currentCoroutineContext()
        val runOptions = OrtSession.RunOptions()
        val lock = Any()
        val terminationJob = coroutineScope.launch(Dispatchers.IO) {
            SessionTerminator(lock, runOptions).terminateOnCancellation()
        }
        try {
            return withContext(Dispatchers.Default) {
                SceneDetectionSession(appContext, modelBytes, callerContext, runOptions).run()
            }
        } finally {
            // NonCancellable lets the join finish even while the caller is being cancelled. The
            // watcher is joined before the options are closed under the same lock, so setTerminate
            // never reaches closed options.
            withContext(NonCancellable) { terminationJob.cancelAndJoin() }
            synchronized(lock) {
                runOptions.close()
            }
        }
    }
}
