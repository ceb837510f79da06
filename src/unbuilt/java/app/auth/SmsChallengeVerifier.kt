/*
 * Submits the entered SMS code through the controller and folds the outcome into the shared state
 * flow. Success clears the challenge and code, and network or malformed-response failures clear
 * them and set an uncertain-verification error. An expired challenge clears them and reports the
 * error, while other failures are only reported.
 */
package app.auth

import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.SmsChallenge
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

class SmsChallengeVerifier(
  private val viewModel: SmsLoginController,
  private val phoneNumber: String,
  private val challenge: SmsChallenge,
  private val initialState: SmsLoginState,
) {
  suspend fun submit() {
    try {
      viewModel.verifySmsChallenge(phoneNumber, challenge.challengeId, initialState.phoneCode)
      viewModel.state.update {
        it.copy(phoneChallenge = null, phoneCode = "")
      }
    } catch (err: CancellationException) {
      // Rethrown so coroutine cancellation isn't swallowed by the generic catch below.
      throw err
    } catch (err: Exception) {
      when {
        err is ApiException.NetworkException || err is ApiException.InvalidResponseException -> {
          viewModel.state.update {
            it.copy(
              phoneChallenge = null,
              phoneCode = "",
              phoneError = SmsLoginError.VerifyUncertain,
            )
          }
        }
        err is ApiException.HttpStatusException && err.code == "SMS_CHALLENGE_EXPIRED" -> {
          viewModel.state.update {
            it.copy(
              phoneChallenge = null,
              phoneCode = "",
            )
          }
          viewModel.onError(err)
        }
        else -> {
          viewModel.onError(err)
        }
      }
    } finally {
      // Runs on success, failure and cancellation alike, so the busy flag always resets.
      viewModel.state.update {
        it.copy(phoneBusy = false)
      }
    }
  }
}
