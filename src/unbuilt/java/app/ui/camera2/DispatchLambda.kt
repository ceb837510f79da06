/*
 * Packs many one-argument callbacks into one class: each instance holds two captured values,
 * `extra` and `state`, plus a `kind` tag, and `invoke` picks a branch by `kind` and casts the
 * captured values and the argument to that branch's types. Some branches forward all three to a
 * static helper and return its result. Others update Compose state, complete or drop waiting tasks
 * under a lock, register a listener and return a disposal object, or draw on a `DrawScope` and
 * return Unit. Whoever builds an instance must pair `kind` with matching values, because a
 * mismatch throws ClassCastException when the callback runs.
 */
package app.ui.camera2

import app.camera.internal.TaskDispatcher
import app.effect.ReleaseLambda
import app.filter.FilterOption
import app.list.ItemLambda
import app.observer.StateObserver
import app.session.AwaiterList
import app.session.JobRegistry
import app.theme.Palette
import app.ui.home.TouchExplorationListener
import app.ui.studio.StudioController
import app.video.capture.DisposeLambda
import app.video.capture.IndexedLambda
import app.work.CompletionTracker
import app.work.TrackedTask
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeItem
import com.pelvavan.filtercore.FilterZone
import android.content.Context
import android.graphics.Bitmap
import android.hardware.input.InputManager
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.ZIndexNode
import androidx.compose.ui.adaptive.MediaQuery_androidKt
import androidx.compose.ui.adaptive.UiMediaScopeImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Placeable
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
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt

// Several single-argument lambdas merged into one class; [kind] selects the body that runs.
class DispatchLambda : Function1<Any?, Any?> {

    /**
     * Values 0 to 28 have their own branches. Any other value falls through to the `EditProcessor`
     * branch.
     */
    val kind: Byte

    /**
     * Its type depends on `kind`; each branch casts it on its own.
     */
    val state: Any?

    val extra: Any?

    constructor(extra: Any?, state: Any?, kind: Byte) {
        this.kind = kind
        this.extra = extra
        this.state = state
    }

    /**
     * Same fields as the constructor above, but with `state` typed as `MutableState`. Only the
     * parameter order differs.
     */
    constructor(state: MutableState<*>, extra: Any?, kind: Byte) {
        this.kind = kind
        this.state = state
        this.extra = extra
    }

    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Stores the new composition in the holder before clearing the pending state, so
                // the holder already has the value when the pending slot goes empty.
                val holder = extra as CompositionHolder
                val pendingState = state as MutableState<Any?>
                val composition = value as CreativeComposition
                holder.composition.value = composition
                pendingState.value = null
                return Unit
            }
            1 -> return BasicTextFieldKt.q(
                extra as TextFieldValue,
                state as Function1<Any?, Any?>,
                value as TextFieldValue
            )
            2 -> return ClickableTextKt.c(
                state as MutableState<Any?>,
                extra as Function1<Any?, Any?>,
                value as TextLayoutResult
            )
            3 -> return CoreTextFieldKt.m(
                extra as LegacyTextFieldState,
                state as Brush,
                value as ContentDrawScope
            )
            4 -> return TextFieldPressGestureFilterKt.a(
                state as MutableState<Any?>,
                extra as MutableInteractionSource,
                value as DisposableEffectScope
            )
            5 -> return TextLinkScope.d(
                extra as TextLinkScope,
                state as AnnotatedString.Range<Any?>,
                value as GraphicsLayerScope
            )
            6 -> {
                val deferred = extra as a.nd.ah
                val target = state as a.nd.q
                // A null Throwable takes the success path. A CancellationException goes to `s` on
                // a separate path from every other error.
                val error = value as Throwable?
                if (error != null) {
                    if (error is CancellationException) {
                        (target as a.nd.bv).s(error)
                    } else {
                        (target as a.nd.r).bc(error)
                    }
                } else {
                    val result = deferred.f()
                    (target as a.nd.r).ap(result)
                }
                return Unit
            }
            7 -> {
                val completer = extra as a.i3.i
                val deferred = state as a.nd.r
                // Same three-way split as kind 6: null is success, a CancellationException calls
                // `c`, and any other error calls `d`.
                val error = value as Throwable?
                if (error != null) {
                    if (error is CancellationException) {
                        completer.c()
                    } else {
                        completer.d(error)
                    }
                } else {
                    completer.b(deferred.f())
                }
                return Unit
            }
            8 -> return SerializableSaverKt.a(
                extra as a.xd.b,
                state as a.j7.e,
                value as Bundle
            )
            9 -> {
                val data = extra as ProduceStateScope<Float>
                val lastFrameNanos = state as Ref.LongRef
                // Each call gets a frame time in nanoseconds. The elapsed time since the previous
                // frame is added, in seconds, to the produced value.
                val nanos = value as Long
                val current = data.value
                // The step is clamped to 0 to 0.1 s before `current` is added. Example: last
                // 1_000_000_000 and nanos 1_016_666_667 give a step of about 0.0167. A 2 s pause
                // adds only 0.1, and a backwards clock adds 0.
                data.value = ((nanos - lastFrameNanos.element) / 1000000000.0f).coerceIn(0.0f, 0.1f) + current
                // Saved after the update, so the next frame measures its step from this frame.
                lastFrameNanos.element = nanos
                return Unit
            }
            10 -> {
                val accessibilityManager = extra as AccessibilityManager
                val touchExplorationState = state as MutableState<Any?>
                val listener = TouchExplorationListener(touchExplorationState)
                // The listener writes into the captured `MutableState`, so touch exploration
                // changes reach Compose through that state.
                accessibilityManager.addTouchExplorationStateChangeListener(listener)
                // The returned `DisposeLambda` gets the same manager and listener instance used in
                // the registration above.
                return DisposeLambda(accessibilityManager, listener, 7)
            }
            11 -> {
                val tracker = extra as CompletionTracker
                val task = state as TrackedTask
                // Uses the registry on the tracker in `extra`. The incoming value is ignored.
                tracker.registry.unregister(task)
                return Unit
            }
            12 -> return `SnapshotStateList$Companion$CREATOR$1`.a(
                extra as Parcel,
                state as ClassLoader,
                value as Int?
            )
            13 -> {
                val observer = extra as StateObserver
                val observedState = state as State<Any?>
                // Ignores the incoming value and returns a new `DisposeLambda` built from the
                // observer and the state.
                return DisposeLambda(observer, observedState, 9)
            }
            14 -> return CoreTextFieldSemanticsModifierNode.c(
                extra as CoreTextFieldSemanticsModifierNode,
                state as SemanticsPropertyReceiver,
                value as AnnotatedString
            )
            15 -> return ZIndexNode.b(
                extra as Placeable,
                state as ZIndexNode,
                value as Placeable.PlacementScope
            )
            16 -> return FontFamilyResolverImpl.c(
                extra as FontFamilyResolverImpl,
                state as TypefaceRequest,
                value as Function1<Any?, Any?>
            )
            17 -> return TypefaceRequestCache.a(
                extra as TypefaceRequestCache,
                state as TypefaceRequest,
                value as TypefaceResult
            )
            18 -> {
                val creativeItem = extra as CreativeItem
                val palette = state as Palette
                val scope = value as DrawScope
                // Each window holds relative x, y, width and height in the drawing area.
                for (window in creativeItem.windows) {
                    // The accent color at 68% alpha and a 1.1 dp outline are the same for every
                    // window, so all rectangles look alike.
                    val color = palette.accent.copy(alpha = 0.68f)
                    val stroke = Stroke(width = with(scope) { 1.1f.dp.toPx() })
                    val x = scope.size.width * window[0]
                    val y = scope.size.height * window[1]
                    val width = scope.size.width * window[2]
                    val height = scope.size.height * window[3]
                    scope.drawRect(
                        color = color,
                        topLeft = Offset(x, y),
                        size = Size(width, height),
                        style = stroke
                    )
                }
                return Unit
            }
            19 -> {
                val onValueChange = extra as Function0<Any?>
                val cachedText = state as MutableState<String?>
                val text = value as String
                // An identical string does nothing. Otherwise the callback runs once before and
                // once after the cached text changes.
                if (cachedText.value != text) {
                    onValueChange.invoke()
                    cachedText.value = text
                    onValueChange.invoke()
                }
                return Unit
            }
            20 -> {
                val selected = extra as FilterOption
                val onSelect = state as Function1<Any?, Any?>
                val scope = value as LazyListScope
                // One lazy item per `FilterOption` entry, in enum order. Keys and content types
                // come from `IndexedLambda` wrappers over the same entries list.
                val entries = FilterOption.entries
                val keyLambda = ItemLambda(27)
                val contentTypeLambda = ItemLambda(28)
                scope.items(
                    entries.size,
                    IndexedLambda(keyLambda, entries, 23),
                    IndexedLambda(contentTypeLambda, entries, 24),
                    composableLambdaInstance(
                        802480018,
                        true,
                        ItemContentLambda(entries, selected, onSelect, 1)
                    )
                )
                return Unit
            }
            21 -> {
                val application = extra as PelvaVanApplication
                val controller = state as StudioController
                // The controller is wrapped in a `TaskDispatcher` before being passed to the
                // application object. The `ReleaseLambda` returned below holds the registration
                // result.
                val registration = application.registerListener(TaskDispatcher(controller, 26))
                return ReleaseLambda(registration, 4)
            }
            22 -> {
                val onZoneScaleChanged = extra as Function2<Any?, Any?, Any?>
                val zone = state as FilterZone
                val scale = value as Float
                // The callback receives the zone's id, not the zone object, along with the new
                // scale.
                onZoneScaleChanged.invoke(zone.id, scale)
                return Unit
            }
            23 -> {
                val bitmap = extra as Bitmap
                val image = state as ImageBitmap
                val scope = value as DrawScope
                // Skips drawing when the bitmap or the area is empty. This also keeps the
                // divisions below from dividing by zero.
                if (bitmap.width > 0 && bitmap.height > 0 &&
                    !(scope.size.width <= 0.0f) && !(scope.size.height <= 0.0f)
                ) {
                    // Fit the bitmap inside the drawing area and center it.
                    val scale = min(scope.size.width / bitmap.width, scope.size.height / bitmap.height)
                    val x = (scope.size.width - bitmap.width * scale) / 2.0f
                    val y = (scope.size.height - bitmap.height * scale) / 2.0f
                    val scaledWidth = bitmap.width * scale
                    val scaledHeight = bitmap.height * scale
                    val offset = IntOffset(x.roundToInt(), y.roundToInt())
                    val roundedWidth = scaledWidth.roundToInt()
                    // Rounding can reach 0 for a very thin bitmap, so each side is at least 1 px.
                    // Example: 3000×1 in 300×300 gives height 0.1, which rounds to 0 and becomes
                    // 1.
                    val width = if (roundedWidth < 1) 1 else roundedWidth
                    val roundedHeight = scaledHeight.roundToInt()
                    scope.drawImage(
                        image = image,
                        dstOffset = offset,
                        dstSize = IntSize(width, if (roundedHeight >= 1) roundedHeight else 1)
                    )
                }
                return Unit
            }
            24 -> {
                val pending = extra as List<a.nd.q>
                val awaiters = state as AwaiterList
                // The whole `pending` batch gets the same outcome: `bc(error)` on failure or
                // `ap(Unit)` on success.
                val error = value as Throwable?
                if (error != null) {
                    for (item in pending) {
                        (item as a.nd.r).bc(error)
                    }
                } else {
                    for (item in pending) {
                        (item as a.nd.r).ap(Unit)
                    }
                }
                // The entries are completed before the lock is taken. Only removing them from the
                // shared awaiter list happens under `awaiters.lock`.
                synchronized(awaiters.lock) { awaiters.awaiters.removeAll(pending) }
                return Unit
            }
            25 -> {
                val registry = extra as JobRegistry
                val job = state as a.nd.bv
                // Changes to `activeJobs` go through `registry.lock`, so this removal is
                // serialized with other code that holds the same lock.
                synchronized(registry.lock) { registry.activeJobs.remove(job) }
                return Unit
            }
            // Kinds 26, 27 and 28 differ only in the first value passed to the helper: an
            // `InputManager`, a `View` or a `Context`.
            26 -> return MediaQuery_androidKt.d(
                extra as InputManager,
                state as UiMediaScopeImpl,
                value as DisposableEffectScope
            )
            27 -> return MediaQuery_androidKt.b(
                extra as View,
                state as UiMediaScopeImpl,
                value as DisposableEffectScope
            )
            28 -> return MediaQuery_androidKt.c(
                extra as Context,
                state as UiMediaScopeImpl,
                value as DisposableEffectScope
            )
            else -> return EditProcessor.a(
                extra as EditCommand,
                state as EditProcessor,
                value as EditCommand
            )
        }
    }
}
