/*
 * Implements the purchase backend over HTTP by turning each account, entitlement and Alipay order
 * query into a JSON request against the billing client's base URL and decoding the reply into the
 * expected type. Every call carries the session version the caller captured. request checks that
 * version before sending and again after the reply, so a login change while a request is in flight
 * fails instead of returning another session's data. execute bridges OkHttp's callback onto a
 * cancellable coroutine, caps the body size and maps HTTP errors to service exceptions.
 */
package com.pelvavan.app.data

import app.filter.FilterPackRegistry
import app.filter.PurchaseBackend
import app.filter.validIdentifier
import app.network.BillingClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BillingApiClient(
    val client: BillingClient,
    private val analyticsInstallationId: () -> String? = { null },
    override val productId: String = "monthly",
    private val paywallSource: () -> String? = { null },
    private val onCheckout: (() -> Unit)? = null,
    private val language: () -> String
) : PurchaseBackend {
    // Built from the billing client's builder with redirects disabled, so a 3xx reply comes back
    // as-is instead of being followed.
    private val http: OkHttpClient = client.httpBuilder.newBuilder().followRedirects(false).build()

    // Refreshes the client before reading the session, so the answer reflects the latest stored
    // login.
    override fun hasSession(): Boolean { client.refresh(); return client.session != null }
    override fun sessionVersion(): Long = client.sessionVersion
    override suspend fun me(version: Long): Me = request(version, "/api/me")
    override suspend fun entitlement(version: Long): BillingEntitlement = request(version, "/api/billing/entitlements")
    override suspend fun ixvoRioEntitlement(version: Long): IxvoRioEntitlement = request(version, "/api/ultra-hue/entitlement")
    override suspend fun order(version: Long, orderId: String): AlipayOrder {
        // Rejects an order id that fails validIdentifier before it is placed into the URL path.
        require(orderId.validIdentifier())
        return request(version, "/api/billing/alipay/orders/$orderId")
    }

    // The only call that sends a body; the product id and optional tracking fields go in the JSON
    // payload.
    override suspend fun create(version: Long): AlipayOrder = request(version, "/api/billing/alipay/orders", body = true)

    private suspend inline fun <reified T> request(version: Long, path: String, body: Boolean = false): T {
        if (!hasSession() || version != sessionVersion()) throw AiServiceException.NetworkException("登录状态已改变，请返回后重新打开会员页")
        // Keeps the base URL's scheme and host but replaces its path and clears its query and
        // fragment.
        val builder = Request.Builder(); builder.url(client.baseUrl.newBuilder().encodedPath(path).query(null).fragment(null).build()); builder.addHeader("X-PelvaVan-Internal-Session", version.toString()); builder.addHeader("Accept", "application/json"); builder.addHeader("Accept-Language", language())
        if (body) {
            val payload = buildJsonObject {
                // Only the monthly plan, the single ultra product or a for-sale filter pack may be
                // ordered; anything else throws IllegalArgumentException before any request goes
                // out.
                require(productId == "monthly" || productId == "com.pelvavan.app.ultra.single" || productId in FilterPackRegistry.forSaleProductIds)
                put("productId", productId)
                analyticsInstallationId()?.let { put("analyticsInstallationId", it) }
                // A blank or whitespace-only source is left out rather than sent empty.
                paywallSource()?.trim()?.takeIf { it.isNotEmpty() }?.let { put("paywallSource", it) }
            }
            // Runs after the payload has passed validation but before the network call, so it
            // fires even if the request later fails.
            onCheckout?.invoke()
            builder.method("POST", payload.toString().toRequestBody("application/json".toMediaType()))
        } else builder.get()
        val text = execute(builder.build())
        // The session may have changed while the request was in flight
        if (version != sessionVersion()) throw AiServiceException.NetworkException("登录状态已改变，请返回后重新打开会员页")
        val response = try {
            // A body that does not match T becomes InvalidResponseException instead of a raw
            // serialization error.
            client.json.decodeFromString<T>(text)
        } catch (e: SerializationException) {
            throw AiServiceException.InvalidResponseException()
        }
        return response
    }

    private suspend fun execute(request: Request): String = suspendCancellableCoroutine<String> { continuation ->
        val call = RealCall(http, request, false)
        // Cancelling the coroutine cancels the call, and every resume checks isActive so a result
        // that arrives after cancellation is dropped.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (continuation.isActive) continuation.resumeWithException(AiServiceException.NetworkException("支付请求未确认，请刷新订单状态"))
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val text = response.use {
                        val source = it.body.source()
                        // Buffers one byte past the 512 KiB limit so an oversized body can be detected
                        source.request(524289L)
                        if (source.buffer.size > 524288L) throw AiServiceException.InvalidResponseException()
                        val content = source.readUtf8()
                        // Error bodies are read under the same cap; if one does not parse as
                        // ServerErrorBody, the code is still reported with a null error and the
                        // generic message.
                        if (!it.isSuccessful) {
                            val error = runCatching { client.json.decodeFromString<ServerErrorBody>(content) }.getOrNull()
                            throw AiServiceException.ServerException(
                                it.code,
                                error?.error,
                                error?.message?.takeUnless { message -> message.isBlank() } ?: "支付服务暂不可用，请稍后重试"
                            )
                        }
                        content
                    }
                    if (continuation.isActive) continuation.resume(text)
                } catch (e: Exception) {
                    // Size-limit and server errors thrown above reach the caller here as
                    // exceptional resumes.
                    if (continuation.isActive) continuation.resumeWithException(e)
                }
            }
        })
    }
}
