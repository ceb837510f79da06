/*
 * Draws a colored overlay into a DrawScope, with kind choosing the routine and target carrying its
 * State or function. The color is a packed Long, turned into a Color through its unsigned bits.
 * Only kind 2 is drawn here: a gradient band and a thin line whose height follows a fractional
 * State.
 */
package app.callbacks

import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.material3.WideNavigationRailKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.dp

class GradientLineDrawer(
    @JvmField val target: Any?,
    @JvmField val color: Long,
    @JvmField val kind: Byte
) : Function1<Any, Any> {

    /**
     * Kind 2 is the inline band-and-line drawing, so this constructor is for callers that need
     * only that effect.
     */
    constructor(state: State<*>, color: Long) : this(state, color, 2)

    override fun invoke(scope: Any): Any {
        return when (kind.toInt()) {
            0 -> ModalBottomSheetKt.e(color, target as State<*>, scope as DrawScope)
            1 -> WideNavigationRailKt.k(color, target as State<*>, scope as DrawScope)
            2 -> {
                val state = target as State<*>
                val drawScope = scope as DrawScope
                // Clips to the canvas bounds so the band and line never paint outside the scope.
                drawScope.clipRect {
                    // A soft band that ends in a thin line at the state's fraction of the height.
                    val lineY = drawScope.size.height * (state.value as Number).toFloat()
                    // The gradient's middle stop falls halfway between startY and endY, 25dp above
                    // the line, so the band glows mostly above it. At height 800 and fraction 0.5
                    // the line is at 400px. Outside the gradient range the clamped ends stay
                    // transparent.
                    drawScope.drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color(color.toULong()).copy(alpha = 0.27f),
                                Color.Transparent
                            ),
                            startY = lineY - drawScope.run { 70.dp.toPx() },
                            endY = lineY + drawScope.run { 20.dp.toPx() }
                        )
                    )
                    // The line is inset 10dp at each side, 1dp thick, at 85% alpha.
                    drawScope.drawLine(
                        color = Color(color.toULong()).copy(alpha = 0.85f),
                        start = Offset(drawScope.run { 10.dp.toPx() }, lineY),
                        end = Offset(drawScope.size.width - drawScope.run { 10.dp.toPx() }, lineY),
                        strokeWidth = drawScope.run { 1.dp.toPx() }
                    )
                }
                Unit
            }
            else -> NavigationDrawerKt.h(color, target as Function0<*>, scope as DrawScope)
        }
    }
}
