/*
 * Submits the entered code for the current challenge and updates the shared login state according
 * to the outcome. Success drops the challenge and code, while failures go through recovery, and
 * busy is cleared in finally on every path.
 */
package app.auth

import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.SmsChallenge
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

/**
 * Verifies the entered SMS code against the current challenge; the busy flag is
 * always cleared afterwards.
 */
internal class VerifySmsChallengeAction(
    private val viewModel: SmsLoginController,
    private val sessionId: String,
    private val challenge: SmsChallenge,
    private val state: SmsLoginState,
) {
    suspend operator fun invoke() {
        val flow = viewModel.state
        try {
            // Completing this call without an exception counts as success, so the next line
            // discards the challenge.
            (viewModel.loginWithSms as suspend (String, String, String) -> Unit)(sessionId, challenge.challengeId, state.code)
            flow.update { it.copy(challenge = null, code = "") }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not handled as a verification failure.
            throw e
        } catch (e: Exception) {
            recoverFromVerifyFailure(e)
        } finally {
            flow.update { it.copy(busy = false) }
        }
    }

    private fun recoverFromVerifyFailure(e: Exception) {
        val flow = viewModel.state
        when {
            // After a timeout or network error the result is unknown, so the challenge is dropped
            // and VerifyUncertain is set without calling onError.
            e is ApiException.NetworkException || e is ApiException.InvalidResponseException -> {
                flow.update {
                    it.copy(
                        challenge = null,
                        code = "",
                        error = SmsErrorType.VerifyUncertain,
                    )
                }
            }
            // An expired challenge is cleared and then reported, while any other error is only
            // reported and the challenge stays.
            e is ApiException.HttpStatusException && e.code == "SMS_CHALLENGE_EXPIRED" -> {
                flow.update { it.copy(challenge = null, code = "") }
                viewModel.onError(e)
            }
            else -> { viewModel.onError(e) }
        }
    }
}
