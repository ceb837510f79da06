/*
 * Sends an SMS login code using the controller's session and phone together with the captcha
 * answer. It then stores the returned challenge and its absolute expiry in the controller's state
 * flow. If sending fails, it schedules a retry delay for network or invalid-response errors and
 * keeps a challenge the server reports as possibly sent. It then reports the error and fetches a
 * new captcha. The busy flag is cleared in the finally block whatever the outcome.
 */
package app.auth

import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.SmsCaptcha
import com.pelvavan.app.data.SmsChallenge
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal class SmsCodeSender(
    private val coordinator: SmsLoginController,
    private val nickname: String,
    private val captcha: SmsCaptcha,
    private val credentials: SmsLoginState,
) {
    suspend fun run() {
        try {
            // The inner try handles a failed send. The outer try catches a failure of the captcha
            // refresh that runs inside the inner catch.
            try {
                val challenge = coordinator.session.sendSmsCode(
                    nickname, coordinator.phone, captcha.captchaId, credentials.captchaAnswer,
                )
                coordinator.scheduleRetry(challenge.retryAfter)
                // Seconds are converted to an absolute deadline: expiresIn 300 at clock 1,000,000
                // gives 1,300,000. The entered code is cleared for the new challenge.
                coordinator.state.update { it.copy(
                    challenge = challenge,
                    code = "",
                    challengeExpiresAtMillis = challenge.expiresIn * 1000L + CurrentTimeClock.instance(),
                ) }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (error is ApiException.NetworkException || error is ApiException.InvalidResponseException) {
                    // With no server-provided delay, a fixed 60 seconds is used.
                    coordinator.scheduleRetry(60)
                }
                // Even when the send outcome is uncertain, the challenge is kept, but only with a
                // non-blank id and a positive expiresIn. Its retryAfter defaults to 60.
                if (error is ApiException.HttpStatusException && error.code == "SMS_SEND_UNCERTAIN") {
                    val challengeId = error.challengeId
                    val expiresIn = error.expiresIn
                    if (!challengeId.isNullOrBlank() &&
                        expiresIn != null &&
                        expiresIn > 0
                    ) {
                        coordinator.state.update {
                            it.copy(
                                challenge = SmsChallenge(
                                    challengeId = challengeId,
                                    retryAfter = error.retryAfter ?: 60,
                                    expiresIn = expiresIn,
                                ),
                                code = "",
                                challengeExpiresAtMillis = expiresIn * 1000L + CurrentTimeClock.instance(),
                            )
                        }
                    }
                }
                // onError runs even when an uncertain challenge was stored above.
                coordinator.onError(error)
                // After any send error a new captcha is fetched, and its expiry is computed the
                // same way as the challenge's.
                val freshCaptcha = coordinator.session.smsCaptcha(nickname, coordinator.phone)
                coordinator.state.update {
                    it.copy(
                        captcha = freshCaptcha,
                        captchaExpiresAtMillis = freshCaptcha.expiresIn * 1000L + CurrentTimeClock.instance(),
                    )
                }
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the ignore branch below does not swallow it.
            throw error
        } catch (error: Exception) {
            // A failed captcha refresh is ignored; the state keeps its previous captcha.
        } finally {
            // Runs after success, failure or cancellation, so the busy flag is always cleared.
            coordinator.state.update { it.copy(busy = false) }
        }
    }
}
