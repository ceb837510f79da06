/*
 * Wraps the backend's JSON HTTP API for sign-in, account, billing, camera-trial, preset, lens, AI
 * and ultra-hue job endpoints, using the OkHttp client and Json instance held by AuthSession.
 * Public methods encode bodies with kotlinx.serialization and pass through get, send or multipart,
 * which build requests via url and commonHeaders and finish in execute. execute picks one of three
 * OkHttp clients by path and turns failures into ApiException subclasses. Authenticated requests
 * carry a session revision taken from a RevisionContext in the coroutine, or else from the token
 * generation. Several methods compare that revision with the live generation and report
 * SESSION_CHANGED (409) when they differ.
 */
package com.pelvavan.app.data

import app.auth.AlipayLoginService
import app.auth.SmsApi
import app.auth3.AuthSession
import app.ixvorio.AiThumbnailCleaner
import com.pelvavan.app.data.ApiException.HttpStatusException
import com.pelvavan.app.data.ApiException.InvalidResponseException
import com.pelvavan.app.data.ApiException.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.net.URLEncoder
import java.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.pow
import kotlin.random.Random

/**
 * acceptLanguage is called again for every request in commonHeaders, so a language change applies
 * to the next call without rebuilding this object.
 */
class PelvaVanApi(
    private val client: AuthSession,
    private val acceptLanguage: () -> String,
) : AlipayLoginService, SmsApi {
    /**
     * Callers read this before starting a login and pass it back as the revision argument of
     * completeAlipayLogin or smsLogin.
     */
    override fun sessionVersion(): Long = client.tokenGeneration

    internal fun sessionIdentity(): String = client.tokenHash()

    /**
     * An outer RevisionContext wins over the current generation, so nested calls keep the revision
     * captured by the outermost block. Every authenticated send, multipart and avatar request
     * inside the block sends that revision.
     */
    suspend fun <T> withCurrentSession(block: suspend PelvaVanApi.() -> T): T {
        val revision = coroutineContext[RevisionContext]?.revision ?: client.tokenGeneration
        return withContext(RevisionContext(revision)) { block(this@PelvaVanApi) }
    }

    /**
     * Same lookup as withCurrentSession: use the pinned revision if a block set one, otherwise the
     * live token generation.
     */
    private suspend fun expectedSessionVersion(): Long = coroutineContext[RevisionContext]?.revision ?: client.tokenGeneration

    // Session revision that requests made inside this coroutine are bound to.
    class RevisionContext(val revision: Long) : AbstractCoroutineContextElement(RevisionContext) {
        /**
         * Key lets coroutineContext[RevisionContext] find this element.
         */
        companion object Key : CoroutineContext.Key<RevisionContext>
    }

    /**
     * Copy of the shared client with connection-failure retries turned off. execute routes
     * /api/auth/ and /api/ultra-hue/payments here, so OkHttp does not silently resend a login or
     * payment. lazy builds it on first use.
     */
    private val authorizationHttp by lazy {
        client.httpClient.newBuilder().retryOnConnectionFailure(false).build()
    }

    /**
     * callTimeout bounds the whole call at 45 s, including the upload and the response, for every
     * /api/ai/ request.
     */
    private val aiHttp by lazy {
        client.httpClient.newBuilder()
            .callTimeout(45, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
    }

    /**
     * send makes one attempt for a POST, so the loop below is the only retry. A network failure
     * gets one more try after 400 ms. An HTTP error with code SMS_SEND_PENDING gets up to two more
     * tries after the Retry-After wait.
     */
    override suspend fun sendSmsCode(
        phoneNumber: String,
        deviceId: String,
        captchaId: String,
        captchaAnswer: String,
    ): SmsChallenge {
        val body = getJson().encodeToString(
            mapOf(
                "phoneNumber" to phoneNumber,
                "deviceId" to deviceId,
                "captchaId" to captchaId,
                "captchaAnswer" to captchaAnswer,
            ),
        )
        var networkAttempts = 0
        var pendingAttempts = 0
        while (true) {
            try {
                return getJson().decodeFromString<SmsChallenge>(
                    send("POST", "/api/auth/sms/send", body, authenticated = false),
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: NetworkException) {
                if (networkAttempts >= 1) throw error
                networkAttempts++
                kotlinx.coroutines.delay(400)
            } catch (error: HttpStatusException) {
                if (error.code != "SMS_SEND_PENDING" || pendingAttempts >= 2) throw error
                pendingAttempts++
                val wait = error.retryAfter ?: 1
                if (wait !in 1..5) throw error
                kotlinx.coroutines.delay(wait * 1_000L)
            }
        }
    }

    override suspend fun smsCaptcha(phoneNumber: String, deviceId: String): SmsCaptcha {
        val body = getJson().encodeToString(mapOf("phoneNumber" to phoneNumber, "deviceId" to deviceId))
        return getJson().decodeFromString(send("POST", "/api/auth/sms/captcha", body, authenticated = false))
    }

    override suspend fun prepareAlipayLogin(codeChallenge: String): AlipayLoginPreparation {
        val body = getJson().encodeToString(mapOf("codeChallenge" to codeChallenge))
        return getJson().decodeFromString(send("POST", "/api/auth/alipay/prepare", body, authenticated = false))
    }

    /**
     * The generation is checked before the network call so a stale flow fails fast.
     * saveTokenIfGeneration then checks it again when storing the token, and its false result
     * becomes the same SESSION_CHANGED error.
     */
    override suspend fun completeAlipayLogin(code: String, state: String, codeVerifier: String, revision: Long) {
        if (client.tokenGeneration != revision) {
            throw HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
        }
        val body = getJson().encodeToString(
            mapOf("code" to code, "state" to state, "codeVerifier" to codeVerifier, "deviceLabel" to DEVICE_LABEL),
        )
        val session = getJson().decodeFromString<AuthResponse>(
            send("POST", "/api/auth/alipay", body, authenticated = false),
        )
        // A caller cancelled while the response was in flight stops here, before any token is
        // stored.
        coroutineContext.ensureActive()
        try {
            if (!client.saveTokenIfGeneration(revision, session.token)) {
                throw HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
            }
        } catch (_: IllegalArgumentException) {
            throw InvalidResponseException()
        } catch (_: IOException) {
            throw NetworkException("无法安全保存登录状态，请重试")
        }
    }

    suspend fun smsLogin(
        phoneNumber: String,
        deviceId: String,
        challengeId: String,
        code: String,
        revision: Long,
    ) {
        // Same check-request-save sequence as completeAlipayLogin, for the SMS verification
        // endpoint.
        if (client.tokenGeneration != revision) {
            throw HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
        }
        val body = getJson().encodeToString(
            mapOf(
                "phoneNumber" to phoneNumber,
                "deviceId" to deviceId,
                "challengeId" to challengeId,
                "code" to code,
                "deviceLabel" to DEVICE_LABEL,
            ),
        )
        val session = getJson().decodeFromString<AuthResponse>(
            send("POST", "/api/auth/sms/verify", body, authenticated = false),
        )
        coroutineContext.ensureActive()
        try {
            if (!client.saveTokenIfGeneration(revision, session.token)) {
                throw HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
            }
        } catch (_: IllegalArgumentException) {
            throw InvalidResponseException()
        } catch (_: IOException) {
            throw NetworkException("无法安全保存登录状态，请重试")
        }
    }

    suspend fun requestEmailCode(email: String): EmailChallenge {
        val body = getJson().encodeToString(mapOf("email" to email))
        return getJson().decodeFromString(send("POST", "/api/auth/email/start", body, authenticated = false))
    }

    /**
     * Unlike the SMS and Alipay logins, this path stores the token through acceptSession with no
     * generation check, so it replaces whatever token is current.
     */
    suspend fun emailLogin(email: String, challengeId: String, code: String, deviceLabel: String = DEVICE_LABEL): AuthResponse {
        val body = getJson().encodeToString(
            mapOf("email" to email, "challengeId" to challengeId, "code" to code, "deviceLabel" to deviceLabel),
        )
        val session = getJson().decodeFromString<AuthResponse>(send("POST", "/api/auth/email/verify", body, authenticated = false))
        acceptSession(session.token)
        return session
    }

    /**
     * Same unconditional save as emailLogin.
     */
    suspend fun wechatLogin(code: String, deviceLabel: String = DEVICE_LABEL): AuthResponse {
        val body = getJson().encodeToString(mapOf("code" to code, "deviceLabel" to deviceLabel))
        val session = getJson().decodeFromString<AuthResponse>(send("POST", "/api/auth/wechat", body, authenticated = false))
        acceptSession(session.token)
        return session
    }

    fun hasSession(): Boolean {
        client.loadToken()
        return client.cachedToken != null
    }

    /**
     * The generation is read before the request and passed to clearTokenIfGeneration afterwards,
     * so the clear is tied to the session that was logged out. If postVoid throws, nothing is
     * cleared.
     */
    suspend fun logout() {
        val generation = client.tokenGeneration
        postVoid("/api/auth/logout")
        client.clearTokenIfGeneration(generation)
    }

    suspend fun logoutAll() {
        val generation = client.tokenGeneration
        postVoid("/api/auth/logout-all")
        client.clearTokenIfGeneration(generation)
    }

    suspend fun me(): Me = get("/api/me", Me.serializer())

    suspend fun appVersion(lang: String): AppVersionInfo = get("/api/app/version?platform=android&lang=$lang", AppVersionInfo.serializer(), authenticated = false, noCache = true)

    /**
     * A negative build is sent as 0.
     */
    suspend fun announcement(build: Int): RemoteAnnouncement? = get("/api/announcements?platform=android&build=${build.coerceAtLeast(0)}", AnnouncementEnvelope.serializer(), authenticated = false, noCache = true).announcement

    suspend fun config(): ServerConfig = get("/api/config", ServerConfig.serializer(), authenticated = false, noCache = true)

    suspend fun billingEntitlement(): BillingEntitlement = get("/api/billing/entitlements", BillingEntitlement.serializer())

    suspend fun cameraEntitlement(): CameraTrialEntitlement = get("/api/camera/entitlement", CameraTrialEntitlement.serializer())

    suspend fun createAlipayOrder(productId: String): AlipayOrder {
        val body = getJson().encodeToString(mapOf("productId" to productId))
        return getJson().decodeFromString(send("POST", "/api/billing/alipay/orders", body, authenticated = true))
    }

    /**
     * segment rejects the id before any request is made if it contains characters outside letters,
     * digits, '-' and '_'.
     */
    suspend fun alipayOrder(orderId: String): AlipayOrder = get("/api/billing/alipay/orders/${segment(orderId)}", AlipayOrder.serializer())

    suspend fun reserveCameraUse(idempotencyKey: String, kind: String): CameraTrialUse {
        val body = getJson().encodeToString(mapOf("idempotencyKey" to idempotencyKey, "kind" to kind))
        return getJson().decodeFromString(send("POST", "/api/camera/uses", body, authenticated = true))
    }

    suspend fun settleCameraUse(useId: String, outcome: String): CameraTrialUse {
        val body = getJson().encodeToString(mapOf("outcome" to outcome))
        return getJson().decodeFromString(send("POST", "/api/camera/uses/${segment(useId)}/settle", body, authenticated = true))
    }

    /**
     * The revision is captured before the request. If the generation changed while it ran, the
     * entitlement is discarded and SESSION_CHANGED is thrown.
     */
    suspend fun ixvoRioEntitlement(): IxvoRioEntitlement {
        val revision = expectedSessionVersion()
        val entitlement = get("/api/ultra-hue/entitlement", IxvoRioEntitlement.serializer())
        if (revision != client.tokenGeneration) {
            throw HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
        }
        return entitlement
    }

    suspend fun createIxvoRioPayment(idempotencyKey: String) {
        // require throws IllegalArgumentException for a blank key or one longer than 128
        // characters.
        require(idempotencyKey.isNotBlank() && idempotencyKey.length <= 128)
        val revision = expectedSessionVersion()
        val body = getJson().encodeToString(IxvoRioPaymentRequest(idempotencyKey, 1))
        // A POST to this exact path goes through authorizationHttp and is not retried by send. The
        // revision check after it reports a session change even though the payment request already
        // completed.
        send("POST", "/api/ultra-hue/payments", body)
        if (revision != client.tokenGeneration) {
            throw HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
        }
    }

    suspend fun createIxvoRioJob(
        image: ByteArray,
        sourceSHA256: String,
        width: Int,
        height: Int,
        idempotencyKey: String,
        sourceRegions: JsonObject?,
        renderContractVersion: Int,
    ): IxvoRioJob {
        // The JSON is built by hand so the image can travel as Base64 text and sourceRegions is
        // left out entirely when null. The POST is sent once, with no retry.
        val payload = buildJsonObject {
            put("idempotencyKey", idempotencyKey)
            put("sourceSHA256", sourceSHA256)
            put("image", Base64.getEncoder().encodeToString(image))
            put("width", width)
            put("height", height)
            put("renderContractVersion", renderContractVersion)
            if (sourceRegions != null) put("sourceRegions", sourceRegions)
        }
        val body = payload.toString()
        return getJson().decodeFromString<IxvoRioJobEnvelope>(
            send("POST", "/api/ultra-hue/jobs", body),
        ).job
    }

    suspend fun ixvoRioJob(jobId: String): IxvoRioJob = get("/api/ultra-hue/jobs/${segment(jobId)}", IxvoRioJobEnvelope.serializer()).job

    suspend fun cancelIxvoRioJob(jobId: String) {
        // An explicit "{}" gives the POST a JSON body instead of the empty fallback used for a
        // null body.
        send("POST", "/api/ultra-hue/jobs/${segment(jobId)}/cancel", body = "{}")
    }

    suspend fun finishIxvoRioJob(jobId: String, succeeded: Boolean, renderDigest: String? = null) {
        // renderDigest is included only when given. The outcome is one of two literal strings.
        val body = buildJsonObject {
            put("outcome", if (succeeded) "succeeded" else "failed")
            if (renderDigest != null) put("renderDigest", renderDigest)
        }.toString()
        send("POST", "/api/ultra-hue/jobs/${segment(jobId)}/complete", body)
    }

    /**
     * This bypasses send, so it has no retries and uses a blocking execute on the IO dispatcher.
     * Both 404 and 304 mean there is no avatar to show, and larger bodies hit the 8 MiB cap in
     * limited.
     */
    suspend fun avatarBytes(): ByteArray? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url("/api/me/avatar")).get()
        commonHeaders(request)
        request.header(
            "X-PelvaVan-Internal-Session",
            expectedSessionVersion().toString(),
        )
        try {
            client.newCall(request.build()).execute().use { response ->
                if (response.code == 404 || response.code == 304) return@withContext null
                if (!response.isSuccessful) throw HttpStatusException(response.code, null, "头像读取失败")
                response.body.limited()
            }
        } catch (error: IOException) {
            throw NetworkException(error.message ?: "network")
        }
    }

    suspend fun uploadAvatar(
        bytes: ByteArray,
        mimeType: String,
        fileName: String,
    ) {
        multipart("PUT", "/api/me/avatar", bytes, mimeType, fileName)
    }

    suspend fun deleteAvatar() {
        send("DELETE", "/api/me/avatar", null)
    }

    suspend fun deleteAccount(): Deletion {
        // The generation is captured before the DELETE, so only that session's token is cleared,
        // and only after the server confirms the deletion.
        val generation = client.tokenGeneration
        val body = getJson().encodeToString(MapSerializer(String.serializer(), String.serializer()), mapOf("confirm" to "DELETE"))
        val deletion = getJson().decodeFromString(Deletion.serializer(), send("DELETE", "/api/me", body))
        client.clearTokenIfGeneration(generation)
        return deletion
    }

    suspend fun presets(): List<RemotePreset> = get("/api/me/presets", PresetEnvelope.serializer()).presets

    suspend fun createPreset(request: PresetRequest): RemotePreset {
        val body = getJson().encodeToString(request)
        return getJson().decodeFromString(send("POST", "/api/me/presets", body, authenticated = true))
    }

    suspend fun updatePreset(id: String, request: PresetRequest): RemotePreset {
        val body = getJson().encodeToString(request)
        return getJson().decodeFromString(send("PATCH", "/api/me/presets/${segment(id)}", body, authenticated = true))
    }

    suspend fun deletePreset(id: String) {
        send("DELETE", "/api/me/presets/${segment(id)}", null)
    }

    /**
     * Although this is a POST, send treats this path as retryable and gives it three attempts.
     */
    suspend fun importPresets(name: String, items: List<ImportPreset>): List<RemotePreset> {
        val body = getJson().encodeToString(ImportEnvelope(name, items))
        return getJson().decodeFromString<PresetEnvelope>(send("POST", "/api/me/presets/import", body, authenticated = true)).presets
    }

    /**
     * Pages are 20 items. A negative offset is sent as 0, so offset -5 requests the first page.
     */
    suspend fun featuredHotPresets(offset: Int = 0): HotPresetPage {
        val path = "/api/hot-presets?source=official&sort=featured&scene=home&limit=20&offset=${offset.coerceAtLeast(0)}"
        val text = send("GET", path, body = null, authenticated = false, noCache = true)
        return try {
            val root = getJson().parseToJsonElement(text).jsonObject
            // Entries that fail to decode are dropped one by one instead of failing the page. A
            // missing or non-boolean hasMore counts as false.
            val presets = (root["presets"] as? JsonArray).orEmpty().mapNotNull {
                runCatching { getJson().decodeFromJsonElement(RemoteHotPreset.serializer(), it) }.getOrNull()
            }
            HotPresetPage(presets, root["hasMore"]?.jsonPrimitive?.booleanOrNull ?: false)
        } catch (_: Throwable) {
            throw InvalidResponseException()
        }
    }

    /**
     * segment also guards this query value, so only letters, digits, '-' and '_' reach the URL.
     */
    suspend fun engineProfiles(engine: String): List<RemoteEngineProfile> =
        get(
            "/api/engine/profiles?engine=${segment(engine)}",
            EngineProfileListEnvelope.serializer(),
            authenticated = false,
            noCache = true,
        ).profiles

    suspend fun engineProfileDetail(profileId: String): EngineProfileDetail =
        get(
            "/api/engine/profiles/${segment(profileId)}",
            EngineProfileDetailEnvelope.serializer(),
            authenticated = false,
            noCache = true,
        ).profile

    suspend fun lensEntries(since: String?): LensEnvelope {
        // A null or empty since asks for the full list. Otherwise the value is form-encoded,
        // because url passes the query through as already encoded.
        val path = if (since.isNullOrEmpty()) {
            "/api/lenses"
        } else {
            "/api/lenses?since=${URLEncoder.encode(since, "UTF-8")}"
        }
        return get(path, LensEnvelope.serializer(), authenticated = false, noCache = true)
    }

    suspend fun hotPreset(id: String): RemoteHotPreset = get("/api/hot-presets/${segment(id)}", HotPresetEnvelope.serializer(), authenticated = false, noCache = true).preset

    /**
     * The image is passed through AiThumbnailCleaner before upload. The intent field is sent only
     * when it is non-blank. expectedVersion makes multipart fail if the session changed since the
     * caller captured it.
     */
    suspend fun aiAnalyze(image: ByteArray, intent: String? = null, expectedVersion: Long? = null): AiSuggestion {
        val thumbnail = AiThumbnailCleaner.cleanAiThumbnail(image)
        val fields = intent?.takeIf { it.isNotBlank() }?.let { mapOf("intent" to it) }.orEmpty()
        val bytes = multipart(
            "POST",
            "/api/ai/analyze",
            thumbnail,
            "image/jpeg",
            "thumb.jpg",
            fields,
            expectedVersion,
        )
        return try {
            getJson().decodeFromString(AiSuggestion.serializer(), bytes.decodeToString())
        } catch (_: SerializationException) {
            throw InvalidResponseException()
        }
    }

    /**
     * pathOrUrl may be relative or absolute. It is resolved against baseUrl and rejected unless it
     * has the same origin. The request is marked no-auth and no-cache and runs as a blocking call
     * on the IO dispatcher.
     */
    suspend fun downloadBytes(pathOrUrl: String, maxBytes: Int = 8 * 1024 * 1024): ByteArray = withContext(Dispatchers.IO) {
        val target = client.baseUrl.resolve(pathOrUrl) ?: throw InvalidResponseException()
        if (!AuthSession.isSameOrigin(target, client.baseUrl)) throw InvalidResponseException()
        val request = Request.Builder()
            .url(target)
            .header("X-PelvaVan-Internal-NoAuth", "1")
            .header("Cache-Control", "no-cache")
            .get()
            .build()
        client.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw HttpStatusException(response.code, null, "下载资源失败")
            val source = response.body!!.source()
            // Buffering one byte beyond the limit detects oversize bodies without reading them
            // fully. With the default of 8,388,608 bytes, a body of exactly that size passes and
            // one byte more throws.
            source.request(maxBytes.toLong() + 1)
            if (source.buffer.size > maxBytes) throw InvalidResponseException()
            source.readByteArray()
        }
    }

    /**
     * Returns null when the path cannot be resolved or points to another origin, so only
     * same-origin cover URLs reach the caller.
     */
    fun hotEffectCoverUrl(path: String): String? {
        val target = client.baseUrl.resolve(path) ?: return null
        return target.takeIf { AuthSession.isSameOrigin(it, client.baseUrl) }?.toString()
    }

    suspend fun filterFavorites(): List<String> = get("/api/filters/favorites", FilterFavoritesEnvelope.serializer()).ids

    suspend fun setFilterFavorite(filterId: String, favorite: Boolean) {
        send(if (favorite) "PUT" else "DELETE", "/api/filters/favorites/${segment(filterId)}", body = null)
    }

    /**
     * If the response map has no displayName, the value that was sent is returned.
     */
    suspend fun updateDisplayName(displayName: String): String {
        val body = getJson().encodeToString(MapSerializer(String.serializer(), String.serializer()), mapOf("displayName" to displayName))
        val response = getJson().decodeFromString(MapSerializer(String.serializer(), String.serializer()), send("PATCH", "/api/me/profile", body))
        return response["displayName"] ?: displayName
    }

    /**
     * Shared by emailLogin and wechatLogin. It maps save failures the same way the
     * generation-checked logins do.
     */
    private fun acceptSession(token: String) {
        try {
            client.saveToken(token)
        } catch (_: IllegalArgumentException) {
            throw InvalidResponseException()
        } catch (_: IOException) {
            throw NetworkException("无法安全保存登录状态，请重试")
        }
    }

    private fun getJson(): Json = client.json

    /**
     * Decodes the text returned by send with the given serializer, so a malformed body surfaces as
     * a serialization error from kotlinx.serialization.
     */
    private suspend fun <T> get(
        path: String,
        serializer: KSerializer<T>,
        authenticated: Boolean = true,
        noCache: Boolean = false,
    ): T {
        return getJson().decodeFromString(serializer, send("GET", path, body = null, authenticated = authenticated, noCache = noCache))
    }

    private suspend fun postVoid(path: String) {
        send("POST", path, body = null)
    }

    /**
     * expectedVersion is read once, so every attempt carries the same revision. GET requests and
     * the preset import get 3 attempts, and everything else gets 1. A non-retryable ApiException
     * is thrown at once, and non-ApiException throwables propagate.
     */
    private suspend fun send(
        method: String,
        path: String,
        body: String?,
        authenticated: Boolean = true,
        noCache: Boolean = false,
    ): String {
        val expectedVersion = if (authenticated) expectedSessionVersion() else null
        val retryable = method == "GET" || path == "/api/me/presets/import"
        val attempts = if (retryable) 3 else 1
        var lastError: ApiException? = null
        repeat(attempts) { attempt ->
            try {
                return once(method, path, body, authenticated, expectedVersion, noCache)
            } catch (error: ApiException) {
                if (!error.isRetryable) throw error
                lastError = error
                // The backoff is 400 ms × 3^attempt with ±30 % jitter: about 280–520 ms after the
                // first failure and 840–1560 ms after the second. There is no wait after the last
                // attempt.
                if (attempt + 1 < attempts) delay((3.0.pow(attempt) * 400.0 * Random.nextDouble(0.7, 1.3)).toLong())
            }
        }
        throw lastError ?: InvalidResponseException()
    }

    /**
     * Runs on the IO dispatcher. The suspending execute does the actual network call.
     */
    private suspend fun once(method: String, path: String, body: String?, authenticated: Boolean, revision: Long?, noCache: Boolean = false): String = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url(path))
        commonHeaders(request)
        if (noCache) request.header("Cache-Control", "no-cache")
        // GET and HEAD get no body. Other methods with a null body get the shared zero-length
        // body, because OkHttp rejects a null body for POST, PUT and PATCH.
        val requestBody = body?.toRequestBody(JSON) ?: if (method == "GET" || method == "HEAD") null else EMPTY
        request.method(method, requestBody)
        // Unauthenticated calls are only marked with this header. Authenticated ones carry the
        // session header instead, since send passes a null revision for them.
        if (!authenticated) request.header("X-PelvaVan-Internal-NoAuth", "1")
        revision?.let { request.header("X-PelvaVan-Internal-Session", it.toString()) }
        execute(request.build())
    }

    private suspend fun multipart(method: String, path: String, bytes: ByteArray, mimeType: String, fileName: String, fields: Map<String, String> = emptyMap(), expectedVersion: Long? = null): ByteArray {
        val liveVersion = expectedSessionVersion()
        // A mismatch here is reported as a NetworkException, not as the 409 SESSION_CHANGED used
        // elsewhere.
        if (expectedVersion != null && expectedVersion != liveVersion) {
            throw NetworkException("登录状态已改变，请重试")
        }
        return withContext(Dispatchers.IO) {
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Extra fields go in before the file part. Multipart requests are always no-cache and
        // carry the live revision.
        fields.forEach { (key, value) -> bodyBuilder.addFormDataPart(key, value) }
        bodyBuilder.addFormDataPart("file", fileName, bytes.toRequestBody(mimeType.toMediaType()))
        val request = Request.Builder().url(url(path))
        commonHeaders(request)
        request.header("Cache-Control", "no-cache")
        request.method(method, bodyBuilder.build())
        request.header("X-PelvaVan-Internal-Session", liveVersion.toString())
        // execute returns decoded text, so this re-encodes it as UTF-8 bytes. aiAnalyze decodes
        // them back.
        execute(request.build()).encodeToByteArray()
        }
    }

    private fun commonHeaders(request: Request.Builder) {
        request.header("Accept", "application/json")
        request.header("Accept-Language", acceptLanguage())
    }

    /**
     * The exact payments path and the /api/auth/ prefix use authorizationHttp, /api/ai/ uses
     * aiHttp, and everything else goes through the session's own newCall.
     */
    private suspend fun execute(request: Request): String = suspendCancellableCoroutine { continuation ->
        val call = when (request.url.encodedPath) {
            "/api/ultra-hue/payments" -> authorizationHttp.newCall(request)
            else -> when {
                request.url.encodedPath.startsWith("/api/auth/") -> authorizationHttp.newCall(request)
                request.url.encodedPath.startsWith("/api/ai/") -> aiHttp.newCall(request)
                else -> client.newCall(request)
            }
        }
        // Cancelling the coroutine cancels the OkHttp call. The isActive checks in the callbacks
        // keep a late callback from resuming an already cancelled continuation.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (continuation.isActive) continuation.resumeWithException(NetworkException(e.message ?: "network"))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { value ->
                    val bytes = runCatching { value.body.limited() }.getOrElse { error ->
                        if (continuation.isActive) continuation.resumeWithException(error)
                        return
                    }
                    // A missing body reads as an empty string, so a successful empty reply resumes
                    // with "".
                    val text = bytes?.toString(Charsets.UTF_8).orEmpty()
                    if (value.isSuccessful) {
                        if (continuation.isActive) continuation.resume(text)
                    } else {
                        // An error body that cannot be decoded is ignored, and the status code
                        // alone builds the exception. For example, a 503 with plain text gives the
                        // message "HTTP 503".
                        val error = try {
                            getJson().decodeFromString(ServerErrorBody.serializer(), text)
                        } catch (_: Exception) {
                            null
                        }
                        // Retry-After is used only as whole seconds. A non-integer value such as
                        // an HTTP date becomes null.
                        if (continuation.isActive) continuation.resumeWithException(
                            HttpStatusException(value.code, error?.error, error?.message ?: "HTTP ${value.code}", value.header("Retry-After")?.toIntOrNull(), error?.challengeId, error?.expiresIn),
                        )
                    }
                }
            }
        })
    }

    /**
     * Only the first '?' splits the path, and both parts are set as already encoded, so callers
     * must encode values themselves. "/api/lenses?since=a%20b" gives the path /api/lenses and the
     * query since=a%20b.
     */
    private fun url(path: String): okhttp3.HttpUrl {
        val parts = path.split("?", limit = 2)
        return client.baseUrl.newBuilder().encodedPath(parts[0]).also { builder -> parts.getOrNull(1)?.let(builder::encodedQuery) }.build()
    }

    /**
     * The same 8 MiB cap and one-byte look-ahead as downloadBytes. A null body yields null instead
     * of an empty array.
     */
    private fun ResponseBody?.limited(): ByteArray? {
        if (this == null) return null
        val source = source()
        source.request(8 * 1024 * 1024L + 1)
        if (source.buffer.size > 8 * 1024 * 1024L) throw InvalidResponseException()
        return source.readByteArray()
    }

    /**
     * The value must be non-empty and use only ASCII letters, digits, '-' and '_', so it cannot
     * add path levels or a query. "abc-1" passes, while "a/b" or "" throws
     * InvalidResponseException.
     */
    private fun segment(value: String): String {
        if (value.isEmpty() || !value.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' || it == '_' }) {
            throw InvalidResponseException()
        }
        return value
    }

    @Serializable
    data class FilterFavoritesEnvelope(val ids: List<String>)

    companion object {
        /**
         * Sent as deviceLabel by the SMS and Alipay logins, and the default for the email and
         * WeChat logins.
         */
        const val DEVICE_LABEL = "PelvaVan Android"
        private val JSON = "application/json".toMediaType()
        /**
         * A shared zero-length body that once uses for body-less non-GET, non-HEAD requests.
         */
        private val EMPTY = ByteArray(0).toRequestBody()
    }
}
