/*
 * Runs one of three suspend actions chosen by kind: scrolling a pager, rotating a bitmap, or
 * loading through a resource.
 */
package app.camera2

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.foundation.pager.PagerState
import app.pipeline.Resource

private class CameraRollCoroutine(private val kind: Int, val subject: Any, val index: Int, val flag: Boolean) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? {
        when (kind) {
            0 -> {
                val pagerState = subject as PagerState
                // Here index is the target page; Unit is returned once the animated scroll
                // finishes.
                val page = index
                pagerState.animateScrollToPage(page)
                return Unit
            }
            // Rotates by quarter turns and mirrors horizontally when flagged; null when out of memory
            1 -> {
                return try {
                    val matrix = Matrix()
                    // index counts quarter turns, so 3 gives 270 degrees, and the mirror is
                    // applied after the rotation.
                    matrix.postRotate(index * 90f)
                    if (flag) {
                        matrix.postScale(-1f, 1f)
                    }
                    Bitmap.createBitmap(subject as Bitmap, 0, 0, subject.width, subject.height, matrix, false)
                } catch (e: OutOfMemoryError) {
                    null
                }
            }
            else -> {
                val resource = subject as Resource
                // Here index is the source handed to the resource's loader, and the awaited result
                // is returned.
                val source = index
                return resource.loader().loadAsync(source).await()
            }
        }
    }
}
