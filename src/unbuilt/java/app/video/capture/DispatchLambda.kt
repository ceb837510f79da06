/*
 * Runs one of several single-argument callbacks over four captured values, with a byte id choosing
 * how those values are cast and used. Some ids do the work here: locking the screen orientation
 * and hiding status bars, routing a recipe selection into filter and effect states, bounding a
 * slider value, filling lazy lists, and settling a sync result. Other ids hand the captured values
 * and the argument to a library or helper function and return its result. The two typed
 * constructors fix ids 4 and 5. The general constructor takes any id, and its captured values must
 * match that branch's casts.
 */
package app.video.capture

import app.net.RequestException
import app.session.SyncCoordinator
import app.session.SyncItem
import app.session.SyncTarget
import app.ui.camera2.GroupItemContent
import app.ui.camera2.ListItemContent
import app.ui.camera2.RecipeItem
import app.ui.camera2.applyZoomLevel
import app.ui.common.UiActions
import app.ui.empty.EmptyStateContent
import app.ui.headers.GroupHeaderContent
import app.ui.keys.KeySelector
import app.ui.lists.SectionListState
import app.ui.studio.EditorTab
import app.ui.studio.GroupItemKey
import app.ui.studio.IndexedCallback
import app.ui.studio.StudioToolGroup
import com.pelvavan.app.PelvaVanApplication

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
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService

import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Single-argument callback holding up to four captured values; [id] selects the behaviour.
 */
class DispatchLambda : a.yc.b<Any?, Any?> {
    /**
     * Chosen once at construction. Ids outside 0 to 11 reach the last branch.
     */
    @JvmField
    val id: Byte

    /**
     * The four slots are untyped and each branch casts them. A slot holding the wrong type fails
     * with ClassCastException only when that id runs.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val third: Any?

    constructor(first: MutableFloatState, second: MutableFloatState, fourth: MutableFloatState, third: MutableState<*>) {
        // Parameter order matches the order applyZoomLevel takes its states: first, second,
        // fourth, then the MutableState in the third slot.
        id = 4
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val unit = a.jc.af.a
        when (id.toInt()) {
            0 -> {
                // A null activity is allowed. Nothing is changed, but a restorer is still
                // returned.
                val activity = first as Activity?
                val view = second as View
                val originalOrientation = third as MutableState<Int?>
                val statusBarsVisible = fourth as MutableState<Boolean?>
                if (activity != null) {
                    // Only the first run records the orientation, so a repeat run cannot overwrite
                    // the saved value with the already-locked one.
                    if (originalOrientation.value == null) {
                        originalOrientation.value = activity.requestedOrientation
                    }
                    // Visibility is likewise captured only once. When no insets are found for the
                    // view, the bars are taken as visible.
                    if (statusBarsVisible.value == null) {
                        // read for its side effect only
                        val insetsField = a.w3.ag.a_5
                        val insets = a.w3.aa.a(view)
                        statusBarsVisible.value = if (insets != null) insets.a_5.u(1) else true
                    }
                    // The requested orientation is forced to 1 only after the previous value has
                    // been saved above.
                    activity.requestedOrientation = 1
                    val window = activity.window
                    val controllerHost = a.w3.t(view)
                    val sdk = Build.VERSION.SDK_INT
                    // The controller wrapper depends on the platform level: a.w3.bo from 35,
                    // a.w3.bn with 1 from 30, and a.w3.bn with 0 below that.
                    val controller: a.w3.bn = if (sdk >= 35) {
                        a.w3.bo(window, controllerHost, 1)
                    } else if (sdk >= 30) {
                        a.w3.bn(window, controllerHost, 1)
                    } else {
                        a.w3.bn(window, controllerHost, 0)
                    }
                    val impl = controller.c
                    // Hide the status bars, via system UI flags on older platforms
                    when (controller.a_5.toInt()) {
                        0 -> {
                            // The loop walks the single-bit types 1, 2, 4 up to 512. The mask 1
                            // admits only type 1, which leads to controller.g(4).
                            var type = 1
                            while (type <= 512) {
                                if ((1 and type) != 0) {
                                    if (type != 1) {
                                        if (type != 2) {
                                            if (type == 8) {
                                                (impl as a.w3.t).a.a()
                                            }
                                        } else {
                                            controller.g(2)
                                        }
                                    } else {
                                        controller.g(4)
                                    }
                                }
                                type = type shl 1
                            }
                        }
                        else -> (impl as WindowInsetsController).hide(1)
                    }
                }
                // The same state holders written above go to the restorer, so the saved
                // orientation and visibility reach it.
                return ScreenStateRestorer(activity, view, originalOrientation, statusBarsVisible, 0)
            }
            1 -> return MouseWheelScrollingLogic.a(
                first as a.zc.ag, second as MouseWheelScrollingLogic, third as NestedScrollScope,
                fourth as a.yc.b<*, *>, o as AnimationScope<*, *>
            )
            2 -> return AnchoredDraggableState.Companion
                .b(first as a.yc.b<*, *>, second as Function0<*>, third as Function0<*>, fourth as a.yc.b<*, *>, o)
            3 -> return LazyLayoutKt.e(
                first as LazyLayoutPrefetchState, second as LazyLayoutItemContentFactory,
                third as SubcomposeLayoutState, fourth as PrefetchScheduler, o as DisposableEffectScope
            )
            4 -> {
                // The fourth slot is passed before the third, matching the typed constructor's
                // parameter order.
                applyZoomLevel(
                    first as MutableFloatState, second as MutableFloatState, fourth as MutableFloatState,
                    third as MutableState<*>, o as Float
                )
                return unit
            }
            5 -> {
                val application = first as PelvaVanApplication
                val filterState = third as MutableState<Any?>
                val effectState = fourth as MutableState<Any?>
                val pendingState = second as MutableState<Any?>
                // A null selection clears both the filter and the effect.
                val selection = o as RecipeItem?
                if (selection == null) {
                    filterState.value = null
                    effectState.value = null
                } else {
                    val effect = selection.effect
                    val filterId = selection.filterId
                    // A filter id takes priority over an effect: the effect state is cleared and
                    // only the filter choice is tracked.
                    if (filterId != null) {
                        filterState.value = filterId
                        effectState.value = null
                        application.analyticsManager().trackSelection("filter", filterId)
                    } else {
                        filterState.value = null
                        effectState.value = effect
                        if (effect != null) {
                            val analytics = application.analyticsManager()
                            // Locale.ROOT keeps the tracked name independent of device language;
                            // for example, an effect named GLOW is sent as glow.
                            val name = effect.name.lowercase(Locale.ROOT)
                            analytics.trackSelection("camera_effect", name)
                        }
                    }
                }
                // The pending state is cleared on every path, including a null selection.
                pendingState.value = null
                return unit
            }
            6 -> {
                val enabled = first as State<*>
                val onChange = second as State<*>
                val minState = third as State<*>
                val maxState = fourth as State<*>
                val floatValue = o as Float
                // When disabled, nothing is forwarded and false is returned.
                if (enabled.value as Boolean) {
                    val callback = onChange.value as a.yc.b<Any?, Any?>
                    var min = (minState.value as Number).toFloat()
                    val max = (maxState.value as Number).toFloat()
                    // The test !(abs(x) <= MAX_VALUE) is true for NaN and for both infinities, so
                    // a non-finite min, or a non-finite value further down, falls back to 1.0.
                    if (!(Math.abs(min) <= Float.MAX_VALUE)) {
                        min = 1.0f
                    }
                    // The upper bound collapses to min when max is non-finite or below min. For
                    // example, min 2 and max 1 give the range 2 to 2, and min NaN, max 5, value 3
                    // leads to d(3, 1, 5).
                    val upper = if (!(Math.abs(max) <= Float.MAX_VALUE) || !(max >= min)) min else max
                    callback.invoke(
                        a.ga.g8.d(if (!(Math.abs(floatValue) <= Float.MAX_VALUE)) 1.0f else floatValue, min, upper)
                    )
                }
                // The enabled state is read again here, so the result reflects its value at return
                // time.
                return enabled.value as Boolean
            }
            7 -> return CoreTextFieldKt.i(
                first as LegacyTextFieldState, second as TextInputService, third as TextFieldValue,
                fourth as ImeOptions, o as DisposableEffectScope
            )
            8 -> {
                val listState = first as SectionListState
                val actions = second as UiActions
                val onItemAction = third as a.yc.b<*, *>
                val onItemSecondaryAction = fourth as a.yc.b<*, *>
                val scope = o as LazyListScope
                val items = listState.items
                val keySelector = KeySelector(18)
                // Each item takes its key from ItemKeyLambda and its content type from
                // ItemTypeLambda over the same items list. ListItemContent draws each item with
                // both item callbacks.
                scope.items(
                    items.size, ItemKeyLambda(keySelector, items, 19), ItemTypeLambda(items, 12),
                    ComposableLambdaKt.composableLambdaInstance(
                        802480018, true,
                        ListItemContent(items, listState, actions, onItemAction, onItemSecondaryAction, 2)
                    )
                )
                return unit
            }
            9 -> {
                val groups = first as List<*>
                val actions = second as UiActions
                val tab = third as EditorTab
                val callback = fourth as a.yc.b<*, *>
                val scope = o as LazyListScope
                // An empty group list gets a single empty-state item, and the loop below then adds
                // nothing.
                if (groups.isEmpty()) {
                    scope.item(
                        null, null,
                        ComposableLambdaKt.composableLambdaInstance(-1665290677, true, EmptyStateContent(actions, 11))
                    )
                }
                for (group in groups as List<StudioToolGroup>) {
                    // Each group adds a header keyed by group.key, followed by its items keyed
                    // through IndexedCallback with GroupItemKey. Compose requires every key in the
                    // list to be unique, so header and item keys must not repeat.
                    scope.item(
                        group.key, null,
                        ComposableLambdaKt.composableLambdaInstance(-1445116788, true, GroupHeaderContent(group, actions, 18))
                    )
                    val items = group.items
                    val keySelector = GroupItemKey(3)
                    scope.items(
                        items.size, IndexedCallback(keySelector, items, 2), ItemTypeLambda(items, 16),
                        ComposableLambdaKt.composableLambdaInstance(
                            802480018, true, GroupItemContent(items, tab, actions, callback, 1)
                        )
                    )
                }
                return unit
            }
            10 -> {
                val coordinator = first as SyncCoordinator
                val deferred = second as a.nd.ah<*>
                val item = third as SyncItem
                val target = fourth as SyncTarget
                val error = o as Throwable?
                // Error code 3 is retried; anything else settles the pending result
                if (error is RequestException && error.code == 3) {
                    // A retryable failure launches RetryLaunchLambda on the coordinator owner's
                    // scope, and this branch leaves item.result untouched.
                    a.nd.ae.z(coordinator.owner.scope, null, null, RetryLaunchLambda(coordinator, target, item, null), 3)
                } else {
                    val result = item.result
                    if (error != null) {
                        // Cancellation goes to result.s and every other failure to result.bc, so
                        // the two outcomes stay distinct.
                        if (error is CancellationException) {
                            result.s(error)
                        } else {
                            result.bc(error)
                        }
                    } else {
                        // On success, the value read from deferred through f() is passed to
                        // result.ap.
                        result.ap(deferred.f())
                    }
                }
                return unit
            }
            11 -> return TextFieldSelectionStateKt.b(
                first as State<*>, second as ContextMenuState, third as a.yc.d<*, *, *, *>,
                fourth as TextFieldSelectionState, o as ContextMenuScope
            )
            else -> return TextFieldSelectionState_androidKt.g(
                first as Function0<*>, second as Function0<*>, third as TextFieldSelectionState,
                fourth as TextToolbarState, o as TextContextMenuSession
            )
        }
    }

    /**
     * Arguments arrive as application, filter, effect, pending. Invoke reads them back from first,
     * third, fourth and second respectively.
     */
    constructor(first: PelvaVanApplication, third: MutableState<*>, fourth: MutableState<*>, second: MutableState<*>) {
        id = 5
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    /**
     * The general form takes id as given, and nothing checks that the slots fit that branch's
     * casts.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, id: Byte) {
        this.id = id
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
