/*
 * Fetches account, entitlement and order data, and creates checkout orders, over HTTP for the
 * current session, decoding JSON replies into typed results. Each public call carries a session
 * version that request checks both before sending and after the reply arrives, so a reply is
 * dropped with an error if the token generation changed in between. execute turns OkHttp's
 * callback API into a suspending call, caps the body size and maps failures to ApiException
 * subtypes.
 */
package com.pelvavan.app.data

import app.auth3.AuthSession
import app.filter.InputSanitizer
import app.filter.PurchaseBackend
import com.pelvavan.app.data.ApiException.HttpStatusException
import com.pelvavan.app.data.ApiException.InvalidResponseException
import com.pelvavan.app.data.ApiException.NetworkException
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class BillingRepository(
    private val client: AuthSession,
    private val analyticsInstallationId: () -> String? = { null },
    override val productId: String = "monthly",
    private val paywallSource: () -> String? = { null },
    private val onCheckout: (() -> Unit)? = null,
    private val language: () -> String,
) : PurchaseBackend {
    // Connection failures are not retried by OkHttp, so a failed POST reaches onFailure instead of
    // being resent.
    private val http = client.httpClient.newBuilder().retryOnConnectionFailure(false).build()

    override fun sessionVersion(): Long = client.tokenGeneration
    override fun hasSession(): Boolean = client.bearerToken() != null

    override suspend fun me(version: Long): Me = request(version, "/api/me")

    override suspend fun entitlement(version: Long): BillingEntitlement = request(version, "/api/billing/entitlements")

    override suspend fun ixvoRioEntitlement(version: Long): IxvoRioEntitlement =
        request(version, "/api/ultra-hue/entitlement")

    override suspend fun order(version: Long, orderID: String): AlipayOrder {
        // An orderID that InputSanitizer rejects throws IllegalArgumentException before it is
        // placed into the encoded path.
        require(InputSanitizer.validIdentifier(orderID))
        return request(version, "/api/billing/alipay/orders/$orderID")
    }

    override suspend fun create(version: Long): AlipayOrder =
        request(version, "/api/billing/alipay/orders", make = true)

    // make selects a POST with a JSON body (create); otherwise a GET is sent.
    private suspend inline fun <reified T> request(version: Long, path: String, make: Boolean = false): T {
        requireSession(version)
        val request = Request.Builder()
            .url(client.baseUrl.newBuilder().encodedPath(path).query(null).fragment(null).build())
            .header("X-PelvaVan-Internal-Session", version.toString())
            .header("Accept", "application/json")
            .header("Accept-Language", language())
        // The body adds the optional fields only when present; a paywall source of "  " is
        // omitted, and " home " is sent as "home". onCheckout runs once the body is built, before
        // sending.
        val body = if (make) buildJsonObject {
            product(productId)
            analyticsInstallationId()?.let { put("analyticsInstallationId", it) }
            paywallSource()?.let { source -> source.trim().takeIf { it.isNotEmpty() }?.let { put("paywallSource", it) } }
        }
            .also { onCheckout?.invoke() }
            .toString()
            .toRequestBody("application/json".toMediaType()) else null
        val result = execute(request.apply { if (body == null) get() else post(body) }.build())
        // A second check discards the reply if the session changed while the request was in
        // flight.
        invalidate(version)
        return try {
            client.json.decodeFromString<T>(result)
        } catch (_: SerializationException) {
            throw InvalidResponseException()
        }
    }

    private suspend fun execute(request: Request): String = suspendCancellableCoroutine { continuation ->
        val call = http.newCall(request)
        // Coroutine cancellation cancels the HTTP call.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The isActive guards skip resuming a continuation that is already cancelled or
                // completed. Every IOException becomes the same NetworkException, and the cause is
                // dropped.
                if (continuation.isActive) continuation.resumeWithException(NetworkException("支付请求未确认，请刷新订单状态"))
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.use {
                        // Buffers one byte past the limit so oversized bodies can be detected.
                        val text = it.body!!.source().run {
                            // request returns false on a shorter body, which leaves it fully
                            // buffered; a 600 KB body stops at 524,289 bytes, which exceeds the
                            // limit.
                            request(MAX_BODY + 1)
                            if (buffer.size > MAX_BODY) throw InvalidResponseException()
                            readUtf8()
                        }
                        // The size cap applies before the status check, so error bodies are capped
                        // too; their text is discarded.
                        if (!it.isSuccessful) throw HttpStatusException(it.code, null, "支付服务暂不可用，请稍后重试")
                        text
                    }
                    if (continuation.isActive) continuation.resume(body)
                } catch (e: Exception) {
                    if (continuation.isActive) continuation.resumeWithException(e)
                }
            }
        })
    }

    private fun kotlinx.serialization.json.JsonObjectBuilder.product(productId: String) {
        // Any product other than these two throws, but only when create builds its body.
        require(productId == "monthly" || productId == "com.pelvavan.app.ultra.single")
        put("productId", productId)
    }

    private fun requireSession(version: Long) {
        // Having no bearer token fails the same way as a version mismatch.
        if (!hasSession() || sessionVersion() != version) throw NetworkException("登录状态已改变，请返回后重新打开会员页")
    }

    private fun invalidate(version: Long) {
        if (sessionVersion() != version) throw NetworkException("登录状态已改变，请返回后重新打开会员页")
    }

    private companion object {
        /**
         * 512 KiB, which is 524,288 bytes.
         */
        const val MAX_BODY = 512 * 1024L
    }
}
