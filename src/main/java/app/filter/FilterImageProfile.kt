/*
 * Reduces an RGBA image to a few color and tone statistics. It averages each grid cell's RGB and
 * then averages per-cell values, so every cell counts equally whatever its pixel count.
 */
package app.filter

import app.filter2.RgbaImage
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
    // Averages the image over a grid of at most 160 cells along its longer side.
    fun analyze(image: RgbaImage): FilterImageProfile {
      // Example: a 4000x3000 image gives 160x120 cells, and a 100x50 image gives 100x50 one-pixel
      // cells. Long arithmetic keeps width times 160 from overflowing.
      val cellsX = maxOf(1, (image.width.toLong() * min(160, maxOf(image.width, image.height)) / maxOf(image.width, image.height)).toInt())
      val cellsY = maxOf(1, (image.height.toLong() * min(160, maxOf(image.width, image.height)) / maxOf(image.width, image.height)).toInt())
      var sumL = 0.0; var sumL2 = 0.0; var sumS = 0.0; var sumWarm = 0.0; var sumG = 0.0; var sumB = 0.0
      var high = 0; var low = 0; var count = 0
      for (sy in 0 until cellsY) {
        val y0 = sy * image.height / cellsY
        // Integer division spreads leftover pixels across cells, and each cell keeps at least one
        // row, clamped to the image.
        val y1 = maxOf(y0 + 1, (sy + 1) * image.height / cellsY).coerceAtMost(image.height)
        for (sx in 0 until cellsX) {
          val x0 = sx * image.width / cellsX
          val x1 = maxOf(x0 + 1, (sx + 1) * image.width / cellsX).coerceAtMost(image.width)
          var r = 0.0; var g = 0.0; var b = 0.0; val n = (x1 - x0) * (y1 - y0)
          for (y in y0 until y1) for (x in x0 until x1) {
            // Pixels are row-major with 4 bytes each, and alpha is ignored. Masking turns signed
            // bytes into 0 to 255.
            val p = (y * image.width + x) * 4
            r += image.pixels[p].toInt() and 255
            g += image.pixels[p + 1].toInt() and 255
            b += image.pixels[p + 2].toInt() and 255
          }
          r /= 255.0 * n; g /= 255.0 * n; b /= 255.0 * n
          val maxC = maxOf(r, g, b); val minC = minOf(r, g, b)
          val luma = .2126 * r + .7152 * g + .0722 * b
          // Cells with luma at least 0.92 or at most 0.10 count as clipped highlights or shadows.
          sumL += luma; sumL2 += luma * luma; sumS += maxC - minC; sumWarm += r - b; sumG += g - (r + b) / 2; sumB += b - (r + g) / 2; count++
          if (luma >= .92) high++; if (luma <= .10) low++
        }
      }
      val mean = sumL / count
      // The variance is E[L²] minus the squared mean, clamped at zero against rounding error.
      val variance = max(0.0, sumL2 / count - mean * mean)
      return FilterImageProfile(
        brightness = mean, saturation = sumS / count, warmth = sumWarm / count,
        contrast = min(1.0, sqrt(variance) * 2.8), greenBias = sumG / count,
        blueBias = sumB / count, clippedHighlights = high.toDouble() / count,
        clippedShadows = low.toDouble() / count,
      )
    }
  }
}
