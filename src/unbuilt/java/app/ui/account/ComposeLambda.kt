/*
 * Renders one of several Compose UI fragments from four untyped captured values, with the byte tag
 * choosing the fragment. The three secondary constructors fix the tag and the slot layout for tags
 * 5, 6 and 7. Every other tag relies on callers of the primary constructor placing values in the
 * order its branch casts them. Each call takes a Composer and a changed-flags Int, skips to the
 * group end when nothing forces a rerun, and otherwise emits buttons, text, lazy rows or a column
 * node straight through the composer. Click handlers and list contents are held in the composer's
 * remembered slots and rebuilt only when their keyed inputs change, so the order of remember and
 * changed calls in each branch must stay the same from one composition to the next.
 */
package app.ui.account

import a.md.aa
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.actions.TaggedAction
import app.filter.AnalyticsEvent
import app.ui3.ComposableSlot
import app.ui3.I18n
import app.ui3.RowTextLambda
import app.camera2.CreativeListContent
import app.ui.home.HomeLambdas
import app.icons2.AppIcons
import app.icons.DescriptionIcon
import app.icons.HelpOutlineIcon
import app.icons.PrivacyTipIcon
import app.icons.SupportAgentIcon
import app.ui.compose2.DeferredActionLambda
import app.ui.compose2.DialogDismissHandler
import app.ui.compose2.DispatchingLambda
import app.i18n.Localizer
import app.flow3.ComposeNodeHelper
import app.ui.studio.StudioAiUi
import app.ui.studio.StudioLambdas
import app.theme.ThemeColors
import app.ixvorio.ComposableSingletons
import app.ui.compose.UiHelpers
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.AiEditSuggestion
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.StudioProject

/**
 * Composable content shared by several screens; [tag] selects which content is rendered
 * and how the four captured values are read.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val tag: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Tag 6 constructor. The colors come first in the parameter list but are stored in fourth. The
     * suggestion, onApply and aiState go to first, second and third, which is the layout
     * aiSuggestionCard casts back out.
     */
    constructor(
        colors: ThemeColors,
        suggestion: AiEditSuggestion,
        onApply: () -> Unit,
        aiState: StudioAiUi,
    ) : this(suggestion, onApply, aiState, colors, 6.toByte())

    /**
     * Tag 5 constructor. The content function is stored in second and the state in third, the
     * reverse of the parameter order. The tag 5 branch of invoke casts second to the content
     * function and third to the state, so both sides must change together.
     */
    constructor(
        modifier: Modifier,
        state: MutableState<*>,
        content: (Composer, Int) -> Unit,
        provider: BasicTextContextMenuProvider,
    ) : this(modifier, content, state, provider, 5.toByte())

    /**
     * Tag 7 constructor. Crop, onApply, aiState and colors land in first, second, third and
     * fourth, the layout cropRecommendationCard reads. Any other order makes its first cast throw
     * ClassCastException before anything is emitted.
     */
    constructor(
        crop: CropRecommendation,
        colors: ThemeColors,
        onApply: (CropRecommendation) -> Unit,
        aiState: StudioAiUi,
    ) : this(crop, onApply, aiState, colors, 7.toByte())

    /**
     * Draws the tag 6 card as a padded column: a translated heading, the suggestion's reason when
     * it has visible text, a translated hint and a text button wired straight to onApply. The four
     * casts below must match the tag 6 constructor's layout.
     */
    private fun aiSuggestionCard(composerArg: Any?, changedArg: Any?): Any? {
        val colors = fourth as ThemeColors
        val suggestion = first as AiEditSuggestion
        val onApply = second as () -> Unit
        val aiState = third as StudioAiUi
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // The first argument is true unless the two low bits of changed equal 2. With changed = 2
        // and a composer that is skipping, the body is bypassed and skipToGroupEnd keeps the
        // earlier output. With changed = 0 or 1 the body always runs.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The trace start here pairs with traceEventEnd after the node closes. Both run only
            // while a composition trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-643837124, changed, -1,
                    "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous>.<anonymous> (AiToolsPanel.kt:76)")
            }
            val modifier = Modifier.padding(Dp(14.0f))
            // The column puts 8 dp between children. With a reason shown there are four children,
            // so three gaps of 8 dp make 24 dp, plus 14 dp padding on each side. Without a reason
            // there are two gaps, making 16 dp.
            val policy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(Dp(8.0f)), Alignment.Start, composer, 6)
            // The composite key hash is read before the node starts, so it reflects this call's
            // position in the composition. It is written onto the node by the setter below.
            val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = ComposeUiNode.Constructor
            // A layout node can only be emitted through an applier, so invalidApplier is called
            // when the composer has none.
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // startReusableNode opens the column node. On the first composition the composer is
            // inserting, so a new ComposeUiNode is created; afterwards the existing node is reused
            // and only updated. Every child emitted before endNode becomes a child of this column.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The updater writes the measure policy and composition locals through UiHelpers, and
            // the materialized modifier and composite key hash through set_impl_2, all onto the
            // node just opened.
            val updater = Updater.constructor_impl(composer)
            UiHelpers.setMeasurePolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
            Updater.set_impl_2(updater, materialized,
                ComposeNodeHelper.compositeKeyHashSetter(nodeCompanion, updater, hashCode, updater))
            // The heading text goes through I18n.translate with the composer before display and is
            // drawn in titleColor with SemiBold weight.
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "调节建议"), null, colors.titleColor, null, 0L, null,
                FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                1572864, 0, 262074)
            val reason = suggestion.reason
            // Only a non-blank reason gets its own line.
            val shownReason = if (reason != null && !reason.isBlank()) reason else null
            // Each branch opens a replace group with its own key, so the composer tells the
            // with-reason and without-reason layouts apart when the reason appears or vanishes.
            // The empty group keeps the single endReplaceGroup below balanced. Example: reason = "
            // " is blank, so shownReason is null and only the empty group is recorded.
            if (shownReason == null) {
                composer.startReplaceGroup(1981085371)
            } else {
                composer.startReplaceGroup(1981085372)
                // The reason is drawn in secondaryColor at 13 sp, one size above the 12 sp hint
                // that follows.
                TextKt.Text_Nvy7gAk(shownReason, null, colors.secondaryColor, null, 13.sp, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122)
            }
            composer.endReplaceGroup()
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "应用后可在基础与质感面板继续微调，也可以撤销。"),
                null, colors.hintColor, null, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 24576, 0, 262122)
            // The button is disabled while aiState.isBusy is true. onApply is passed as it is,
            // without a remembered wrapper, and the label comes from
            // StudioLambdas.applySuggestionButton.
            ButtonKt.TextButton(onApply, null, !aiState.isBusy, null, null, null, null, null, null,
                StudioLambdas.applySuggestionButton, composer, 805306368, 506)
            // Closes the column node opened by startReusableNode. It must come after the last
            // child and before the trace end.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Reached only when shouldExecute returned false. The column emitted earlier stays as
            // it was.
            composer.skipToGroupEnd()
        }
        // Every branch except tag 5 returns Unit, which the two-argument function type exposes as
        // Any?.
        return Unit
    }

    /**
     * Draws the tag 7 card with the same column setup as the suggestion card. It shows the crop's
     * title, composition and reason, then a translated hint and a button that applies this crop
     * through a remembered handler.
     */
    private fun cropRecommendationCard(composerArg: Any?, changedArg: Any?): Any? {
        val crop = first as CropRecommendation
        val colors = fourth as ThemeColors
        val onApply = second as (CropRecommendation) -> Unit
        val aiState = third as StudioAiUi
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1809160590, changed, -1,
                    "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous>.<anonymous> (AiToolsPanel.kt:86)")
            }
            val modifier = Modifier.padding(Dp(14.0f))
            // The spacing here is 6 dp. There are always five children (three crop texts, the hint
            // and the button), so four gaps add 24 dp between them.
            val policy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(Dp(6.0f)), Alignment.Start, composer, 6)
            val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = ComposeUiNode.Constructor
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
            UiHelpers.setMeasurePolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
            Updater.set_impl_2(updater, materialized,
                ComposeNodeHelper.compositeKeyHashSetter(nodeCompanion, updater, hashCode, updater))
            // The title uses titleColor and SemiBold weight, the composition line uses accentColor
            // at 12 sp, and the reason uses secondaryColor at 13 sp.
            TextKt.Text_Nvy7gAk(crop.title, null, colors.titleColor, null, 0L, null, FontWeight.SemiBold, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 262074)
            TextKt.Text_Nvy7gAk(crop.composition, null, colors.accentColor, null, 12.sp, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122)
            // Unlike the suggestion card, crop.reason is shown with no blank check. An empty
            // reason still takes a child slot and its 6 dp gap.
            TextKt.Text_Nvy7gAk(crop.reason, null, colors.secondaryColor, null, 13.sp, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122)
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "应用后可继续裁剪，也可以撤销。"), null,
                colors.hintColor, null, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 24576, 0, 262122)
            // onApply is compared with changed, which uses equality, and crop with
            // changedInstance, which uses identity. A new crop object that equals the old one
            // still rebuilds the handler. Both calls store values in slots, so they must run every
            // time this body runs.
            val invalid = composer.changed(onApply) or composer.changedInstance(crop)
            // On first composition rememberedValue returns Composer.Empty, so a ClickAction built
            // from onApply and crop is stored. Later runs reuse it until a key above changes.
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = ClickAction(onApply, crop, 26.toByte())
                composer.updateRememberedValue(onClick)
            }
            // The button is disabled while aiState.isBusy is true, and its label is
            // StudioLambdas.applyCropButton.
            ButtonKt.TextButton(onClick as () -> Unit, null, !aiState.isBusy, null, null, null, null, null, null,
                StudioLambdas.applyCropButton, composer, 805306368, 506)
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on tag. Each branch casts the four fields to the types it expects, so the tag and
     * the field layout chosen at construction must agree, or a ClassCastException is thrown. Tags
     * 6 and 7 go to the private card renderers. Any tag not listed, including negative bytes,
     * reaches the else branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (tag.toInt()) {
            0 -> {
                // Tag 0 reads a scope value, the AppViewModel, a mutable status holder and the
                // theme colors, in that slot order.
                val scope = first as aa
                val model = second as AppViewModel
                val status = third as MutableState<*>
                val colors = fourth as ThemeColors
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1441217394, changed, -1,
                            "com.pelvavan.app.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:179)")
                    }
                    // Only scope and model key the remembered handler. The status holder is
                    // captured by the first ActionDispatcher built and stays until scope or model
                    // changes instance.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(model)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = ActionDispatcher(scope, status, model, 0.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The button content is a composable lambda wrapping RowTextLambda with the
                    // colors. rememberComposableLambda keeps one lambda instance under its key
                    // across recompositions.
                    ButtonKt.TextButton(onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        ComposableLambdaKt.rememberComposableLambda(281184011, true, RowTextLambda(colors, 1.toByte()),
                            composer, 54), composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Tag 1 builds a settings list: three link rows and a help row, each followed by a
                // divider, then a version row with no click handler.
                val app = first as PelvaVanApplication
                val context = second as Localizer
                val onboardingCompleted = third as MutableState<*>
                val palette = fourth as ThemeColors
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1521868827, changed, -1,
                            "com.pelvavan.app.ui.account.ProfileScreen.<anonymous>.<anonymous> (ProfileScreen.kt:195)")
                    }
                    // Icons are built once and cached on their holders.
                    var helpIcon = HelpOutlineIcon.cached
                    // The vector uses a 24 by 24 viewport at 24 dp, so each path unit maps to one
                    // dp at default size. The built icon is stored on its holder and reused by
                    // every later composition.
                    if (helpIcon == null) {
                        val builder = ImageVector.Builder("Outlined.HelpOutline", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f,
                            autoMirror = false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val cap = StrokeCap.Butt
                        val join = StrokeJoin.Bevel
                        val path = PathBuilder()
                        path.moveTo(11.0f, 18.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        path.moveTo(12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        path.moveTo(12.0f, 20.0f)
                        path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                        path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                        path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                        path.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
                        path.close()
                        path.moveTo(12.0f, 6.0f)
                        path.curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.curveToRelative(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                        path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        path.curveToRelative(0.0f, 2.0f, -3.0f, 1.75f, -3.0f, 5.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.curveToRelative(0.0f, -2.25f, 3.0f, -2.5f, 3.0f, -5.0f)
                        path.curveToRelative(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                        path.close()
                        // addPath uses a solid black fill at full alpha with butt caps and bevel
                        // joins, and build() turns the builder into the ImageVector that is
                        // cached.
                        helpIcon = builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, cap, join,
                            1.0f).build()
                        HelpOutlineIcon.cached = helpIcon
                    }
                    val helpTitle = I18n.translate(composer, 6, "重新查看新手教程")
                    // This handler is remembered with no keys. The DialogDismissHandler built on
                    // first composition keeps the onboardingCompleted object it captured for as
                    // long as this group lives.
                    var onHelpClick = composer.rememberedValue()
                    if (onHelpClick === Composer.Empty) {
                        onHelpClick = DialogDismissHandler(onboardingCompleted, 27.toByte())
                        composer.updateRememberedValue(onHelpClick)
                    }
                    // The help row gets the cached icon, the translated title and the remembered
                    // handler. settingsDivider then draws the separator before the next row.
                    AccountComponents.settingsRow(helpIcon, helpTitle, null, false, false, onHelpClick as () -> Unit,
                        null, composer, 196608, 92)
                    AccountComponents.settingsDivider(composer, 0)
                    // The privacy icon follows the same build-once pattern on
                    // PrivacyTipIcon.cached.
                    var privacyIcon = PrivacyTipIcon.cached
                    if (privacyIcon == null) {
                        val builder = ImageVector.Builder("Outlined.PrivacyTip", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f,
                            autoMirror = false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val cap = StrokeCap.Butt
                        val join = StrokeJoin.Bevel
                        val path = PathBuilder()
                        path.moveTo(12.0f, 3.19f)
                        path.lineToRelative(7.0f, 3.11f)
                        path.verticalLineTo(11.0f)
                        path.curveToRelative(0.0f, 4.52f, -2.98f, 8.69f, -7.0f, 9.93f)
                        path.curveTo(7.98f, 19.69f, 5.0f, 15.52f, 5.0f, 11.0f)
                        path.verticalLineTo(6.3f)
                        path.lineTo(12.0f, 3.19f)
                        path.moveTo(12.0f, 1.0f)
                        path.lineTo(3.0f, 5.0f)
                        path.verticalLineToRelative(6.0f)
                        path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                        path.curveToRelative(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
                        path.verticalLineTo(5.0f)
                        path.lineTo(12.0f, 1.0f)
                        path.lineTo(12.0f, 1.0f)
                        path.close()
                        UiHelpers.moveToAndStep(path, 11.0f, 7.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineTo(7.0f)
                        path.close()
                        path.moveTo(11.0f, 11.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(6.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineTo(11.0f)
                        path.close()
                        privacyIcon = builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, cap,
                            join, 1.0f).build()
                        PrivacyTipIcon.cached = privacyIcon
                    }
                    val privacyTitle = I18n.translate(composer, 6, "隐私政策")
                    // Each link row runs its own pair of changedInstance checks and its own
                    // remember call. The composer matches slots by call order, so these checks
                    // occupy fixed positions and must not be merged or reordered.
                    val privacyInvalid = composer.changedInstance(app) or composer.changedInstance(context)
                    var onPrivacyClick = composer.rememberedValue()
                    if (privacyInvalid || onPrivacyClick === Composer.Empty) {
                        // The privacy row uses LegalLinkAction with byte 0. The terms and support
                        // rows use bytes 1 and 2 with the same app and context keys.
                        onPrivacyClick = LegalLinkAction(app, context, 0.toByte())
                        composer.updateRememberedValue(onPrivacyClick)
                    }
                    AccountComponents.settingsRow(privacyIcon, privacyTitle, null, false, false,
                        onPrivacyClick as () -> Unit, null, composer, 0, 92)
                    AccountComponents.settingsDivider(composer, 0)
                    // The terms icon is cached on DescriptionIcon with the same build-once
                    // pattern.
                    var termsIcon = DescriptionIcon.cached
                    if (termsIcon == null) {
                        val builder = ImageVector.Builder("Outlined.Description", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f,
                            autoMirror = false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val cap = StrokeCap.Butt
                        val join = StrokeJoin.Bevel
                        val path = PathBuilder()
                        path.moveTo(8.0f, 16.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineToRelative(2.0f)
                        path.lineTo(8.0f, 18.0f)
                        path.close()
                        path.moveTo(8.0f, 12.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineToRelative(2.0f)
                        path.lineTo(8.0f, 14.0f)
                        path.close()
                        path.moveTo(14.0f, 2.0f)
                        path.lineTo(6.0f, 2.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.verticalLineToRelative(16.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
                        path.lineTo(18.0f, 22.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.lineTo(20.0f, 8.0f)
                        path.lineToRelative(-6.0f, -6.0f)
                        path.close()
                        path.moveTo(18.0f, 20.0f)
                        path.lineTo(6.0f, 20.0f)
                        path.lineTo(6.0f, 4.0f)
                        path.horizontalLineToRelative(7.0f)
                        path.verticalLineToRelative(5.0f)
                        path.horizontalLineToRelative(5.0f)
                        path.verticalLineToRelative(11.0f)
                        path.close()
                        termsIcon = builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, cap, join,
                            1.0f).build()
                        DescriptionIcon.cached = termsIcon
                    }
                    val termsTitle = I18n.translate(composer, 6, "使用条款")
                    val termsInvalid = composer.changedInstance(app) or composer.changedInstance(context)
                    var onTermsClick = composer.rememberedValue()
                    if (termsInvalid || onTermsClick === Composer.Empty) {
                        // Rebuilt only when app or context changes instance, like the privacy
                        // handler above it.
                        onTermsClick = LegalLinkAction(app, context, 1.toByte())
                        composer.updateRememberedValue(onTermsClick)
                    }
                    AccountComponents.settingsRow(termsIcon, termsTitle, null, false, false,
                        onTermsClick as () -> Unit, null, composer, 0, 92)
                    AccountComponents.settingsDivider(composer, 0)
                    var supportIcon = SupportAgentIcon.cached
                    // The support icon adds four paths to one builder in this order: the main
                    // outline, the two eyes, then the hair path. Because addPath returns the
                    // builder, build() runs once after the last path.
                    if (supportIcon == null) {
                        val builder = ImageVector.Builder("Outlined.SupportAgent", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f,
                            autoMirror = false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val cap = StrokeCap.Butt
                        val join = StrokeJoin.Bevel
                        val headPath = UiHelpers.pathFrom(21.0f, 12.22f)
                        headPath.curveTo(21.0f, 6.73f, 16.74f, 3.0f, 12.0f, 3.0f)
                        headPath.curveToRelative(-4.69f, 0.0f, -9.0f, 3.65f, -9.0f, 9.28f)
                        headPath.curveTo(2.4f, 12.62f, 2.0f, 13.26f, 2.0f, 14.0f)
                        headPath.verticalLineToRelative(2.0f)
                        headPath.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        headPath.horizontalLineToRelative(1.0f)
                        headPath.verticalLineToRelative(-6.1f)
                        headPath.curveToRelative(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                        headPath.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                        headPath.verticalLineTo(19.0f)
                        headPath.horizontalLineToRelative(-8.0f)
                        headPath.verticalLineToRelative(2.0f)
                        headPath.horizontalLineToRelative(8.0f)
                        headPath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        headPath.verticalLineToRelative(-1.22f)
                        headPath.curveToRelative(0.59f, -0.31f, 1.0f, -0.92f, 1.0f, -1.64f)
                        headPath.verticalLineToRelative(-2.3f)
                        headPath.curveTo(22.0f, 13.14f, 21.59f, 12.53f, 21.0f, 12.22f)
                        headPath.close()
                        builder.addPath(headPath.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, cap, join, 1.0f)
                        val leftEyeFillType = DefaultFillType
                        val leftEyeFill = SolidColor(Color.Black)
                        val leftEyeCap = StrokeCap.Butt
                        val leftEyeJoin = StrokeJoin.Bevel
                        val leftEye = PathBuilder()
                        leftEye.moveTo(9.0f, 13.0f)
                        leftEye.moveToRelative(-1.0f, 0.0f)
                        // Each eye is two half-circle arcs of radius 1. For the left eye,
                        // moveTo(9, 13) plus the relative move gives (8, 13), the first arc ends
                        // at (10, 13) and the second returns to (8, 13), making a full circle
                        // centered on (9, 13).
                        leftEye.arcToRelative(1.0f, 1.0f, 0.0f, true, true, 2.0f, 0.0f)
                        leftEye.arcToRelative(1.0f, 1.0f, 0.0f, true, true, -2.0f, 0.0f)
                        builder.addPath(leftEye.nodes, leftEyeFillType, "", leftEyeFill, 1.0f, null, 1.0f, 1.0f,
                            leftEyeCap, leftEyeJoin, 1.0f)
                        val rightEyeFillType = DefaultFillType
                        val rightEyeFill = SolidColor(Color.Black)
                        val rightEyeCap = StrokeCap.Butt
                        val rightEyeJoin = StrokeJoin.Bevel
                        val rightEye = PathBuilder()
                        rightEye.moveTo(15.0f, 13.0f)
                        rightEye.moveToRelative(-1.0f, 0.0f)
                        rightEye.arcToRelative(1.0f, 1.0f, 0.0f, true, true, 2.0f, 0.0f)
                        rightEye.arcToRelative(1.0f, 1.0f, 0.0f, true, true, -2.0f, 0.0f)
                        builder.addPath(rightEye.nodes, rightEyeFillType, "", rightEyeFill, 1.0f, null, 1.0f, 1.0f,
                            rightEyeCap, rightEyeJoin, 1.0f)
                        val hairFillType = DefaultFillType
                        val hairFill = SolidColor(Color.Black)
                        val hairCap = StrokeCap.Butt
                        val hairJoin = StrokeJoin.Bevel
                        val hairPath = UiHelpers.pathFrom(18.0f, 11.03f)
                        hairPath.curveTo(17.52f, 8.18f, 15.04f, 6.0f, 12.05f, 6.0f)
                        hairPath.curveToRelative(-3.03f, 0.0f, -6.29f, 2.51f, -6.03f, 6.45f)
                        hairPath.curveToRelative(2.47f, -1.01f, 4.33f, -3.21f, 4.86f, -5.89f)
                        hairPath.curveTo(12.19f, 9.19f, 14.88f, 11.0f, 18.0f, 11.03f)
                        hairPath.close()
                        supportIcon = builder.addPath(hairPath.nodes, hairFillType, "", hairFill, 1.0f, null, 1.0f,
                            1.0f, hairCap, hairJoin, 1.0f).build()
                        SupportAgentIcon.cached = supportIcon
                    }
                    val supportTitle = I18n.translate(composer, 6, "帮助与支持")
                    val supportInvalid = composer.changedInstance(app) or composer.changedInstance(context)
                    var onSupportClick = composer.rememberedValue()
                    if (supportInvalid || onSupportClick === Composer.Empty) {
                        // The support row uses LegalLinkAction byte 2, keyed like the other two
                        // link rows.
                        onSupportClick = LegalLinkAction(app, context, 2.toByte())
                        composer.updateRememberedValue(onSupportClick)
                    }
                    AccountComponents.settingsRow(supportIcon, supportTitle, null, false, false,
                        onSupportClick as () -> Unit, null, composer, 0, 92)
                    AccountComponents.settingsDivider(composer, 0)
                    // The version row has no click handler (null). Instead it gets a trailing
                    // composable built from ComposableSlot with the palette, remembered under its
                    // own key.
                    AccountComponents.settingsRow(AppIcons.versionIcon(), I18n.translate(composer, 6, "版本"), null,
                        false, false, null,
                        ComposableLambdaKt.rememberComposableLambda(1029934043, true, ComposableSlot(palette, 1.toByte()),
                            composer, 54), composer, 1572864, 60)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Tag 2 reads a nullable composition, an AnalyticsEvent, an apply callback and the
                // creative catalog.
                val composition = first as CreativeComposition?
                val event = second as AnalyticsEvent
                val onApply = third as Function1<*, *>
                val catalog = fourth as CreativeCatalog
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1162240147, changed, -1,
                            "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous> (CameraCreativeSheet.kt:41)")
                    }
                    // The column fills the width and scrolls vertically. rememberScrollState keeps
                    // the scroll offset across recompositions of this sheet.
                    val modifier = Modifier.fillMaxWidth()
                        .verticalScroll(ScrollKt.rememberScrollState(0, composer, 0, 1))
                    // Children of the scrolling column are 10 dp apart, while items inside each
                    // lazy row are 8 dp apart.
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(Dp(10.0f)), Alignment.Start,
                        composer, 6)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = ComposeUiNode.Constructor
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
                    UiHelpers.setMeasurePolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
                    Updater.set_impl_2(updater, materialized,
                        ComposeNodeHelper.compositeKeyHashSetter(nodeCompanion, updater, hashCode, updater))
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6,
                        "快门会保留原始照片和当前模板，导入工作室后仍可调整。拼图只拍摄主照片，其余空格需在工作室单独选图。"),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142)
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "相纸"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    val paperSpacing = Arrangement.spacedBy(Dp(8.0f))
                    // Each row's content block is rebuilt only when composition, event or catalog
                    // changes instance or onApply changes by equality. The same four checks run
                    // before each of the two rows, so the slot sequence stays fixed.
                    val paperInvalid = composer.changedInstance(composition) or composer.changedInstance(event) or
                        composer.changed(onApply) or composer.changedInstance(catalog)
                    var paperContent = composer.rememberedValue()
                    if (paperInvalid || paperContent === Composer.Empty) {
                        // paperContent is a CreativeListContent built with byte 0. collageContent
                        // below uses byte 1 with the same event, onApply, catalog and composition.
                        paperContent = CreativeListContent(0.toByte(), event, onApply, catalog, composition)
                        composer.updateRememberedValue(paperContent)
                    }
                    // The remembered block is cast to the LazyListScope receiver form that LazyRow
                    // takes, and lays items out with 8 dp between them.
                    LazyDslKt.LazyRow(null, null, null, false, paperSpacing, null, null, false, null,
                        paperContent as LazyListScope.() -> Unit, composer, 24576, 495)
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "拼图"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    val collageSpacing = Arrangement.spacedBy(Dp(8.0f))
                    val collageInvalid = composer.changedInstance(composition) or composer.changedInstance(event) or
                        composer.changed(onApply) or composer.changedInstance(catalog)
                    var collageContent = composer.rememberedValue()
                    if (collageInvalid || collageContent === Composer.Empty) {
                        collageContent = CreativeListContent(1.toByte(), event, onApply, catalog, composition)
                        composer.updateRememberedValue(collageContent)
                    }
                    LazyDslKt.LazyRow(null, null, null, false, collageSpacing, null, null, false, null,
                        collageContent as LazyListScope.() -> Unit, composer, 24576, 495)
                    // Profile papers get an extra row for the account details.
                    if (composition?.paperID in listOf<String?>("instagram-modern", "instagram-2010")) {
                        // The extra row sits in its own replace group, so it can appear or
                        // disappear when the paper changes without disturbing the slots of the
                        // warning text that follows.
                        composer.startReplaceGroup(-1438920881)
                        TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "账号资料"), null, 0L, null, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                        val profileSpacing = Arrangement.spacedBy(Dp(8.0f))
                        // This row's content is keyed only on composition and onApply. Event and
                        // catalog are not passed to the DispatchingLambda built here.
                        val profileInvalid = composer.changedInstance(composition) or composer.changed(onApply)
                        var profileContent = composer.rememberedValue()
                        if (profileInvalid || profileContent === Composer.Empty) {
                            profileContent = DispatchingLambda(composition, false, onApply, 28.toByte())
                            composer.updateRememberedValue(profileContent)
                        }
                        LazyDslKt.LazyRow(null, null, null, false, profileSpacing, null, null, false, null,
                            profileContent as LazyListScope.() -> Unit, composer, 24576, 495)
                        composer.endReplaceGroup()
                    } else {
                        // Also reached when composition is null, because composition?.paperID is
                        // then null and the list holds only the two IDs. This also happens for any
                        // other paper ID.
                        composer.startReplaceGroup(-1438248181)
                        composer.endReplaceGroup()
                    }
                    // The warning shows only for a non-null composition whose isComplete() returns
                    // false; a null composition takes the empty group. Both branches share the
                    // single endReplaceGroup after the if.
                    if (composition != null && !composition.isComplete()) {
                        composer.startReplaceGroup(1754722009)
                        TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "空格不会自动复制主照片。导出前请在工作室补齐。"),
                            null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 262142)
                    } else {
                        composer.startReplaceGroup(-1438159893)
                    }
                    composer.endReplaceGroup()
                    // Closes the scrolling column, whose children are the texts and lazy rows
                    // above.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // Tag 3 reads an open-project callback, the project, the import-sheet visibility
                // state and the palette.
                val onOpenProject = first as Function1<*, *>
                val project = second as StudioProject
                val showHomeImportSheet = third as MutableState<*>
                val palette = fourth as ThemeColors
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1970606657, changed, -1,
                            "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:328)")
                    }
                    // The handler is keyed on onOpenProject by equality and project by identity.
                    // showHomeImportSheet is captured by the DeferredActionLambda built then and
                    // is not a key.
                    val invalid = composer.changed(onOpenProject) or composer.changedInstance(project)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = DeferredActionLambda(onOpenProject, project, showHomeImportSheet, 22.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The button label is a remembered composable lambda wrapping RowTextLambda
                    // with the palette and byte 4.
                    ButtonKt.TextButton(onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        ComposableLambdaKt.rememberComposableLambda(907888188, true, RowTextLambda(palette, 4.toByte()),
                            composer, 54), composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // Tag 4 reads a two-argument confirm callback, the project, the query text state
                // and the dialog state.
                val onConfirm = first as Function2<*, *, *>
                val project = second as StudioProject
                // third is held as MutableState<String> but read only through State, so this
                // branch never writes to it.
                val query: State<String> = third as MutableState<String>
                val dialogState = fourth as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1875439062, changed, -1,
                            "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:308)")
                    }
                    // Reading query.value during composition subscribes this branch to the state,
                    // so edits recompose it and recompute enabled. Example: a value of "  " is
                    // blank and gives enabled = false, while " a" gives true.
                    val enabled = !query.value.isBlank()
                    // Only onConfirm and project key the handler. The query and dialogState
                    // objects are captured by the first TaggedAction built with byte 12.
                    val invalid = composer.changed(onConfirm) or composer.changedInstance(project)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = TaggedAction(onConfirm, project, query, dialogState, 12.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The button's enabled flag comes from the blank check above, and its label is
                    // HomeLambdas.confirmButton.
                    ButtonKt.TextButton(onClick as () -> Unit, null, enabled, null, null, null, null, null, null,
                        HomeLambdas.confirmButton, composer, 805306368, 506)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Tag 5 passes the modifier from first, the state from third, the content from second
            // and the provider from fourth, matching how the tag 5 constructor stored them. It
            // returns that call's result rather than Unit.
            5 -> return BasicTextContextMenuProviderKt.e(first as Modifier, third as MutableState<*>,
                second as (Composer, Int) -> Unit, fourth as BasicTextContextMenuProvider, composerArg as Composer,
                changedArg as Int)
            // Tags 6 and 7 hand off to the card renderers, which read the fields in the layout set
            // by their constructors.
            6 -> return aiSuggestionCard(composerArg, changedArg)
            7 -> return cropRecommendationCard(composerArg, changedArg)
            else -> {
                // Every tag other than 0 to 7 lands here. It reads a scope value, a
                // ProjectRepository and two mutable state holders.
                val scope = first as aa
                val repository = second as ProjectRepository
                val message = third as MutableState<*>
                val status = fourth as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1831905278, changed, -1,
                            "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:510)")
                    }
                    // Only the scope and repository instances key the handler. The TaggedAction
                    // receives message, repository, scope and status in that order, with byte 22.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(repository)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = TaggedAction(message, repository, scope, status, 22.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The button's label is ComposableSingletons.saveButton.
                    ButtonKt.TextButton(onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        ComposableSingletons.saveButton, composer, 805306368, 510)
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
