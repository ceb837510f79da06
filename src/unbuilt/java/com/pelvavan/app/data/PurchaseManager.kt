/*
 * Runs a single in-app checkout against the backend for one login session and publishes every
 * outcome through a StateFlow of CheckoutState. refresh must run first: it resolves the owner,
 * reconciles any stored pending order and loads the entitlement. purchase then creates and stores
 * an order, opens the payment SDK with its order string and polls reconcile. Each backend step is
 * checked with requireCurrent, so work stops with an error once the session captured at
 * construction is gone or has changed version. The pending-order store decides whether a new
 * purchase may start.
 */
package com.pelvavan.app.data

import app.ixvorio.CheckoutState
import app.ixvorio.PendingCheckout
import app.ixvorio.SafeValues
import app.ixvorio.TokenStore
import app.ixvorio.IxvoRioBackend
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class PurchaseManager(
    private val backend: IxvoRioBackend,
    private val pendingStore: TokenStore,
    private val pollDelay: suspend () -> Unit = { delay(1_500) }
) {
    // Session version captured once; every later backend call uses it, and current() compares
    // against it.
    private val session = backend.sessionVersion()
    private val _state = MutableStateFlow(CheckoutState())
    val state: StateFlow<CheckoutState> = _state

    private fun current() = backend.hasSession() && backend.sessionVersion() == session
    private val ultraPurchase get() = backend.productId == ULTRA_HUE_SINGLE

    // Returns false only on a 404 for the order; any other HTTP status is rethrown to the caller.
    private suspend fun orderBelongsToOwner(pending: PendingCheckout): Boolean {
        requireCurrent()
        return try {
            backend.order(session, pending.orderId)
            requireCurrent()
            true
        } catch (notFound: ApiException.HttpStatus) {
            if (notFound.status != 404) throw notFound
            false
        }
    }

    // Returns true when polling can stop: paid, closed or failed, a terminal gateway error, or a
    // legacy order the server no longer knows (404).
    private suspend fun reconcile(userId: String, pending: PendingCheckout): Boolean {
        requireCurrent()
        val order = try {
            backend.order(session, pending.orderId)
        } catch (missing: ApiException.HttpStatus) {
            if (!pending.legacy || missing.status != 404) throw missing
            return true
        }
        requireCurrent()
        // Guards against the server answering with a different order than the stored one.
        check(order.effectiveId == pending.orderId)
        check(!ultraPurchase || order.productId == ULTRA_HUE_SINGLE)
        // A legacy entry is saved again by id before its status is handled.
        if (pending.legacy) check(pendingStore.save(userId, pending.orderId))
        _state.update { it.copy(pending = true) }
        when (order.status) {
            "paid" -> {
                refreshEntitlement()
                check(pendingStore.clear(userId, pending.orderId))
                _state.update { it.copy(pending = false, message = if (ultraPurchase) "支付成功，调色次数已由服务器确认" else "支付成功，会员权益已由服务器确认") }
                return true
            }
            "closed", "failed" -> {
                check(pendingStore.clear(userId, pending.orderId))
                _state.update { it.copy(pending = false, message = "订单已关闭，可以重新购买") }
                return true
            }
            else -> {
                val gatewayError = order.gatewayError
                // The subCode ACQ.TRADE_NOT_EXIST keeps polling; any other gateway error,
                // including one with a null subCode, ends it while the order stays pending. In
                // that case the message shows the plain code instead.
                val terminal = gatewayError != null && gatewayError.subCode != "ACQ.TRADE_NOT_EXIST"
                val message = if (gatewayError == null || !terminal) {
                    PENDING
                } else {
                    "支付宝暂无法完成支付（${gatewayError.subCode ?: gatewayError.code}），订单尚未付款；请稍后刷新会员权益"
                }
                _state.update { it.copy(message = message) }
                return terminal
            }
        }
    }

    // Loads only the entitlement matching the configured product and clears the other kind, so the
    // state never holds both.
    private suspend fun refreshEntitlement() {
        if (ultraPurchase) {
            val entitlement = backend.ixvoRioEntitlement(session)
                ?: error("调色次数同步失败，请稍后重试。")
            requireCurrent()
            _state.update { it.copy(billingEntitlement = null, ixvoRioEntitlement = entitlement) }
        } else {
            val entitlement = backend.entitlement(session)
            requireCurrent()
            _state.update { it.copy(billingEntitlement = entitlement, ixvoRioEntitlement = null) }
        }
    }

    private fun requireCurrent() {
        check(current()) { SESSION_CHANGED }
    }


    // Does nothing until refresh has set an owner, or while a refresh or purchase is running.
    suspend fun purchase(launchSdk: suspend (String) -> Unit) {
        val userId = _state.value.owner ?: return
        if (_state.value.loading || _state.value.busy) return
        if (!current()) {
            _state.update { it.copy(owner = null, billingEntitlement = null, ixvoRioEntitlement = null, message = SESSION_CHANGED) }
            return
        }
        // The mutex lives in the companion, so a purchase already running in any instance blocks
        // this one.
        if (!checkoutLock.tryLock()) { _state.update { it.copy(pending = true, message = PENDING) }; return }
        _state.update { it.copy(busy = true) }
        var orderId: String? = null
        var launching = false
        // Drops the saved order again when the payment SDK was never opened for it.
        suspend fun cleanup() {
            val id = orderId
            if (!launching && id != null) {
                withContext(NonCancellable + Dispatchers.IO) {
                    val cleared = runCatching { pendingStore.clear(userId, id) }.getOrDefault(false)
                    _state.update { it.copy(pending = !cleared) }
                }
            }
        }
        try {
            requireCurrent()
            val existing = pendingStore.load(userId)
            // A legacy entry blocks a new purchase only if the server still finds its order; after
            // a 404 a new order is created. The finally block still unlocks on this early return.
            if (existing != null && (!existing.legacy || orderBelongsToOwner(existing))) {
                _state.update { it.copy(pending = true, message = PENDING)
        }
        return}
            // NonCancellable lets order creation and saving finish together, so a cancellation
            // cannot leave a created order unrecorded. orderId is set only after the save
            // succeeds.
            val created = withContext(NonCancellable + Dispatchers.IO) {
            requireCurrent()
            val value = backend.create(session)
            if (ultraPurchase && value.productId != ULTRA_HUE_SINGLE) error("订单类型未确认，尚未打开支付宝")
            val pendingId = value.effectiveId
            check(SafeValues.validIdentifier(pendingId) && value.status == "created")
            check(pendingStore.save(userId, pendingId)) { "无法安全保存待确认订单，尚未打开支付宝" }
            orderId = pendingId
            value
        }
            _state.update { it.copy(pending = true) }
        coroutineContext.ensureActive()
        requireCurrent()
            val orderInfo = created.orderString ?: created.orderInfo
        check(orderInfo != null && orderInfo.isNotBlank() && orderInfo.length <= 65_536)
            withContext(NonCancellable) {
                requireCurrent()
                // Set before the SDK call, so cleanup keeps the pending entry even if the launch
                // throws.
                launching = true
                launchSdk(orderInfo)
            }
            coroutineContext.ensureActive()
            requireCurrent()

            // At most five reconcile calls with four waits between them; with the default delay
            // that is up to 6 seconds of waiting.
            for (attempt in 0 until 5) {
                if (reconcile(userId, PendingCheckout(created.effectiveId))) break
                if (attempt < 4) pollDelay()
            }
            cleanup()
        } catch (cancelled: CancellationException) {
            cleanup()
            throw cancelled
        } catch (failure: Exception) {
            val message = when {
                !current() -> SESSION_CHANGED
                // The save-failure message is detected by its text and shown as it is.
                failure.message == "无法安全保存待确认订单，尚未打开支付宝" -> failure.message
                else -> "支付结果待服务器确认，请稍后刷新会员权益；请勿重复付款"
            }
            _state.update {
                if (current()) it.copy(message = message)
                else it.copy(owner = null, billingEntitlement = null, ixvoRioEntitlement = null, message = message)
            }
            cleanup()
        } catch (throwable: Throwable) {
            cleanup()
            throw throwable
        } finally {
            _state.update { it.copy(busy = false) }
            checkoutLock.unlock()
        }
    }

    // Clears the entitlements and message up front, so a failed sync leaves no stale entitlement
    // on screen.
    suspend fun refresh() {
        if (_state.value.busy || _state.value.loading) return
        _state.update { it.copy(loading = true, billingEntitlement = null, ixvoRioEntitlement = null, message = null) }
        try {
            requireCurrent()
            val userId = backend.me(session).id
            requireCurrent()
            check(userId.isNotBlank())
            _state.update { it.copy(owner = userId) }
            val pending = pendingStore.load(userId)
            // Only a non-legacy entry marks the state pending here; reconcile sets the flag for a
            // legacy entry once its order is found.
            _state.update { it.copy(pending = pending != null && !pending.legacy) }
            if (pending != null) reconcile(userId, pending)
            requireCurrent()
            // Runs even after reconcile has loaded it for a paid order, and also when reconcile
            // reported no end to polling.
            refreshEntitlement()
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (failure: Exception) {
            _state.update {
                if (current()) it.copy(message = "会员状态同步失败，请检查网络后重试。")
                else it.copy(owner = null, billingEntitlement = null, ixvoRioEntitlement = null, message = SESSION_CHANGED)
            }
        } finally {
            _state.update { it.copy(loading = false) }
        }
    }

    companion object {
        const val ULTRA_HUE_SINGLE = "com.pelvavan.app.ultra.single"
        private const val SESSION_CHANGED = "登录状态已改变，请返回后重新打开会员页"
        private const val PENDING = "有订单待服务器确认，请先刷新订单状态；请勿重复付款"
        private val checkoutLock = Mutex()
    }
}
