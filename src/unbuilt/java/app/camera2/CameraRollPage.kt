/*
 * Serves two roles picked by kind: drawing one pager page of the camera roll, or applying a
 * pinch-and-pan gesture to a preview transform. In the gesture role previewBitmap holds a
 * StudioPreviewTransform. Each call reads it, computes the next transform and writes it back, so
 * successive gesture events build on one another.
 */
package app.camera2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import app.ui3.I18n
import app.ui.studio.StudioPreviewTransform

private class CameraRollPage(
    private val kind: Int,
    val previewBitmap: MutableState<Any?>,
    val first: Any?,
    val second: Any?
) {
    @Composable
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            // Pager page: the current page prefers the live preview bitmap when there is one
            0 -> {
                val items = first as List<ExportedPhoto>
                val pagerState = second as PagerState
                val page = p2 as Int
                // An out-of-range page draws nothing.
                val photo = items.getOrNull(page) ?: return
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    val b = if (page == pagerState.currentPage) (previewBitmap.value as Bitmap?) ?: photo.thumbnail else photo.thumbnail
                    Image(b.asImageBitmap(),
                        I18n.translate("拍摄照片"),
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit)
                }
            }
            // Transform gesture: zoom around the centroid, then pan
            else -> {
                val pScope = first as PointerInputScope
                val imageSize = second as State<Pair<Int, Int>>
                val c = p1 as Offset
                val pan = p2 as Offset
                val zoom = p3 as Float
                // Fit scale, for example: a 1000 by 2000 area with a 500 by 500 image gives min(2,
                // 4) = 2, so the image is shown at 1000 by 1000.
                val baseScale = minOf(pScope.size.width.toFloat() / imageSize.value.first,
                    pScope.size.height.toFloat() / imageSize.value.second)
                val current = previewBitmap.value as StudioPreviewTransform
                // Total scale stays between 1 and 6; once at a bound, zooming further past it
                // gives ratio 1, so only the pan moves the image.
                val scale = (zoom * current.scale).coerceIn(1f, 6f)
                val ratio = scale / current.scale
                val dx = c.x - pScope.size.width / 2f
                val dy = c.y - pScope.size.height / 2f
                // Keeps the point under the centroid fixed: going from scale 2 to 3 (ratio 1.5)
                // with dx 40 and offsetX 10, the new offsetX is 40 - 30 * 1.5 = -5, plus pan.x.
                previewBitmap.value = StudioPreviewTransform.of(
                    scale,
                    dx - (dx - current.offsetX) * ratio + pan.x,
                    dy - (dy - current.offsetY) * ratio + pan.y,
                    imageSize.value.first.toFloat() * baseScale,
                    imageSize.value.second.toFloat() * baseScale)
            }
        }
    }
}
