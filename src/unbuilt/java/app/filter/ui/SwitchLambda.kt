/*
 * Packs up to six captured values and a kind byte into one ValueCallback, so that one class can
 * serve many different UI callbacks. invoke casts the captured values to the types its branch
 * expects and combines them with the single argument x. The branches cover drawing delegates,
 * hot-preset and project selection written into Compose state, lifecycle observer registration,
 * camera preview gesture wiring, background loading, and filling lazy grids and lists. Kinds 0 and
 * 1 return the delegate's result, kinds 4 and 5 return the object they build, and the rest return
 * UnitResult.INSTANCE.
 */
package app.filter.ui

import android.app.Activity
import android.content.Context
import android.view.ScaleGestureDetector
import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import app.callback.PairCallback
import app.callback.ValueCallback
import app.camera2.ItemsTypeLambda
import app.camera2.LazyItemContent
import app.camera2.ListItemLambda
import app.camera2.MeteringClickListener
import app.camera2.RefCounter
import app.camera2.ScaleTouchListener
import app.camera2.ZoomScaleListener
import app.core.UnitResult
import app.effect.ExecutorTask
import app.effect.ViewModelObserver
import app.error.ErrorState
import app.grid.GridController
import app.preview.CaptureController
import app.ref.ChangeFlag
import app.ref.ObjectHolder
import app.ref.ResultHolder
import app.studio.StudioUiState
import app.text.saver.CreativeSemanticsDispatcher
import app.ui.SnackbarStateHolder
import app.ui.compose2.FilterScreenLambda
import app.ui.dispatch.ComposeLambda
import app.ui.studio.FilterLayerItem
import app.ui.studio.PreviewSession
import app.ui.studio.StudioIdSelector
import app.ui3.LifecycleObserverDisposable
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.RemoteHotPreset
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.FilterZone
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

// 按 kind 分发的多用途回调；first..sixth 为捕获的值。
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Byte
) : ValueCallback {
    /**
     * Each cast assumes the creator passed values in the order and types of the chosen kind, so a
     * mismatch throws ClassCastException when invoke runs, not at construction; any kind above 7,
     * and any negative byte, takes the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Any?): Any? = when (kind.toInt()) {
        // Kind 0 forwards all six captures plus the DrawScope argument to BorderLogic.a and
        // returns that call's result as is.
        0 -> BorderLogic.a(first as BorderLogic, second as RoundRect, third as ObjectHolder, fourth as ResultHolder, fifth as Path, sixth as Brush, x as DrawScope)
        // Kind 1 does the same for CacheDrawScope.b, passing the two Density and LayoutDirection
        // pairs in the order they were captured.
        1 -> CacheDrawScope.b(first as ValueCallback, second as ContentDrawScope, third as Density, fourth as LayoutDirection, fifth as Density, sixth as LayoutDirection, x as DrawScope)
        // Kind 2 applies a tapped remote hot preset: it records usage under the preset id, loads
        // its adjustments, marks it selected and clears the preset and filter-layer selections, so
        // only the hot preset remains selected.
        2 -> {
            val application = first as PelvaVanApplication
            val openViewer = second as () -> Unit
            val hotAdjustments = third as MutableState<Any?>
            val selectedHotPresetId = fourth as MutableState<Any?>
            val selectedPresetId = fifth as MutableState<Any?>
            val selectedFilterLayerId = sixth as MutableState<Any?>
            val preset = x as RemoteHotPreset
            application.usageTracker().record("hot_effect", preset.id)
            hotAdjustments.value = preset.adjustments
            selectedHotPresetId.value = preset.id
            selectedPresetId.value = null
            selectedFilterLayerId.value = null
            // Called last so that anything the viewer reads from these states already holds the
            // new preset.
            openViewer()
            UnitResult.INSTANCE
        }
        // Kind 3 stores the chosen index, takes the repository's current project and the view
        // model's current projectId, and calls onDone only after all three states are written.
        3 -> {
            val application = first as PelvaVanApplication
            val studioViewModel = second as StudioViewModel
            val onDone = third as () -> Unit
            val selectedIndex = fourth as MutableState<Any?>
            val currentProject = fifth as MutableState<Any?>
            val projectId = sixth as MutableState<Any?>
            val index = x as Int
            selectedIndex.value = index
            currentProject.value = application.projectRepository().currentProject()
            projectId.value = (studioViewModel.uiState.value as StudioUiState).projectId
            onDone()
            UnitResult.INSTANCE
        }
        // Kind 4 ignores x; it registers a ViewModelObserver on the lifecycle and returns a
        // LifecycleObserverDisposable built from the same lifecycle and observer plus the activity
        // and two states.
        4 -> {
            val lifecycle = first as Lifecycle
            val studioViewModel = second as StudioViewModel
            val observedState = third as State<*>
            val activity = fourth as Activity
            val firstState = fifth as State<*>
            val secondState = sixth as State<*>
            val observer = ViewModelObserver(studioViewModel, observedState, 2)
            lifecycle.addObserver(observer)
            LifecycleObserverDisposable(lifecycle, observer, activity, firstState, secondState)
        }
        // Kind 5 ignores x and wires the camera preview for tap metering through a click listener
        // and pinch zoom through a ScaleGestureDetector, then returns a SnackbarStateHolder built
        // on the preview.
        5 -> {
            val previewView = first as CaptureController
            val context = second as Context
            val reference = third as AtomicReference<Any?>
            val zoomState = fourth as State<*>
            val zoomRangeState = fifth as State<*>
            val scaleState = sixth as MutableFloatState
            // focusX and focusY go to both the click listener and the touch listener, so the two
            // share these holders; the scaling flag goes only to the touch listener.
            val focusX = ResultHolder()
            val focusY = ResultHolder()
            val scaling = ChangeFlag()
            // Sets the description that accessibility services read for the preview.
            previewView.contentDescription = "\u76f8\u673a\u53d6\u666f\u5668\uff0c\u70b9\u6309\u5bf9\u7126\uff0c\u53cc\u6307\u7f29\u653e"
            previewView.setOnClickListener(
                MeteringClickListener(reference, focusX, focusY, previewView, zoomState, zoomRangeState)
            )
            val detector = ScaleGestureDetector(context, ZoomScaleListener(zoomState, zoomRangeState, scaleState))
            // The detector is reachable only through this touch listener, which also gets the
            // shared focus holders.
            previewView.setOnTouchListener(ScaleTouchListener(scaling, detector, focusX, focusY))
            SnackbarStateHolder(previewView, 3)
        }
        // Kind 6 ignores x and hands one ExecutorTask to the executor, so this call does not wait
        // for the task unless the executor runs tasks inline.
        6 -> {
            val executor = first as Executor
            val key = second as String
            val refCounter = third as RefCounter
            val items = fourth as SnapshotStateList<*>
            val errorState = fifth as ErrorState
            val resultState = sixth as MutableState<*>
            executor.execute(ExecutorTask(key, refCounter, items, errorState, resultState, 1))
            UnitResult.INSTANCE
        }
        // Kind 7 fills a LazyGridScope with one leading item, followed by either a single
        // empty-state item or one item per preset.
        7 -> {
            val presets = first as List<*>
            val controller = second as GridController
            val firstState = third as MutableState<*>
            val secondState = fourth as MutableState<*>
            val thirdState = fifth as MutableState<*>
            val itemState = sixth as MutableState<*>
            val scope = x as LazyGridScope
            scope.item(
                span = CreativeSemanticsDispatcher(16),
                content = composableLambdaInstance(
                    -1424790938,
                    true,
                    FilterScreenLambda(controller, presets, firstState, secondState, thirdState)
                )
            )
            // Example: with 0 presets the grid gets 2 items, the leading one plus the empty-state
            // one; with 5 presets it gets 1 + 5 = 6.
            if (presets.isEmpty()) {
                scope.item(
                    span = CreativeSemanticsDispatcher(17),
                    content = composableLambdaInstance(
                        -816953215,
                        true,
                        ComposeLambda(controller, firstState, 15)
                    )
                )
            } else {
                val itemSpan = CreativeSemanticsDispatcher(18)
                scope.items(
                    presets.size,
                    ItemsTypeLambda(itemSpan, presets, 11),
                    null,
                    ListItemLambda(presets, 6),
                    composableLambdaInstance(-1117249557, true, LazyItemContent(1, itemState, presets))
                )
            }
            UnitResult.INSTANCE
        }
        else -> {
            // The default kind fills a LazyListScope with one FilterLayerItem row per layer; an
            // empty layers list adds no rows.
            val layers = first as List<*>
            val previewSession = second as PreviewSession
            val uiState = third as StudioUiState
            val zone = fourth as FilterZone
            val catalog = fifth as AppCatalog
            val callback = sixth as PairCallback
            val scope = x as LazyListScope
            val selector = StudioIdSelector(15)
            scope.items(
                layers.size,
                ItemsTypeLambda(selector, layers, 28),
                ListItemLambda(layers, 15),
                composableLambdaInstance(
                    802480018,
                    true,
                    FilterLayerItem(layers, previewSession, uiState, zone, catalog, callback)
                )
            )
            UnitResult.INSTANCE
        }
    }
}
