/*
 * Tells whether grading a frame with some adjustments would change it, so that the live preview
 * only grades frames (and covers the plain preview) when there is something to show.
 */
package app.camera

import com.pelvavan.filtercore.PhotoAdjustments

object ClampSupport {
    /**
     * A filter at any strength, a basic adjustment, blur or sharpness, or a date stamp changes the
     * frame; texture strengths only scale the filter's own texture, so alone they change nothing.
     */
    @JvmStatic
    fun isRenderable(adjustments: PhotoAdjustments): Boolean =
        adjustments.strength > 0f ||
            !adjustments.basic.isNeutral ||
            adjustments.texture.blur > 0f ||
            adjustments.texture.sharpness > 0f ||
            adjustments.dateStamp != null
}
