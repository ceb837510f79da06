package com.pelvavan.app

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer

/** The gate as the start shows it. */
@RunWith(RobolectricTestRunner::class)
class GateTest {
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
    fun anOldBuildIsHeldAtTheUpdateScreenUntilTheMinimumDrops() {
        // The test expects a minimum of 1000 to be above the running build, so the start is held
        // at the update screen.
        server.setMinimumBuild(1000)
        try {
            val screen = AppScreen()
            assertTrue(screen.texts().toString(), screen.waitFor("需要更新"))
            assertFalse(screen.has("首页"))
            server.setMinimumBuild(1)
            screen.tap("重新检查")
            assertTrue(screen.waitFor("首页"))
            assertFalse(screen.has("需要更新"))
        } finally {
            server.setMinimumBuild(1)
        }
    }

    @Test
    fun consentIsAskedOnceAndDenyingSendsNothing() {
        val screen = AppScreen()
        assertTrue(screen.waitFor("允许分享使用统计？"))
        screen.tap("暂不允许")
        assertFalse(screen.has("允许分享使用统计？"))
        // Denying leaves no installation id, so no analytics can be tied to this install.
        assertEquals(null, app.usageAnalytics.installationId)
        assertFalse(AppScreen().has("允许分享使用统计？"))
    }

    @Test
    fun allowingConsentSendsTheAppOpenEvent() {
        val screen = AppScreen()
        assertTrue(screen.waitFor("允许分享使用统计？"))
        screen.tap("允许统计")
        val id = app.usageAnalytics.installationId!!
        // The app-open event reaches the server asynchronously, so this polls up to 30 times at
        // 100 ms, about 3 seconds, before the final check.
        repeat(30) { if (server.analytics(id)["app-open"] == null) Thread.sleep(100) }
        assertTrue(server.analytics(id).getOrDefault("app-open", 0) >= 1)
    }

    @Test
    fun onboardingShowsOnceAndIsRememberedAfterItsLastStep() {
        app.usageAnalytics.setConsent(false)
        val screen = AppScreen()
        assertTrue(screen.waitFor("1 / 4"))
        // Taps the continue button until the step counter reads 4 / 4; the last step's own button
        // then ends onboarding.
        while (!screen.has("4 / 4")) screen.tap("Tiếp tục")
        screen.tap("Bắt đầu")
        assertFalse(screen.has("4 / 4"))
        assertTrue(app.preferences.getBoolean("onboarding.v1", false))
        assertFalse(AppScreen().has("1 / 4"))
    }

    @Test
    fun theAnnouncementShowsOnceWithItsAction() {
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        val screen = AppScreen()
        assertTrue(screen.waitFor("欢迎使用"))
        assertTrue(screen.has("了解更多"))
        screen.tap("关闭")
        assertFalse(screen.has("欢迎使用"))
        // Its frequency is once: a new start shows the tabs without it.
        val again = AppScreen()
        assertTrue(again.waitFor("首页"))
        assertFalse(again.has("欢迎使用"))
    }
}
