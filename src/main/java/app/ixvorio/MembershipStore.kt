package app.ixvorio

import com.pelvavan.app.data.PelvaVanApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CancellationException

// Membership records are explicitly scoped to the account whose refresh produced them;
// no verified result is ever reused across sign-out, sign-in, or account switches.
internal class MembershipStore(private val api: PelvaVanApi) {
    private val _state = MutableStateFlow(MembershipState())
    val state: StateFlow<MembershipState> = _state

    // Generation prevents an old billing request from overwriting a logout, sign-in, account switch, or newer refresh.
    private var revision = 0L

    fun setAccount(user: String?) {
        // The same owner keeps its current result and revision, so an in-flight refresh for that
        // account can still land.
        if (_state.value.owner == user) return
        revision++
        _state.value = MembershipState(owner = user)
    }

    /**
     * Bumping revision makes any in-flight refresh discard its result.
     */
    fun reset() {
        revision++
        _state.value = MembershipState()
    }

    suspend fun refresh() {
        val requestId = revision
        val user = _state.value.owner
        // The session version is captured before the billing call, so a result is dropped if the
        // session changes while the request is in flight.
        val sessionVersion = api.sessionVersion()
        if (user == null) {
            // Signed-out preview needs no billing call and is marked checked at once.
            _state.value = MembershipState(owner = null, checked = true)
            return
        }
        try {
            val entitlement = api.billingEntitlement()
            if (requestId == revision && _state.value.owner == user && sessionVersion == api.sessionVersion() && api.hasSession()) {
                _state.value = MembershipState(owner = user, checked = true, entitlement = entitlement)
            }
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so it is not treated as a billing failure that clears the
            // checked state.
            throw cancelled
        } catch (_: Exception) {
            // On failure the same owner falls back to unchecked with no entitlement, dropping any
            // earlier result.
            if (requestId == revision && _state.value.owner == user && sessionVersion == api.sessionVersion()) _state.value = MembershipState(owner = user, checked = false)
        }
    }
}
