/*
 * Runs as a zero-argument task that sends callback a copy of the held adjustments with one field
 * set to 0f, then calls onComplete.
 */
package app.ui.studio

import com.pelvavan.filtercore.TextureAdjustments

class AdjustmentResetTask(
    val callback: (TextureAdjustments) -> Unit,
    val adjustments: TextureAdjustments,
    val onComplete: () -> Unit,
    val mode: Byte,
) : () -> Unit {
    override fun invoke() {
        // Mode 0 clears feather and any other mode value clears maskBlend, so there is no invalid
        // mode; onComplete runs after callback in both branches.
        when (mode) {
            0.toByte() -> {
                callback(adjustments.copy(feather = 0f))
                onComplete()
            }

            else -> {
                callback(adjustments.copy(maskBlend = 0f))
                onComplete()
            }
        }
    }
}
