/*
 * The frame ratios the camera offers. ratio is width over height of an upright portrait frame, so
 * 4:3 is 0.75; the viewfinder takes its reciprocal in landscape. crop gives the centred part of an
 * upright frame that the ratio keeps, the crop the live preview and the capture are graded with.
 */
package app.ui.camera2

import com.pelvavan.filtercore.NormalizedCrop

enum class AspectRatio(val label: String, val aspectRatio: Float) {
    Standard("4:3", 0.75f),
    Square("1:1", 1f),
    ;

    /** For a 640×480 frame in landscape (inverted) Standard keeps it whole; Square keeps the middle 480×480. */
    fun crop(sourceWidth: Int, sourceHeight: Int, inverted: Boolean): NormalizedCrop {
        val target = if (inverted) 1f / aspectRatio else aspectRatio
        val imageRatio = sourceWidth.toFloat() / sourceHeight.coerceAtLeast(1)
        return if (imageRatio > target) {
            val width = target / imageRatio
            NormalizedCrop((1f - width) / 2f, 0f, width, 1f)
        } else {
            val height = imageRatio / target
            NormalizedCrop(0f, (1f - height) / 2f, 1f, height)
        }
    }
}
