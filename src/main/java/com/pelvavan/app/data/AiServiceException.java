/*
 * Defines the ways an AI request can fail. It can be a network failure, an HTTP status error with
 * the server's code and optional retry and challenge details, or a response that could not be
 * used. The base class answers the questions callers branch on (retry, membership needed, login
 * lost) from the concrete subclass and, for HTTP errors, from its status.
 */
package com.pelvavan.app.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AiServiceException extends Exception {
    public static final int $stable = 8;

    /**
     * Public constructor that takes the marker and only forwards to the private one; the nested
     * subclasses call the private constructor directly.
     */
    public AiServiceException(String message, DefaultConstructorMarker marker) {
        this(message);
    }

    private AiServiceException(String message) {
        super(message);
    }

    /**
     * Any network or invalid-response failure is retryable, and so is an HTTP status of 408, 429
     * or 500 and above. For example, 503 is retryable but 402 and 401 are not.
     */
    public final boolean isRetryable() {
        return (this instanceof NetworkException)
                || (this instanceof InvalidResponseException)
                || (this instanceof HttpStatusException
                    && (((HttpStatusException) this).getStatus() == 408
                        || ((HttpStatusException) this).getStatus() == 429
                        || ((HttpStatusException) this).getStatus() >= 500));
    }

    /**
     * Only status 402 counts; AiErrorMessages maps the same code to its quota message.
     */
    public final boolean isMembershipRequired() {
        return this instanceof HttpStatusException
                && ((HttpStatusException) this).getStatus() == 402;
    }

    public final boolean isUnauthenticated() {
        return this instanceof HttpStatusException
                && ((HttpStatusException) this).getStatus() == 401;
    }

    public static final class NetworkException extends AiServiceException {
        public static final int $stable = 8;

        /**
         * initCause runs only for a non-null cause. Because super(message) sets no cause, this is
         * the first initCause call, so it is allowed and getCause then returns the cause.
         */
        public NetworkException(String message, Throwable cause) {
            super(message);
            if (cause != null) {
                initCause(cause);
            }
        }

        // Default-argument constructor: bit 2 of the mask leaves the cause unset.
        public NetworkException(String message, Throwable cause, int defaultsMask, DefaultConstructorMarker marker) {
            this(message, (defaultsMask & 2) != 0 ? null : cause);
        }
    }

    public static final class HttpStatusException extends AiServiceException {
        public static final int $stable = 8;
        private final int status;
        private final String code;
        /**
         * retryAfter, challengeId and expiresIn are nullable. They stay null when none was passed
         * or when the defaults mask drops them.
         */
        private final Integer retryAfter;
        private final String challengeId;
        private final Integer expiresIn;

        // Default-argument constructor: mask bits 8, 16 and 32 leave retryAfter, challengeId and expiresIn unset.
        public HttpStatusException(int status,
                                   String code,
                                   String message,
                                   Integer retryAfter,
                                   String challengeId,
                                   Integer expiresIn,
                                   int defaultsMask,
                                   DefaultConstructorMarker marker) {
            // Example: a mask of 0x38 sets all three optional values to null whatever was passed,
            // while status, code and message are always used as given.
            this(status, code, message, (defaultsMask & 8) != 0 ? null : retryAfter,
                    (defaultsMask & 0x10) != 0 ? null : challengeId,
                    (defaultsMask & 0x20) != 0 ? null : expiresIn);
        }

        public HttpStatusException(int status,
                                   String code,
                                   String message,
                                   Integer retryAfter,
                                   String challengeId,
                                   Integer expiresIn) {
            super(message);
            this.status = status;
            this.code = code;
            this.retryAfter = retryAfter;
            this.challengeId = challengeId;
            this.expiresIn = expiresIn;
        }

        public final int getStatus() {
            return status;
        }

        public final String getCode() {
            return code;
        }

        public final Integer getRetryAfter() {
            return retryAfter;
        }

        public final String getChallengeId() {
            return challengeId;
        }

        public final Integer getExpiresIn() {
            return expiresIn;
        }
    }

    public static final class InvalidResponseException extends AiServiceException {
        public static final int $stable = 8;

        /**
         * Uses the fixed message "invalid response" and no cause; isRetryable treats it as
         * retryable.
         */
        public InvalidResponseException() {
            super("invalid response");
        }
    }
}
