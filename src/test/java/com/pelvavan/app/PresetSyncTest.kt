package com.pelvavan.app

import android.os.Looper
import com.pelvavan.app.data.PresetRequest
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class PresetSyncTest {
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
     * Idles the main looper and sleeps 20 ms per pass while ui.busy is true. Being a do-while, it
     * runs at least once, so work that was just queued gets started even before busy turns true.
     * It has no bound, so a model that stays busy hangs the test.
     */
    private fun PresetViewModel.settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (ui.value.busy)
    }

    @Test
    fun syncPushesLocalChangesAndMergesTheCloudList() {
        BackendStandIn.signIn(app, server, "13800000031")
        // The account id comes from the API's me call after sign-in, and the view model is bound
        // to it.
        val userId = runBlocking { app.api.me().id }
        val filterId = app.catalog.getAll().first().id
        val viewModel = PresetViewModel(app)
        viewModel.setAccount(userId)
        viewModel.settle()
        // A cropped local preset, and one made on another device.
        val cropped = PhotoAdjustments(filterId = filterId, strength = 0.5f, transform = ImageTransform(1, true, NormalizedCrop(0.1f, 0f, 0.8f, 1f)))
        viewModel.save("Local", cropped)
        viewModel.settle()
        // Made through the API rather than the view model, so this preset exists only on the
        // server until sync merges it in.
        runBlocking { app.api.createPreset(PresetRequest("Cloud", filterId, PhotoAdjustments(filterId = filterId))) }

        viewModel.sync()
        viewModel.settle()
        val items = viewModel.ui.value.items.associateBy { it.name }
        assertEquals(setOf("Local", "Cloud"), items.keys)
        // The local preset went up through the import and came back linked, keeping its crop.
        val local = items.getValue("Local")
        assertFalse(local.dirty)
        assertTrue(local.remoteId != null)
        assertEquals(cropped.transform, local.adjustments.transform)
        // The server's preset named Local must carry the same id that the local item is linked to.
        assertEquals(local.remoteId, runBlocking { app.api.presets() }.single { it.name == "Local" }.id)

        // Renaming and deleting go up on the next sync; the deleted one is gone on the server too.
        viewModel.rename(local, "Renamed")
        viewModel.settle()
        // items is the map read before the rename, and its Cloud entry is still the item to
        // delete.
        viewModel.delete(items.getValue("Cloud"))
        viewModel.settle()
        viewModel.sync()
        viewModel.settle()
        assertEquals(listOf("Renamed"), viewModel.ui.value.items.map { it.name })
        val remote = runBlocking { app.api.presets() }
        assertEquals("Renamed", remote.single { it.id == local.remoteId }.name)
        // A deleted server preset may still be listed with deletedAt set; only a Cloud preset with
        // no deletedAt fails this.
        assertNull(remote.firstOrNull { it.name == "Cloud" && it.deletedAt == null })
    }
}
