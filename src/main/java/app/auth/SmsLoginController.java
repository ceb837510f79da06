/*
 * Drives SMS login state held in a UiStateFlow of immutable SmsLoginState values. Every change
 * reads the current value, builds a copy with a field mask and retries compareAndSet until it
 * succeeds, so an update from a concurrent writer is not lost. scheduleRetry pushes the retry time
 * forward and reports it to clock. onError maps an exception to an SmsErrorType, scheduling a
 * retry first for rate limits. currentPhone normalizes the stored number and records InvalidPhone
 * when that fails.
 */
package app.auth;

import app.util.PhoneNumbers;
import com.pelvavan.app.data.ApiException;
import com.pelvavan.app.data.SmsCaptcha;
import com.pelvavan.app.data.SmsChallenge;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SmsLoginController {
    public final SmsApi session;

    public final String phone;

    public final CoroutineScope captchaSolver;

    public final MutableStateFlow<SmsLoginState> state;
    public final Function1 clock;
    public final Function4 loginWithSms;

    public SmsLoginController(SmsApi session, String phone, CoroutineScope captchaSolver, Function0 currentTime, Function1 clock, Function4 loginWithSms) {
        super();
        this.session = session;
        this.phone = phone;
        this.captchaSolver = captchaSolver;
        this.clock = clock;
        this.loginWithSms = loginWithSms;
        // Mask 895 leaves bit 128 clear, so the value from currentTime becomes retryAtMillis and
        // all other fields take their empty defaults.
        this.state = StateFlowKt.MutableStateFlow(new SmsLoginState(((Number) currentTime.invoke()).longValue(), 895));
    }

    public final void scheduleRetry(int retryAfterSeconds) {
        MutableStateFlow<SmsLoginState> s = this.state;
        if (retryAfterSeconds < 1) {
            // Values below one second are raised to one, so 0 or -5 still push the retry forward.
            retryAfterSeconds = 1;
        }

        // This never moves the retry earlier: with retryAtMillis 10000, the clock giving 5000 and a
        // 3-second delay, max(10000, 8000) keeps 10000.
        long retryAt = Math.max(((SmsLoginState) s.getValue()).retryAtMillis, (long) retryAfterSeconds * 1000L + CurrentTimeClock.instance.invoke());
        this.clock.invoke(retryAt);

        Object value;
        SmsLoginState current;
        // Mask 895 keeps every field except retryAtMillis, which takes retryAt.
        do {
            value = s.getValue();
            current = (SmsLoginState) value;
        } while (!s.compareAndSet(current, SmsLoginState.copy(current, (String) null, (SmsCaptcha) null, (String) null, 0L, (SmsChallenge) null, (String) null, 0L, retryAt, false, (SmsErrorType) null, 895)));

    }

    public final void onError(Exception error) {
        SmsErrorType type;
        boolean statusHttp = error instanceof ApiException.HttpStatusException;
        if (statusHttp) {
            ApiException.HttpStatusException http = (ApiException.HttpStatusException) error;
            // A Retry-After value, or a 429 status without one, schedules a retry with a default
            // of 60 seconds. This happens before the error type is chosen.
            if (http.getRetryAfter() != null || http.getStatus() == 429) {
                Integer retryAfter = http.getRetryAfter();
                scheduleRetry(retryAfter != null ? retryAfter : 60);
            }
        }

        String code;
        // Branch order decides the type: codes are tested before statuses, so a 429 with code
        // SMS_PROVIDER_LIMIT becomes ProviderLimit, not RateLimited.
        if (statusHttp && Intrinsics.areEqual(((ApiException.HttpStatusException) error).getCode(), "SMS_PROVIDER_LIMIT")) {
            type = SmsErrorType.ProviderLimit;
        } else if (statusHttp && Intrinsics.areEqual(((ApiException.HttpStatusException) error).getCode(), "SMS_PROVIDER_UNAVAILABLE")) {
            type = SmsErrorType.ProviderUnavailable;
        } else if (statusHttp && Intrinsics.areEqual(((ApiException.HttpStatusException) error).getCode(), "SMS_SEND_UNCERTAIN")) {
            type = SmsErrorType.SendUncertain;
        } else if (statusHttp && Intrinsics.areEqual(((ApiException.HttpStatusException) error).getCode(), "SMS_SEND_PENDING")) {
            type = SmsErrorType.SendPending;
        } else if (statusHttp && Intrinsics.areEqual(((ApiException.HttpStatusException) error).getCode(), "SMS_CHALLENGE_EXPIRED")) {
            type = SmsErrorType.CodeExpired;
        } else if (statusHttp && ((ApiException.HttpStatusException) error).getStatus() == 429) {
            type = SmsErrorType.RateLimited;
        } else if (statusHttp && (code = ((ApiException.HttpStatusException) error).getCode()) != null && StringsKt.contains(code, "CAPTCHA", false)) {
            type = SmsErrorType.CaptchaFailed;
        } else if (statusHttp && ((ApiException.HttpStatusException) error).getStatus() == 401) {
            type = SmsErrorType.CodeInvalid;
        } else if (statusHttp && (((ApiException.HttpStatusException) error).getStatus() == 503 || Intrinsics.areEqual(((ApiException.HttpStatusException) error).getCode(), "SMS_UNAVAILABLE"))) {
            type = SmsErrorType.Unavailable;
        } else {
            // Non-HTTP exceptions and unmatched HTTP errors all become Network.
            type = SmsErrorType.Network;
        }

        MutableStateFlow<SmsLoginState> s = this.state;

        Object value;
        SmsLoginState current;
        // Mask 511 clears only bit 512, so only error changes and any retryAtMillis set by
        // scheduleRetry above survives.
        do {
            value = s.getValue();
            current = (SmsLoginState) value;
        } while (!s.compareAndSet(current, SmsLoginState.copy(current, (String) null, (SmsCaptcha) null, (String) null, 0L, (SmsChallenge) null, (String) null, 0L, 0L, false, type, 511)));

    }

    public final String currentPhone() {
        MutableStateFlow<SmsLoginState> s = this.state;
        // Returns null when normalization fails, after recording InvalidPhone, so callers must
        // check for null.
        String normalized = PhoneNumbers.normalize(((SmsLoginState) s.getValue()).phoneNumber);
        if (normalized == null) {
            SmsLoginState current;
            Object value;
            do {
                value = s.getValue();
                current = (SmsLoginState) value;
            } while (!s.compareAndSet(current, SmsLoginState.copy(current, (String) null, (SmsCaptcha) null, (String) null, 0L, (SmsChallenge) null, (String) null, 0L, 0L, false, SmsErrorType.InvalidPhone, 511)));

        }

        return normalized;
    }
}
