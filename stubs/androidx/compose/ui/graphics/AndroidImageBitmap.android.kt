/*
 * Stand-in for Jetpack Compose for Android's Bitmap.asImageBitmap: the Android bitmap's pixels
 * copied into a Skia bitmap that the Compose desktop graphics draw.
 */
@file:JvmName("AndroidImageBitmap_androidKt")

package androidx.compose.ui.graphics

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo

fun Bitmap.asImageBitmap(): ImageBitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    val bytes = ByteBuffer.allocate(pixels.size * 4).order(ByteOrder.LITTLE_ENDIAN)
    bytes.asIntBuffer().put(pixels)
    val skiaBitmap = org.jetbrains.skia.Bitmap()
    skiaBitmap.allocPixels(ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL))
    skiaBitmap.installPixels(bytes.array())
    skiaBitmap.setImmutable()
    return skiaBitmap.asComposeImageBitmap()
}
