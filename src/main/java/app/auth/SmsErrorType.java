/*
 * Failure kinds for SMS login, stored in SmsLoginState.error, where null means no error.
 */
package app.auth;

public enum SmsErrorType {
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
