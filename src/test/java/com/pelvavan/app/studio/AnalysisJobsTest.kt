package com.pelvavan.app.studio

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.studio.jobs.ImportPhotoRequest
import app.ui.studio.EffectOption
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.model.ShadowSemanticModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.io.ByteArrayOutputStream

/** Zones, portrait, motion erase and creative in the Studio, on photos the test makes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnalysisJobsTest {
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
    private lateinit var screen: AppScreen
    private val vm get() = ViewModelProvider.create(screen.activity, screen.activity.defaultViewModelProviderFactory)[StudioViewModel::class]
    private val state get() = vm.ui.value

    @Before
    fun firstStartDone() {
        BackendStandIn.installGallery()
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        app.remoteConfig.markPresented("welcome-2025-06")
    }

    /** Starts the app, opens the Studio tab and picks the photo [pixels] (width × height) through the picker. */
    private fun openStudio(width: Int, height: Int, pixels: IntArray) {
        screen = AppScreen()
        screen.waitFor("工作室")
        click("工作室")
        click("选择照片")
        pick(photo("photo", width, height, pixels))
        assertTrue(screen.waitFor("长按图片对比原图"))
        settleRendering()
    }

    /** The photo [pixels] (width × height) as a PNG served under a content uri named [name]. */
    private fun photo(name: String, width: Int, height: Int, pixels: IntArray): Uri {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        val uri = Uri.parse("content://analysis-test/$name.png")
        shadowOf(app.contentResolver).registerInputStream(uri, out.toByteArray().inputStream())
        return uri
    }

    /** Hands [uri] back to the photo picker the app just started. */
    private fun pick(uri: Uri) {
        val picked = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picked.intent.action)
        shadowOf(screen.activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun settleRendering() = repeat(20) { if (state.rendering || state.portraitBusy || state.zoneProcessing || state.creativeBusy) screen.settle(300) }

    /** Clicks the control that shows [label], dialogs and menus included, through its semantics action. */
    private fun click(label: String) {
        val target = screen.nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && (
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true)
        } ?: throw AssertionError("nothing to click shows \"$label\" among ${screen.texts()}")
        target.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
    }

    /** A person on a plain wall: a skin-toned face over a dark shirt, 240 × 320. */
    private fun portrait() = IntArray(240 * 320) { i ->
        val x = i % 240
        val y = i / 240
        val dx = (x - 120) / 34f
        val dy = (y - 110) / 44f
        when {
            dx * dx + dy * dy <= 1f -> 0xFFE0AC8C.toInt()
            y > 160 && x in 50..190 -> 0xFF223355.toInt()
            else -> 0xFFDDDDE0.toInt()
        }
    }

    /** Scrolls the lazy row that holds item [index] until [label] shows. */
    private fun scrollTo(label: String, index: Int) {
        for (list in screen.nodes().filter { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }) {
            if (screen.has(label)) return
            list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
            screen.settle()
        }
    }

    /** Moves the slider named [label] to [position] of its track. */
    private fun slide(label: String, position: Float) {
        val slider = screen.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(position)
        screen.settle()
    }

    /** The checkbox at the left of the zone row that shows [name]. */
    private fun checkZone(name: String) {
        val label = screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }.boundsInRoot
        val box = screen.nodes().first { n ->
            val b = n.boundsInRoot
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text) == null &&
                b.right <= label.left && label.center.y in b.top..b.bottom
        }
        box.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
    }

    @Test
    @Config(shadows = [ShadowSemanticModel::class], instrumentedPackages = ["app.filter3"])
    fun zonesGetTheirOwnFiltersMergeAndDetectAgain() {
        // The device has the memory the model asks for.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 })
        // A blue sky over green grass.
        openStudio(512, 384, IntArray(512 * 384) { if (it < 512 * 224) 0xFF80B2F2.toInt() else 0xFF73B240.toInt() })
        click("分区")
        // Opening the panel runs the segmentation model on the photo.
        assertTrue(screen.waitFor("植物"))
        // The largest first; the seam between them is too thin a zone of its own and joins the others.
        assertEquals(listOf("天空", "植物", "其他"), state.adjustments!!.zones.map { it.name })
        assertTrue(state.adjustments!!.zones.all { it.followsBase })
        val before = state.preview!!
        click("天空")
        assertTrue(screen.waitFor("给「天空」选滤镜"))
        val film = app.catalog.getAll().first { screen.has(it.englishName) }
        click(film.englishName)
        settleRendering()
        val sky = state.adjustments!!.zones.first { it.name == "天空" }
        assertEquals(film.id, sky.filterID)
        // The sky took the film's look and the grass kept the base.
        assertTrue(state.preview!!.getPixel(256, 60) != before.getPixel(256, 60))
        assertEquals(before.getPixel(256, 340), state.preview!!.getPixel(256, 340))
        checkZone("天空")
        checkZone("植物")
        click("合并")
        settleRendering()
        assertEquals(listOf("其他", "天空+植物"), state.adjustments!!.zones.map { it.name })
        click("重置")
        click("好")
        // Detection runs again once the merge's render is done.
        repeat(75) { if (state.adjustments!!.zones.size != 3) screen.settle(200) }
        settleRendering()
        assertEquals(listOf("天空", "植物", "其他"), state.adjustments!!.zones.map { it.name })
    }

    @Test
    fun portraitFindsThePersonAndTheFace() {
        openStudio(240, 320, portrait())
        click("人像")
        val toggle = screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.startsWith("人物独立") } == true }
        toggle.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
        settleRendering()
        assertTrue(state.adjustments!!.personIndependent)
        // The new photo came with the filter's heart stickers, which need the faces as well.
        assertTrue(state.heartSticker == null || state.faceCount == 1)
        if (state.heartSticker == null) {
            // Face focus asks for the faces.
            click("效果")
            scrollTo("突出人脸", EffectOption.Face.ordinal)
            click("突出人脸")
            slide("突出人脸", 0.5f)
            settleRendering()
        }
        assertTrue(screen.waitFor("人物识别已完成，仅在本机处理。"))
        assertTrue(state.hasPerson)
        // The person mask covers the shirt and the face, not the wall.
        val mask = vm.cachedMask!!
        assertTrue(mask.sample(0.5f, 0.8f) > 0.9f && mask.sample(0.5f, 0.34f) > 0.9f && mask.sample(0.05f, 0.1f) < 0.1f)
        assertEquals(1, state.faceCount)
        val face = state.adjustments!!.faceRegions.single()
        assertEquals(0.5f, face.regionX + face.regionWidth / 2, 0.05f)
        assertEquals(110f / 320f, face.regionY + face.regionHeight / 2, 0.05f)
    }

    /** Drags a finger across the middle of the preview, from 20% to 80% of its width. */
    private fun brushAcrossPreview() {
        val view = screen.activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val bounds = screen.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("预览") == true }.boundsInRoot
        val y = bounds.center.y
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bounds.left + bounds.width * 0.2f, y, 0))
        for (step in 1..6) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20L, MotionEvent.ACTION_MOVE, bounds.left + bounds.width * (0.2f + step * 0.1f), y, 0))
            screen.settle(60)
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, bounds.left + bounds.width * 0.8f, y, 0))
        screen.settle()
        settleRendering()
    }

    @Test
    fun motionEraseBrushesGhostsOffAndBack() {
        openStudio(240, 320, portrait())
        click("效果")
        scrollTo("动态", EffectOption.Motion.ordinal)
        click("动态")
        settleRendering()
        assertTrue(state.hasPerson)
        slide("背景", 0.5f)
        settleRendering()
        assertTrue(state.adjustments!!.texture.motionBackground > 0f)
        val blurred = state.preview!!
        click("动态擦除")
        brushAcrossPreview()
        // The stroke erased the ghosts along the middle of the photo, and only there.
        val mask = state.motionErase!!
        assertEquals(255, mask.values[64 * 128 + 64].toInt() and 0xff)
        assertEquals(0, mask.values[10 * 128 + 64].toInt() and 0xff)
        // Under the chin the wall showed the face's ghost; where the brush went it is the wall again.
        assertTrue(blurred.getPixel(120, 156) != state.original!!.getPixel(120, 156))
        assertEquals(state.original!!.getPixel(120, 156), state.preview!!.getPixel(120, 156))
        // Restoring along the same stroke with a wider brush brings every ghost back.
        click("擦除残影")
        slide("画笔大小", 1f)
        brushAcrossPreview()
        assertEquals(null, state.motionErase)
        click("恢复残影")
        brushAcrossPreview()
        assertTrue(state.motionErase != null)
        click("清除画笔")
        settleRendering()
        assertEquals(null, state.motionErase)
        // Each stroke and the clearing are steps of their own.
        click("撤销")
        settleRendering()
        assertTrue(state.motionErase != null)
    }

    @Test
    fun creativePapersProfilesAndHeartStickers() {
        openStudio(300, 200, IntArray(300 * 200) { 0xFF6688AA.toInt() })
        click("相纸拼图")
        // The catalog came from the stand-in: its papers are on show.
        assertTrue(screen.waitFor("白边相纸"))
        click("白边相纸")
        settleRendering()
        assertEquals("paper-instant-white", state.composition?.paperID)
        // The paper's 1000 × 1200 canvas, its white border around the photo.
        val framed = state.preview!!
        assertEquals(1000f / 1200f, framed.width.toFloat() / framed.height, 0.01f)
        assertEquals(0xFFF4F1EA.toInt(), framed.getPixel(framed.width / 2, framed.height - 4) or 0xFF000000.toInt())
        // A two-up collage in the paper: its second window waits for a photo.
        click("双拼")
        settleRendering()
        assertEquals("collage-two-up", state.composition?.collageID)
        assertTrue(screen.has("空格不会自动复制主照片"))
        // The empty cell takes a photo from the picker; a red one fills the second window.
        click("添加照片 · 2")
        pick(photo("cell", 400, 300, IntArray(400 * 300) { 0xFFCC2020.toInt() }))
        settleRendering()
        assertTrue(state.composition!!.isComplete() && !screen.has("空格不会自动复制主照片"))
        val cell = state.composition!!.windows[1]
        val collage = state.preview!!
        val filled = collage.getPixel(((cell[0] + cell[2] / 2) * collage.width).toInt(), ((cell[1] + cell[3] / 2) * collage.height).toInt())
        assertTrue(Color.red(filled) > 180 && Color.blue(filled) < 60)
        // Photos imported together keep their template, each of them.
        val template = state.composition
        val first = state.projectId
        vm.importPhotos(List(2) { ImportPhotoRequest(photo("batch-$it", 300, 200, IntArray(300 * 200) { 0xFF6688AA.toInt() }), null, template, null, null, null, false, {}, {}) }, false)
        val templated = { app.projects.load().count { it.composition?.collageID == "collage-two-up" && it.id != first } }
        repeat(50) { if (templated() < 2 || state.importing || vm.batch.value.isRunning()) screen.settle(300) }
        assertEquals(2, templated())
        click("相纸拼图")
        click("单张")
        settleRendering()
        // A profile paper takes an account's details.
        click("社交主页")
        click("账号资料 · 原始账号")
        click("bluehour.archive · 蓝调纪实")
        settleRendering()
        assertEquals("instagram-modern", state.composition?.paperID)
        assertEquals("blue-hour", state.composition?.socialProfileID)
        // Heart stickers, then a new layout of them; each is one undo step.
        click("爱心贴纸 · 已关闭")
        click("经典红心")
        settleRendering()
        assertEquals(com.pelvavan.app.creative.HeartStickerStyle.Classic, state.heartSticker)
        val seed = state.heartStickerSeed
        click("换一组排布")
        settleRendering()
        assertTrue(state.heartStickerSeed != null && state.heartStickerSeed != seed)
        click("无相纸")
        settleRendering()
        assertEquals(null, state.composition)
        assertEquals(300f / 200f, state.preview!!.width.toFloat() / state.preview!!.height, 0.01f)
    }
}
