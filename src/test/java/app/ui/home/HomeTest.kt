package app.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.filter.FilterPackRegistry
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import androidx.lifecycle.ViewModelProvider
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.io.ByteArrayOutputStream

/** The home tab's projects, a new edit and the hot effects, from the start. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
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

    private fun home(): AppScreen {
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        return AppScreen().also {
            assertTrue(it.waitFor("关闭"))
            it.tap("关闭")
        }
    }

    private fun AppScreen.node(text: String, action: Any = SemanticsActions.OnClick): SemanticsNode = nodes().last { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true) &&
            n.config.contains(action as androidx.compose.ui.semantics.SemanticsPropertyKey<*>)
    }

    private fun AppScreen.click(text: String) {
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun AppScreen.rename(name: String, to: String) {
        node(name, SemanticsActions.OnLongClick).config[SemanticsActions.OnLongClick].action!!.invoke()
        settle()
        click("编辑名称")
        nodes().first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(to))
        settle()
        click("确定")
    }

    /** Scrolls the home list (or the open sheet's, the last list) down until text shows. */
    private fun AppScreen.scrollTo(text: String, sheet: Boolean = false) {
        repeat(8) {
            if (has(text)) return
            nodes().filter { it.config.contains(SemanticsActions.ScrollBy) }.let { if (sheet) it.last() else it.first() }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
            settle()
        }
        assertTrue(texts().toString(), has(text))
    }

    @Test
    fun projectsAreRenamedDeletedAndDeletedTogether() {
        // Summer's tile shows its saved preview (blue), Autumn's its photo (red), having no preview.
        fun jpeg(color: Int) = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        for ((i, name) in listOf("Summer", "Autumn", "Winter").withIndex()) {
            app.projects.save(StudioProject("p-$i", name, "portrait-400", updatedAt = 10L - i), jpeg(Color.BLUE).takeIf { i == 0 }, jpeg(Color.RED), null)
        }
        val screen = home()
        screen.scrollTo("Summer")
        screen.settle(1000)
        val shot = Bitmap.createBitmap(screen.activity.window.decorView.width, screen.activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        screen.activity.window.decorView.draw(Canvas(shot))
        fun tile(name: String) = screen.node(name, SemanticsActions.OnLongClick).boundsInRoot.let { shot.getPixel(it.center.x.toInt(), (it.top + 4).toInt()) }
        assertTrue(Color.blue(tile("Summer")) > 200 && Color.red(tile("Summer")) < 60)
        assertTrue(Color.red(tile("Autumn")) > 200 && Color.blue(tile("Autumn")) < 60)
        // Saved again with a green preview while its card is shown, Summer's tile shows that
        // preview once the rename reads the list again.
        app.projects.save(StudioProject("p-0", "Summer", "portrait-400", updatedAt = 11L), jpeg(Color.GREEN), null, null)
        screen.rename("Summer", "Seaside")
        assertTrue(screen.waitFor("Seaside"))
        assertEquals(listOf("Seaside", "Autumn", "Winter"), app.projects.load().map { it.name })
        screen.settle(1000)
        screen.activity.window.decorView.draw(Canvas(shot))
        assertTrue(Color.green(tile("Seaside")) > 200 && Color.blue(tile("Seaside")) < 60)

        screen.node("Autumn", SemanticsActions.OnLongClick).config[SemanticsActions.OnLongClick].action!!.invoke()
        screen.settle()
        screen.click("删除项目")
        screen.click("删除项目")
        assertEquals(listOf("Seaside", "Winter"), app.projects.load().map { it.name })

        // Selection mode: the toggle beside the strip's title, then both cards, then delete.
        val header = screen.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "最近编辑胶卷" } == true }
        screen.nodes().first { n ->
            n.config.contains(SemanticsActions.OnClick) && n.config.getOrNull(SemanticsProperties.Text) == null &&
                n.boundsInRoot.center.y in header.boundsInRoot.top..header.boundsInRoot.bottom
        }.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
        screen.click("Seaside")
        screen.click("Winter")
        screen.click("删除项目")
        screen.click("删除项目")
        assertEquals(emptyList<StudioProject>(), app.projects.load())
    }

    /** Answers the system picker that the last tap opened with one photo the test makes. */
    private fun AppScreen.pickPhoto() {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 60)) }
        val uri = Uri.parse("content://home-test/photo.jpg")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray().inputStream())
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        repeat(20) { if (app.projects.load().isEmpty()) settle(300) }
        // The Studio tab is the one selected now.
        assertTrue(nodes().any { n ->
            n.config.getOrNull(SemanticsProperties.Selected) == true && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "工作室" } == true
        })
    }

    @Test
    fun aNewEditOpensStudioWithThePickedPhoto() {
        val screen = home()
        screen.click("调色")
        screen.pickPhoto()
        val project = app.projects.load().single()
        // Back home, the new project is in the strip and opens in Studio.
        screen.tap("首页")
        screen.scrollTo(project.name)
        screen.click(project.name)
        val studio = ViewModelProvider.create(screen.activity, screen.activity.defaultViewModelProviderFactory)[StudioViewModel::class]
        repeat(10) { if (studio.uiState.value.projectId == null) screen.settle(300) }
        assertEquals(project.id, studio.uiState.value.projectId)
        // Renamed on home while open in Studio, it keeps the name through Studio's save on leaving.
        screen.tap("首页")
        screen.scrollTo(project.name)
        screen.rename(project.name, "Seaside")
        screen.tap("工作室")
        screen.tap("首页")
        assertEquals("Seaside", app.projects.load().single().name)
        // Deleted on home while open in Studio, it stays deleted: Studio's session is dropped unsaved.
        screen.scrollTo("Seaside")
        screen.node("Seaside", SemanticsActions.OnLongClick).config[SemanticsActions.OnLongClick].action!!.invoke()
        screen.settle()
        screen.click("删除项目")
        screen.click("删除项目")
        studio.saveNow()
        screen.settle()
        assertEquals(emptyList<StudioProject>(), app.projects.load())
    }

    @Test
    fun aHotEffectOpensItsDetailAndIsUsedOnAPickedPhoto() {
        val screen = home()
        // An era card opens the calendar at its era; the tab bar's 日历 later opens at the first.
        val pages = FilterPackRegistry.packs.sortedBy { it.year }
        screen.scrollTo("2016")
        screen.click("2016")
        assertTrue(screen.texts().toString(), screen.waitFor("%02d / %02d".format(pages.indexOf(FilterPackRegistry.pack("2016")) + 1, pages.size)))
        screen.tap("首页")
        screen.tap("日历")
        assertTrue(screen.has("01 / %02d".format(pages.size)))
        screen.tap("首页")
        screen.scrollTo("查看全部")
        screen.click("查看全部")
        screen.scrollTo("银盐街头", sheet = true)
        screen.click("银盐街头")
        // The detail is fetched from the server, its cover drawn by the stand-in loads; its button
        // opens the photo picker.
        assertTrue(screen.texts().toString(), screen.waitFor("使用这个效果"))
        screen.settle(1500)
        assertFalse(screen.has("加载失败，点击重试"))
        screen.click("使用这个效果")
        assertFalse(screen.has("使用这个效果"))
        screen.pickPhoto()
        assertEquals("mono-contrast", app.projects.load().single().filterId)
    }
}
