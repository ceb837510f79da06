/*
 * Runs a PKCE-based Alipay login in three steps: it prepares an authorization on the server,
 * checks its expiry, state and payload, then passes the auth info to a launcher the caller
 * supplies and exchanges the returned code. A mutex in the companion object admits one login at a
 * time, and a concurrent call returns LoginPending instead of waiting. The session version is read
 * at the start and checked again before and after the external step, so a session change in
 * between aborts the flow. Cancellation is rethrown, and every other error becomes a
 * FailedLoginStatus code.
 */
package app.auth

import app.alipay.FriendlyErrorMapper
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.PelvaVanApi
import java.time.Instant
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.coroutineContext

internal class AlipayLoginFlow(
    private val api: PelvaVanApi,
) {
    private val clock: () -> Long = { System.currentTimeMillis() }

    suspend fun loginWithAlipay(startAuthorization: suspend (String) -> Map<String, String>): LoginStatus {
        // tryLock does not suspend. Returning before the try block means the finally block never
        // unlocks a mutex this call did not acquire.
        if (!guard.tryLock()) return LoginPending
        return try {
            // The epoch is captured before any network call. It is compared after the prepare call
            // and after the launcher returns, and it is also passed to completeAlipayLogin.
            val authEpoch = api.sessionVersion()
            val pkce = PkceChallengeFactory.create()
            val authorization = api.prepareAlipayLogin(pkce.challenge)
            if (authEpoch != api.sessionVersion()) {
                throw ApiException.HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
            }
            // An unparsable expiry is treated like an invalid one.
            val prepareExpiresAt = runCatching {
                Instant.parse(authorization.expiresAt).toEpochMilli()
            }.getOrNull()
            // The expiry must lie in the future and at most ten minutes ahead. For example, at
            // clock 1,000,000 the accepted range is 1,000,001 through 1,600,000.
            if (prepareExpiresAt == null ||
                prepareExpiresAt <= clock() ||
                prepareExpiresAt > clock() + 10 * 60 * 1000L
            ) {
                return FailedLoginStatus("INVALID_AUTH_STATE")
            }
            val callbackState = authorization.state
            // The state must be 16 to 256 letters, digits, underscores or hyphens. The authInfo
            // must be non-blank and at most 65536 characters.
            if (!Pattern.compile("[A-Za-z0-9_-]{16,256}").matcher(callbackState).matches() ||
                authorization.authInfo.isBlank() ||
                authorization.authInfo.length > 65536
            ) {
                return FailedLoginStatus("INVALID_AUTH_STATE")
            }

            // Checking cancellation on both sides of the launcher prevents starting it, or
            // completing the login, for a call that was already cancelled.
            coroutineContext.ensureActive()
            val callback = startAuthorization(authorization.authInfo)
            val result = FriendlyErrorMapper.authorizationResult(callback)
            coroutineContext.ensureActive()
            if (authEpoch != api.sessionVersion()) {
                throw ApiException.HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
            }
            // The expiry is checked again because the user may have stayed in the launcher past
            // the prepared deadline.
            if (clock() >= prepareExpiresAt) return FailedLoginStatus("INVALID_AUTH_STATE")
            // Any result that is neither a FailedResult nor a CodeResult is reported as
            // LoginCancelled.
            when (result) {
                is FailedResult -> FailedLoginStatus(result.code)
                is CodeResult -> {
                    api.completeAlipayLogin(result.code, callbackState, pkce.verifier, authEpoch)
                    LoginSuccess
                }
                else -> LoginCancelled
            }
        } catch (error: CancellationException) {
            // This catch comes before the generic Exception catch, so cancellation is not turned
            // into OAUTH_FAILED.
            throw error
        } catch (error: ApiException) {
            FailedLoginStatus(
                when {
                    error is ApiException.NetworkException -> "NETWORK"
                    error is ApiException.HttpStatusException && error.status == 429 -> "RATE_LIMITED"
                    error is ApiException.HttpStatusException &&
                        error.code in listOf("OAUTH_DISABLED", "INVALID_AUTH_STATE", "SESSION_CHANGED") ->
                        error.code ?: "OAUTH_FAILED"
                    else -> "OAUTH_FAILED"
                },
            )
        } catch (error: Exception) {
            FailedLoginStatus("OAUTH_FAILED")
        } finally {
            guard.unlock()
        }
    }

    private companion object {
        // Shared by all instances so only one Alipay login runs at a time.
        val guard = Mutex()
    }
}
