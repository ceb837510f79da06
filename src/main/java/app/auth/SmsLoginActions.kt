/*
 * The SMS login steps the login page calls on its controller: load a picture captcha, ask for a
 * code with the captcha answer, and check the code. Each reads one snapshot of the state, records
 * an error or sets busy, and hands the network part to a coroutine on the controller's scope, which
 * clears busy when it ends.
 */
package app.auth

import com.pelvavan.app.data.SmsCaptcha
import com.pelvavan.app.data.SmsChallenge
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A changed snapshot; every field not named keeps its value. */
fun SmsLoginState.copy(
    phoneNumber: String = this.phoneNumber,
    captcha: SmsCaptcha? = this.captcha,
    captchaAnswer: String = this.captchaAnswer,
    captchaExpiresAtMillis: Long = this.captchaExpiresAtMillis,
    challenge: SmsChallenge? = this.challenge,
    code: String = this.code,
    challengeExpiresAtMillis: Long = this.challengeExpiresAtMillis,
    retryAtMillis: Long = this.retryAtMillis,
    busy: Boolean = this.busy,
    error: SmsErrorType? = this.error,
) = SmsLoginState(phoneNumber, captcha, captchaAnswer, captchaExpiresAtMillis, challenge, code, challengeExpiresAtMillis, retryAtMillis, busy, error)

/** Drops the captcha and its answer and fetches a new one for the number. */
fun SmsLoginController.loadCaptcha() {
    if (state.value.busy) return
    val phoneNumber = currentPhone() ?: return
    state.update { it.copy(captcha = null, captchaAnswer = "", busy = true, error = null) }
    captchaSolver.launch {
        try {
            val captcha = session.smsCaptcha(phoneNumber, phone)
            state.update { it.copy(captcha = captcha, captchaExpiresAtMillis = captcha.expiresIn * 1000L + CurrentTimeClock.instance()) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
        } finally {
            state.update { it.copy(busy = false) }
        }
    }
}

/**
 * Sends the captcha answer to get a code. The wait before a resend is checked first, then that a
 * captcha is held, its five-character answer typed, and it has not expired.
 */
fun SmsLoginController.requestSms() {
    val current = state.value
    if (current.busy) return
    val phoneNumber = currentPhone() ?: return
    val now = CurrentTimeClock.instance()
    if (current.retryAtMillis > now) {
        state.update { it.copy(error = SmsErrorType.RateLimited) }
        return
    }
    val captcha = current.captcha
    if (captcha == null || current.captchaAnswer.length != 5 || now >= current.captchaExpiresAtMillis) {
        state.update { it.copy(error = SmsErrorType.CaptchaRequired) }
        return
    }
    // A captcha is good for one try, so it is dropped as the answer is sent.
    state.update { it.copy(captcha = null, captchaAnswer = "", busy = true, error = null) }
    captchaSolver.launch { SmsCodeSender(this@requestSms, phoneNumber, captcha, current).run() }
}

/** Checks the six-digit code against the challenge, unless the challenge has expired. */
fun SmsLoginController.submit() {
    val current = state.value
    if (current.busy) return
    val phoneNumber = currentPhone() ?: return
    val challenge = current.challenge
    if (challenge == null || !Regex("[0-9]{6}").matches(current.code)) {
        state.update { it.copy(error = SmsErrorType.CodeRequired) }
        return
    }
    if (CurrentTimeClock.instance() >= current.challengeExpiresAtMillis) {
        state.update { it.copy(error = SmsErrorType.CodeExpired) }
        return
    }
    state.update { it.copy(busy = true, error = null) }
    captchaSolver.launch { VerifySmsChallengeAction(this@submit, phoneNumber, challenge, current)() }
}
