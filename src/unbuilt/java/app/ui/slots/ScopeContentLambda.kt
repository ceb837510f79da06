/*
 * Runs one of several one-argument callbacks, chosen by caseIndex, for border drawing, settings
 * refresh, lifecycle registration, zoom, export and grid or list building. Each instance fixes its
 * case and six captured values when it is built. invoke casts those captures to the types that
 * case expects, then either forwards them with the argument to another routine or runs a short
 * body. Cases 0, 1 and 3 return what the called routine or constructor yields, and every other
 * case returns Unit. A capture of the wrong type for the chosen case throws ClassCastException at
 * the first cast that fails.
 */
package app.ui.slots

import android.app.Activity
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
import app.callbacks.DownloadTask
import app.callbacks.StudioLifecycleObserver
import app.dispatch.ComposeLambda
import app.drawing.BorderInset
import app.drawing.BorderOutline
import app.editor.EffectKeys
import app.editor.EffectRowContent
import app.ui.studio.PreviewBitmapHolder
import app.ui.studio.StudioSemanticsSwitch
import app.studio.chain.ExportJob
import app.ui.filtercopy.FilterStatusContent
import app.grid.IndexMapper
import app.video.capture.ListItemNoOpHandler
import app.video.capture.ListItemSemantics
import app.palette.Palette
import app.studio.jobs.StudioUiState
import app.ui.camera2.ReferenceCounter
import app.studio.SelectableGridItem
import app.studio.ZoomGestures
import app.ui.LifecycleDisposable
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.FilterZone
import java.util.concurrent.Executor

/**
 * Shared body of several one-argument lambdas; [caseIndex] selects the one that runs.
 */
class ScopeContentLambda(
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?,
    private val capture5: Any?,
    private val capture6: Any?,
    private val caseIndex: Byte,
) : Function1<Any?, Any?> {
    /**
     * p1 is the single argument, and its type depends on the case: a DrawScope for 0 and 1, an Int
     * for 2, a Float for 4 and a LazyGridScope for 6. Every unmatched index expects a
     * LazyListScope, and cases 3 and 5 never read p1.
     */
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        // Any caseIndex outside 0 to 6 lands in the else branch. A new case must therefore get its
        // own branch, or it will be run as the list-building body and fail on its casts.
        return when (caseIndex.toInt()) {
            // All six captures and the DrawScope are passed on in the same order, and the
            // routine's result becomes the lambda's result.
            0 -> BorderLogic.a(
                capture1 as BorderLogic,
                capture2 as RoundRect,
                capture3 as BorderOutline,
                capture4 as BorderInset,
                capture5 as Path,
                capture6 as Brush,
                p1 as DrawScope,
            )
            // This is a plain forwarding case: captures one to six plus the DrawScope go to the
            // routine unchanged, and its value is returned.
            1 -> CacheDrawScope.b(
                capture1 as Function1<Any?, Any?>,
                capture2 as ContentDrawScope,
                capture3 as Density,
                capture4 as LayoutDirection,
                capture5 as Density,
                capture6 as LayoutDirection,
                p1 as DrawScope,
            )
            2 -> {
                val ref = capture1 as PelvaVanApplication
                val vm = capture2 as StudioViewModel
                val onUpdated = capture3 as Function0<*>
                val state = capture4 as MutableState<Any?>
                val state2 = capture5 as MutableState<Any?>
                val state3 = capture6 as MutableState<Any?>
                val newValue = p1 as Int
                // The new Int is stored first. Then state2 is refreshed from the data store
                // snapshot and state3 from the view model's current ui state, so all three hold
                // values read after this change. onUpdated runs only after the three writes, and
                // the cast of uiState.value throws if it is not a StudioUiState.
                state.value = newValue
                state2.value = ref.dataStore().snapshot()
                state3.value = (vm.uiState.value as StudioUiState).caseIndex
                onUpdated.invoke()
                return unit
            }
            3 -> {
                val lifecycle = capture1 as Lifecycle
                val vm = capture2 as StudioViewModel
                val anr = capture3 as State<*>
                val context = capture4 as Activity
                val shutDown = capture5 as State<*>
                val lastPauseMs = capture6 as State<*>
                // The observer is added to the lifecycle before the LifecycleDisposable is built
                // from that same lifecycle and observer together with the activity and the two
                // states. The disposable, not Unit, is this case's result.
                val observer = StudioLifecycleObserver(vm, anr, 3.toByte())
                lifecycle.addObserver(observer)
                return LifecycleDisposable(lifecycle, observer, context, shutDown, lastPauseMs)
            }
            4 -> {
                val isRecording = capture1 as State<*>
                val zoomStart = capture2 as MutableFloatState
                val startZoom = capture3 as MutableFloatState
                val pinchAccumulator = capture4 as MutableFloatState
                val relZoom = capture5 as MutableState<*>
                val baseZoom = capture6 as MutableState<*>
                val factor = p1 as Float
                // Zoom input is dropped while isRecording holds true. Otherwise the factor goes to
                // applyZoomLevel with the last flag set to true, and a non-Boolean value in
                // isRecording throws at the cast.
                if (!(isRecording.value as Boolean)) {
                    ZoomGestures.applyZoomLevel(
                        zoomStart,
                        startZoom,
                        pinchAccumulator,
                        relZoom,
                        baseZoom,
                        factor,
                        true,
                    )
                }
                return unit
            }
            5 -> {
                val sd = capture1 as Executor
                val file = capture2 as String
                val capturedMime = capture3 as ReferenceCounter
                val renderSession = capture4 as SnapshotStateList<*>
                val cacheDir = capture5 as ExportJob
                val context = capture6 as MutableState<*>
                // The DownloadTask is only handed to the executor, so invoke returns Unit without
                // waiting for the task, which runs wherever the executor schedules it.
                sd.execute(
                    DownloadTask(
                        file,
                        capturedMime,
                        renderSession,
                        cacheDir,
                        context,
                        1.toByte(),
                    ),
                )
                return unit
            }
            // The grid is built in a fixed order: first one header item, then either a single
            // placeholder or one item per scope line. Because the header is added first, it always
            // takes position 0 in what this call adds.
            6 -> {
                val scopeLines = capture1 as List<*>
                val isCpu = capture2 as Palette
                val scopeOn = capture3 as MutableState<*>
                val clipping = capture4 as MutableState<*>
                val clippingOn = capture5 as MutableState<*>
                val clippingNotice = capture6 as MutableState<*>
                (p1 as LazyGridScope).item(
                    key = null,
                    span = IndexMapper(25.toByte()),
                    content = composableLambdaInstance(
                        -1424790938,
                        true,
                        ComposeLambda(
                            isCpu,
                            scopeLines,
                            scopeOn,
                            clipping,
                            clippingOn,
                        ),
                    ),
                )
                // Worked example: three scope lines give 1 header + 3 line items = 4 items, and an
                // empty list gives the header plus the placeholder, 2 items.
                if (scopeLines.isEmpty()) {
                    p1.item(
                        key = null,
                        span = IndexMapper(26.toByte()),
                        content = composableLambdaInstance(
                            -816953215,
                            true,
                            FilterStatusContent(isCpu, scopeOn, 1.toByte()),
                        ),
                    )
                } else {
                    // count is read from scopeLines.size at this moment. The key and contentType
                    // helpers are constructed with the same list instance that the item content
                    // receives.
                    p1.items(
                        count = scopeLines.size,
                        key = ListItemSemantics(
                            IndexMapper(27.toByte()),
                            scopeLines,
                            14.toByte(),
                        ),
                        span = null,
                        contentType = ListItemNoOpHandler(
                            scopeLines,
                            8.toByte(),
                        ),
                        itemContent = composableLambdaInstance(
                            -1117249557,
                            true,
                            SelectableGridItem(
                                1.toByte(),
                                clippingNotice,
                                scopeLines,
                            ),
                        ),
                    )
                }
                // Case 6 only registers items with the grid scope, so its result is Unit.
                return unit
            }
            else -> {
                // Every unmatched caseIndex adds one LazyList row per entry of indexedChain, and
                // an empty chain adds no rows. The key helper, the contentType helper and each
                // row's content are all given this same list, and the row content also gets the
                // bitmap holder, ui state, zone, catalog and the two-argument callback.
                val indexedChain = capture1 as List<*>
                val bmp = capture2 as PreviewBitmapHolder
                val ui = capture3 as StudioUiState
                val palette = capture4 as FilterZone
                val isCpu = capture5 as AppCatalog
                val enabledEffects = capture6 as Function2<*, *, *>
                (p1 as LazyListScope).items(
                    count = indexedChain.size,
                    key = StudioSemanticsSwitch(
                        EffectKeys(7.toByte()),
                        indexedChain,
                        3.toByte(),
                    ),
                    contentType = ListItemNoOpHandler(
                        indexedChain,
                        17.toByte(),
                    ),
                    itemContent = composableLambdaInstance(
                        802480018,
                        true,
                        EffectRowContent(
                            indexedChain,
                            bmp,
                            ui,
                            palette,
                            isCpu,
                            enabledEffects,
                        ),
                    ),
                )
                // Like case 6, this branch only adds items to the scope and returns Unit.
                return unit
            }
        }
    }
}
