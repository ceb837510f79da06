/*
 * Keeps the signed-in account in a state flow and guards each asynchronous result with a version
 * counter. Logout, deletion, reload, markUserUpdated, consumeDirty and expireSession bump the
 * counter, and suspend calls compare the value they captured afterward so stale results are
 * dropped. checkSession also compares the client's token generation before and after fetching the
 * user. markUserUpdated sets a dirty flag that stops checkSession until reloadSession or
 * consumeDirty clears it. expireSession clears the token, resets the state and calls onExpired.
 */
package app.auth

import app.account.session.AccountActions
import app.account.session.ViewModelActionLambda
import com.pelvavan.app.data.ApiException
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CancellationException

internal class SessionManager(
    private val repository: AccountActions,
    private val onExpired: ViewModelActionLambda
) {
    private val state = MutableStateFlow(AccountState(null, 34))
    // Bumped whenever the state is reset; results of calls started under an older value are dropped.
    private var version = 0L
    /**
     * Id of the account shown before a reset, so checkSession can tell whether a newly fetched
     * user is a different account; cleared after a successful fetch or an expiry.
     */
    private var lastUserId: String? = null
    private var dirty = false

    val stateFlow:MutableStateFlow<AccountState>
        get() = state

    suspend fun checkSession() {
        // While dirty, no check runs, so the empty state set by markUserUpdated stays until
        // reloadSession or consumeDirty runs.
        if (dirty) return
        val expected = version
        val generation = repository.services.client.tokenGeneration
        if (!repository.services.api.hasSession()) {
            state.value = AccountState(null, 34)
            return
        }
        try {
            val user = repository.verifyAndFetchMe()
            if (expected != version) return
            // The token changed during the fetch, so the fetched user belongs to an older token
            // and is dropped; the session is expired only if none remains.
            if (generation != repository.services.client.tokenGeneration || !repository.services.api.hasSession()) {
                if (!repository.services.api.hasSession()) expireSession(AccountErrorKind.SessionExpired)
                return
            }
            // A different account than before: let the owner drop its data and forget the old avatar.
            val previous = lastUserId ?: state.value.me?.id
            // Example: lastUserId "a" and fetched id "b" runs onExpired and clears the avatar; a
            // matching id or no previous id keeps existing data.
            if (previous != null && previous != user.id) {
                onExpired.invoke()
                clearAvatar()
            }
            lastUserId = null
            state.value = state.value.copy(me = user, message = null)
            updateAvatar()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (expected != version) return
            if (generation != repository.services.client.tokenGeneration) {
                if (!repository.services.api.hasSession()) expireSession(AccountErrorKind.SessionExpired)
                return
            }
            // Only an unauthenticated API error ends the session; other failures keep the user and
            // show NetworkUnstable.
            if (error is ApiException && error.isUnauthenticated) {
                expireSession(null)
            } else {
                state.value = state.value.copy(message = AccountErrorKind.NetworkUnstable)
            }
            return
        }
    }

    suspend fun logout() {
        if (state.value.busy) return
        // Incrementing first makes any running checkSession, name update or avatar load discard
        // its result; the busy check returns early while an earlier logout or deletion is still
        // running.
        val expected = ++version
        state.value = state.value.copy(busy = true)
        // Whether the remote logout succeeds, fails or is cancelled, the local session is expired
        // unless a newer reset has already taken over.
        try {
            repository.logout()
        } catch (error: CancellationException) {
            if (expected == version) expireSession(null)
            throw error
        } catch (_: Exception) {
            if (expected == version) expireSession(null)
            return
        } catch (error: Throwable) {
            if (expected == version) expireSession(null)
            throw error
        }
        if (expected == version) expireSession(null)
    }

    suspend fun updateDisplayName(name: String) {
        val expected = version
        val current = state.value.me ?: return
        val userId = current.id ?: return
        val updated = repository.services.api.updateDisplayName(name.trim())
        // The name is written only if no reset happened and the same user is still shown, so a
        // late reply cannot rename another account.
        if (expected == version && state.value.me?.id == userId) state.value = state.value.copy(me = state.value.me?.copy(displayName = updated))
    }

    suspend fun deleteAccount(): Boolean {
        if (state.value.busy) return false
        val expected = ++version
        state.value = state.value.copy(busy = true)
        try {
            repository.deleteAccount()
            if (expected != version) return false
            expireSession(null)
        } catch (error: CancellationException) {
            if (expected == version) state.value = state.value.copy(busy = false)
            throw error
        } catch (error: Exception) {
            if (expected != version) return false
            val message = if (error is ApiException && error.isUnauthenticated) AccountErrorKind.SessionExpired else AccountErrorKind.NetworkUnstable
            state.value = state.value.copy(busy = false, message = message)
            // The message is stored with busy cleared first; expireSession then replaces the whole
            // state with SessionExpired.
            if (message == AccountErrorKind.SessionExpired) expireSession(AccountErrorKind.SessionExpired)
            return false
        }
        return true
    }

    suspend fun updateAvatar() {
        val current = state.value
        val user = current.me ?: return clearAvatar()
        // Skips the fetch when the stored version matches avatarUpdatedAt and either the timestamp
        // is null or bytes are loaded. Example: both "t1" with no avatar still fetches; both null
        // returns.
        if (current.avatarVersion == user.avatarUpdatedAt && (user.avatarUpdatedAt == null || current.avatar != null)) return
        val expected = version
        // A failed fetch leaves the current avatar in place without reporting an error.
        val avatar = try { repository.services.api.avatarBytes() } catch (error: CancellationException) { throw error } catch (_: Exception) { return }
        if (expected == version) {
            if (state.value.me?.id != user.id) return
            state.value = state.value.copy(avatar = avatar, avatarVersion = user.avatarUpdatedAt)
        }
    }

    suspend fun reloadSession() {
        val current=state.value.me
        // Remembers the current id before the wipe so the following check can detect an account
        // switch.
        lastUserId = current?.id?: lastUserId
        dirty = false
        ++version
        state.value = AccountState(null, 34)
        checkSession()
    }

    fun markUserUpdated() {
        val current = state.value.me
        lastUserId = current?.id ?: lastUserId
        ++version
        dirty = true
        state.value = AccountState(null, 34)
    }

    fun consumeDirty(): Boolean {
        if (!dirty) return false
        dirty = false
        // Clearing the flag also bumps the version, so calls started before it drop their results.
        ++version
        return true
    }

    fun clearAvatar() {
        state.value = state.value.copy(avatar = null, avatarVersion = null)
    }

    fun expireSession(message: AccountErrorKind?) {
        lastUserId = null
        // Bumped so any call still running drops its result instead of restoring the old user.
        ++version
        repository.services.client.let { it.clearTokenIfGeneration(it.tokenGeneration) }
        state.value = AccountState(message, 2)
        onExpired.invoke()
    }
}
