/*
 * Runs an ML Kit job on a bitmap. Variant 0 runs face detection, and any other value runs portrait
 * segmentation. The result is returned untyped.
 */
package app.image

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage

/**
 * 适用于分割与人脸检测的 ML Kit 后台任务。
 */
internal class MlKitImageTask(
    private val variant: Byte,
    private val bitmap: Bitmap,
    private val inputImage: InputImage
) {
    suspend fun run(): Any? {
        return when (variant.toInt()) {
            0 -> SegmentationHelper.detectFaces(bitmap, inputImage)
            else -> SegmentationHelper.segmentPortrait(bitmap, inputImage)
        }
    }
}
