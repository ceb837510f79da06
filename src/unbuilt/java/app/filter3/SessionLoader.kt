/*
 * Builds a StyleBinding on the Default dispatcher while a companion task runs on the IO dispatcher
 * in the given scope, sharing one OrtSession.RunOptions and one lock object. After the build
 * returns or throws, the task is cancelled and awaited, then the options are closed.
 */
package app.filter3

import ai.onnxruntime.OrtSession
import android.content.Context
import app.filter2.RasterImage
import app.filter2.StyleBinding
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionLoader(private val callback: (Any?) -> Unit, private val rasterA: RasterImage, private val rasterB: RasterImage, private val modelBytes: ByteArray, private val configBytes: ByteArray, private val context: Context, private val cacheDir: File) {
    suspend fun load(scope: CoroutineScope): StyleBinding {
        // Captured before the dispatcher switch, so buildSession gets the caller's own context
        // rather than the Default one.
        val callerContext = coroutineContext
        val process = OrtSession.RunOptions()
        val sync = Any()
        // Launched before the build starts, so the task runs alongside it for the build's whole
        // duration.
        val job = scope.launch(Dispatchers.IO) {
            runSessionTask(
                synchronizer = sync,
                process = process
            )
        }
        return try {
            withContext(Dispatchers.Default) {
                buildSession(
                    callback = callback,
                    imageProvider = rasterA,
                    imageConsumer = rasterB,
                    callerContext = callerContext,
                    modelBytes = modelBytes,
                    configBytes = configBytes,
                    context = context,
                    cacheDir = cacheDir,
                    process = process
                )
            }
        } finally {
            // The background task is stopped even if this coroutine was cancelled.
            withContext(NonCancellable) { job.cancelAndJoin() }
            // Runs only after the task has finished, and holds the same lock passed to
            // runSessionTask, so the close is serialized with any code synchronized on it.
            synchronized(sync) { process.close() }
        }
    }
}
