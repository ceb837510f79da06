package app.ui.presets

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.filter.FilterPackRegistry
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.PresetRequest
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer

/** The presets tab, from the start. */
@RunWith(RobolectricTestRunner::class)
class PresetsTabTest {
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

    private fun AppScreen.click(text: String) {
        // Takes the last clickable node with exactly that text, then settles so the screen has
        // recomposed.
        nodes().last { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun cloudPresetsAreSyncedInRenamedAndDeleted() {
        BackendStandIn.signIn(app, server, "13800000032")
        val filterId = app.catalog.getAll().first().id
        // The preset exists only on the server until the tab syncs.
        runBlocking { app.api.createPreset(PresetRequest("Cloud look", filterId, PhotoAdjustments(filterId = filterId))) }
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        val screen = AppScreen()
        assertTrue(screen.waitFor("关闭"))
        screen.tap("关闭")
        screen.tap("预设")
        // Opens the sync prompt, then confirms it.
        screen.click("同步预设")
        screen.click("同步")
        assertTrue(screen.texts().toString(), screen.waitFor("Cloud look"))

        screen.click("编辑名称")
        // Types the new name into the first text field on screen.
        screen.nodes().first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Evening"))
        screen.settle()
        screen.click("保存")
        assertTrue(screen.waitFor("Evening"))
        screen.click("同步预设")
        screen.click("同步")
        screen.settle(1000)
        // Rows with a deletedAt are deleted; among the live rows only the new name is left.
        assertEquals(listOf("Evening"), runBlocking { app.api.presets() }.filter { it.deletedAt == null }.map { it.name })

        screen.click("删除")
        // The second tap confirms the deletion, picking the later node with the same text.
        screen.click("删除")
        screen.click("同步预设")
        screen.click("同步")
        screen.settle(1000)
        // After the sync, every server row carries a deletedAt.
        assertTrue(runBlocking { app.api.presets() }.none { it.deletedAt == null })
        // The filter library lists the catalog's films, the studio's own excluded.
        screen.tap("Filter")
        // The first catalog film outside the studio's excluded list must show by its English name.
        val shown = app.catalog.getAll().first { it.id !in FilterPackRegistry.studioExcludedFilterIds(app.catalog) }
        assertTrue(screen.texts().toString(), screen.waitFor(shown.englishName))
    }
}
