package app.util

import com.pelvavan.filtercore.PhotoAdjustments

/**
 * Whether an edit can be applied to video frames: the video renderer grades whole frames, so
 * masked edits (zones, person and face masks, motion erase, masked blur) and copied spatial
 * styles are refused.
 */
object VideoEditChecker {
    fun isSupported(adjustments: PhotoAdjustments): Boolean {
        val texture = adjustments.texture
        return adjustments.zones.isEmpty() && adjustments.copiedStyle == null && !adjustments.personIndependent &&
            adjustments.faceRegions.isEmpty() && texture.faceFocus == 0f && texture.motionSubject == 0f &&
            texture.motionBackground == 0f && texture.blur == 0f
    }
}
