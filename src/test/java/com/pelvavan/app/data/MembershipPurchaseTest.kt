/*
 * Drives MembershipPurchaseManager through a checkout against a local BackendServer, with polling
 * delays removed. `purchase` launches the cashier through a callback, then polls the order; the
 * resulting status decides the message, the pending flag and whether the pending-order marker in
 * PrefsEntitlementStore is kept or cleared. SettlingBackend forwards every call to the real
 * repository but rewrites the order status, which is how the tests reach the paid and closed
 * outcomes. The last test checks the store's own rules: one order per owner, clearing only a
 * matching order, and reading an older plain "orderId" entry.
 */
package com.pelvavan.app.data

import android.content.Context
import app.filter.PrefsEntitlementStore
import app.filter.PurchaseBackend
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer

/** The order rules of a checkout: pending marker, polling, settling, and a session that changes. */
@RunWith(RobolectricTestRunner::class)
class MembershipPurchaseTest {
    /**
     * The server is started before the first test and stopped after the last.
     */
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = BackendStandIn.start()
        }

        @JvmStatic @AfterClass
        fun stopStandIns() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication

    /**
     * Signs in on the shared client first, so the repository built on `app.client` carries that
     * session.
     */
    private fun signedIn(phone: String): BillingRepository {
        BackendStandIn.signIn(app, server, phone)
        return BillingRepository(app.client, language = { "zh-Hans" })
    }

    /**
     * Each call opens a new store over the same preferences file, so the test reads back exactly
     * what the manager saved.
     */
    private fun store() = PrefsEntitlementStore(app.getSharedPreferences("alipay_pending", Context.MODE_PRIVATE), null)

    /** Answers every order as the test says; only a test reports an order as paid. */
    private class SettlingBackend(val server: PurchaseBackend, var status: String) : PurchaseBackend by server {
        // Only `status` is replaced; every other field of the order comes from the server.
        override suspend fun order(version: Long, orderId: String) = server.order(version, orderId).copy(status = status)
    }

    @Test
    fun anUnpaidOrderStaysPendingAndBlocksASecondOrder() = runBlocking {
        // A no-op `pollDelay` lets all polls run back to back without waiting.
        val manager = MembershipPurchaseManager(signedIn("13800000011"), store(), pollDelay = {})
        manager.refresh()
        assertEquals("free", manager.state.value.entitlement?.tier)
        val launched = mutableListOf<String>()
        manager.purchase { launched += it }
        // The stand-in's order stays "created": after five polls it is still waiting for the server.
        assertEquals(1, launched.size)
        // The launched cashier string carries a `biz_content=` parameter.
        assertTrue(launched[0].contains("biz_content="))
        assertTrue(manager.state.value.pending)
        assertEquals("有订单待服务器确认，请先刷新订单状态；请勿重复付款", manager.state.value.message)
        val owner = manager.state.value.owner!!
        // The marker is saved under the current owner with a non-empty order id.
        assertTrue(store().load(owner)!!.orderId.isNotEmpty())
        // While the marker is pending, a second purchase launches nothing.
        manager.purchase { launched += it }
        assertEquals(1, launched.size)
        // Membership is never granted: the entitlement still says free.
        manager.refresh()
        assertEquals("free", manager.state.value.entitlement?.tier)
        assertTrue(manager.state.value.pending)
    }

    @Test
    fun aPaidOrderRefreshesTheEntitlementAndAClosedOneFreesTheAccount() = runBlocking {
        val backend = SettlingBackend(signedIn("13800000012"), "paid")
        val manager = MembershipPurchaseManager(backend, store(), pollDelay = {})
        manager.refresh()
        val owner = manager.state.value.owner!!
        manager.purchase { }
        // Paid clears the marker and the pending flag. The tier stays "free" because only the
        // order status is rewritten; the server's entitlement is unchanged.
        assertEquals("支付成功，会员权益已由服务器确认", manager.state.value.message)
        assertFalse(manager.state.value.pending)
        assertNull(store().load(owner))
        assertEquals("free", manager.state.value.entitlement?.tier)

        // A closed order also clears the marker and leaves nothing pending.
        backend.status = "closed"
        manager.purchase { }
        assertEquals("订单已关闭，可以重新购买", manager.state.value.message)
        assertFalse(manager.state.value.pending)
        assertNull(store().load(owner))
    }

    @Test
    fun aSessionChangedWhileTheCashierIsOpenDropsTheOwnerAndKeepsTheMarker() = runBlocking {
        val manager = MembershipPurchaseManager(signedIn("13800000013"), store(), pollDelay = {})
        manager.refresh()
        val owner = manager.state.value.owner!!
        // The launch callback clears the token at its current generation, so the session ends
        // while the cashier is open.
        manager.purchase { app.client.clearTokenIfGeneration(app.client.tokenGeneration) }
        assertEquals("登录状态已改变，请返回后重新打开会员页", manager.state.value.message)
        assertNull(manager.state.value.owner)
        // The cashier was opened, so the order is kept for the next refresh to settle.
        assertTrue(store().load(owner) != null)
    }

    @Test
    fun thePendingStoreNeverReplacesAnotherOrderAndFallsBackToTheLegacyId() {
        val prefs = app.getSharedPreferences("alipay_pending_rules", Context.MODE_PRIVATE)
        val store = PrefsEntitlementStore(prefs, "monthly")
        // The first save wins; saving a different order for the same owner fails. Clearing fails
        // for a non-matching order and succeeds for the saved one.
        assertTrue(store.save("owner-1", "order-a"))
        assertFalse(store.save("owner-1", "order-b"))
        assertFalse(store.clear("owner-1", "order-b"))
        assertTrue(store.clear("owner-1", "order-a"))
        // An "orderId" written straight into the preferences is loaded as a legacy marker for the
        // owner.
        prefs.edit().putString("orderId", "order-old").commit()
        val legacy = store.load("owner-1")!!
        assertEquals("order-old", legacy.orderId)
        assertTrue(legacy.legacy)
        // With that legacy marker present, saving "bad id" returns false.
        assertFalse(store.save("owner-1", "bad id"))
    }
}
