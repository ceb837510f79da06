package app.filter3

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage

// Task 0 detects face regions; any other task segments the person.
internal suspend fun runDetection(task: Byte, bitmap: Bitmap, inputImage: InputImage) = when (task)
{
    // The two branches return different types, a face list or a person mask.
    0.toByte() -> VisionDetector.detectFaces(bitmap, inputImage)
    else -> VisionDetector.segmentPerson(bitmap, inputImage)
}
