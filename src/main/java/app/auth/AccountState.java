/*
 * Immutable account state holding the signed-in user, a session-check flag, avatar data, a busy
 * flag and an optional message. copy changes fields by a bit mask in which a set bit keeps the old
 * value. sessionChecked is the exception: it has no argument and becomes true when its bit is
 * clear.
 */
package app.auth;

import com.pelvavan.app.data.Me;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class AccountState {
    public final Me me;
    public final boolean sessionChecked;
    public final byte[] avatar;
    public final String avatarVersion;
    public final boolean busy;
    public final AccountErrorKind message;

    public AccountState(Me me, boolean sessionChecked, byte[] avatar, String avatarVersion, boolean busy, AccountErrorKind message) {
        super();
        this.me = me;
        this.sessionChecked = sessionChecked;
        // The avatar is stored by reference, and the caller's array is not copied.
        this.avatar = avatar;
        this.avatarVersion = avatarVersion;
        this.busy = busy;
        this.message = message;
    }

    public AccountState(AccountErrorKind message, int mask) {
        // Bit 2 clear gives sessionChecked true, and bit 32 set drops the message. Mask 0 keeps
        // the message with sessionChecked true; mask 34 gives false and null.
        this((Me) null, (mask & 2) == 0, (byte[]) null, (String) null, false, (mask & 32) != 0 ? (AccountErrorKind) null : message);
    }

    // Each bit set in i keeps the corresponding field of accountState; sessionChecked otherwise becomes true.
    public static AccountState copy(AccountState accountState, Me me, byte[] avatar, String avatarVersion, boolean busy, AccountErrorKind message, int i) {
        if ((i & 1) != 0) {
            me = accountState.me;
        }
        // No parameter feeds sessionChecked, so a clear bit 2 always yields true. i = 62 keeps
        // everything except me, with sessionChecked copied.
        boolean sessionChecked = true;
        if ((i & 2) != 0) {
            sessionChecked = accountState.sessionChecked;
        }
        if ((i & 4) != 0) {
            avatar = accountState.avatar;
        }
        if ((i & 8) != 0) {
            avatarVersion = accountState.avatarVersion;
        }
        if ((i & 16) != 0) {
            busy = accountState.busy;
        }
        if ((i & 32) != 0) {
            message = accountState.message;
        }
        return new AccountState(me, sessionChecked, avatar, avatarVersion, busy, message);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountState)) {
            return false;
        }
        AccountState accountState = (AccountState) obj;
        // message is compared by identity, which is exact for enum constants; the rest use
        // Intrinsics.areEqual or value comparison.
        if (!Intrinsics.areEqual(this.me, accountState.me) || this.sessionChecked != accountState.sessionChecked || !Intrinsics.areEqual(this.avatar, accountState.avatar) || !Intrinsics.areEqual(this.avatarVersion, accountState.avatarVersion) || this.busy != accountState.busy || this.message != accountState.message) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Me me = this.me;
        int messageHash = 0;
        // A 31-multiplier fold in field order, with avatar hashed by content through
        // Arrays.hashCode and null fields counting as 0.
        int result = (((me == null ? 0 : me.hashCode()) * 31) + Boolean.hashCode(this.sessionChecked)) * 31;
        byte[] avatar = this.avatar;
        int withAvatar = (result + (avatar == null ? 0 : Arrays.hashCode(avatar))) * 31;
        String avatarVersion = this.avatarVersion;
        int withBusy = (((withAvatar + (avatarVersion == null ? 0 : avatarVersion.hashCode())) * 31) + Boolean.hashCode(this.busy)) * 31;
        AccountErrorKind accountError = this.message;
        if (accountError != null) {
            messageHash = accountError.hashCode();
        }
        return withBusy + messageHash;
    }

    public String toString() {
        // Arrays.toString lists the avatar bytes one by one, so a large avatar yields a long
        // string.
        String arrays = Arrays.toString(this.avatar);
        StringBuilder sb = new StringBuilder();
        sb.append("AccountState(me=");
        sb.append(this.me);
        sb.append(", sessionChecked=");
        sb.append(this.sessionChecked);
        sb.append(", avatar=");
        sb.append(arrays);
        sb.append(", avatarVersion=");
        sb.append(this.avatarVersion);
        sb.append(", busy=");
        sb.append(this.busy);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(")");
        return sb.toString();
    }
}
