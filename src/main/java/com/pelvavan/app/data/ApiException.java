/*
 * Classifies API failures into three concrete kinds: HTTP status errors with a status code and
 * optional server fields, network errors with an optional cause, and unusable responses. Callers
 * test a caught exception through the three predicate methods, which check the runtime subclass
 * and, for HTTP errors, the status code, so retry or sign-in decisions need no casting.
 */
package com.pelvavan.app.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ApiException extends Exception {
    public static final int $stable = 8;

    public ApiException(String str, DefaultConstructorMarker defaultConstructorMarker) {
        this(str);
    }

    /**
     * True only for an HTTP error with status 402; the other subclasses always give false, and
     * isUnauthenticated works the same way for 401.
     */
    public final boolean isMembershipRequired() {
        return (this instanceof HttpStatusException) && ((HttpStatusException) this).getStatus() == 402;
    }

    /**
     * Network and invalid-response failures are always retryable, and HTTP errors are retryable
     * for 408, 429 or any status of 500 or more, so 503 gives true while 404 or 402 gives false.
     */
    public final boolean isRetryable() {
        if (this instanceof NetworkException) {
            return true;
        }
        if (this instanceof InvalidResponseException) {
            return true;
        }
        if (!(this instanceof HttpStatusException)) {
            return false;
        }
        HttpStatusException httpStatusException = (HttpStatusException) this;
        return httpStatusException.getStatus() == 408 || httpStatusException.getStatus() == 429 || httpStatusException.getStatus() >= 500;
    }

    public final boolean isUnauthenticated() {
        return (this instanceof HttpStatusException) && ((HttpStatusException) this).getStatus() == 401;
    }

    public static final class HttpStatusException extends ApiException {
        public static final int $stable = 8;
        private final String challengeId;
        private final String code;
        private final Integer expiresIn;
        private final Integer retryAfter;
        private final int status;

        /**
         * Each set bit in defaultsMask replaces one trailing argument with null: 8 clears
         * retryAfter, 16 clears challengeId and 32 clears expiresIn, so a mask of 24 keeps only
         * expiresIn.
         */
        public HttpStatusException(int status, String code, String message, Integer retryAfter, String challengeId, Integer expiresIn, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            this(status, code, message, (defaultsMask & 8) != 0 ? null : retryAfter, (defaultsMask & 16) != 0 ? null : challengeId, (defaultsMask & 32) != 0 ? null : expiresIn);
        }

        public HttpStatusException(int status, String code, String message) {
            this(status, code, message, null, null, null);
        }

        public HttpStatusException(int status, String code, String message, Integer retryAfter) {
            this(status, code, message, retryAfter, null, null);
        }

        public final String getChallengeId() {
            return this.challengeId;
        }

        public final String getCode() {
            return this.code;
        }

        public final Integer getExpiresIn() {
            return this.expiresIn;
        }

        public final Integer getRetryAfter() {
            return this.retryAfter;
        }

        public final int getStatus() {
            return this.status;
        }

        /**
         * The message becomes the exception message, and the extra Integer and String fields are
         * stored as given, any of them possibly null.
         */
        public HttpStatusException(int status, String code, String message, Integer retryAfter, String challengeId, Integer expiresIn) {
            super(message, null);
            this.status = status;
            this.code = code;
            this.retryAfter = retryAfter;
            this.challengeId = challengeId;
            this.expiresIn = expiresIn;
        }
    }

    public static final class NetworkException extends ApiException {
        public static final int $stable = 8;

        /**
         * Bit 2 of defaultsMask drops the cause, so a mask of 2 acts like the message-only
         * constructor.
         */
        public NetworkException(String message, Throwable cause, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            this(message, (defaultsMask & 2) != 0 ? null : cause);
        }

        public NetworkException(String message) {
            this(message, null);
        }

        public NetworkException(String message, Throwable cause) {
            super(message, null);
            // initCause runs only for a non-null cause, so a null cause leaves the cause unset and
            // still settable once later.
            if (cause != null) {
                initCause(cause);
            }
        }
    }

    public static final class InvalidResponseException extends ApiException {
        public static final int $stable = 8;

        public InvalidResponseException() {
            super("invalid response", null);
        }
    }

    private ApiException(String str) {
        super(str);
    }
}
