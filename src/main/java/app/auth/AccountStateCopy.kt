package app.auth

import com.pelvavan.app.data.Me

/** A changed account state; every field not named keeps its value. */
fun AccountState.copy(
    me: Me? = this.me,
    avatar: ByteArray? = this.avatar,
    avatarVersion: String? = this.avatarVersion,
    busy: Boolean = this.busy,
    message: AccountErrorKind? = this.message,
) = AccountState(me, sessionChecked, avatar, avatarVersion, busy, message)
