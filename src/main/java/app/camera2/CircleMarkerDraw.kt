/*
 * Draws a circular marker in a Compose DrawScope from a radius and an optional centre held in two
 * mutable Compose states. A kind-0 instance, fed a Float, updates the radius and hides the marker.
 * A kind-1 instance, fed a DrawScope, reads both states, so two instances built on the same pair
 * of states work together.
 */
package app.camera2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Kind 0 stores a new radius and clears the position; kind 1 draws the marker at the stored position.
class CircleMarkerDraw private constructor(
    private val kind: Byte,
    private val radius: MutableFloatState,
    private val position: MutableState<Offset?>,
) : (Any?) -> Any? {
    /**
     * Argument order alone picks the kind: radius first builds the updater, position first builds
     * the drawer.
     */
    constructor(radius: MutableFloatState, position: MutableState<Offset?>) : this(0, radius, position)

    constructor(position: MutableState<Offset?>, radius: MutableFloatState) : this(1, radius, position)

    override operator fun invoke(receiver: Any?): Any? {
        when (kind) {
            0.toByte() -> {
                val drag = receiver as Float
                radius.floatValue = drag
                // Clearing the position means the next draw pass paints nothing until something
                // else sets a new centre.
                position.value = null
                return Unit
            }
            else -> {
                val scope = receiver as DrawScope
                val offset = position.value
                // With no centre, nothing is drawn and Unit is still returned.
                if (offset != null) {
                    scope.drawCircle(
                        color = Color.White.copy(alpha = 0.18f),
                        radius = radius.floatValue,
                        center = offset,
                    )
                    val black = Color.Black.copy(alpha = 0.7f)
                    val radiusPx = with(scope) { 1.dp.toPx() }
                    // The dark ring sits one dp outside the fill; for a radius of 40 px at density
                    // 2, it gets radius 42 px and a 6 px stroke.
                    val ringRadius = radius.floatValue + radiusPx
                    val strokePx = with(scope) { 3.dp.toPx() }
                    scope.drawCircle(
                        color = black,
                        radius = ringRadius,
                        center = offset,
                        style = Stroke(width = strokePx),
                    )
                    // The thin white outline is drawn last, on the fill's edge, so at density 2
                    // its span of 39 to 41 px lies over the inner part of the dark ring's 39 to 45
                    // px span.
                    val markerRadius = radius.floatValue
                    val dashPx = with(scope) { 1.dp.toPx() }
                    scope.drawCircle(
                        color = Color.White,
                        radius = markerRadius,
                        center = offset,
                        style = Stroke(width = dashPx),
                    )
                }
                return Unit
            }
        }
    }
}
