/*
 * Value object for a failed avatar update, holding a message and a session-expired flag, with
 * value equality over both fields.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;

/**
 * 头像更新失败的结果：一条可读的消息，以及会话是否已过期。
 */
public final class AvatarFailure {
    public final String message;
    public final boolean sessionExpired;

    public AvatarFailure(String message, boolean sessionExpired) {
        this.message = message;
        this.sessionExpired = sessionExpired;
    }

    /**
     * The single-argument form always marks the session as not expired.
     */
    public AvatarFailure(String message) {
        this(message, false);
    }

    @Override
    public boolean equals(Object other) {
        return this == other
                || (other instanceof AvatarFailure
                && Intrinsics.areEqual(message, ((AvatarFailure) other).message)
                && sessionExpired == ((AvatarFailure) other).sessionExpired);
    }

    @Override
    public int hashCode() {
        // Combines the message hash and the flag hash with the usual multiplier of 31, so equal
        // objects get equal hashes.
        int result = message.hashCode();
        return 31 * result + Boolean.hashCode(sessionExpired);
    }

    @Override
    public String toString() {
        return "AvatarFailure(message=" + message
                + ", sessionExpired=" + sessionExpired + ")";
    }
}
