/*
 * Packs several unrelated screen bodies and callbacks into one two-argument function object,
 * chosen by the kind byte fixed at construction. The three captured fields and the two call
 * arguments are cast to whatever types the chosen branch expects, so the constructor's field order
 * and kind must match that branch. Most kinds are composable bodies: p1 is the Composer and p2 the
 * caller's change flags. Each of these either skips its group or emits text and buttons, and keeps
 * its click handler in a remembered slot that is rebuilt when listed inputs change. Kind 4 is a
 * plain callback that starts an edit session, and kinds 0, 1, 2, 8 and 14 only forward their
 * values to library functions and return the result.
 */
package app.compose.lambdas

import a.yc.ai_2
import app.actions.TaggedAction
import app.ui.compose2.DeferredActionLambda
import app.content.ContentLambda
import app.studio.EditSessionCoroutine
import app.editing.StudioDialogModel
import app.handlers.ActionHandler
import app.ui.home.AnnouncementAction
import app.home.AnnouncementSingletons
import app.i18n.Localizer
import app.layout.NodeSetters
import app.library.FilterItem
import app.nodes.NodeHash
import app.presets.PresetsSingletons
import app.ui.studio.InputSubmitAction
import app.studio.StudioSingletons
import app.theme.ThemeColors
import app.ui.ConsentDialogSingletons
import app.ui3.I18n
import app.ui3.NavItemState
import app.ui.QuotaPromptKt
import app.ixvorio.SimpleAction
import app.ixvorio.IxvoRioSingletons
import app.video.VideoSingletons

import android.content.Context

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.lifecycle.viewModelScope

import com.pelvavan.app.PelvaVanApplication
import app.ixvorio.FilmProfile
import com.pelvavan.app.data.RemoteAnnouncement
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.filtercore.PhotoAdjustments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Composable lambda bodies and callbacks of several screens merged into one class;
 * [kind] selects which body [invoke] runs on the three captured values.
 */
class ScreenLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Stores onDismiss in first, the dialog model in second and onConfirm in third, with kind 12.
     * Case 12 reads the fields back in exactly this layout, so reordering here would make its
     * casts throw ClassCastException.
     */
    constructor(
        dialogModel: StudioDialogModel,
        onConfirm: (Any?) -> Any?,
        onDismiss: Function0<*>,
    ) : this(onDismiss, dialogModel, onConfirm, 12)

    /**
     * Moves the callback into the third slot and keeps target and state in first and second, the
     * layout that kinds 9, 10 and 11 read. The caller supplies the kind, so a kind from another
     * branch would pair these values with casts for different types.
     */
    constructor(
        callback: (Any?) -> Any?,
        target: Any?,
        state: MutableState<*>,
        kind: Byte,
    ) : this(target, state, callback, kind)

    /**
     * Casts fields and arguments according to kind, and a value of any other type throws
     * ClassCastException. Composable branches return Unit. Kinds 1 and 2 receive a Density and
     * Constraints, kind 4 photo bytes and adjustments, and kind 14 a pointer change and an offset.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // kind is a Byte widened to Int, so negative values and every value above 15 fall through
        // to the else branch rather than failing.
        when (kind.toInt()) {
            0 -> {
                // Passes the modifier, colors and one-argument callback fields, then the composer
                // and flags, to ContextMenuUiKt.a and returns its result unchanged.
                return ContextMenuUiKt.a(
                    first as Modifier,
                    second as ContextMenuColors,
                    third as (Any?) -> Any?,
                    p1 as Composer,
                    p2 as Int,
                )
            }
            1 -> {
                // Density and Constraints arrive as call arguments, and the padding, cells and
                // horizontal arrangement come from the fields; whatever d returns is returned as
                // is.
                return LazyStaggeredGridDslKt.d(
                    first as PaddingValues,
                    second as StaggeredGridCells,
                    third as Arrangement.Horizontal,
                    p1 as Density,
                    p2 as Constraints,
                )
            }
            2 -> {
                // Same layout as kind 1, except the third field must be an Arrangement.Vertical or
                // the cast throws before e is reached.
                return LazyStaggeredGridDslKt.e(
                    first as PaddingValues,
                    second as StaggeredGridCells,
                    third as Arrangement.Vertical,
                    p1 as Density,
                    p2 as Constraints,
                )
            }
            3 -> {
                // PelvaVanRoot body: provides the strings and renders the app content
                val strings = first as Localizer
                val context = second as Context
                val application = third as PelvaVanApplication
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed carry the caller's state. For example, changed = 2
                // gives (2 and 3) == 2, which passes false and lets the composer skip into the
                // else branch. changed = 3 gives 3 != 2, so the body runs. Bit 0 is handed to the
                // composer as well.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Tracing runs only while a trace is active. This start is paired with the
                    // traceEventEnd at the end of the same branch, so an early return placed
                    // between them would leave the event open.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1712934503,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.PelvaVanRoot.<anonymous> (PelvaVanRoot.kt:131)",
                        )
                    }
                    // Binds the captured Localizer to I18n.LocalStrings, so content composed
                    // inside the provider below reads these strings.
                    val provided = I18n.LocalStrings.provides(strings)
                    // Remembering the content lambda under a fixed key with tracking on keeps the
                    // same lambda instance across recompositions; it is built from the captured
                    // context and application with tag 14.
                    val content = ComposableLambdaKt.rememberComposableLambda(
                        1127575975,
                        true,
                        ContentLambda(context, application, 14),
                        composer,
                        54,
                    )
                    // Only content composed inside this provider sees the bound strings; the flags
                    // combine the ProvidedValue stability bits with 0x38.
                    CompositionLocalKt.CompositionLocalProvider(
                        provided,
                        content,
                        composer,
                        ProvidedValue.`$stable` or 0x38,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When skipped, the provider and content emitted by the previous composition
                    // stay in place unchanged.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // Starts an edit session for the picked photo and switches to the Studio tab
                val viewModel = first as StudioViewModel
                val loading = second as MutableState<Boolean>
                val tab = third as MutableState<NavItemState>
                val photoBytes = p1 as ByteArray
                val tool = p2 as PhotoAdjustments
                // The reset happens only when the tracked photos job reports running; an idle
                // tracker goes straight to the new session.
                if (viewModel.jobTracker.photos.value.isRunning()) {
                    viewModel.resetJobs()
                }
                // resetSession returns the project that the launched coroutine edits, so it has to
                // run before the launch below.
                val project = viewModel.resetSession()
                // The job is kept in openJob as a handle on the view model; the steps below do not
                // wait for the editing coroutine to finish.
                viewModel.openJob = viewModel.viewModelScope.launch(
                    block = EditSessionCoroutine(viewModel, project, photoBytes, tool, null),
                )
                // The loading flag clears right after the launch, not when editing ends. The tab
                // then switches so the Studio screen shows the new session.
                loading.value = false
                tab.value = NavItemState.Studio
                return Unit
            }
            5 -> {
                // UsageAnalyticsConsentDialog text: scrollable description and a confirm button
                val context = first as Context
                val application = second as PelvaVanApplication
                val deny = third as String
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            998867524,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.UsageAnalyticsConsentDialog.<anonymous> (UsageAnalyticsConsentDialog.kt:25)",
                        )
                    }
                    // Mask 14 sets bits 1 to 3, so enabled, fling behavior and reverse scrolling
                    // take their defaults. Only the scroll state, remembered at position 0, is
                    // taken from the arguments, which lets long text scroll inside the dialog.
                    val modifier = ScrollKt.`verticalScroll$default`(
                        Modifier.Companion_2,
                        ScrollKt.rememberScrollState(0, composer, 0, 1),
                        false,
                        null,
                        false,
                        14,
                        null,
                    )
                    // Children stack from the top and align to the start edge.
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.INSTANCE.getTop(),
                        Alignment.Companion_2.getStart(),
                        composer,
                        0,
                    )
                    // The key hash, current locals and materialized modifier are read before the
                    // node starts, then written into the node right after it is created or reused.
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val nodeCompanion = ComposeUiNode.Companion_2
                    val constructor = nodeCompanion.getConstructor()
                    // invalidApplier throws when the composer has no applier, so no node is
                    // emitted without one.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // On first composition (inserting) a fresh node comes from the constructor;
                    // otherwise the existing node is reused. endNode below closes the group once
                    // the children are emitted.
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The updater writes to the current node, so these setters must come after
                    // createNode or useNode.
                    val updater = Updater.constructor_impl(composer)
                    NodeSetters.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
                    Updater.set_impl_2(
                        updater,
                        materialized,
                        NodeHash.setKeyHash(nodeCompanion, updater, hashCode, updater),
                    )
                    val column = ColumnScopeInstance.INSTANCE
                    // Mask 262142 sets bits 1 through 17, so every Text parameter after the text
                    // takes its default. Only the translated string and the composer matter.
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(
                            composer,
                            6,
                            "允许后，Lumacam 会收集随机安装标识、平台和应用前台访问记录；" +
                                "登录后可关联账户及经验证的支付宝订单，用于分析活跃、留存与购买。" +
                                "不会上传照片。不同意不影响使用；可在「我的 > 设置」随时关闭，离线时将在联网后请求删除。",
                        ),
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                    // Context and application are compared by identity and deny by equality.
                    // Bitwise or rather than || makes every check run on each pass, so each one
                    // reads its own slot in the same order every composition.
                    val invalid = composer.changedInstance(context) or
                        composer.changedInstance(application) or
                        composer.changed(deny)
                    var onClick = composer.rememberedValue()
                    // Empty marks a slot never written, so the first composition builds the
                    // handler. After that it is rebuilt only when one of the three checks reports
                    // a change.
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        // The column scope is captured together with context, application and
                        // deny, with tag 7.
                        val action = DeferredActionLambda(column, context, application, deny, 7)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    // 805306368 is 3 shifted left by 28, which marks the tenth parameter, the
                    // button content, as static. 510 sets bits 1 to 8, so everything between
                    // onClick and the content takes its declared default.
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ConsentDialogSingletons.allowContent,
                        composer,
                        805306368,
                        510,
                    )
                    // Closes the column node opened by startReusableNode; the Text and TextButton
                    // above are its children.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                // AnnouncementPopup confirm button
                val application = first as PelvaVanApplication
                val announcement = second as RemoteAnnouncement
                val visible = third as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2093798327,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.home.AnnouncementPopup.<anonymous> (AnnouncementPopup.kt:69)",
                        )
                    }
                    // Only the application and the announcement are keys. A new visibility state
                    // object on its own does not rebuild the handler, which keeps the one captured
                    // when it was built.
                    val invalid = composer.changedInstance(application) or composer.changedInstance(announcement)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        // Built with tag 1 from the application, announcement and visibility
                        // state, then stored so later compositions reuse it.
                        onClick = AnnouncementAction(application, announcement, visible, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    // Same flag values as the consent button: static content, and defaults for
                    // every parameter between onClick and content.
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        AnnouncementSingletons.confirmContent,
                        composer,
                        805306368,
                        510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                // HomeFeatureCard content: title and description column
                val headline = first as String
                val colors = second as ThemeColors
                val action = third as String
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -364841142,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.home.HomeFeatureCard.<anonymous> (HomeScreen.kt:470)",
                        )
                    }
                    // Children sit 2 dp apart vertically and align to the start edge.
                    val vertical = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(2.0f))
                    val modifierCompanion = Modifier.Companion_2
                    val policy = ColumnKt.columnMeasurePolicy(
                        vertical,
                        Alignment.Companion_2.getStart(),
                        composer,
                        6,
                    )
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.getCurrentCompositionLocalMap()
                    // The bare Modifier companion is materialized, so the column itself adds no
                    // padding or size.
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val nodeCompanion = ComposeUiNode.Companion_2
                    val constructor = nodeCompanion.getConstructor()
                    // As in the consent dialog, a missing applier throws before any node is
                    // started.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    NodeSetters.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
                    Updater.set_impl_2(
                        updater,
                        materialized,
                        NodeHash.setKeyHash(nodeCompanion, updater, hashCode, updater),
                    )
                    // Mask 262058 is 262142 minus 84, clearing bits 2, 4 and 6, so the title
                    // color, 15 sp size and semi-bold weight passed here are used. 1597440 is
                    // 24576 plus 1572864, which marks the size and weight arguments static.
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 0, headline),
                        null,
                        colors.titleColor,
                        null,
                        TextUnitKt.getSp(15),
                        null,
                        FontWeight.Companion.getSemiBold(),
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1597440,
                        0,
                        262058,
                    )
                    // 262122 clears only bits 2 and 4, so the body color and 12 sp size are used
                    // and the weight stays default. 24576 marks just the size as static.
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 0, action),
                        null,
                        colors.bodyColor,
                        null,
                        TextUnitKt.getSp(12),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        24576,
                        0,
                        262122,
                    )
                    // Closes the column so both texts end up as its children.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                // Forwards the modifier, state and two-argument callback fields with the composer
                // and flags to e, and returns its result.
                return AndroidTextContextMenuToolbarProvider_androidKt.e(
                    first as Modifier,
                    second as MutableState<*>,
                    third as (Any?, Any?) -> Any?,
                    p1 as Composer,
                    p2 as Int,
                )
            }
            9 -> {
                // FilterLibrary item action button
                val onResult = third as (Any?) -> Any?
                val filter = first as FilterItem
                val state = second as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            806753238,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous> (PresetsScreen.kt:293)",
                        )
                    }
                    // onResult is checked with changed and the filter by identity. The state is
                    // not a key, so the handler keeps the state object captured when it was built.
                    val invalid = composer.changed(onResult) or composer.changedInstance(filter)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        // Tag 24 goes with the callback, filter and state; kind 10 builds the same
                        // action type with tag 23.
                        onClick = TaggedAction(onResult, filter, state, 24)
                        composer.updateRememberedValue(onClick)
                    }
                    // Static content, and defaults for the parameters between onClick and content,
                    // as in the other buttons.
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        PresetsSingletons.useFilterContent,
                        composer,
                        805306368,
                        510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                // MyPresets item action button
                val onResult = third as (Any?) -> Any?
                val preset = first as SavedPreset
                val state = second as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            750684285,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:157)",
                        )
                    }
                    // Same key pattern as the filter button: the callback by changed and the
                    // preset by identity, with the state left out.
                    val invalid = composer.changed(onResult) or composer.changedInstance(preset)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        // Tag 23 distinguishes this preset action from the filter action built
                        // with tag 24.
                        onClick = TaggedAction(onResult, preset, state, 23)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        PresetsSingletons.applyPresetContent,
                        composer,
                        805306368,
                        510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                // StudioScreen input dialog submit button, enabled only for non-blank input
                val onSubmit = third as (Any?) -> Any?
                val input = first as MutableState<String>
                val dialog = second as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            437140280,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:276)",
                        )
                    }
                    // Only onSubmit is a key. input and dialog are not, so a handler built earlier
                    // keeps the state objects it captured.
                    val invalid = composer.changed(onSubmit)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        onClick = InputSubmitAction(onSubmit, input, dialog, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    // Reading input.value here subscribes this scope to the text, so typing
                    // recomposes it and updates enabled. For example, "  " is blank and disables
                    // the button, while " a" enables it. Mask 506 is 510 with bit 2 cleared, so
                    // this enabled argument is used instead of the default.
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        !input.value.isBlank(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        StudioSingletons.submitContent,
                        composer,
                        805306368,
                        506,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                // StudioScreen dialog confirm button
                val onDismiss = first as Function0<*>
                val onConfirm = third as (Any?) -> Any?
                val dialogModel = second as StudioDialogModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            271578786,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:288)",
                        )
                    }
                    // All three captured values are keys: the dialog model by identity and both
                    // callbacks through changed.
                    val invalid = composer.changedInstance(dialogModel) or
                        composer.changed(onDismiss) or
                        composer.changed(onConfirm)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        // The three-argument TaggedAction takes the model first, then confirm,
                        // then dismiss, which is not the field order.
                        onClick = TaggedAction(dialogModel, onConfirm, onDismiss)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        StudioSingletons.confirmContent,
                        composer,
                        805306368,
                        510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                // IxvoRioWorkbench confirm button
                val state = first as MutableState<*>
                val profile = second as FilmProfile
                val onDone = third as Function0<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1622384646,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:443)",
                        )
                    }
                    // Here the state object itself is a key, so replacing it rebuilds the handler,
                    // together with changes to the profile or onDone.
                    val invalid = composer.changed(state) or
                        composer.changedInstance(profile) or
                        composer.changed(onDone)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        // ActionHandler receives profile, onDone and state in that order with tag
                        // 1; kind 15 and the else branch use the same type with tags 3 and 4.
                        onClick = ActionHandler(profile, onDone, state, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        IxvoRioSingletons.confirmContent,
                        composer,
                        805306368,
                        510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                // Forwards both ai_2 fields and the selection state with the pointer change and
                // offset to TextFieldSelectionState.e, and returns its result.
                return TextFieldSelectionState.e(
                    first as ai_2,
                    second as TextFieldSelectionState,
                    third as ai_2,
                    p1 as PointerInputChange,
                    p2 as Offset,
                )
            }
            15 -> {
                // VideoCaptureScreen quota prompt
                val controller = first as VideoCaptureController
                val scope = second as CoroutineScope
                val application = third as PelvaVanApplication
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1738031150,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:300)",
                        )
                    }
                    // Controller, scope and application are all compared by identity; any change
                    // rebuilds the handler with tag 3.
                    val invalid = composer.changedInstance(controller) or
                        composer.changedInstance(scope) or
                        composer.changedInstance(application)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        onClick = ActionHandler(controller, scope, application, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    val onUse = onClick as Function0<*>
                    // This second remembered slot follows the first and has no keys, so the
                    // dismiss action is built once on first composition and reused for the life of
                    // this group.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss == Composer.Companion_2.getEmpty()) {
                        onDismiss = SimpleAction(29)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // 3462 is 6 + 384 + 3072, marking the first argument, the dismiss action and
                    // the key string as static. onUse, which can be rebuilt, carries no flag.
                    QuotaPromptKt.QuotaPrompt(
                        2,
                        onUse,
                        onDismiss as Function0<*>,
                        "video_camera_quota",
                        composer,
                        3462,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // VideoCaptureScreen confirm button
                val state = first as MutableState<*>
                val controller = second as VideoCaptureController
                val otherState = third as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2125296619,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:318)",
                        )
                    }
                    // state and the controller are keys; otherState is captured but not checked,
                    // so replacing only it keeps the old handler.
                    val invalid = composer.changed(state) or composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        // The arguments go in an order different from the fields: controller, then
                        // otherState, then state, with tag 4.
                        onClick = ActionHandler(controller, otherState, state, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    // Same flag values as the other confirm buttons, so only onClick and the
                    // content are taken from the arguments.
                    ButtonKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        VideoSingletons.confirmContent,
                        composer,
                        805306368,
                        510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
