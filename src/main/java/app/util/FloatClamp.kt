@file:JvmName("FloatClamp")

package app.util

/** [value] kept within [min]..[max]; a NaN or infinite [value] gives [default]. */
fun clampOrDefault(value: Float, min: Float, max: Float, default: Float): Float =
    if (value.isFinite()) value.coerceIn(min, max) else default

fun Float.clamp(min: Float, max: Float, default: Float): Float = clampOrDefault(this, min, max, default)

object Interpolation {
    fun clamp(value: Float, min: Float, max: Float, default: Float): Float = clampOrDefault(value, min, max, default)
}
