/*
 * Runs one sign-in through an external authorization step. It asks PelvaVanApi to prepare a login
 * for the current session, checks the returned expiry, state and auth info, passes the auth info
 * to the caller's launchAuth, and completes the login with the granted code. A session version
 * taken at the start is compared after each slow step, and every outcome is mapped to a
 * LoginResult.
 */
package app.auth

import app.camera.parseAlipayAuthResult
import com.pelvavan.app.data.AlipayLoginPreparation
import com.pelvavan.app.data.AiServiceException
import com.pelvavan.app.data.PelvaVanApi
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex

internal class AlipayLogin(
    private val api: PelvaVanApi
) {
    private val clock: () -> Long = { System.currentTimeMillis() }

    suspend fun login(
        launchAuth: suspend (String) -> Map<String, String>
    ): LoginResult {
        // Only one login flow may run at a time
        if (!mutex.tryLock()) return BusyResult
        // This snapshot is compared after the prepare call and after launchAuth returns, and is
        // also passed to completeAlipayLogin, so a session that changed in between ends as
        // SESSION_CHANGED.
        val version = api.sessionVersion()
        return try {
            val session = LoginUtils.currentSession()
            val prepared: AlipayLoginPreparation = api.prepareAlipayLogin(session.user)
            if (version != api.sessionVersion()) {
                throw AiServiceException.HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
            }
            val expiresAt = runCatching { Instant.parse(prepared.expiresAt).toEpochMilli() }.getOrNull()
            // The expiry must parse as an ISO-8601 instant and be in the future but at most ten
            // minutes ahead; with clock() at 1,000,000 ms, only values above 1,000,000 and up to
            // 1,600,000 pass.
            if (expiresAt == null || expiresAt <= clock() || expiresAt > (clock() + 10 * 60_000L)) return FailedResult("INVALID_AUTH_STATE")
            // State must be 16 to 256 letters, digits, underscores or hyphens; authInfo must be
            // non-blank and at most 65,536 characters.
            if (
                !prepared.state.matches(Regex("[A-Za-z0-9_-]{16,256}")) ||
                prepared.authInfo.isBlank() ||
                prepared.authInfo.length > 64 * 1024
            ) return FailedResult("INVALID_AUTH_STATE")
            // Cancellation is checked on both sides of the external step, so a cancelled caller
            // never reaches the completion call.
            coroutineContext.ensureActive()
            val result = parseAlipayAuthResult(launchAuth(prepared.authInfo))
            coroutineContext.ensureActive()
            if (version != api.sessionVersion()) {
                throw AiServiceException.HttpStatusException(409, "SESSION_CHANGED", "登录状态已改变")
            }
            // Expiry is checked again because the user may outlast the remaining window inside
            // launchAuth.
            if (clock() < expiresAt) {
                when (result) {
                    AlipayAuthCancelled -> CancelledResult
                    is AlipayAuthError -> FailedResult(result.code)
                    is AlipayAuthGranted -> {
                        api.completeAlipayLogin(result.authCode, prepared.state, session.verifier, version)
                        SuccessResult
                    }
                }
            } else {
                FailedResult("INVALID_AUTH_STATE")
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: AiServiceException) {
            FailedResult(
                when (exception) {
                    is AiServiceException.NetworkException -> "NETWORK"
                    is AiServiceException.HttpStatusException -> when {
                        exception.status == 429 -> "RATE_LIMITED"
                        // Status 429 takes precedence; after it, only these three server codes
                        // pass through, and every other HTTP failure becomes OAUTH_FAILED.
                        exception.code in listOf("OAUTH_DISABLED", "INVALID_AUTH_STATE", "SESSION_CHANGED") ->
                            exception.code ?: "OAUTH_FAILED"
                        else -> "OAUTH_FAILED"
                    }
                    else -> "OAUTH_FAILED"
                }
            )
        } catch (exception: Throwable) {
            if (exception is OutOfMemoryError) {
                System.gc()
            }
            FailedResult("OAUTH_FAILED")
        } finally {
            // Reached on every exit from the try; BusyResult returns before the try, so it never
            // unlocks a lock it did not take.
            mutex.unlock()
        }
    }

    /**
     * The mutex lives in the companion, so all instances share it and a second concurrent login
     * gets BusyResult at once.
     */
    private companion object {
        val mutex = Mutex()
    }
}
