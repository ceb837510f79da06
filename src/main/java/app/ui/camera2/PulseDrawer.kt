/*
 * Handles a circular pulse through shared Compose state: one instance sets its radius and clears
 * its center, the other draws it. The constructor's parameter order picks the kind. Clearing
 * `center` hides the pulse, because drawing happens only while a center is set.
 */
package app.ui.camera2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class PulseDrawer : Function1<Any?, Any?> {

    val kind: Byte

    val center: MutableState<Offset?>

    val radius: MutableFloatState

    /**
     * Radius first gives kind 0, the updater.
     */
    constructor(radius: MutableFloatState, center: MutableState<Offset?>) {
        this.kind = 0
        this.radius = radius
        this.center = center
    }

    /**
     * Center first gives kind 1, the drawer.
     */
    constructor(center: MutableState<Offset?>, radius: MutableFloatState) {
        this.kind = 1
        this.center = center
        this.radius = radius
    }

    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                this.radius.floatValue = value as Float
                // Setting a new radius also clears the center, so nothing is drawn until a new
                // center is set.
                this.center.value = null
            }
            else -> {
                val drawScope = value as DrawScope
                val pulseCenter = this.center.value
                if (pulseCenter != null) {
                    drawScope.drawCircle(
                        color = Color.White.copy(alpha = 0.18f),
                        radius = this.radius.floatValue,
                        center = pulseCenter
                    )
                    // Example: at density 2 and radius 40 px, the dark ring sits at 42 px with a 6
                    // px stroke. The white 1 dp ring stays at 40 px, on top of the filled halo.
                    drawScope.drawCircle(
                        color = Color.Black.copy(alpha = 0.7f),
                        radius = this.radius.floatValue + with(drawScope) { 1.0f.dp.toPx() },
                        center = pulseCenter,
                        style = Stroke(width = with(drawScope) { 3.0f.dp.toPx() })
                    )
                    drawScope.drawCircle(
                        color = Color.White,
                        radius = this.radius.floatValue,
                        center = pulseCenter,
                        style = Stroke(width = with(drawScope) { 1.0f.dp.toPx() })
                    )
                }
            }
        }
        return Unit
    }
}
