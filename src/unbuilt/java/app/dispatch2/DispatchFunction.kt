/*
 * Packs many small one-argument functions into one Function1 class: each instance pairs a captured
 * object, target, with a kind byte, and invoke switches on that byte to pick the behaviour. Each
 * branch casts target and the argument p1 to the types it expects, so a mismatched pairing fails
 * with ClassCastException only when invoke runs, not at construction. Some branches forward to
 * helper functions on Compose or app types, while others draw, update state, complete
 * continuations, create camera graphs or build serial descriptors inline. The object keeps no
 * state of its own beyond the two constructor values.
 */
package app.dispatch2

import android.app.Activity
import android.content.SharedPreferences
import android.os.CancellationSignal
import android.view.View
import android.view.Window
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.async.ResultContinuation
import app.auth.SmsLoginState
import app.camera.CameraGraphHost
import app.camera.CameraGraphId
import app.camera.GraphConfig
import app.collections.ArrayUtils
import app.descriptor.DescriptorBuilder
import app.descriptor.DescriptorField
import app.descriptor.DescriptorKind
import app.effect.EffectCallback
import app.files.PathListener
import app.files.PathRequest
import app.filter2.RasterPlacement
import app.histogram.HistogramData
import app.ids.CameraIdGenerator
import app.platform.findActivity
import app.render.DrawCallback
import app.serial.FallbackSerializer
import app.session.DeferredHolder
import app.session.EditorHost
import app.sync.AsyncLock
import app.sync.Scheduler
import app.theme.Palette
import app.types.KClassType
import app.types.LongHolder
import app.ui.login.ContentInsets
import app.ui.studio.buildHistogramPath
import app.util.NumberUtils
import app.camera.SerialDescriptors
import app.window.StateHolder
import java.util.concurrent.CancellationException
import kotlinx.serialization.builtins.serializer

/**
 * One function object that serves many call sites; [kind] selects the behaviour
 * and [target] is the value it works on.
 */
class DispatchFunction(val target: Any, val kind: Byte) : Function1<Any?, Any?> {

    /**
     * Builds the kind 18 instance, whose invoke passes null to the lock's release; only the lock
     * becomes the target.
     */
    constructor(lock: AsyncLock, scheduler: Scheduler) : this(lock, 18.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 26 falls through to the else branch, which treats target as a
        // View, so an unknown kind never raises an error of its own.
        when (kind.toInt()) {
            0 -> return GraphicsLayerOwnerLayer.a(target as GraphicsLayerOwnerLayer, p1 as DrawScope)
            1 -> return StyleOuterNode.d(target as StyleOuterNode, p1 as GraphicsLayerScope)
            // Ignores p1 and returns the placement's x and y as an IntOffset, so repeated calls
            // give the same offset until those fields change.
            2 -> {
                val placement = target as RasterPlacement
                return IntOffset(placement.x, placement.y)
            }
            // Forwards the request to the listener and always tags it with the fixed operation
            // name listRecursively.
            3 -> {
                val listener = target as PathListener
                val request = p1 as PathRequest
                return listener.onPathResult(request, "listRecursively")
            }
            4 -> return androidx.compose.foundation.text.c(target as OffsetProvider, p1 as SemanticsPropertyReceiver)
            5 -> return androidx.compose.foundation.text.o(target as TextFieldSelectionState, p1 as DisposableEffectScope)
            6 -> return SecureTextFieldController.a(target as SecureTextFieldController, p1 as FocusState)
            7 -> return androidx.compose.foundation.text.a(target as TextFieldScrollerPosition, p1 as Float)
            8 -> return androidx.compose.ui.scrollcapture.b(target as CancellationSignal, p1 as Throwable?)
            9 -> return androidx.compose.runtime.saveable.a(target as Saver<Any?, Any>, p1 as MutableState<Any?>)
            10 -> return SemanticsNode.b(target as Role, p1 as SemanticsPropertyReceiver)
            // Turns a completion cause into exactly one continuation call. A null cause completes
            // it with a null result, and a java.util.concurrent CancellationException or any
            // subclass cancels it. Any other throwable fails it with that throwable.
            11 -> {
                val continuation = target as ResultContinuation
                val e1 = p1 as Throwable?
                if (e1 != null) {
                    if (e1 is CancellationException) {
                        continuation.cancel()
                    } else {
                        continuation.fail(e1)
                    }
                } else {
                    continuation.complete(null)
                }
                return Unit
            }
            // Draws a dashed border 1dp wide in the palette border colour at 45 percent alpha,
            // with 5dp corners and a dash pattern of 4dp on and 3dp off.
            12 -> {
                val palette = target as Palette
                val scope = p1 as DrawScope
                val strokeWidth = with(scope) { Dp(1.0f).toPx() }
                val color = palette.borderColor.copy(alpha = 0.45f)
                // Dashed rounded outline, inset by half the stroke so it stays inside the bounds
                val inset = strokeWidth / 2.0f
                val topLeft = Offset(inset, inset)
                // On a 100 by 40 px area at density 2 the stroke is 2 px, so the rectangle starts
                // at (1, 1) and measures 98 by 38. The stroke is centred on that outline and
                // covers 0 to 100 across, so it stays inside the bounds.
                val outlineSize = Size(scope.size.width - strokeWidth, scope.size.height - strokeWidth)
                val radius = with(scope) { Dp(5.0f).toPx() }
                scope.drawRoundRect(
                    color = color,
                    topLeft = topLeft,
                    size = outlineSize,
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(
                        width = strokeWidth,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(
                                with(scope) { Dp(4.0f).toPx() },
                                with(scope) { Dp(3.0f).toPx() }
                            )
                        )
                    )
                )
                return Unit
            }
            // Stores p1 in the holder as is, and a null argument clears the held value.
            13 -> {
                (target as LongHolder).value = p1 as Long?
                return Unit
            }
            14 -> return androidx.compose.foundation.text.contextmenu.modifier.b(
                target as TextContextMenuBuilderScope,
                p1 as TextContextMenuBuilderScope.() -> Unit
            )
            15 -> return SnapshotStateObserver.c(target as SnapshotStateObserver, p1)
            16 -> return androidx.compose.foundation.text.contextmenu.provider.c(
                target as BasicTextContextMenuProvider,
                p1 as DisposableEffectScope
            )
            // Returns false only when the countdown was already requested and the new value is
            // Hidden; every other combination returns true.
            17 -> {
                val state = target as SmsLoginState
                val value = p1 as SheetValue
                return !state.alreadyRequestedCountdown || value != SheetValue.Hidden
            }
            18 -> {
                (target as AsyncLock).release(null)
                return Unit
            }
            // Describes the fallback serializer as two elements: a string named type and a value
            // whose descriptor name wraps the base class's simple name. For a base class named
            // Shape, the value descriptor is named kotlinx.serialization.Polymorphic<Shape>.
            19 -> {
                val serializer = target as FallbackSerializer
                val builder = p1 as DescriptorBuilder
                DescriptorBuilder.element(builder, "type", String.serializer().descriptor)
                DescriptorBuilder.element(
                    builder,
                    "value",
                    SerialDescriptors.build(
                        "kotlinx.serialization.Polymorphic<" + (serializer.baseClass as KClassType).simpleName() + ">",
                        DescriptorKind.INSTANCE,
                        arrayOf<DescriptorField>()
                    )
                )
                // Set after both elements are added, so the finished descriptor carries an empty
                // annotation list.
                builder.annotations = emptyList()
                return Unit
            }
            20 -> return RecordingInputConnection.a(target as RecordingInputConnection, p1 as EditCommand)
            21 -> return TextFieldCoreModifierNode.b(target as TextFieldCoreModifierNode, p1 as LayoutCoordinates)
            // Ignores p1 and wraps the snackbar state in a new EffectCallback on every call.
            22 -> {
                val state = target as SnackbarHostState
                return EffectCallback(state, 3.toByte())
            }
            23 -> {
                val histogram = target as HistogramData
                val scope = p1 as CacheDrawScope
                val first = histogram.first as IntArray
                val third = histogram.third as IntArray
                val second = histogram.second as IntArray
                // Each array with no elements contributes a maximum of 0.
                val firstMax = ArrayUtils.maxOrNull(first) ?: 0
                val secondMax = ArrayUtils.maxOrNull(second) ?: 0
                // All three paths share one scale, never below 1
                val scale = NumberUtils.maxOf(1, firstMax, secondMax, ArrayUtils.maxOrNull(third) ?: 0).toFloat()
                val width = scope.size.width
                val height = scope.size.height
                val firstPath = buildHistogramPath(height, width, scale, first)
                val secondPath = buildHistogramPath(height, width, scale, second)
                val thirdPath = buildHistogramPath(height, width, scale, third)
                // The three paths are built from the cache scope's current size and captured by
                // the draw callback. They are rebuilt only when the CacheDrawScope recomputes its
                // cache, for example after a size change.
                return scope.onDrawBehind(DrawCallback(firstPath, secondPath, thirdPath, 11.toByte()))
            }
            // Drops the reference to the pending deferred value and ignores p1.
            24 -> {
                (target as DeferredHolder).deferred = null
                return Unit
            }
            // Both the closed check and graph creation run while holding the host's lock, so no
            // other thread that takes this lock can interleave between them. Calling this after
            // the host is closed throws IllegalStateException.
            25 -> {
                val editorHost = target as EditorHost
                val config = p1 as GraphConfig
                val graphHost = editorHost.graphHost as CameraGraphHost
                return synchronized(graphHost.lock) {
                    if (graphHost.closed) {
                        throw IllegalStateException("Check failed.")
                    }
                    val counter = CameraGraphId.counter
                    // The suffix comes from an atomic increment of a shared counter, so names are
                    // unique across threads. If the counter starts at 0, the first graph is named
                    // CameraGraph-1.
                    val name = "CameraGraph-" + CameraIdGenerator.updater.incrementAndGet(counter)
                    graphHost.createGraph(config, CameraGraphId(name))
                }
            }
            // Stores the retry time under the key retryAtMillis. apply updates the in-memory
            // preferences at once and writes to disk in the background without waiting.
            26 -> {
                val preferences = target as SharedPreferences
                val retryAtMillis = p1 as Long
                preferences.edit().putLong("retryAtMillis", retryAtMillis).apply()
                return Unit
            }
            else -> {
                // Resolves the hosting activity from the view's context. If there is no activity
                // or no window, the controller and both bar-appearance flags are null instead of
                // an exception being thrown.
                val view = target as View
                val context = view.context
                val activity: Activity? = findActivity(context)
                val window: Window? = activity?.window
                val controller = if (window != null) StateHolder(window, view) else null
                val lightStatusBars = if (controller != null) controller.impl.isLightStatusBars() else null
                val lightNavigationBars = if (controller != null) controller.impl.isLightNavigationBars() else null
                return ContentInsets(lightStatusBars, lightNavigationBars, controller, 1.toByte())
            }
        }
    }
}
