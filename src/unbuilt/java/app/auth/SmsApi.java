package app.auth;

import app.async.SuspendCallback;

/**
 * Both calls return Object and finish through the trailing continuation.
 */
public interface SmsApi {
    Object sendSmsCode(String phone, String captchaVerifyParam, String password, String verify, SuspendCallback cont);

    Object smsCaptcha(String phone, String verify, SuspendCallback cont);
}
