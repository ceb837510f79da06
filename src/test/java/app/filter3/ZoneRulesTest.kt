package app.filter3

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.pelvavan.app.ModelHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

/** Zone detection on the tests' small segmentation model, and how the model is fetched and checked. */
@RunWith(RobolectricTestRunner::class)
class ZoneRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val model = ModelHost.model

    @After
    fun clearSettings() = ModelHost.clear()

    private fun serveModel(body: ByteArray) = ModelHost.serve(body)

    /** A 512x384 photo of horizontal bands, each given in rows of 96. */
    private fun photo(vararg bands: Pair<Int, Int>): ByteArray {
        val pixels = IntArray(512 * 384)
        var row = 0
        for ((rows, color) in bands) {
            pixels.fill(color, row * 4 * 512, (row + rows) * 4 * 512)
            row += rows
        }
        val bitmap = Bitmap.createBitmap(pixels, 512, 384, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun skyOverGrassSplitsIntoTwoZonesAndASliverJoinsTheOthers() {
        val memory = ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 }
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
        val server = serveModel(model)
        try {
            // Sky, then grass, then one row of water: under 2% of the frame, so it is no zone of its own.
            val bytes = photo(56 to Color.rgb(128, 178, 242), 39 to Color.rgb(115, 178, 64), 1 to Color.rgb(26, 89, 140))
            val zones = runBlocking { CategoryDetector.detectCategories(context, bytes) }!!
            assertEquals(listOf("天空", "植物", "其他"), zones.map { it.name })
            val sky = zones[0].mask
            assertTrue(sky.sample(0.5f, 0.2f) > 0.9f && sky.sample(0.5f, 0.9f) < 0.1f)
            val grass = zones[1].mask
            assertTrue(grass.sample(0.5f, 0.8f) > 0.9f && grass.sample(0.5f, 0.2f) < 0.1f)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aDownloadedModelIsCheckedKeptAndReused() {
        val dir = File(context.noBackupFilesDir, "semantic-model")
        // A body of the right size whose hash differs is refused and nothing is kept.
        val tampered = model.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        var server = serveModel(tampered)
        val refused = runCatching { SemanticModel.getModelFile(context) {} }.exceptionOrNull()!!
        assertEquals("首次准备滤镜复制模型失败，请检查网络连接后重试。", refused.message)
        assertEquals("语义模型完整性校验未通过", refused.cause!!.message)
        assertTrue(dir.listFiles()!!.isEmpty())
        server.stop(0)
        server = serveModel(model)
        val file = SemanticModel.getModelFile(context) {}
        assertTrue(file.readBytes().contentEquals(model))
        server.stop(0)
        // With the address gone the checked copy on disk is used again.
        assertEquals(file, SemanticModel.getModelFile(context) {})
    }
}
