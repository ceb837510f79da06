/*
 * Renders a date stamp into a bitmap and draws it over a full-size box, at the offset its raster
 * image reports. Re-rendering is keyed on both the text and the box's measured size. Also reverses
 * alpha premultiplication for one raster byte.
 */
package app.camera2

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import app.filter2.Raster
import app.filter2.RasterImage

// Draws the date stamp over the camera preview as a Compose overlay.
@Composable
fun CameraDateOverlay(dateText: String) {
    // Starts at Zero, so the first render runs before layout and a second follows once
    // onSizeChanged reports the real size.
    var boxSize by remember { mutableStateOf(IntSize.Zero) }
    // Null until the first render finishes, so nothing is drawn before then.
    var stamp by remember { mutableStateOf<Pair<RasterImage, Bitmap>?>(null) }

    // Re-render the stamp whenever the text or the available size changes.
    LaunchedEffect(dateText, boxSize) {
        stamp = renderDateStamp(dateText, boxSize)
    }

    val density = LocalDensity.current
    Box(Modifier.fillMaxSize().onSizeChanged { boxSize = it }) {
        // A local copy lets the null check smart-cast the delegated state.
        val current = stamp
        if (current != null) {
            val image = current.first
            val bitmap = current.second
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .absoluteOffset { image.offset }
                    .requiredSize(
                        with(density) { bitmap.width.toDp() },
                        with(density) { bitmap.height.toDp() }
                    )
            )
        }
    }
}

// Undoes alpha premultiplication for one channel byte, rounding and clamping to 255.
fun unpremultiply(alpha: Int, rowOffset: Int, x: Int, raster: Raster): Int {
    if (alpha == 0) {
        return 0
    }
    val scaled = (raster.data[rowOffset + x].toInt() and 0xFF) * 255
    // Adding alpha/2 rounds to nearest: alpha 128, byte 64 gives (64+16320)/128 = 128.
    val value = (alpha / 2 + scaled) / alpha
    // A byte above alpha overflows: alpha 100, byte 120 gives 306, clamped to 255.
    if (value > 255) {
        return 255
    }
    return value
}
