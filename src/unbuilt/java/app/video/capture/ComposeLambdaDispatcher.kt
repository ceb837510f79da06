/*
 * Runs one of seventeen lambda bodies through a single two-argument invoke, chosen by the byte
 * caseIndex, with the three capture fields holding each body's closed-over values. Most bodies
 * treat p1 as a Composer and p2 as the changed-bits Int. Those bodies skip when the composer
 * allows; otherwise they remember a click action keyed on the captures and emit a TextButton, an
 * Icon, a Text column or the purchase screen. Cases 2, 3, 4, 8 and 15 pass their captures and
 * arguments straight to library functions. Case 6 is a plain callback that schedules work on a
 * StudioViewModel. Each secondary constructor fills the capture slots in the exact layout its case
 * reads back, so constructor and case must stay in step.
 */
package app.video.capture

import android.content.Context
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.ComposeNodeSetter
import app.filter.FilterPreset
import app.hue.preset.ComposeNodeHelper
import app.i18n.Localizer
import app.studio.batch.BatchSelectionState
import app.studio.jobs.SaveAdjustmentsContinuation
import app.ui.ConsentDialogComposables
import app.ui.EditorScreen
import app.ui.I18n
import app.ui.ShareLinkFunction
import app.ui.home.HomeComposables
import app.ui.home.OpenLinkAction
import app.ui.lambda.ComposeLambda2
import app.ui.lambda.ServiceFactory
import app.ui.presets.ButtonColors2
import app.ui.purchaseScreen
import app.ui.studio.MultiStepAction
import app.ui.studio.StudioLambdas
import app.ui.studio.TextSubmitAction
import app.ui.theme.Palette
import app.ui.ixvorio.ComposableSingletons

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.RemoteAnnouncement
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.filtercore.PhotoAdjustments

/**
 * Central dispatcher for Compose lambdas.
 *
 * [caseIndex] selects which lambda body runs; the three captures hold
 * the values that body closes over.
 */
class ComposeLambdaDispatcher(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val caseIndex: Byte
) : a.yc.d {

    /**
     * Stores the announcement first, the state second and the application third, which are the
     * slots case 9 reads; the literal 9 selects that case. Passing the three values to the primary
     * constructor in their given order would put the application in firstCapture, and case 9's
     * cast of firstCapture to RemoteAnnouncement would then throw.
     */
    constructor(application: PelvaVanApplication, announcement: RemoteAnnouncement, state: MutableState<*>) :
        this(announcement, state, application, 9)

    /**
     * Puts the controller in firstCapture and the two states in the second and third slots for
     * case 1. Swapping the state arguments at a call site changes which state is a remember key in
     * case 1, because only secondCapture goes to composer.changed there.
     */
    constructor(state: MutableState<*>, controller: VideoCaptureController, otherState: MutableState<*>) :
        this(controller, state, otherState, 1)

    /**
     * Fills the slots for case 7: context first, stateKey second, application third. Case 7 reads
     * them back in that layout, and all three are keys for its remembered button action.
     */
    constructor(context: Context, application: PelvaVanApplication, stateKey: String) :
        this(context, stateKey, application, 7)

    /**
     * The meaning of p1 and p2 depends on caseIndex: Composer and changed-bits Int for the
     * composable bodies, ByteArray and PhotoAdjustments for case 6, Density and Constraints for
     * cases 3 and 4, PointerInputChange and Offset for case 15. Each case casts before any side
     * effect, so a wrong argument or capture type throws ClassCastException before anything
     * changes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every body that emits UI or runs as a callback returns this same value, whether it ran
        // or was skipped; cases 2, 3, 4, 8 and 15 instead return whatever their forwarded call
        // returns.
        val unit = a.jc.af.a
        // The byte is widened to Int for matching. Indexes 0 through 15 have their own branches;
        // any other value, such as 16 or a negative byte, falls to the else body.
        when (caseIndex.toInt()) {
            0 -> {
                // Case 0 shows the purchase screen for the video camera quota; the controller, the
                // a.nd.ab value and the application are closed over by its first callback.
                val captured = firstCapture as VideoCaptureController
                val captured2 = secondCapture as a.nd.ab
                val captured3 = thirdCapture as PelvaVanApplication
                val composer = p1 as Composer
                val changed2 = p2 as Int
                // The low two bits of the changed mask decide whether skipping is allowed. If they
                // equal 2, as with changed2 = 2, false is passed and the composer may skip when
                // nothing needs recomposing. If they are 0, 1 or 3, true is passed and the body
                // runs. The lowest bit is passed separately. When shouldExecute returns false,
                // skipToGroupEnd in the else branch keeps the group structure consistent.
                if (composer.shouldExecute(changed2 and 3 != 2, changed2 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Both the start and end trace calls are guarded by the same
                        // isTraceInProgress check, so they stay paired.
                        ComposerKt.traceEventStart(228058491, changed2, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:380)")
                    }
                    // Uses the non-short-circuit or, so every changedInstance call runs. Each call
                    // reads and advances one composer slot, and skipping one after an early true
                    // would misalign the slots on the next recomposition. changedInstance compares
                    // by identity, so a new but equal controller still rebuilds the callback.
                    val invalid = composer.changedInstance(captured) or composer.changedInstance(captured2) or composer.changedInstance(captured3)
                    var rememberedValue = composer.rememberedValue()
                    // The callback is rebuilt when any key changed or when nothing has been stored
                    // yet, as on first composition. Otherwise the cached instance is reused, so
                    // purchaseScreen receives the same callback object across recompositions.
                    if (invalid || rememberedValue == Composer.Empty) {
                        rememberedValue = ProjectClickLambda(captured, captured2, captured3, 0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // ProjectClickLambda must be a () -> Unit, or this cast throws.
                    val onDismiss = rememberedValue as () -> Unit
                    // This slot has no keys, so ServiceFactory(15) is created once on first
                    // composition and then kept while this group stays in the composition.
                    var rememberedValue2 = composer.rememberedValue()
                    if (rememberedValue2 == Composer.Empty) {
                        rememberedValue2 = ServiceFactory(15)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    // The two remembered callbacks are purchaseScreen's second and third arguments
                    // in this order; the literal 2, the quota tag and the trailing mask are passed
                    // through unchanged.
                    purchaseScreen(2, onDismiss, rememberedValue2 as () -> Unit, "video_camera_quota", composer, 3462)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                // Case 1 shows a TextButton whose click runs ProjectClickLambda case 1 over the
                // controller and both states.
                val captured4 = firstCapture as VideoCaptureController
                val state = secondCapture as MutableState<*>
                val state2 = thirdCapture as MutableState<*>
                val composer = p1 as Composer
                val changed3 = p2 as Int
                // Same skip rule as case 0: a changed value whose low two bits equal 2 lets the
                // composer skip this body.
                if (composer.shouldExecute(changed3 and 3 != 2, changed3 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1964945160, changed3, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:398)")
                    }
                    // Only secondCapture and the controller are keys. changed compares the state
                    // by equality and changedInstance compares the controller by identity. A
                    // different MutableState in thirdCapture is captured by the lambda but does
                    // not rebuild it.
                    val invalid = composer.changed(state) or composer.changedInstance(captured4)
                    var rememberedValue3 = composer.rememberedValue()
                    if (invalid || rememberedValue3 == Composer.Empty) {
                        // ProjectClickLambda receives state2 before state, the reverse of the
                        // field order.
                        rememberedValue3 = ProjectClickLambda(captured4, state2, state, 1)
                        composer.updateRememberedValue(rememberedValue3)
                    }
                    // Button content comes from the shared VideoCaptureComposables.buttonContent,
                    // so only the click behaviour belongs to this case.
                    TextButton(rememberedValue3 as () -> Unit, null, false, null, null, null, null, null, null, VideoCaptureComposables.buttonContent, composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                // Cases 2, 3, 4, 8 and 15 do no work of their own: they cast the three captures
                // and both arguments to the callee's parameter types and return its result
                // directly. Here p1 and p2 are a Composer and an Int.
                return ContextMenuUiKt.a(
                    firstCapture as Modifier,
                    secondCapture as ContextMenuColors,
                    thirdCapture as a.yc.b,
                    p1 as Composer,
                    p2 as Int
                )
            }
            3 -> {
                // Cases 3 and 4 take the same padding and cell definition. They differ only in the
                // arrangement axis, horizontal here and vertical in case 4, and in the function
                // called. p1 and p2 are Density and Constraints, not a Composer.
                return LazyStaggeredGridDslKt.d(
                    firstCapture as PaddingValues,
                    secondCapture as StaggeredGridCells,
                    thirdCapture as Arrangement.Horizontal,
                    p1 as Density,
                    p2 as Constraints
                )
            }
            4 -> {
                // Vertical counterpart of case 3, with the same padding, cells, density and
                // constraints arguments.
                return LazyStaggeredGridDslKt.e(
                    firstCapture as PaddingValues,
                    secondCapture as StaggeredGridCells,
                    thirdCapture as Arrangement.Vertical,
                    p1 as Density,
                    p2 as Constraints
                )
            }
            5 -> {
                // Case 5 provides the Localizer to I18n.LocalStrings for everything composed below
                // it; that content is ComposeLambda2 case 17 over the context and application.
                val localization = firstCapture as Localizer
                val captured5 = secondCapture as Context
                val captured6 = thirdCapture as PelvaVanApplication
                val composer = p1 as Composer
                val changed7 = p2 as Int
                // Skip check as in case 0, using changed7.
                if (composer.shouldExecute(changed7 and 3 != 2, changed7 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1712934503, changed7, -1, "com.pelvavan.app.ui.PelvaVanRoot.<anonymous> (PelvaVanRoot.kt:135)")
                    }
                    val provides = I18n.LocalStrings.provides(localization)
                    // rememberComposableLambda keeps one lambda object in this group and refreshes
                    // its block on each pass, so the content keeps a stable identity across
                    // recompositions while still seeing the current context and application.
                    val restartableLambda = rememberComposableLambda(1127575975, true, ComposeLambda2(captured5, captured6, 17), composer, 54)
                    val stableFlags = ProvidedValue.`$stable`
                    val i18nProviderCompanion = Localizer.Companion
                    // CompositionLocalProvider installs the localizer, composes restartableLambda
                    // and then restores the previous value, so only this lambda's subtree sees the
                    // new strings.
                    CompositionLocalProvider(provides, restartableLambda, composer, stableFlags or 0x38)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            6 -> {
                // Case 6 is not composable: p1 is the image bytes and p2 the adjustments. It runs
                // in full on every call, with no skipping or remembering.
                val model = firstCapture as StudioViewModel
                val captured7 = secondCapture as MutableState<Boolean>
                val captured8 = thirdCapture as MutableState<EditorScreen>
                val imageBytes = p1 as ByteArray
                val adjustments = p2 as PhotoAdjustments
                // Reads the current export-queue state once. Only when isActive returns true is
                // the queue cleared; an inactive queue is left as it is.
                if ((model.exportQueue.stateFlow.value as BatchSelectionState).isActive()) {
                    model.clearExportQueue()
                }
                // cancelAllJobs runs before the new work is built, and its result goes into
                // SaveAdjustmentsContinuation together with the bytes and adjustments.
                val cancelJob = model.cancelAllJobs()
                // The model's scope from getViewModelScope, the continuation and the literal 3 go
                // to a.nd.ae.z. The returned value replaces model.loadJob, overwriting any earlier
                // reference held there.
                val scope = a.nd.ae.z(a.l4.w.getViewModelScope(model), null, null, SaveAdjustmentsContinuation(model, cancelJob, imageBytes, adjustments, null), 3)
                model.loadJob = scope
                // The two UI states change last, after the work is handed off: the boolean holder
                // becomes false and the screen holder becomes EditorScreen.Studio.
                captured7.value = false
                captured8.value = EditorScreen.Studio
                return unit
            }
            7 -> {
                // Case 7 lays out a scrolling column with the consent text above one button. The
                // context sits in firstCapture and the application in thirdCapture, as the
                // matching constructor stores them.
                val captured9 = firstCapture as Context
                val captured10 = thirdCapture as PelvaVanApplication
                val stateKey = secondCapture as String
                val composer = p1 as Composer
                val changed9 = p2 as Int
                if (composer.shouldExecute(changed9 and 3 != 2, changed9 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(998867524, changed9, -1, "com.pelvavan.app.ui.UsageAnalyticsConsentDialog.<anonymous> (UsageAnalyticsConsentDialog.kt:25)")
                    }
                    // The scroll state is remembered in the composer, so the scroll offset
                    // survives recomposition of this body and starts at 0 only on first
                    // composition.
                    val default = rememberScrollState(0, composer, 0, 1)
                    val verticalScroll = Modifier.verticalScroll(default)
                    // Children stack from the top and align to the start edge, with no extra
                    // spacing.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                    // The key hash and composition locals are read before the node is created, so
                    // both can be written onto the node below.
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, verticalScroll)
                    val nodeCompanion = ComposeUiNode.Companion
                    val factory3 = nodeCompanion.Constructor
                    // Emitting a layout node needs an applier; if there is none, invalidApplier is
                    // called before any node is created.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // startReusableNode opens the node group that endNode closes after the button.
                    // On first composition inserting is true and a node is built from the
                    // ComposeUiNode constructor; on later passes the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory3)
                    } else {
                        composer.useNode()
                    }
                    // Writes the measure policy, composition locals, materialized modifier and key
                    // hash onto the node. These must be set before the children are emitted, since
                    // the children are measured under this node's policy.
                    val nodeComposer = Updater.constructor_impl(composer)
                    ComposeNodeSetter.setPolicyAndLocals(nodeCompanion, nodeComposer, measurePolicy, nodeComposer, currentCompositionLocalMap)
                    Updater.set_impl_2(nodeComposer, modifier, ComposeNodeHelper.applyKeyHash(nodeCompanion, nodeComposer, currentCompositeKeyHash, nodeComposer))
                    val columnScope = ColumnScopeInstance
                    // Body text goes through I18n.stringResource with 6 and a fixed string, and is
                    // drawn with all Text defaults.
                    Text(
                        I18n.stringResource(composer, 6, "\u5141\u8bb8\u540e\uff0cPelvaVan \u4f1a\u6536\u96c6\u968f\u673a\u5b89\u88c5\u6807\u8bc6\u3001\u5e73\u53f0\u548c\u5e94\u7528\u524d\u53f0\u8bbf\u95ee\u8bb0\u5f55\uff1b\u767b\u5f55\u540e\u53ef\u5173\u8054\u8d26\u6237\u53ca\u7ecf\u9a8c\u8bc1\u7684\u652f\u4ed8\u5b9d\u8ba2\u5355\uff0c\u7528\u4e8e\u5206\u6790\u6d3b\u8dc3\u3001\u7559\u5b58\u4e0e\u8d2d\u4e70\u3002\u4e0d\u4f1a\u4e0a\u4f20\u7167\u7247\u3002\u4e0d\u540c\u610f\u4e0d\u5f71\u54cd\u4f7f\u7528\uff1b\u53ef\u5728\u300c\u6211\u7684 > \u8bbe\u7f6e\u300d\u968f\u65f6\u5173\u95ed\uff0c\u79bb\u7ebf\u65f6\u5c06\u5728\u8054\u7f51\u540e\u8bf7\u6c42\u5220\u9664\u3002"),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                    // All three captures key the button action: stateKey is compared by equality,
                    // and the context and application by identity.
                    val invalid = composer.changedInstance(captured9) or composer.changedInstance(captured10) or composer.changed(stateKey)
                    var rememberedValue4 = composer.rememberedValue()
                    if (invalid || rememberedValue4 == Composer.Empty) {
                        rememberedValue4 = ShareLinkFunction(captured9, captured10, stateKey, 2)
                        composer.updateRememberedValue(rememberedValue4)
                    }
                    // The button is emitted inside the column node after the text, so it sits
                    // below the text and scrolls with it.
                    TextButton(rememberedValue4 as () -> Unit, null, false, null, null, null, null, null, null, ConsentDialogComposables.buttonContent, composer, 805306368, 510)
                    // Closes the node opened by startReusableNode; every executed path that opens
                    // the node must reach this call before the trace ends.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            8 -> {
                // Forwards the modifier, the state and the a.yc.d value together with the Composer
                // and changed bits, and returns the callee's result.
                return AndroidTextContextMenuToolbarProvider_androidKt.e(
                    firstCapture as Modifier,
                    secondCapture as MutableState<*>,
                    thirdCapture as a.yc.d,
                    p1 as Composer,
                    p2 as Int
                )
            }
            9 -> {
                // Case 9 draws the announcement's action button; the RemoteAnnouncement is read
                // from firstCapture even though the matching constructor takes the application
                // first.
                val captured11 = thirdCapture as PelvaVanApplication
                val captured12 = firstCapture as RemoteAnnouncement
                val state3 = secondCapture as MutableState<RemoteAnnouncement?>
                val composer = p1 as Composer
                val changed11 = p2 as Int
                if (composer.shouldExecute(changed11 and 3 != 2, changed11 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2093798327, changed11, -1, "com.pelvavan.app.ui.home.AnnouncementPopup.<anonymous> (AnnouncementPopup.kt:71)")
                    }
                    // The state holder is captured by OpenLinkAction but is not a key; only a new
                    // application or announcement instance rebuilds the remembered action.
                    val invalid = composer.changedInstance(captured11) or composer.changedInstance(captured12)
                    var rememberedValue5 = composer.rememberedValue()
                    if (invalid || rememberedValue5 == Composer.Empty) {
                        rememberedValue5 = OpenLinkAction(captured11, captured12, state3, 1)
                        composer.updateRememberedValue(rememberedValue5)
                    }
                    // Button content is HomeComposables.presetCardLambda; the click behaviour is
                    // the remembered OpenLinkAction case 1.
                    TextButton(rememberedValue5 as () -> Unit, null, false, null, null, null, null, null, null, HomeComposables.presetCardLambda, composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            10 -> {
                // Case 10 renders a title and a caption stacked in a column; both strings pass
                // through I18n.stringResource with 0 as the second argument.
                val actionLabel = firstCapture as String
                val palette = secondCapture as Palette
                val captionText = thirdCapture as String
                val composer = p1 as Composer
                val changed13 = p2 as Int
                if (composer.shouldExecute(changed13 and 3 != 2, changed13 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-364841142, changed13, -1, "com.pelvavan.app.ui.home.HomeFeatureCard.<anonymous> (HomeScreen.kt:490)")
                    }
                    // spacedBy adds space only between children, so the two texts get one 2.dp gap
                    // and the column height is the two text heights plus 2.dp.
                    val spaceBy = Arrangement.spacedBy(2.dp)
                    val companion5 = Modifier.Companion
                    val measurePolicy2 = columnMeasurePolicy(spaceBy, Alignment.Companion.Start, composer, 6)
                    val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
                    // The column carries only the empty Modifier companion, so it wraps its two
                    // texts with no padding or size of its own.
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, companion5)
                    val nodeCompanion2 = ComposeUiNode.Companion
                    val factory6 = nodeCompanion2.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Same node open and reuse sequence as case 7, closed by the endNode after the
                    // caption.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory6)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer2 = Updater.constructor_impl(composer)
                    ComposeNodeSetter.setPolicyAndLocals(nodeCompanion2, nodeComposer2, measurePolicy2, nodeComposer2, currentCompositionLocalMap2)
                    Updater.set_impl_2(nodeComposer2, modifier2, ComposeNodeHelper.applyKeyHash(nodeCompanion2, nodeComposer2, currentCompositeKeyHash2, nodeComposer2))
                    val columnScope2 = ColumnScopeInstance
                    // Title uses the primary text color from the palette at 15.sp, SemiBold.
                    Text(
                        I18n.stringResource(composer, 0, actionLabel),
                        null, palette.textPrimary, null, 15.sp, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 1597440, 0, 262058
                    )
                    // Caption uses the secondary text color at 12.sp with the default weight.
                    Text(
                        I18n.stringResource(composer, 0, captionText),
                        null, palette.textSecondary, null, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 24576, 0, 262122
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            11 -> {
                // Case 11 draws an 18.dp play or pause icon tinted with the palette's secondary
                // text color.
                val captionText2 = secondCapture as String
                val playing = thirdCapture as MutableState<Boolean>
                val palette2 = firstCapture as Palette
                val composer = p1 as Composer
                val changed15 = p2 as Int
                if (composer.shouldExecute(changed15 and 3 != 2, changed15 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(804949595, changed15, -1, "com.pelvavan.app.ui.home.HotEffectsSection.<anonymous>.<anonymous>.<anonymous> (HotEffectsSection.kt:446)")
                    }
                    // Icons are built once and cached in the icon holders
                    val iconVector = if (playing.value as Boolean) {
                        // When playing holds true, the PlayArrow vector is used. On first use it
                        // is built as a triangle in a 24 by 24 viewport, from (8,5) down 14 to
                        // (8,19), then relatively by (11,-7) to (19,12), then closed back to the
                        // start.
                        a.d1.j.a ?: run {
                            val defaultFillType = VectorKt.getDefaultFillType()
                            val black = SolidColor(Color.Black)
                            val butt = StrokeCap.Butt
                            val bevel = StrokeJoin.Bevel
                            val pathBuilder = PathBuilder()
                            pathBuilder.moveTo(8.0f, 5.0f)
                            pathBuilder.verticalLineToRelative(14.0f)
                            pathBuilder.lineToRelative(11.0f, -7.0f)
                            pathBuilder.close()
                            val vectorBuilder = ImageVector.Builder("Filled.PlayArrow", 24.dp, 24.dp, 24.0f, 24.0f)
                            // The path is filled with solid black at full alpha and has no stroke;
                            // Icon draws it with the tint passed below.
                            vectorBuilder.addPath(pathBuilder.nodes, defaultFillType, "", black, 1.0f, null, 1.0f, 1.0f, butt, bevel, 1.0f)
                            val built = vectorBuilder.build()
                            a.d1.j.a = built
                            built
                        }
                    } else {
                        // When the value is false, the Pause vector is used: two 4-wide bars, x 6
                        // to 10 and x 14 to 18, each spanning y 5 to 19 in the same 24 by 24
                        // viewport.
                        a.d1.i.a ?: run {
                            val defaultFillType2 = VectorKt.getDefaultFillType()
                            val black2 = SolidColor(Color.Black)
                            val butt2 = StrokeCap.Butt
                            val bevel2 = StrokeJoin.Bevel
                            val pathBuilder2 = PathBuilder()
                            pathBuilder2.moveTo(6.0f, 19.0f)
                            pathBuilder2.horizontalLineToRelative(4.0f)
                            pathBuilder2.lineTo(10.0f, 5.0f)
                            pathBuilder2.lineTo(6.0f, 5.0f)
                            pathBuilder2.verticalLineToRelative(14.0f)
                            pathBuilder2.close()
                            pathBuilder2.moveTo(14.0f, 5.0f)
                            pathBuilder2.verticalLineToRelative(14.0f)
                            pathBuilder2.horizontalLineToRelative(4.0f)
                            pathBuilder2.lineTo(18.0f, 5.0f)
                            pathBuilder2.horizontalLineToRelative(-4.0f)
                            pathBuilder2.close()
                            val vectorBuilder2 = ImageVector.Builder("Filled.Pause", 24.dp, 24.dp, 24.0f, 24.0f)
                            vectorBuilder2.addPath(pathBuilder2.nodes, defaultFillType2, "", black2, 1.0f, null, 1.0f, 1.0f, butt2, bevel2, 1.0f)
                            val built2 = vectorBuilder2.build()
                            a.d1.i.a = built2
                            built2
                        }
                    }
                    val tint = palette2.textSecondary
                    val modifier3 = Modifier.size(18.dp)
                    // captionText2 is the content description, so accessibility services announce
                    // it for this icon.
                    Icon(iconVector, captionText2, modifier3, tint, composer, 384, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            12 -> {
                // Case 12 shows the library button for one FilterPreset; ProjectClickLambda case
                // 26 receives the save callback, the preset and the state holder.
                val onSave = firstCapture as a.yc.b
                val preset2 = secondCapture as FilterPreset
                val state4 = thirdCapture as MutableState<*>
                val composer = p1 as Composer
                val changed17 = p2 as Int
                if (composer.shouldExecute(changed17 and 3 != 2, changed17 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(806753238, changed17, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous> (PresetsScreen.kt:296)")
                    }
                    // onSave is compared by equality and the preset by identity. state4 is not a
                    // key, so the remembered action keeps the state holder it was built with.
                    val invalid = composer.changed(onSave) or composer.changedInstance(preset2)
                    var rememberedValue6 = composer.rememberedValue()
                    if (invalid || rememberedValue6 == Composer.Empty) {
                        rememberedValue6 = ProjectClickLambda(onSave, preset2, state4, 26)
                        composer.updateRememberedValue(rememberedValue6)
                    }
                    TextButton(rememberedValue6 as () -> Unit, null, false, null, null, null, null, null, null, ButtonColors2.libraryButtonContent, composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            13 -> {
                // Case 13 mirrors case 12 for a SavedPreset, building ProjectClickLambda case 25
                // over the open callback, the preset and the nullable preset state.
                val onOpen = firstCapture as a.yc.b
                val preset3 = secondCapture as SavedPreset
                val state5 = thirdCapture as MutableState<SavedPreset?>
                val composer = p1 as Composer
                val changed19 = p2 as Int
                if (composer.shouldExecute(changed19 and 3 != 2, changed19 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(750684285, changed19, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:158)")
                    }
                    // As in case 12, only the callback and the preset instance invalidate the
                    // action; the state holder does not.
                    val invalid = composer.changed(onOpen) or composer.changedInstance(preset3)
                    var rememberedValue7 = composer.rememberedValue()
                    if (invalid || rememberedValue7 == Composer.Empty) {
                        rememberedValue7 = ProjectClickLambda(onOpen, preset3, state5, 25)
                        composer.updateRememberedValue(rememberedValue7)
                    }
                    TextButton(rememberedValue7 as () -> Unit, null, false, null, null, null, null, null, null, ButtonColors2.myPresetsButtonContent, composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            14 -> {
                // Case 14 shows a submit button that TextSubmitAction case 1 drives with the
                // submit callback and two string states.
                val onSubmit = firstCapture as a.yc.b
                val stateKey2 = secondCapture as MutableState<String>
                val state6 = thirdCapture as MutableState<String>
                val composer = p1 as Composer
                val changed21 = p2 as Int
                if (composer.shouldExecute(changed21 and 3 != 2, changed21 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-985511671, changed21, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:321)")
                    }
                    // Only onSubmit is a key. The two MutableState holders are passed as objects,
                    // so changing their values alone does not rebuild the action.
                    val changed22 = composer.changed(onSubmit)
                    var rememberedValue8 = composer.rememberedValue()
                    if (changed22 || rememberedValue8 == Composer.Empty) {
                        rememberedValue8 = TextSubmitAction(onSubmit, stateKey2, state6, 1)
                        composer.updateRememberedValue(rememberedValue8)
                    }
                    val action = rememberedValue8 as () -> Unit
                    // The button is enabled only while the text is not blank
                    val default2 = !a.jd.o.z(stateKey2.value as String)
                    TextButton(action, null, default2, null, null, null, null, null, null, StudioLambdas.studioBlockI, composer, 805306368, 506)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            15 -> {
                // Forwards two a.zc.ai_2 values around the selection state, plus the pointer
                // change and offset, and returns the callee's result.
                return TextFieldSelectionState.e(
                    firstCapture as a.zc.ai_2,
                    secondCapture as TextFieldSelectionState,
                    thirdCapture as a.zc.ai_2,
                    p1 as PointerInputChange,
                    p2 as Offset
                )
            }
            else -> {
                // Every caseIndex without its own branch lands here: a TextButton whose action is
                // MultiStepAction case 3 over the repository, the callback and the boolean state.
                val state7 = firstCapture as MutableState<Boolean>
                val remoteConfig = secondCapture as ProjectRepository
                val markStudioDenoiseAttempted = thirdCapture as () -> Unit
                val composer = p1 as Composer
                val changed24 = p2 as Int
                if (composer.shouldExecute(changed24 and 3 != 2, changed24 and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1622384646, changed24, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:442)")
                    }
                    // All three captures are keys: the state and callback are compared by
                    // equality, the repository by identity.
                    val invalid = composer.changed(state7) or composer.changedInstance(remoteConfig) or composer.changed(markStudioDenoiseAttempted)
                    var rememberedValue9 = composer.rememberedValue()
                    if (invalid || rememberedValue9 == Composer.Empty) {
                        rememberedValue9 = MultiStepAction(remoteConfig, markStudioDenoiseAttempted, state7, 3)
                        composer.updateRememberedValue(rememberedValue9)
                    }
                    // Button content is the shared ComposableSingletons.lambda14; only the
                    // remembered action is specific to this case.
                    TextButton(rememberedValue9 as () -> Unit, null, false, null, null, null, null, null, null, ComposableSingletons.lambda14, composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
