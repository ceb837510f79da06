/*
 * The HTTP client of the app's server: holds the server's address, the OkHttp client every request
 * goes through, and the signed-in session token kept in SessionStore. The address is read from the
 * system property pelvavan.server.url when the client is built (default http://localhost:8765).
 * Requests mark themselves with internal headers, which the client turns into the real ones before
 * they leave: X-PelvaVan-Internal-NoAuth sends no token, X-PelvaVan-Internal-Session binds the
 * request to a session generation (a request of an older generation is not sent), and
 * X-PelvaVan-Internal-NoSessionClear keeps a 401 from clearing the session, which any other
 * signed-in 401 does.
 */
package app.auth3

import app.session.SessionStore
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.security.MessageDigest

class AuthSession(private val store: SessionStore) {
    @JvmField
    val baseUrl: HttpUrl = System.getProperty("pelvavan.server.url", "http://localhost:8765").toHttpUrl()

    val json: Json = Json { ignoreUnknownKeys = true }

    /** Bumped on every save and clear, so a request or login can tell that the session changed. */
    @Volatile var tokenGeneration: Long = 0L
        private set

    /** The token in memory; loadToken fills it from the store once. */
    @Volatile var cachedToken: String? = null
        private set

    private var loaded = false

    val httpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(Interceptor { chain -> intercept(chain) }).build()

    fun newCall(request: Request): Call = httpClient.newCall(request)

    @Synchronized
    fun loadToken(): String? {
        if (!loaded) {
            cachedToken = store.read()
            loaded = true
        }
        return cachedToken
    }

    fun bearerToken(): String? = loadToken()

    /** A digest of the current token, empty when signed out; names the session without the token. */
    fun tokenHash(): String {
        val token = loadToken() ?: return ""
        return MessageDigest.getInstance("SHA-256").digest(token.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    /** Names the signed-in owner of local work (the digest of the session token); null when signed out. */
    val ownerId: String? get() = tokenHash().ifEmpty { null }

    /** Throws IllegalArgumentException for a blank token and IOException when the store can't keep it. */
    @Synchronized
    fun saveToken(token: String) {
        require(token.isNotBlank())
        if (!store.write(token)) throw IOException("session not stored")
        cachedToken = token
        loaded = true
        tokenGeneration++
    }

    @Synchronized
    fun saveTokenIfGeneration(generation: Long, token: String): Boolean {
        if (generation != tokenGeneration) return false
        saveToken(token)
        return true
    }

    @Synchronized
    fun clearTokenIfGeneration(generation: Long): Boolean {
        if (generation != tokenGeneration) return false
        store.clear()
        cachedToken = null
        loaded = true
        tokenGeneration++
        return true
    }

    private fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val noAuth = original.header("X-PelvaVan-Internal-NoAuth") != null
        val noClear = original.header("X-PelvaVan-Internal-NoSessionClear") != null
        val boundGeneration = original.header("X-PelvaVan-Internal-Session")?.toLongOrNull()
        val builder = original.newBuilder()
            .removeHeader("X-PelvaVan-Internal-NoAuth")
            .removeHeader("X-PelvaVan-Internal-NoSessionClear")
            .removeHeader("X-PelvaVan-Internal-Session")
        var token: String? = null
        var generation = 0L
        if (!noAuth) {
            synchronized(this) {
                token = loadToken()
                generation = tokenGeneration
            }
            if (boundGeneration != null && boundGeneration != generation) throw IOException("session changed")
            token?.let { builder.header("Authorization", "Bearer $it") }
        }
        val response = chain.proceed(builder.build())
        if (response.code == 401 && token != null && !noClear) clearTokenIfGeneration(generation)
        return response
    }

    companion object {
        fun isSameOrigin(first: HttpUrl, second: HttpUrl): Boolean =
            first.scheme == second.scheme && first.host == second.host && first.port == second.port
    }
}
