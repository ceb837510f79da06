/*
 * Runs one of several behaviours over a captured list, chosen by a byte code: notifying completion
 * listeners, placing content through e, naming a media item's file by index, setting an
 * accessibility description from the list size, drawing a normalised point curve, or releasing
 * handles. Each branch casts items, and often arg, to the type it needs, so the list must match
 * the kind or a ClassCastException follows. Branches that only cause side effects return Unit.
 */
package app.studio

import androidx.compose.foundation.pager.e
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.core.Releasable
import app.media.MediaItem
import app.theme.CurveColors

/** Shared body of several list-capturing lambdas; [kind] selects which one runs. */
class PreviewLambda(val items: List<*>, val kind: Byte) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any kind outside 0..4, including negative byte values, falls through to the release
        // branch.
        return when (kind.toInt()) {
            0 -> {
                for (listener in items as List<CompletionListener>) {
                    listener.onComplete()
                }
                Unit
            }
            1 -> e(items, arg as Placeable.PlacementScope)
            // arg is an index into items, so a value outside 0 until items.size throws
            // IndexOutOfBoundsException.
            2 -> (items[arg as Int] as MediaItem).file.name
            3 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription =
                    if (items.isEmpty()) "打开相册" else "预览本次拍摄，共 ${items.size} 张"
                Unit
            }
            4 -> {
                with(arg as DrawScope) {
                    // Diagonal reference line from bottom-left to top-right
                    drawLine(
                        CurveColors.reference.copy(alpha = 0.3f),
                        Offset(0f, size.height),
                        Offset(size.width, 0f)
                    )
                    val path = Path()
                    // Points are normalised to 0..1 with y growing upwards
                    (items as List<Offset>).forEachIndexed { index, point ->
                        val x = size.width * point.x
                        // Canvas y grows downward, so y is flipped: with height 200 and point.y
                        // 0.25, y becomes 150.
                        val y = size.height * (1f - point.y)
                        // The first point starts the path; with an empty list the path stays empty
                        // and only the reference line is drawn.
                        if (index == 0) {
                            path.moveTo(x, y)
                        } else {
                            path.lineTo(x, y)
                        }
                        drawCircle(CurveColors.curve, 3.dp.toPx(), Offset(x, y))
                    }
                    drawPath(path, CurveColors.curve, style = Stroke(width = 1.5.dp.toPx()))
                }
                Unit
            }
            else -> {
                for (handle in items as List<Releasable>) {
                    handle.release()
                }
                Unit
            }
        }
    }
}
