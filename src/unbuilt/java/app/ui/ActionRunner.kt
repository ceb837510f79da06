/*
 * Runs one of about thirty small UI callbacks that share one shape: two captured values and a byte
 * that picks the branch. Each branch casts first and second to the types it expects and then acts
 * on them. These actions include advancing onboarding, launching coroutines, updating state
 * holders, opening settings, styling a dialog window, checking camera stream use cases and picking
 * the centred list item. Most branches return Unit; the rest return the helper's result or a
 * computed Boolean or Int. The caseIndex must match the captured values' types, or the casts throw
 * ClassCastException.
 */
package app.ui

import app.auth.SignInFormState
import app.camera.SurfaceSpec
import app.cameraconfig.SurfaceSupport
import app.compat.CharacteristicsStore
import app.compat.LaunchBlock
import app.content.SlotContent
import app.insets.BarAppearance
import app.insets.BarAppearanceApi35
import app.insets.KeyboardHelper
import app.lang.CapturedRef
import app.lang.ClassRef
import app.main.ViewModelBlock
import app.media.Binding
import app.registry.Initializer
import app.render.AuxSize
import app.render.MaterialItem
import app.render.MaterialPreloader
import app.render.PickedEntry
import app.render.RenderChoice
import app.render.ShaderProgram
import app.slots.SlotHolder
import app.util.CollectionUtils
import app.util.NumberUtils

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.BasicSecureTextField_androidKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.PasswordVisibilitySetting
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.relocation.BringIntoViewModifierNodeKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition

import java.util.HashSet

import kotlin.jvm.functions.Function0
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs one of several small UI actions on two captured values, selected by caseIndex.
class ActionRunner(val first: Any?, val second: Any?, val caseIndex: Byte) : Function0<Any?> {

    /**
     * Takes its arguments in swapped order: the Function0 becomes first and the other value
     * becomes second.
     */
    constructor(second: Any?, first: Function0<*>, caseIndex: Byte) : this(first as Any?, second, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val a = Unit
        val first = this.first
        val second = this.second
        // The when itself is the return value, so branches that end in Unit and branches that
        // delegate to a helper both hand their result straight back.
        return when (this.caseIndex.toInt()) {
            0 -> {
                val action = first as () -> Any?
                val state = second as MutableIntState
                // Once the counter reaches the step list's last index, the action runs instead, so
                // this path never moves the counter past that index.
                if (state.intValue == CollectionUtils.lastIndex(OnboardingSteps.steps)) {
                    action()
                } else {
                    state.intValue = state.intValue + 1
                }
                a
            }
            1 -> {
                val scope = first as CoroutineScope
                val state = second as ScrollState
                // Launches without suspending the caller, so this returns at once while the scroll
                // work runs in scope.
                scope.launch(block = LaunchBlock(state, null, 8) as suspend CoroutineScope.() -> Unit)
                a
            }
            2 -> {
                val application = first as PelvaVanApplication
                val text = second as String
                // Passes the captured text through unchanged.
                application.notices().show(text)
                a
            }
            3 -> {
                val scope = first as CoroutineScope
                val model = second as AppViewModel
                scope.launch(block = ViewModelBlock(model, null, 0) as suspend CoroutineScope.() -> Unit)
                a
            }
            4 -> {
                val binding = first as Binding
                val content = second as SlotContent
                (binding.target as SlotHolder).update(content)
                a
            }
            // Returns the helper's result rather than Unit.
            5 -> BringIntoViewModifierNodeKt.a(first as Function0<*>, second as LayoutCoordinates)
            6 -> {
                // The callback always runs, with null when no composition was captured.
                val callback = first as (Any?) -> Any?
                val composition = second as CreativeComposition?
                // Copy that keeps the first seven properties and clears the last one.
                callback(
                    if (composition != null) composition.copy(
                        composition.component1(), composition.component2(), composition.component3(),
                        composition.component4(), composition.component5(), composition.component6(),
                        composition.component7(), null
                    ) else null
                )
                a
            }
            7 -> {
                val callback = second as (Any?) -> Any?
                val action = first as () -> Any?
                callback(null)
                // The callback is cleared with null before the action runs, so the action sees the
                // cleared value.
                action()
                a
            }
            8 -> {
                val program = first as ShaderProgram
                val size = second as AuxSize
                // The shader must declare a vec2 uniform with exactly this name for the value to
                // reach it.
                program.setUniformVec2("uAuxSize", size.width, size.height)
                a
            }
            9 -> {
                val application = first as PelvaVanApplication
                val item = second as MaterialItem
                // Preloads just this one item's source id, wrapped in a one-element list.
                MaterialPreloader.get(application).preload(listOf(item.source.id))
                a
            }
            10 -> {
                val entry = first as PickedEntry?
                val callback = second as (String) -> Any?
                if (entry != null) {
                    // The callback fires only when both the entry and its file name are non-null;
                    // otherwise nothing happens.
                    val name = entry.file.name
                    if (name != null) {
                        callback(name)
                    }
                }
                a
            }
            11 -> {
                val choice = first as RenderChoice
                (second as MutableState<Any?>).value = choice
                a
            }
            12 -> {
                val context = second as Context
                // runCatching keeps a failed launch, such as ActivityNotFoundException, from
                // escaping so the fallback below can run.
                val outcome = runCatching {
                    context.startActivity(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + context.getPackageName())
                        )
                    )
                }
                // Fall back to the general settings screen when the app details screen cannot be opened.
                if (outcome.exceptionOrNull() != null) {
                    try {
                        // If the general settings screen also fails to open, the error is dropped
                        // and the branch still returns Unit.
                        context.startActivity(Intent("android.settings.SETTINGS"))
                    } catch (e: Throwable) {
                    }
                }
                a
            }
            // Cases 13 to 17 return the delegated helper's result directly.
            13 -> BasicSecureTextField_androidKt.b(first as PasswordVisibilitySetting, second as MutableState<Boolean>)
            14 -> {
                val value = first as TextFieldValue
                BasicTextFieldKt.g(second as MutableState<TextFieldValue>, value)
            }
            15 -> BasicTextFieldKt.n(first as WindowInfo, second as State<*>)
            16 -> BasicTextKt.s(first as TextLinkScope, second as AnnotatedString)
            17 -> RetainKt.a(first as RetainedValueHolder, second as RetainedValuesStore)
            18 -> {
                val window = first as Window?
                val view = second as View
                if (window != null) {
                    // The branch makes the window fully undimmed and turns off its animations. It
                    // then sets both system bars to non-light appearance, using the API 35 class
                    // on 35 and up, mode 1 on 30 to 34 and mode 0 below 30. A null window does
                    // nothing.
                    window.setDimAmount(0.0f)
                    window.setWindowAnimations(0)
                    val keyboard = KeyboardHelper(view)
                    val sdk = Build.VERSION.SDK_INT
                    val bars: BarAppearance
                    if (sdk >= 35) {
                        bars = BarAppearanceApi35(window, keyboard, 1)
                    } else if (sdk >= 30) {
                        bars = BarAppearance(window, keyboard, 1)
                    } else {
                        bars = BarAppearance(window, keyboard, 0)
                    }
                    bars.setLightStatusBars(false)
                    bars.setLightNavigationBars(false)
                }
                a
            }
            19 -> {
                val scope = first as CoroutineScope
                val requester = second as BringIntoViewRequester
                // Launches like case 1 but with the bring-into-view requester.
                scope.launch(block = LaunchBlock(requester, null, 10) as suspend CoroutineScope.() -> Unit)
                a
            }
            20 -> {
                // True only when the camera reports a stream use case for every requested surface.
                val support = first as SurfaceSupport
                val list = second as List<*>
                val characteristics = support.characteristics
                // Returns false below API 33, or when the camera reports no use cases. Example:
                // reported {1, 4} with specs using 1 and 3 gives false at the second spec. An
                // empty spec list with non-empty use cases gives true.
                if (Build.VERSION.SDK_INT >= 33) {
                    val key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES
                    val useCases = (characteristics as CharacteristicsStore).get(key) as LongArray?
                    if (useCases != null && useCases.size != 0) {
                        val set = HashSet<Long>()
                        for (useCase in useCases) {
                            set.add(useCase)
                        }
                        for (item in list) {
                            if (!set.contains((item as SurfaceSpec).useCase.value)) {
                                return false
                            }
                        }
                        return true
                    }
                }
                false
            }
            21 -> AndroidTextContextMenuToolbarProvider.a(second as CapturedRef, first as Function0<*>)
            22 -> DefaultTextContextMenuDropdownProvider_androidKt.k(
                first as TextContextMenuItem,
                second as TextContextMenuSession
            )
            23 -> DefaultTextContextMenuDropdownProvider_androidKt.e(
                second as TextContextMenuDataProvider,
                first as Function0<*>
            )
            24 -> {
                // Index of the visible item whose centre is closest to the viewport centre.
                val state = first as LazyListState
                val list = second as List<*>
                val layoutInfo = state.layoutInfo
                val viewportStartOffset = layoutInfo.viewportStartOffset
                // Example: start 0 and end 1000 give centre 500. An item at offset 400 with size
                // 300 has centre 550 and distance 50.
                val center = (layoutInfo.viewportEndOffset + viewportStartOffset) / 2
                val closest = layoutInfo.visibleItemsInfo.minByOrNull { abs(it.size / 2 + it.offset - center) }
                // With no visible items, minByOrNull yields null and the first visible index is
                // used instead.
                val index = closest?.index ?: state.firstVisibleItemIndex
                val lastIndex = list.size - 1
                // Clamps the index into the list's range. Example: index 7 on a 5-item list gives
                // 4, and an empty list always gives 0.
                NumberUtils.clamp(index, 0, if (lastIndex < 0) 0 else lastIndex)
            }
            25 -> {
                val initializer = first as Initializer
                val classRef = second as ClassRef
                // Wraps the initializer and class reference as a single pair and returns the
                // result.
                CollectionUtils.ofPair(Pair(initializer, classRef))
            }
            26 -> {
                val feedback = first as HapticFeedback
                val state = second as MutableState<Boolean>
                // The confirm haptic plays before the flag is set, once per call, and the flag is
                // never reset here.
                feedback.performHapticFeedback(HapticFeedbackType.Confirm)
                state.value = true
                a
            }
            27 -> {
                val formState = second as SignInFormState
                val action = first as () -> Any?
                if (!formState.isSubmitting) {
                    action()
                }
                a
            }
            // Cases 21 to 23, 28 and the fallback return the delegated helper's result. Any
            // caseIndex not listed above, including negatives, reaches the final
            // TransformedTextFieldState branch.
            28 -> CompositionErrorContextImpl.a(first as CompositionErrorContextImpl, second)
            else -> TransformedTextFieldState.b(first as TransformedTextFieldState, second as OutputTransformation)
        }
    }
}
