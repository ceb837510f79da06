package com.pelvavan.filtercore

import app.util.Interpolation
import kotlin.math.min
import kotlinx.serialization.Serializable

/**
 * 软遮罩。
 *
 * 一张 SoftMask 是 [0, 1] 的灰度网格（row-major），值越接近 1 表示
 * "该来源在该像素越显著"，0 表示该来源在该像素上完全被关闭。
 *
 * 设计要点：
 *  - 网格尺寸与图像解耦（默认 128×128），经由双线性采样还原到全分辨率。
 *  - 不变量在构造时保证（values.size == width*height）。
 */
@Serializable
class SoftMask(
    val width: Int,
    val height: Int,
    val values: FloatArray
) {
    init {
        // Grid sides must be 1..512 and values must hold exactly width*height cells, so indexing
        // and the division in hasSoftGradient never see an empty array.
        kotlin.require(width in 1..512 && height in 1..512 && values.size == width * height) { "\u906e\u7f69\u957f\u5ea6\u4e0e\u7f51\u683c\u5c3a\u5bf8\u4e0d\u7b26" }
    }

    /** True when some cell shows its source at all. */
    fun isNotEmpty(): Boolean = values.any { it > 0f }

    /** 所有值都是有限且在 [0, 1] 内时返回自身，否则返回钳制后的副本。 */
    fun clamped(): SoftMask {
        if (values.all { it.isFinite() && it in 0f..1f }) return this
        return SoftMask(width, height, FloatArray(values.size) { Interpolation.clamp(values[it], 0f, 1f, 0f) })
    }

    /** 采样遮罩到归一化坐标 (u, v) 处（双线性插值，越界钳制到边缘）。 */
    fun sample(u: Float, v: Float): Float {
        // A grid of a single cell always returns that cell for every (u, v).
        if (width <= 1 && height <= 1) return values.firstOrNull() ?: 0f
        // For example, width 128 and u=0.5 give fx=63.5, so x0=63, x1=64, tx=0.5.
        val fx = Interpolation.clamp(u, 0f, 1f, 0f) * (width - 1)
        val fy = Interpolation.clamp(v, 0f, 1f, 0f) * (height - 1)
        val x0 = fx.toInt()
        val y0 = fy.toInt()
        // At u=1, x0 is already the last column, so x1 is clamped and tx is 0.
        val x1 = min(width - 1, x0 + 1)
        val y1 = min(height - 1, y0 + 1)
        val tx = fx - x0
        val ty = fy - y0
        val v00 = values[y0 * width + x0]
        val v10 = values[y0 * width + x1]
        val v01 = values[y1 * width + x0]
        val v11 = values[y1 * width + x1]
        val top = v00 + (v10 - v00) * tx
        val bot = v01 + (v11 - v01) * tx
        return top + (bot - top) * ty
    }

    /** 没有任何值超过 0.002 时视为空遮罩。 */
    val isEmpty: Boolean
        get() = values.none { it > 0.002f }

    /** 全图接近 0（没有值超过 [eps]）视为可忽略的遮罩。 */
    internal fun isNegligible(eps: Float = 0.0001f): Boolean =
        values.none { it > eps }

    /** 是否含中间值过渡（0.05<v<0.95 的像素占比 ≥10%）。 */
    @get:JvmName("hasSoftGradient")
    internal val hasSoftGradient: Boolean
        get() {
            val mid = values.count { it > 0.05f && it < 0.95f }
            return mid.toDouble() / values.size >= 0.1
        }

    companion object {
        const val DEFAULT_GRID = 128
    }
}
