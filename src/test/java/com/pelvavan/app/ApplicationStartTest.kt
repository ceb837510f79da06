package com.pelvavan.app

import org.robolectric.RuntimeEnvironment
import app.i18n.AppLanguage
import app.theme.StudioModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = BackendStandIn.start()
        }

        @JvmStatic @AfterClass
        fun stopStandIns() = server.stop()
    }

    @Test
    fun onCreateBuildsEveryPartAgainstTheStandIn() {
        val app = RuntimeEnvironment.getApplication() as PelvaVanApplication
        assertEquals(server.url() + "/", app.client.baseUrl.toString())
        // The bundled catalog is bound to the recipes, so every bundled filter has a recipe.
        val filters = app.catalog.getAll().map { it.id }
        assertTrue(filters.contains("portrait-400"))
        // Set comparison ignores order and duplicates; it checks only that the two id sets match.
        assertEquals(filters.toSet(), app.recipes.getAllRecipes().map { it.id }.toSet())
        assertEquals(StudioModel.Darkroom, app.theme.value)
        assertEquals("darkroom", app.preferences.getString("theme", null))
        assertNotNull(app.localization.value)
        assertEquals(AppLanguage.SimplifiedChinese, app.resolveLanguage())
        assertNotNull(app.projects)
        assertNotNull(app.membership)
        assertNotNull(app.filterFavorites)
        // The parts talk to the stand-in: the anonymous config call goes through the app's api.
        assertTrue(runBlocking { app.api.config() }.aiEnabled)
    }
}
