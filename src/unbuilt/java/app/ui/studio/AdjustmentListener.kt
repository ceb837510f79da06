/*
 * Acts as a float callback that passes the held adjustments to callback as a copy with one field
 * set to the value: mode 0 sets feather, any other mode sets maskBlend.
 */
package app.ui.studio

import com.pelvavan.filtercore.TextureAdjustments

class AdjustmentListener(
    val callback: (TextureAdjustments) -> Unit,
    val adjustments: TextureAdjustments,
    val mode: Byte,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        when (mode) {
            0.toByte() -> {
                callback(adjustments.copy(feather = value))
            }

            else -> {
                callback(adjustments.copy(maskBlend = value))
            }
        }
    }
}
