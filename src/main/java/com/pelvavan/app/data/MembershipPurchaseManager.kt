/*
 * Runs a checkout for a membership, Ultra Hue or filter-pack product against a PurchaseBackend and
 * publishes progress as a CheckoutState flow. purchase creates a server order and saves it as
 * pending in the EntitlementStore before the payment SDK is launched, then polls it through
 * reconcile. refresh loads the owner, settles any stored pending order and reloads entitlements.
 * refresh must succeed first, because purchase returns at once while no owner is set. Every
 * backend step is bracketed by requireCurrent, so a changed session version aborts with
 * SESSION_CHANGED, and one companion Mutex allows one checkout at a time.
 */
package com.pelvavan.app.data

import app.filter.CheckoutState
import app.filter.EntitlementStore
import app.filter.FilterPackRegistry
import app.filter.InputSanitizer
import app.filter.PendingCheckout
import app.filter.PurchaseBackend
import com.pelvavan.app.data.ApiException.HttpStatusException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class MembershipPurchaseManager(
    private val backend: PurchaseBackend,
    private val pendingStore: EntitlementStore,
    private val pollDelay: suspend () -> Unit = { delay(1_500) },
) {
    private val _state = MutableStateFlow(CheckoutState())
    val state: StateFlow<CheckoutState> = _state
    // Captured once, so every backend call uses this value, and a later session change makes
    // current() false for the rest of this instance's life.
    private val session = backend.sessionVersion()

    private fun current(): Boolean = backend.hasSession() && backend.sessionVersion() == session

    // Recomputed on each access from backend.productId, so it follows whatever product the backend
    // reports at that moment.
    private val filterPackPurchase: Boolean
        get() = backend.productId in FilterPackRegistry.forSaleProductIds
    private val ultraPurchase: Boolean
        get() = backend.productId == ULTRA_HUE_SINGLE

    // Ultra and filter-pack checkouts need an exact product match; other orders may omit the product id.
    private fun AlipayOrder.matchesProduct(): Boolean = when {
        ultraPurchase || filterPackPurchase -> productId == backend.productId
        else -> productId == null || productId == backend.productId
    }

    // Gives false only on a 404, other HTTP errors propagate, and a found order passes only if its
    // product matches; purchase uses it just for legacy markers.
    private suspend fun orderBelongsToOwner(pending: PendingCheckout): Boolean {
        requireCurrent()
        val order = try {
            backend.order(session, pending.orderId)
        } catch (throwable: HttpStatusException) {
            if (throwable.status == 404) return false
            throw throwable
        }
        requireCurrent()
        return order.matchesProduct()
    }

    // True means settled (paid, failed, closed, or a permanent gateway error) and stops polling,
    // false means keep polling; a legacy marker the server lacks or that names another product
    // counts as settled without touching state, while a matching one is saved again first.
    private suspend fun reconcile(owner: String, pending: PendingCheckout): Boolean {
        requireCurrent()
        val order = try {
            backend.order(session, pending.orderId)
        } catch (throwable: HttpStatusException) {
            if (!pending.legacy || throwable.status != 404) throw throwable
            // A legacy order the server no longer knows counts as settled.
            return true
        }
        requireCurrent()
        // The server's effective id must equal the stored id, otherwise an IllegalStateException
        // ends the caller's flow.
        check(order.effectiveId == pending.orderId)
        when {
            pending.legacy && !order.matchesProduct() -> return true
            !order.matchesProduct() -> check(false)
            pending.legacy && !pendingStore.save(owner, pending.orderId) -> check(false)
        }
        _state.update { it.copy(pending = true) }
        when (order.status) {
            "paid" -> {
                // Entitlement is refreshed before the marker is cleared, so if refresh throws the
                // marker survives and the next refresh retries it.
                refreshEntitlement()
                check(pendingStore.clear(owner, pending.orderId))
                val message = when {
                    ultraPurchase -> "支付成功，调色次数已由服务器确认"
                    filterPackPurchase -> "支付成功，滤镜包权益已由服务器确认"
                    else -> "支付成功，会员权益已由服务器确认"
                }
                _state.update { it.copy(pending = false, message = message) }
                return true
            }
            "failed", "closed" -> {
                if (!pendingStore.clear(owner, pending.orderId)) check(false)
                _state.update {
                    it.copy(pending = false, message = "订单已关闭，可以重新购买")
                }
                return true
            }
            else -> {
                val gatewayError = order.gatewayError
                // A gateway error with subCode ACQ.TRADE_NOT_EXIST counts as still waiting and
                // returns false; any other gateway error returns true, showing subCode or else
                // code, while pending stays true.
                val permanentError = gatewayError != null &&
                    gatewayError.subCode != "ACQ.TRADE_NOT_EXIST"
                val message = gatewayError?.takeIf { it.subCode != "ACQ.TRADE_NOT_EXIST" }?.let { error ->
                    "支付宝暂无法完成支付（${error.subCode ?: error.code}），订单尚未付款；请稍后刷新会员权益"
                } ?: "有订单待服务器确认，请先刷新订单状态；请勿重复付款"
                _state.update { it.copy(message = message) }
                return permanentError
            }
        }
    }

    // Ultra products fill ixvoRio and clear entitlement, others do the reverse, so at most one of the
    // two is set; a null Ultra entitlement throws.
    private suspend fun refreshEntitlement() {
        if (ultraPurchase) {
            val entitlement = backend.ixvoRioEntitlement(session)
                ?: error("调色次数同步失败，请稍后重试。")
            requireCurrent()
            _state.update { it.copy(entitlement = null, ixvoRio = entitlement) }
        } else {
            val entitlement = backend.entitlement(session)
            requireCurrent()
            _state.update { it.copy(entitlement = entitlement, ixvoRio = null) }
        }
    }

    private fun requireCurrent() {
        check(current()) { SESSION_CHANGED }
    }

    suspend fun purchase(launchSdk: suspend (String) -> Unit) {
        val owner = state.value.owner ?: return
        // A running checkout (loading) or refresh (busy) makes this a no-op.
        if (state.value.loading || state.value.busy) return
        if (!current()) {
            _state.update {
                it.copy(
                    owner = null,
                    entitlement = null,
                    ixvoRio = null,
                    message = SESSION_CHANGED,
                )
            }
            return
        }
        // One checkout at a time across all instances.
        if (!checkoutLock.tryLock()) {
            _state.update { it.copy(pending = true, message = PENDING) }
            return
        }
        var createdId: String? = null
        var sdkStarted = false
        _state.update { it.copy(loading = true, message = null) }
        try {
            try {
                requireCurrent()
                // Any non-legacy marker blocks a new order; a legacy one blocks only while the
                // server still holds a matching order.
                pendingStore.load(owner)?.let { pending ->
                    if (!pending.legacy || orderBelongsToOwner(pending)) {
                        _state.update { it.copy(pending = true, message = PENDING) }
                        return
                    }
                }
                // NonCancellable so that once create returns, the marker save completes even if
                // the caller was cancelled, leaving no server order without a local record.
                val order = withContext(NonCancellable + Dispatchers.IO) {
                    requireCurrent()
                    backend.create(session).also { order ->
                        if (!order.matchesProduct()) {
                            error("订单类型未确认，尚未打开支付宝")
                        }
                        val orderId = order.effectiveId
                        check(
                            InputSanitizer.validIdentifier(orderId) &&
                                order.status == "created",
                        )
                        check(pendingStore.save(owner, orderId)) {
                            "无法安全保存待确认订单，尚未打开支付宝"
                        }
                        // Set only after the save succeeds, so the finally block clears only
                        // markers that were really written.
                        createdId = orderId
                    }
                }
                _state.update { it.copy(pending = true) }
                currentCoroutineContext().ensureActive()
                requireCurrent()
                val signature = order.orderString ?: order.orderInfo
                // orderString is preferred over orderInfo; the result must be non-blank and at
                // most 65,536 characters.
                check(signature != null && !signature.isBlank() && signature.length <= 64 * 1024)
                withContext(NonCancellable) {
                    requireCurrent()
                    // Set before launch inside NonCancellable, so once the SDK starts the marker
                    // is kept even if a later step fails, leaving it for refresh to settle.
                    sdkStarted = true
                    launchSdk(signature)
                }
                currentCoroutineContext().ensureActive()
                requireCurrent()
                // At most 5 reconcile calls with pollDelay between them and none after the last,
                // e.g. 4 waits of 1,500 ms, about 6 s in all by default.
                for (attempt in 0 until 5) {
                    if (reconcile(owner, PendingCheckout(order.effectiveId))) break
                    if (attempt < 4) pollDelay()
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                if (throwable is OutOfMemoryError) System.gc()
                // The session check comes first; the two texts raised in the create block pass
                // through unchanged, two server codes map to fixed texts, and everything else gets
                // the generic wait message.
                val message = when {
                    !current() -> SESSION_CHANGED
                    throwable.message == "无法安全保存待确认订单，尚未打开支付宝" -> throwable.message
                    throwable.message == "订单类型未确认，尚未打开支付宝" -> throwable.message
                    throwable is HttpStatusException &&
                        throwable.code == "FILTER_PACK_ALREADY_OWNED" -> "已解锁"
                    throwable is HttpStatusException &&
                        throwable.code == "FILTER_PACK_ORDER_PENDING" -> PENDING
                    else -> "支付结果待服务器确认，请稍后刷新会员权益；请勿重复付款"
                }
                _state.update {
                    if (current()) it.copy(message = message) else {
                        it.copy(owner = null, entitlement = null, ixvoRio = null, message = message)
                    }
                }
            } finally {
                val orderId = createdId
                // An order created and saved but never handed to the SDK has its marker removed;
                // pending stays true only if that clear fails or throws.
                if (!sdkStarted && orderId != null) {
                    withContext(NonCancellable + Dispatchers.IO) {
                        // The SDK was never opened; a failed clear keeps the checkout marked as pending.
                        val cleared = runCatching { pendingStore.clear(owner, orderId) }.getOrDefault(false)
                        _state.update { it.copy(pending = !cleared) }
                    }
                }
            }
        } finally {
            // Runs on every path, including the early return when a marker already exists, so
            // loading is reset and the shared lock is always released.
            _state.update { it.copy(loading = false) }
            checkoutLock.unlock()
        }
    }

    suspend fun refresh() {
        if (state.value.busy || state.value.loading) return
        // entitlement and ixvoRio are cleared up front, so a failed refresh never leaves an older
        // entitlement on screen.
        _state.update { it.copy(busy = true, entitlement = null, ixvoRio = null, message = null) }
        try {
            requireCurrent()
            val me = backend.me(session)
            requireCurrent()
            check(!me.id.isBlank())
            _state.update { it.copy(owner = me.id) }
            val pending = pendingStore.load(me.id)
            // Legacy markers are not shown as pending.
            _state.update { it.copy(pending = pending != null && !pending.legacy) }
            // One reconcile attempt with no polling, and its result is ignored; an exception from
            // it lands in the catch below.
            pending?.let { reconcile(me.id, it) }
            requireCurrent()
            refreshEntitlement()
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (exception: Exception) {
            _state.update {
                if (current()) {
                    it.copy(message = "会员状态同步失败，请检查网络后重试。")
                } else {
                    it.copy(
                        owner = null,
                        entitlement = null,
                        ixvoRio = null,
                        message = SESSION_CHANGED,
                    )
                }
            }
        } finally {
            _state.update { it.copy(busy = false) }
        }
    }

    companion object {
        const val ULTRA_HUE_SINGLE = "com.pelvavan.app.ultra.single"
        private const val PENDING = "有订单待服务器确认，请先刷新订单状态；请勿重复付款"
        private const val SESSION_CHANGED = "登录状态已改变，请返回后重新打开会员页"
        /**
         * Held in the companion object, so the lock is shared by every instance in the process.
         */
        private val checkoutLock = Mutex()
    }
}
