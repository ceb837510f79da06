/*
 * Runs one of many unrelated bodies, picked by kind, on a single argument, after casting the two
 * captured values and the argument to the types that body expects. Some kinds pass all three
 * straight to a helper on those types and return its result. The others work in place: they
 * advance a produced time value, register a touch-exploration listener, pass success, failure or
 * cancellation from one future-like object to another, remove finished entries from shared
 * collections under their lock, or draw window outlines and a colour-wheel marker. Kinds with no
 * explicit return give Unit.
 */
package app.camera2

import android.content.Context
import android.hardware.input.InputManager
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.ZIndexNode
import androidx.compose.ui.adaptive.MediaQuery_androidKt
import androidx.compose.ui.adaptive.UiMediaScopeImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import com.pelvavan.app.creative.CreativeItem
import com.pelvavan.filtercore.FilterZone
import app.callback.PairCallback
import app.callback.ValueCallback
import app.concurrent.CancelableJob
import app.concurrent.CompletionSink
import app.concurrent.PendingResult
import app.concurrent.ResultTarget
import app.pipeline.CameraHolder
import app.pipeline.ChangeFlag
import app.pipeline.ItemCollector
import app.pipeline.LongHolder
import app.pipeline.ResultHolder
import app.serialization.ValueSerializer
import app.state.SerializerRegistry
import app.subscription.SubscriptionHolder
import app.subscription.SubscriptionItem
import app.task.FutureCompleter
import app.theme.ThemeColors
import app.ui.EffectDisposer
import app.ui.home.TextNodeRegistry
import app.ui.home.TouchExplorationListener
import java.util.concurrent.CancellationException
import kotlin.math.cos
import kotlin.math.sin

/**
 * One-argument callback whose behaviour is picked by [kind]; [first] and [second] hold the captured values.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val kind: Byte,
) : ValueCallback {

    /**
     * This constructor swaps its arguments, so the State goes into first and the other value into
     * second; kinds 0, 12 and 17 read first as a State.
     */
    constructor(captured: Any?, state: State<*>, kind: Byte) : this(state, captured, kind)

    /**
     * Every cast is unchecked at build time, so a kind paired with the wrong captured values or
     * argument throws ClassCastException at call time.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val preserveCount = first as State<*>
                val thumb = second as MutableFloatState
                val seconds = arg as Float
                // The float argument is written to the thumb only when isCapturing returns false
                // for the first state; otherwise the value is dropped.
                if (!isCapturing(preserveCount)) {
                    thumb.floatValue = seconds
                }
            }
            // Kinds 1 to 6 pass first, second and the argument to a helper in that order and
            // return whatever it returns.
            1 -> return StyleOuterNode.c((first as ResultHolder), (second as StyleOuterNode), (arg as TraversableNode))
            2 -> return BasicTextFieldKt.q((first as TextFieldValue), (second as ValueCallback), (arg as TextFieldValue))
            3 -> return ClickableTextKt.c((first as MutableState<*>), (second as ValueCallback), (arg as TextLayoutResult))
            4 -> return CoreTextFieldKt.m((first as LegacyTextFieldState), (second as Brush), (arg as ContentDrawScope))
            5 -> return TextFieldPressGestureFilterKt.a((first as MutableState<*>), (second as MutableInteractionSource), (arg as DisposableEffectScope))
            6 -> return TextLinkScope.d((first as TextLinkScope), (second as AnnotatedString.Range<*>), (arg as GraphicsLayerScope))
            7 -> {
                val produced = first as ProduceStateScope<Float>
                val lastTime = second as LongHolder
                val timeNs = arg as Long
                val current = (produced.value as Number).toFloat()
                // The nanosecond gap since the last frame becomes seconds, clamped to 0..0.1: a
                // 16_000_000 ns gap adds 0.016, a 500_000_000 ns gap adds only 0.1, and a
                // timestamp earlier than lastTime adds 0.
                val dt = ((timeNs - lastTime.value) / 1_000_000_000f).coerceIn(0f, 0.1f)
                produced.value = dt + current
                // lastTime is updated after it is used, so the next frame measures its gap from
                // this one.
                lastTime.value = timeNs
            }
            8 -> {
                val accessibilityManager = first as AccessibilityManager
                val isTouchExplorationEnabled = second as MutableState<Boolean>
                (arg as DisposableEffectScope)
                val listener = TouchExplorationListener(isTouchExplorationEnabled)
                accessibilityManager.addTouchExplorationStateChangeListener(listener)
                // The manager and the listener are kept in the returned EffectDisposer, which the
                // effect holds as its disposal result.
                return EffectDisposer(accessibilityManager, listener, 6)
            }
            9 -> {
                val task = first as PendingResult
                val deferred = second as ResultTarget
                val throwable = arg as Throwable?
                if (throwable != null) {
                    if (throwable is CancellationException) (deferred as CancelableJob).cancelWith(throwable)
                    else (deferred as CompletionSink).fail(throwable)
                } else {
                    (deferred as CompletionSink).complete(task.completedValue())
                }
            }
            10 -> {
                val completer = first as FutureCompleter
                val future = second as CompletionSink
                val throwable = arg as Throwable?
                if (throwable != null) {
                    // This uses the same three-way split as kind 9, but on a FutureCompleter,
                    // whose value comes from the CompletionSink on success.
                    if (throwable is CancellationException) completer.setCancelled()
                    else completer.setException(throwable)
                } else {
                    completer.set(future.resultValue())
                }
            }
            11 -> return SerializableSaverKt.a((first as ValueSerializer), (second as SerializerRegistry), (arg as Bundle))
            12 -> {
                val editor = second as TextNodeRegistry
                val text = first as State<*>
                (arg as DisposableEffectScope)
                // The argument is cast only to check its type; the registry and the state go into
                // the returned EffectDisposer.
                return EffectDisposer(editor, text, 8)
            }
            13 -> {
                val scope = first as SubscriptionHolder
                val subscription = second as SubscriptionItem
                val throwable = arg as Throwable?
                scope.subscriptions.remove(subscription)
            }
            14 -> return `SnapshotStateList$Companion$CREATOR$1`.a((first as Parcel), (second as ClassLoader), (arg as Int?))
            15 -> {
                val item = first as CreativeItem
                val theme = second as ThemeColors
                val ds = arg as DrawScope
                // Each window holds four fractions of the canvas: x, y, width and height. For
                // example, [0.1, 0.2, 0.5, 0.25] on a 200×400 canvas outlines a 100×100 box at
                // (20, 80). An item with no windows draws nothing.
                for (window in item.windows) {
                    val color = theme.lineColor.copy(alpha = 0.68f)
                    val stroke = Stroke(width = with(ds) { Dp(1.1f).toPx() })
                    val topLeft = Offset(ds.size.width * window[0], ds.size.height * window[1])
                    val size = Size(ds.size.width * window[2], ds.size.height * window[3])
                    ds.drawRect(color = color, topLeft = topLeft, size = size, style = stroke)
                }
            }
            16 -> {
                val onResult = first as Function0<Unit>
                val value = second as MutableState<String>
                val text = arg as String
                // Nothing happens when the text equals the current value; on a change, onResult
                // runs once before and once after the write.
                if (value.value != text) {
                    onResult.invoke()
                    value.value = text
                    onResult.invoke()
                }
            }
            17 -> {
                val any = second as ChangeFlag
                val acc = first as State<ValueCallback>
                // The flag is set before the callback inside the state is invoked with true.
                any.value = true
                acc.value.invoke(true)
            }
            18 -> {
                val onChanged = first as PairCallback
                val zone = second as FilterZone
                val value = arg as Float
                // The zone's id is passed in place of the zone itself.
                onChanged.invoke(zone.id, value)
            }
            19 -> return CoreTextFieldSemanticsModifierNode.c((first as CoreTextFieldSemanticsModifierNode), (second as SemanticsPropertyReceiver), (arg as AnnotatedString))
            20 -> return ZIndexNode.b((first as Placeable), (second as ZIndexNode), (arg as Placeable.PlacementScope))
            21 -> {
                val onComplete = arg as ValueCallback
                val resolver = first as FontFamilyResolverImpl
                val request = second as TypefaceRequest
                // Kinds 21 and 22 reorder the captured values and the argument into the order the
                // font helpers take, and return their result.
                return FontFamilyResolverImpl.c(resolver, request, onComplete)
            }
            22 -> {
                val result = arg as TypefaceResult
                val request = second as TypefaceRequest
                val cache = first as TypefaceRequestCache
                return TypefaceRequestCache.a(cache, request, result)
            }
            23 -> {
                val values = first as ArrayList<Float>
                val key = second as String
                val ds = arg as DrawScope
                // This draws the background: a full hue sweep, then a grey radial fade to
                // transparent over it, then two faint crosshair lines inset 4 px from the edges.
                ds.drawCircle(
                    Brush.sweepGradient(
                        listOf(Color.Red, Color.Yellow, Color.Green, Color.Cyan, Color.Blue, Color.Magenta, Color.Red)
                    )
                )
                ds.drawCircle(
                    Brush.radialGradient(
                        listOf(Color.Gray, Color.Gray.copy(alpha = 0.55f), Color.Transparent)
                    )
                )
                ds.drawLine(
                    Color.Black.copy(alpha = 0.25f),
                    Offset(4.0f, ds.center.y),
                    Offset(ds.size.width - 4.0f, ds.center.y),
                )
                ds.drawLine(
                    Color.Black.copy(alpha = 0.25f),
                    Offset(ds.center.x, 4.0f),
                    Offset(ds.center.x, ds.size.height - 4.0f),
                )
                // Each value's deviation from the mean pushes the marker along axes 120° apart.
                // For example, values [0.6, 0.5, 0.4] with "gain" (strength 900) have mean 0.5:
                // index 0 gives dy −90; index 2 (angle 240°) gives dx +77.9 and dy −45. The total
                // is (77.9, −135).
                val avgLum = values.average().toFloat()
                // Marker offset from the three channel values, weighted per control key.
                val strength = when (key) {
                    "gamma" -> 600f
                    "lift" -> 1200f
                    "gain" -> 900f
                    else -> 1700f
                }
                var dx = 0.0f
                var dy = 0.0f
                values.forEachIndexed { index, item ->
                    val angle = index * 2 * Math.PI / 3.0
                    val delta = item - avgLum
                    dx += sin(angle).toFloat() * delta * strength
                    dy -= delta * cos(angle).toFloat() * strength
                }
                // The floor of 0.001 avoids dividing by zero. Offsets longer than 27 are cut to
                // length 27, and the scale maps 27 to 27/76 of the width. In the example above,
                // the magnitude is 155.9, the factor is 0.173, and on a 152 px canvas the marker
                // sits at (27.0, −46.8) from the centre.
                val mag = Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()
                val scaleFactor = Math.min(1.0f, 27.0f / (if (mag < 0.001f) 0.001f else mag))
                val visualScale = ds.size.width * scaleFactor / 76.0f
                val offset = Offset(dx * visualScale, dy * visualScale)
                // A 3.5 dp white dot on a 4.5 dp black dot leaves a dark ring that keeps the
                // marker visible over any hue.
                ds.drawCircle(Color.Black, with(ds) { Dp(4.5f).toPx() }, ds.center + offset)
                ds.drawCircle(Color.White, with(ds) { Dp(3.5f).toPx() }, ds.center + offset)
            }
            24 -> {
                val gate = first as List<CompletionSink>
                val future = second as ItemCollector
                val throwable = arg as Throwable?
                if (throwable != null) gate.forEach { it.fail(throwable) } else gate.forEach { it.complete(Unit) }
                synchronized(future.lock) {
                    future.pending.removeAll(gate)
                }
            }
            25 -> {
                val camera = first as CameraHolder
                val job = second as CancelableJob
                val throwable = arg as Throwable?
                synchronized(camera.lock) {
                    // The job is removed from activeJobs whatever the outcome, and only while the
                    // camera's lock is held.
                    camera.activeJobs.remove(job)
                }
            }
            // Kinds 26 to 28 pass an input manager, a view or a context, each with the media
            // scope, to a helper; every other kind, including negative ones, goes to the edit
            // processor.
            26 -> return MediaQuery_androidKt.d((first as InputManager), (second as UiMediaScopeImpl), (arg as DisposableEffectScope))
            27 -> return MediaQuery_androidKt.b((first as View), (second as UiMediaScopeImpl), (arg as DisposableEffectScope))
            28 -> return MediaQuery_androidKt.c((first as Context), (second as UiMediaScopeImpl), (arg as DisposableEffectScope))
            else -> return EditProcessor.a((first as EditCommand), (second as EditProcessor), (arg as EditCommand))
        }
        // Only the branches without their own return reach this line, and they give Unit.
        return Unit
    }
}
