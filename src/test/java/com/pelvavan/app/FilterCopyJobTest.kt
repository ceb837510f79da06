/*
 * Drives filter copy end to end through the real activity. With consent, onboarding and the
 * announcement settled beforehand, the start goes straight to home. The test picks a source and a
 * reference photo through the system picker, generates a look with the semantic model shadowed,
 * compares it and saves it as a preset. It then checks the preset stored for the guest, and that
 * Studio's view model holds the source photo with the same copied LUT.
 */
package com.pelvavan.app

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.pelvavan.app.data.PresetStore
import com.pelvavan.app.model.ShadowSemanticModel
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
import org.robolectric.annotation.Config
import server.BackendServer
import java.io.File

/** Filter copy from home, a photo and a reference picked, the style learned on the device. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSemanticModel::class], instrumentedPackages = ["app.filter3"])
class FilterCopyJobTest {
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
     * Builds a 64 by 48 PNG in the cache directory: rows 0 to 23 take the top colour and rows 24
     * to 47 the bottom one, giving two flat bands. It returns a file Uri to hand back as the
     * picker's result.
     */
    private fun photo(name: String, top: Int, bottom: Int): Uri {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (y in 0 until 48) for (x in 0 until 64) bitmap.setPixel(x, y, if (y < 24) top else bottom)
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Taps the plate, takes the activity-for-result request the tap started, and answers it with
     * RESULT_OK and the photo's Uri as data, as a picker would. settle then lets the screen load
     * the photo.
     */
    private fun AppScreen.pick(plate: String, uri: Uri) {
        tap(plate)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle()
    }

    @Test
    fun theLearnedStyleIsComparedSavedAsPresetAndOpenedInStudio() {
        // Turning consent off, finishing onboarding and marking the announcement presented keeps
        // their dialogs off the start, so the first wait can find the home text.
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        app.remoteConfig.markPresented("welcome-2025-06")
        // The device has the memory the model asks for.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 })
        val screen = AppScreen()
        assertTrue(screen.waitFor("从参考图学色彩"))
        screen.tap("滤镜复制")
        assertTrue(screen.waitFor("把参考图的色彩风格迁移到你的照片"))
        screen.pick("原图", photo("source.png", Color.rgb(120, 170, 235), Color.rgb(50, 110, 40)))
        screen.pick("参考图", photo("reference.png", Color.rgb(90, 180, 220), Color.rgb(40, 120, 30)))
        assertTrue(screen.waitFor("两张照片，一种新色彩"))
        screen.click("生成滤镜")
        // The test model segments both photos; the learned look is shown and compared.
        assertTrue(screen.texts().toString(), screen.waitFor("结果预览"))
        assertTrue(screen.has("滤镜复制结果"))
        // Once the result shows, the generation flag in the filter-copy runtime preferences must
        // read false; because the default is true, a missing key fails too.
        assertFalse(app.getSharedPreferences("filter-copy-runtime", 0).getBoolean("generation-inflight", true))
        screen.click("对比")
        screen.click("保存为预设")
        assertTrue(screen.waitFor("长按图片对比原图"))
        // Presets for a user who isn't signed in are stored under PelvaVanPresets/guest, and
        // single() fails unless exactly one preset was saved.
        val preset = PresetStore(File(app.noBackupFilesDir, "PelvaVanPresets/guest")).load().single()
        assertEquals("滤镜复制", preset.name)
        assertTrue(preset.adjustments.copiedLUT != null)
        // Studio holds the source photo with the copied look.
        val studio = ViewModelProvider.create(screen.activity)[StudioViewModel::class].uiState.value
        assertTrue(studio.preview != null && studio.adjustments!!.copiedLUT == preset.adjustments.copiedLUT)
    }
}
