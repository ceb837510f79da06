/*
 * Holds four untyped slots and a byte kind, and invoke reads them back by kind with casts. The
 * secondary constructors reorder their arguments into the slots that their kinds read. Some
 * branches pass everything to library helpers. Others register lifecycle observers and return
 * handles, store look selections in preferences, clamp slider values, fill lazy lists, settle a
 * pending request, or lock an activity to portrait and hide system bars. A mismatch between kind
 * and slot types surfaces only as a ClassCastException inside invoke.
 */
package app.compose.functions

import app.batch.StudioBatchState
import app.callback.ActionCallback
import app.callback.ValueCallback
import app.camera2.ContentTypeLambda
import app.camera2.CreativeItemLambda
import app.camera2.ListItemLambda
import app.camera2.LookSelection
import app.concurrent.PendingResult
import app.concurrent.TaskScope
import app.concurrent.Tasks
import app.core.IndexedKeyLambda
import app.core.PendingRequest
import app.core.RequestParams
import app.core.SessionTask
import app.error.CodedException
import app.lang.VoidResult
import app.lifecycle.ScreenLifecycleObserver
import app.ref.BooleanHolder
import app.ref.FloatHolder
import app.ui.catalog.CatalogActions
import app.ui.common.EmptyStateContent
import app.ui.dispatch.ComposeLambda
import app.ui.DisposableHandle
import app.ui.home.HotPresetViewModel
import app.ui.insets.InsetsViewHelper
import app.ui.insets.RootInsets
import app.ui.insets.ViewInsetsFields
import app.ui.insets.WindowInsetsHelper
import app.ui.insets.WindowInsetsHelperApi35
import app.ui.list.ItemKeySelector
import app.ui.list.RetryTask
import app.ui.screen.ScreenContext
import app.ui.sections.SectionHeaderContent
import app.ui.studio.EditMode
import app.ui.studio.StudioIdSelector
import app.ui.studio.StudioItemContent
import app.ui.studio.StudioPanels
import app.ui.studio.StudioToolGroup
import app.ui3.ThemeColors

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsetsController

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.lifecycle.h

import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication

import java.lang.reflect.Field
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Single-argument callback over four captured values; [kind] selects what it does with the argument.
 */
class ScreenCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Byte,
) : ValueCallback {
    /**
     * Puts secondCallback in the third slot and firstCallback in the fourth; kind 8 reads them
     * back crosswise, so CreativeItemLambda gets them in this constructor's order.
     */
    constructor(
        batchState: StudioBatchState,
        colors: ThemeColors,
        firstCallback: ValueCallback,
        secondCallback: ValueCallback,
    ) : this(batchState, colors, secondCallback, firstCallback, 8)

    /**
     * Kind 15 is handled by the else branch, which reads the itemsState, actions, selectedState
     * and callback slots back in that order.
     */
    constructor(
        itemsState: State<*>,
        callback: ValueCallback,
        actions: CatalogActions,
        selectedState: State<*>,
    ) : this(itemsState, actions, selectedState, callback, 15)

    /**
     * Kind 1 passes the fourth slot first, then the two actions and then the third slot, so this
     * order must match the helper's parameters.
     */
    constructor(
        firstAction: Function0<*>,
        callback: ValueCallback,
        secondCallback: ValueCallback,
        secondAction: Function0<*>,
    ) : this(firstAction, secondAction, secondCallback, callback, 1)

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "EXTENSION_FUNCTION_SHADOWED_BY_MEMBER", "SYNTHETIC_ACCESSOR")
    override fun invoke(other: Any?): Any? {
        // Branches that run side effects return this shared unit value; the others return their
        // helper's or constructor's result.
        val result = VoidResult.INSTANCE
        return when (kind.toInt()) {
            0 -> MouseWheelScrollingLogic.a(
                first as FloatHolder,
                second as MouseWheelScrollingLogic,
                third as NestedScrollScope,
                fourth as ValueCallback,
                other as AnimationScope,
            )

            // The argument is passed uncast because the helper accepts any value.
            1 -> AnchoredDraggableState.Companion.b(
                fourth as ValueCallback,
                first as Function0<*>,
                second as Function0<*>,
                third as ValueCallback,
                other,
            )

            2 -> LazyLayoutKt.e(
                first as LazyLayoutPrefetchState,
                second as LazyLayoutItemContentFactory,
                third as SubcomposeLayoutState,
                fourth as PrefetchScheduler,
                other as DisposableEffectScope,
            )

            // Kind 3 registers an observer on the lifecycle and returns a DisposableHandle holding
            // both, for use as an effect's disposal result.
            3 -> {
                val lifecycle = first as h
                val model = second as AppViewModel
                val scope = third as TaskScope
                val application = fourth as PelvaVanApplication
                val observer = ScreenLifecycleObserver(model, scope, application, 2)
                lifecycle.addObserver(observer)
                DisposableHandle(lifecycle, observer, 2)
            }

            // Kind 4 keeps at most one of filter and effect set; a null selection clears both.
            4 -> {
                val application = first as PelvaVanApplication
                val filterState = second as MutableState<Any?>
                val effectState = third as MutableState<Any?>
                val pendingState = fourth as MutableState<Any?>
                val selection = other as LookSelection?
                if (selection == null) {
                    filterState.value = null
                    effectState.value = null
                } else {
                    val effect = selection.effect
                    val filter = selection.filter
                    // A filter wins over an effect when the selection carries both; only the
                    // winner is stored in state and preferences.
                    if (filter != null) {
                        filterState.value = filter
                        effectState.value = null
                        application.preferences().putString("filter", filter)
                    } else {
                        filterState.value = null
                        effectState.value = effect
                        if (effect != null) {
                            val preferences = application.preferences()
                            // Lowercasing with Locale.ROOT keeps the saved name the same on every
                            // device locale.
                            val name = effect.name.lowercase(Locale.ROOT)
                            preferences.putString("camera_effect", name)
                        }
                    }
                }
                // The pending selection is cleared on every path, including a null selection.
                pendingState.value = null
                result
            }

            // Kind 5 sends a clamped value to the callback only while enabled, and returns the
            // enabled flag as a Boolean.
            5 -> {
                val enabledState = first as State<*>
                val callbackState = second as State<*>
                val minState = third as State<*>
                val maxState = fourth as State<*>
                val value = other as Float
                if (enabledState.value as Boolean) {
                    val callback = callbackState.value as ValueCallback
                    var min = (minState.value as Number).toFloat()
                    val max = (maxState.value as Number).toFloat()
                    // non-finite bounds fall back to 1 / the lower bound
                    if (!(Math.abs(min) <= Float.MAX_VALUE)) {
                        min = 1f
                    }
                    // The upper bound falls back to min when max is non-finite or below min, so
                    // the clamp range is never inverted; with min 1 and max 0.5 the value is
                    // forced to 1.
                    val upper = if (!(Math.abs(max) <= Float.MAX_VALUE) || !(max >= min)) min else max
                    callback.invoke(
                        FloatMath.clamp(if (!(Math.abs(value) <= Float.MAX_VALUE)) 1f else value, min, upper),
                    )
                }
                // The flag is read again after the callback, so the result reflects any change the
                // callback made to it.
                val enabled = enabledState.value as Boolean
                enabled
            }

            6 -> CoreTextFieldKt.i(
                first as LegacyTextFieldState,
                second as TextInputService,
                third as TextFieldValue,
                fourth as ImeOptions,
                other as DisposableEffectScope,
            )

            // Kind 7 follows the same pattern as kind 3, with a different observer variant and
            // handle kind.
            7 -> {
                val lifecycle = first as h
                val scope = second as TaskScope
                val state = third as MutableState<*>
                val viewModel = fourth as HotPresetViewModel
                val observer = ScreenLifecycleObserver(scope, state, viewModel, 3)
                lifecycle.addObserver(observer)
                DisposableHandle(lifecycle, observer, 7)
            }

            // Kind 8 adds one lazy item per batch item; the size and list are captured when invoke
            // runs, so later changes need another invoke.
            8 -> {
                val batchState = first as StudioBatchState
                val colors = second as ThemeColors
                val firstCallback = fourth as ValueCallback
                val secondCallback = third as ValueCallback
                val scope = other as LazyListScope
                val items = batchState.items
                val keySelector = ComposeLambda(29)
                scope.items(
                    items.size,
                    ListItemLambda(keySelector, items, 16),
                    ContentTypeLambda(items, 10),
                    ComposableLambdaKt.composableLambdaInstance(
                        802480018,
                        true,
                        CreativeItemLambda(items, batchState, colors, firstCallback, secondCallback, 2),
                    ),
                )
                result
            }

            // Kind 9 consumes the event unless the mode is Zone, or the mode is Effect with its
            // panel expanded. For example, Effect with a collapsed panel marks it handled and
            // calls the callback with true. In the excluded cases, handled is left as it was.
            9 -> {
                val handled = first as BooleanHolder
                val modeState = second as MutableState<*>
                val effectState = third as MutableState<*>
                val callbackState = fourth as State<*>
                if ((modeState.value as EditMode) != EditMode.Zone &&
                    ((modeState.value as EditMode) != EditMode.Effect || !StudioPanels.isExpanded(effectState))
                ) {
                    handled.value = true
                    (callbackState.value as ValueCallback).invoke(true)
                }
                result
            }

            // Kind 10 builds a sectioned list in which each group adds a header keyed by
            // group.key, followed by its items.
            10 -> {
                val groups = first as List<*>
                val colors = second as ThemeColors
                val mode = third as EditMode
                val onSelect = fourth as ValueCallback
                val scope = other as LazyListScope
                // An empty list gets a single empty-state item, and the loop below then adds
                // nothing.
                if (groups.isEmpty()) {
                    scope.item(
                        content = ComposableLambdaKt.composableLambdaInstance(
                            -1665290677,
                            true,
                            EmptyStateContent(colors, 9),
                        ),
                    )
                }
                for (group in groups as List<StudioToolGroup>) {
                    // LazyList keys must be unique, so group keys must not clash with each other
                    // or with item ids.
                    scope.item(
                        key = group.key,
                        content = ComposableLambdaKt.composableLambdaInstance(
                            -1445116788,
                            true,
                            SectionHeaderContent(group, colors, 19),
                        ),
                    )
                    val items = group.items
                    val idSelector = StudioIdSelector(11)
                    scope.items(
                        items.size,
                        ListItemLambda(idSelector, items, 27),
                        ContentTypeLambda(items, 14),
                        ComposableLambdaKt.composableLambdaInstance(
                            802480018,
                            true,
                            StudioItemContent(items, mode, colors, onSelect),
                        ),
                    )
                }
                result
            }

            // Kind 11 runs when a request finishes, with the failure or null as its argument.
            11 -> {
                val session = first as SessionTask
                val pending = second as PendingResult
                val request = third as PendingRequest
                val params = fourth as RequestParams
                val error = other as Throwable?
                // error code 3 restarts the session instead of completing the request
                if (error is CodedException && error.code == 3) {
                    Tasks.launch(session.owner.scope, null, null, RetryTask(session, params, request, null, 1), 3)
                } else {
                    val completion = request.completion
                    if (error != null) {
                        // A cancellation is passed on as a cancel rather than as a failure, so
                        // waiters can tell the two apart.
                        if (error is CancellationException) {
                            completion.cancel(error)
                        } else {
                            completion.completeExceptionally(error)
                        }
                    } else {
                        // Success reads the result from the pending value only after the error has
                        // been ruled out.
                        completion.complete(pending.result())
                    }
                }
                result
            }

            12 -> TextFieldSelectionStateKt.b(
                first as State<*>,
                second as ContextMenuState,
                third as ActionCallback,
                fourth as TextFieldSelectionState,
                other as ContextMenuScope,
            )

            13 -> TextFieldSelectionState_androidKt.g(
                first as Function0<*>,
                second as Function0<*>,
                third as TextFieldSelectionState,
                fourth as TextToolbarState,
                other as TextContextMenuSession,
            )

            // Kind 14 locks the screen and returns a ScreenContext; a null activity changes
            // nothing but still yields a context.
            14 -> {
                val activity = first as Activity?
                val view = second as View
                val orientationState = third as MutableState<Int?>
                val statusBarState = fourth as MutableState<Boolean?>
                if (activity != null) {
                    // The original orientation and status-bar visibility are saved only while
                    // their states are null, so repeat calls don't overwrite them with the locked
                    // values.
                    if (orientationState.value == null) {
                        orientationState.value = activity.requestedOrientation
                    }
                    if (statusBarState.value == null) {
                        val insetsField: Field = ViewInsetsFields.insetsField
                        val insets = RootInsets.of(view)
                        // Without root insets, the status bar is assumed visible.
                        statusBarState.value = if (insets != null) insets.impl.isVisible(1) else true
                    }
                    // lock the screen to portrait
                    activity.requestedOrientation = 1
                    val window = activity.window
                    val keyboardHelper = InsetsViewHelper(view)
                    val sdk = Build.VERSION.SDK_INT
                    // Picks the insets helper by platform level: one variant from 35 up, another
                    // from 30, and a legacy mode below.
                    val controller: WindowInsetsHelper = if (sdk >= 35) {
                        WindowInsetsHelperApi35(window, keyboardHelper, 1)
                    } else if (sdk >= 30) {
                        WindowInsetsHelper(window, keyboardHelper, 1)
                    } else {
                        WindowInsetsHelper(window, keyboardHelper, 0)
                    }
                    // Kind 0 takes the bit-walk path below; any other kind hides through the
                    // platform WindowInsetsController.
                    val controllerKind = controller.kind
                    val target = controller.target
                    // hide the status bars
                    when (controllerKind.toInt()) {
                        0 -> {
                            // Walks the single-bit types from 1 to 512, acting on those that are
                            // set in mask 1; only type 1 matches, so this path sets system UI flag
                            // 4.
                            var type = 1
                            while (type <= 512) {
                                if ((1 and type) != 0) {
                                    if (type != 1) {
                                        if (type != 2) {
                                            if (type == 8) {
                                                (target as InsetsViewHelper).impl.hide()
                                            }
                                        } else {
                                            controller.setSystemUiFlag(2)
                                        }
                                    } else {
                                        controller.setSystemUiFlag(4)
                                    }
                                }
                                type = type shl 1
                            }
                        }

                        else -> (target as WindowInsetsController).hide(1)
                    }
                }
                // The context carries the states that hold the saved orientation and visibility.
                ScreenContext(activity, view, orientationState, statusBarState, 0)
            }

            else -> {
                // The else branch (kind 15) reads the list from itemsState on each invoke and adds
                // one keyed item per entry.
                val itemsState = first as State<*>
                val onSelect = fourth as ValueCallback
                val actions = second as CatalogActions
                val selectedState = third as State<*>
                val scope = other as LazyListScope
                val items = itemsState.value as List<*>
                val keySelector = ItemKeySelector(15)
                scope.items(
                    items.size,
                    IndexedKeyLambda(keySelector, items, 1),
                    ContentTypeLambda(items, 17),
                    ComposableLambdaKt.composableLambdaInstance(
                        802480018,
                        true,
                        StudioItemContent(items, onSelect, actions, selectedState),
                    ),
                )
                result
            }
        }
    }
}
