/*
 * Draws a slider track as a full-width canvas 4 dp tall, handing the drawing to an
 * IndicatorLineDrawer built from the theme colors, the highlight flag and the fraction. The drawer
 * is remembered with those three values as keys, so it is recreated only when one of them changes.
 */
package app.ui.studio

import app.theme.ThemeColors
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose2.IndicatorLineDrawer

class ValueTrack(
    val colors: ThemeColors,
    val highlighted: Boolean,
    val fraction: Float
) {
    @Composable
    operator fun invoke(state: SliderState) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            onDraw = remember(colors, highlighted, fraction) { IndicatorLineDrawer(colors, highlighted, fraction) }
        )
    }
}
