/*
 * Acts as a zero-argument function whose behaviour is chosen by a byte tag, with up to four
 * captured values held in fixed slots. On each call, invoke switches on the tag, casts each slot
 * back to the type that branch expects, and runs that branch. The branches forward to Compose
 * animation, sheet, drawer, swipe, tooltip and composer helpers, open update or privacy pages,
 * push GPU uniforms, build camera components, edit crops, transforms and compositions, and launch
 * project jobs. Kinds 0 to 5, 13 and 14 return what their call produces; every other branch works
 * through MutableState slots or captured callbacks and returns the shared value in af.a. Slots are
 * fixed at construction, so callers must store values in the slot order the chosen kind reads, or
 * the casts throw ClassCastException.
 */
package app.actions

import a.ac.aj
import a.ac.ak
import a.ac.al
import a.ac.am
import app.camera.executor.k
import app.util.ah
import a.ic.af
import a.ic.l
import a.ic.m
import a.ic.p
import a.id.n
import app.collections.t
import app.collections.u
import a.md.aa
import app.flow3.e
import a.v6.ad
import a.xc.b
import a.xc.d
import app.camera.DispatchTask
import app.camera2.CameraRollEntry
import app.camera2.GpuRenderer
import app.camera2.ProjectOperation
import app.export.ExportOutcome
import app.filter2.GrainSetting
import app.filter2.VignetteSetting
import app.i18n.RegionSwitchMap
import app.ui.studio.BasicAdjustmentSolver
import app.ui.studio.TextureAdjustmentSolver
import app.ui.studio.ToolCategory
import app.studio.onToolSelected
import app.studio.setDialogOpen
import app.ui.ixvorio.LoadProjectJob
import app.ixvorio.launchUpdate
import app.ixvorio.ForcedUpdatePrompt

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.os.Trace
import android.widget.Toast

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
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.ui.unit.Density

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.Me
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.ProjectSource
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import com.pelvavan.filtercore.TextureAdjustments

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A no-argument action whose behaviour is selected by [kind]; the four slots hold the values it works on.
 */
class TaggedAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Byte,
) : () -> Any? {
    /**
     * Builds a kind-0 action. The transition state goes into the third slot and the value argument
     * into the second, matching the order branch 0 reads them back: first, third, second, fourth.
     */
    constructor(
        first: Any?,
        animationState: InfiniteTransition.TransitionAnimationState<*, *>,
        second: Any?,
        spec: InfiniteRepeatableSpec<*>,
    ) : this(first, second, animationState, spec, 0)

    /**
     * Slots are read on every call, so state objects held in them are read at invoke time, not at
     * construction. A slot holding the wrong type for the kind throws ClassCastException from the
     * cast in that branch.
     */
    override fun invoke(): Any? {
        // Value returned by every branch that only has side effects.
        val unit = af.a
        return when (kind.toInt()) {
            // Kinds 0 to 5 pass all four slots, cast but otherwise unchanged, to a Compose helper
            // and return whatever it returns.
            0 -> InfiniteTransitionKt.a(
                first,
                third as InfiniteTransition.TransitionAnimationState<*, *>,
                second,
                fourth as InfiniteRepeatableSpec<*>,
            )
            1 -> ModalBottomSheetKt.b(first as SheetState, second as aa, third as Animatable<*, *>, fourth as () -> Unit)
            2 -> NavigationDrawerKt.d(
                first as DrawerState,
                second as Density,
                third as FiniteAnimationSpec<*>,
                fourth as FiniteAnimationSpec<*>,
            )
            3 -> SwipeToDismissBoxKt.h(first as SwipeToDismissBoxValue, second as Density, third as b<*, *>, fourth as b<*, *>)
            4 -> BasicTooltipKt.a(first as () -> Unit, second as TooltipState, third as aa, fourth as MutableState<*>)
            5 -> GapComposer.f(
                first as GapComposer,
                second as ChangeList,
                third as SlotReader,
                fourth as MovableContentStateReference,
            )
            // Opens the forced update's URL through an ACTION_VIEW intent. Anything thrown by
            // parsing or by startActivity, such as a missing handler activity, is caught and
            // handed to l, so this branch does not let the launch failure propagate.
            6 -> {
                val appContext = second as Context
                val updatePrompt = third as ForcedUpdatePrompt
                val errorMessage = fourth as String
                val result: Any = try {
                    val uri = Uri.parse(updatePrompt.updateUrl)
                    appContext.startActivity(Intent("android.intent.action.VIEW", uri))
                    unit
                } catch (th: Throwable) {
                    l(th)
                }
                // The toast with the message from the fourth slot appears only when m.a returns
                // non-null for the try result. Duration 0 is Toast.LENGTH_SHORT.
                if (m.a(result) != null) {
                    Toast.makeText(appContext, errorMessage, 0).show()
                }
                unit
            }
            7 -> {
                val appContext = second as Context
                val application = third as PelvaVanApplication
                val errorMessage = fourth as String
                val result: Any = try {
                    // currentRegion is called inside the try, so a failure there also goes through
                    // l and the same m.a check as a failed launch.
                    val region = application.currentRegion()
                    // The region's ordinal indexes the switch map. Only regions mapped to 1 get
                    // the first privacy page; every other mapped value gets the second.
                    val privacyUrl = when (RegionSwitchMap.`$SwitchMap$app$i18n$Region`[region.ordinal]) {
                        1 -> "https://app-site.example/android/privacy.html"
                        else -> "https://app-site.example/en/android/privacy.html"
                    }
                    val uri = Uri.parse(privacyUrl)
                    appContext.startActivity(Intent("android.intent.action.VIEW", uri))
                    unit
                } catch (th: Throwable) {
                    l(th)
                }
                if (m.a(result) != null) {
                    Toast.makeText(appContext, errorMessage, 0).show()
                }
                unit
            }
            8 -> {
                val me = first as Me
                val nameState = second as MutableState<Any?>
                val selectionState = third as MutableState<Any?>
                val visibleState = fourth as MutableState<Any?>
                // A null display name is stored as an empty string, so the name state never
                // receives null. The selection is then cleared and visibility set to true, in that
                // order.
                val displayName = me.displayName
                nameState.value = displayName ?: ""
                selectionState.value = null
                visibleState.value = true
                unit
            }
            9 -> {
                val renderer = first as GpuRenderer
                val grain = second as GrainSetting
                val adjustments = third as TextureAdjustments
                val vignette = fourth as VignetteSetting
                val intensity = grain.intensity
                val size = grain.size
                // Size and roughness fall back to 1.0 unless strictly positive. For example, size
                // 0 or -0.5 becomes 1.0, and NaN also fails the test. Intensity is passed through
                // unchanged, even when zero or negative.
                val grainSize = if (size > 0.0f) size else 1.0f
                val roughness = grain.roughness
                val grainRoughness = if (roughness > 0.0f) roughness else 1.0f
                // The three grain values go out as one vec3 in the order intensity, size,
                // roughness, so the uniform receives them in that component order.
                renderer.uniformVec3Array("uGrain", floatArrayOf(intensity, grainSize, grainRoughness))
                // uniformInt takes the value before the uniform name, the reverse of the vec3 and
                // vec2 calls around it.
                renderer.uniformInt(adjustments.grainVersion, "uGrainVersion")
                renderer.uniformVec2("uVignette", vignette.amount, vignette.radius)
                unit
            }
            10 -> {
                val executor = first as Executor
                val atomicBool = second as AtomicBoolean
                val inFlight = third as AtomicBoolean
                val counter = fourth as MutableState<*>
                // The work runs on the given executor, not on the invoking thread. Both
                // AtomicBoolean flags and the state are handed to a DispatchTask with tag 20,
                // which does the actual work.
                executor.execute(DispatchTask(atomicBool, inFlight, counter, 20.toByte()))
                unit
            }
            11 -> {
                val entries = first as List<*>
                val isSaving = second as MutableState<Any?>
                val isDone = third as MutableState<Any?>
                val nameSet = fourth as MutableState<Any?>
                // Both flags change before the name list is built, so they are already set even if
                // a later cast throws.
                isSaving.value = false
                isDone.value = true
                val iterable = entries as Iterable<*>
                val names = ArrayList<Any?>(u.p(iterable, 10))
                // Each element must be a CameraRollEntry. Source names are collected in list order
                // and passed through t.bp before replacing the state value, so an empty list still
                // writes a result.
                for (entry in iterable as Iterable<CameraRollEntry>) {
                    names.add(entry.source.name)
                }
                nameSet.value = t.bp(names)
                unit
            }
            12 -> {
                val onRename = first as d<Any?, Any?, *>
                val project = second as StudioProject
                val nameState = third as State<*>
                val renamingProject = fourth as MutableState<Any?>
                // The name state must hold a String; it goes through n.av and toString before
                // reaching the rename callback. The renaming project is cleared only after the
                // callback returns, so a throwing callback leaves it set.
                onRename.invoke(project, n.av(nameState.value as String).toString())
                renamingProject.value = null
                unit
            }
            13 -> {
                val context = first as Context
                val executors = second as a.ap.f
                val dependencies = third as a.bn.c
                val config = fourth as ad
                Trace.beginSection("CameraFactoryAdapter#appComponent")
                val startNanos = SystemClock.elapsedRealtimeNanos()
                // Values are pulled from the dependency holder by casting, so each field must
                // already hold the expected type when this runs.
                val value = (dependencies.a_5 as p<*>).value as ak
                val sharedState = dependencies.e as e
                val deviceConfig = dependencies.d as a.aj.ad
                // All six builder fields are filled before a.y.e turns the builder into the
                // component this branch returns.
                val builder = a.ae.a_2()
                builder.a_5 = context
                builder.b = executors
                builder.c_2 = value
                builder.d = config
                builder.e = sharedState
                builder.f_2 = deviceConfig
                val component = a.y.e(builder)
                if (ah.c(3, "CXCP")) {
                    String.format(
                        null,
                        "%.3f ms",
                        *Arrays.copyOf(arrayOf<Any?>((SystemClock.elapsedRealtimeNanos() - startNanos) / 1E06), 1),
                    )
                }
                // Ends the trace section opened at the start of this branch; the component is
                // returned after it closes.
                Trace.endSection()
                component
            }
            14 -> {
                val cameraSetup = first as a.u.f
                val context = second as Context
                val executors = third as a.ap.f
                val duration = fourth as a.af.g
                val cameraPipe: al
                // The try/finally closes the trace section even when building the pipe throws. The
                // exception still propagates to the caller, and nothing is returned.
                try {
                    Trace.beginSection("Create CameraPipe")
                    val startNanos = SystemClock.elapsedRealtimeNanos()
                    val appContext = a.`as`.h.a(context)
                    val executor = executors.a_5
                    // The executor from the executors holder is wrapped by k, and that wrapper is
                    // combined with 119 by aj to form the thread configuration.
                    val sequentialExecutor = k(executor)
                    val threadConfig = aj(sequentialExecutor, 119)
                    val setupHolder = cameraSetup.a_5
                    val first = setupHolder.b as a.z.k
                    val second = setupHolder.c as ad
                    // The setup holder's b and c fields are cast to a.z.k and ad, then combined
                    // with the duration into the pipe configuration.
                    val pipeConfig = a.ac.af(first, second, duration)
                    // The app context, thread configuration and pipe configuration together
                    // produce the pipe that this branch returns.
                    cameraPipe = am.a(a.ac.ah(appContext, threadConfig, pipeConfig))
                    if (ah.c(3, "CXCP")) {
                        String.format(
                            null,
                            "%.3f ms",
                            *Arrays.copyOf(arrayOf<Any?>((SystemClock.elapsedRealtimeNanos() - startNanos) / 1E06), 1),
                        )
                    }
                } finally {
                    Trace.endSection()
                }
                cameraPipe
            }
            15 -> {
                val function0 = first as () -> Unit
                val onCompositionChange = second as b<Any?, *>
                val composition = third as CreativeComposition
                val isRedoing = fourth as MutableState<Any?>
                // The first-slot callback runs both before and after the composition change is
                // reported.
                function0.invoke()
                // Every component except the eighth is copied unchanged. The eighth is set to
                // null, and the copy is reported through the callback.
                onCompositionChange.invoke(
                    composition.copy(
                        composition.component1(),
                        composition.component2(),
                        composition.component3(),
                        composition.component4(),
                        composition.component5(),
                        composition.component6(),
                        composition.component7(),
                        null,
                    ),
                )
                function0.invoke()
                // The redo flag is reset last, after both callback calls and the report.
                isRedoing.value = false
                unit
            }
            16 -> {
                val onLiveTexture = first as b<Any?, *>
                val textureAdjustments = second as TextureAdjustments
                val onApplied = third as () -> Unit
                val textureSolver = fourth as State<*>
                // The solver is read from state at invoke time. It solves with weight 1.0 when
                // enabled and 0.0 otherwise, and the solved result goes to the live callback
                // before onApplied runs.
                onLiveTexture.invoke(
                    (textureSolver.value as TextureAdjustmentSolver).solve(
                        textureAdjustments,
                        if (!(textureSolver.value as TextureAdjustmentSolver).isEnabled()) 0.0f else 1.0f,
                    ),
                )
                onApplied.invoke()
                unit
            }
            17 -> {
                val onLiveBasic = first as b<Any?, *>
                val basicAdjustments = second as BasicAdjustments
                val onApplied = third as () -> Unit
                val basicSolver = fourth as MutableState<*>
                // Unlike the texture branch, the basic solver always gets 0.0 as its second
                // argument, whatever its state.
                onLiveBasic.invoke((basicSolver.value as BasicAdjustmentSolver).solve(basicAdjustments, 0.0f))
                onApplied.invoke()
                unit
            }
            18 -> {
                // Passes the callback and three state slots straight through, always with
                // ToolCategory.Preset and true.
                onToolSelected(
                    first as () -> Unit,
                    second as MutableState<*>,
                    third as MutableState<*>,
                    fourth as MutableState<*>,
                    ToolCategory.Preset,
                    true,
                )
                unit
            }
            19 -> {
                val outcome = first as ExportOutcome
                val dialogState = second as MutableState<*>
                val baseName = third as MutableState<Any?>
                val actionsExpanded = fourth as MutableState<Any?>
                // The dialog closes first. The outcome's base name then goes through n.at with 40
                // before being stored, and the actions menu is expanded.
                setDialogOpen(dialogState, false)
                baseName.value = n.at(40, outcome.baseName)
                actionsExpanded.value = true
                unit
            }
            20 -> {
                val selectedPreset = first as Float?
                val onPresetSelected = second as MutableState<Any?>
                val bitmapState = third as State<*>
                val cropState = fourth as MutableState<Any?>
                // The chosen preset is stored before the crop is computed, including when it is
                // null.
                onPresetSelected.value = selectedPreset
                // Aspect ratio of the current bitmap as width over height; for example, 4000 by
                // 3000 gives 1.333.
                val imageRatio = (bitmapState.value as Bitmap).width.toFloat() / (bitmapState.value as Bitmap).height
                // A null preset resets to a default NormalizedCrop. A preset narrower than the
                // image keeps full height and centres a narrower width: preset 1.0 on ratio 1.333
                // gives width 0.75 and left 0.125. Otherwise full width is kept and the height is
                // centred: preset 2.0 gives height 0.667 and top 0.1667. An equal ratio gives
                // height 1 and top 0.
                val crop = if (selectedPreset == null) {
                    NormalizedCrop()
                } else if (imageRatio > selectedPreset) {
                    val width = selectedPreset / imageRatio
                    NormalizedCrop((1.0f - width) / 2.0f, 0.0f, width, 1.0f)
                } else {
                    val height = imageRatio / selectedPreset
                    NormalizedCrop(0.0f, (1.0f - height) / 2.0f, 1.0f, height)
                }
                cropState.value = crop
                unit
            }
            21 -> {
                val onTransform = first as b<Any?, *>
                val requestSave = second as () -> Unit
                val transformState = third as State<*>
                val cropState = fourth as State<*>
                // The current transform is copied with the clamped crop from the crop state and
                // the fixed arguments 0, false and 3. The copy is reported first, and only then is
                // the save requested.
                onTransform.invoke(
                    ImageTransform.copyWith(
                        transformState.value as ImageTransform,
                        0,
                        false,
                        (cropState.value as NormalizedCrop).clamped(),
                        3,
                    ),
                )
                requestSave.invoke()
                unit
            }
            22 -> {
                val pendingProject = first as MutableState<Any?>
                val projectRepository = second as ProjectRepository
                val scope = third as aa
                val jobState = fourth as MutableState<*>
                // Reads and clears the pending project before launching, so each pending value
                // starts at most one update, and nothing launches when it was null. The state must
                // hold an IxvoRioProject or null.
                val activeProject = pendingProject.value as IxvoRioProject?
                pendingProject.value = null
                if (activeProject != null) {
                    launchUpdate(scope, jobState, ProjectOperation(projectRepository, activeProject, null, 1.toByte()))
                }
                unit
            }
            else -> {
                // Every kind not handled above, including 23 and higher and negative bytes, loads
                // a project through LoadProjectJob in the given scope and job state.
                val projectSource = first as ProjectSource
                val projectRepository = second as ProjectRepository
                launchUpdate(third as aa, fourth as MutableState<*>, LoadProjectJob(projectSource, projectRepository, null))
                unit
            }
        }
    }
}
