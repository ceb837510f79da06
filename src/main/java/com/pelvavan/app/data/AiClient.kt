/*
 * Sends AI requests for camera advice, speech, transcription, crop suggestions and photo edits
 * through an authenticated HTTP client, and turns the JSON replies into clamped result objects.
 * Each public method runs on the IO dispatcher, cleans its inputs, builds a JSON or multipart body
 * and hands it to send. send checks the login token and session generation, posts the body, reads
 * a size-capped reply and maps failures to AiServiceException subtypes. objectResponse and decode
 * then parse the text into typed objects, turning any parse error into InvalidResponseException.
 * The generation captured before the call must still match after the reply arrives, so a login
 * change during a request fails it.
 */
package com.pelvavan.app.data

import app.auth3.AuthSession
import app.audio.AudioSamples
import app.common.decodeWav
import app.ixvorio.AiThumbnailCleaner.cleanAiThumbnail
import app.ixvorio.safeText
import app.ixvorio.validIdentifier
import com.pelvavan.app.data.AiServiceException.HttpStatusException
import com.pelvavan.app.data.AiServiceException.InvalidResponseException
import com.pelvavan.app.data.AiServiceException.NetworkException
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Takes tokens, base URL and Json from the AuthSession; acceptLanguage is called again for every
 * request, so a language change applies to the next call.
 */
class AiClient(
    private val client: AuthSession,
    private val acceptLanguage: () -> String,
) {
    /**
     * Shares the session client's setup but caps the whole call at 45 seconds and turns off
     * connection retries, so a failed POST is not resent silently.
     */
    private val http: OkHttpClient = client.httpClient.newBuilder().apply {
        callTimeout(45L, TimeUnit.SECONDS)
        retryOnConnectionFailure(false)
    }.build()

    /**
     * Read from the session on each access, never cached here.
     */
    private val json: Json
        get() = client.json

    /**
     * Needs an image or a non-blank scene; filterIds is used to clamp both the outgoing current
     * settings and the returned result.
     */
    suspend fun cameraAnalyze(
        jpeg: ByteArray?,
        scene: String = "",
        intent: String = "",
        current: CameraAdviceSettings? = null,
        style: String = "",
        filterIds: Set<String> = emptySet(),
        expectedSession: Long? = null,
    ): CameraAnalysisResult = withContext(Dispatchers.IO) {
        val thumbnail = jpeg?.let { cleanAiThumbnail(it) }
        val safeScene = scene.safeText(600)
        // Fails with IllegalArgumentException before any network work.
        require(jpeg != null || safeScene.isNotBlank()) { "请先分析一张相机画面" }
        // Sorted, comma-joined valid ids; an id that would push the list past 4000 chars is skipped
        val allowedFilterIds = filterIds.filter { it.validIdentifier() }.sorted()
            .fold("") { joined, id ->
                val candidate = if (joined.isNotEmpty()) "$joined,$id" else id
                // The fold keeps going after a skip, so a shorter id later in sorted order can
                // still fit; for example "a" then "b" gives "a,b".
                if (candidate.length <= 4000) candidate else joined
            }
        val body = CameraRequest(
            image = thumbnail?.let { Base64.getEncoder().encodeToString(it) },
            scene = safeScene,
            intent = intent.safeText(240),
            current = current?.clamped(filterIds),
            style = style.takeIf { it.validIdentifier() }.orEmpty(),
            filterIds = allowedFilterIds,
        ).let { json.encodeToString(CameraRequest.serializer(), it) }
            .toRequestBody(JSON)
        val raw = send("/api/ai/camera/analyze", body, expectedSession = expectedSession)
        val element = objectResponse(raw)
        // The server may nest settings under "settings" or put the same fields at the top level;
        // both shapes are accepted.
        val settings = if (element["settings"] is JsonObject) {
            decode<CameraAdviceSettings>(element.getValue("settings"))
        } else {
            // The flat shape must carry description and exposure, so a reply without them is
            // rejected rather than decoded.
            if (!element.containsKey("description") || !element.containsKey("exposure")) {
                throw InvalidResponseException()
            }
            decode<CameraAdviceSettings>(element)
        }
        // Decoded from the same top-level object; a missing scene or effect falls back to the
        // settings' description or reason.
        val response = decode<CameraResponse>(element)
        CameraAnalysisResult(
            settings,
            response.scene ?: settings.description,
            response.effect ?: settings.reason,
            response.presets,
            response.presetId,
        ).clamped(filterIds)
    }

    /**
     * The default generation is read when the call starts, so the reply is dropped if the login
     * changes before it arrives.
     */
    suspend fun cameraSpeak(
        text: String,
        expectedSession: Long = client.tokenGeneration,
    ): AudioSamples = withContext(Dispatchers.IO) {
        val safeText = text.safeText(120)
        require(safeText.isNotBlank())
        val body = CameraSpeechRequest(safeText).let { json.encodeToString(CameraSpeechRequest.serializer(), it) }
            .toRequestBody(JSON)
        // The reply holds Base64 audio, so the cap is raised to 6 MiB from the usual 512 KiB.
        val raw = send(
            path = "/api/ai/camera/speak",
            body = body,
            maxResponseBytes = 6291456L,
            expectedSession = expectedSession,
        )
        val response = decode<CameraSpeechResponse>(objectResponse(raw))
        // Longest Base64 text the audio may take
        if (response.audio.length > 5592408L) {
            throw InvalidResponseException()
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is reported like any other
            // bad reply.
            decodeWav(Base64.getDecoder().decode(response.audio))
        } catch (error: IllegalArgumentException) {
            throw InvalidResponseException()
        }
    }

    suspend fun cameraTranscribe(
        wav: ByteArray,
        expectedSession: Long = client.tokenGeneration,
    ): String = withContext(Dispatchers.IO) {
        // Only 16 kHz mono WAV with a plain 44-byte header is accepted
        require(wav.size in 46 until 640045)
        val decoded = decodeWav(wav)
        // The exact size match rules out extra chunks or trailing bytes after the data.
        require(
            decoded.sampleRate == 16000 &&
                decoded.channels == 1 &&
                wav.size == decoded.samples.size + 44
        )
        // The chunk tags must sit at the fixed offsets of the plain header layout.
        require(
            wav.copyOfRange(12, 16).decodeToString() == "fmt " &&
                wav.copyOfRange(36, 40).decodeToString() == "data"
        )
        require(decoded.samples.size <= 640000)
        val body = CameraAudioRequest(Base64.getEncoder().encodeToString(wav))
            .let { json.encodeToString(CameraAudioRequest.serializer(), it) }
            .toRequestBody(JSON)
        val raw = send("/api/ai/camera/asr", body, expectedSession = expectedSession)
        val response = decode<CameraVoiceResponse>(objectResponse(raw))
        // A reply that is blank after trimming to 160 characters counts as invalid.
        response.text.safeText(160).ifBlank { throw InvalidResponseException() }
    }

    suspend fun crop(
        jpeg: ByteArray,
        expectedSession: Long? = null,
    ): List<CropRecommendation> = withContext(Dispatchers.IO) {
        val cleaned = cleanAiThumbnail(jpeg)
        val body = ImageRequest(Base64.getEncoder().encodeToString(cleaned))
            .let { json.encodeToString(ImageRequest.serializer(), it) }
            .toRequestBody(JSON)
        val raw = send("/api/ai/crop/recommend", body, expectedSession = expectedSession)
        val element = objectResponse(raw)
        val response = decode<CropResponse>(element)
        // Keeps at most three suggestions and clamps each by its position; duplicates by id are
        // removed after clamping, and an empty list is rejected.
        response.recommendations
            .take(3)
            .mapIndexed { index, recommendation -> recommendation.clamped(index) }
            .distinctBy { it.id }
            .ifEmpty { throw InvalidResponseException() }
    }

    suspend fun edit(
        jpeg: ByteArray,
        instruction: String,
        current: PhotoAdjustments,
        expectedSession: Long? = null,
    ): AiEditSuggestion = withContext(Dispatchers.IO) {
        val cleaned = cleanAiThumbnail(jpeg)
        val safeInstruction = instruction.safeText(240)
        require(safeInstruction.isNotBlank()) { "请描述希望怎样调整照片" }
        // A non-finite strength becomes 1, and others are limited to 0..2; NaN gives 1 and 3.5
        // gives 2.
        val currentJson = EditCurrent(
            filterId = current.filterId.take(100),
            strength = current.strength.takeIf { it.isFinite() }?.coerceIn(0f, 2f) ?: 1f,
            basic = current.basic.clamped(),
            texture = current.texture.clamped(),
        ).let { json.encodeToString(EditCurrent.serializer(), it) }
        // The image, instruction and current-settings JSON go as three multipart form fields.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", "thumb.jpg", cleaned.toRequestBody(JPEG))
            .addFormDataPart("instruction", safeInstruction)
            .addFormDataPart("current", currentJson)
            .build()
        val raw = send("/api/ai/edit", body, expectedSession = expectedSession)
        val element = objectResponse(raw)
        // Both groups must be present as objects before decoding, so partial replies are rejected.
        if (element["basic"] !is JsonObject || element["texture"] !is JsonObject) {
            throw InvalidResponseException()
        }
        decode<AiEditSuggestion>(element).clamped()
    }

    /**
     * Reified so the serializer for T is resolved inline at each call site.
     */
    private inline fun <reified T> decode(element: JsonElement): T = try {
        json.decodeFromJsonElement<T>(element)
    } catch (error: SerializationException) {
        throw InvalidResponseException()
    }

    @Throws(InvalidResponseException::class)
    private fun objectResponse(raw: String): JsonObject = try {
        // Valid JSON that is not an object, such as an array, is rejected too.
        json.parseToJsonElement(raw) as? JsonObject ?: throw InvalidResponseException()
    } catch (error: SerializationException) {
        throw InvalidResponseException()
    }

    @Throws(
        HttpStatusException::class,
        NetworkException::class,
    )
    /**
     * Returns the reply body as text, or throws HttpStatusException, NetworkException or
     * InvalidResponseException through the continuation.
     */
    private suspend fun send(
        path: String,
        body: RequestBody,
        maxResponseBytes: Long = MAX_RESPONSE_BYTES,
        expectedSession: Long? = null,
    ): String {
        // Loads the stored token first; with none, the call fails as 401 without touching the
        // network.
        client.loadToken()
        if (client.cachedToken == null) {
            throw HttpStatusException(HttpURLConnection.HTTP_UNAUTHORIZED, "UNAUTHENTICATED", "请先登录后使用 AI", null, null, null)
        }
        // Uses the caller's generation if given, else the current one, and sends it in a header.
        val revision = expectedSession ?: client.tokenGeneration
        if (client.tokenGeneration != revision) {
            throw NetworkException("登录状态已改变，请重试", null)
        }
        // Replaces the base URL's path and clears any query or fragment it carried.
        val url = client.baseUrl.newBuilder().encodedPath(path).query(null).fragment(null).build()
        val request = Request.Builder()
            .url(url)
            .method("POST", body)
            .header("Accept", "application/json")
            .header("Accept-Language", acceptLanguage())
            .header("X-PelvaVan-Internal-Session", revision.toString())
            .build()
        return suspendCancellableCoroutine { continuation ->
            val call = http.newCall(request)
            // Cancelling the coroutine cancels the HTTP call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The isActive check stops a resume after cancellation.
                    if (continuation.isActive) continuation.resumeWithException(NetworkException("连接失败，请稍后重试", e))
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val value = response.use {
                            val source = response.body!!.source()
                            // Buffers at most one byte past the cap; with the default 524288, a
                            // 524289-byte buffer means an oversized reply.
                            source.request(maxResponseBytes + 1L)
                            if (source.buffer.size > maxResponseBytes) throw InvalidResponseException()
                            val text = source.readUtf8()
                            if (!response.isSuccessful) {
                                // The error code is read from a JSON error body if possible; a
                                // parse failure leaves it null.
                                val serverCode = runCatching {
                                    decode<AiServerError>(objectResponse(text))
                                }.getOrNull()?.error
                                throw HttpStatusException(
                                    response.code,
                                    serverCode?.safeText(100),
                                    response.code.serverMessage(),
                                    null, null, null,
                                )
                            }
                            // Rechecked after the reply, so a login change while the call was
                            // running discards the result.
                            if (client.tokenGeneration != revision) throw NetworkException("登录状态已改变，请重试", null)
                            text
                        }
                        if (continuation.isActive) continuation.resume(value)
                    } catch (error: Exception) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(
                                if (error is IOException) NetworkException("连接中断，请稍后重试", error) else error,
                            )
                        }
                    }
                }
            })
        }
    }

    companion object {
        /**
         * 512 KiB cap on reply bodies unless a caller passes a larger one.
         */
        private const val MAX_RESPONSE_BYTES = 524288L
        private val JSON = "application/json".toMediaType()
        private val JPEG = "image/jpeg".toMediaType()

        /**
         * Maps an HTTP status to a user-facing message; 429 is a literal because HttpURLConnection
         * has no constant for it, and unknown codes get a generic message.
         */
        fun Int.serverMessage(): String = when (this) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> "登录已失效，请重新登录"
            HttpURLConnection.HTTP_PAYMENT_REQUIRED -> "当前 AI 额度不足，请查看会员权益"
            429 -> "请求较多，请稍后再试"
            HttpURLConnection.HTTP_NOT_IMPLEMENTED -> "服务端暂未启用这项 AI 功能"
            else -> "AI 暂时不可用，请稍后重试"
        }
    }
}
