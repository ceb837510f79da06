/*
 * Builds the model binding through SessionBuildTask on Dispatchers.Default, while a watchdog
 * coroutine holds a shared RunOptions. Cleanup happens in a fixed order. First the watchdog is
 * cancelled and joined, which makes it call setTerminate. Only then is RunOptions closed under the
 * same lock, so terminate and close never overlap.
 */
package app.image

import ai.onnxruntime.OrtSession
import android.content.Context
import app.filter2.FilterCopySpatialBinding
import app.filter2.ModelSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.coroutineContext

/**
 * 在 Default 调度器上创建模型会话。加载期间有一个看门狗协程，
 * 它被取消时会终止 [OrtSession.RunOptions] 上的运行；结束后关闭 RunOptions。
 */
class ModelLoader(
    private val callback: Function1<*, *>,
    private val primarySpec: ModelSpec,
    private val fallbackSpec: ModelSpec,
    private val primaryBytes: ByteArray,
    private val fallbackBytes: ByteArray,
    private val context: Context,
    private val file: File
) {
    suspend fun load(scope: CoroutineScope): FilterCopySpatialBinding {
        // This is captured before switching dispatchers, so SessionBuildTask receives the caller's
        // context and not the Default one.
        val callerContext = coroutineContext
        val opts = OrtSession.RunOptions()
        val terminateLock: Object = Object()
        val watchdog = scope.launch(Dispatchers.IO) {
            TerminateSessionTask(terminateLock, opts).run()
        }
        try {
            return withContext(Dispatchers.Default) {
                SessionBuildTask(
                    callback,
                    primarySpec,
                    fallbackSpec,
                    callerContext,
                    primaryBytes,
                    fallbackBytes,
                    context,
                    file,
                    opts
                ).run(this)
            }
        } finally {
            // NonCancellable lets this cleanup wait for the watchdog even while load itself is
            // being cancelled.
            withContext(NonCancellable) {
                ShutdownJob(0, watchdog).run()
            }
            synchronized(terminateLock) {
                opts.close()
            }
        }
    }
}
