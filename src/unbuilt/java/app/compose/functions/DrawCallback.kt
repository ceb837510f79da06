/*
 * Bundles several draw, layout and animation lambdas into one ValueCallback. A byte kind chosen at
 * construction picks the branch. Each branch casts the two captured objects and the invoke
 * argument to the types it expects, then passes them on together with the captured float. Kind 4
 * draws its result itself: a row of logarithmic ticks and a centre marker on a DrawScope. Any
 * other kind calls a helper and returns that helper's result. The caller must pair kind with
 * matching captured types, or invoke fails with a ClassCastException.
 */
package app.compose.functions

import app.callback.ValueCallback
import app.camera2.CameraColors
import app.lang.VoidResult
import app.math.LogScale
import app.ref.FloatHolder

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScopeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.TabIndicatorOffsetNode
import androidx.compose.material3.internal.DraggableAnchorsConfig
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/**
 * Single-argument callback over a float and two captured values; [kind] selects what it does with the argument.
 */
class DrawCallback : ValueCallback {
    /**
     * Chooses the branch in invoke; kinds 0 to 4 have their own branches and every other value
     * goes to the else branch.
     */
    val kind: Byte
    /**
     * Passed to every branch; in kind 4 it is the horizontal shift, in log steps, that moves the
     * ticks away from the centre.
     */
    val value: Float
    /**
     * Typed only per branch: for example UpdatableAnimationState for kind 0, Placeable for kind 2,
     * MutableFloatState holding the minimum for kind 4.
     */
    val first: Any?
    val second: Any?

    constructor(
        first: UpdatableAnimationState,
        value: Float,
        second: ValueCallback,
    ) {
        // Kind 0: invoke must later receive a Long.
        this.kind = 0
        this.first = first
        this.value = value
        this.second = second
    }

    /**
     * General form for kinds 1, 3, 4 and above; nothing checks that kind matches the types of
     * first and second.
     */
    constructor(value: Float, first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        this.value = value
        this.first = first
        this.second = second
    }

    /**
     * Kind 2: invoke must later receive a Placeable.PlacementScope.
     */
    constructor(first: Placeable, second: MeasureScope, value: Float) {
        kind = 2
        this.first = first
        this.second = second
        this.value = value
    }

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "EXTENSION_FUNCTION_SHADOWED_BY_MEMBER", "SYNTHETIC_ACCESSOR")
    override fun invoke(other: Any?): Any? {
        return when (kind.toInt()) {
            0 -> UpdatableAnimationState.b(
                first as UpdatableAnimationState,
                this.value,
                second as ValueCallback,
                other as Long,
            )

            1 -> ModalBottomSheetKt.p(this.value, first as IntSize, second as SheetState, other as DraggableAnchorsConfig)

            2 -> {
                val placeable = first as Placeable
                val measureScope = second as MeasureScope
                val placementScope = other as Placeable.PlacementScope
                TabIndicatorOffsetNode.c(placeable, measureScope, this.value, placementScope)
            }

            3 -> LazyLayoutScrollScopeKt.b(
                this.value,
                first as FloatHolder,
                second as LazyLayoutScrollScope,
                other as AnimationScope,
            )

            // Kind 4: first and second hold the range to mark, read fresh on each draw so the
            // ruler follows state changes.
            4 -> {
                val minState: FloatState = first as MutableFloatState
                val maxState: FloatState = second as MutableFloatState
                val shift = this.value
                with(other as DrawScope) {
                    // ticks are placed in eighths of a logarithmic step between the two values
                    val minValue = minState.floatValue
                    // Values below 0.01 are raised to 0.01 so a zero or negative minimum never
                    // reaches log as minus infinity or NaN.
                    val minLog = Math.log((if (minValue < 0.01f) 0.01f else minValue).toDouble())
                    val base = LogScale.LOG_BASE
                    // The first tick is the smallest eighth of a step at or above the minimum; if
                    // minLog/base is 0.3, then 0.3 × 8 = 2.4 rounds up to tick 3.
                    var tick = Math.ceil(((minLog / base).toFloat() * 8f).toDouble()).toFloat().toInt()
                    val maxValue = maxState.floatValue
                    // The last tick is the largest eighth at or below the maximum, so with
                    // maxLog/base = 1.0 it is 8 and ticks 3 to 8 are drawn.
                    val lastTick = Math.floor(
                        ((Math.log((if (!(maxValue < 0.01f)) maxValue else 0.01f).toDouble()) / base).toFloat() * 8f)
                            .toDouble(),
                    ).toFloat().toInt()
                    // When the range holds no whole eighth, the loop is skipped and only the
                    // centre marker is drawn.
                    if (tick <= lastTick) {
                        while (true) {
                            val centerX = size.width / 2f
                            // One step spans 90dp, so ticks are 11.25dp apart; with tick 8 and
                            // shift 0.5, x = centre + 90dp × (1 − 0.5) = centre + 45dp.
                            val x = Dp(90f).toPx() * (tick / 8f - shift) + centerX
                            // Ticks at whole steps (multiples of 8) are drawn longer and brighter
                            // than the seven between them.
                            val step = tick % 8
                            val tickLength = Dp(if (step == 0) 9f else 5f).toPx()
                            val color = Color.White.copy(alpha = if (step == 0) 0.8f else 0.4f)
                            val tickCenter = Dp(28f).toPx()
                            val halfLength = tickLength / 2f
                            // Every tick is centred vertically on 28dp, so a 9dp tick spans 23.5dp
                            // to 32.5dp.
                            val start = Offset(x, tickCenter - halfLength)
                            val tickBottom = Dp(28f).toPx() + halfLength
                            drawLine(color, start, Offset(x, tickBottom), Dp(1f).toPx())
                            // The range is inclusive at both ends; the loop stops after drawing
                            // lastTick.
                            if (tick == lastTick) {
                                break
                            }
                            tick++
                        }
                    }
                    // centre marker
                    val markerColor = CameraColors.highlight
                    // Drawn after the ticks so it sits on top, fixed at the centre while the ticks
                    // move with the shift.
                    val markerX = size.width / 2f
                    val markerTop = Dp(21f).toPx()
                    val markerStart = Offset(markerX, markerTop)
                    val markerEndX = size.width / 2f
                    val markerBottom = Dp(33f).toPx()
                    drawLine(markerColor, markerStart, Offset(markerEndX, markerBottom), Dp(1.5f).toPx())
                }
                // Kind 4 draws directly and returns no value of its own.
                VoidResult.INSTANCE
            }

            else -> AndroidCursorHandle_androidKt.a(
                this.value,
                first as ImageBitmap,
                second as ColorFilter,
                other as ContentDrawScope,
            )
        }
    }
}
