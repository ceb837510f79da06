/*
 * Draws the bottom control strip of a camera screen as a Compose content lambda: a trial-status
 * caption sits above a row that holds a gallery thumbnail, a shutter button and an optional AI
 * button. invoke builds each layout node by hand. For each node it gets a measure policy, the
 * composition locals and a materialized modifier, sets them into the node, and then closes the
 * node with endNode in reverse order, nesting Column, Row and three Boxes. Click handlers and
 * semantics lambdas are cached in the composer's remembered slots and are rebuilt only when their
 * keyed inputs change, so the order of remember and changed calls must stay the same on every
 * pass. State holders from the constructor are read here for enabled flags and labels, and are
 * also handed on to the click handler objects.
 */
package app.camera2

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.CameraTrialEntitlement
import com.pelvavan.app.data.ServerConfig
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import app.ui.compose.UiHelpers
import app.icons2.CameraIcons
import app.ui3.I18n
import app.ui3.SaveImageAction
import app.studio.PreviewLambda
import app.ui.dispatch.SemanticsAction
import app.ui.compose2.MultiAction
import app.lazy2.ComposeCallback
import app.flow3.ComposeNodeHelper

/**
 * The constructor takes everything the strip reads or passes on: read-only State holders for
 * entitlement, loading and server config; many MutableState and MutableIntState holders that are
 * forwarded to CaptureClickHandler, SaveImageAction or MultiAction; and plain values such as
 * photos, adjustments and selectedIds. Implementing Function2<Composer, Int, Unit> lets an
 * instance be passed wherever a composable content lambda of that shape is expected.
 */
class CameraControls(
    val trialEntitlement: State<CameraTrialEntitlement?>,
    val scope: a.md.aa,
    val lifecycleOwner: a.l4.h,
    val controller: CameraController,
    val photos: List<ExportedPhoto>,
    val adjustments: PhotoAdjustments,
    val isFilterEnabled: Boolean,
    val callbacks: CameraCallbacks,
    val context: Context,
    val app: PelvaVanApplication,
    val executor: Executor,
    val isCapturing: AtomicBoolean,
    val selectedIds: Set<String>,
    val onOpenGallery: () -> Unit,
    val onRetry: () -> Unit,
    val isLoading: State<Boolean>,
    val loginDialogState: MutableState<Boolean>,
    val pendingFlag: MutableState<Boolean>,
    val countdownState: MutableState<Boolean>,
    val remainingState: MutableState<Boolean>,
    val showSheetState: MutableState<Boolean>,
    val countdownSeconds: MutableIntState,
    val isShutterEnabled: MutableState<Boolean>,
    val photoCountState: MutableIntState,
    val recentPhotos: SnapshotStateList<ExportedPhoto>,
    val errorState: MutableState<Boolean>,
    val busyState: MutableState<Boolean>,
    val flashState: MutableState<Boolean>,
    val zoomState: MutableState<Boolean>,
    val exposureState: MutableIntState,
    val focusState: MutableState<Boolean>,
    val timerState: MutableState<Boolean>,
    val gridState: MutableState<Boolean>,
    val levelState: MutableState<Boolean>,
    val histogramState: MutableState<Boolean>,
    val ratioState: MutableState<Boolean>,
    val modeState: MutableIntState,
    val aiState: MutableState<Boolean>,
    val serverConfigState: State<ServerConfig>,
    val aiBusyState: MutableState<Boolean>,
    val aiStateA: MutableState<Boolean>,
    val aiStateB: MutableState<Boolean>,
    val aiStateC: MutableState<Boolean>,
    val aiStateD: MutableState<Boolean>,
) : Function2<Composer, Int, Unit>
{
    // The unchecked casts are needed because remembered slots come back as Any and must be cast to
    // the Function0 and Function1 types that the clickable and semantics modifiers take.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int)
    {
        // Skips the body when recomposition is not needed.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // A trace section is opened only while a trace is being recorded; the matching
            // traceEventEnd at the end of the body is guarded the same way, so the two stay
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2062778334, changed, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1209)")
            }
            val alignment = Alignment.Companion
            val centerHorizontally = alignment.getCenterHorizontally()
            val modifierCompanion = Modifier.Companion
            val arrangement = Arrangement.INSTANCE
            // Column children stack from the top and are centered horizontally, so the caption
            // sits centered above the control row.
            val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), centerHorizontally, composer, 48)
            // The composite key hash identifies this position in the composition and is passed,
            // together with the updater, to ComposeNodeHelper.prepareSetModifier when the modifier
            // is set.
            val columnHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
            val columnLocals = composer.getCurrentCompositionLocalMap()
            val columnModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
            val uiNode = ComposeUiNode.Companion
            val columnConstructor = uiNode.getConstructor()
            // Nodes can only be emitted when an applier is present; otherwise invalidApplier is
            // called before any node is started.
            if (composer.getApplier() == null) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            // On first composition (inserting) a new layout node is built from the constructor; on
            // later passes the existing node is reused, so the same sequence of nodes must be
            // emitted each time or nodes would be matched to the wrong content.
            if (composer.getInserting()) composer.createNode(columnConstructor) else composer.useNode()
            val columnUpdater = Updater.`constructor-impl`(composer)
            // The measure policy and composition locals are written into the node first, and the
            // materialized modifier is set after them.
            app.ui.compose.UiHelpers.updateNodeState(uiNode, columnUpdater, columnPolicy, columnUpdater, columnLocals)
            Updater.`set-impl-2`(columnUpdater, columnModifier, ComposeNodeHelper.prepareSetModifier(uiNode, columnUpdater, columnHash, columnUpdater))
            val columnScope = ColumnScopeInstance.INSTANCE
            val entitlementState = trialEntitlement
            val entitlement = entitlementState.getValue()
            var trialText: String?
            if (entitlement != null && CameraTrialEntitlement.`paidAt$default`(entitlement, 0L, 1, null)) {
                trialText = UiHelpers.translateInGroup(composer, -943724107, "会员相机不限次数", composer, 6)
            } else {
                // Each branch is wrapped in its own replace group so Compose can swap branch
                // content without misaligning slots; every startReplaceGroup in this block has a
                // matching endReplaceGroup.
                composer.startReplaceGroup(809363468)
                val currentEntitlement = entitlementState.getValue()
                if (currentEntitlement == null) {
                    composer.startReplaceGroup(809380517)
                    composer.endReplaceGroup()
                    trialText = null
                } else {
                    composer.startReplaceGroup(809380518)
                    val remaining = currentEntitlement.remainingFor("photo")
                    // Negative values from remainingFor or limitFor are clamped to zero before
                    // display; for example, remaining -1 and limit 10 give 0 and 10 to the format
                    // string.
                    val remainingShown: Int = if (remaining < 0) 0 else remaining
                    val limit = currentEntitlement.limitFor("photo")
                    val limitShown: Int = if (limit < 0) 0 else limit
                    // The format string has two %ld slots, filled in order with remainingShown and
                    // then limitShown, so 3 remaining of a limit of 5 fills them with 3 and 5.
                    trialText = I18n.translateFormat("\u514d\u8d39\u7167\u7247\u8bd5\u62cd\u5269\u4f59 %ld / %ld \u5f20", arrayOf<Any>(remainingShown, limitShown), composer)
                    composer.endReplaceGroup()
                }
                // trialText is null here only when there was no entitlement, and then a second
                // fixed caption replaces it; the empty replace group on the other path keeps the
                // group structure the same on both paths.
                if (trialText == null) {
                    trialText = UiHelpers.translateInGroup(composer, -943717897, "\u514d\u8d39\u8bd5\u62cd\u9700\u767b\u5f55\u5e76\u8054\u7f51", composer, 6)
                } else {
                    composer.startReplaceGroup(-943722826)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            val color = Color.Companion
            // The caption is drawn at 10sp in white at 70% alpha, using the default style for
            // everything else.
            TextKt.`Text-Nvy7gAk`(trialText, null, Color.`copy-wmQWz5c$default`(color.`getWhite-0d7_KjU`(), 0.7f, 0.0f, 0.0f, 0.0f, 14, null), null, TextUnitKt.getSp(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24960, 0, 262122)
            // The row fills the width, is 76dp tall and has 20dp of padding at left and right;
            // SpaceBetween puts the gallery slot at the start and the AI slot at the end, with the
            // shutter between them.
            val rowModifier = PaddingKt.`padding-VpY3zN4$default`(SizeKt.`height-3ABfNKs`(SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null), Dp.`constructor-impl`(76.0f)), Dp.`constructor-impl`(20.0f), 0.0f, 2, null)
            val centerVertically = alignment.getCenterVertically()
            val rowPolicy = RowKt.rowMeasurePolicy(arrangement.getSpaceBetween(), centerVertically, composer, 54)
            val rowHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
            val rowLocals = composer.getCurrentCompositionLocalMap()
            val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
            val rowConstructor = uiNode.getConstructor()
            if (composer.getApplier() == null) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            if (composer.getInserting()) composer.createNode(rowConstructor) else composer.useNode()
            val rowUpdater = Updater.`constructor-impl`(composer)
            app.ui.compose.UiHelpers.updateNodeState(uiNode, rowUpdater, rowPolicy, rowUpdater, rowLocals)
            Updater.`set-impl-2`(rowUpdater, rowMaterialized, ComposeNodeHelper.prepareSetModifier(uiNode, rowUpdater, rowHash, rowUpdater))
            val rowScope = RowScopeInstance.INSTANCE
            // The gallery slot takes weight 1, as the AI slot does later, so the two side slots
            // share equally the width left after the fixed 68dp shutter.
            val galleryWeight = RowScope.`weight$default`(rowScope, modifierCompanion, 1.0f, false, 2, null)
            val galleryPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
            val galleryHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
            val galleryLocals = composer.getCurrentCompositionLocalMap()
            val galleryMaterialized = ComposedModifierKt.materializeModifier(composer, galleryWeight)
            val galleryConstructor = uiNode.getConstructor()
            if (composer.getApplier() == null) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            if (composer.getInserting()) composer.createNode(galleryConstructor) else composer.useNode()
            val galleryUpdater = Updater.`constructor-impl`(composer)
            app.ui.compose.UiHelpers.updateNodeState(uiNode, galleryUpdater, galleryPolicy, galleryUpdater, galleryLocals)
            Updater.`set-impl-2`(galleryUpdater, galleryMaterialized, ComposeNodeHelper.prepareSetModifier(uiNode, galleryUpdater, galleryHash, galleryUpdater))
            val boxScope: BoxScope = BoxScopeInstance.INSTANCE
            // The thumbnail tile is a 50dp square, clipped with corner value 10 and backed with
            // white at 9% alpha behind the image or icon.
            val thumbnailBackground = BackgroundKt.`background-bw27NRU$default`(UiHelpers.roundedClip(SizeKt.`size-3ABfNKs`(modifierCompanion, Dp.`constructor-impl`(50.0f)), 10.0f), Color.`copy-wmQWz5c$default`(color.`getWhite-0d7_KjU`(), 0.09f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null)
            // The semantics lambda is rebuilt only when the photos list instance changes;
            // otherwise the instance already stored in this remembered slot is reused.
            val photosChanged = composer.changedInstance(photos)
            var photoSemantics = composer.rememberedValue()
            if (photosChanged || photoSemantics === Composer.Companion.getEmpty()) {
                photoSemantics = PreviewLambda(photos, 3.toByte())
                composer.updateRememberedValue(photoSemantics)
            }
            val thumbnailSemantics = SemanticsModifierKt.`semantics$default`(thumbnailBackground, false, photoSemantics as Function1<SemanticsPropertyReceiver, Unit>, 1, null)
            // The gallery tile stops taking clicks while CameraStateReaders reports isLoading as
            // loading.
            val galleryEnabled = !CameraStateReaders.isLoadingState(isLoading)
            // Using `or` instead of `||` makes every changed call run on each pass; each call
            // reads and updates its own slot, so short-circuiting would shift the slots that
            // follow it.
            val galleryChanged = composer.changedInstance(photos) or composer.changed(onOpenGallery) or composer.changed(onRetry)
            var galleryClick = composer.rememberedValue()
            if (galleryChanged || galleryClick === Composer.Companion.getEmpty()) {
                // The handler gets the photos, both callbacks and the loading, dialog, countdown
                // and sheet state holders, but only photos and the two callbacks are part of the
                // key.
                galleryClick = SaveImageAction(photos, onOpenGallery, onRetry, isLoading, loginDialogState, pendingFlag, countdownState, remainingState, showSheetState)
                composer.updateRememberedValue(galleryClick)
            }
            // Click handling is added on top of the semantics and background chain, and
            // galleryEnabled decides whether clicks are delivered.
            val galleryClickable = ClickableKt.`clickable-oSLSa3U$default`(thumbnailSemantics, galleryEnabled, null, null, null, galleryClick as Function0<Unit>, 14, null)
            val thumbnailPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
            val thumbnailHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
            val thumbnailLocals = composer.getCurrentCompositionLocalMap()
            val thumbnailMaterialized = ComposedModifierKt.materializeModifier(composer, galleryClickable)
            val thumbnailConstructor = uiNode.getConstructor()
            if (composer.getApplier() == null) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            if (composer.getInserting()) composer.createNode(thumbnailConstructor) else composer.useNode()
            val thumbnailUpdater = Updater.`constructor-impl`(composer)
            app.ui.compose.UiHelpers.updateNodeState(uiNode, thumbnailUpdater, thumbnailPolicy, thumbnailUpdater, thumbnailLocals)
            Updater.`set-impl-2`(thumbnailUpdater, thumbnailMaterialized, ComposeNodeHelper.prepareSetModifier(uiNode, thumbnailUpdater, thumbnailHash, thumbnailUpdater))
            // The tile shows the photo returned by a.jc.t.at(photos) when it is non-null; a null
            // result falls through to the placeholder icon.
            val latestPhoto = a.jc.t.at(photos) as ExportedPhoto?
            if (latestPhoto != null) {
                composer.startReplaceGroup(-1413290563)
                // The photo's thumbnail bitmap is wrapped by asImageBitmap and cropped to fill the
                // whole tile.
                ImageKt.`Image-5h-nEew`(AndroidImageBitmap_androidKt.asImageBitmap(latestPhoto.thumbnail), null, SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null), null, ContentScale.Companion.getCrop(), 0.0f, null, 0, composer, 25008, 232)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-862204818)
                // With no photo, a 22dp white placeholder vector is drawn in the tile's center.
                val placeholderIcon: ImageVector = CameraIcons.galleryPlaceholder()
                val white = color.`getWhite-0d7_KjU`()
                IconKt.`Icon-ww6aTOc-3`(placeholderIcon, null, SizeKt.`size-3ABfNKs`(modifierCompanion, Dp.`constructor-impl`(22.0f)), white, composer, 3504, 0)
                composer.endReplaceGroup()
            }
            // The count badge appears only for a non-empty list; for example, 12 photos draw "12"
            // at 9sp bold black on a white circle, and an empty list emits only an empty group.
            if (!photos.isEmpty()) {
                composer.startReplaceGroup(-862061009)
                val countText = java.lang.String.valueOf(photos.size)
                val black = color.`getBlack-0d7_KjU`()
                val badgeTextSize = TextUnitKt.getSp(9)
                val bold = FontWeight.Companion.getBold()
                // Modifier order matters here: the badge is aligned to the bottom end first, then
                // given the circular background, then padded 5dp horizontally and 2dp vertically
                // inside that circle.
                val badgeModifier = PaddingKt.`padding-VpY3zN4`(BackgroundKt.`background-bw27NRU`(boxScope.align(modifierCompanion, alignment.getBottomEnd()), color.`getWhite-0d7_KjU`(), RoundedCornerShapeKt.getCircleShape()), Dp.`constructor-impl`(5.0f), Dp.`constructor-impl`(2.0f))
                TextKt.`Text-Nvy7gAk`(countText, badgeModifier, black, null, badgeTextSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597824, 0, 262056)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-861819798)
                composer.endReplaceGroup()
            }
            // Closes the thumbnail box and then the gallery slot box, matching in reverse the two
            // node starts above.
            composer.endNode()
            composer.endNode()
            val countdown = countdownSeconds
            // The accessibility label depends on the countdown: one string while countdownSeconds
            // is above zero, another at zero or below.
            val shutterLabel = I18n.translate(composer, 0, if (countdown.getIntValue() > 0) "取消定时拍摄" else "拍照")
            // The shutter is a 68dp circle with a 1.5dp white border at 80% alpha; the 5dp padding
            // is applied before the fill, so the colored disc is 68 − 2×5 = 58dp and a gap shows
            // inside the ring.
            val shutterRing = PaddingKt.`padding-3ABfNKs`(BorderKt.`border-xT4_qwU`(SizeKt.`size-3ABfNKs`(modifierCompanion, Dp.`constructor-impl`(68.0f)), Dp.`constructor-impl`(1.5f), Color.`copy-wmQWz5c$default`(color.`getWhite-0d7_KjU`(), 0.8f, 0.0f, 0.0f, 0.0f, 14, null), RoundedCornerShapeKt.getCircleShape()), Dp.`constructor-impl`(5.0f))
            // The disc uses the fixed color only when CameraStateReaders reports the shutter
            // enabled and isLoading is false; otherwise it is gray.
            val shutterColor = if (CameraStateReaders.isShutterEnabledState(isShutterEnabled) && !isLoading.getValue()) ColorKt.Color(4294439654L) else color.`getGray-0d7_KjU`()
            val shutterFill = BackgroundKt.`background-bw27NRU`(shutterRing, shutterColor, RoundedCornerShapeKt.getCircleShape())
            // The semantics lambda is keyed on the label string, so starting or ending a countdown
            // rebuilds it with the new label.
            val labelChanged = composer.changed(shutterLabel)
            var shutterSemantics = composer.rememberedValue()
            if (labelChanged || shutterSemantics === Composer.Companion.getEmpty()) {
                shutterSemantics = SemanticsAction(shutterLabel, 28.toByte())
                composer.updateRememberedValue(shutterSemantics)
            }
            val shutterModifier = SemanticsModifierKt.`semantics$default`(shutterFill, false, shutterSemantics as Function1<SemanticsPropertyReceiver, Unit>, 1, null)
            // Clicks reach the capture handler only when isShutterEnabled is true and isLoading is
            // false.
            val canCapture = isShutterEnabled.getValue() && !isLoading.getValue()
            // The capture handler is keyed on twelve inputs, from scope through selectedIds; `or`
            // keeps every changed call evaluated so later slots stay aligned.
            val captureChanged = composer.changedInstance(scope) or composer.changedInstance(lifecycleOwner) or composer.changedInstance(controller) or composer.changedInstance(photos) or composer.changedInstance(adjustments) or composer.changed(isFilterEnabled) or composer.changedInstance(callbacks) or composer.changedInstance(context) or composer.changedInstance(app) or composer.changedInstance(executor) or composer.changedInstance(isCapturing) or composer.changedInstance(selectedIds)
            var captureClick = composer.rememberedValue()
            if (captureChanged || captureClick === Composer.Companion.getEmpty()) {
                // Besides the keyed inputs, the handler receives the countdown, flags, photo lists
                // and all camera option state holders, which are not part of the key.
                captureClick = CaptureClickHandler(countdownSeconds, pendingFlag, scope, isLoading, isShutterEnabled, photoCountState, lifecycleOwner, controller, photos, recentPhotos, adjustments, isFilterEnabled, callbacks, context, errorState, showSheetState, busyState, flashState, zoomState, exposureState, focusState, timerState, gridState, levelState, histogramState, ratioState, modeState, app, executor, isCapturing, selectedIds, aiState)
                composer.updateRememberedValue(captureClick)
            }
            val shutterClickable = ClickableKt.`clickable-oSLSa3U$default`(shutterModifier, canCapture, null, null, null, captureClick as Function0<Unit>, 14, null)
            val shutterPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
            val shutterHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
            val shutterLocals = composer.getCurrentCompositionLocalMap()
            val shutterMaterialized = ComposedModifierKt.materializeModifier(composer, shutterClickable)
            val shutterConstructor = uiNode.getConstructor()
            if (composer.getApplier() == null) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            if (composer.getInserting()) composer.createNode(shutterConstructor) else composer.useNode()
            val shutterUpdater = Updater.`constructor-impl`(composer)
            app.ui.compose.UiHelpers.updateNodeState(uiNode, shutterUpdater, shutterPolicy, shutterUpdater, shutterLocals)
            Updater.`set-impl-2`(shutterUpdater, shutterMaterialized, ComposeNodeHelper.prepareSetModifier(uiNode, shutterUpdater, shutterHash, shutterUpdater))
            // During a countdown the remaining seconds are drawn inside the disc at 18sp bold
            // black, so 3 draws "3"; at zero or below nothing is drawn.
            if (countdown.getIntValue() > 0) {
                composer.startReplaceGroup(45983526)
                TextKt.`Text-Nvy7gAk`(java.lang.String.valueOf(countdown.getIntValue()), null, color.`getBlack-0d7_KjU`(), null, TextUnitKt.getSp(18), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597824, 0, 262058)
            } else {
                composer.startReplaceGroup(1425580603)
            }
            // This single endReplaceGroup closes whichever of the two groups was started just
            // above.
            composer.endReplaceGroup()
            composer.endNode()
            // The second weighted slot is emitted even when the AI button is hidden; because both
            // side slots have weight 1, the shutter stays centered in the row.
            val aiWeight = RowScope.`weight$default`(rowScope, modifierCompanion, 1.0f, false, 2, null)
            val aiSlotPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
            val aiSlotHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
            val aiSlotLocals = composer.getCurrentCompositionLocalMap()
            val aiSlotMaterialized = ComposedModifierKt.materializeModifier(composer, aiWeight)
            val aiSlotConstructor = uiNode.getConstructor()
            if (composer.getApplier() == null) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            if (composer.getInserting()) composer.createNode(aiSlotConstructor) else composer.useNode()
            val aiSlotUpdater = Updater.`constructor-impl`(composer)
            app.ui.compose.UiHelpers.updateNodeState(uiNode, aiSlotUpdater, aiSlotPolicy, aiSlotUpdater, aiSlotLocals)
            Updater.`set-impl-2`(aiSlotUpdater, aiSlotMaterialized, ComposeNodeHelper.prepareSetModifier(uiNode, aiSlotUpdater, aiSlotHash, aiSlotUpdater))
            // The AI button is emitted only when the server config's getAiEnabled returns true;
            // otherwise the slot stays empty.
            if (serverConfigState.getValue().getAiEnabled()) {
                composer.startReplaceGroup(6195099)
                // The AI button is 62 by 52dp with corner value 12, a fill of white at 7% alpha
                // and a 0.7dp border of white at 14% alpha.
                val aiBackground = BackgroundKt.`background-bw27NRU$default`(UiHelpers.roundedClip(SizeKt.`size-VpY3zN4`(modifierCompanion, Dp.`constructor-impl`(62.0f), Dp.`constructor-impl`(52.0f)), 12.0f), Color.`copy-wmQWz5c$default`(color.`getWhite-0d7_KjU`(), 0.07f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null)
                val aiBorder = UiHelpers.roundedBorder(12.0f, aiBackground, Dp.`constructor-impl`(0.7f), Color.`copy-wmQWz5c$default`(color.`getWhite-0d7_KjU`(), 0.14f, 0.0f, 0.0f, 0.0f, 14, null))
                var aiSemantics = composer.rememberedValue()
                val composerCompanion = Composer.Companion
                // This semantics lambda has no key: it is created the first time this group is
                // composed and reused on every later pass.
                if (aiSemantics === composerCompanion.getEmpty()) {
                    aiSemantics = ComposeCallback(14.toByte())
                    composer.updateRememberedValue(aiSemantics)
                }
                val aiSemanticsModifier = SemanticsModifierKt.`semantics$default`(aiBorder, false, aiSemantics as Function1<SemanticsPropertyReceiver, Unit>, 1, null)
                // The AI button takes clicks only when the shutter is enabled, isLoading is false
                // and CameraStateReaders does not report aiBusyState as processing.
                val aiEnabled = isShutterEnabled.getValue() && !isLoading.getValue() && !CameraStateReaders.isProcessingState(aiBusyState)
                val appChanged = composer.changedInstance(app)
                var aiClick = composer.rememberedValue()
                // The action is keyed only on app; the four AI state holders are passed in but do
                // not trigger a rebuild.
                if (appChanged || aiClick === composerCompanion.getEmpty()) {
                    aiClick = MultiAction(app, aiStateA, aiStateB, aiStateC, aiStateD, 2.toByte())
                    composer.updateRememberedValue(aiClick)
                }
                val aiClickable = ClickableKt.`clickable-oSLSa3U$default`(aiSemanticsModifier, aiEnabled, null, null, null, aiClick as Function0<Unit>, 14, null)
                val aiButtonPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                val aiButtonHash = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val aiButtonLocals = composer.getCurrentCompositionLocalMap()
                val aiButtonMaterialized = ComposedModifierKt.materializeModifier(composer, aiClickable)
                val aiButtonConstructor = uiNode.getConstructor()
                if (composer.getApplier() == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                if (composer.getInserting()) composer.createNode(aiButtonConstructor) else composer.useNode()
                val aiButtonUpdater = Updater.`constructor-impl`(composer)
                app.ui.compose.UiHelpers.updateNodeState(uiNode, aiButtonUpdater, aiButtonPolicy, aiButtonUpdater, aiButtonLocals)
                Updater.`set-impl-2`(aiButtonUpdater, aiButtonMaterialized, ComposeNodeHelper.prepareSetModifier(uiNode, aiButtonUpdater, aiButtonHash, aiButtonUpdater))
                // While processing, an 18dp progress indicator with a 1.5dp stroke in the warm
                // accent color replaces the label; otherwise a translated label is drawn at 11sp
                // semi-bold in the same color.
                if (CameraStateReaders.isProcessingState(aiBusyState)) {
                    composer.startReplaceGroup(-1917238690)
                    ProgressIndicatorKt.`CircularProgressIndicator-4lLiAd8`(SizeKt.`size-3ABfNKs`(modifierCompanion, Dp.`constructor-impl`(18.0f)), CameraColors.warmAccentColor, Dp.`constructor-impl`(1.5f), 0L, 0, 0.0f, composer, 390, 56)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1917234755)
                    TextKt.`Text-Nvy7gAk`(I18n.translate(composer, 6, "AI \u63a8\u8350"), null, CameraColors.warmAccentColor, null, TextUnitKt.getSp(11), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058)
                    composer.endReplaceGroup()
                }
                // Closes the AI button node first and then the replace group that wraps it.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(6934108)
                composer.endReplaceGroup()
            }
            // Closes the AI slot, the row and the column, in that order, matching in reverse the
            // nodes started earlier.
            composer.endNode()
            composer.endNode()
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // When execution is skipped, the whole group is skipped and the previously emitted
            // nodes are kept as they are.
            composer.skipToGroupEnd()
        }
    }
}
