/*
 * Immutable snapshot of SMS login progress, covering captcha, challenge, retry timing, a busy flag
 * and the error. copy builds a changed snapshot from a bit mask in which each set bit keeps the
 * old field, and SmsLoginController updates its state flow this way. equals, hashCode and toString
 * cover all ten fields.
 */
package app.auth;

import com.pelvavan.app.data.SmsCaptcha;
import com.pelvavan.app.data.SmsChallenge;

import kotlin.jvm.internal.Intrinsics;

public final class SmsLoginState {
    /**
     * Combines the two data classes' $stable flags with a bitwise OR.
     */
    public static final int stability = SmsChallenge.$stable | SmsCaptcha.$stable;
    public final String phoneNumber;
    public final SmsCaptcha captcha;
    public final String captchaAnswer;
    /**
     * Expiry times are in milliseconds and are 0 when unset, as the constructors leave them.
     */
    public final long captchaExpiresAtMillis;
    public final SmsChallenge challenge;
    public final String code;
    public final long challengeExpiresAtMillis;
    /**
     * Time in milliseconds; scheduleRetry only ever raises it.
     */
    public final long retryAtMillis;
    public final boolean busy;
    /**
     * Null when there is no error, and hashCode then counts it as 0.
     */
    public final SmsErrorType error;

    public SmsLoginState(String phoneNumber, SmsCaptcha captcha, String captchaAnswer, long captchaExpiresAtMillis, SmsChallenge challenge, String code, long challengeExpiresAtMillis, long retryAtMillis, boolean busy, SmsErrorType error) {
        super();
        this.phoneNumber = phoneNumber;
        this.captcha = captcha;
        this.captchaAnswer = captchaAnswer;
        this.captchaExpiresAtMillis = captchaExpiresAtMillis;
        this.challenge = challenge;
        this.code = code;
        this.challengeExpiresAtMillis = challengeExpiresAtMillis;
        this.retryAtMillis = retryAtMillis;
        this.busy = busy;
        this.error = error;
    }

    // Bit 128 of the mask drops the given retry time in favour of 0.
    public SmsLoginState(long retryAtMillis, int mask) {
        // Strings start empty, not null, which hashCode needs: it calls hashCode on phoneNumber,
        // captchaAnswer and code without null checks.
        this("", (SmsCaptcha) null, "", 0L, (SmsChallenge) null, "", 0L, (mask & 128) != 0 ? 0L : retryAtMillis, false, (SmsErrorType) null);
    }

    // Each bit set in the mask keeps the corresponding field of the given state.
    public static SmsLoginState copy(SmsLoginState state, String phoneNumber, SmsCaptcha captcha, String captchaAnswer, long captchaExpiresAtMillis, SmsChallenge challenge, String code, long challengeExpiresAtMillis, long retryAtMillis, boolean busy, SmsErrorType error, int mask) {
        // A set bit keeps the old value and a clear bit takes the argument, even null. Mask 895
        // sets every bit from 1 to 512 except 128, so it changes only retryAtMillis, and mask 511
        // changes only error.
        if ((mask & 1) != 0) {
            phoneNumber = state.phoneNumber;
        }

        if ((mask & 2) != 0) {
            captcha = state.captcha;
        }

        if ((mask & 4) != 0) {
            captchaAnswer = state.captchaAnswer;
        }

        if ((mask & 8) != 0) {
            captchaExpiresAtMillis = state.captchaExpiresAtMillis;
        }

        if ((mask & 16) != 0) {
            challenge = state.challenge;
        }

        if ((mask & 32) != 0) {
            code = state.code;
        }

        if ((mask & 64) != 0) {
            challengeExpiresAtMillis = state.challengeExpiresAtMillis;
        }

        if ((mask & 128) != 0) {
            retryAtMillis = state.retryAtMillis;
        }

        if ((mask & 256) != 0) {
            busy = state.busy;
        }

        if ((mask & 512) != 0) {
            error = state.error;
        }

        // Returns a new object even when mask 1023 keeps every field.
        return new SmsLoginState(phoneNumber, captcha, captchaAnswer, captchaExpiresAtMillis, challenge, code, challengeExpiresAtMillis, retryAtMillis, busy, error);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SmsLoginState) {
                SmsLoginState other = (SmsLoginState) o;
                // References go through Intrinsics.areEqual, numbers and busy compare by value,
                // and error compares by identity, which is exact for enum constants.
                if (Intrinsics.areEqual(this.phoneNumber, other.phoneNumber) && Intrinsics.areEqual(this.captcha, other.captcha) && Intrinsics.areEqual(this.captchaAnswer, other.captchaAnswer) && this.captchaExpiresAtMillis == other.captchaExpiresAtMillis && Intrinsics.areEqual(this.challenge, other.challenge) && Intrinsics.areEqual(this.code, other.code) && this.challengeExpiresAtMillis == other.challengeExpiresAtMillis && this.retryAtMillis == other.retryAtMillis && this.busy == other.busy && this.error == other.error) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds all ten fields with multiplier 31 in declaration order, matching the fields equals
        // compares; a null captcha, challenge or error counts as 0.
        int result = this.phoneNumber.hashCode() * 31;
        SmsCaptcha captcha = this.captcha;
        result = (((result + (captcha == null ? 0 : captcha.hashCode())) * 31 + this.captchaAnswer.hashCode()) * 31 + Long.hashCode(this.captchaExpiresAtMillis)) * 31;
        SmsChallenge challenge = this.challenge;
        result = (result + (challenge == null ? 0 : challenge.hashCode())) * 31;
        result = (result + this.code.hashCode()) * 31;
        result = (result + Long.hashCode(this.challengeExpiresAtMillis)) * 31;
        result = (result + Long.hashCode(this.retryAtMillis)) * 31;
        result = (result + Boolean.hashCode(this.busy)) * 31;
        SmsErrorType error = this.error;
        return result + (error != null ? error.hashCode() : 0);
    }

    public String toString() {
        // The text includes every field in declaration order, code and captchaAnswer among them.
        return "SmsLoginState(phoneNumber=" + this.phoneNumber + ", captcha=" + this.captcha + ", captchaAnswer=" + this.captchaAnswer + ", captchaExpiresAtMillis=" + this.captchaExpiresAtMillis + ", challenge=" + this.challenge + ", code=" + this.code + ", challengeExpiresAtMillis=" + this.challengeExpiresAtMillis + ", retryAtMillis=" + this.retryAtMillis + ", busy=" + this.busy + ", error=" + this.error + ')';
    }
}
