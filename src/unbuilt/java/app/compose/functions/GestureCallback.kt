/*
 * Packs many one-state lambdas into one ValueCallback, with a byte kind choosing the branch. The
 * state is read on each invoke, so every call sees its current value. Kinds 0 to 4 pass the state
 * and the cast argument on to a helper. The remaining kinds read the value and either set
 * graphics-layer properties, fill a DrawScope, build an IntOffset or hand a Uri to a callback held
 * in the state.
 */
package app.compose.functions

import app.callback.ValueCallback
import app.lang.VoidResult
import app.util.FloatMath
import app.util.ListUtils

import android.net.Uri

import androidx.compose.foundation.gestures.Draggable2DKt
import androidx.compose.foundation.gestures.DraggableKt
import androidx.compose.foundation.gestures.Scrollable2DStateKt
import androidx.compose.foundation.gestures.ScrollableStateKt
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/**
 * Single-argument callback over one [State]; [kind] selects what it does with the argument.
 */
class GestureCallback(
    val state: State<*>,
    val kind: Byte,
) : ValueCallback {
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "EXTENSION_FUNCTION_SHADOWED_BY_MEMBER", "SYNTHETIC_ACCESSOR")
    override fun invoke(other: Any?): Any? {
        val result = VoidResult.INSTANCE
        return when (kind.toInt()) {
            // Kinds 0 to 4 return whatever the helper returns.
            0 -> Draggable2DKt.b(state, other as Offset)
            1 -> DraggableKt.b(state, other as Float)
            2 -> Scrollable2DStateKt.a(state, other as Offset)
            3 -> ScrollableStateKt.a(state, other as Float)
            4 -> DefaultSingleRowTopAppBarOverride.e(state, other as DrawScope)
            // horizontal offset taken from the Dp state, no vertical offset
            5 -> with(other as Density) { IntOffset((state.value as Dp).roundToPx(), 0) }
            6 -> {
                val scope = other as GraphicsLayerScope
                // The state must hold a Number, and the same value scales both axes evenly.
                scope.scaleX = (state.value as Number).toFloat()
                scope.scaleY = (state.value as Number).toFloat()
                result
            }
            7 -> {
                val scope = other as GraphicsLayerScope
                val opacity = state.value as Number
                scope.alpha = opacity.toFloat()
                result
            }
            8 -> {
                val uri = other as Uri
                // The state holds the receiving callback, and the single Uri is wrapped as a
                // one-element list.
                val callback = state.value as ValueCallback
                callback.invoke(ListUtils.listOf(uri))
                result
            }
            9 -> {
                val uri = other as Uri
                val callback = state.value as ValueCallback
                callback.invoke(ListUtils.listOf(uri))
                result
            }
            10 -> {
                (other as DrawScope).drawRect(color = state.value as Color)
                result
            }
            11 -> {
                (other as GraphicsLayerScope).alpha = (state.value as Number).toFloat()
                result
            }
            12 -> {
                val scope = other as GraphicsLayerScope
                // Alpha stays 0 until progress 0.35, then rises linearly to 1 at progress 1; for
                // example, progress 0.675 gives (0.675 − 0.35) / 0.65 = 0.5.
                scope.alpha = FloatMath.clamp(((state.value as Number).toFloat() - 0.35f) / 0.65f, 0f, 1f)
                val progress = 1f - (state.value as Number).toFloat()
                // The layer starts 18dp below its place and slides up as progress nears 1;
                // progress 0.5 gives a 9dp offset, and progress 1 gives none.
                scope.translationY = with(scope) { Dp(18f).toPx() } * progress
                result
            }
            else -> {
                val scope = other as GraphicsLayerScope
                scope.scaleX = (state.value as Number).toFloat()
                scope.scaleY = (state.value as Number).toFloat()
                result
            }
        }
    }
}
