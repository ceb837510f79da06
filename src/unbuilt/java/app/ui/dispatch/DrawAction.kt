/*
 * Holds a lambda's captured values as four untyped fields and a kind byte, and invoke casts them
 * to whatever that kind expects before passing them on with its single argument. A kind of 0 to 3
 * hands everything to a helper in another class and returns that helper's result. Any other kind
 * runs the mask overlay drawn right here and returns Unit. The fields are set once at construction
 * and only read afterwards, so one instance can be invoked repeatedly with the same result for the
 * same scope.
 */
package app.ui.dispatch

import app.functions.UnaryFunction
import app.holders.FloatHolder
import app.holders.IntHolder
import app.holders.ObjectHolder
import app.lang.UnitValue
import app.layout.RowColumnLayouts
import app.util.CropTransformUtil
import app.util.FloatMath

import android.graphics.Bitmap

import androidx.compose.foundation.BorderModifierNode
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.State
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo

import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.SoftMask

// Single-argument draw lambda selected by [action]. Kinds 0–3 forward to drawing helpers;
// kind 4 draws a 96×96 grid over the fitted bitmap, tinted with the mask value of each cell
// where it exceeds 0.05 and dimmed with translucent black elsewhere.
class DrawAction(
    @JvmField val tintArgb: Long,
    @JvmField val bitmap: Any?,
    @JvmField val imageTransform: Any?,
    @JvmField val mask: Any?,
    @JvmField val action: Byte,
) : UnaryFunction {
    /**
     * Typed entry point for the overlay: it fixes the kind at 4, so invoke takes the grid branch
     * and the later casts to Bitmap, ImageTransform and SoftMask cannot fail.
     */
    constructor(bitmap: Bitmap, imageTransform: ImageTransform, mask: SoftMask, tintArgb: Long) :
        this(tintArgb, bitmap, imageTransform, mask, 4)

    /**
     * Same fields in a different parameter order; the caller picks the kind, so every field must
     * already hold the type that kind casts it to.
     */
    constructor(bitmap: Any?, imageTransform: Any?, tintArgb: Long, mask: Any?, action: Byte) :
        this(tintArgb, bitmap, imageTransform, mask, action)

    /**
     * Each branch casts both the fields and the argument, so a kind paired with the wrong value
     * types fails with ClassCastException at call time rather than at construction.
     */
    override fun invoke(p1: Any?): Any? {
        val s = when (this.action) {
            0x0.toByte() -> BorderModifierNode.d(this.bitmap as Rect, this.imageTransform as ObjectHolder, this.tintArgb, this.mask as ColorFilter?, p1 as ContentDrawScope)
            0x1.toByte() -> DragAndDropNode.e(this.tintArgb, this.bitmap as LayoutCoordinates, this.imageTransform as DragAndDropStartTransferScope, this.mask as Function0<*>, p1 as DragAndDropNode)
            0x2.toByte() -> PullToRefreshKt.f(this.bitmap as FloatProducer, this.imageTransform as State<*>, this.tintArgb, this.mask as Path, p1 as DrawScope)
            0x3.toByte() -> MultiParagraph.b(this.tintArgb, this.bitmap as FloatArray, this.imageTransform as IntHolder, this.mask as FloatHolder, p1 as ParagraphInfo)
            else -> {
                val bitmap = this.bitmap as Bitmap
                val transform = this.imageTransform as ImageTransform
                val mask = this.mask as SoftMask
                val scope = p1 as DrawScope
                // A zero-sized bitmap or canvas skips all drawing; this also keeps the scale
                // division below from dividing by zero.
                if (bitmap.width > 0 && bitmap.height > 0
                    && !(scope.size.width <= 0.0f)
                    && !(scope.size.height <= 0.0f)
                ) {
                    // The smaller ratio fits the whole bitmap inside the canvas without
                    // distortion, e.g. a 200×100 bitmap on a 400×400 canvas gives min(2, 4) = 2
                    // and a 400×200 drawn area.
                    val scale = Math.min(scope.size.width / bitmap.width, scope.size.height / bitmap.height)
                    val left = RowColumnLayouts.centerOffset(bitmap.width, scale, scope.size.width, 2.0f)
                    val top = RowColumnLayouts.centerOffset(bitmap.height, scale, scope.size.height, 2.0f)
                    val drawnWidth = bitmap.width * scale
                    val drawnHeight = bitmap.height * scale
                    // With that 400×200 drawn area each cell is about 4.17 by 2.08 pixels.
                    val cellWidth = drawnWidth / 96.0f
                    val cellHeight = drawnHeight / 96.0f
                    for (row in 0 until 96) {
                        val rowPosition = row.toFloat()
                        val v = (rowPosition + 0.5f) / 96.0f
                        for (column in 0 until 96) {
                            val columnPosition = column.toFloat()
                            // The mask is sampled at each cell's centre in normalised 0..1
                            // coordinates, e.g. column 0 gives 0.0052 and column 95 gives 0.9948,
                            // mapped through the transform.
                            val point = CropTransformUtil.toSeedPoint(transform, (columnPosition + 0.5f) / 96.0f, v)
                            // Clamping keeps the alpha below between 0.12 and 0.44, e.g. a
                            // strength of 0.5 gives 0.28 and 1.0 gives 0.44.
                            val strength = FloatMath.clamp(mask.sample(point.x, point.y), 0.0f, 1.0f)
                            val color = if (strength > 0.05f) {
                                Color(this.tintArgb.toULong()).copy(alpha = strength * 0.32f + 0.12f)
                            } else {
                                Color.Black.copy(alpha = 0.2f)
                            }
                            val y = rowPosition * cellHeight + top
                            // Each rect is half a pixel larger than its cell, so neighbours
                            // overlap and no seam shows between fractional cell edges.
                            scope.drawRect(
                                color,
                                Offset(columnPosition * cellWidth + left, y),
                                Size(cellWidth + 0.5f, cellHeight + 0.5f),
                            )
                        }
                    }
                }
                // Unit is returned whether or not the guard let anything be drawn.
                UnitValue.INSTANCE
            }
        }
        return s
    }
}
