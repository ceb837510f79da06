/*
 * Tags each load with the request number it started for and checks it against the shared
 * requestIdState after the IO work, so only the newest pick updates the states shared with the
 * caller.
 */
package app.filtercopy

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.tasks.SuspendWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * 照片读取协程：在 IO 线程读取所选照片，按槽位把结果写入首槽或次槽。
 * 只有请求号仍是当前值时结果才会落地，随后把状态收回空闲并清掉自己的 job；
 * 读取失败时同样只在请求号未变时写入错误提示。
 */
private class PhotoLoadCoroutine(
    private val requestId: Int,
    private val slot: PickSource,
    private val context: Context,
    private val uri: Uri,
    private val requestIdState: MutableState<Int>,
    private val firstResult: MutableState<CopyInput?>,
    private val secondResult: MutableState<CopyInput?>,
    private val statusState: MutableState<LoadState>,
    private val jobState: MutableState<Job?>,
    private val errorState: MutableState<String?>,
) {
    suspend fun run() {
        try {
            val input = withContext(Dispatchers.IO) {
                SuspendWorker(context = context, uri = uri)
            }
            // 请求号已变则丢弃这次读取结果，避免晚到的图片覆盖新的选择。
            if (requestId != requestIdState.readIntState()) return
            when (slot) {
                PickSource.FirstPhoto -> firstResult.value = input
                PickSource.SecondPhoto -> secondResult.value = input
            }
            statusState.value = LoadState.Idle
            jobState.value = null
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // A stale failure returns silently, since status, job and error now belong to the
            // newer request.
            if (requestId != requestIdState.readIntState()) return
            statusState.value = LoadState.Idle
            jobState.value = null
            // OutOfMemoryError reaches this Throwable branch and gets its own message; other
            // errors show their message, or the fallback when it is null.
            errorState.value = if (error is OutOfMemoryError) {
                "本机内存不足，请关闭其他应用后重试。"
            } else {
                error.message ?: "照片读取失败，请换一张照片重试。"
            }
        }
    }
}
