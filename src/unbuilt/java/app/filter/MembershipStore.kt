/*
 * Holds one observable membership state and refreshes it from the API for the current owner.
 * setAccount and reset bump a local revision. Before awaiting the network, refresh records that
 * revision, a per-call token and the session version. A result is written only if none of these
 * has moved and the owner is unchanged.
 */
package app.filter

import com.pelvavan.app.data.PelvaVanApi
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Store 把 owner、会话版本和刷新修订号放在一起，避免旧账号的网络响应晚到后覆盖当前账号状态。
 */
internal class MembershipStore(
    private val api: PelvaVanApi,
) {
    private val _state = MutableStateFlow(MembershipState())
    private val refreshRevision = AtomicLong()
    private var revision = 0L

    val state: StateFlow<MembershipState> = _state

    suspend fun refresh() {
        // Each call takes a newer token, so an older overlapping refresh fails the final
        // comparison and drops its result.
        val token = refreshRevision.incrementAndGet()
        val resetRevision = revision
        val owner = _state.value.owner
        val sessionVersion = api.sessionVersion()
        // With no owner, the state becomes checked and empty without any request.
        if (owner == null) {
            _state.value = MembershipState(checked = true)
            return
        }
        try {
            val entitlement = api.billingEntitlement()
            if (token == refreshRevision.get() &&
                resetRevision == revision &&
                _state.value.owner == owner &&
                sessionVersion == api.sessionVersion() &&
                api.hasSession()
            ) {
                _state.value = MembershipState(owner = owner, checked = true, entitlement = entitlement)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is never recorded as a failed check.
            throw e
        } catch (e: Exception) {
            // 请求失败：只有这次刷新仍是最新的时候，才写回未确认且不带权益的状态
            if (token == refreshRevision.get() &&
                resetRevision == revision &&
                _state.value.owner == owner &&
                sessionVersion == api.sessionVersion()
            ) {
                _state.value = MembershipState(owner = owner, checked = false)
            }
        }
    }

    fun setAccount(owner: String?) {
        // Setting the same owner again keeps its entitlement and checked flag.
        if (_state.value.owner == owner) return
        revision += 1L
        _state.value = MembershipState(owner = owner, checked = false)
    }

    fun reset() {
        revision += 1L
        _state.value = MembershipState()
    }
}
