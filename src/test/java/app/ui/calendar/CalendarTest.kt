package app.ui.calendar

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.filter.FilterPackRegistry
import app.ui.camera2.CameraOriginalRecovery
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.CameraStandIn
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The calendar tab, from the start. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    /**
     * Started once before the class's tests and stopped after all of them.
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

    private fun AppScreen.click(text: String) {
        // Takes the last clickable node with exactly that text, then settles so the next lookup
        // sees the recomposed screen.
        nodes().last { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun anEraShowsItsFilmsWithTheirQuotaAndAFilmOpensTheCamera() {
        val catalog = app.catalog
        val pages = FilterPackRegistry.packs.sortedBy { it.year }
        // The first era by year that has films and whose first film maps back to it, so tapping
        // its year shows that film.
        val pack = pages.first { FilterPackRegistry.filters(it, catalog).isNotEmpty() && FilterPackRegistry.packForFilter(FilterPackRegistry.filters(it, catalog).first().id, catalog) == it }
        val film = FilterPackRegistry.filters(pack, catalog).first()
        // Its two free exports are spent, so the extra pool is what the next export uses.
        repeat(2) { app.exportQuota().recordSuccessfulExport(film.id, 1f, catalog = catalog, isProUnlocked = false) }
        // Consent, onboarding and the welcome are marked done so the tab bar comes up first.
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        app.remoteConfig.markPresented("welcome-2025-06")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraStandIn.install()
        BackendStandIn.signIn(app, server, "13800000010")
        runBlocking { app.cameraTrials.refresh() }
        val screen = AppScreen()
        assertTrue(screen.waitFor("日历"))
        screen.tap("日历")
        // The page counter is zero padded: with 12 eras it reads 01 / 12.
        assertTrue(screen.texts().toString(), screen.waitFor("01 / %02d".format(pages.size)))
        screen.click(pack.year)
        // indexOf counts from 0, so the counter shows the index plus 1.
        assertTrue(screen.has("%02d / %02d".format(pages.indexOf(pack) + 1, pages.size)))
        assertTrue(screen.texts().toString(), screen.has(film.displayName))
        assertTrue(screen.has("消耗额外次数"))
        // The camera opens with the film as its look: a shot is graded with it.
        screen.click(film.displayName)
        assertTrue(screen.texts().toString(), screen.waitFor("AI 推荐"))
        // Waits before the shot and again after it, so the saved original is read only once the
        // capture has had time to finish.
        screen.settle(1500)
        screen.tap("拍照")
        screen.settle(2500)
        // Exactly one pending original must exist, and its filter id must be the film's.
        assertEquals(film.id, CameraOriginalRecovery.getLibrary(app).listPending().single().manifest.adjustments.filterId)
        // Closed, so the camera stops sending frames into the tests that follow.
        screen.controller.pause().stop().destroy()
    }
}
