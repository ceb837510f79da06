/*
 * Shows a date stamp over the camera preview. The composable measures its own full-size box and
 * rebuilds the stamp bitmap and its placement whenever the text or that size changes. It then
 * draws the bitmap at that placement. A separate helper turns one premultiplied colour byte back
 * into straight colour.
 */
package app.ui.camera2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.filter2.Raster
import app.filter2.RgbaImage
import app.filter2.SegmentTextRenderer

/**
 * Draws the date stamp bitmap over the camera preview at the placement computed for the
 * preview's measured size.
 */
@Composable
fun DateOverlay(text: String) {
    // Size starts at zero, so the first effect run clears the stamp. The real size comes from
    // onSizeChanged on the box below, and that relaunches the effect.
    var size by remember { mutableStateOf(IntSize.Zero) }
    var stamp by remember { mutableStateOf<Pair<Raster, Bitmap>?>(null) }
    // Keyed on both text and size, so a change to either cancels any build still running and
    // starts a new one.
    LaunchedEffect(text, size) {
        if (size.width <= 0 || size.height <= 0 || text.isBlank()) {
            stamp = null
            return@LaunchedEffect
        }
        // The stamp is anchored 12 pixels from the right and bottom edges of a box the size of the
        // measured preview.
        stamp = SegmentTextRenderer.renderText(size.width, size.height, text)?.let { it to stampBitmap(it.image) }
    }
    val density = LocalDensity.current
    Box(Modifier.fillMaxSize().onSizeChanged { size = it }, contentAlignment = Alignment.TopStart) {
        stamp?.let { (placement, bitmap) ->
            val bitmapCompose = bitmap.asImageBitmap()
            with(density) {
                // The placement is in pixels, and absoluteOffset ignores layout direction.
                // Converting the bitmap's pixel size to dp through the current density draws it at
                // one image pixel per screen pixel.
                Image(
                    bitmapCompose,
                    contentDescription = null,
                    modifier = Modifier.absoluteOffset { IntOffset(placement.x, placement.y) }
                        .requiredSize(bitmap.width.toDp(), bitmap.height.toDp())
                )
            }
        }
    }
}

/** The stamp's premultiplied RGBA pixels as a straight-colour ARGB_8888 bitmap. */
private fun stampBitmap(image: RgbaImage): Bitmap {
    val pixels = IntArray(image.width * image.height) { index ->
        val offset = index * 4
        val alpha = image.pixels[offset + 3].toInt() and 0xff
        (alpha shl 24) or (unpremultiplyChannel(alpha, offset, 0, image) shl 16) or
            (unpremultiplyChannel(alpha, offset, 1, image) shl 8) or unpremultiplyChannel(alpha, offset, 2, image)
    }
    return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
}

/**
 * Un-premultiplies one channel byte of [image] by [alpha], rounding and clamping to 255.
 */
fun unpremultiplyChannel(alpha: Int, offset: Int, channel: Int, image: RgbaImage): Int {
    // A fully transparent pixel holds no colour, and returning early also avoids dividing by zero.
    if (alpha == 0) {
        return 0
    }
    // Masking with 0xff reads the byte as 0..255. Adding alpha/2 before the division rounds to
    // nearest: at alpha 128, byte 64 gives (64 + 16320) / 128 = 128. At alpha 100, byte 200 gives
    // 510 and is clamped to 255.
    val scaled = (image.pixels[offset + channel].toInt() and 0xff) * 255
    val value = (alpha / 2 + scaled) / alpha
    if (value > 255) {
        return 255
    }
    return value
}
