/*
 * Runs ML Kit face detection and selfie segmentation on an image and converts the results to the
 * bitmap's frame. Each method creates its own client, runs processing on the main dispatcher, and
 * closes the client in a finally block whether the work succeeds or throws. Faces become
 * fractional regions, and the segmentation becomes a byte mask resampled to the bitmap's size.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter2.ByteMask
import app.util.MaskSampler
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import com.pelvavan.filtercore.FaceRegion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.nio.ByteOrder

object VisionDetector
{
    internal suspend fun detectFaces(bitmap: Bitmap, image: InputImage): List<FaceRegion>
    {
        val detector = FaceDetection.getClient(
            FaceDetectorOptions.Builder().setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST).build()
        )

        return try
        {
            withContext(Dispatchers.Main) { detector.process(image).await() }
                .take(32).map { face ->
                    val box = face.boundingBox
                    // Edges are divided by the bitmap size and clamped so a region never runs past
                    // 1.0. For example, a box at left 100 with width 350 on a 400-pixel-wide
                    // bitmap gives left 0.25, and its width of 0.875 is clamped to 0.75. A box
                    // starting at or beyond the edge ends with zero size and is filtered out.
                    val left = (box.left.toFloat() / bitmap.width).coerceIn(0.0f, 1.0f)
                    val top = (box.top.toFloat() / bitmap.height).coerceIn(0.0f, 1.0f)
                    val width = (box.width().toFloat() / bitmap.width).coerceIn(0.0f, 1.0f - left)
                    val height = (box.height().toFloat() / bitmap.height).coerceIn(0.0f, 1.0f - top)
                    FaceRegion(left, top, width, height)
                }.filter { it.regionWidth > 0.0f && it.regionHeight > 0.0f }
        }
        finally
        {
            detector.runCatching { close() }
        }
    }

    internal suspend fun segmentPerson(bitmap: Bitmap, image: InputImage):ByteMask
    {
        val segmenter = Segmentation.getClient(
            SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                .enableRawSizeMask()
                .build()
        )

        return try
        {
            val mask = withContext(Dispatchers.Main) { segmenter.process(image).await() }
            val width = mask.width
            val height = mask.height
            // The raw-size mask can differ in size from the bitmap, so each side must be 1 to
            // 4096. A failing check throws only after the finally block has closed the segmenter.
            require(width in 1..4096 && height in 1..4096)

            val buffer = mask.buffer.order(ByteOrder.nativeOrder()).asFloatBuffer()
            require(buffer.remaining() >= width * height)

            // Reads one confidence per pixel, row-major through y * width + x, and resamples it to
            // the bitmap's width and height. A null result throws.
            requireNotNull(MaskSampler.resampleMask(width, height, bitmap.width, bitmap.height) { x, y -> buffer.get(y * width + x) })
        }
        finally
        {
            segmenter.runCatching { close() }
        }
    }
}
