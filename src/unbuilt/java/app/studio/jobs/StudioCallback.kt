/*
 * Runs one of several small callbacks over a shared list, with the byte kind fixed at construction
 * choosing how the argument is cast and used. Kinds 0 and 4 take a Throwable and release each
 * element, kind 1 hands the list to placement, kind 2 turns an index into a file name, kind 3 sets
 * an accessibility label, and any other kind draws a curve.
 */
package app.studio.jobs

import androidx.compose.foundation.pager.PagerMeasureKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.palette.Palette
import app.ui.camera2.CameraRollEntry
import app.ui.theme.accentColor
import app.ui.theme.dimTextColor

// One class serves several callbacks; [kind] selects which one runs against [items].
class StudioCallback(private val items: List<*>, private val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val it = p1 as Throwable
            (items as List<ImportPhotoRequest>).forEach { req ->
            req.onConsumed()
            }
        }
        1 -> PagerMeasureKt.e(items, p1 as Placeable.PlacementScope)
        // p1 must be a valid index into items, or the lookup throws.
        2 -> (items[p1 as Int] as CameraRollEntry).file.name
        3 -> {
            p1 as SemanticsPropertyReceiver
            // An empty list picks the first label; otherwise the count is inserted, so 3 items
            // give "共 3 张".
            p1.contentDescription = if (items.isEmpty()) "打开相册" else "预览本次拍摄，共 ${items.size} 张"
            Unit
        }
        4 -> {
            val it = p1 as Throwable
            (items as List<Palette>).forEach { it.release() }
        }
        else -> {
            // Fallback branch: items are Offsets in unit space (0..1 on each axis), scaled to the
            // canvas size.
            p1 as DrawScope
            val curveColor = dimTextColor.copy(alpha = 0.3f)
            val width = p1.size.width
            val height = p1.size.height
            // A reference diagonal from bottom-left to top-right.
            p1.drawLine(curveColor, Offset(0f, height), Offset(width, 0f))
            val path = Path()
            items.forEachIndexed { index, offset ->
                val x = (offset as Offset).x * width
                // Y is flipped because canvas y grows downward: offset (0.5, 0.25) on a 200x100
                // canvas maps to (100, 75).
                val y = (1f - offset.y) * height
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                p1.drawCircle(accentColor, with(p1) { 3.dp.toPx() }, Offset(x, y))
            }
            // The path is stroked after the loop, so every point is joined; an empty list draws
            // only the diagonal.
            p1.drawPath(path, accentColor, style = with(p1) { Stroke(1.5.dp.toPx()) })
        }
    }}
