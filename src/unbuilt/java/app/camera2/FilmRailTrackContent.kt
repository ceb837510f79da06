/*
 * Slider track content that draws a full-width, 3 dp tall Canvas using the given color and
 * thickness. The SliderState argument is not read, so the drawing does not follow the thumb
 * position. The draw callback is cached in the composer's remembered slot and reused across
 * recompositions.
 */
package app.camera2

import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.draw.DrawCallback

class FilmRailTrackContent(@JvmField val color: Long, @JvmField val thickness: Float) :
    Function3<SliderState, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: SliderState, composer: Composer, changed: Int) {
        // If shouldExecute returns false, the whole group is skipped instead of drawn again.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2127125292, changed, -1,
                    "com.pelvavan.app.ui.camera.CameraFilmRail.<anonymous>.<anonymous>.<anonymous> (CameraLensChrome.kt:392)"
                )
            }
            val modifier = Modifier.fillMaxWidth().height(3.dp)
            // The non-short-circuit or makes both changed() calls run every time, which keeps the
            // composer's slots in step. A new DrawCallback is built only when either value changed
            // or nothing was remembered yet.
            val inputsChanged = composer.changed(color) or composer.changed(thickness)
            var onDraw = composer.rememberedValue()
            if (inputsChanged || onDraw === Composer.Empty) {
                onDraw = DrawCallback(color, thickness, 2)
                composer.updateRememberedValue(onDraw)
            }
            CanvasKt.Canvas(modifier, onDraw as (DrawScope) -> Unit, composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
