package app.filtercopy

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp

/**
 * Graphics-layer block of a photo plate while the two photos converge: kind 0 is the left plate,
 * any other kind the right one, tilting, sliding inward (outward without a result), shrinking and
 * fading as progress goes from 0 to 1.
 */
class ThumbnailAnimator(
    private val bitmap: ImageBitmap?,
    private val progress: State<*>,
    private val kind: Byte,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val value = (progress.value as Number).toFloat()
        when (kind.toInt()) {
            0 -> {
                graphicsLayer.rotationZ = value * 3.0f + -5.0f
                graphicsLayer.translationX = (if (bitmap == null) with(graphicsLayer) { 20.0f.dp.toPx() } else -with(graphicsLayer) { 12.0f.dp.toPx() }) * value
            }
            else -> {
                graphicsLayer.rotationZ = 5.0f - value * 3.0f
                graphicsLayer.translationX = (if (bitmap == null) -with(graphicsLayer) { 20.0f.dp.toPx() } else with(graphicsLayer) { 12.0f.dp.toPx() }) * value
            }
        }
        graphicsLayer.translationY = value * with(graphicsLayer) { 8.0f.dp.toPx() }
        graphicsLayer.scaleX = 1.0f - value * 0.24f
        graphicsLayer.scaleY = graphicsLayer.scaleX
        graphicsLayer.alpha = 1.0f - value * 0.52f
    }
}
