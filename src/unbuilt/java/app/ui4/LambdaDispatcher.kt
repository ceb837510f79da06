/*
 * Adapts a single captured value and a numeric kind code into one reusable one-argument function,
 * so many small callbacks can share a single class. Calling invoke casts the captured target and
 * the incoming argument to the types that the kind expects, then either forwards both to a helper
 * or does the work inline. The inline cases draw a border, complete futures, build serial
 * descriptors, create camera graphs, store preferences and build player views. Instances hold no
 * mutable state of their own, and every effect lands on the target or the argument.
 */
package app.ui4

import app.activity.ActivityFinder
import app.animation.ExoPlayerView
import app.auth.SmsLoginState
import app.capture.CameraContext
import app.capture.CameraGraphRegistry
import app.capture.GraphConfig
import app.collections.EmptyValues
import app.concurrent.FutureCompleter
import app.util.SerialDescriptors
import app.display.CaptureSettings
import app.metadata.descriptors.EditAction
import app.metadata.descriptors.TripleHolder
import app.pipeline.CameraHolder
import app.pipeline.ScrollState2
import app.serializers.PolymorphicBuilder
import app.tasks.Cancellable
import app.tasks.CancellableSource
import app.theme.ThemeColors
import app.ui.SnackbarStateHolder
import app.ui.login.DisposableCallback
import app.ui.ixvorio.ActionHandler
import app.ui.ixvorio.PolymorphicClass
import app.util.ContextualKind
import app.util.RecordBuilder

import android.content.Context
import android.content.SharedPreferences
import android.os.CancellationSignal
import android.view.View

import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.TextFieldScrollKt
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.RememberSaveableKt
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.unit.Dp
import androidx.media3.exoplayer.ExoPlayer

import java.util.concurrent.CancellationException

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Single-argument function whose behaviour is selected by [kind]; [target] is the captured value.
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Byte,
) : (Any?) -> Any? {
    /**
     * Any kind outside 0..26 falls to the else branch, including negative bytes. A target or
     * argument of the wrong runtime type fails the cast with ClassCastException before any work is
     * done.
     */
    override fun invoke(value: Any?): Any? {
        val out = target
        when (kind.toInt()) {
            0 -> return StyleOuterNode.d(out as StyleOuterNode, value as GraphicsLayerScope)
            1 -> return AndroidCursorHandle_androidKt.c(out as OffsetProvider, value as SemanticsPropertyReceiver)
            2 -> return BasicTextFieldKt.o(out as TextFieldSelectionState, value as DisposableEffectScope)
            3 -> return SecureTextFieldController.a(out as SecureTextFieldController, value as FocusState)
            4 -> return TextFieldScrollKt.a(out as TextFieldScrollerPosition, value as Float)
            5 -> return ComposeScrollCaptureCallback_androidKt.b(out as CancellationSignal, value as Throwable?)
            6 -> return RememberSaveableKt.a(out as Saver<Any?, Any?>, value as MutableState<Any?>)
            7 -> return SemanticsNode.b(out as Role, value as SemanticsPropertyReceiver)
            8 -> {
                val themeColors = out as ThemeColors
                val drawScope = value as DrawScope
                // The 1dp stroke width doubles as the inset. At density 2 it is 2px, so the
                // rectangle starts at (1,1) and is 2px smaller on each axis, which keeps the
                // centred stroke fully inside the bounds.
                val min = with(drawScope) { Dp(1.0f).toPx() }
                val halfWidth = min / 2.0f
                val topLeft = Offset(halfWidth, halfWidth)
                val rectSize = Size(drawScope.size.width - min, drawScope.size.height - min)
                val radius = with(drawScope) { Dp(5.0f).toPx() }
                // The border uses the theme border colour at 45% alpha and 5dp corners, dashed as
                // 4dp on and 3dp off starting at phase 0.
                drawScope.drawRoundRect(
                    color = themeColors.borderColor.copy(alpha = 0.45f),
                    topLeft = topLeft,
                    size = rectSize,
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(
                        width = min,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(
                                with(drawScope) {
                                    Dp(4.0f).toPx()
                                }, with(drawScope) { Dp(3.0f).toPx() }
                            ), 0.0f
                        )
                    )
                )
                // Drawing cases return Unit because the caller expects a result from every kind.
                return Unit
            }

            // Stores the argument directly, and a null Long is passed through unchanged.
            9 -> {
                (out as ActionHandler).value = value as Long?
                return Unit
            }

            // Maps a nullable failure onto the completer. Null means success with a null result, a
            // CancellationException marks the completer cancelled, and any other throwable is set
            // as its exception.
            10 -> {
                val completer = out as FutureCompleter
                val throwable = value as Throwable?
                if (throwable == null) {
                    completer.set(null)
                    return Unit
                }
                when (throwable) {
                    is CancellationException -> {
                        completer.setCancelled()
                    }

                    else -> {
                        completer.setException(throwable)
                    }
                }
                return Unit
            }

            11 -> return TextContextMenuModifierKt.b(
                out as TextContextMenuBuilderScope,
                value as (Any?) -> Any?
            )

            12 -> return SnapshotStateObserver.c(out as SnapshotStateObserver, value)
            13 -> {
                // The result is false only while the login is busy and the sheet is moving to
                // Hidden. For example, busy=true with Hidden gives false, while busy=true with
                // Expanded or busy=false gives true.
                val loginState = out as SmsLoginState
                val sheetValue = value as SheetValue
                return !loginState.busy || sheetValue != SheetValue.Hidden
            }

            // Ignores the argument and completes the captured Cancellable with a null result.
            14 -> {
                (out as Cancellable).complete(null)
                return Unit
            }

            15 -> return BasicTextContextMenuProviderKt.c(
                out as BasicTextContextMenuProvider,
                value as DisposableEffectScope
            )

            // Describes a polymorphic value as two elements: a String "type" and a contextual
            // "value". The value descriptor is named after the base class simple name, for example
            // Polymorphic<Shape> for a base class named Shape.
            16 -> {
                val polymorphicBuilder = out as PolymorphicBuilder
                val recordBuilder = value as RecordBuilder
                RecordBuilder.addElement(recordBuilder, "type", String.serializer().descriptor)
                RecordBuilder.addElement(
                    recordBuilder,
                    "value",
                    SerialDescriptors.buildDescriptor(
                        "kotlinx.serialization.Polymorphic<${(polymorphicBuilder.baseClass as PolymorphicClass).simpleName()}>",
                        ContextualKind,
                        emptyArray<SerialDescriptor>()
                    )
                )
                // Annotations are replaced with the shared empty list rather than left as the
                // builder's default.
                recordBuilder.annotations = EmptyValues.LIST
                return Unit
            }

            17 -> return SnackbarStateHolder(
                out as SnackbarHostState,
                5.toByte()
            )

            18 -> return RecordingInputConnection.a(out as RecordingInputConnection, value as EditCommand)
            19 -> return TextFieldCoreModifierNode.b(out as TextFieldCoreModifierNode, value as LayoutCoordinates)
            20 -> {
                // Works only when the view's context resolves to an activity with a window.
                // Otherwise the settings and both flags are null in the returned callback.
                val view = out as View
                val activity = ActivityFinder.findActivity(
                    view.context
                )
                val window = activity?.window
                val settings =
                    if (window == null) null
                    else CaptureSettings(window, view)
                // Reads the current light status bar and navigation bar flags at creation time, so
                // the callback carries the values that were present before any later change.
                val booleanValue = if (settings != null) settings.controller.isLightStatusBars() else null
                val booleanValue2 = if (settings != null) settings.controller.isLightNavigationBars() else null
                return DisposableCallback(
                    booleanValue,
                    booleanValue2,
                    settings,
                    1.toByte()
                )
            }

            21 -> {
                val scrollState = out as ScrollState2
                scrollState.activeJob = null
                return Unit
            }

            // Creates a camera graph under the registry lock. The check throws
            // IllegalStateException once the registry is closed, so no graph is created after
            // closing.
            22 -> {
                val cameraHolder = out as CameraHolder
                val cameraContext = value as CameraContext
                val cameraGraphRegistry = cameraHolder.registry as CameraGraphRegistry
                return synchronized(cameraGraphRegistry.lock) {
                    check(!cameraGraphRegistry.closed)
                    val atomicCounter = GraphConfig.counter
                    // The shared counter is incremented before use, so successive graphs are named
                    // CameraGraph-1, CameraGraph-2, and so on, unique across all registries.
                    cameraGraphRegistry.createGraph(
                        cameraContext,
                        GraphConfig("CameraGraph-" + atomicCounter.incrementAndGet())
                    )
                }
            }

            // apply commits the edit in memory at once and writes it to disk asynchronously. A
            // read that follows sees the new retryAtMillis even before the write finishes.
            23 -> {
                (out as SharedPreferences).edit()
                    .putLong("retryAtMillis", value as Long).apply()
                return Unit
            }

            24 -> {
                val exoPlayer = out as ExoPlayer
                val context = value as Context
                // Builds the player view for the given context. It keeps the last frame visible
                // when the player resets, attaches the captured player and shows the playback
                // controls.
                val ep = ExoPlayerView(context)
                ep.setKeepContentOnPlayerReset(true)
                ep.setPlayer(exoPlayer)
                ep.setUseController(true)
                return ep
            }

            25 -> {
                val editAction = out as EditAction
                val recordBuilder2 = value as RecordBuilder
                // Copies the action's annotations onto the record builder without adding any
                // elements.
                recordBuilder2.annotations = editAction.annotations
                return Unit
            }

            // Formats one element of a descriptor as "name: serialName". For example, an element
            // named id whose descriptor is named kotlin.Int gives "id: kotlin.Int". An index out
            // of range is reported by the descriptor itself.
            26 -> {
                val serialDescriptor = out as SerialDescriptor
                val index = value as Int
                return "${serialDescriptor.getElementName(index)}: ${serialDescriptor.getElementDescriptor(
                    index
                ).serialName}"
            }

            else -> {
                // Adds three elements named first, second and third, in that order, using the
                // holder's three serializers' descriptors.
                val triple = out as TripleHolder
                val recordBuilder3 = value as RecordBuilder
                RecordBuilder.addElement(
                    recordBuilder3,
                    "first",
                    triple.firstSerializer.descriptor
                )
                RecordBuilder.addElement(recordBuilder3, "second", triple.secondSerializer.descriptor)
                RecordBuilder.addElement(recordBuilder3, "third", triple.thirdSerializer.descriptor)
                return Unit
            }
        }
    }

    /**
     * Fixes the kind at 14, so invoking this instance completes the given Cancellable with null
     * whatever argument is passed.
     */
    constructor(target: Cancellable, source: CancellableSource) : this(
        target,
        14.toByte()
    )
}
