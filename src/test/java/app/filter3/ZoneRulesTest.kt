package app.filter3

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.filter2.ColorTransfer
import app.filter2.RecipeRepository
import app.image.BitmapUtils
import app.ixvorio.ClasspathByteReader
import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.ZoneSource
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream
import kotlin.math.abs

/** Zone detection on the tests' small segmentation model, and how the model is fetched and checked. */
@RunWith(RobolectricTestRunner::class)
class ZoneRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val model = javaClass.getResource("/models/semantic-test-model.onnx")!!.readBytes()

    @After
    fun clearSettings() {
        listOf("pelvavan.model.url", "pelvavan.model.size", "pelvavan.model.sha256").forEach(System::clearProperty)
    }

    /** The settings that make the app expect the small model, served gzipped from this machine. */
    private fun serveModel(body: ByteArray): HttpServer {
        System.setProperty("pelvavan.model.size", model.size.toString())
        System.setProperty("pelvavan.model.sha256", MessageDigest.getInstance("SHA-256").digest(model).joinToString("") { "%02x".format(it) })
        val gz = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(body) } }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, gz.size.toLong())
            exchange.responseBody.use { it.write(gz) }
        }
        server.start()
        System.setProperty("pelvavan.model.url", "http://127.0.0.1:${server.address.port}/model.onnx.gz")
        return server
    }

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
            // New zones follow the base look. Given that same look as its own filter, 其他, which
            // meets the sky and the grass, leaves the whole picture as the base render: at every
            // pixel the weights add up to 1.
            val recipes = RecipeRepository(ClasspathByteReader())
            val image = BitmapUtils.INSTANCE.decodeBytesToRgbaImage(bytes, null)
            val following = zones.map { FilterZone(it.name, ZoneSource.aiDraft, it.mask, "warm-gold-200", name = it.name, followsBase = true) }
            val base = ColorTransfer.applyFilter(image, recipes, PhotoAdjustments("warm-gold-200", zones = following), null, null).pixels
            val own = following.map { if (it.name == "其他") it.copy(followsBase = false) else it }
            val zoned = ColorTransfer.applyFilter(image, recipes, PhotoAdjustments("warm-gold-200", zones = own), null, null).pixels
            assertTrue(base.indices.all { abs((base[it].toInt() and 255) - (zoned[it].toInt() and 255)) <= 1 })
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
