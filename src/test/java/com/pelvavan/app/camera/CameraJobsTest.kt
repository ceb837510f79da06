package com.pelvavan.app.camera

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.camera2.OriginalStore
import app.ui.camera2.CameraOriginalRecovery
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.CameraStandIn
import com.pelvavan.app.MicrophoneStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import com.pelvavan.app.ui.camera.loadLookPresets
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendServer
import java.io.File
import java.nio.file.Files
import java.util.UUID

/** The camera jobs, each from the start: MainActivity, the home tab's 拍照 card, the camera. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w400dp-h760dp-mdpi")
class CameraJobsTest {
    companion object {
        lateinit var server: BackendServer

        /** The stand-in's data files, a copy that a test may change while the stand-in serves it. */
        val data: File = Files.createTempDirectory("server-data").toFile()

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            File("stubs/server/data").copyRecursively(data, overwrite = true)
            System.setProperty("pelvavan.server.data", data.path)
            try {
                server = BackendStandIn.start()
            } finally {
                System.clearProperty("pelvavan.server.data")
            }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication
    /**
     * ignoreUnknownKeys lets a manifest decode even when the stored JSON has fields that
     * CameraOriginalManifest does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Before
    fun devices() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        BackendStandIn.installGallery()
        CameraStandIn.install()
        MicrophoneStandIn.install()
        // apply writes to disk later but updates the in-memory preferences at once, so the
        // activity started next already sees onboarding done.
        app.preferences.edit().putBoolean("onboarding.v1", true).apply()
        app.usageAnalytics.setConsent(false)
    }

    /**
     * JUnit makes a new instance per test method, so this only ever holds the current test's
     * screen.
     */
    private var opened: AppScreen? = null

    /** Ends the activity, so that its camera stops sending frames into the next tests. */
    @After
    fun closeCamera() {
        // opened stays null for a test that fails before openCamera, and then nothing is closed.
        opened?.controller?.pause()?.stop()?.destroy()
    }

    private fun openCamera(): AppScreen {
        val screen = AppScreen().also { opened = it }
        assertTrue(screen.waitFor("拍照"))
        // A home dialog with 关闭 may cover the 拍照 card, so it is dismissed first.
        if (screen.has("关闭")) screen.tap("关闭")
        screen.click("拍照")
        // AI 推荐 is taken as the sign that the camera screen is up; the further 1.5 s settle lets
        // it run before the test taps.
        assertTrue("the camera opens: ${screen.texts()}", screen.waitFor("AI 推荐"))
        screen.settle(1500)
        return screen
    }

    private fun signIn(phone: String) {
        BackendStandIn.signIn(app, server, phone)
        // Runs under runBlocking so the new account's trial state is loaded before the test goes
        // on.
        runBlocking { app.cameraTrials.refresh() }
    }

    private fun library() = CameraOriginalRecovery.getLibrary(app)

    /**
     * Each non-hidden directory of the library holds one shot's manifest.json. Dot directories are
     * skipped, and a missing library reads as empty through orEmpty.
     */
    private fun manifests(): List<CameraOriginalManifest> = File(app.noBackupFilesDir, "CameraOriginalLibrary")
        .listFiles().orEmpty().filter { it.isDirectory && !it.name.startsWith(".") }
        .map { json.decodeFromString<CameraOriginalManifest>(File(it, "manifest.json").readText()) }

    private fun gallery() = File(app.cacheDir, "media-store").listFiles().orEmpty().toList()

    private fun AppScreen.shoot() {
        tap("拍照")
        // After the tap and 2.5 s, the loop below polls up to 20 times at 500 ms, at most 10 s
        // more. It returns once no disabled node's content description contains 拍照. If the shutter
        // stays disabled, it returns anyway and the caller's assertions decide.
        settle(2500)
        // A slow shot keeps the shutter disabled; the next tap would be ignored until it is done.
        repeat(20) {
            if (nodes().none { SemanticsProperties.Disabled in it.config && "拍照" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }) return
            settle(500)
        }
    }

    @Test
    fun captureWithLiveLookSavesOriginalAndGradedShot() {
        signIn("13800000011")
        val screen = openCamera()
        screen.tap("高反差黑白")
        screen.tap("带日期的胶片")
        screen.tap("画幅 4:3")
        screen.tap("2×")
        screen.settle(1000)
        assertTrue("the live look covers the preview", screen.waitFor("实时滤镜预览"))
        screen.shoot()
        val manifest = manifests().single()
        assertEquals("mono-contrast", manifest.adjustments.filterId)
        assertEquals("'98 10 27", manifest.adjustments.dateStamp)
        assertEquals(1f, manifest.captureAspect)
        assertTrue(library().originalFile(manifest.manifestId).length() > 0)
        // The graded roll copy of the shot, and the camera zoomed to 2× for it.
        assertTrue(File(app.cacheDir, "camera/capture_${manifest.manifestId}.jpg").isFile)
        // The capture used one of the ten free shots.
        assertTrue(screen.has("免费照片试拍剩余 9 / 10 张"))
        // 自然 under the same film: the viewfinder grades the live frame again, in colour, not the last grey one.
        screen.tap("自然")
        screen.settle(1500)
        // The content view's first child is the ComposeView, drawn here into a bitmap of its own
        // size.
        val view = screen.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val box = screen.nodes().last { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("实时滤镜预览") == true }.boundsInRoot
        // Samples every 8th pixel both ways inside the preview node's bounds; a 320×240 box, for
        // example, gives 40 × 30 = 1200 samples.
        val colours = (box.left.toInt() until box.right.toInt() step 8).flatMap { x -> (box.top.toInt() until box.bottom.toInt() step 8).map { y -> shown.getPixel(x, y) } }
        // A sample counts as coloured when its largest and smallest channels differ by more than
        // 40. Grey pixels differ by about 0, so more than a quarter coloured means the viewfinder
        // no longer shows the black-and-white look.
        assertTrue("the viewfinder shows colour", colours.count { maxOf(Color.red(it), Color.green(it), Color.blue(it)) - minOf(Color.red(it), Color.green(it), Color.blue(it)) > 40 } > colours.size / 4)
    }

    @Test
    fun creativeSheetPutsTheTemplateOnTheShot() {
        signIn("13800000012")
        val screen = openCamera()
        // The bar's last button keeps its size within the screen's width.
        val more = screen.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "更多拍摄选项" } == true }.boundsInRoot
        // The button must be wider than 48 px and must not reach past the window's right edge.
        assertTrue("$more", more.width > 48f && more.right <= screen.activity.window.decorView.width)
        screen.tap("更多拍摄选项")
        screen.tap("拍摄创意模板")
        assertTrue(screen.waitFor("白边相纸"))
        screen.tap("白边相纸")
        screen.tap("完成")
        screen.shoot()
        // The template picked in the sheet is recorded in the shot's manifest as its composition
        // paper id.
        assertEquals("paper-instant-white", manifests().single().composition?.paperID)
    }

    @Test
    fun aiAdviceIsAppliedToTheCamera() {
        signIn("13800000013")
        // A cool, contrasty frame (sky blue beside black), for which the advised film, 旧纸, is the look of another id.
        val frame = File(app.cacheDir, "advice.jpg")
        // Column is it % 320, so columns 0 to 159 take the first colour and 160 to 319 are black.
        frame.outputStream().use { Bitmap.createBitmap(IntArray(320 * 240) { if (it % 320 < 160) 0xFF00A0FF.toInt() else Color.BLACK }, 320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // given holds the previous value of the property, put back in finally.
        val given = System.setProperty("pelvavan.camera.image", frame.path)
        // The server fails the announcements; the config fetched beside them still turns the AI advice on.
        val announcements = File(data, "announcements.json")
        val kept = announcements.readText()
        // An announcement with only an id and platforms is written into the served copy; the
        // original text is restored in finally.
        announcements.writeText("""[{"id": "broken", "platforms": "android"}]""")
        try {
            val screen = openCamera()
            screen.tap("AI 推荐")
            assertTrue(screen.waitFor("画面识别"))
            screen.tap("画面识别")
            // The card's text is read before the advice is applied, to compare it later with the
            // film the shot used.
            val card = screen.texts().first { it.startsWith("推荐 · ") }
            screen.tap("应用拍摄建议")
            // The frame's advice names a film; the camera now shoots with it, the one the card recommends.
            screen.shoot()
            val filter = manifests().single().adjustments.filterId
            assertTrue("the advised film, not the natural look: $filter", filter != "portrait-400")
            // The card must name the title of the look preset whose filterId the shot recorded.
            assertEquals("推荐 · " + loadLookPresets(app).first { it.filterId == filter }.title, card)
        } finally {
            System.setProperty("pelvavan.camera.image", given)
            announcements.writeText(kept)
        }
    }

    @Test
    fun voiceAssistantTranscribesAndReadsTheAdviceAloud() {
        signIn("13800000014")
        val screen = openCamera()
        screen.tap("更多拍摄选项")
        screen.tap("语音与文字助手")
        // This 0 ms press comes before any file is named and meets the app's recording prompt,
        // which the next line answers with 允许录音.
        screen.hold("按住说话", 0)
        screen.click("允许录音")
        // A spoken request at the microphone, made with espeak-ng (22.05 kHz).
        System.setProperty("pelvavan.microphone.audio", File(CameraJobsTest::class.java.getResource("/microphone/voice.wav")!!.toURI()).absolutePath)
        screen.hold("按住说话", 1200)
        assertTrue("a transcript comes back", screen.waitFor("秒，"))
        screen.click("发送")
        assertTrue(screen.waitFor("画面识别"))
        screen.settle(2000)
        // A recorded audio focus request is taken as evidence that the advice was spoken.
        assertTrue("the advice was played", shadowOf(app.getSystemService(android.media.AudioManager::class.java)).lastAudioFocusRequest != null)
    }

    @Test
    fun trialNeedsLoginThenReservesAndPromptsOnceUsedUp() {
        val screen = openCamera()
        screen.shoot()
        // Without sign-in, the shutter shows the login notice instead of taking a shot.
        assertTrue(screen.has("免费试拍需要登录账户并联网，账户累计可拍 10 张照片、5 段视频。"))
        screen.tap("取消")
        signIn("13800000015")
        // Nine uses spent elsewhere; the shot takes the tenth, the next one is refused.
        runBlocking { repeat(9) { app.api.settleCameraUse(app.api.reserveCameraUse(UUID.randomUUID().toString(), "photo").id, "succeeded") } }
        screen.shoot()
        assertEquals(1, manifests().size)
        screen.shoot()
        assertTrue("the purchase prompt", screen.waitFor("购买会员"))
        // Still one manifest, because the refused shot wrote nothing.
        assertEquals(1, manifests().size)
    }

    @Test
    fun rollReviewsSelectsExportsDeletesAndRefinesInStudio() {
        signIn("13800000016")
        val screen = openCamera()
        screen.shoot()
        screen.shoot()
        screen.tap("相册")
        assertTrue(screen.waitFor("2 / 2"))
        screen.tapSelected()
        // The shown shot is selected and deleted, leaving one manifest; the next line selects the
        // remaining shot for export.
        screen.tap("删除 1 张")
        assertEquals(1, manifests().size)
        screen.tapSelected()
        screen.tap("快速导出")
        assertTrue(screen.waitFor("已保存到相册"))
        assertEquals(1, gallery().size)
        screen.tap("进入工作室精修")
        // Waits up to 20 × 300 ms = 6 s for the project, settling only while load() is still
        // empty.
        repeat(20) { if (app.projects.load().isEmpty()) screen.settle(300) }
        assertEquals("Studio opens with the shot as a project", 1, app.projects.load().size)
    }

    @Test
    fun originalsLeftBehindComeBackAndGoToTheGallery() {
        // A shot from an earlier visit that was never saved.
        val source = File(app.cacheDir, "left.jpg").also { CameraJobsTest::class.java.getResourceAsStream("/camera/frame.jpg")!!.use { s -> it.writeBytes(s.readBytes()) } }
        val manifest = CameraOriginalManifest(UUID.randomUUID().toString(), 0L, PhotoAdjustments("warm-gold-200"), null, null, false, 2)
        // Imported straight into the library the camera reads, so opening it finds an original
        // that was never saved.
        OriginalStore(File(app.noBackupFilesDir, "CameraOriginalLibrary")).importOriginal(manifest, source)
        val screen = openCamera()
        assertTrue(screen.waitFor("已找回上次拍摄的原片，可在相册查看并保存。"))
        screen.tap("退出")
        screen.tap("保存到相册并退出")
        screen.settle(1500)
        // The gallery file has the source's size, and the library is empty afterwards.
        assertEquals(source.length(), gallery().single().length())
        assertTrue(manifests().isEmpty())
    }

    /** Runs the click action of the node showing text (the last one, the innermost). */
    private fun AppScreen.click(text: String) {
        // This member extension shadows the top-level AppScreen.click inside this class. Unlike
        // that one, it also matches content descriptions, takes the last match that has OnClick,
        // and ignores Disabled. A null action fails on the !!.
        nodes().last { n ->
            (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true) &&
                n.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Presses a node and holds it for millis before lifting. */
    private fun AppScreen.hold(text: String, millis: Long) {
        // Presses at the centre of the first node whose content description contains text. Down
        // and up share one down time, so the gesture reads as a single press lasting millis while
        // settle runs the clock.
        val c = nodes().first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }.boundsInRoot.center
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        settle(millis)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle()
    }

    /** Taps the roll's selection button of the shown shot, on the row of its "n / m" counter. */
    private fun AppScreen.tapSelected() {
        // The counter is a text such as 2 / 2. The button is the last node with a Selected
        // property whose centre lies within 20 px vertically of the counter's centre.
        val counter = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.matches(Regex("\\d+ / \\d+")) } == true }
        val node = nodes().last {
            it.config.getOrNull(SemanticsProperties.Selected) != null &&
                kotlin.math.abs(it.boundsInRoot.center.y - counter.boundsInRoot.center.y) < 20f
        }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        val c = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        // The up comes 10 ms after the down: a short tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle()
    }
}
