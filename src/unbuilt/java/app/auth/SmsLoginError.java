/*
 * Fourteen error kinds covering phone input, captcha, code checks, rate and provider limits,
 * uncertain or pending send and verify outcomes, and network failure.
 */
package app.auth;

public enum SmsLoginError {
    InvalidPhone,
    CaptchaRequired,
    CaptchaFailed,
    CodeRequired,
    CodeInvalid,
    CodeExpired,
    RateLimited,
    ProviderLimit,
    ProviderUnavailable,
    Unavailable,
    SendUncertain,
    SendPending,
    VerifyUncertain,
    Network
}
