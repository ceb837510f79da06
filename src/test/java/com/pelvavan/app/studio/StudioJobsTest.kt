package com.pelvavan.app.studio

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.batch.BatchPhoto
import app.filter.FilterPackRegistry
import app.filter2.ImageFormat
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.ExportQuotaConfig
import com.pelvavan.app.data.PresetViewModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.io.ByteArrayOutputStream

/** The Studio tab as the start shows it, on photos the test makes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudioJobsTest {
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

    @Before
    fun firstStartDone() {
        BackendStandIn.installGallery()
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        app.remoteConfig.markPresented("welcome-2025-06")
    }

    private val vm get() = ViewModelProvider.create(screen.activity, screen.activity.defaultViewModelProviderFactory)[StudioViewModel::class]
    private val state get() = vm.ui.value

    /** Starts the app, opens the Studio tab and picks [uris] through the picker. */
    private fun openStudio(uris: List<Uri> = listOf(photo(0))) {
        screen = AppScreen()
        screen.waitFor("工作室")
        click("工作室")
        click("选择照片")
        pick(uris, Intent.ACTION_GET_CONTENT)
        assertTrue(screen.waitFor("长按图片对比原图"))
        repeat(10) { if (state.rendering) screen.settle(300) }
    }

    /** Answers the picker the last tap opened, which must be [action], with [uris]. */
    private fun pick(uris: List<Uri>, action: String) {
        val picked = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(action, picked.intent.action)
        val data = Intent().apply {
            clipData = ClipData.newRawUri("photos", uris.first()).also { clip -> uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) } }
        }
        shadowOf(screen.activity).receiveResult(picked.intent, Activity.RESULT_OK, data)
    }

    /** A 96×64 gradient JPEG (or [bitmap]) served under a content uri. */
    private fun photo(seed: Int, bitmap: Bitmap = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until 64) for (x in 0 until 96) setPixel(x, y, Color.rgb(x * 2 + seed * 20, 90 + y, 200 - x))
    }): Uri {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out)
        val uri = Uri.parse("content://studio-test/photo-$seed.jpg")
        shadowOf(app.contentResolver).registerInputStream(uri, out.toByteArray().inputStream())
        return uri
    }

    /** Clicks the control that shows [label], dialogs and sheets included, through its semantics action. */
    private fun click(label: String, last: Boolean = false) {
        fun matches() = screen.nodes().filter { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && (
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true)
        }
        // The tool categories' row is lazy: later categories come into view as it scrolls.
        var step = 300f
        repeat(12) {
            if (matches().isNotEmpty()) return@repeat
            val row = screen.nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null &&
                n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "调色" || it.text == "效果" } == true } }
                ?: return@repeat
            val range = row.config[SemanticsProperties.HorizontalScrollAxisRange]
            if (range.value() >= range.maxValue()) step = -300f
            row.config[SemanticsActions.ScrollBy].action!!.invoke(0f + step, 0f)
            screen.settle()
        }
        val matches = matches()
        val target = (if (last) matches.lastOrNull() else matches.firstOrNull()) ?: throw AssertionError("nothing to click shows \"$label\" among ${screen.texts()}")
        target.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
    }

    /** The English name of the first filter card the panel shows. */
    private fun firstFilmOnScreen(): String = app.catalog.getAll().map { it.englishName }.first { screen.has(it) }

    /** Moves the slider named [label] to [position] of its track, as a drag that ends there. */
    private fun slide(label: String, position: Float) {
        val slider = screen.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(position)
        screen.settle()
    }

    /** Types [text] into the first (or [index]-th) text field on screen. */
    private fun typeText(text: String, index: Int = 0) {
        val field = screen.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        screen.settle()
    }

    private fun settleWhile(busy: () -> Boolean) = repeat(30) { if (busy()) screen.settle(300) }

    private fun pixel(): Int = state.preview!!.getPixel(48, 32)

    /** A 640×480 photo, red on its left half and blue on its right, larger than the AI's 320-px thumbnails. */
    private fun halves() = photo(9, Bitmap.createBitmap(IntArray(640 * 480) { if (it % 640 < 320) Color.RED else Color.BLUE }, 640, 480, Bitmap.Config.ARGB_8888))

    /** The share of the preview's middle row that is more red than blue. */
    private fun redShare(): Float = state.preview!!.let { p -> (0 until p.width).count { Color.red(p.getPixel(it, p.height / 2)) > Color.blue(p.getPixel(it, p.height / 2)) }.toFloat() / p.width }

    @Test
    fun filtersApplyWithStrengthAndFavoritesSync() {
        BackendStandIn.signIn(app, server, "13800000018")
        app.filterFavorites.setAccount(runBlocking { app.api.me().id })
        openStudio()
        val before = pixel()
        // The photo opens at 原图 (strength 0); another film tapped comes in at full strength.
        val film = app.catalog.getAll().first { screen.has(it.englishName) && it.id != state.adjustments!!.filterId }
        click(film.englishName)
        settleWhile { state.rendering }
        assertEquals(film.id, state.adjustments!!.filterId)
        assertEquals(1f, state.adjustments!!.strength)
        val graded = pixel()
        assertNotEquals(before, graded)
        // Strength 0 is the photo as it was.
        slide("滤镜强度", 0f)
        settleWhile { state.rendering }
        assertEquals(0f, state.adjustments!!.strength)
        // The heart favourites the filter, the server keeps it, and the Favorites tab lists it.
        slide("滤镜强度", 1f)
        screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "filters.favoriteToggle" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle(1500)
        assertTrue(runBlocking { app.api.filterFavorites() }.contains(film.id))
        click("收藏")
        assertTrue(screen.has(film.englishName))
        assertEquals(1, app.catalog.getAll().count { screen.has(it.englishName) })
    }

    @Test
    fun adjustmentsUndoRedoResetAndCompare() {
        openStudio()
        click("调色")
        val before = pixel()
        slide("曝光", 1f)
        settleWhile { state.rendering }
        assertEquals(0.5f, state.adjustments!!.basic.exposure, 1e-3f)
        assertTrue(Color.green(pixel()) > Color.green(before))
        assertTrue(state.histogram!!.total > 0)
        click("撤销")
        assertEquals(0f, state.adjustments!!.basic.exposure)
        click("重做")
        assertEquals(0.5f, state.adjustments!!.basic.exposure, 1e-3f)
        click("效果")
        slide("颗粒", 1f)
        assertEquals(4f, state.adjustments!!.texture.grain)
        vm.setShowOriginal(true)
        screen.settle()
        assertTrue(state.showingOriginal)
        vm.setShowOriginal(false)
        // Reset takes the photo back to its plain look, as one undoable step.
        vm.resetEdits()
        screen.settle()
        assertEquals(0f, state.adjustments!!.basic.exposure)
        assertEquals(0f, state.adjustments!!.strength)
        assertTrue(state.canUndo)
    }

    @Test
    fun cropRotateMirrorAndAiCrop() {
        BackendStandIn.signIn(app, server, "13800000020")
        openStudio(listOf(halves()))
        click("AI 挑选")
        click("让 AI 调整构图")
        click("生成构图建议")
        settleWhile { state.aiTools.crops.isEmpty() }
        // The rule-of-thirds framing keeps one side of the photo.
        vm.applyAiCrop(state.aiTools.crops.first() as CropRecommendation)
        settleWhile { state.rendering }
        val crop = state.adjustments!!.transform.crop
        assertNotEquals(0.5f, crop.cropX + crop.cropWidth / 2, 0.05f)
        val red = redShare()
        // Mirrored, the photo shows the same part, the other way round.
        click("裁切")
        click("镜像")
        click("应用", last = true)
        settleWhile { state.rendering }
        assertTrue(state.adjustments!!.transform.mirrored)
        assertEquals(red, redShare(), 0.02f)
        // Turned right as it is seen, the mirrored photo's left side (blue) comes to the top.
        click("裁切")
        click("向右旋转")
        click("1:1")
        click("应用", last = true)
        settleWhile { state.rendering }
        val transform = state.adjustments!!.transform
        assertEquals(3, transform.quarterTurns)
        assertTrue(transform.mirrored)
        assertEquals(state.preview!!.width.toFloat(), state.preview!!.height.toFloat(), 1f)
        assertTrue(state.preview!!.getPixel(state.preview!!.width / 2, 1).let { Color.blue(it) > Color.red(it) })
        // Turned back left, the square framing turns with the photo and stays square.
        click("裁切")
        click("向左旋转")
        click("应用", last = true)
        settleWhile { state.rendering }
        assertEquals(0, state.adjustments!!.transform.quarterTurns)
        assertEquals(state.preview!!.width.toFloat(), state.preview!!.height.toFloat(), 1f)
    }

    @Test
    fun aiSuggestionsAndTheOneSentenceGrade() {
        BackendStandIn.signIn(app, server, "13800000021")
        openStudio(listOf(halves()))
        click("AI 挑选")
        click("为这张照片推荐滤镜")
        settleWhile { state.aiBusy || state.aiChoices.isEmpty() }
        assertTrue(state.aiChoices.isNotEmpty())
        click("应用")
        assertTrue(state.adjustments!!.strength > 0f)
        typeText("整体更暖，提亮一点", 1)
        click("生成调节建议")
        click("生成调节建议", last = true)
        settleWhile { state.aiTools.edit == null }
        val edit = state.aiTools.edit!!
        assertTrue(edit.basic.temperature > 0f)
        vm.applyAiEdit()
        screen.settle()
        assertEquals(edit.basic.clamped(), state.adjustments!!.basic)
    }

    @Test
    fun theQuestionnaireRanksFilmsAndAppliesThePick() {
        openStudio()
        click("帮我挑选")
        var steps = 0
        while (!screen.has("适合你的滤镜") && steps++ < 10) {
            // Picks the first answer of each question, then moves on.
            screen.nodes().first { it.config.getOrNull(SemanticsProperties.Role)?.toString() == "RadioButton" }
                .config[SemanticsActions.OnClick].action!!.invoke()
            screen.settle()
            if (screen.has("下一步")) click("下一步")
        }
        assertTrue(screen.has("适合你的滤镜"))
        // The second-ranked film is picked; it applies at full strength.
        val before = state.adjustments!!.filterId
        val second = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.Role)?.toString() == "RadioButton" }[1]
        second.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
        assertNotEquals(before, state.adjustments!!.filterId)
        assertTrue(app.catalog.app(state.adjustments!!.filterId) != null)
        assertEquals(1f, state.adjustments!!.strength)
    }

    @Test
    fun aLookSavedAsAPresetAppliesToTheNextPhoto() {
        openStudio()
        click(firstFilmOnScreen())
        click("调色")
        click("褪色")
        slide("褪色", 0.5f)
        vm.refreshState()
        val look = state.adjustments!!
        click("预设")
        click("保存当前")
        typeText("暖金褪色")
        click("保存")
        screen.settle(800)
        val presets = ViewModelProvider.create(screen.activity, screen.activity.defaultViewModelProviderFactory)[PresetViewModel::class]
        assertTrue(presets.ui.value.items.any { it.name == "暖金褪色" })
        vm.resetEdits()
        screen.settle()
        click("暖金褪色")
        assertEquals(look.filterId, state.adjustments!!.filterId)
        assertEquals(look.basic, state.adjustments!!.basic)
    }

    @Test
    fun exportToTheGalleryAFileAShareAndAsABatch() {
        openStudio(listOf(photo(0), photo(1)))
        click(firstFilmOnScreen())
        click("导出")
        click("PNG")
        click("保存到系统图库")
        settleWhile { state.exporting }
        val cursor = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
        assertTrue(cursor.moveToLast())
        assertEquals("image/png", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")))
        assertTrue(cursor.getLong(cursor.getColumnIndexOrThrow("_size")) > 0)
        cursor.close()
        // A file the user names.
        click("JPEG")
        click("存为文件")
        val create = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        val target = java.io.File(app.cacheDir, "export-test.jpg")
        val uri = Uri.fromFile(target)
        shadowOf(app.contentResolver).registerOutputStream(uri, target.outputStream())
        shadowOf(screen.activity).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(uri))
        settleWhile { state.exporting }
        assertTrue(BitmapFactory.decodeFile(target.path).width == 96)
        // Share hands a chooser with the file to the system.
        click("分享")
        settleWhile { state.exporting }
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The batch exports each photo of the queue into the gallery.
        click("批量导出全部照片")
        settleWhile { vm.batch.value.isRunning() }
        val rows = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
        assertEquals(3, rows.count)
        rows.close()
        assertEquals(ImageFormat.JPEG, state.exportFormat)
    }

    @Test
    fun photosImportedIntoAnOpenSessionOpenTheFirstOfThem() {
        openStudio()
        // Home's 调色 with two photos picked: the first of them shows in the preview, the strip's highlight and the panels.
        screen.tap("首页")
        click("调色")
        pick(listOf(photo(1), photo(2)), Intent.ACTION_PICK)
        // The later photos' task starts only after the first has loaded, so the wait covers the gap between the two.
        settleWhile { state.importing || vm.batch.value.isRunning() || vm.batch.value.photos.size < 3 }
        val batch = vm.batch.value
        assertEquals(3, batch.photos.size)
        assertEquals((batch.photos[1] as BatchPhoto).id, state.projectId)
        assertEquals(state.projectId, batch.activeId)
    }

    @Test
    fun usedUpQuotasStopTheExportAndLeadToTheUpgradePrompt() {
        openStudio(listOf(photo(0), photo(1)))
        // The second week of use allows ten free exports; all ten are used.
        val week = 7L * 86_400_000L
        app.getSharedPreferences("pelvavan.quota", 0).edit()
            .putLong("free_weekly.device_anchor_ms.v1", System.currentTimeMillis() - week - 1000)
            .putInt("free_weekly.week_index.v1", 1).putInt("free_weekly.week_used.v1", 10).commit()
        click("导出")
        click("保存到系统图库")
        assertTrue(screen.waitFor("本周免费导出次数已用完"))
        click("升级会员")
        assertTrue(screen.waitFor("会员服务"))
        // The export sheet has closed, and Back returns to Studio.
        assertFalse(screen.has("保存到系统图库"))
        screen.activity.onBackPressed()
        screen.settle()
        assertTrue(screen.has("长按图片对比原图") && !screen.has("会员服务"))
        // An era-pack film whose free and extra exports are spent shows the pack's sheet.
        val pack = FilterPackRegistry.packForFilter("aged-paper-v2", app.catalog)!!
        app.exportQuota().applyRemoteConfig(ExportQuotaConfig(null, mapOf(pack.year to 0), mapOf("aged-paper-v2" to 0)))
        vm.applyFilter("aged-paper-v2")
        vm.applyAdjustments(state.adjustments!!.copy(strength = 1f))
        click("导出")
        vm.export(false, ExportTarget.Gallery)
        screen.settle()
        assertEquals(pack, state.eraQuotaExhausted!!.pack)
        // The pack's sheet takes the export sheet's place.
        assertTrue(screen.has("解锁会员"))
        assertFalse(screen.has("保存到系统图库"))
        // The batch writes none of the pack's photos and shows the pack's sheet; with one extra export left, it writes one and counts it.
        for (extra in 0..1) {
            app.exportQuota().applyRemoteConfig(ExportQuotaConfig(null, mapOf(pack.year to extra), mapOf("aged-paper-v2" to 0)))
            vm.dismissExportLimit(false)
            click("导出")
            click("批量导出全部照片")
            settleWhile { vm.batch.value.isRunning() }
            val rows = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            assertEquals(extra, rows.count)
            rows.close()
            assertEquals(extra, app.exportQuota().extraUsed(pack))
            assertEquals(pack, state.eraQuotaExhausted?.pack)
        }
    }
}
