/*
 * Implements a one-argument function whose mode byte picks one of four jobs for the argument.
 * Modes 0 and 1 cast the payload, both flags and the argument and forward them to h and b. Mode 2
 * takes the argument as a DrawScope and the payload as a State holding an animation time. It then
 * paints a glow, two mirrored arcs with moving dots, an outlined ellipse with an orbiting spot and
 * a crosshaired core, all around one centre point near the bottom. Every other mode, including the
 * 3 set by the String constructor, writes toggle, description and button semantics.
 */
package app.compose.lambda

import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.h
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.b
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.compose.UiHelpers
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class DrawAndSemanticsLambda(val payload: Any, val selected: Boolean, val enabled: Boolean, val mode : Byte) :
    (Any) -> Any? {

    /**
     * Mode 3 has no branch of its own, so it falls to else, where the String payload becomes the
     * content description.
     */
    constructor(payload: String, selected: Boolean, enabled: Boolean) : this(payload, selected, enabled, 3)

    override fun invoke(o: Any): Any? {
        return when (mode.toInt()) {
            0 -> h(
                payload as OffsetProvider,
                selected,
                enabled,
                o as SemanticsPropertyReceiver
            )

            1 -> b(payload as IntSize, selected, enabled, o as DraggableAnchorsConfig<SwipeToDismissBoxValue>)
            2 -> {
                // The State value must be a Number, or the cast throws; its float value drives
                // every moving part below.
                val time = ((payload as State<*>).value as Number).toFloat()
                val scope = o as DrawScope
                with(scope) {
                    val nodeW = scope.size.width
                    val nodeH = scope.size.height
                    val cx = nodeW * 0.5f
                    // The shared centre sits 34 dp above the bottom edge, horizontally centred.
                    val cy = nodeH - scope.run { 34.dp.toPx() }
                    val center = Offset(cx, cy)
                    // For a 300 px wide node, r is 126 px; it sizes the glow and shapes the arc
                    // controls.
                    val r = nodeW * 0.42f
                    // When selected, pulse swings between 0.5 and 1.0 once per time unit: time
                    // 0.25 gives 1.0 and time 0.75 gives 0.5. When not selected, it stays at 0.65.
                    val pulse = if (selected) (0.75f + sin(time * PI * 2.0).toFloat() * 0.25f) else 0.65f

                    // BG radial gradient
                    scope.drawCircle(
                        brush = Brush.radialGradient(
                            listOf(
                                AppColors.muted.copy(0.08f * pulse),
                                Color.Transparent
                            ),
                            center,
                            r
                        ),
                        radius = r, center = center
                    )


                    // ── 2. Two arcs (one each side) ───────
                    // Each arc runs from a side anchor to the center point
                    val arcData: List<Pair<Float, Color>> = listOf(
                        -1f to AppColors.muted,
                        1f to AppColors.border
                    )

                    // sign -1 builds the left arc and sign 1 builds the mirrored right arc, each
                    // in its own colour.
                    for ((sign, c) in arcData) {
                        val anchorX = UiHelpers.scaleAndOffset(
                            sign,
                            scaleFactor = 0.3f,
                            biasFactor = 0.5f,
                            size = scope.size.width
                        )
                        // Both anchors sit at 44% of the height, above the centre point, so each
                        // arc bends down into it.
                        val anchorY = scope.size.height * 0.44f
                        val anchor = Offset(anchorX, anchorY)

                        val path = Path().apply {
                            moveTo(anchor.x, anchor.y)
                            // These control points must match p1 and p2 in the dot loop, or the
                            // dots would leave the drawn curve.
                            cubicTo(
                                anchor.x + sign * r * 0.4f, cy - r * 0.2f,
                                cx + sign * r * 0.36f, cy + 18.dp.toPx(),
                                cx, cy
                            )
                        }
                        // Disabled arcs are drawn at 0.16 alpha instead of 0.45, but their shape
                        // does not change.
                        scope.drawPath(
                            path = path,
                            color = c.copy(alpha = if (enabled) 0.45f else 0.16f),
                            style = Stroke(width = 0.8.dp.toPx())
                        )
                        if (selected) {
                            repeat(3) { k ->
                                val t = ((k / 3f) + time) % 1f
                                val p0 = anchor
                                val p1 = Offset(
                                    anchor.x + sign * r * 0.4f,
                                    cy - r * 0.2f
                                )
                                val p2 = Offset(
                                    cx + sign * r * 0.36f,
                                    cy + 18.dp.toPx()
                                )
                                val p3 = Offset(cx, cy)
                                val u = 1f - t
                                // This is the cubic Bezier formula: t 0 gives the anchor and t 1
                                // gives the centre. Equal t steps are not equal distances along
                                // the curve.
                                val pos = p0 * (u * u * u) +
                                        p1 * (3f * u * u * t) +
                                        p2 * (3f * u * t * t) +
                                        p3 * (t * t * t)
                                // Each dot is a faint 7 dp halo under a solid 1.5 dp point.
                                scope.drawCircle(c.copy(alpha = 0.12f), 7.dp.toPx(), pos)
                                scope.drawCircle(c.copy(alpha = 0.80f), 1.5.dp.toPx(), pos)
                            }
                        }

                    }

                    // ── 3. Center base ellipse (hull) ─────────────────────────
                    val hullW = 58.dp.toPx()
                    val hullH = 18.dp.toPx()
                    val hullSize = Size(hullW, hullH)

                    // The topLeft point is the centre minus half the size, so the 58 by 18 dp
                    // outline is centred on the arcs' end point.
                    scope.drawOval(
                        color = AppColors.highlight.copy(0.20f),
                        topLeft = center - Offset(hullSize.width / 2f, hullSize.height / 2f),
                        size = hullSize,
                        style = Stroke(width = 0.8.dp.toPx())
                    )
                    // Orbiting specular on hull
                    if (selected) {
                        // The spot goes round once per time unit along an ellipse with the hull's
                        // half-axes. At time 0.25 the angle is π/2, which puts it half the hull
                        // height below centre, since y grows downward.
                        val ang = time * 2f * PI
                        val orbit = Offset(
                            cos(ang).toFloat() * hullSize.width / 2f,
                            sin(ang).toFloat() * hullSize.height / 2f
                        )
                        scope.drawCircle(AppColors.border, 2.dp.toPx(), center + orbit)
                    }

                    // ── 4. Glowing center core ────────────────────────────────
                    scope.drawCircle(
                        brush = Brush.radialGradient(
                            listOf(
                                AppColors.muted.copy(0.30f * pulse),
                                Color.Transparent
                            ),
                            center, 24.dp.toPx()
                        ),
                        radius = 24.dp.toPx(), center = center
                    )
                    scope.drawCircle(AppColors.highlight.copy(0.90f), 2.5.dp.toPx(), center)

                    // Crosshair at the center
                    scope.drawLine(
                        AppColors.highlight.copy(0.55f),
                        center - Offset(5.dp.toPx(), 0f),
                        center + Offset(5.dp.toPx(), 0f),
                        strokeWidth = 0.6.dp.toPx()
                    )
                    scope.drawLine(
                        AppColors.highlight.copy(0.55f),
                        center - Offset(0f, 5.dp.toPx()),
                        center + Offset(0f, 5.dp.toPx()),
                        strokeWidth = 0.6.dp.toPx()
                    )
                }
            }

            else -> {
                o as SemanticsPropertyReceiver
                // The selected flag becomes the toggle state, so the node reads as on or off.
                o.toggleableState = if (selected) ToggleableState.On else ToggleableState.Off
                o.contentDescription = payload as String

                o.role = Role.Button

                // The disabled marker is only added when enabled is false; otherwise the node is
                // left as it is.
                if (!enabled) {
                    o.disabled()
                }
                Unit
            }
        }
    }
}
