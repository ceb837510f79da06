package com.pelvavan.filtercore

import app.filter2.Lut
import app.filter2.RgbaImage
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

@Serializable
class SpatialStyle(val coefficients: List<List<Double>>) {
    /**
     * Rejects any table that is not exactly 15 rows of three finite values, so later indexing into
     * the flat copy never goes out of range or produces NaN.
     */
    init {
        if (coefficients.size != FEATURE_COUNT || coefficients.any { it.size != 3 || it.any { value -> !value.isFinite() } }) {
            throw IllegalArgumentException("空间样式需要 15 行有限的 RGB 系数")
        }
    }

    companion object {
        const val FEATURE_COUNT = 15
    }

    // Row-major copy of the coefficients: index = feature * 3 + channel.
    @Transient private val flat = DoubleArray(FEATURE_COUNT * 3).also { out ->
        for (feature in 0 until FEATURE_COUNT) {
            for (channel in 0 until 3) {
                out[feature * 3 + channel] = coefficients[feature][channel]
            }
        }
    }

    // Half the squared distance of the pixel centre from the image centre, in normalized coordinates.
    private fun radial(x: Int, y: Int, width: Int, height: Int): Double {
        // Each axis maps to about -1..1, so the result runs from near 0 at the centre to near 1 at
        // a corner; in a 2x2 image, pixel (0,0) gives dx = dy = -0.5 and returns 0.25.
        val dx = (x + 0.5 - width / 2.0) / (width / 2.0)
        val dy = (y + 0.5 - height / 2.0) / (height / 2.0)
        return (dx * dx + dy * dy) / 2.0
    }

    /**
     * Fills the caller's scratch buffers with the 15 quadratic colour and radial terms, then sets
     * each channel to its base value plus scale times the dot product with that channel's
     * coefficient column, clamped to 0..1.
     */
    private fun sample(
        r8: Double,
        g8: Double,
        b8: Double,
        r: Double,
        scale: Double,
        features: DoubleArray,
        out: DoubleArray,
    ) {
        features[0] = 1.0
        features[1] = r8
        features[2] = g8
        features[3] = b8
        features[4] = r8 * r8
        features[5] = g8 * g8
        features[6] = b8 * b8
        features[7] = r8 * g8
        features[8] = r8 * b8
        features[9] = g8 * b8
        features[10] = r
        features[11] = r * r
        features[12] = r8 * r
        features[13] = g8 * r
        features[14] = b8 * r
        for (channel in 0 until 3) {
            var delta = 0.0
            for (feature in 0 until FEATURE_COUNT) delta += features[feature] * flat[feature * 3 + channel]
            val base = when (channel) { 0 -> r8; 1 -> g8; else -> b8 }
            out[channel] = max(0.0, min(1.0, base + scale * delta))
        }
    }

    /**
     * Edits RGBA floats in place on a 0..255 scale with four values per pixel; alpha is left
     * alone, no scale factor is applied, and a new feature array is created for every pixel.
     */
    fun apply(fs: FloatArray, width: Int, height: Int) {
        repeat(width * height) { p ->
            val i = p * 4
            val r = fs[i].toDouble() / 255.0
            val g = fs[i + 1].toDouble() / 255.0
            val b = fs[i + 2].toDouble() / 255.0
            val rad = radial(p % width, p / width, width, height)
            val features = doubleArrayOf(1.0, r, g, b, r * r, g * g, b * b, r * g, r * b, g * b, rad, rad * rad, r * rad, g * rad, b * rad)
            for (c in 0 until 3) {
                var delta = 0.0
                for (fi in 0 until FEATURE_COUNT) delta += features[fi] * flat[fi * 3 + c]
                val base = when (c) { 0 -> r; 1 -> g; else -> b }
                // The result goes back to the 0..255 range without rounding.
                fs[i + c] = ((base + delta).coerceIn(0.0, 1.0) * 255.0).toFloat()
            }
        }
    }

    /**
     * Samples a 33-step grid per channel at radius 0, so the table holds only the image-centre
     * response; step 16 maps to 0.5.
     */
    fun colorLUT(scale: Double = 1.0): Lut {
        val grid = FloatArray(33 * 33 * 33 * 3)
        val features = DoubleArray(FEATURE_COUNT)
        val out = DoubleArray(3)
        for (r in 0 until 33) for (g in 0 until 33) for (b in 0 until 33) {
            sample(r / 32.0, g / 32.0, b / 32.0, 0.0, scale, features, out)
            // Red is outermost and blue innermost: r=1, g=0, b=0 starts at 3267.
            val i = ((r * 33 + g) * 33 + b) * 3
            for (c in 0 until 3) grid[i + c] = out[c].toFloat()
        }
        return Lut(grid)
    }

    /**
     * Scaling every coefficient, the constant row included, gives the same delta as passing that
     * scale to sample, because delta is linear in the coefficients.
     */
    fun scaled(scale: Double) = SpatialStyle(coefficients.map { row -> row.map { it * scale } })

    /**
     * Works on a copy, so the input stays unchanged and alpha carries over; bytes are masked with
     * 0xFF so they read as 0..255.
     */
    fun apply(bitmap: RgbaImage, scale: Double = 1.0): RgbaImage {
        val input = bitmap.pixels
        val output = input.copyOf()
        val features = DoubleArray(FEATURE_COUNT)
        val out = DoubleArray(3)
        for (p in 0 until bitmap.width * bitmap.height) {
            val i = p * 4
            sample(
                (input[i].toInt() and 0xFF) / 255.0,
                (input[i + 1].toInt() and 0xFF) / 255.0,
                (input[i + 2].toInt() and 0xFF) / 255.0,
                radial(p % bitmap.width, p / bitmap.width, bitmap.width, bitmap.height), scale, features, out,
            )
            // Adding 0.5 before floor rounds half up: 0.5 × 255 = 127.5 becomes 128.
            for (channel in 0 until 3) output[i + channel] = floor(out[channel] * 255.0 + 0.5).toInt().toByte()
        }
        return RgbaImage(output, bitmap.width, bitmap.height)
    }
}
