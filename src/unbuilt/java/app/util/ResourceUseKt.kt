/*
 * Reads a response source fully into a Buffer and always closes the source afterwards.
 */
package app.util

import app.portrait.ResponseSource
import okio.Buffer

object ResourceUseKt {

    /** 把整个响应源读入内存缓冲，读完（或出错）后关闭源。 */
    suspend fun drainSource(source: ResponseSource): Buffer {
        val bytes = Buffer()
        var failure: Throwable? = null
        try {
            source.source.readAll(bytes)
        } catch (e: Throwable) {
            // The exception is recorded so that closeFinally receives the read's failure.
            failure = e
            throw e
        } finally {
            CloseableUtils.closeFinally(source, failure)
        }
        return bytes
    }
}
