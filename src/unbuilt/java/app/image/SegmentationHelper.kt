/*
 * Wraps single ML Kit inference calls. Each method builds a new client and waits for its task
 * through BackgroundTask.await inside NonCancellable. It then converts the output to the app's own
 * types and closes the client in finally. Because the wait ignores cancellation, the client is
 * closed only after its task has finished. runCatching keeps a close failure from hiding the
 * result or the original exception.
 */
package app.image

import android.graphics.Bitmap
import app.async.BackgroundTask
import app.camera.MaskScaler
import app.camera.MathUtils
import app.filter2.ByteMask
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import com.pelvavan.filtercore.FaceRegion
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * ML Kit 人物分割与人脸检测的单次推理辅助。每次调用创建客户端，用完即关闭。
 */
internal object SegmentationHelper {

    /** 检测人脸（最多 32 个），把边界框归一化到图片的 [0,1] 坐标，丢弃宽或高为 0 的区域。 */
    suspend fun detectFaces(bitmap: Bitmap, image: InputImage): List<FaceRegion> {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .build()
        val client = FaceDetection.getClient(options)
        try {
            val faces: List<Face> = withContext(NonCancellable) {
                BackgroundTask.await(client.process(image))
            }
            val width = bitmap.width.toFloat()
            val height = bitmap.height.toFloat()
            // Take a 100-pixel-wide bitmap and a box with left 50 and width 200. This gives x 0.5,
            // and w is clamped to 1 - x, which is 0.5, so the region stays inside the image. A box
            // that starts at or past the right edge gets x 1 and w 0, and takeIf drops it.
            return faces.take(32).mapNotNull { face ->
                val box = face.boundingBox
                val x = MathUtils.clamp(box.left / width, 0f, 1f)
                val y = MathUtils.clamp(box.top / height, 0f, 1f)
                val w = MathUtils.clamp(box.width() / width, 0f, 1f - x)
                val h = MathUtils.clamp(box.height() / height, 0f, 1f - y)
                FaceRegion(x, y, w, h).takeIf { it.regionWidth > 0f && it.regionHeight > 0f }
            }
        } finally {
            runCatching { client.close() }
        }
    }

    /**
     * 执行人物分割，并把 mask 的浮点置信度重采样到 [bitmap] 的尺寸。
     * mask 边长须在 1..4096 之间，且缓冲区至少包含宽×高个浮点数。
     */
    suspend fun segmentPortrait(
        bitmap: Bitmap,
        image: InputImage
    ): ByteMask {
        val options = SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
            .enableRawSizeMask()
            .build()
        val client = Segmentation.getClient(options)
        try {
            val mask: SegmentationMask = withContext(NonCancellable) {
                BackgroundTask.await(client.process(image))
            }
            val mw = mask.width
            val mh = mask.height
            // Failing these checks throws IllegalArgumentException, which SegmentationJob reports
            // with its generic segmentation message. The 4096 cap also keeps mw * mh within Int.
            require(mw in 1..4096 && mh in 1..4096)
            val raw = mask.getBuffer()
            // The mask bytes are read as floats in the device's byte order. Lookups use absolute
            // row-major indexes, so the buffer position never moves.
            val floats: FloatBuffer = raw.order(ByteOrder.nativeOrder()).asFloatBuffer()
            require(floats.remaining() >= mw * mh)
            return MaskScaler.resampleMask(mw, mh, bitmap.width, bitmap.height) { x: Int, y: Int ->
                floats.get(y * mw + x)
            }
        } finally {
            runCatching { client.close() }
        }
    }
}
