/*
 * Each mode decides what the single argument is and how the two floats are used. Modes 0 to 2 pass
 * both floats and the argument, as inspector info, to helper functions. Mode 3 draws a translucent
 * black pill into a draw scope. Any other mode tilts, scales and fades a graphics layer.
 */
package app.compose.adapters

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.animation.AnimationUtils

class ModifierLambda(@JvmField val offsetX: Float, @JvmField val offsetY: Float, @JvmField val mode: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (mode.toInt()) {
            0 -> OffsetKt.c(
                offsetX, offsetY, p1 as androidx.compose.ui.platform.InspectorInfo,
            )
            1 -> OffsetKt.a(
                offsetX, offsetY, p1 as androidx.compose.ui.platform.InspectorInfo,
            )
            2 -> PaddingKt.a(
                offsetX, offsetY, p1 as androidx.compose.ui.platform.InspectorInfo,
            )
            3 -> {
                val drawScope = p1 as DrawScope
                // The pill's height is fixed at 38 dp in pixels. In this mode offsetX is the
                // pill's width in dp and offsetY is a horizontal shift in dp.
                val shadowRadius = drawScope.toPx_0680j_4(Dp.constructor_impl(30f + 8f))
                val shadowSize = drawScope.toPx_0680j_4(offsetX)
                val shadowColor = Color.`copy_wmQWz5c$default`(Color.Companion.getBlack_0d7_KjU(), 0.38f, 0f, 0f, 0f, 14, null)
                // Size keeps the width in the high 32 bits and the height in the low 32 bits, so
                // these two lines unpack it to centre the pill. For example, a 400 px wide scope
                // and a 100 px wide pill give a left edge of 150 px, plus the shift.
                val left = (Float.Companion.fromBits((drawScope.getSize_NH_jbRc() shr 32).toInt()) - shadowSize) / 2f + drawScope.toPx_0680j_4(offsetY)
                val top = (Float.Companion.fromBits((drawScope.getSize_NH_jbRc() and 4294967295L).toInt()) - shadowRadius) / 2f
                // Offset, Size and CornerRadius pack two floats into one long, the first one in the high 32 bits
                val topLeft = Offset.constructor_impl(
                    (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 4294967295L),
                )
                val size = Size.constructor_impl(
                    (shadowRadius.toRawBits().toLong() and 4294967295L) or (shadowSize.toRawBits().toLong() shl 32),
                )
                // A corner radius of half the height makes both ends fully round.
                val corner = shadowRadius / 2f
                DrawScope.`drawRoundRect_u_Aw5IA$default`(
                    drawScope, shadowColor, topLeft, size,
                    CornerRadius.constructor_impl((corner.toRawBits().toLong() and 4294967295L) or (corner.toRawBits().toLong() shl 32)),
                    null, 0f, null, 0, 240, null,
                )
            }
            else -> {
                val layerScope = p1 as GraphicsLayerScope
                // offsetX works as a progress value here. At 0.5, entry is 0.5, so rotationX is 10
                // degrees and the scale is 0.91. At 1, all rotations are 0 and the scale is 1.
                val entry = 1f - offsetX
                layerScope.rotationX = 20f * entry
                layerScope.rotationY = -10f * entry
                layerScope.rotationZ = -9f * entry
                layerScope.scaleX = 0.82f + 0.18f * offsetX
                layerScope.scaleY = layerScope.scaleX
                layerScope.alpha = AnimationUtils.fraction(offsetY, 0f, 0.2f)
                // Multiplying by density keeps the camera distance in step with the screen
                // density.
                layerScope.cameraDistance = layerScope.density * 12f
                Unit
            }
        }
}
