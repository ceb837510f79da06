/*
 * Immutable value pairing a message to show with a flag that marks the failure as an expired
 * session. equals and hashCode both use the message and the flag, so two failures are equal only
 * when both match.
 */
package app.ui.account;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarFailure {
    public final boolean sessionExpired;
    public final String message;

    /**
     * Single-argument form for ordinary failures; sessionExpired is always false here.
     */
    public AvatarFailure(String str) {
        this.message = str;
        this.sessionExpired = false;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AvatarFailure) {
                AvatarFailure avatarFailure = (AvatarFailure) obj;
                if (Intrinsics.areEqual(this.message, avatarFailure.message) && this.sessionExpired == avatarFailure.sessionExpired) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines message.hashCode() times 31 with the flag's hash (1231 for true, 1237 for
        // false). A null message throws here, while equals accepts null through
        // Intrinsics.areEqual.
        return Boolean.hashCode(this.sessionExpired) + (this.message.hashCode() * 31);
    }

    public final String toString() {
        return "AvatarFailure(message=" + this.message + ", sessionExpired=" + this.sessionExpired + ")";
    }

    public AvatarFailure(String str, boolean z) {
        this.message = str;
        this.sessionExpired = z;
    }
}
