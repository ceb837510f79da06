/*
 * Bridges OkHttp's asynchronous callback to a suspended coroutine waiting on a String. A transport
 * failure resumes the coroutine with a NetworkException. A response has its size-limited body
 * read; a success status resumes with the text, and any other status throws HttpStatusException,
 * which the catch block delivers. IOExceptions raised while reading are wrapped as
 * NetworkException.
 */
package com.pelvavan.app.data

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback(
    private val continuation: CancellableContinuation<String>,
    private val api: PelvaVanApi,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Resuming only while the continuation is active avoids resuming one that was already
        // cancelled or completed.
        if (continuation.isActive) {
            val willSendVerificationCode = ApiException.NetworkException(
                "连接失败，请稍后重试",
                e,
            )
            continuation.resumeWithException(willSendVerificationCode)
        }
    }

    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        try {
            // use closes the response even when the error path throws.
            val body: String = response.use {
                // A null result from limited becomes an empty array, so the body decodes to "".
                val bytes = api.limited(response.body) ?: ByteArray(0)
                if (response.isSuccessful) {
                    bytes.decodeToString()
                } else {
                    // A non-JSON error body yields null here, so the status code is still
                    // reported.
                    val error = runCatching {
                        api.json.decodeFromString(ServerErrorBody.serializer(), bytes.decodeToString())
                    }.getOrNull()
                    throw ApiException.HttpStatusException(
                        statusCode = response.code,
                        apiErrorCode = error?.error,
                        message = error?.message ?: error?.error ?: "请求失败",
                        retryAfterSeconds = error?.retryAfter ?: response.header("Retry-After")?.toIntOrNull(),
                        challengeId = error?.challengeId,
                        serverExpiresInSeconds = error?.expiresIn,
                    )
                }
            }
            if (continuation.isActive) continuation.resume(body)
            return
        } catch (thr: Exception) {
            if (continuation.isActive) {
                // Only IOExceptions are wrapped; HttpStatusException and other exceptions pass
                // through unchanged.
                val error = if (thr is IOException) {
                    ApiException.NetworkException(
                        "连接中断，请稍后重试",
                        thr,
                    )
                } else {
                    thr
                }
                continuation.resumeWithException(error)
            }
        }
    }
}
