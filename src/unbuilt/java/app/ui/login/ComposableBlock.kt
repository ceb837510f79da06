/*
 * Implements three composable lambda bodies in one callable class, and the kind byte set by each
 * secondary constructor picks which one runs: a sign-in text button, an export text button, or a
 * filter match card with an apply control. Each constructor stores its arguments in the shared
 * primary, second and third slots in its own order. invoke casts them back by kind, so a slot's
 * type is only defined together with kind. Every branch first asks the composer whether it may
 * skip. It then records remembered click actions and emits layout nodes in a strict start/end
 * order that must match across recompositions.
 */
package app.ui.login

import app.flow3.ComposeNodeHelper
import app.icons2.CheckMergeIcon
import app.text.saver.CreativeSemanticsDispatcher
import app.ui.clickable.ComponentsKt
import app.ui.compose.UiHelpers
import app.ui.compose2.DropdownActionLambda
import app.ui.layout.RowColumnLayouts
import app.ui.modifier.ModifierExt
import app.ui.studio.ExportLambdas
import app.ui.studio.InputSubmitAction
import app.ui3.I18n
import app.ixvorio.FilmProfile
import app.ixvorio.PhotoFilterMatch
import app.ui.theme.ThemeColors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The private constructor is reached only through the three below, so kind is always 0, 1 or 2,
 * and kind 2 takes the else branch of invoke.
 */
class ComposableBlock private constructor(
    val kind: Byte,
    val primary: Any?,
    val second: Any?,
    val selected: Boolean,
    val third: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Kind 0 stores the feedback in primary, the click callback in third and the state in second,
     * which is the layout the kind-0 branch casts back.
     */
    constructor(selected: Boolean, primary: HapticFeedback, third: () -> Unit, second: MutableState<Boolean>) : this(0.toByte(), primary, second, selected, third)

    /**
     * Kind 1 puts the callback in primary and the two states in second and third; selected is
     * later inverted to give the button's enabled flag.
     */
    constructor(primary: (Any?) -> Unit, second: MutableState<Boolean>, third: MutableState<Boolean>, selected: Boolean) : this(1.toByte(), primary, second, selected, third)

    /**
     * Kind 2 puts the match in primary, the theme colours in second and the apply action run by
     * the card's button in third.
     */
    constructor(primary: PhotoFilterMatch, second: ThemeColors, selected: Boolean, third: () -> Unit) : this(2.toByte(), primary, second, selected, third)

    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? = when (kind) {
        0.toByte() -> {
            val feedback = primary as HapticFeedback
            val function = third as () -> Unit
            val state = second as MutableState<Boolean>
            val composer = rawComposer as Composer
            val intValue = rawChanged as Int
            // (intValue and 3) != 2 is false only when the low two bits are exactly 2, as for
            // rawChanged 2 or 6, and that is the one case where shouldExecute may let the body be
            // skipped.
            if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-974174089, intValue, -1, "com.example.app.ui.login.SignInScreen.<anonymous> (SignInScreen.kt:208)")
                }
                // The remembered click action is rebuilt whenever selected, the haptic feedback
                // instance or the callback changes; state is captured but is not a key, so
                // swapping only the state object keeps the old action.
                val changed = composer.changed(selected) or composer.changedInstance(feedback) or composer.changed(function)
                var rememberedValue = composer.rememberedValue()
                // Composer.Empty marks the first composition at this position, so the action is
                // always created at least once.
                if (changed || rememberedValue === Composer.Empty) {
                    val action = DropdownActionLambda(selected, feedback, function, state, 3.toByte())
                    composer.updateRememberedValue(action)
                    rememberedValue = action
                }
                // The enabled flag here is selected itself, unlike kind 1, which uses its inverse;
                // SignInLambdas.buttonLabel supplies the button content.
                TextButton(rememberedValue as () -> Unit, null, selected, null, null, null, null, null, null, SignInLambdas.buttonLabel, composer, 805306368, 506)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1.toByte() -> {
            val callback = primary as (Any?) -> Unit
            val state = second as MutableState<Boolean>
            val state1 = third as MutableState<Boolean>
            val composer = rawComposer as Composer
            val intValue = rawChanged as Int
            if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(464185660, intValue, -1, "com.example.app.ui.studio.FilterPickerPanel.<anonymous> (FilterPicker.kt:273)")
                }
                // The export button is disabled while selected is true.
                val enabled = !selected
                // Only the callback keys the remembered InputSubmitAction, so new state objects
                // arriving with the same callback reuse the action built with the old ones.
                val changed = composer.changed(callback)
                var rememberedValue = composer.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = InputSubmitAction(callback, state, state1, 0.toByte())
                    composer.updateRememberedValue(rememberedValue)
                }
                TextButton(rememberedValue as () -> Unit, null, enabled, null, null, null, null, null, null, ExportLambdas.exportRowTitle, composer, 805306368, 506)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            val match = primary as PhotoFilterMatch
            val colors = second as ThemeColors
            val onApply = third as () -> Unit
            val composer = rawComposer as Composer
            val intValue = rawChanged as Int
            if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1252511245, intValue, -1, "com.example.app.ui.studio.FilterMatchCard.<anonymous> (FilterPicker.kt:326)")
                }
                // Builds a 16dp-padded column, spaced 12dp, holding a header row, an optional
                // reasons line and a trailing apply button. Each layout node repeats one sequence:
                // gather the measure policy, key hash, locals and materialized modifier, start or
                // reuse the node, then write those values into it.
                val companion = Modifier.Companion
                val modifier = companion.padding(16.dp)
                val vertical = Arrangement.spacedBy(12.dp)
                val policy = ColumnKt.columnMeasurePolicy(vertical, Alignment.Start, composer, 6)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val materializeModifier = ComposedModifierKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // invalidApplier is reached only when no applier is attached, before any node is
                // started.
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                // inserting is true on first composition, when a new node is created; on
                // recomposition the existing node is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                UiHelpers.updateNodeState(ComposeUiNode.Companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, materializeModifier, ComposeNodeHelper.setKeyHash(ComposeUiNode.Companion, composer1, hashCode, composer1))
                val scope: ColumnScope = ColumnScopeInstance
                // The header row spaces its children 12dp apart and centres them vertically.
                val policy1 = RowColumnLayouts.rowPolicy(12.0f, Arrangement, Alignment.CenterVertically, composer, 54)
                val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap1 = composer.currentCompositionLocalMap
                val materializeModifier1 = ComposedModifierKt.materializeModifier(composer, companion)
                val constructor1 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor1)
                } else {
                    composer.useNode()
                }
                val composer2 = Updater.`constructor-impl`(composer)
                UiHelpers.updateNodeState(ComposeUiNode.Companion, composer2, policy1, composer2, currentCompositionLocalMap1)
                Updater.`set-impl`(composer2, materializeModifier1, ComposeNodeHelper.setKeyHash(ComposeUiNode.Companion, composer2, hashCode1, composer2))
                val instance = RowScopeInstance
                val app = match.app
                val iconModifier = companion.size(54.dp)
                // The semantics dispatcher has no keys, so it is created once and kept for this
                // position; clearAndSetSemantics replaces the icon's own semantics with whatever
                // the dispatcher sets.
                var rememberedValue = composer.rememberedValue()
                if (rememberedValue === Composer.Empty) {
                    rememberedValue = CreativeSemanticsDispatcher(27.toByte())
                    composer.updateRememberedValue(rememberedValue)
                }
                ComponentsKt.filterIcon(app, iconModifier.clearAndSetSemantics(rememberedValue as (SemanticsPropertyReceiver) -> Unit), 10, composer, FilmProfile.`$stable` or 0x180, 0)
                // weight(1f) lets the name column take the row width left after the 54dp icon, so
                // long names are ellipsized instead of pushing the row wider.
                val weighted = with(instance) { companion.weight(1f) }
                val policy2 = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(2.dp), Alignment.Start, composer, 6)
                val hashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
                val materializeModifier2 = ComposedModifierKt.materializeModifier(composer, weighted)
                val constructor2 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor2)
                } else {
                    composer.useNode()
                }
                val composer3 = Updater.`constructor-impl`(composer)
                UiHelpers.updateNodeState(ComposeUiNode.Companion, composer3, policy2, composer3, currentCompositionLocalMap2)
                Updater.`set-impl`(composer3, materializeModifier2, ComposeNodeHelper.setKeyHash(ComposeUiNode.Companion, composer3, hashCode2, composer3))
                // The English name is shown as given, while the second line runs match.app.name
                // through I18n.translate.
                val englishName = match.app.englishName
                val textPrimary = colors.textPrimary
                Text(englishName, null, textPrimary, null, 15.sp, null, FontWeight.SemiBold, null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 2, 0, null, null, composer, 1597440, 24960, 241578)
                Text(I18n.translate(composer, 0, match.app.name), null, colors.textSecondary, null, 12.sp, null, null, null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 2, 0, null, null, composer, 24576, 24960, 241642)
                // The two endNode calls close the name column and then the header row, in reverse
                // order of their start.
                composer.endNode()
                composer.endNode()
                // Each branch opens its own replace group with a distinct key, so switching
                // between having and lacking reasons replaces the slot contents instead of
                // misreading them.
                if (!match.reasons.isEmpty()) {
                    composer.startReplaceGroup(-1082180528)
                    composer.startReplaceGroup(-727644316)
                    val reasons: Iterable<String> = match.reasons
                    // Capacity is the exact size when reasons is a Collection, else 10; for
                    // example three reasons give capacity 3.
                    val list = ArrayList<String>(if (reasons is Collection<*>) reasons.size else 10)
                    for (reason in reasons) {
                        list.add(I18n.translate(composer, 0, reason))
                    }
                    composer.endReplaceGroup()
                    // Each reason is translated first, then the list is joined with the 、
                    // separator and passed as the single format argument, so reasons a and b
                    // become one argument a、b.
                    val formatString = I18n.translateFormat("匹配：%@", arrayOf<Any?>(list.joinToString("、")), composer)
                    Text(formatString, null, colors.textSecondary, null, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1081939317)
                    composer.endReplaceGroup()
                }
                // align(Alignment.End) comes from the outer column's scope and pushes the button
                // to the trailing edge; heightIn keeps it at least 48dp tall.
                val aligned = with(scope) { companion.align(Alignment.End) }
                val background = ModifierExt.rounded(aligned.heightIn(min = 48.dp), 8.0f)
                    .background(if (selected) colors.accent else colors.surface)
                val clickModifier: Modifier
                // A selected card gets the bare Modifier and so is not clickable; only an
                // unselected card wires onApply through pressable. Both branches still open a
                // group so the slot layout stays stable.
                if (selected) {
                    composer.startReplaceGroup(-727630081)
                    composer.endReplaceGroup()
                    clickModifier = companion
                } else {
                    composer.startReplaceGroup(-727629328)
                    clickModifier = ComponentsKt.pressable(companion, 0.96f, onApply, composer, 54, 0)
                    composer.endReplaceGroup()
                }
                // then places the click handling after the background, and the 16dp horizontal
                // padding sits inside both.
                val buttonModifier = background.then(clickModifier).padding(horizontal = 16.dp)
                val policy3 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val hashCode3 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                val materializeModifier3 = ComposedModifierKt.materializeModifier(composer, buttonModifier)
                val constructor3 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor3)
                } else {
                    composer.useNode()
                }
                val composer4 = Updater.`constructor-impl`(composer)
                UiHelpers.updateNodeState(ComposeUiNode.Companion, composer4, policy3, composer4, currentCompositionLocalMap3)
                Updater.`set-impl`(composer4, materializeModifier3, ComposeNodeHelper.setKeyHash(ComposeUiNode.Companion, composer4, hashCode3, composer4))
                val instance1 = BoxScopeInstance
                val centerVertically = Alignment.CenterVertically
                val policy4 = RowColumnLayouts.rowPolicy(4.0f, Arrangement, centerVertically, composer, 54)
                val hashCode4 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                val materializeModifier4 = ComposedModifierKt.materializeModifier(composer, companion)
                val constructor4 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor4)
                } else {
                    composer.useNode()
                }
                val composer5 = Updater.`constructor-impl`(composer)
                UiHelpers.updateNodeState(ComposeUiNode.Companion, composer5, policy4, composer5, currentCompositionLocalMap4)
                Updater.`set-impl`(composer5, materializeModifier4, ComposeNodeHelper.setKeyHash(ComposeUiNode.Companion, composer5, hashCode4, composer5))
                val instance2 = RowScopeInstance
                // The check icon appears only when selected; the empty group on the other branch
                // keeps the group structure equal.
                if (selected) {
                    composer.startReplaceGroup(-980215643)
                    Icon(CheckMergeIcon.imageVector(), null, companion.size(13.dp), colors.onAccent, composer, 432, 0)
                } else {
                    composer.startReplaceGroup(-321829291)
                }
                composer.endReplaceGroup()
                // Label text and colour both follow selected: onAccent on the accent fill and
                // onSurface on the surface fill, matching the background chosen above.
                Text(I18n.translate(composer, 0, if (selected) "已应用" else "应用"), null, if (selected) colors.onAccent else colors.onSurface, null, 13.sp, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058)
                // These three endNode calls close the button row, the box and the outer column.
                composer.endNode()
                composer.endNode()
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping leaves the nodes emitted earlier in place untouched.
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
