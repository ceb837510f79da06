package com.pelvavan.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.analytics.ConsentState
import app.auth.PkceChallengeFactory
import app.i18n.AppLanguage
import app.i18n.Localizer
import app.theme.StudioModel
import com.pelvavan.app.studio.StudioViewModel
import app.auth.SmsLoginController
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import kotlin.math.abs

/** The Account tab's jobs, as the start shows them. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Started once for the class; each test signs in with its own phone number.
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
     * Runs before each test so the first screen is the tab bar rather than consent, onboarding or
     * a welcome.
     */
    @Before
    fun pastTheFirstStart() {
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        app.remoteConfig.markPresented("welcome-2025-06")
    }

    /**
     * The activity's AppViewModel, whose action queue holds the SMS flow's controller.
     */
    private fun AppScreen.viewModel() = ViewModelProvider.create(activity)[AppViewModel::class]

    /** Scrolls the list that holds text until the text is in its middle; the list animates, so it gets time to rest. */
    private fun AppScreen.bringIntoView(text: String) {
        // Takes the first node carrying exactly that text.
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Walks up through parents to the nearest node that can scroll.
        val list = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        // boundsInRoot is empty outside the visible part of the list; the position is not.
        list.config[SemanticsActions.ScrollBy].action!!(0f, node.positionInRoot.y + node.size.height / 2f - list.boundsInRoot.center.y)
        settle(1500)
    }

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
        // After the tap, the action queue holds the SMS controller, whose state carries the
        // captcha id.
        val sms = screen.viewModel().actionQueue.value as SmsLoginController
        assertTrue(screen.waitFor("图形验证码"))
        screen.settle(1000)
        screen.type(server.captchaAnswer(sms.state.value.captcha!!.captchaId))
        screen.tap("继续发送")
        assertTrue(screen.texts().toString(), screen.waitFor("验证"))
        screen.type(server.lastSmsCode("+8613800138010"))
        screen.tap("登录")
        // The account page shows the full number once signed in.
        assertTrue(screen.texts().toString(), screen.waitFor("+8613800138010"))
        assertEquals("+8613800138010", runBlocking { app.api.me() }.phoneNumber)
    }

    private fun signedIn(phone: String): AppScreen {
        BackendStandIn.signIn(app, server, "+86$phone")
        val screen = AppScreen()
        assertTrue(screen.waitFor("我的"))
        screen.tap("我的")
        assertTrue(screen.texts().toString(), screen.waitFor("+86$phone"))
        return screen
    }

    @Test
    fun alipayLoginAfterConsentSignsInThroughThePkceExchange() {
        val screen = AppScreen()
        assertTrue(screen.waitFor("我的"))
        screen.tap("我的")
        screen.tap("登录 / 注册")
        screen.tap("支付宝登录")
        // Without the consent ticked the login asks for it first.
        assertTrue(screen.waitFor("登录提示"))
        // Agreeing goes straight on to the Alipay sign-in.
        screen.tap("同意并继续")
        // 刷新账户信息 marks the signed-in account page.
        assertTrue(screen.texts().toString(), screen.waitFor("刷新账户信息"))
        val me = runBlocking { app.api.me() }
        // The new account has exactly one identity, from Alipay.
        assertEquals("alipay", me.identities.single().provider)
        assertTrue(screen.has("退出登录"))
    }

    @Test
    fun theAvatarIsTakenSyncedAndRemovedAndTheNameChanged() {
        val screen = signedIn("13800138020")
        screen.tap("编辑名称")
        screen.tap("名称")
        screen.type("Lin")
        screen.tap("保存")
        assertTrue(screen.waitFor("Lin"))
        // The new name reaches the server as well.
        assertEquals("Lin", runBlocking { app.api.me() }.displayName)

        // The camera writes the photo to the Uri it was handed; the result comes back as taken.
        screen.tap("更换头像")
        screen.tap("拍照")
        val capture = shadowOf(screen.activity).nextStartedActivityForResult
        // The Uri the app handed the camera for its output.
        val uri = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(photo.toByteArray()))
        // RESULT_OK comes with no data, so the app must read the photo from that Uri.
        shadowOf(screen.activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertTrue(screen.texts().toString(), screen.waitFor("头像已更新"))
        val uploaded = runBlocking { app.api.avatarBytes() }!!
        // A 640×480 capture is uploaded as an avatar 256 pixels wide.
        assertEquals(256, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size).width)

        screen.tap("更换头像")
        screen.tap("同步头像")
        // 同步头像 brings the server's avatar back.
        assertTrue(screen.waitFor("已恢复服务器头像"))
        screen.tap("更换头像")
        screen.tap("恢复默认头像")
        assertTrue(screen.waitFor("已恢复默认头像"))
        // Resetting to the default removes the avatar and its timestamp on the server.
        assertNull(runBlocking { app.api.avatarBytes() })
        assertNull(runBlocking { app.api.me() }.avatarUpdatedAt)

        // A capture cancelled in the camera leaves no empty photo in the gallery.
        screen.tap("更换头像")
        screen.tap("拍照")
        val cancelled = shadowOf(screen.activity).nextStartedActivityForResult
        val photoUri = cancelled.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The capture is cancelled in the camera.
        shadowOf(screen.activity).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        screen.settle()
        // The Uri made for that capture is deleted.
        assertTrue(shadowOf(app.contentResolver).deletedUris.contains(photoUri))
    }

    /** Signs in as the Alipay user an auth code names, through the app's own PKCE exchange. */
    private fun alipaySignIn(authCode: String) = runBlocking {
        // A fresh challenge and verifier: the challenge goes to prepare and the verifier to
        // complete.
        val pkce = PkceChallengeFactory.create()
        val prepared = app.api.prepareAlipayLogin(pkce.challenge)
        // The auth code names the Alipay user; the state from prepare and the client's token
        // generation go with it.
        app.api.completeAlipayLogin(authCode, prepared.state, pkce.verifier, app.client.tokenGeneration)
    }

    @Test
    fun logoutEndsTheSessionAndDeletionWaitsForItsConfirmation() {
        val screen = signedIn("13800138030")
        // 退出登录 can sit outside the visible part of the list, so it is scrolled into view first.
        screen.bringIntoView("退出登录")
        screen.tap("退出登录")
        assertTrue(screen.waitFor("登录 / 注册"))
        // Logging out leaves no session in the API client.
        assertFalse(app.api.hasSession())

        // Signed in again without the screens; a new AppScreen then starts from that session.
        alipaySignIn("leaving-user")
        val again = AppScreen()
        again.tap("我的")
        assertTrue(again.waitFor("刷新账户信息"))
        again.bringIntoView("删除账户")
        again.tap("删除账户")
        assertTrue(again.waitFor("提交后会退出登录。账户将在服务端返回的生效日期删除，本机相册照片不受影响。"))
        // Cancelling keeps the session and leaves no deletion on the server.
        again.tap("取消")
        assertTrue(app.api.hasSession())
        assertNull(runBlocking { app.api.me() }.deletion)
        again.tap("删除账户")
        // Confirms in the dialog, whose button also reads 删除账户.
        again.tapLast("删除账户")
        assertTrue(again.waitFor("登录 / 注册"))
        // Confirming the deletion signs the account out.
        assertFalse(app.api.hasSession())
        // Signing in again before the effective date shows the pending deletion and its date.
        alipaySignIn("leaving-user")
        val deletion = runBlocking { app.api.me() }.deletion!!
        // The effective date is 30 days after the request.
        assertEquals(30, Duration.between(Instant.parse(deletion.requestedAt), Instant.parse(deletion.effectiveAt)).toDays())
    }

    @Test
    fun aSessionTheServerRefusesIsClearedOnTheNextRefresh() {
        val screen = signedIn("13800138040")
        app.client.saveToken("a-token-the-server-never-issued")
        screen.bringIntoView("刷新账户信息")
        screen.tap("刷新账户信息")
        // The refused refresh ends on the signed-out page with no session left.
        assertTrue(screen.waitFor("登录 / 注册"))
        assertFalse(app.api.hasSession())
    }

    @Test
    fun theStoresFollowTheSignedInAccountAndASwitchClearsTheStudio() {
        val screen = signedIn("13800138050")
        val first = runBlocking { app.api.me() }.id
        // The membership refresh for the account reached the stand-in's billing row.
        repeat(20) { if (app.membership.state.value.entitlement == null) screen.settle(200) }
        assertEquals(first, app.membership.state.value.owner)
        assertTrue(app.membership.state.value.checked)
        val studio = ViewModelProvider.create(screen.activity)[StudioViewModel::class]
        // Studio's session id before the switch.
        val session = studio.sessionId

        // Another account signs in; the account tab's refresh reads it.
        BackendStandIn.signIn(app, server, "+8613800138051")
        screen.bringIntoView("刷新账户信息")
        screen.tap("刷新账户信息")
        assertTrue(screen.waitFor("+8613800138051"))
        val second = runBlocking { app.api.me() }.id
        // Waits until membership names the second account and has an entitlement again.
        repeat(20) { if (app.membership.state.value.owner != second || app.membership.state.value.entitlement == null) screen.settle(200) }
        assertEquals(second, app.membership.state.value.owner)
        // A larger session id shows that Studio started a new session on the switch.
        assertTrue(studio.sessionId > session)
    }

    @Test
    fun settingsKeepTheThemeAndLanguageAndOpenTheirPages() {
        val screen = AppScreen()
        assertTrue(screen.waitFor("我的"))
        screen.tap("我的")
        screen.tap("外观")
        // 灰黑 selects StudioModel.Coffee, which is stored as coffee under theme.
        screen.tap("灰黑")
        assertEquals(StudioModel.Coffee, app.theme.value)
        assertEquals("coffee", app.preferences.getString("theme", null))

        screen.tap("语言")
        screen.tap(AppLanguage.English.displayName)
        assertEquals("en", app.preferences.getString("language", null))
        // The localizer switches to English at once, without a restart.
        assertEquals(AppLanguage.English, (app.localization.value as Localizer).language)
        // The tab bar and the settings read the English table at once.
        assertTrue(screen.waitFor("Account"))
        assertFalse(screen.has("我的"))

        screen.bringIntoView("Terms of Service")
        // The row's icon stands out from the card around it.
        val shot = Bitmap.createBitmap(screen.activity.window.decorView.width, screen.activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        screen.activity.window.decorView.draw(Canvas(shot))
        // Pixels per dp, used to place the samples in screen pixels.
        val dp = screen.activity.resources.displayMetrics.density
        val row = screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Terms of Service" } == true }.boundsInRoot
        // The card's colour, taken 6 dp in from the row's left edge.
        val card = shot.getPixel((row.left + 6 * dp).toInt(), row.center.y.toInt())
        // Samples a square 18 to 46 dp right of the row's left edge and 14 dp above and below its
        // centre.
        val tile = ((row.left + 18 * dp).toInt()..(row.left + 46 * dp).toInt()).flatMap { x ->
            ((row.center.y - 14 * dp).toInt()..(row.center.y + 14 * dp).toInt()).map { y -> shot.getPixel(x, y) }
        }
        // At least one sample must differ from the card by more than 60, summed over red, green
        // and blue.
        assertTrue(tile.any { abs(Color.red(it) - Color.red(card)) + abs(Color.green(it) - Color.green(card)) + abs(Color.blue(it) - Color.blue(card)) > 60 })
        // Usage statistics opens the consent choice, and allowing it stores ALLOWED.
        screen.tapLast("Usage statistics")
        screen.tap("Allow statistics")
        screen.settle(1000)
        assertEquals(ConsentState.ALLOWED, app.usageAnalytics.store.value)

        screen.tap("Help & support")
        // Each link starts an activity for its page, and the help page's address carries the
        // chosen language.
        assertEquals("https://app.example/en/support.html", shadowOf(app).nextStartedActivity.dataString)
        screen.tap("Privacy Policy")
        assertEquals("https://site.example/privacy-policy.html", shadowOf(app).nextStartedActivity.dataString)
        screen.tap("Terms of Service")
        assertEquals("https://site.example/user-agreement.html", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(screen.has("1.0 (32)"))
        screen.tap("User guide")
        // The guide opens on the first of its four pages.
        assertTrue(screen.waitFor("1 / 4"))

        // A restart reads both choices back.
        app.onCreate()
        assertEquals(StudioModel.Coffee, app.theme.value)
        // A fresh screen still shows the English labels.
        assertTrue(AppScreen().waitFor("Account"))
    }
}
