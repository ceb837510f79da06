/*
 * Works as the lambda for several Compose call sites: back-press effects, slider and list-item
 * semantics, render pausing, dialog window handling, lazy-list items and graphics-layer
 * transforms. Each branch casts payload and p1 to the types its kind expects. A mismatched payload
 * fails with ClassCastException, and only the casts marked nullable accept null.
 */
package app.ui

import app.tasks.r
import app.camera.pipeline.be
import a.bj.b
import app.navigation.a_2
import a.m4.m
import app.flow3.ab
import app.ui.login.aa
import a.w3.bp
import app.pipeline.ah
import app.pipeline.an
import android.view.View
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SliderKt
import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.window.DialogWindowProvider
import app.ui.studio.FilterChipContent
import app.intents.QuickIntentCatalog
import app.grade.VideoRenderManager
import com.pelvavan.app.data.StudioProject

// Each kind selects one callback body; payload and flag are the values it captured.
class ComposeCallbacks(
    val payload: Any?,
    val flag: Boolean,
    val kind: Byte
) : Function1<Any?, Any?> {

    /**
     * Takes the same values with flag first and builds an instance identical to the primary
     * constructor's.
     */
    constructor(flag: Boolean, payload: Any?, kind: Byte) : this(payload, flag, kind)

    override fun invoke(p1: Any?): Any? {
        val enabled = flag
        val state = payload
        // A kind outside 0–7 falls through to the else branch.
        return when (kind.toInt()) {
            // Sets the callback's isEnabled from flag, passes flag to the handle's f, and returns
            // a result tagged 0 that holds the nullable p1.
            0 -> {
                val handler = state as BackHandlerEntry
                val scope = p1 as m?
                (handler.callback as OnBackPressedCallback).isEnabled = enabled
                (handler.handle as a_2).f(enabled)
                BackEffectResult(scope, handler, 0)
            }
            // Forwards flag to updateEnabled and returns a result tagged 1.
            1 -> {
                val handle = state as BackCallbackHandle
                val scope = p1 as m?
                handle.updateEnabled(enabled)
                BackEffectResult(scope, handle, 1)
            }
            // Passes flag, the nullable slider state and the nullable receiver straight to
            // SliderKt.b.
            2 -> SliderKt.b(enabled, state as SliderState?, p1 as SemanticsPropertyReceiver?)
            3 -> {
                val render = state as VideoRenderManager
                // Acts only on a real change, so repeated calls with the same flag neither cancel
                // the job again nor resend the resume signal.
                if (render.paused != enabled) {
                    render.paused = enabled
                    if (enabled) {
                        render.renderJob?.cancel()
                    } else {
                        render.resumeSignal.j(Unit)
                    }
                }
                DisposeAction(render, 2)
            }
            // Sets the project name as the item's content description and flag as its selected
            // state.
            4 -> {
                val project = state as StudioProject
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = project.name
                receiver.selected = enabled
                Unit
            }
            5 -> {
                val view = state as View
                // Checks the view itself, then each View parent; with no DialogWindowProvider
                // found, window and controller stay null.
                val provider = generateSequence(view) { it.parent as? View }
                    .filterIsInstance<DialogWindowProvider>()
                    .firstOrNull()
                val window: Window? = provider?.window
                val controller = if (window != null) bp(window, view) else null
                val firstLightFlag = controller?.a?.c()
                val secondLightFlag = controller?.a?.b()
                // The posted action runs later on the view's thread, after this call returns; the
                // two values read above are captured first.
                view.post(b(controller, enabled, 3))
                aa(firstLightFlag, controller, secondLightFlag)
            }
            6 -> {
                val selectedTab = state as MutableState<*>
                val scope = p1 as LazyListScope
                // Adds one item per quick intent, each drawn by FilterChipContent with flag and
                // the selected-tab state.
                scope.items(
                    QuickIntentCatalog.quickIntents.size,
                    itemContent = composableLambdaInstance(638630547, true, FilterChipContent(enabled, selectedTab, 0))
                )
                Unit
            }
            7 -> {
                val progressState = state as State<*>
                val scope = p1 as GraphicsLayerScope
                // The state must hold a Number, used for both axes: a value of 0.5 halves the
                // width and height; alpha is 1.0 with flag set and 0.38 without.
                scope.scaleX = (progressState.value as Number).toFloat()
                scope.scaleY = (progressState.value as Number).toFloat()
                scope.alpha = if (enabled) 1.0f else 0.38f
                Unit
            }
            else -> {
                // Casts payload to an and p1 to r, wraps them with ah, and passes ab of the
                // target's n and that wrapper to be.a together with flag.
                val target = state as an
                val receiver = p1 as r
                val wrapped = ah(receiver, target)
                val nested = target.n
                receiver.a_5.frameNumber
                be.a(ab(nested, wrapped), enabled)
            }
        }
    }
}
