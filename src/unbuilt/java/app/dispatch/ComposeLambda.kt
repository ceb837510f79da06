/*
 * Acts as a one-argument function whose behaviour is chosen by kind, using target and the two
 * Boolean constructor values fixed at construction. Kinds 0 and 1 pass them, with the argument, to
 * h and b. Kind 2 sets or clears the keep-screen-on flag on the context's activity window and
 * returns a KeepScreenOnEffect. Any other kind treats target as a State holding an animation phase
 * and paints a scene into the DrawScope argument: active turns on the pulse and the moving dots,
 * flag brightens the curves, and later shapes (glow, centre dot, crosshair) are painted over
 * earlier ones.
 */
package app.dispatch

import android.content.Context
import android.view.WindowManager
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.h
import androidx.compose.material3.b
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.camera.ArrayUtils
import app.ui.camera2.KeepScreenOnEffect
import app.ui.camera2.findActivity
import app.ui.filtercopy.ColorPalette
import app.util.Geometry
import kotlin.math.cos
import kotlin.math.sin

class ComposeLambda(private val target: Any?, private val active: Boolean, private val flag: Boolean, private val kind: Byte) : (Any?) -> Any? {

    /**
     * Kind 2 ignores p1. The drawing kind needs p1 to be a DrawScope and target to hold a Number,
     * or the casts throw.
     */
    override fun invoke(p1: Any?): Any {
        when (kind.toInt()) {
            0 -> return h(target as OffsetProvider, active, flag, p1 as SemanticsPropertyReceiver)
            1 -> return b(target as IntSize, active, flag, p1 as DraggableAnchorsConfig<*>)
            2 -> {
                val context = target as Context
                val activity = findActivity(context)
                // With no activity or no window, no flag is changed, but the effect below is still
                // created.
                val window = activity?.window
                // Keep the screen awake while either flag is set
                if (window != null) {
                    if (active) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else if (flag) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
                return KeepScreenOnEffect(context, flag)
            }
            else -> {
                val phased = target as State<Number>
                val scope = p1 as DrawScope
                val phaseValue = phased.value.toFloat()
                val originX = scope.size.width * 0.5f
                // The origin sits at the horizontal centre, 34 dp above the bottom edge. For
                // example, a 400 x 300 px canvas at density 2 gives an origin of (200, 232).
                val originY = scope.size.height - with(scope) { 34.dp.toPx() }
                val origin = Offset(originX, originY)
                // The radius is 42% of the width, which is 168 px in the 400 px example. It sizes
                // the haze circle and sets the curve control points.
                val radius = scope.size.width * 0.42f
                // While active, the factor swings between 0.5 and 1.0 once per unit of phase:
                // phase 0.25 gives 1.0 and phase 0.75 gives 0.5. It scales the alpha of the haze
                // and of the centre glow.
                val pulseAlpha = if (active) 0.75f + 0.25f * sin(phaseValue * 2f * Math.PI).toFloat() else 0.65f
                // An xFactor of -1 or 1 mirrors each curve and its control points to the left or
                // right of the origin.
                val ridgeProfiles = arrayOf(Pair(-1f, ColorPalette.clay), Pair(1f, ColorPalette.mist))
                val hazeColors = arrayOf(ColorPalette.clay.copy(alpha = 0.08f * pulseAlpha), Color.Transparent)
                scope.drawCircle(
                    brush = Brush.radialGradient(colors = ArrayUtils.asList(hazeColors), center = origin, radius = radius),
                    radius = radius,
                    center = origin,
                )

                for (profile in ArrayUtils.asList(ridgeProfiles)) {
                    val xFactor = (profile.first as Number).toFloat()
                    val ringColor = profile.second as Color
                    val startX = Geometry.scaledCoordinate(xFactor, 0.3f, 0.5f, scope.size.width);
                    val startY = scope.size.height * 0.44f
                    val start = Offset(startX, startY)
                    val path = Path()
                    path.moveTo(start.x, start.y)
                    // Both curves start 44% of the way down the canvas and end at the origin. The
                    // second control point lies 18 dp below the origin, so each curve dips before
                    // meeting it.
                    path.cubicTo(start.x + radius * xFactor * 0.4f, origin.y - radius * 0.2f, origin.x + radius * xFactor * 0.36f, origin.y + with(scope) { 18.dp.toPx() }, origin.x, origin.y)
                    // Curves are faint at 0.16 alpha unless flag is set, which raises them to
                    // 0.45.
                    scope.drawPath(path = path, color = ringColor.copy(alpha = if (flag) 0.45f else 0.16f), style = Stroke(width = with(scope) { 0.8.dp.toPx() }))

                    if (active) {
                        for (i in 0 until 3) {
                            // Three dots sit a third of the curve parameter apart and shift with
                            // the phase; phase 0.5 gives t values of 0.5, 0.833 and 0.167.
                            val t = (i / 3f + phaseValue) % 1f;
                            // These control points must stay equal to the ones passed to cubicTo
                            // above, or the dots drift off the drawn curve.
                            val control1 = Offset(start.x + radius * xFactor * 0.4f, origin.y - radius * 0.2f)
                            val control2 = Offset(origin.x + radius * xFactor * 0.36f, origin.y + with(scope) { 18.dp.toPx() })
                            val mt = 1f - t
                            // Point on the cubic curve at t
                            val point = start * (mt * mt * mt) + control1 * (3f * mt * mt * t) + control2 * (3f * mt * t * t) + origin * (t * t * t)
                            scope.drawCircle(color = ringColor.copy(alpha = 0.12f), radius = with(scope) { 7.dp.toPx() }, center = point)
                            scope.drawCircle(color = ringColor.copy(alpha = 0.8f), radius = with(scope) { 1.5.dp.toPx() }, center = point)
                        }
                    }
                }

                // The oval is 58 by 18 dp and centred on the origin, so half its size is
                // subtracted to get the top-left corner.
                val ellipseSize = Size(with(scope) { 58.dp.toPx() }, with(scope) { 18.dp.toPx() })
                scope.drawOval(
                    color = ColorPalette.paper.copy(alpha = 0.2f),
                    topLeft = origin - Offset(ellipseSize.width / 2f, ellipseSize.height / 2f),
                    size = ellipseSize,
                    style = Stroke(width = with(scope) { 0.8.dp.toPx() }),
                )

                if (active) {
                    val angle = phaseValue * 2f * Math.PI;
                    // The dot goes once round the oval's rim per unit of phase. Phase 0 puts it at
                    // the right end, 29 dp right of the origin.
                    val orbitPoint = origin + Offset(ellipseSize.width * cos(angle).toFloat() / 2f, ellipseSize.height * sin(angle).toFloat() / 2f);
                    scope.drawCircle(color = ColorPalette.mist, radius = with(scope) { 2.dp.toPx() }, center = orbitPoint)
                }

                // The inner glow has a 24 dp radius and is brighter than the outer haze, at 0.30
                // times the pulse factor.
                scope.drawCircle(
                    brush = Brush.radialGradient(colors = ArrayUtils.asList(arrayOf(ColorPalette.clay.copy(alpha = 0.30f * pulseAlpha), Color.Transparent)), center = origin, radius = with(scope) { 24.dp.toPx() }),
                    radius = with(scope) { 24.dp.toPx() },
                    center = origin,
                )
                scope.drawCircle(color = ColorPalette.paper.copy(alpha = 0.90f), radius = with(scope) { 2.5.dp.toPx() }, center = origin)
                // Two 10 dp strokes through the origin, horizontal then vertical, form a crosshair
                // over the centre dot.
                scope.drawLine(color = ColorPalette.paper.copy(alpha = 0.55f), start = origin - Offset(with(scope) { 5.dp.toPx() }, 0f), end = origin + Offset(with(scope) { 5.dp.toPx() }, 0f), strokeWidth = with(scope) { 0.6.dp.toPx() })
                scope.drawLine(color = ColorPalette.paper.copy(alpha = 0.55f), start = origin - Offset(0f, with(scope) { 5.dp.toPx() }), end = origin + Offset(0f, with(scope) { 5.dp.toPx() }), strokeWidth = with(scope) { 0.6.dp.toPx() })
                return Unit
            }
        }
    }
}
