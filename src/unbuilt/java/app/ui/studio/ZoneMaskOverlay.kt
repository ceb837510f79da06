/*
 * Draws the image scaled into screen space and overlays the soft mask, tinted with the accent
 * colour and blurred, in the same rectangle so the two line up.
 */
package app.ui.studio

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.SoftMask
import app.theme.PaletteLocal

@Composable
fun ZoneMaskOverlay(
    bitmap: Bitmap,
    transform: ImageTransform,
    mask: SoftMask,
    modifier: Modifier,
) {
    // Read here because CompositionLocals cannot be read inside the non-composable draw lambda.
    val accentColor = PaletteLocal.current.accent
    Canvas(
        modifier = modifier.semantics {
            contentDescription = "蒙版预览"
        }
    ) {
        // Mapping the corners (0,0) and (width,height) through the transform gives the screen
        // rectangle that both bitmaps are stretched into.
        val topLeft = transform.imageToScreen(PointF(0f, 0f))
        val bottomRight = transform.imageToScreen(PointF(bitmap.width.toFloat(), bitmap.height.toFloat()))
        val destination = RectF(
            topLeft.x,
            topLeft.y,
            bottomRight.x,
            bottomRight.y,
        )
        drawIntoCanvas { composeCanvas ->
            val nativeCanvas = composeCanvas.nativeCanvas
            nativeCanvas.drawBitmap(bitmap, null, destination, Paint(Paint.FILTER_BITMAP_FLAG))
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                isFilterBitmap = true
                color = accentColor.toArgb()
                // Alpha 205 of 255 is about 80% opacity. The blur radius is 5 when zoomed in
                // (imageScale 2 gives 5) and 8 otherwise.
                alpha = 205
                maskFilter = BlurMaskFilter(if (transform.imageScale > 1f) 5f else 8f, BlurMaskFilter.Blur.SOLID)
            }
            nativeCanvas.drawBitmap(mask.luminanceBitmap(accentColor.toArgb()), null, destination, paint)
        }
    }
}
