/*
 * Checks how the SMS login controller turns the backend server's answers into its state. The cases
 * are phone validation, captcha required and failed, the resend wait and its local refusal, code
 * length, wrong and expired codes, and a send whose outcome is unknown. Each test builds a
 * controller on runBlocking's scope, edits its state through type as input would, calls an action
 * and then waits with settle while busy is set. Right captcha answers and SMS codes are read back
 * from the server. Wrong ones are made by raising each digit by one, with 9 becoming 0, so 4719
 * gives 5820.
 */
package app.auth

import app.auth3.AuthSession
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.SmsCaptcha
import com.pelvavan.app.data.SmsChallenge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer
import kotlin.coroutines.Continuation

@RunWith(RobolectricTestRunner::class)
class SmsLoginRulesTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = BackendStandIn.start()
        }

        @JvmStatic @AfterClass
        fun stopStandIns() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication

    @Suppress("UNCHECKED_CAST")
    private fun CoroutineScope.controller(api: SmsApi = app.api, savedRetryAt: MutableList<Long> = mutableListOf()): SmsLoginController {
        val client: AuthSession = app.client
        val login: suspend (String, String, String) -> Unit = { phone, challengeId, code ->
            app.api.smsLogin(phone, "device-1", challengeId, code, client.tokenGeneration)
        }
        return SmsLoginController(api, "device-1", this, { 0L }, { at: Long -> savedRetryAt += at },
            login as Function4<String, String, String, Continuation<Unit>, Any?>)
    }

    /**
     * The do-while delays at least once before it first reads busy, then keeps polling every 10 ms
     * until busy is false.
     */
    private suspend fun SmsLoginController.settle() {
        do delay(10) while (state.value.busy)
    }

    /**
     * Rewrites the state directly, bypassing every controller action.
     */
    private fun SmsLoginController.type(change: SmsLoginState.() -> SmsLoginState) = state.update { it.change() }

    @Test
    fun captchaAndCodeErrorsFollowTheServersAnswers() = runBlocking {
        val saved = mutableListOf<Long>()
        val sms = controller(savedRetryAt = saved)
        sms.type { copy(phoneNumber = "12345") }
        sms.loadCaptcha()
        // 12345 is rejected as InvalidPhone with no settle before the assertion, so the check
        // happens before any request.
        assertEquals(SmsErrorType.InvalidPhone, sms.state.value.error)

        sms.type { copy(phoneNumber = "138 0013 8001", error = null) }
        // Asking for an SMS before a captcha is loaded and answered gives CaptchaRequired, again
        // without waiting.
        sms.requestSms()
        assertEquals(SmsErrorType.CaptchaRequired, sms.state.value.error)
        sms.loadCaptcha()
        sms.settle()
        val first = sms.state.value.captcha!!
        // A wrong answer uses the captcha up: CaptchaFailed, and a new captcha is fetched.
        val wrong = server.captchaAnswer(first.captchaId).map { if (it == '9') '0' else it + 1 }.joinToString("")
        sms.type { copy(captchaAnswer = wrong) }
        sms.requestSms()
        sms.settle()
        assertEquals(SmsErrorType.CaptchaFailed, sms.state.value.error)
        val second = sms.state.value.captcha!!
        assertNotEquals(first.captchaId, second.captchaId)
        assertNull(sms.state.value.challenge)

        sms.type { copy(captchaAnswer = server.captchaAnswer(second.captchaId)) }
        sms.requestSms()
        sms.settle()
        val challenge = sms.state.value.challenge!!
        assertNull(sms.state.value.error)
        // The resend wait is kept and saved; asking again before it ends is refused locally.
        assertTrue(sms.state.value.retryAtMillis > System.currentTimeMillis() + 50_000)
        assertEquals(sms.state.value.retryAtMillis, saved.last())
        sms.loadCaptcha()
        sms.settle()
        sms.type { copy(captchaAnswer = server.captchaAnswer(captcha!!.captchaId)) }
        sms.requestSms()
        // RateLimited is read without settle because the refusal happens before any request.
        assertEquals(SmsErrorType.RateLimited, sms.state.value.error)

        // The server stores the number as +8613800138001; the typed 138 0013 8001 maps to that
        // form.
        val code = server.lastSmsCode("+8613800138001")
        sms.type { copy(code = "12345") }
        sms.submit()
        // 12345 has only five digits and is refused as CodeRequired without a request.
        assertEquals(SmsErrorType.CodeRequired, sms.state.value.error)
        val wrongCode = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
        sms.type { copy(code = wrongCode) }
        sms.submit()
        sms.settle()
        assertEquals(SmsErrorType.CodeInvalid, sms.state.value.error)
        // A wrong code keeps the same challenge for another try and opens no session.
        assertEquals(challenge, sms.state.value.challenge)
        assertFalse(app.api.hasSession())

        sms.type { copy(code = code) }
        sms.submit()
        sms.settle()
        assertNull(sms.state.value.error)
        assertNull(sms.state.value.challenge)
        assertTrue(app.api.hasSession())
        // me() confirms that the session belongs to the number in its +86 form.
        assertEquals("+8613800138001", app.api.me().phoneNumber)
    }

    @Test
    fun anExpiredChallengeIsDroppedAndAnUncertainSendKeepsTheChallengeItNames() = runBlocking {
        val sms = controller()
        sms.type { copy(phoneNumber = "13800138002") }
        sms.loadCaptcha()
        sms.settle()
        sms.type { copy(captchaAnswer = server.captchaAnswer(captcha!!.captchaId)) }
        sms.requestSms()
        sms.settle()
        // Five wrong codes end the challenge on the server: SMS_CHALLENGE_EXPIRED drops it here.
        repeat(5) {
            sms.type { copy(code = "000000", error = null) }
            sms.submit()
            sms.settle()
        }
        // error is cleared before each try, so this is the fifth answer; the four before it leave
        // the challenge in place.
        assertEquals(SmsErrorType.CodeExpired, sms.state.value.error)
        assertNull(sms.state.value.challenge)

        // The server may have sent the code: the challenge in its error is kept, with its lifetime.
        val uncertain = object : SmsApi {
            // Captcha c2 lets loadCaptcha succeed without the server.
            override suspend fun smsCaptcha(phoneNumber: String, deviceId: String) = SmsCaptcha("c2", "", 120)
            // Every send fails with 503 SMS_SEND_UNCERTAIN naming challenge ch-1 and 300. The
            // assertions below show it kept as SmsChallenge("ch-1", 60, 300), with an expiry more
            // than 290 s ahead.
            override suspend fun sendSmsCode(phoneNumber: String, deviceId: String, captchaId: String, captchaAnswer: String): SmsChallenge =
                throw ApiException.HttpStatusException(503, "SMS_SEND_UNCERTAIN", "unknown", null, "ch-1", 300)
        }
        val saved = mutableListOf<Long>()
        val other = controller(uncertain, saved)
        other.type { copy(phoneNumber = "13800138003") }
        other.loadCaptcha()
        other.settle()
        // Any answer serves here, since the send fails whatever it is.
        other.type { copy(captchaAnswer = "12345") }
        other.requestSms()
        other.settle()
        assertEquals(SmsErrorType.SendUncertain, other.state.value.error)
        assertEquals(SmsChallenge("ch-1", 60, 300), other.state.value.challenge)
        assertTrue(other.state.value.challengeExpiresAtMillis > System.currentTimeMillis() + 290_000)
        // The captcha is still present after the uncertain send.
        assertNotNull(other.state.value.captcha)
    }
}
