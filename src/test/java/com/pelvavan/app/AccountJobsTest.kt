package com.pelvavan.app

import androidx.lifecycle.ViewModelProvider
import app.auth.SmsLoginController
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer

/** Jobs 5, 6, 36, 37 and 38 from the Account tab, as the start shows it. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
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

    @Before
    fun pastTheFirstStart() {
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        app.remoteConfig.markPresented("welcome-2025-06")
    }

    private fun AppScreen.viewModel() = ViewModelProvider.create(activity)[AppViewModel::class]

    @Test
    fun smsLoginWithThePictureCaptchaAndTheCodeSignsIn() {
        val screen = AppScreen()
        assertTrue(screen.waitFor("我的"))
        screen.tap("我的")
        screen.tap("登录 / 注册")
        screen.tap("短信验证码登录")
        assertTrue(screen.texts().toString(), screen.waitFor("手机号码登录"))
        screen.tap("手机号码")
        screen.type("13800138010")
        screen.tap("获取短信验证码")
        val sms = screen.viewModel().actionQueue.value as SmsLoginController
        assertTrue(screen.waitFor("图形验证码"))
        screen.settle(1000)
        screen.type(server.captchaAnswer(sms.state.value.captcha!!.captchaId))
        screen.tap("继续发送")
        assertTrue(screen.texts().toString(), screen.waitFor("验证"))
        screen.type(server.lastSmsCode("+8613800138010"))
        screen.tap("登录")
        assertTrue(screen.texts().toString(), screen.waitFor("+8613800138010"))
        assertEquals("+8613800138010", runBlocking { app.api.me() }.phoneNumber)
    }
}
