/*
 * Bundles many unrelated one-argument callbacks into a single Function1 type. The constructor
 * captures two values and a kind byte, and invoke switches on kind, casts both captured values and
 * its argument to the types that branch expects, then forwards them to a helper. Types are checked
 * only at invoke, so a kind paired with captured values of the wrong types fails with
 * ClassCastException on the first call, not at construction. Most branches return the helper's
 * result. Kind 26 and the fallback branch return Unit, and the fallback builds lazy-list content.
 */
package app.callbacks

import app.ui.lambda.IxvoRioItem
import app.video.capture.ListItemSemantics
import app.video.capture.ListItemNoOpHandler
import app.dispatch2.LambdaDispatcher
import app.ui.camera2.ChipListItemContent
import app.filter.CameraTrialTicket

import android.view.MotionEvent
import android.view.View

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.TooltipScopeImpl
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.BasicTooltipKt
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInteropFilter
import androidx.compose.ui.input.pointer.`PointerInteropFilter$pointerInputFilter$1`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupPositionProvider

import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset
import com.pelvavan.app.data.CameraTrialEntitlement
import com.pelvavan.app.data.CameraTrialJournal
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.app.data.CameraTrialStore
import com.pelvavan.app.data.CameraTrialRecorder
import com.pelvavan.app.data.PresetActions
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.ProjectFileSaver
import com.pelvavan.filtercore.PhotoAdjustments

import java.io.IOException
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope

import okhttp3.internal.cache.DiskLruCache

/** One-argument callback whose body is chosen by [kind], working on the two captured values. */
class TaggedLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * Converting the byte to Int lets it match the integer literals. Any kind not listed,
     * including negative values, falls through to the else branch.
     */
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        0 -> IndicatorLineNode.c(first as Path, second as IndicatorLineNode, value as ContentDrawScope)
        1 -> ModalBottomSheetKt.r(first as SheetState, second as Animatable<*, *>, value as GraphicsLayerScope)
        2 -> SearchBarDefaults.d(first as Function1<*, *>, second as String, value as KeyboardActionScope)
        3 -> SearchBarState.Companion.b(first as AnimationSpec<*>, second as AnimationSpec<*>, value as List<*>)
        4 -> TimePickerKt.ag(first as AnalogTimePickerState, second as TimePickerColors, value as ContentDrawScope)
        5 -> TooltipScopeImpl.a(first as a.yc.d, second as TooltipScopeImpl, value as CacheDrawScope)
        6 -> AndroidViewHolder.o(first as LayoutNode, second as Modifier, value as Modifier)
        // Kinds 7 and 8 both receive a CameraTrialJournal but capture their values in opposite
        // order: ticket then string here, string then entitlement below.
        7 -> CameraTrialStore.f(first as CameraTrialTicket, second as String, value as CameraTrialJournal)
        8 -> CameraTrialRecorder.f(first as String, second as CameraTrialEntitlement, value as CameraTrialJournal)
        // Kinds 9 and 10 both act on the PresetActions argument. Kind 9 captures the SavedPreset
        // first, and kind 10 captures the String first.
        9 -> PresetViewModel.e(first as SavedPreset, second as String, value as PresetActions)
        10 -> PresetViewModel.c(first as String, second as PhotoAdjustments, value as PresetActions)
        // The OutputStream arrives as the argument, so one instance can be bound to a repository
        // and project and later handed whichever stream is opened.
        11 -> ProjectFileSaver.f(first as ProjectRepository, second as IxvoRioProject, value as OutputStream)
        12 -> AndroidPopup_androidKt.m(first as PopupLayout, second as PopupPositionProvider, value as DisposableEffectScope)
        13 -> BasicTooltipKt.e(first as CoroutineScope, second as TooltipState, value as FocusState)
        14 -> TextFieldImplKt.c(first as Outline, second as ColorProducer, value as DrawScope)
        15 -> TextFieldImplKt.h(first as Shape, second as ColorProducer, value as CacheDrawScope)
        // Here the argument is an IOException, and the cache and its editor are captured.
        16 -> DiskLruCache.Editor.a(first as DiskLruCache, second as DiskLruCache.Editor, value as IOException)
        17 -> WindowInsetsHolder.Companion.a(first as WindowInsetsHolder, second as View, value as DisposableEffectScope)
        18 -> `PointerInteropFilter$pointerInputFilter$1`.b(
            first as `PointerInteropFilter$pointerInputFilter$1`,
            second as PointerInteropFilter,
            value as MotionEvent,
        )
        // The argument is unboxed to a non-null Int, so a null argument throws.
        19 -> LazyGridMeasureKt.d(first as LazyGridMeasuredLineProvider, second as LazyGridMeasuredItemProvider, value as Int)
        // Unlike the other branches, the cast here is nullable, so a null Throwable argument is
        // passed through.
        20 -> Recomposer.f(first as Recomposer, second as Throwable, value as Throwable?)
        // The argument is forwarded uncast, so any type is accepted.
        21 -> Recomposer.b(first as ControlledComposition, second as a.bv.az, value)
        22 -> AwaitFirstLayoutModifier.Node.b(
            first as AwaitFirstLayoutModifier.Node,
            second as AwaitFirstLayoutModifier,
            value as RelativeLayoutBounds,
        )
        23 -> LazySaveableStateHolder.Companion.a(first as SaveableStateRegistry, second as SaveableStateHolder, value as Map<*, *>)
        // This Operations is the gapbuffer class named in the imports. Kind 27 uses the linkbuffer
        // class of the same simple name, which is why that branch spells out the full package.
        24 -> Operations.a(first as Operations, second as String, value)
        25 -> AndroidPlatformTextInputSession.a(
            first as PlatformTextInputMethodRequest,
            second as AndroidPlatformTextInputSession,
            value as CoroutineScope,
        )
        26 -> {
            // The argument is ignored. The branch only uses the two captured values.
            val dispatcher = first as a.od.d
            val block = second as a.c5.x
            // Calls removeCallbacks on the captured first value's a_5 with the captured block, and
            // runs no helper.
            dispatcher.a_5.removeCallbacks(block)
            Unit
        }
        27 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(
            first as androidx.compose.runtime.composer.linkbuffer.changelist.Operations,
            second as String,
            value,
        )
        28 -> StyleOuterNode.c(first as a.zc.aj, second as StyleOuterNode, value as TraversableNode)
        else -> {
            // Fallback for every unlisted kind. The argument must be a LazyListScope, and the
            // branch adds content to it rather than computing a value.
            val creativeComposition = first as CreativeComposition
            val selectPreset = second as (SocialProfilePreset) -> Unit
            val scope = value as LazyListScope
            // A single leading item is added before the preset rows, so it always sits at index 0
            // of this scope's content.
            scope.item(
                content = composableLambdaInstance(80261919, true, IxvoRioItem(creativeComposition, selectPreset, 11)),
            )
            // The list's size sets how many rows follow. An empty list leaves only the leading
            // item.
            val all = SocialProfilePreset.all
            val presetKey = LambdaDispatcher(10)
            // In LazyListScope.items the positional arguments are count, key, contentType and
            // itemContent. The same list is given to the key, content-type and content callbacks,
            // so index i refers to all[i] in each of them.
            scope.items(
                all.size,
                ListItemSemantics(presetKey, all, 4),
                ListItemNoOpHandler(all, 4),
                composableLambdaInstance(802480018, true, ChipListItemContent(all, creativeComposition, selectPreset, 0)),
            )
            // Returns Unit, so callers get no value from this branch.
            Unit
        }
    }
}
