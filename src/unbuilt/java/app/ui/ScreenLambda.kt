/*
 * Packs three unrelated callbacks into one two-argument function object: a purchase-screen text
 * button, a horizontal drag that rescales a value on a logarithmic scale, and a full-screen black
 * preview of the studio image with gesture handlers and a close button. Each public constructor
 * fixes a kind and stores its arguments in the shared untyped fields, and invoke casts those
 * fields back according to that kind. The two composable kinds expect a Composer and a
 * changed-flags Int as p1 and p2, while the drag kind expects a PointerInputChange and an Offset.
 * The casts only hold while each public constructor's argument order matches the casts in its
 * branch.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.batch.BatchSelectionState
import app.compose.ComposeNodeSetter
import app.hue.preset.ComposeNodeHelper
import app.math.MathConstants
import app.ui.presets.PresetActions
import app.studio.jobs.StudioUiState
import app.video.capture.StateResetLambda
import app.ui.purchase.PurchaseClickHandler
import app.ui.studio.PointerDragHandler
import app.ui.studio.PointerPressHandler
import app.ui.studio.StudioLambdas
import app.camera.MathUtil
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.PelvaVanApi
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow

/**
 * Composable and pointer-input lambda shared by PurchaseScreen and StudioScreen;
 * [kind] selects the body that [invoke] runs, the other fields hold the values it captured.
 */
class ScreenLambda : Function2<Any?, Any?, Unit> {

    /**
     * Set once by a constructor and never changed; a value outside the three constants makes
     * invoke do nothing, since the when has no else branch.
     */
    val kind: Byte

    companion object {
        const val KIND_OUTER_BTN: Byte = 0 // PurchaseScreen text button
        const val KIND_INNER_DRAG: Byte = 1 // drag that adjusts a value on a logarithmic scale
        const val KIND_OUTER_SHARED: Byte = 2 // StudioScreen full-screen preview
    }

    // Captured values; their meaning depends on kind
    val holder: Any?
    val owner: Any?
    val gate: Any?
    val source: Any?
    val hook: Any?
    val ctx: Any?
    val anchor: Any?
    val feedback: Any?

    constructor(
        scope: a.nd.ab,
        context: Context,
        holder: MutableState<Boolean>,
        source: MutableState<Boolean>,
        anchor: MutableState<Boolean>,
        application: PelvaVanApplication,
        manager: MembershipPurchaseManager,
        api: PelvaVanApi,
    ) : this(KIND_OUTER_BTN, context, holder, scope, api, manager, anchor, source, application)

    /**
     * Drag kind: ctx holds startValue, owner minValue, feedback maxValue, gate liveUpdate and hook
     * onValueChange. Anchor holds the running drag distance in dp, source the density used to
     * convert pixels, and holder the value being edited.
     */
    constructor(
        density: Density,
        holder: MutableState<Float?>,
        dragDistance: MutableFloatState,
        startValue: MutableFloatState,
        minValue: MutableFloatState,
        maxValue: MutableFloatState,
        liveUpdate: State<Boolean>,
        onValueChange: State<Function1<Float, Unit>>,
    ) : this(KIND_INNER_DRAG, startValue, holder, minValue, liveUpdate, maxValue, dragDistance, density, onValueChange)

    /**
     * Preview kind: ctx is the StudioUiState read for the bitmaps and owner the
     * BatchSelectionState whose selectionKey keys the gesture handlers. Holder is the preview
     * state shared by the semantics, gesture and layer blocks, and source and anchor are the two
     * states handed to the close callback.
     */
    constructor(
        uiState: StudioUiState,
        holder: MutableState<*>,
        selection: BatchSelectionState,
        feedback: HapticFeedback,
        gate: State<*>,
        hook: State<*>,
        source: MutableState<*>,
        anchor: MutableState<*>,
    ) : this(KIND_OUTER_SHARED, uiState, holder, selection, gate, feedback, anchor, source, hook)

    /**
     * p1 and p2 are untyped so one class can serve both the (Composer, Int) composable shape and
     * the (PointerInputChange, Offset) pointer shape; pairing a kind with the other shape's
     * arguments fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Button kind: context, scope, purchase manager, API and application come from ctx,
            // owner, feedback, gate and hook, which the first public constructor fills in a
            // different order from its own parameter list.
            KIND_OUTER_BTN -> {
                val t0 = ctx as Context
                val t1 = owner as a.nd.ab
                val t2 = feedback as MembershipPurchaseManager
                val t3 = source as MutableState<Boolean>
                val t4 = gate as PelvaVanApi
                val t5 = hook as PelvaVanApplication
                val pFut = p1 as Composer
                val pCmp = p2 as Int
                // The body runs when the low changed bits differ from 2 or the composer is not
                // skipping; otherwise skipToGroupEnd keeps the previous output.
                if (pFut.shouldExecute((pCmp and 3) != 2, pCmp and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1427274649, pCmp, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous> (PurchaseScreen.kt:334)")
                    }
                    val t6 = holder as MutableState<Boolean>
                    // Any changed capture builds a new click handler, so a click never reaches an
                    // outdated context, scope or state. The non-short-circuit or makes every
                    // changed call run on every pass, which keeps the composer's slot reads in
                    // step.
                    val refutedObsolete = pFut.changed(t6) or
                        pFut.changedInstance(t0) or
                        pFut.changedInstance(t1) or pFut.changedInstance(t2) or
                        pFut.changed(t3) or pFut.changedInstance(t4) or
                        pFut.changedInstance(t5)
                    // On first composition rememberedValue returns Composer.Empty, which also
                    // leads to building the handler.
                    var cached = pFut.rememberedValue()
                    if (refutedObsolete || cached == Composer.Empty) {
                        // The handler receives every capture, including anchor read straight from
                        // the field. Storing it in the slot lets later passes with unchanged
                        // inputs reuse the same instance as the button's onClick.
                        val smithLambda = PurchaseClickHandler(t1, t0, t6, t3, anchor as MutableState<Boolean>, t5, t2, t4)
                        pFut.updateRememberedValue(smithLambda)
                        cached = smithLambda
                    }
                    // The button's content is PurchaseScreenLambdas.cardLambda; the two trailing
                    // ints are the changed and default masks passed on to TextButton.
                    ButtonKt.TextButton(cached as Function0<Unit>, null, false, null, null, null, null, null, null, PurchaseScreenLambdas.cardLambda, pFut, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    pFut.skipToGroupEnd()
                }
            }
            // Called once per drag event. dragDistance keeps a running total across events, so the
            // result depends on all travel since that state was last set, not on this event alone.
            KIND_INNER_DRAG -> {
                val density = source as Density
                val dragDistance = anchor as MutableFloatState
                val startValue = ctx as MutableFloatState
                val minState = owner as MutableFloatState
                val maxState = feedback as MutableFloatState
                val liveUpdate = gate as State<Boolean>
                val onValueChange = hook as State<Function1<Float, Unit>>

                val change = p1 as PointerInputChange
                val offset = p2 as Offset
                val target = holder as MutableState<Float?>

                // A null target means nothing is being edited: the change is left unconsumed and
                // no state is touched.
                if (target.value != null) {
                    // Consuming the change keeps other pointer handlers from acting on the same
                    // movement.
                    change.consume()
                    val previousDistance = dragDistance.floatValue
                    // Offset.x is in pixels, and dividing by density turns it into dp, so the 90
                    // dp step below covers the same physical distance on any screen. For example,
                    // 270 px at density 3 adds 90.
                    dragDistance.floatValue = offset.x / density.density + previousDistance
                    val anchorDelta = startValue.floatValue
                    val deltaX = dragDistance.floatValue
                    val minValue = minState.floatValue
                    val maxValue = maxState.floatValue
                    // The start value is passed through MathUtil.clamp with the current bounds
                    // first; this is the result kept when the drag distance is not finite.
                    var nextValue = MathUtil.clamp(anchorDelta, minValue, maxValue)
                    // A finite drag doubles the start value every 90 dp
                    if (abs(deltaX) <= Float.MAX_VALUE) {
                        // Starts below 0.01, including zero and negatives, are raised to 0.01 so
                        // the logarithm stays finite; a start of 0 therefore grows from 0.01.
                        val normalized = if (nextValue < 0.01f) 0.01f else nextValue
                        // The exponent is deltaX / 90 plus ln(start) / MathConstants.LN_2. With a
                        // start of 2 and a 180 dp drag this is 2 + 1 = 3, giving 8 before the
                        // bounds apply, while -90 dp gives exponent 0 and value 1.
                        nextValue = MathUtil.clamp(
                            2.0.pow((deltaX / 90.0f + (ln(normalized.toDouble()) / MathConstants.LN_2).toFloat()).toDouble()).toFloat(),
                            minValue,
                            maxValue
                        )
                    }
                    // The edited value is always written. Callers are only told through
                    // onValueChange when liveUpdate is true; otherwise the new value waits in
                    // target.
                    target.value = nextValue
                    if (liveUpdate.value) {
                        onValueChange.value.invoke(nextValue)
                    }
                }
            }
            // Preview kind builds a black full-size Box by hand. It starts a reusable node,
            // creates it when inserting or reuses it otherwise, then sets measure policy,
            // composition locals, modifier and key hash. The matching endNode comes after the
            // close button.
            KIND_OUTER_SHARED -> {
                val t0 = ctx as StudioUiState
                val t1 = owner as BatchSelectionState
                val t2 = feedback as HapticFeedback
                val t3 = gate as State<*>
                val t4 = hook as State<*>
                val t5 = source as MutableState<*>
                val t6 = anchor as MutableState<*>

                val pFut = p1 as Composer
                val pCmp = p2 as Int
                if (pFut.shouldExecute((pCmp and 3) != 2, pCmp and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1098063100, pCmp, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:788)")
                    }
                    val companion = Modifier.Companion
                    val outerBox = BackgroundKt.`background_bw27NRU$default`(
                        SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null),
                        Color.Black,
                        null,
                        2,
                        null
                    )
                    val alignment = Alignment.Companion
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                    val hash = ComposablesKt.getCurrentCompositeKeyHashCode(pFut, 0).hashCode()
                    val compositionLocals = pFut.currentCompositionLocalMap
                    val modifierWithIMEs = ComposedModifierKt.materializeModifier(pFut, outerBox)
                    val composeUiNodeCompanion = ComposeUiNode.Companion
                    val nodeFactory = composeUiNodeCompanion.Constructor
                    // Without an applier the composer cannot build UI nodes, and invalidApplier
                    // throws.
                    if (pFut.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    pFut.startReusableNode()
                    if (pFut.inserting) {
                        pFut.createNode(nodeFactory)
                    } else {
                        pFut.useNode()
                    }
                    val boxComposer = Updater.constructor_impl(pFut)
                    ComposeNodeSetter.setPolicyAndLocals(composeUiNodeCompanion, boxComposer, policy, boxComposer, compositionLocals)
                    Updater.set_impl_2(boxComposer, modifierWithIMEs, ComposeNodeHelper.applyCompositeKeyHash(composeUiNodeCompanion, boxComposer, hash, boxComposer))

                    val studioContentIcons: BoxScope = BoxScopeInstance
                    val showOriginal = t0.showOriginal
                    val imageId = t0.imageId
                    val originalBitmap = t0.originalBitmap
                    // The original is shown when requested or when there is no processed image
                    val processedBitmap = if (showOriginal) null else t0.processedBitmap
                    // With showOriginal false the processed bitmap wins and the original is only a
                    // fallback. With both missing, the preview area stays empty but the close
                    // button is still shown.
                    val previewBitmap: Bitmap? = processedBitmap ?: originalBitmap
                    // The two branches use different replace-group keys, so switching between
                    // having and lacking a bitmap drops the other branch's slots instead of
                    // misreading them. The empty group keeps the group structure balanced.
                    if (previewBitmap == null) {
                        pFut.startReplaceGroup(944065760)
                        pFut.endReplaceGroup()
                    } else {
                        pFut.startReplaceGroup(940741661)
                        val stateKey = previewBitmap.width
                        val resetKey = previewBitmap.height
                        // rememberUpdatedState lets the long-lived gesture handlers read the
                        // current width and height. The State object itself stays the same when
                        // only its value changes, so changed(droppedState) does not rebuild them.
                        val droppedState = SnapshotStateKt.rememberUpdatedState(Pair(stateKey, resetKey), pFut, 0)
                        val imageModifier = ClipKt.clipToBounds(
                            SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
                        )
                        // changed() on previewState compares the state object, not its value, so
                        // the blocks below are rebuilt only when a different state object is
                        // passed.
                        val previewState = holder as MutableState<*>
                        val semanticsDirty = pFut.changed(previewState)
                        var semanticsBlock = pFut.rememberedValue()
                        if (semanticsDirty || semanticsBlock == Composer.Empty) {
                            // Selector 6 makes PresetActions the semantics block for the clipped
                            // image area.
                            semanticsBlock = PresetActions(previewState, 6)
                            pFut.updateRememberedValue(semanticsBlock)
                        }
                        val semanticModifier = SemanticsModifierKt.semantics(
                            imageModifier,
                            false,
                            semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>
                        )
                        val dragKey2 = t1.selectionKey
                        val dragDirty = pFut.changed(droppedState) or pFut.changed(previewState)
                        var dragHandler = pFut.rememberedValue()
                        if (dragDirty || dragHandler == Composer.Empty) {
                            dragHandler = PointerDragHandler(droppedState, previewState)
                            pFut.updateRememberedValue(dragHandler)
                        }
                        // pointerInput restarts its handler coroutine when imageId or the
                        // selection key changes, so a gesture in progress is dropped for a new
                        // image or selection.
                        val dragModifier = SuspendingPointerInputFilterKt.pointerInput(
                            semanticModifier,
                            imageId,
                            dragKey2,
                            dragHandler as PointerInputEventHandler
                        )
                        val pressKey2 = t1.selectionKey
                        // The press handler also captures the haptic feedback and the gate and
                        // hook states, so a change in any of them rebuilds it.
                        val pressDirty = pFut.changed(droppedState) or pFut.changed(previewState) or
                            pFut.changedInstance(t2) or pFut.changed(t3) or
                            pFut.changed(t4)
                        var pressHandler = pFut.rememberedValue()
                        if (pressDirty || pressHandler == Composer.Empty) {
                            pressHandler = PointerPressHandler(droppedState, previewState, t2, t3, t4)
                            pFut.updateRememberedValue(pressHandler)
                        }
                        // Chained after the drag modifier, so both handlers receive events over
                        // the same area, with the drag filter outermost.
                        val pressModifier = SuspendingPointerInputFilterKt.pointerInput(
                            dragModifier,
                            imageId,
                            pressKey2,
                            pressHandler as PointerInputEventHandler
                        )
                        // A second Box node, built the same way as the outer one, carries the
                        // clip, semantics and both gesture modifiers and holds the image.
                        val pressBox = BoxKt.maybeCachedBoxMeasurePolicy(
                            alignment.TopStart,
                            false
                        )
                        val pressHash = ComposablesKt.getCurrentCompositeKeyHashCode(pFut, 0).hashCode()
                        val pressLocals = pFut.currentCompositionLocalMap
                        val pressModifierWithIMEs = ComposedModifierKt.materializeModifier(
                            pFut,
                            pressModifier
                        )
                        val pressNodeFactory = composeUiNodeCompanion.Constructor
                        if (pFut.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        pFut.startReusableNode()
                        if (pFut.inserting) {
                            pFut.createNode(pressNodeFactory)
                        } else {
                            pFut.useNode()
                        }
                        val pressComposer = Updater.constructor_impl(pFut)
                        ComposeNodeSetter.setPolicyAndLocals(
                            composeUiNodeCompanion,
                            pressComposer,
                            pressBox,
                            pressComposer,
                            pressLocals
                        )
                        Updater.set_impl_2(
                            pressComposer,
                            pressModifierWithIMEs,
                            ComposeNodeHelper.applyCompositeKeyHash(
                                composeUiNodeCompanion,
                                pressComposer,
                                pressHash,
                                pressComposer
                            )
                        )
                        // The ImageBitmap wrapper is remembered per Bitmap instance and is only
                        // rebuilt when the preview switches to another bitmap object.
                        val previewDirty = pFut.changed(previewBitmap)
                        var previewImageBitmap = pFut.rememberedValue()
                        if (previewDirty || previewImageBitmap == Composer.Empty) {
                            previewImageBitmap = AndroidImageBitmap_androidKt.asImageBitmap(previewBitmap)
                            pFut.updateRememberedValue(previewImageBitmap)
                        }
                        val imageModifierWhenResult = previewImageBitmap as ImageBitmap
                        val contentDescription = I18n.stringResource(
                            pFut,
                            6,
                            "放大预览"
                        )
                        val zoomModifier = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
                        val zoomDirty = pFut.changed(previewState)
                        var zoomTransform = pFut.rememberedValue()
                        if (zoomDirty || zoomTransform == Composer.Empty) {
                            // A graphicsLayer block runs during drawing, so state it reads can
                            // change the layer transform without recomposing the Image.
                            zoomTransform = PresetActions(previewState, 7)
                            pFut.updateRememberedValue(zoomTransform)
                        }
                        val zoomModifierWithIMEs = GraphicsLayerModifierKt.graphicsLayer(
                            zoomModifier,
                            zoomTransform as Function1<GraphicsLayerScope, Unit>
                        )
                        val refutedObsolete1 = ContentScale.Fit
                        val highQuality = FilterQuality.High
                        // Fit keeps the whole bitmap visible inside the box, and High filtering
                        // smooths the pixels when the layer scales the image.
                        ImageKt.Image_5h_nEew(
                            imageModifierWhenResult,
                            contentDescription,
                            zoomModifierWithIMEs,
                            null,
                            refutedObsolete1,
                            0.0f,
                            null,
                            highQuality,
                            pFut,
                            24576,
                            104
                        )
                        // Closes the inner image box before its replace group ends, keeping node
                        // and group nesting in step.
                        pFut.endNode()
                        pFut.endReplaceGroup()
                    }
                    // The close callback is rebuilt only when a different source or anchor state
                    // object is passed. Selector 27 makes StateResetLambda act on both states.
                    val closePreviewDirty = pFut.changed(t5) or pFut.changed(t6)
                    var onClosePreview = pFut.rememberedValue()
                    if (closePreviewDirty || onClosePreview == Composer.Empty) {
                        onClosePreview = StateResetLambda(t5, t6, 27)
                        pFut.updateRememberedValue(onClosePreview)
                    }
                    val closePreviewCallback = onClosePreview as Function0<Unit>
                    // Emitted after the image, so the Box draws it on top. BoxScope aligns it to
                    // the top-end corner with 16 dp padding, and StudioLambdas.studioBlockX
                    // supplies its content.
                    IconButtonKt.IconButton(
                        closePreviewCallback,
                        PaddingKt.padding_3ABfNKs(
                            with(studioContentIcons) { companion.align(alignment.TopEnd) },
                            Dp(16.0f)
                        ),
                        false,
                        null,
                        null,
                        null,
                        StudioLambdas.studioBlockX,
                        pFut,
                        1572864,
                        60
                    )
                    // Closes the outer black box opened before the bitmap check.
                    pFut.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    pFut.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Every public constructor funnels into here. Argument order differs between calls, so
     * swapping any two arguments changes which object each cast in invoke receives.
     */
    private constructor(
        kind: Byte,
        ctx: Any?,
        holder: Any?,
        owner: Any?,
        gate: Any?,
        feedback: Any?,
        anchor: Any?,
        source: Any?,
        hook: Any?,
    ) {
        this.kind = kind
        this.ctx = ctx
        this.holder = holder
        this.owner = owner
        this.gate = gate
        this.feedback = feedback
        this.anchor = anchor
        this.source = source
        this.hook = hook
    }
}
