/*
 * Runs a suspending block under a time limit and turns a timeout into an exception.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

object AnalysisKt {

    /**
     * 在 timeoutMillis 内执行本机语义分析；超时抛出 IllegalStateException。
     */
    suspend fun <T : Any> analyzeWithTimeout(timeoutMillis: Long, block: suspend CoroutineScope.() -> T?): T {
        // A block that itself returns null also ends up here and throws.
        return withTimeoutOrNull(timeoutMillis, block)
            ?: throw IllegalStateException("本机语义分析超时，请换图或稍后重试。")
    }
}
