/*
 * Converts between OkHttp types and the app's request and response models. Responses become a
 * ResponseModel whose headers are grouped by lower-cased name, with the body source wrapped but
 * not read. Requests are rebuilt from a RequestModel, and their body is fully buffered in memory
 * first.
 */
package app.util

import app.portrait.HeaderMap
import app.portrait.RequestModel
import app.portrait.ResponseModel
import app.portrait.ResponseSource
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

internal object HeaderConverterKt {

    fun toResponseModel(response: Response): ResponseModel {
        val code = response.code
        val sent = response.sentRequestAtMillis
        val recv = response.receivedResponseAtMillis
        // 按小写头名分组，保留同名头的全部取值
        val grouped = LinkedHashMap<String, MutableList<String>>()
        for ((name, value) in response.headers) {
            // For example, "Set-Cookie: a" followed by "set-cookie: b" becomes set-cookie -> [a,
            // b], kept in arrival order.
            grouped.getOrPut(name.lowercase()) { ArrayList() }.add(value)
        }
        val headers = HeaderMap(grouped.toMap())
        val source = response.body?.source()?.let(::ResponseSource)
        return ResponseModel(code, sent, recv, headers, source, response)
    }

    suspend fun toOkHttpRequest(request: RequestModel): Request {
        val builder = Request.Builder()
        builder.url(request.url)
        // A body is read into memory before it is attached. Without one, OkHttp throws
        // IllegalArgumentException for methods that need one, such as POST, PUT or PATCH.
        builder.method(request.method, request.body?.let { body ->
            Buffer().also { body.writeTo(it) }.readByteString().toRequestBody()
        })
        val headersBuilder = Headers.Builder()
        for ((name, values) in request.headers.map) {
            for (value in values) {
                // addUnsafeNonAscii accepts header values containing non-ASCII characters, which
                // add would reject.
                headersBuilder.addUnsafeNonAscii(name, value)
            }
        }
        // This replaces any headers already set on the builder.
        builder.headers(headersBuilder.build())
        return builder.build()
    }
}
