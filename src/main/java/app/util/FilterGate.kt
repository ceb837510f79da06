package app.util

import com.pelvavan.filtercore.PhotoAdjustments

/**
 * Whether the GPU renderer can grade a frame with these adjustments: it grades whole frames from
 * the recipe, the basic and the texture settings, so masked edits (zones, person and face masks,
 * face focus, motion erase) and copied looks are left to the CPU renderer.
 */
object FilterGate {
    @JvmStatic
    fun isActive(adjustments: PhotoAdjustments): Boolean {
        val texture = adjustments.texture
        return adjustments.zones.isEmpty() && adjustments.faceRegions.isEmpty() && !adjustments.personIndependent &&
            adjustments.copiedLUT == null && adjustments.copiedStyle == null && texture.faceFocus == 0f &&
            texture.motionSubject == 0f && texture.motionBackground == 0f
    }
}
