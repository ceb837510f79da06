/*
 * Packs many unrelated one-argument callbacks into one Function1 class: the kind byte picks a
 * branch in invoke, and the captured values tertiary, primary and secondary are cast to whatever
 * that branch needs. Callers build an instance with the captured values and later invoke it with a
 * receiver such as a URI list, a LazyListScope, a DrawScope, an Offset or a Float. Side-effect
 * branches return Unit, while forwarding branches return the called function's result. All casts
 * are unchecked, so a slot holding the wrong type fails with a ClassCastException only when invoke
 * runs, not at construction.
 */
package app.ui.camera2

import android.content.Context
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.View

import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

import com.pelvavan.filtercore.BasicAdjustments

import app.dispatch2.LambdaDispatcher
import app.filter.FavoritesStore
import app.filter.FilterCategory
import app.ui.studio.AdjustmentApplier
import app.ui.studio.PreviewTransform
import app.video.capture.ListItemSemantics

import java.util.concurrent.CancellationException

class ComposeLambda(
    val tertiary: Any?,
    val primary: Any?,
    val secondary: Any?,
    val kind: Byte,
) : Function1<Any?, Any?> {

    /**
     * Each secondary constructor fixes the kind and reorders its arguments into the slots its
     * branch reads; here callbackState becomes tertiary, longPressed primary and hapticFeedback
     * secondary.
     */
    constructor(longPressed: a.zc.af, hapticFeedback: HapticFeedback, callbackState: State<*>) :
        this(callbackState, longPressed, hapticFeedback, 10)

    constructor(activeState: MutableState<*>, selectedState: MutableState<*>, callbackState: State<*>) :
        this(callbackState, selectedState, activeState, 1)

    constructor(dropState: State<*>, barrierState: MutableState<*>, callbackState: State<*>) :
        this(dropState, callbackState, barrierState, 0)

    constructor(pointerScope: PointerInputScope, sourceSizeState: State<*>, transformState: MutableState<*>) :
        this(sourceSizeState, pointerScope, transformState, 9)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? = when (kind) {
        0.toByte() -> {
            val paletteDropState = tertiary as State<Boolean>
            val flipBarrierState = secondary as MutableState<Boolean>
            val capturedUriState = primary as State<Function2<Uri, Any?, Any?>>
            val uris = receiver as List<Uri>
            // Only the first URI is used; an empty list, or either flag being true at call time,
            // makes this a no-op. The callback is read from its State on each call and gets null
            // as its second argument.
            uris.firstOrNull()?.takeIf { !paletteDropState.value && !flipBarrierState.value }?.let {
                capturedUriState.value(it, null)
            }
            Unit
        }
        1.toByte() -> {
            val activePresetState = secondary as MutableState<*>
            val selectedPresetState = primary as MutableState<*>
            val applyStrengthState = tertiary as State<*>
            val scope = receiver as LazyListScope
            // One lazy item is emitted per FilterCategory entry, in enum order; ListItemSemantics
            // and IndexedListGetter fill the key and content-type positions of
            // LazyListScope.items.
            val entries = FilterCategory.entries
            val lambda = LambdaDispatcher(23.toByte())
            scope.items(
                entries.size,
                ListItemSemantics(lambda, entries, 9.toByte()),
                IndexedListGetter(entries, 0.toByte()),
                composableLambdaInstance(
                    802480018,
                    true,
                    ComposableRowLambda(entries, activePresetState, selectedPresetState, applyStrengthState, 0.toByte()),
                ),
            )
            Unit
        }
        // This branch, like branches 3, 4, 6, 12, 13 and else, only forwards the slots and the
        // receiver to the named function and returns its result.
        2.toByte() -> CoreTextFieldKt.b(
            tertiary as LegacyTextFieldState,
            primary as TextFieldValue,
            secondary as OffsetMapping,
            receiver as DrawScope,
        )
        3.toByte() -> TextFieldDelegate.Companion.a(
            tertiary as EditProcessor,
            primary as Function1<Any?, Any?>,
            secondary as a.zc.aj,
            receiver as List<Any?>,
        )
        4.toByte() -> TextFieldKeyInput.g(
            tertiary as KeyCommand,
            primary as TextFieldKeyInput,
            secondary as a.zc.af,
            receiver as TextFieldPreparedSelection,
        )
        5.toByte() -> {
            val source = tertiary as a.nd.ah
            val target = primary as a.nd.r
            val transform = secondary as Function1<Any?, Any?>
            val error = receiver as Throwable?
            if (error != null) {
                if (error is CancellationException) {
                    target.s(error)
                } else {
                    target.bc(error)
                }
            } else {
                target.ap(transform(source.f()))
            }
            Unit
        }
        6.toByte() -> DefaultTextContextMenuDropdownProvider_androidKt.j(
            tertiary as TextContextMenuData,
            primary as Context,
            secondary as TextContextMenuSession,
            receiver as ContextMenuScope,
        )
        7.toByte() -> {
            val onAdjustmentsChanged = tertiary as Function1<Any?, Any?>
            val adjustments = primary as BasicAdjustments
            val applierState = secondary as MutableState<AdjustmentApplier>
            val value = receiver as Float
            // The applier is read from its MutableState at call time, so a replaced applier takes
            // effect on the next value without rebuilding this instance.
            onAdjustmentsChanged(applierState.value.adjust(adjustments, value))
            Unit
        }
        8.toByte() -> {
            val favorites = tertiary as FavoritesStore
            val filterKey = primary as String
            val view = secondary as View
            // The toggle runs before the haptic tick, and the tick fires on every call.
            favorites.toggle(filterKey)
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            Unit
        }
        9.toByte() -> {
            val previewViewportDp = primary as PointerInputScope
            val lastPreviewSizeState = tertiary as State<Pair<Int, Int>>
            val previewStateState = secondary as MutableState<PreviewTransform>
            val offset = receiver as Offset
            val (sourceWidth, sourceHeight) = lastPreviewSizeState.value

            // fitScale fits the source inside the viewport while keeping its aspect ratio: a
            // 1080x1920 viewport and a 1000x2000 source give min(1.08, 0.96) = 0.96, a fitted size
            // of 960x1920.
            val viewportWidth = previewViewportDp.size.width.toFloat()
            val viewportHeight = previewViewportDp.size.height.toFloat()
            val fitScale = minOf(viewportWidth / sourceWidth.toFloat(), viewportHeight / sourceHeight.toFloat())

            // Toggles between the fitted view and a 2.5x zoom around the tapped point
            val state = previewStateState.value
            // Offsets are measured from the viewport centre; in that example a tap at (740, 960)
            // gives (200, 0), so zooming in passes 2.5, -300, 0, 960 and 1920 to
            // PreviewTransform.of.
            val offsetX = offset.x - previewViewportDp.size.width / 2f
            val offsetY = offset.y - previewViewportDp.size.height / 2f
            // Only a scale above 1.001 counts as zoomed and resets to a default PreviewTransform;
            // a scale of 1.0005 still zooms in.
            previewStateState.value = if (state.scale > 1.001f) {
                PreviewTransform()
            } else {
                PreviewTransform.of(
                    2.5f,
                    offsetX * -1.5f,
                    offsetY * -1.5f,
                    sourceWidth * fitScale,
                    sourceHeight * fitScale,
                )
            }
            Unit
        }
        10.toByte() -> {
            val longPressedState = primary as a.zc.af
            val hapticFeedback = secondary as HapticFeedback
            val minDurationState = tertiary as State<Function1<Boolean, Any?>>
            // The flag is set first, then the long-press haptic plays, then the latest callback
            // from State receives true.
            longPressedState.a = true
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            minDurationState.value(true)
            Unit
        }
        11.toByte() -> {
            val mediumDotRaio = primary as Path
            val fineDotRaio = secondary as Path
            val minDistance = tertiary as Path
            val drawScope = receiver as DrawScope
            // Paths paint in this order, so minDistance lies beneath the other two and fineDotRaio
            // on top where they overlap.
            drawScope.drawPath(minDistance, Color(0x6BDA3838))
            drawScope.drawPath(mediumDotRaio, Color(0x6B339E4D))
            drawScope.drawPath(fineDotRaio, Color(0x6B336BD9))
            Unit
        }
        12.toByte() -> TextFieldSelectionState.k(
            tertiary as a.zc.ai_2,
            primary as TextFieldSelectionState,
            secondary as a.zc.ai_2,
            receiver as Offset,
        )
        13.toByte() -> TextFieldSelectionStateKt.a(
            tertiary as Function0<*>,
            primary as TextFieldSelectionState,
            secondary as Function0<*>,
            receiver as Offset,
        )
        else -> TextFieldSelectionState_androidKt.d(
            tertiary as TextFieldSelectionState,
            primary as a.nd.ab,
            secondary as Context,
            receiver as TextContextMenuBuilderScope,
        )
    }
}
