/*
 * Robolectric tests that build a colour binding from a source and a reference image with
 * SemanticLutBuilder.transferColor, then render the source through ColorTransfer.applyFilter with
 * it. They compare mean channel values for each half of the frame. Images come from scene, a sky
 * half over a tree half, graded by a lambda. The ONNX runner reads the test segmentation model
 * from the test resources, with available memory shadowed. The last test calls classifyPixels on
 * hand-built logits.
 */
package com.pelvavan.filtercore

import android.app.ActivityManager
import android.content.Context
import app.filter2.ColorTransfer
import app.filter2.FilterCopyFailure
import app.filter2.FilterCopyNativeConfiguration
import app.filter2.FilterCopySpatialBinding
import app.filter2.ImageFormat
import app.filter2.RecipeRepository
import app.filter2.RgbaImage
import app.filter3.ProcessStage
import app.image.BitmapUtils
import app.image.OnnxFilterRunner
import app.ixvorio.ClasspathByteReader
import app.media.LayoutSnapshot
import ai.onnxruntime.OrtSession
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/** The colour-transfer rules filter copy rests on: which path a pair takes and what it learns. */
@RunWith(RobolectricTestRunner::class)
class ColorTransferRulesTest {
    /**
     * Shared settings for the two transfer tests; anOutOfRangeSettingIsRefused changes the first
     * value to 1.5 and the sixth to null.
     */
    private val config = FilterCopyNativeConfiguration(0.72, 0.0012f, 0.0008f, 0.88f, 0.0003f, 0.0002f, 850)
    private val recipes = RecipeRepository(ClasspathByteReader())

    /** Sky over trees, each with a smooth gradient so the frame has many colours; grade changes them. */
    private fun scene(width: Int, height: Int, grade: (Float, Float, Float) -> Triple<Float, Float, Float>): RgbaImage {
        // RGBA, four bytes per pixel, row by row.
        val pixels = ByteArray(width * height * 4)
        for (y in 0 until height) for (x in 0 until width) {
            // across runs from 0 to 0.3, left to right. down runs from 0 to about 0.2 within each
            // half and restarts at the middle row: for 96 rows, row 47 gives 47 / 96 * 0.4 ≈
            // 0.196.
            val across = x.toFloat() / width * 0.3f
            val down = (y % (height / 2)).toFloat() / height * 0.4f
            val (r, g, b) = if (y < height / 2) Triple(0.4f + across, 0.6f + down, 0.93f) else Triple(0.12f + across, 0.36f + down, 0.1f + across / 2)
            val (gr, gg, gb) = grade(r, g, b)
            val i = (y * width + x) * 4
            // Channels are clamped to 0..1 and truncated to 0..255. 255 stored as a byte reads -1,
            // which is why alpha is written as -1 for full opacity and mean masks with 0xFF.
            pixels[i] = (gr.coerceIn(0f, 1f) * 255).toInt().toByte()
            pixels[i + 1] = (gg.coerceIn(0f, 1f) * 255).toInt().toByte()
            pixels[i + 2] = (gb.coerceIn(0f, 1f) * 255).toInt().toByte()
            pixels[i + 3] = -1
        }
        return RgbaImage(pixels, width, height)
    }

    private fun mean(image: RgbaImage, channel: Int, top: Boolean): Double {
        var sum = 0.0
        var count = 0
        // Rows above height / 2 are the sky half, and the rest are the tree half.
        for (y in (if (top) 0 until image.height / 2 else image.height / 2 until image.height)) for (x in 0 until image.width) {
            sum += image.pixels[(y * image.width + x) * 4 + channel].toInt() and 0xFF
            count++
        }
        return sum / count
    }

    private fun render(source: RgbaImage, binding: FilterCopySpatialBinding) =
        ColorTransfer.applyFilter(source, recipes, PhotoAdjustments("filter-copy", copiedLUT = binding.name, copiedStyle = binding.style), null, null)

    private fun runner(source: RgbaImage, reference: RgbaImage): OnnxFilterRunner {
        val context = RuntimeEnvironment.getApplication()
        // 2L shl 30 reports 2 GiB of free memory through the shadowed ActivityManager.
        val memory = ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 }
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
        val model = File(javaClass.getResource("/models/semantic-test-model.onnx")!!.toURI())
        return OnnxFilterRunner(
            EmptyCoroutineContext, Ref.ObjectRef<OrtSession>(), CoroutineScope(EmptyCoroutineContext), { _: ProcessStage -> },
            source, BitmapUtils.encode(source, ImageFormat.PNG, 100), BitmapUtils.encode(reference, ImageFormat.PNG, 100),
            context, model, OrtSession.RunOptions(), reference,
        )
    }

    @Test
    fun anAlignedPairLearnsTheGradeOfTheSameFrame() {
        val source = scene(96, 96) { r, g, b -> Triple(r, g, b) }
        val reference = scene(96, 96) { r, g, b -> Triple(r * 1.12f + 0.03f, g * 0.98f, b * 0.8f) }
        // Same frame, so no segmentation is needed: the runner is never asked.
        val binding = SemanticLutBuilder.transferColor(source, reference, runner(source, reference), config)
        val copied = render(source, binding)
        for (top in listOf(true, false)) {
            // Copied must close at least half the gap to the reference. In the sky half, red
            // averages about 0.55 * 255 ≈ 140 in the source and (0.55 * 1.12 + 0.03) * 255 ≈ 165
            // in the reference, so copied must land within about 12 of 165.
            assertTrue(abs(mean(copied, 0, top) - mean(reference, 0, top)) < abs(mean(source, 0, top) - mean(reference, 0, top)) / 2)
            assertTrue(abs(mean(copied, 2, top) - mean(reference, 2, top)) < abs(mean(source, 2, top) - mean(reference, 2, top)) / 2)
        }
    }

    @Test
    fun differentScenesMatchRegionsThroughTheSegmentationModel() {
        val source = scene(80, 64) { r, g, b -> Triple(r, g, b) }
        // Another frame of the same kind of scene: a greener, darker grade.
        val reference = scene(120, 90) { r, g, b -> Triple(r * 0.85f, g * 1.05f, b * 0.9f) }
        val binding = SemanticLutBuilder.transferColor(source, reference, runner(source, reference), config)
        val copied = render(source, binding)
        // Red in the sky half must fall by more than 4 levels, and blue in the tree half by any
        // amount, following the reference's 0.85 and 0.9 scales. The two images also differ in
        // size.
        assertTrue(mean(copied, 0, true) < mean(source, 0, true) - 4)
        assertTrue(mean(copied, 2, false) < mean(source, 2, false))
    }

    @Test(expected = FilterCopyFailure::class)
    fun anOutOfRangeSettingIsRefused() {
        val image = scene(40, 40) { r, g, b -> Triple(r, g, b) }
        SemanticLutBuilder.transferColor(image, image, runner(image, image), FilterCopyNativeConfiguration(1.5, 0.0012f, 0.0008f, 0.88f, 0.0003f, null, 850))
    }

    @Test
    fun theFourGroundClassesWinTogetherAgainstASingleClass() {
        // One grid cell: four ground classes at 0.9 each against a wall class at 2.0.
        val logits = FloatArray(150 * 128 * 128) { -20f }
        for (c in listOf(13, 46, 91, 94)) for (i in 0 until 16384) logits[c * 16384 + i] = 0.9f
        for (i in 0 until 16384) logits[i] = 2.0f
        val (labels, confidences) = SemanticLutBuilder.classifyPixels(logits, 4, 4, LayoutSnapshot(512, 512))
        // Under a softmax, the single class takes e^2 / (e^2 + 4e^0.9) ≈ 0.43, the four together ≈
        // 0.57 and each alone ≈ 0.14. So label 13 with confidence above 0.5 holds only when the
        // four count as one group.
        assertEquals(13, (labels as ByteArray)[0].toInt())
        assertTrue((confidences as FloatArray)[0] > 0.5f)
    }
}
