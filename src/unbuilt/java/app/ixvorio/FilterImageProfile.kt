/*
 * Summarizes the colour of a raster by splitting it into a grid of at most 160 cells along the
 * longer side and averaging the first three bytes of each 4-byte pixel per cell. Per-cell
 * luminance, channel spread and channel biases are then averaged over the cells. Each cell counts
 * once, whatever its pixel count.
 */
package app.ixvorio

import app.filter2.RasterImage
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

data class FilterImageProfile(
    val brightness: Double,
    val saturation: Double,
    val warmth: Double,
    val contrast: Double,
    val greenBias: Double,
    val blueBias: Double,
    val clippedHighlights: Double,
    val clippedShadows: Double,
) {
    companion object {
        fun analyze(source: RasterImage): FilterImageProfile {
            val width = source.width
            val height = source.height
            // Example: 4000x3000 gives stepDivisor 160, so columns = 4000*160/4000 = 160 and rows
            // = 3000*160/4000 = 120. Images up to 160 on the longer side get one pixel per cell.
            val stepDivisor = min(160, maxOf(width, height))
            // The Long multiply avoids Int overflow. max(1, …) keeps thin images usable, e.g.
            // 1000x2 gives rows = 2*160/1000 = 0, raised to 1.
            val columns = max(1, (width.toLong() * stepDivisor / maxOf(width, height)).toInt())
            val rows = max(1, (height.toLong() * stepDivisor / maxOf(width, height)).toInt())
            var luminance = 0.0
            var luminanceSq = 0.0
            var saturation = 0.0
            var warmth = 0.0
            var green = 0.0
            var blue = 0.0
            var highlights = 0
            var shadows = 0
            repeat(rows) { row ->
                val startY = row * height / rows
                // Each cell spans at least one pixel and is clamped to the image. With 3000 rows
                // split into 120, row 0 covers y 0 until 25.
                val endY = max(startY + 1, (row + 1) * height / rows).coerceAtMost(height)
                repeat(columns) { column ->
                    val startX = column * width / columns
                    val endX = max(startX + 1, (column + 1) * width / columns).coerceAtMost(width)
                    var r = 0.0
                    var g = 0.0
                    var b = 0.0
                    val count = (endX - startX) * (endY - startY)
                    for (y in startY until endY) {
                        for (x in startX until endX) {
                            // Assumes 4 bytes per pixel in row-major order with no row padding;
                            // the fourth byte is not read.
                            val offset = (y * width + x) * 4
                            // Masking with 0xff turns the signed byte into 0..255.
                            r += (source.pixels[offset].toInt() and 0xff).toDouble()
                            g += (source.pixels[offset + 1].toInt() and 0xff).toDouble()
                            b += (source.pixels[offset + 2].toInt() and 0xff).toDouble()
                        }
                    }
                    // Average channel values normalized to 0..1
                    val scale = count * 255.0
                    r /= scale
                    g /= scale
                    b /= scale
                    val maxChannel = maxOf(r, g, b)
                    val minChannel = minOf(r, g, b)
                    // Rec. 709 luma weights applied to the cell's averaged channels.
                    val lum = 0.2126 * r + 0.7152 * g + 0.0722 * b
                    luminance += lum
                    luminanceSq += lum * lum
                    // Saturation here is the max-min channel spread, e.g. (0.8, 0.5, 0.2) gives
                    // 0.6.
                    saturation += maxChannel - minChannel
                    warmth += r - b
                    // Green minus the mean of red and blue; (0.4, 0.6, 0.2) gives 0.6 - 0.3 = 0.3.
                    green += g - (r + b) / 2.0
                    blue += b - (r + g) / 2.0
                    // Clipping thresholds apply to cell averages, so isolated clipped pixels in a
                    // cell may not count.
                    if (lum >= 0.92) highlights++
                    if (lum <= 0.10) shadows++
                }
            }
            val total = columns * rows
            val mean = luminance / total
            // Variance is E[lum²] - mean², clamped at zero against rounding error below zero.
            val variance = max(0.0, luminanceSq / total - mean * mean)
            // Contrast is the luminance standard deviation times 2.8, capped at 1: std 0.25 gives
            // 0.7, std 0.4 gives 1.12, capped to 1.0.
            return FilterImageProfile(
                brightness = mean,
                saturation = saturation / total,
                warmth = warmth / total,
                contrast = min(1.0, sqrt(variance) * 2.8),
                greenBias = green / total,
                blueBias = blue / total,
                clippedHighlights = highlights.toDouble() / total,
                clippedShadows = shadows.toDouble() / total,
            )
        }
    }
}
