/*
 * SMS login calls: smsCaptcha gets a captcha for a number and device; sendSmsCode passes its id
 * and answer to get a challenge.
 */
package app.auth

import com.pelvavan.app.data.SmsCaptcha
import com.pelvavan.app.data.SmsChallenge

/**
 * Both calls are suspend functions.
 */
interface SmsApi {
    suspend fun sendSmsCode(phoneNumber: String, deviceId: String, captchaId: String, captchaAnswer: String): SmsChallenge

    suspend fun smsCaptcha(phoneNumber: String, deviceId: String): SmsCaptcha
}
