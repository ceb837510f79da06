/*
 * Runs one of two dozen small zero-argument actions, chosen by the tag byte, using four captured
 * values that each branch casts to the types it needs. Tags 0 to 5 pass their values to Compose
 * library functions. The other tags update MutableState holders for editing, renaming, crop and
 * dialog screens, set shader uniforms, build the camera pipeline objects, or start background
 * work. Invoking it has no effect of its own, so each branch's state writes and callbacks happen
 * only when the caller invokes it.
 */
package app.ui.actions

import a.ac.aj
import a.ac.al
import a.ac.am
import a.aj.ad
import a.at.k
import app.camera.ah
import a.jc.p
import app.ui.lazy.o
import a.kc.t
import app.hue.preset.e
import app.auth.AccountState
import app.filter2.GrainSetting
import app.filter2.VignetteSetting
import app.library.LibraryItem
import app.sync.MembershipSyncLambda
import app.tasks.RunnableLambda
import app.ui.camera2.CameraRollEntry
import app.ui.camera2.FilterRenderer
import app.ui.camera2.ProjectSuspendLambda
import app.ui.studio.AdjustmentApplier
import app.ui.studio.EditorTab
import app.ui.studio.ImageAdjustmentState
import app.ui.studio.onToolSelected
import app.ui.studio.setVisible
import app.ui.ixvorio.launchAction
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.Me
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import com.pelvavan.filtercore.TextureAdjustments

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.os.SystemClock
import android.os.Trace

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.SwipeToDismissBoxKt
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.BasicTooltipKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.ui.unit.Density

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope

/**
 * Zero-argument callback whose behaviour is selected by [tag]; the four captured values are
 * interpreted per tag.
 */
class ActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val tag: Byte,
) : () -> Any? {

    /**
     * Secondary constructor that fixes the tag at 0. It stores the animation state in the third
     * slot and the plain second argument in the second slot, which is the order the tag 0 branch
     * reads them back in.
     */
    constructor(
        first: Any?,
        state: InfiniteTransition.TransitionAnimationState<*, *>,
        second: Any?,
        spec: InfiniteRepeatableSpec<*>,
    ) : this(first, second, state, spec, 0)

    /**
     * Each cast is unchecked, so a value of the wrong type fails with ClassCastException inside
     * the branch that uses it. Any tag not listed, including negative bytes, falls through to the
     * last branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (tag.toInt()) {
        0 -> InfiniteTransitionKt.a(
            first,
            third as InfiniteTransition.TransitionAnimationState<*, *>,
            second,
            fourth as InfiniteRepeatableSpec<*>,
        )
        1 -> ModalBottomSheetKt.b(
            first as SheetState,
            second as CoroutineScope,
            third as Animatable<*, *>,
            fourth as () -> Unit,
        )
        2 -> NavigationDrawerKt.d(
            first as DrawerState,
            second as Density,
            third as FiniteAnimationSpec<*>,
            fourth as FiniteAnimationSpec<*>,
        )
        3 -> SwipeToDismissBoxKt.h(
            first as SwipeToDismissBoxValue,
            second as Density,
            third as (Any?) -> Any?,
            fourth as (Any?) -> Any?,
        )
        4 -> BasicTooltipKt.a(
            first as () -> Unit,
            second as TooltipState,
            third as CoroutineScope,
            fourth as MutableState<*>,
        )
        5 -> GapComposer.f(
            first as GapComposer,
            second as ChangeList,
            third as SlotReader,
            fourth as MovableContentStateReference,
        )
        6 -> {
            val me = first as Me
            val nameState = second as MutableState<String>
            val errorState = third as MutableState<Any?>
            val editingState = fourth as MutableState<Boolean>
            // A null display name becomes an empty string, so the text field never holds null. Any
            // previous error is cleared before editing is switched on.
            nameState.value = me.displayName ?: ""
            errorState.value = null
            editingState.value = true
            Unit
        }
        7 -> {
            val accountState = first as AccountState
            val onDone = second as () -> Unit
            val dialogState = third as MutableState<Boolean>
            val selectedIdState = fourth as MutableState<Any?>
            // The dialog is closed and the selected id is stored before onDone runs, so the
            // callback sees the updated state. With no signed-in account, the selected id becomes
            // null.
            dialogState.value = false
            selectedIdState.value = accountState.me?.id
            onDone()
            Unit
        }
        8 -> {
            val renderer = first as FilterRenderer
            val grain = second as GrainSetting
            val adjustments = third as TextureAdjustments
            val vignette = fourth as VignetteSetting
            val grainAmount = grain.amount
            // Size and roughness fall back to 1.0 whenever they are not above zero, and NaN takes
            // the fallback too. For example, size 0 and roughness 0.4 give 1.0 and 0.4, while the
            // amount is always passed through unchanged.
            val grainSize = grain.size.takeIf { it > 0.0f } ?: 1.0f
            val grainRoughness = grain.roughness.takeIf { it > 0.0f } ?: 1.0f
            // glUniform3f writes to the program currently in use. This branch therefore has to run
            // on the GL thread while renderer.program is bound, or the values land in another
            // program or are lost.
            GLES20.glUniform3f(
                renderer.uniformLocation(renderer.program, "uGrain"),
                grainAmount,
                grainSize,
                grainRoughness,
            )
            renderer.setInt(adjustments.grainVersion, "uGrainVersion")
            renderer.setVec2("uVignette", vignette.amount, vignette.midpoint)
            Unit
        }
        9 -> {
            val executor = first as Executor
            val runningFlag = second as AtomicBoolean
            val cancelledFlag = third as AtomicBoolean
            val state = fourth as MutableState<*>
            // The work only runs later on the executor, so this branch returns at once. The two
            // flags and the state are shared with that runnable rather than being read here.
            executor.execute(RunnableLambda(runningFlag, cancelledFlag, state, 20))
            Unit
        }
        10 -> {
            val entries = first as List<CameraRollEntry>
            val loadingState = second as MutableState<Boolean>
            val loadedState = third as MutableState<Boolean>
            val namesState = fourth as MutableState<Any?>
            // Loading is cleared and loaded is set before the names are stored. The names come
            // from each entry's item name, in list order.
            loadingState.value = false
            loadedState.value = true
            namesState.value = t.bo(entries.map { it.item.name })
            Unit
        }
        11 -> {
            val context = first as Context
            val threads = second as a.ap.f
            val provider = third as a.bn.c
            val config = fourth as a.ua.c
            // Begins a trace section that must be closed by the endSection call below. Anything
            // that throws in between leaves that endSection unreached.
            Trace.beginSection("CameraFactoryAdapter#appComponent")
            val startNanos = SystemClock.elapsedRealtimeNanos()
            // The first dependency is read through the provider's p holder's value, while the
            // other two are cast straight from provider fields.
            val dependency = (provider.a_5 as p).value as ak
            val secondDependency = provider.e as e
            val thirdDependency = provider.d as ad
            val builder = a.ae.a_2()
            builder.a_5 = context
            builder.b = threads
            builder.c_2 = dependency
            builder.d = config
            builder.e = secondDependency
            builder.f_2 = thirdDependency
            val component = a.y.e(builder)
            // Elapsed nanoseconds are divided by 1E06 to get milliseconds, so 2,500,000 ns formats
            // as "2.500 ms". The string is built only when ah.c(3, "CXCP") is true.
            if (ah.c(3, "CXCP")) {
                String.format(null, "%.3f ms", (SystemClock.elapsedRealtimeNanos() - startNanos) / 1E06)
            }
            Trace.endSection()
            component
        }
        12 -> {
            val factory = first as a.u.f
            val context = second as Context
            val threads = third as a.ap.f
            val interopArg = fourth as a.af.g
            // The finally block always closes the trace section, even when creating the pipe
            // throws. This keeps beginSection and endSection balanced on the thread.
            val cameraPipe: al = try {
                Trace.beginSection("Create CameraPipe")
                val startNanos = SystemClock.elapsedRealtimeNanos()
                val appContext = a.`as`.h.a(context)
                val executor = threads.a_5
                val executorWrapper = k(executor)
                val threadConfig = aj(executorWrapper, 119)
                val metadata = factory.a_5
                val metadataFirst = metadata.b_3 as a.z.k
                val metadataSecond = metadata.c as a.ua.c
                val interopConfig = a.ac.af(metadataFirst, metadataSecond, interopArg)
                // The created value is the result of this branch, and the same timing arithmetic
                // as tag 11 applies here.
                val created = am.a(a.ac.ah(appContext, threadConfig, interopConfig))
                if (ah.c(3, "CXCP")) {
                    String.format(null, "%.3f ms", (SystemClock.elapsedRealtimeNanos() - startNanos) / 1E06)
                }
                created
            } finally {
                Trace.endSection()
            }
            cameraPipe
        }
        13 -> {
            val onRename = first as (StudioProject, String) -> Any?
            val project = second as StudioProject
            val nameState = third as MutableState<String>
            val renameTargetState = fourth as MutableState<Any?>
            // The name is trimmed before it is passed on, so "  Trip " is renamed to "Trip".
            // Clearing the target afterwards means a second invocation still renames with the
            // current text and project.
            onRename(project, nameState.value.trim())
            renameTargetState.value = null
            Unit
        }
        14 -> {
            val onEdit = first as () -> Unit
            val onUpdate = second as (Any?) -> Any?
            val composition = third as CreativeComposition
            val dialogState = fourth as MutableState<Boolean>
            // onEdit runs both before and after the update that removes the LUT, and the dialog is
            // closed only after both calls.
            onEdit()
            onUpdate(composition.copy(lut = null))
            onEdit()
            dialogState.value = false
            Unit
        }
        15 -> {
            val onUpdate = first as (Any?) -> Any?
            val adjustments = second as BasicAdjustments
            val onDone = third as () -> Unit
            // The applier's applyTo always receives 0.0 here, unlike tag 16, which uses 0.0 or 1.0
            // depending on the state.
            onUpdate((fourth as MutableState<AdjustmentApplier>).value.applyTo(adjustments, 0.0f))
            onDone()
            Unit
        }
        16 -> {
            val onUpdate = first as (Any?) -> Any?
            val adjustments = second as TextureAdjustments
            val onDone = third as () -> Unit
            val adjustmentState = fourth as MutableState<ImageAdjustmentState>
            // The factor passed to applyTo is 1.0 when the adjustment state is enabled and 0.0
            // when it is not. onDone runs only after the update callback returns.
            onUpdate(
                adjustmentState.value.applyTo(
                    adjustments,
                    if (!adjustmentState.value.isEnabled()) 0.0f else 1.0f,
                )
            )
            onDone()
            Unit
        }
        17 -> {
            // Selects the Preset tab, with the flag set to true, through onToolSelected using the
            // captured callback and three states.
            onToolSelected(
                first as () -> Unit,
                second as MutableState<Boolean>,
                third as MutableState<Any?>,
                fourth as MutableState<Any?>,
                EditorTab.Preset,
                true,
            )
            Unit
        }
        18 -> {
            val item = first as LibraryItem
            val visibleState = second as MutableState<Boolean>
            val textState = third as MutableState<Any?>
            val editingState = fourth as MutableState<Boolean>
            // Hides the visible state before filling the text state from the item title and
            // switching editing on.
            setVisible(visibleState, false)
            textState.value = o.at(40, item.title)
            editingState.value = true
            Unit
        }
        19 -> {
            val ratio = first as Float?
            val ratioState = second as MutableState<Float?>
            val bitmapState = third as MutableState<Bitmap>
            val cropState = fourth as MutableState<NormalizedCrop>
            // The chosen ratio is stored even when it is null. A null ratio resets the crop to the
            // default NormalizedCrop.
            ratioState.value = ratio
            val imageRatio = bitmapState.value.width.toFloat() / bitmapState.value.height
            // Centers the largest crop with the requested ratio. For a 4000x3000 bitmap (ratio
            // 1.333) and a ratio of 1.0, the width fraction is 0.75, giving NormalizedCrop(0.125,
            // 0, 0.75, 1). For a ratio of 1.778, the height fraction is 0.75, giving
            // NormalizedCrop(0, 0.125, 1, 0.75).
            val crop = if (ratio == null) {
                NormalizedCrop()
            } else if (imageRatio > ratio) {
                val widthFraction = ratio / imageRatio
                NormalizedCrop((1.0f - widthFraction) / 2.0f, 0.0f, widthFraction, 1.0f)
            } else {
                val heightFraction = imageRatio / ratio
                NormalizedCrop(0.0f, (1.0f - heightFraction) / 2.0f, 1.0f, heightFraction)
            }
            cropState.value = crop
            Unit
        }
        20 -> {
            val onUpdate = first as (Any?) -> Any?
            val onDone = second as () -> Unit
            val transformState = third as MutableState<ImageTransform>
            val cropState = fourth as MutableState<NormalizedCrop>
            // The crop is clamped before it is copied into the transform, so only the clamped crop
            // reaches onUpdate. onDone runs after that.
            onUpdate(transformState.value.copy(crop = cropState.value.clampToBounds()))
            onDone()
            Unit
        }
        21 -> {
            val dialogState = first as MutableState<Boolean>
            val application = second as PelvaVanApplication
            val onDone = third as () -> Unit
            val valueState = fourth as MutableState<Any?>
            // The dialog closes first, then the application container's current state is stored,
            // and then onDone runs.
            dialogState.value = false
            valueState.value = application.container().currentState()
            onDone()
            Unit
        }
        22 -> {
            val purchaseManager = first as MembershipPurchaseManager
            val repository = second as ProjectRepository
            // Starts a membership sync through launchAction with the captured scope and status
            // state. The sync lambda is created fresh on every invocation.
            launchAction(
                third as CoroutineScope,
                fourth as MutableState<Any?>,
                MembershipSyncLambda(purchaseManager, repository, null),
            )
            Unit
        }
        else -> {
            val projectState = first as MutableState<IxvoRioProject?>
            val repository = second as ProjectRepository
            val scope = third as CoroutineScope
            val statusState = fourth as MutableState<Any?>
            // The project is taken and the state set to null before the launch. A repeated
            // invocation therefore finds null and starts nothing, and launching happens only when
            // a project was present.
            val project = projectState.value
            projectState.value = null
            if (project != null) {
                launchAction(scope, statusState, ProjectSuspendLambda(repository, project, null, 2))
            }
            Unit
        }
    }
}
