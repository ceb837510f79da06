/*
 * Provides a draw callback that takes a DrawScope argument and returns a result, with the branch
 * chosen by kind. Kinds 0, 1 and every value other than 2 pass the stored color, the captured
 * object and the scope to external draw functions. Kind 2 draws itself: a State<Float> fraction
 * places a tinted horizontal line on the clipped canvas, with a gradient band mostly above it.
 */
package app.ui.compose2

import app.ui.compose.UiHelpers
import app.util.ListUtils
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.material3.WideNavigationRailKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

// One class backs several draw lambdas; kind selects which body invoke() runs.
internal class DrawGradientLambda : (Any?) -> Any? {
    private val kind: Byte
    private val color: Long
    private val source: Any?

    constructor(source: State<Float>, color: Long) {
        // Only this constructor fixes kind to 2, the in-place drawing branch; the other
        // constructor takes kind from the caller.
        this.kind = 2
        this.source = source
        this.color = color
    }

    constructor(source: Any?, color: Long, kind: Byte) {
        this.kind = kind
        this.color = color
        this.source = source
    }

    override fun invoke(p1: Any?): Any? {
        val tint = color
        val captured = source
        when (kind.toInt()) {
            0 -> return ModalBottomSheetKt.e(tint, captured as State<*>, p1 as DrawScope)
            1 -> return WideNavigationRailKt.k(tint, captured as State<*>, p1 as DrawScope)
            2 -> {
                val state = captured as State<Number>
                val lineColor = color
                val scope = p1 as DrawScope
                val w = scope.size.width; val hh = scope.size.height
                val intersect = ClipOp.Intersect
                val dc = scope.drawContext
                val size = dc.size
                // Saving before the clip keeps the clip local to this draw, and the finally block
                // hands back the saved size even if drawing throws.
                dc.canvas.save()
                try {
                    dc.transform.clipRect(0.0f, 0.0f, w, hh, intersect)
                    // Scan line position follows the animated fraction of the height.
                    val y = hh * state.value.toFloat()
                    // Example: height 400px and value 0.25 give y = 100px; the band spans y-70dp
                    // to y+20dp, transparent at both ends and peaking at 27% alpha midway, 25dp
                    // above the line.
                    scope.drawRect(Brush.verticalGradient(ListUtils.asList(arrayOf(Color.Transparent, Color(lineColor.toULong()).copy(alpha = 0.27f), Color.Transparent)), y - with(scope) { Dp(70.0f).toPx() }, y + with(scope) { Dp(20.0f).toPx() }))
                    // The 1dp line keeps a 10dp inset from each side edge.
                    scope.drawLine(Color(lineColor.toULong()).copy(alpha = 0.85f), Offset(with(scope) { Dp(10.0f).toPx() }, y), Offset(w - with(scope) { Dp(10.0f).toPx() }, y), with(scope) { Dp(1.0f).toPx() })
                } finally {
                    UiHelpers.restoreAndSetSize(dc, size)
                }
                return Unit
            }
            else -> return NavigationDrawerKt.h(tint, captured as Function0<*>, p1 as DrawScope)
        }
    }
}
