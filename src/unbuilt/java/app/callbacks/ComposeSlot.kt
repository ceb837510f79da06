/*
 * Packs eight lambda bodies into one class that implements the three-argument e interface. The
 * mode byte picks a body, and the three values captured by the constructor are cast to the types
 * that body needs. invoke's three parameters carry the caller's arguments. Modes 0 and 1 hand
 * straight off to a measure function and a path builder, and mode 2 forwards a value unless it is
 * a marker. Modes 3 to 7 and the fallback emit UI through the Composer passed as p2, each behind
 * the same skip check and trace bracketing. If a mode is paired with captures of the wrong types,
 * the first cast fails with a ClassCastException.
 */
package app.callbacks

import a.jc.af
import a.pd.f
import a.pd.h
import a.sd.b
import a.vd.c
import a.x7.aa
import a.yc.e
import a.zc.u

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.DragHandleSizes
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnitKt

import app.ui.I18n
import app.ui.ValueFactory
import app.hue.preset.ComposeNodeHelper
import app.ui.studio.PreviewLambdas
import app.ui.filtercopy.BitmapPreview
import app.ui.filtercopy.ClickHandler
import app.ui.filtercopy.CopyState
import app.ui.home.HomeScreenComposables
import app.icons.IconProvider
import app.layout.ComposeNodeSetter
import app.studio.jobs.StudioUiState
import app.theme.Palette
import app.ui.ixvorio.IxvoRioPanelsKt

import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeItem

/**
 * Three-argument lambdas shared by several call sites.
 *
 * The [mode] byte selects which of the bodies below runs; the three
 * captured values are kept in [ctx1], [ctx2] and [ctx0].
 */
class ComposeSlot(
    @JvmField val ctx1: Any?,
    @JvmField val ctx2: Any?,
    @JvmField val ctx0: Any?,
    @JvmField val mode: Byte,
) : e {

    /**
     * Takes the captures in (ctx0, ctx1, ctx2) order and passes them to the primary constructor in
     * its (ctx1, ctx2, ctx0) order with mode 5. Mode 5 then reads ctx0 as the dialog state and
     * ctx1 and ctx2 as the delete and rename callbacks.
     */
    constructor(ctx0: MutableState<*>, ctx1: Function0<*>, ctx2: Function0<*>) : this(ctx1, ctx2, ctx0, 5)

    /**
     * Runs the body chosen by mode. Any value outside 0 to 7 falls to the else branch. Every
     * branch except 0 and 1 returns af.a, and branches 0 and 1 return whatever their delegate
     * returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (mode.toInt()) {
            // Measure-policy body: the captured sizes and the two float states go to
            // DragHandleKt.f together with the measure scope, measurable and constraints supplied
            // by the caller.
            0 -> DragHandleKt.f(
                ctx1 as DragHandleSizes,
                ctx2 as State<Float>,
                ctx0 as MutableState<Float>,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )
            // Outline body: the caller supplies the path, size and layout direction, and
            // CarouselItemScopeImpl.a receives them along with the captured scope, shape and
            // density.
            1 -> CarouselItemScopeImpl.a(
                ctx1 as CarouselItemScopeImpl,
                ctx2 as Shape,
                ctx0 as Density,
                p1 as Path,
                p2 as Size,
                p3 as LayoutDirection,
            )
            2 -> {
                // ctx1 holds the value to forward, while ch and state supply the other two
                // arguments for b.a.
                val ch = ctx2 as f
                val state = ctx0 as c
                // Forwards the captured value unless it is the h.l marker.
                if (ctx1 !== h.l) {
                    b.a(ch.b_3, ctx1, state.a_5)
                }
                // af.a is returned whether or not the forward happened.
                af.a
            }
            3 -> {
                // com.pelvavan.app.ui.filtercopy.FilterCopyGenerationOverlay.<anonymous>.<anonymous>.<anonymous>.<anonymous>
                val imageBitmap = ctx1 as ImageBitmap
                // The captured image goes to the preview first and this second bitmap second, and
                // sourceUri is also handed to the preview.
                val returnBitmap = ctx2 as ImageBitmap
                val sourceUri = ctx0 as String
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the low bits for the scope are still zero, its change status is unknown.
                // Asking the composer fills them in: 4 if the scope changed, 2 if it is the same.
                if (changed and 6 == 0) {
                    changed = changed or (if (!composer.changed(scope)) 2 else 4)
                }
                // The body is skipped only when the masked bits read 18, meaning the scope is
                // unchanged, and the force bit is clear. In that case the else branch keeps the
                // earlier output.
                if (composer.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    // Tracing is bracketed: every traceEventStart here is matched by the
                    // traceEventEnd after endNode, so both calls must stay under the same
                    // condition.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            366864409,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.filtercopy.FilterCopyGenerationOverlay.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterCopyAlchemy.kt:277)",
                        )
                    }
                    val companion = Modifier.Companion
                    // The box fills the width and scrolls vertically, and its height is capped at
                    // the scope's maximum height. Tall preview content therefore scrolls inside
                    // the space it was given instead of growing past it.
                    val modifier = SizeKt.`heightIn_VpY3zN4$default`(
                        ScrollKt.`verticalScroll$default`(
                            SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null),
                            ScrollKt.rememberScrollState(0, composer, 0, 1),
                            false,
                            null,
                            false,
                            14,
                            null,
                        ),
                        scope.getMaxHeight_D9Ej5fM(),
                        0.0f,
                        2,
                        null,
                    )
                    // The centred box policy is looked up before the node is emitted because it is
                    // written into the node right after creation.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = ComposeUiNode.Constructor
                    // Node emission has to stay in this order: start the reusable node, then
                    // either create a new node while inserting or reuse the existing one, then
                    // apply policy, locals, key hash and modifier, and finally endNode.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    ComposeNodeSetter.setMeasurePolicyAndLocals(nodeCompanion, updater, policy, updater, currentCompositionLocalMap)
                    Updater.set_impl_2(
                        updater,
                        materialized,
                        ComposeNodeHelper.setCompositeKeyHash(nodeCompanion, updater, hashCode, updater),
                    )
                    // The preview is limited to 720 dp wide on large screens but can shrink below
                    // that.
                    val previewModifier = SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, Dp.constructor_impl(720.0f), 1, null)
                    // This remember has no keys, so ValueFactory(26) is built on first composition
                    // and reused afterwards. The next remember reads the following slot, so the
                    // two calls must keep their order.
                    var firstAction = composer.rememberedValue()
                    if (firstAction == Composer.Empty) {
                        firstAction = ValueFactory(26)
                        composer.updateRememberedValue(firstAction)
                    }
                    val function = firstAction as Function0<*>
                    var secondAction = composer.rememberedValue()
                    if (secondAction == Composer.Empty) {
                        secondAction = ValueFactory(27)
                        composer.updateRememberedValue(secondAction)
                    }
                    // Only the two bitmaps, the source string, the two remembered actions and the
                    // width-limited modifier are passed from this scope; the other arguments are
                    // fixed constants.
                    BitmapPreview.render(
                        imageBitmap, returnBitmap, null, false, false, true, sourceUri, false, function,
                        secondAction as Function0<*>, null, previewModifier, true, composer, 918777216, 432, 1024,
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                // af.a is returned whether the body ran or was skipped.
                af.a
            }
            4 -> {
                // com.pelvavan.app.ui.filtercopy.FilterCopyScreen.<anonymous>.<anonymous>.<anonymous>
                // RowScope lambda: spinner and label while processing, otherwise icon and label.
                val palette = ctx1 as Palette
                val label = ctx2 as String
                // Reading copyState.value inside the composable subscribes this body to the state,
                // so it recomposes when the copy state changes.
                val copyState: State<*> = ctx0 as MutableState<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                // p1 is never read, so only the bits under mask 0x11 are tested. A reading of 16
                // with the force bit clear lets the composer skip.
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1972175796,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.filtercopy.FilterCopyScreen.<anonymous>.<anonymous>.<anonymous> (FilterCopyScreen.kt:410)",
                        )
                    }
                    // The value is cast to CopyState. Processing selects the spinner branch, and
                    // every other state selects the icon branch.
                    if (copyState.value as CopyState == CopyState.Processing) {
                        // Each branch has its own replace-group key, so switching between spinner
                        // and icon replaces the group's content instead of trying to match it slot
                        // by slot.
                        composer.startReplaceGroup(2063530228)
                        val companion = Modifier.Companion
                        val modifier = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(18.0f))
                        val strokeWidth = Dp.constructor_impl(2.0f)
                        // An 18 dp spinner with a 2 dp stroke in the palette's accent colour. The
                        // spacer after it is 9 dp, against 8 dp in the idle branch.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                            modifier, palette.accent, strokeWidth, 0L, 0, 0.0f, composer, 390, 56,
                        )
                        SpacerKt.Spacer(SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(9.0f)), composer, 6)
                        // While processing, the label captured in ctx2 is shown; the idle branch
                        // shows a localized string instead.
                        TextKt.Text_Nvy7gAk(
                            label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 0, 0, 262142,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2063760124)
                        // The idle branch shows an 18 dp icon followed by text fetched through
                        // I18n.text.
                        val vector = IconProvider.icon()
                        val companion = Modifier.Companion
                        IconKt.Icon_ww6aTOc_3(
                            vector, null, SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(18.0f)), 0L, composer, 432, 8,
                        )
                        SpacerKt.Spacer(SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(8.0f)), composer, 6)
                        TextKt.Text_Nvy7gAk(
                            I18n.text(composer, 6, "\u751f\u6210\u6ee4\u955c\u9884\u89c8"), null, 0L,
                            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 262142,
                        )
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                af.a
            }
            5 -> {
                // com.pelvavan.app.ui.home.FilmProjectCard.<anonymous>.<anonymous> (HomeScreen.kt:650)
                // ColumnScope lambda: emits 2 DropdownMenuItems.
                val showRenameDialog = ctx0 as MutableState<*>
                val onDelete = ctx1 as Function0<*>
                val onRename = ctx2 as Function0<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1447946876, changed, -1, "com.pelvavan.app.ui.home.FilmProjectCard.<anonymous>.<anonymous> (HomeScreen.kt:650)")
                    }
                    // The two changed calls are joined with a non-short-circuit or, so both always
                    // run and both record their slots. Short-circuiting would shift the composer's
                    // slot positions.
                    val firstChanged = composer.changed(showRenameDialog) or composer.changed(onDelete)
                    var onFirstClick = composer.rememberedValue()
                    // The click handler is rebuilt when either the dialog state or onDelete
                    // changes, and on first composition. Otherwise the remembered one is reused.
                    if (firstChanged || onFirstClick == Composer.Empty) {
                        // ClickHandler receives the callback and the dialog state plus the
                        // selector 2; the second item gets 3.
                        onFirstClick = ClickHandler(onDelete, showRenameDialog, 2)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        HomeScreenComposables.firstItemText, onFirstClick as Function0<*>, null,
                        HomeScreenComposables.firstItemIcon, null, false, null, null, null, composer, 3078, 500,
                    )
                    // Same keying as the first item, but keyed on onRename, so each item's handler
                    // is rebuilt only when its own inputs change.
                    val secondChanged = composer.changed(showRenameDialog) or composer.changed(onRename)
                    var onSecondClick = composer.rememberedValue()
                    if (secondChanged || onSecondClick == Composer.Empty) {
                        onSecondClick = ClickHandler(onRename, showRenameDialog, 3)
                        composer.updateRememberedValue(onSecondClick)
                    }
                    // The text and icon slots come from shared HomeScreenComposables values, and
                    // the two items differ only in content and click handler.
                    AndroidMenu_androidKt.DropdownMenuItem(
                        HomeScreenComposables.secondItemText, onSecondClick as Function0<*>, null,
                        HomeScreenComposables.secondItemIcon, null, false, null, null, null, composer, 3078, 500,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                af.a
            }
            6 -> {
                // com.pelvavan.app.ui.home.HotPaperCard.<anonymous>.<anonymous>.<anonymous>
                // BoxWithConstraintsScope lambda that lays out the demo photo and,
                // when the item has an asset, the creative overlay on top of it.
                val ventilationBadge = ctx1 as List<*>
                val marketBanner = ctx2 as CreativeItem
                val shopHero = ctx0 as CreativeCatalog
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // Same scope change-bit resolution as mode 3, because this body reads the scope's
                // constraints.
                if (changed and 6 == 0) {
                    changed = changed or (if (!composer.changed(scope)) 2 else 4)
                }
                if (composer.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1492815257, changed, -1, "com.pelvavan.app.ui.home.HotPaperCard.<anonymous>.<anonymous>.<anonymous> (HotEffectsSection.kt:621)")
                    }
                    val crop = ContentScale.Crop
                    val companion = Modifier.Companion
                    val maxWidth = scope.getMaxWidth_D9Ej5fM()
                    // The list must hold at least four numbers: x and y offsets, then width and
                    // height, all as fractions of the box. For example, [0.1, 0.2, 0.5, 0.6] in a
                    // 300 by 200 dp box gives an offset of 30 and 40 dp and a size of 150 by 120
                    // dp.
                    val offsetX = Dp.constructor_impl((ventilationBadge[0] as Number).toFloat() * maxWidth)
                    val maxHeight = scope.getMaxHeight_D9Ej5fM()
                    val modifier = OffsetKt.offset_VpY3zN4(
                        companion,
                        offsetX,
                        Dp.constructor_impl((ventilationBadge[1] as Number).toFloat() * maxHeight),
                    )
                    val maxWidth1 = scope.getMaxWidth_D9Ej5fM()
                    val width = Dp.constructor_impl((ventilationBadge[2] as Number).toFloat() * maxWidth1)
                    val maxHeight1 = scope.getMaxHeight_D9Ej5fM()
                    // The demo photo is drawn cropped into that fractional rectangle, so it fills
                    // the area without stretching.
                    aa.a(
                        "file:///android_asset/demo/demo.jpg",
                        null,
                        SizeKt.size_VpY3zN4(
                            modifier,
                            width,
                            Dp.constructor_impl((ventilationBadge[3] as Number).toFloat() * maxHeight1),
                        ),
                        crop,
                        composer,
                        1572918,
                    )
                    // With no asset, an empty replace group is still opened and closed. The two
                    // branches use keys that differ by one, so the composer can tell them apart
                    // when the asset appears or disappears.
                    val creative = marketBanner.asset
                    if (creative == null) {
                        composer.startReplaceGroup(1927454734)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1927454735)
                        // Asks the catalog for a model first. If it returns null, the asset name
                        // is used to build a path under creative with a .png suffix.
                        val model = shopHero.assetModel(creative)
                            ?: ComposeNodeHelper.concat("file:///android_asset/creative/", creative, ".png")
                        val fillBounds = ContentScale.FillBounds
                        // Unlike the photo, the overlay fills the whole box and is stretched to
                        // its bounds, so it lines up with the full card rather than the cropped
                        // rectangle.
                        aa.a(model, null, SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), fillBounds, composer, 1573296)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                af.a
            }
            7 -> {
                // com.pelvavan.app.ui.studio.ExportSheet.<anonymous>.<anonymous>.<anonymous>
                // FlowRowScope lambda that emits 2 text buttons sharing the same enabled gate.
                val onRequestExport = ctx1 as Function0<*>
                val uiState = ctx2 as StudioUiState
                val onExportHighQuality = ctx0 as Function0<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1176025633, changed, -1, "com.pelvavan.app.ui.studio.ExportSheet.<anonymous>.<anonymous>.<anonymous> (StudioTools.kt:195)")
                    }
                    val companion = Modifier.Companion
                    // Both buttons are at least 48 dp tall and are enabled only while
                    // uiState.isBusy is false, so a running job blocks both export actions at
                    // once.
                    ButtonKt.TextButton(
                        onRequestExport,
                        SizeKt.`heightIn_VpY3zN4$default`(companion, Dp.constructor_impl(48.0f), 0.0f, 2, null),
                        !uiState.isBusy, null, null, null, null, null, null, PreviewLambdas.firstButtonContent,
                        composer, 805306416, 504,
                    )
                    // This button differs from the first only in its callback and its content
                    // lambda.
                    ButtonKt.TextButton(
                        onExportHighQuality,
                        SizeKt.`heightIn_VpY3zN4$default`(companion, Dp.constructor_impl(48.0f), 0.0f, 2, null),
                        !uiState.isBusy, null, null, null, null, null, null, PreviewLambdas.secondButtonContent,
                        composer, 805306416, 504,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                af.a
            }
            else -> {
                // com.pelvavan.app.ui.ixvorio.ImageScopes.<anonymous>.<anonymous>.<anonymous> (IxvoRioPanels.kt:305)
                // RowScope lambda: white label when this scope key is the selected one,
                // otherwise the panel's idle text colour.
                val text = ctx1 as String
                val scopeKey = ctx2 as String
                val selectedScopeKey: State<*> = ctx0 as MutableState<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-906418973, changed, -1, "com.pelvavan.app.ui.ixvorio.ImageScopes.<anonymous>.<anonymous>.<anonymous> (IxvoRioPanels.kt:305)")
                    }
                    // Reading selectedScopeKey.value here makes this label recompose when the
                    // selection changes. White is used when u.c returns true for the selected key
                    // and this scopeKey; otherwise the panel's idle colour is used. The text is 8
                    // sp monospace.
                    TextKt.Text_Nvy7gAk(
                        text, null,
                        if (u.c(selectedScopeKey.value as String, scopeKey)) Color.Companion.getWhite_0d7_KjU()
                        else IxvoRioPanelsKt.idleTextColor,
                        null, TextUnitKt.getSp(8), null, null,
                        FontFamily.Monospace, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                        composer, 24576, 24576, 245610,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                // Returns af.a, as every composable branch does.
                af.a
            }
        }
    }
}
