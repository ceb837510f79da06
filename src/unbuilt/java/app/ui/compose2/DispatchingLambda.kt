/*
 * Adapts many unrelated one-argument callbacks onto one class. A call site builds an instance with
 * two captured values and a kind code, and invoke casts those values and the incoming argument to
 * the types the chosen branch expects, then runs that branch. Most branches forward to a helper
 * and return its result. Kinds 22, 24, 26, 28 and the fallback carry their bodies inline. The
 * fields are all read-only, so an instance can be invoked repeatedly, but its kind must match what
 * was captured, since a mismatch surfaces as a cast failure only when invoked.
 */
package app.ui.compose2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.d
import androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TooltipScopeImpl
import androidx.compose.material3.TooltipState
import androidx.compose.material3.ag
import androidx.compose.material3.a
import androidx.compose.material3.internal.c
import androidx.compose.material3.internal.e
import androidx.compose.material3.internal.h
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInteropFilter
import androidx.compose.ui.input.pointer.`PointerInteropFilter$pointerInputFilter$1`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.window.m
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupPositionProvider
import app.callback.Function2
import app.callback.ValueCallback
import app.compose.ComposeContext
import app.coroutine.CoroutineScope
import app.io.IoDispatchers
import app.layout.adapter.Logger
import app.lazy2.ComposeCallback
import app.lifecycle.LifecycleListener
import app.media2.TaskRunner
import app.camera2.CameraRollViewModel
import app.camera2.ContentTypeLambda
import app.camera2.ListItemLambda
import app.camera2.PresetChipItem
import app.studio.StudioUiState
import app.ui.DisposableHandle
import app.ui.dispatch.ComposeLambda
import app.ixvorio.CameraTrialTicket
import android.view.MotionEvent
import android.view.View
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset
import com.pelvavan.app.data.CameraTrialEntitlement
import com.pelvavan.app.data.CameraTrialJournal
import com.pelvavan.app.data.PresetStore
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.app.data.SetProof
import com.pelvavan.app.data.StartCapture2
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache

/**
 * One callback class shared by many call sites; [kind] selects which body runs
 * with the two captured values.
 */
class DispatchingLambda(
    val first: Any?,
    val second: Any?,
    val kind: Byte,
) : ValueCallback<Any?, Any?> {
    /**
     * Secondary form for call sites that pass the second captured value first; it swaps them back
     * into primary order, so first and second mean the same in invoke whichever constructor built
     * the object.
     */
    constructor(second: Any?, flag: Boolean, first: Any?, kind: Byte) : this(first, second, kind)

    /**
     * Dispatches on kind widened to Int. Any code outside 0 to 28, negatives included, falls to
     * the last branch, so a mistyped code is not rejected up front and is caught only if the
     * captured values fail that branch's casts.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind.toInt()) {
            // Branches pass first, second and value positionally to their helper, so the order in
            // each call is part of its contract.
            0 -> SearchBarDefaults.d(
                first as ValueCallback<String, Unit>,
                second as String,
                value as KeyboardActionScope,
            )
            1 -> SearchBarState.b(
                first as AnimationSpec<Float>,
                second as AnimationSpec<Float>,
                value as List<Boolean>,
            )
            2 -> ag(
                first as AnalogTimePickerState,
                second as TimePickerColors,
                value as ContentDrawScope,
            )
            3 -> TooltipScopeImpl.a(
                first as Function2<Any, Int, Any>,
                second as TooltipScopeImpl,
                value as CacheDrawScope,
            )
            // Here second comes before first in the call, unlike the neighbouring branches; kinds
            // 7 and 9 do the same.
            4 -> a(
                second as String,
                first as MutableState<Any?>,
                value as SemanticsPropertyReceiver,
            )
            5 -> AndroidViewHolder.o(
                first as LayoutNode,
                second as Modifier,
                value as Modifier,
            )
            6 -> StartCapture2.markCapturing(
                first as CameraTrialTicket,
                second as String,
                value as CameraTrialJournal,
            )
            7 -> SetProof.putProof(
                second as String,
                first as CameraTrialEntitlement,
                value as CameraTrialJournal,
            )
            8 -> PresetViewModel.invokeRenameAction(
                first as SavedPreset,
                second as String,
                value as PresetStore,
            )
            9 -> PresetViewModel.invokeSaveAction(
                second as String,
                first as PhotoAdjustments,
                value as PresetStore,
            )
            10 -> m(
                first as PopupLayout,
                second as PopupPositionProvider,
                value as DisposableEffectScope,
            )
            11 -> DiskLruCache.Editor.a(
                first as DiskLruCache,
                second as DiskLruCache.Editor,
                value as IOException,
            )
            12 -> e(
                first as CoroutineScope,
                second as TooltipState,
                value as FocusState,
            )
            13 -> c(
                first as Outline,
                second as ColorProducer,
                value as DrawScope,
            )
            14 -> h(
                first as Shape,
                second as ColorProducer,
                value as CacheDrawScope,
            )
            15 -> WindowInsetsHolder.a(
                first as WindowInsetsHolder,
                second as View,
                value as DisposableEffectScope,
            )
            16 -> `PointerInteropFilter$pointerInputFilter$1`.b(
                first as `PointerInteropFilter$pointerInputFilter$1`,
                second as PointerInteropFilter,
                value as MotionEvent,
            )
            17 -> d(
                first as LazyGridMeasuredLineProvider,
                second as LazyGridMeasuredItemProvider,
                value as Int,
            )
            18 -> Recomposer.f(
                first as Recomposer,
                second as Throwable,
                value as Throwable,
            )
            // value is passed uncast here and in kinds 23 and 27, so an argument of any type
            // reaches the helper.
            19 -> Recomposer.b(
                first as ControlledComposition,
                second as ComposeContext,
                value,
            )
            20 -> AwaitFirstLayoutModifier.Node.b(
                first as AwaitFirstLayoutModifier.Node,
                second as AwaitFirstLayoutModifier,
                value as RelativeLayoutBounds,
            )
            21 -> LazySaveableStateHolder.a(
                first as SaveableStateRegistry,
                second as SaveableStateHolder,
                value as Map<Object, List<Object>>,
            )
            22 -> {
                // Reads the extra entry named by the incoming string from the current project's
                // store. With no projectId the read is skipped, an error is logged and null is
                // returned, so callers must accept a null ByteArray; for example, a state whose
                // projectId is null yields null for every name.
                val model = first as StudioViewModel
                val state = second as StudioUiState
                val s = value as String
                val projects = model.app.projects
                val projectId = state.projectId
                var bytes: ByteArray? = null
                if (projectId != null) {
                    bytes = projects.readExtra(projectId, s)
                } else {
                    Logger.error("Required value was null.")
                }
                bytes
            }
            23 -> Operations.a(
                first as Operations,
                second as String,
                value,
            )
            24 -> {
                // Takes x1 off the callbacks queued on d1.handler and returns what removeCallbacks
                // returns; the Throwable cast only checks the argument's type.
                val d1 = first as IoDispatchers
                val x1 = second as TaskRunner
                val e = value as Throwable
                d1.handler.removeCallbacks(x1)
            }
            25 -> AndroidPlatformTextInputSession.a(
                first as PlatformTextInputMethodRequest,
                second as AndroidPlatformTextInputSession,
                value as CoroutineScope,
            )
            26 -> {
                // Registers a LifecycleListener built from the application on the given lifecycle,
                // then returns a DisposableHandle holding that lifecycle and the same observer
                // instance, as the disposable-effect receiver expects a result back.
                val lifecycle = first as androidx.lifecycle.h
                val application = second as PelvaVanApplication
                value as DisposableEffectScope
                val observer = LifecycleListener(application, 4)
                lifecycle.addObserver(observer)
                DisposableHandle(lifecycle, observer, 3)
            }
            27 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(
                first as androidx.compose.runtime.composer.linkbuffer.changelist.Operations,
                second as String,
                value,
            )
            28 -> {
                // Fills a lazy list with one leading item drawn by ComposeLambda, then one chip
                // per SocialProfilePreset.all entry; with five presets the list gets six entries,
                // the header at index 0 and presets at 1 to 5. The integer given to each
                // composableLambdaInstance is that lambda's group key in the Compose runtime, so
                // the two keys stay distinct.
                val composition = second as CreativeComposition
                val onSelect = first as ValueCallback<String, Unit>
                (value as LazyListScope).item(
                    content = composableLambdaInstance(
                        80261919,
                        true,
                        ComposeLambda(composition, onSelect, 11),
                    ),
                )
                val all = SocialProfilePreset.all
                val callback = ComposeCallback(2)
                // Arguments follow the LazyListScope.items order of count, key, content type and
                // item content, so ListItemLambda supplies each index's key and ContentTypeLambda
                // its content type, both reading the same list that sets the count.
                value.items(
                    all.size,
                    ListItemLambda(callback, all, 2),
                    ContentTypeLambda(all, 2),
                    composableLambdaInstance(
                        802480018,
                        true,
                        PresetChipItem(all, composition, onSelect),
                    ),
                )
            }
            else -> {
                // Fallback: stores the chosen composition on the view model first, then resets the
                // captured state to null, and returns Unit.
                val viewModel = first as CameraRollViewModel
                val state = second as MutableState<Any?>
                val composition = value as CreativeComposition
                viewModel.composition.value = composition
                state.value = null
                Unit
            }
        }
    }
}
