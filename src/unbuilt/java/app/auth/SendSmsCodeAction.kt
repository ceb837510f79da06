/*
 * Requests an SMS code for the solved captcha and writes the outcome into the shared login state
 * flow. On success it stores the challenge, an emptied code and its expiry deadline, and schedules
 * the resend countdown. On failure the recovery path may keep a challenge the server could still
 * have sent, reports the error and then quietly fetches a new captcha. Every path ends with busy
 * cleared in the finally block.
 */
package app.auth

import com.pelvavan.app.data.AiServiceException
import com.pelvavan.app.data.SmsCaptcha
import com.pelvavan.app.data.SmsChallenge
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

/**
 * Requests an SMS code for the solved captcha. On failure the error is reported
 * and a fresh captcha is fetched; the busy flag is always cleared afterwards.
 */
internal class SendSmsCodeAction(
    private val viewModel: SmsLoginController,
    private val sessionId: String,
    private val captcha: SmsCaptcha,
    private val state: SmsLoginState,
) {
    suspend operator fun invoke() {
        val flow = viewModel.state
        try {
            val challenge = viewModel.session.sendSmsCode(
                sessionId = sessionId,
                phone = viewModel.phone,
                captchaId = captcha.captchaId,
                captchaCode = state.captchaAnswer,
            )
            // The resend wait comes from the challenge's own retryAfter and is scheduled before
            // the state is updated.
            viewModel.scheduleRetry(challenge.retryAfter)
            // The 1000L factor turns expiresIn into the millisecond deadline in Long arithmetic,
            // so large values cannot overflow Int; with expiresIn 300 the deadline is now plus
            // 300000.
            flow.update {
                it.copy(
                    challenge = challenge,
                    code = "",
                    challengeExpiresAtMillis = Clock.now() + challenge.expiresIn * 1000L,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so the coroutine still cancels
            // instead of being treated as a send failure; finally still clears busy.
            throw e
        } catch (e: Exception) {
            recoverFromSendFailure(e)
        } finally {
            flow.update { it.copy(busy = false) }
        }
    }

    private suspend fun recoverFromSendFailure(e: Exception) {
        val flow = viewModel.state
        // Only timeouts and network errors get a fixed 60 wait here, and other failures schedule
        // none.
        if (e is AiServiceException.Timeout || e is AiServiceException.Network) {
            viewModel.scheduleRetry(60)
        }

        // The server may have sent the SMS anyway; keep its challenge so the user can still enter the code.
        if (e is AiServiceException.Api && e.code == "SMS_SEND_UNCERTAIN") {
            val challengeId = e.challengeId
            val expiresIn = e.expiresIn
            // The challenge is rebuilt only with a non-blank id and a positive expiresIn, and
            // retryAfter falls back to 60 when absent.
            if (challengeId != null && challengeId.isNotBlank() && expiresIn != null && expiresIn > 0) {
                flow.update {
                    it.copy(
                        challenge = SmsChallenge(
                            challengeId = challengeId,
                            retryAfter = e.retryAfter ?: 60,
                            expiresIn = expiresIn,
                        ),
                        code = "",
                        challengeExpiresAtMillis = Clock.now() + expiresIn * 1000L,
                    )
                }
            }
        }

        // The error is reported even when an uncertain challenge was kept, and before the captcha
        // refresh starts.
        viewModel.onError(e)
        try {
            val refreshed = viewModel.session.smsCaptcha(sessionId = sessionId, phone = viewModel.phone)
            flow.update {
                it.copy(
                    captcha = refreshed,
                    captchaExpiresAtMillis = Clock.now() + refreshed.expiresIn * 1000L,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation during the refresh also propagates, while other refresh errors leave
            // the old captcha in place.
            throw e
        } catch (_: Exception) {
            // keep current captcha if silent refresh fails
        }
    }
}
