/*
 * Holds two mutable states and acts as a one-argument function whose behaviour is chosen by kind.
 * Kinds 0 to 3 cast the argument and write it, or a value derived from it, into the two states.
 * Any other kind treats the argument as a DrawScope and paints a crop overlay, reading a Bitmap
 * from state and a NormalizedCrop from secondState. Each branch casts without checking, so an
 * argument or stored value of the wrong type throws ClassCastException, and every call returns
 * Unit.
 */
package app.ui3

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.pelvavan.app.data.StudioProject
import com.pelvavan.filtercore.NormalizedCrop

class EditorLambda(
    val state: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val prefill = arg as String
                state.value = prefill
                // secondState receives the Int 1 here, while kinds 1 to 3 store null, true or a
                // name in it.
                secondState.value = 1
            }

            1 -> {
                val text = arg as String
                // take(40) keeps at most the first 40 characters, so "abc" is stored unchanged and
                // a 50-character string loses its last 10.
                state.value = text.take(40)
                secondState.value = null
            }

            2 -> {
                val value = arg as Boolean
                state.value = value
                // secondState becomes true whatever Boolean arrives, so it records that a value
                // was set rather than which one.
                secondState.value = true
            }

            3 -> {
                val project = arg as StudioProject
                state.value = project
                secondState.value = project.name
            }

            else -> {
                // Dims the image outside the crop rectangle, then draws its frame, thirds grid and corner handles.
                val scope = arg as DrawScope
                val bitmap = state.value as Bitmap
                val crop = secondState.value as NormalizedCrop
                val canvasW = scope.size.width
                val canvasH = scope.size.height
                // Using the smaller ratio makes the whole bitmap fit. For example, a 1000x800
                // canvas and a 2000x1000 bitmap give min(0.5, 0.8) = 0.5, so the image is drawn at
                // 1000x500 and centred with ox = 0 and oy = 150.
                val scale = kotlin.math.min(canvasW / bitmap.width, canvasH / bitmap.height)
                val drawW = bitmap.width * scale
                val drawH = bitmap.height * scale
                val ox = (canvasW - drawW) / 2f
                val oy = (canvasH - drawH) / 2f
                // The crop values are fractions of the drawn image, so cropX 0.25 on drawW 1000
                // with ox 0 puts left at 250.
                val left = ox + crop.cropX * drawW
                val top = oy + crop.cropY * drawH
                val width = crop.cropWidth * drawW
                val height = crop.cropHeight * drawH
                val dim = Color.Black.copy(alpha = 0.55f)
                // The top and bottom bands span the full image width, while the side bands cover
                // only the crop's height, so no area is dimmed twice. maxOf clamps a size to zero
                // when the crop reaches or passes an image edge.
                scope.drawRect(dim, Offset(ox, oy), Size(drawW, maxOf(0f, top - oy)))
                scope.drawRect(dim, Offset(ox, top + height), Size(drawW, maxOf(0f, oy + drawH - top - height)))
                scope.drawRect(dim, Offset(ox, top), Size(maxOf(0f, left - ox), height))
                scope.drawRect(dim, Offset(left + width, top), Size(maxOf(0f, ox + drawW - left - width), height))
                // The 2dp frame width is converted to pixels with the scope's density.
                scope.drawRect(Color.White, Offset(left, top), Size(width, height), style = Stroke(width = with(scope) { Dp(2f).toPx() }))
                // index 1 and 2 place lines at one third and two thirds of the crop's width and
                // height.
                for (index in 1..2) {
                    scope.drawLine(
                        Color.White.copy(alpha = 0.6f),
                        Offset(left + width * index / 3f, top),
                        Offset(left + width * index / 3f, top + height),
                    )
                    scope.drawLine(
                        Color.White.copy(alpha = 0.6f),
                        Offset(left, top + height * index / 3f),
                        Offset(left + width, top + height * index / 3f),
                    )
                }
                // The 5dp handles are centred exactly on the four crop corners.
                listOf(
                    Offset(left, top),
                    Offset(left + width, top),
                    Offset(left, top + height),
                    Offset(left + width, top + height),
                ).forEach { scope.drawCircle(Color.White, radius = with(scope) { Dp(5f).toPx() }, center = it) }
            }
        }
        return Unit
    }
}
