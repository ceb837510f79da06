package com.pelvavan.app

import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer

/** The paywall from home, an Alipay order that stays unpaid, its polling and the entitlement refresh. */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobTest {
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

    @Test
    fun anOrderPaidNowhereLeavesTheAccountFreeAndBlocksASecondOrder() {
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        app.remoteConfig.markPresented("welcome-2025-06")
        BackendStandIn.signIn(app, server, "13800000035")
        val screen = AppScreen()
        assertTrue(screen.waitFor("hue PRO"))
        screen.tap("hue PRO")
        assertTrue(screen.texts().toString(), screen.waitFor("尚未开通会员"))
        assertTrue(screen.has("30 天会员 ¥6，单次购买，到期不自动续费"))
        screen.click("购买会员")
        screen.tap("跳转支付宝付款")
        // The cashier stand-in is left unpaid; five polls find the order still waiting.
        assertTrue(screen.texts().toString(), screen.waitFor("已提交付款。订单核实完成后，我们会自动开通。"))
        assertTrue(screen.has("有订单待服务器确认，请先刷新订单状态；请勿重复付款"))
        screen.click("刷新权益")
        assertTrue(screen.waitFor("尚未开通会员"))
        assertFalse(screen.has("会员有效"))
        // The pending order keeps the buy button from opening a second payment.
        screen.click("购买会员")
        assertFalse(screen.has("跳转支付宝付款"))
        // Back closes the purchase page and returns to home, where it was opened.
        screen.activity.onBackPressed()
        screen.settle()
        assertFalse(screen.activity.isFinishing || screen.has("刷新权益"))
        assertTrue(screen.has("hue PRO"))
    }
}

/** Clicks an enabled node through its semantics, as a screen reader does, wherever the page is scrolled. */
fun AppScreen.click(text: String) {
    val node = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    if (node.config.getOrNull(SemanticsProperties.Disabled) == null) node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
    settle()
}
