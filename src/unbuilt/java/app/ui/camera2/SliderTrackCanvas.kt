/*
 * Draws a full-width, 3 dp tall track through drawSliderTrack. The colour and fraction are fixed
 * at construction; the SliderState argument plays no part in drawing.
 */
package app.ui.camera2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SliderTrackCanvas(
    private val color: androidx.compose.ui.graphics.Color,
    private val fraction: Float,
) {
    @Composable operator fun invoke(state: androidx.compose.material3.SliderState) {
        Canvas(Modifier.fillMaxWidth().height(3.dp)) { drawSliderTrack(color, fraction) }
    }
}
