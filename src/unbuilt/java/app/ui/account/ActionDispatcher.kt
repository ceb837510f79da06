/*
 * Holds two untyped operands and a kind byte, and on each invocation casts the operands to the
 * types that kind expects and performs one small action: launching coroutines, forwarding values
 * to callbacks, updating Compose state, configuring a window or shader, opening system settings,
 * or computing a value. The kind must be paired with operands of matching types, because a
 * mismatch only surfaces as a ClassCastException when invoke runs. Most branches yield Unit, while
 * some return the result of the call they forward to, or a computed index or boolean.
 */
package app.ui.account

import app.tasks.ay
import app.camera.pipeline.z0
import a.b8.i
import app.util.t9
import app.collections.al
import app.flow3.aw
import a.yc.aj
import a.yc.k
import app.camera2.AspectRatio
import app.camera2.CameraOriginalEntry
import app.camera2.CameraOriginalRepository
import app.camera2.CameraRollEntry
import app.camera2.GpuRenderer
import app.camera2.RenderTarget
import app.detection.FaceResult
import app.facedetect.FaceTaskRunner
import app.ixvorio.PhotoFilterMatch
import app.auth.SmsLoginState
import app.task.TaskDelegate
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.CropRecommendation

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.Window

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.relocation.BringIntoViewModifierNodeKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.view.WindowInsetsControllerCompat

import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind is read as an Int, so any value other than 0 to 28, including negative bytes, falls to the
 * else branch.
 */
class ActionDispatcher(val first: Any?, val second: Any?, val kind: Byte) : () -> Any? {

    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> {
            (first as CoroutineScope).launch(block = SuspendActionDispatcher(second as AppViewModel, null, 0))
            Unit
        }
        1 -> {
            ((first as FaceTaskRunner).delegate as TaskDelegate).onResult(second as FaceResult)
            Unit
        }
        // The callback receives a copy rather than the held composition, and a null composition is
        // passed through as null.
        2 -> (first as (CreativeComposition?) -> Unit).invoke((second as CreativeComposition?)?.copy())
        3 -> {
            (first as (Any?) -> Unit).invoke(null)
            (second as () -> Unit).invoke()
        }
        4 -> {
            (first as GpuRenderer).uniformVec2("uAuxSize", (second as RenderTarget).width, second.height)
            Unit
        }
        5 -> {
            // Passes the entry's manifest pages through al.f and registers the result with the
            // library obtained for the application.
            CameraOriginalRepository.libraryFor(first as PelvaVanApplication)
                .register(al.f((second as CameraOriginalEntry).manifest.pages))
            Unit
        }
        6 -> {
            val entry = first as CameraRollEntry?
            val onName = second as (String) -> Unit
            if (entry != null) {
                val name: String? = entry.file.name
                // Nothing is called when the entry is null or its file name is null.
                if (name != null) onName(name)
            }
            Unit
        }
        7 -> {
            (second as MutableState<AspectRatio>).value = first as AspectRatio
            Unit
        }
        8 -> {
            val context = second as Context
            context.runCatching {
                // Tries this package's app details screen first. If starting it throws, the
                // handler falls back to the general settings screen.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
            }.onFailure {
                try {
                    // A failure here is swallowed too, so this branch returns Unit even when no
                    // screen opens.
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                } catch (e: Throwable) {
                    // no settings screen could be opened
                }
            }
            Unit
        }
        9 -> BringIntoViewModifierNodeKt.a(first as Function0<Rect?>, second as LayoutCoordinates)
        10 -> BasicSecureTextField_androidKt.b(first as PasswordVisibilitySetting, second as MutableState<Boolean>)
        11 -> BasicTextFieldKt.g(second as MutableState<TextFieldValue>, first as TextFieldValue)
        12 -> BasicTextFieldKt.n(first as WindowInfo, second as State<*>)
        13 -> BasicTextKt.s(first as TextLinkScope, second as AnnotatedString)
        14 -> RetainKt.a(first as RetainedValueHolder, second as RetainedValuesStore)
        15 -> {
            val view = second as View
            (first as Window?)?.apply {
                setDimAmount(0f)
                setWindowAnimations(0)
                WindowInsetsControllerCompat(this, view).apply {
                    isAppearanceLightStatusBars = false
                    isAppearanceLightNavigationBars = false
                }
            }
            Unit
        }
        16 -> {
            val requester = second as BringIntoViewRequester
            (first as CoroutineScope).launch { requester.bringIntoView() }
            Unit
        }
        17 -> {
            val list = second as List<*>
            with(first as LazyListState) {
                val layout = layoutInfo
                // Example: with a viewport from 0 to 1000 the centre is 500. Item A at offset 0
                // with size 400 has its middle at 200, which is 300 away. Item B at offset 400
                // with size 400 has its middle at 600, which is 100 away. B's index wins. Ties
                // keep the first item in visible order. With no visible items,
                // firstVisibleItemIndex is used. The result is then clamped to the list bounds,
                // and an empty list yields 0.
                val center = (layout.viewportStartOffset + layout.viewportEndOffset) / 2
                // index of the visible item whose middle is closest to the viewport centre
                (layout.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - center) }?.index ?: firstVisibleItemIndex)
                    .coerceIn(0, (list.size - 1).coerceAtLeast(0))
            }
        }
        18 -> {
            val cameraInfo = (first as aw).a_5
            val configs = second as List<*>
            // Below API 33 the use-case key is not queried, so available is null and the branch
            // returns false.
            val available = if (Build.VERSION.SDK_INT >= 33) {
                (cameraInfo as ay).d(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
            } else {
                null
            }
            // every requested stream use case must be advertised by the camera
            if (available != null && available.isNotEmpty()) {
                // Uses a hash set so each config's c.a is checked with a constant-time lookup. An
                // empty config list with advertised use cases gives true.
                val supported = available.toHashSet()
                configs.all { supported.contains((it as z0).c.a) }
            } else {
                // A camera that advertises no use cases, or none readable, never matches.
                false
            }
        }
        19 -> AndroidTextContextMenuToolbarProvider.a(first as aj, second as Function0<TextContextMenuDataProvider>)
        20 -> DefaultTextContextMenuDropdownProvider_androidKt.k(first as TextContextMenuItem, second as TextContextMenuSession)
        21 -> DefaultTextContextMenuDropdownProvider_androidKt.e(first as TextContextMenuDataProvider, second as Function0<Rect?>)
        22 -> {
            val state = second as MutableState<Boolean>
            (first as HapticFeedback).performHapticFeedback(HapticFeedbackType.Confirm)
            state.value = true
            Unit
        }
        23 -> {
            val onProceed = second as () -> Unit
            // While busy is set, proceed calls are ignored, so repeated triggers during a pending
            // request do nothing.
            if (!(first as SmsLoginState).busy) onProceed.invoke()
            Unit
        }
        // Both operands are wrapped in a single Pair for t9.g.
        24 -> t9.g(Pair(first as i, second as k))
        25 -> CompositionErrorContextImpl.a(first as CompositionErrorContextImpl, second)
        26 -> (first as (CropRecommendation) -> Unit).invoke(second as CropRecommendation)
        27 -> (first as (String) -> Unit).invoke(second as String)
        28 -> (first as (AiSuggestionChoice) -> Unit).invoke(second as AiSuggestionChoice)
        else -> (first as (Any?) -> Unit).invoke((second as PhotoFilterMatch).app.id)
    }

}
