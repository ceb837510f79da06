/*
 * Implements three-argument composable and callback bodies, with the body chosen by kind; the five
 * generic slots hold different things per kind. Kind 0 passes the captured shapes, density, search
 * bar state and mutable state, plus the Path, Size and LayoutDirection arguments, to an external
 * function. Kind 1 builds a column with a title row and item count, a search field bound to a
 * string state, two lazy chip rows from remembered Session callbacks, and an optional FilmEra
 * blurb. Kind 2 gives box constraints to a resolver and then runs captured content. Every other
 * kind draws one selectable FilterChip for a Float option.
 */
package app.ui.compose2

import a.l8.k
import a.x7.m
import a.x7.t
import a.x7.z
import app.actions.TaggedAction
import app.camera2.FormatChipLabel
import app.ui.presets.ComposeLambdas
import app.ui3.I18n
import app.ixvorio.FilmEra
import app.theme.ThemeColors
import app.flow3.ComposeNodeHelper as Helper
import app.ui.compose.UiHelpers
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.TextFieldDefaults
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
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnitKt

// One class backs several composable lambdas; kind selects which body invoke() runs.
internal class FilterScreenLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Values 0, 1 and 2 are matched explicitly, and every other value, including the 3 set by the
     * Float constructor, reaches the FilterChip branch.
     */
    private val kind: Byte
    private val palette: Any?
    private val items: Any?
    private val query: Any?
    private val searchText: Any?
    private val detail: Any?

    constructor(palette: ThemeColors, filters: List<*>, searchText: MutableState<*>, selection: MutableState<*>, detail: MutableState<*>) {
        // The parameter names do not match the slots: the searchText argument is stored in query,
        // which kind 1 reads as the search string, and selection is stored in the searchText slot.
        this.kind = 1.toByte()
        this.palette = palette
        this.items = filters
        this.query = searchText
        this.searchText = selection
        this.detail = detail
    }

    /**
     * Chip constructor: the option value goes to palette, the state it is compared against goes to
     * items, and the two other states go to query and searchText, which the click action receives.
     */
    constructor(palette: Float?, searchText: MutableState<Float?>, filters: MutableState<Float?>, selection: MutableState<Float?>, label: String) {
        this.kind = 3.toByte()
        this.palette = palette
        this.query = searchText
        this.items = filters
        this.searchText = selection
        this.detail = label
    }

    /**
     * General constructor for any kind. Its parameter order differs from the field order because
     * query comes last, so callers must pass values in this order.
     */
    constructor(palette: Any?, items: Any?, searchText: Any?, detail: Any?, query: Any?, kind: Byte) {
        this.kind = kind
        this.palette = palette
        this.items = items
        this.searchText = searchText
        this.detail = detail
        this.query = query
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        when (kind.toInt()) {
            // Each slot is cast to the type this branch expects, so a mismatched slot fails with a
            // ClassCastException at call time.
            0 -> return SearchBarKt.y(palette as Shape, items as Shape, searchText as Density, detail as SearchBarState, query as MutableState<*>, p1 as Path, p2 as Size, p3 as LayoutDirection)
            1 -> {
                val theme = palette as ThemeColors
                val list = this.items as List<*>
                val state = this.query as MutableState<String>
                val state1 = this.searchText as MutableState<*>
                val state2 = this.detail as MutableState<*>
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Bit 0 forces execution. When the masked flags equal 16 (no change reported) and
                // the composer allows skipping, the body is skipped and skipToGroupEnd keeps the
                // earlier output.
                if (composer.shouldExecute(intValue and 0x11 != 16, intValue and 0x1)) {
                    // Trace start and end are each guarded by the same check, so they stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1424790938, intValue, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:194)")
                    }
                    val modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val arrangement = Arrangement
                    val vertical = arrangement.spacedBy(Dp(10.0.toFloat()))
                    val companion = Alignment.Companion
                    val policy = ColumnKt.columnMeasurePolicy(vertical, companion.getStart(), composer, 6)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                    val companion2 = ComposeUiNode.Companion
                    val constructor = companion2.getConstructor()
                    // Fails at once if no applier is attached, before any node is created.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Starting a reusable node, then creating or reusing it, must come before the
                    // policy, composition locals, modifier and key hash are applied. Each such
                    // node is closed by an endNode, at 219 for the row and at 260 for the column.
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    UiHelpers.updateNodeState(companion2, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set(composer1, modifier1, Helper.setCompositeKeyHash(companion2, composer1, hashCode, composer1))
                    val instance = ColumnScopeInstance.INSTANCE
                    val bottom = Alignment.Companion.getBottom()
                    // Bottom alignment lines up the larger title and the smaller count text along
                    // their lower edge.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), bottom, composer, 48)
                    val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap1 = composer.getCurrentCompositionLocalMap()
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, Modifier.Companion)
                    val rowConstructor = companion2.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    UiHelpers.updateNodeState(companion2, composer2, rowMeasurePolicy, composer2, currentCompositionLocalMap1)
                    Updater.set(composer2, modifier2, Helper.setCompositeKeyHash(companion2, composer2, hashCode1, composer2))
                    val instance1 = RowScopeInstance.INSTANCE
                    // Weight 1 with fill true lets the title take all remaining width, which
                    // pushes the count text to the row's end.
                    TextKt.Text(I18n.translate(composer, 6, "\u6ee4\u955c\u5e93"), RowScope.weight(instance1, Modifier.Companion, 1.0f, true), theme.textPrimary, null, TextUnitKt.getSp(24), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262056)
                    // The list size is the only format argument, so the count updates whenever a
                    // different list is captured.
                    TextKt.Text(I18n.translateFormat("%ld \u6b3e", arrayOf<Any?>(list.size), composer), null, theme.textSecondary, null, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122)
                    composer.endNode()
                    // Reading the state during composition ties this body to the search text, so
                    // typing recomposes it.
                    val value = state.value
                    val modifier3 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val shape = RoundedCornerShapeKt.RoundedCornerShape(Dp(8.0.toFloat()))
                    val defaults = TextFieldDefaults
                    val surface = theme.surface
                    val accent = theme.accent
                    val outline = theme.outline
                    val textColor = theme.textPrimary
                    // The theme's primary text color fills the first two text slots, surface fills
                    // the container slots, and accent and outline fill the later indicator slots;
                    // the rest are left to the defaults.
                    val colors = defaults.colors(textColor, textColor, 0L, 0L, surface, surface, 0L, 0L, accent, 0L, null, accent,
                            outline, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 0, 0, 0, 0, 3072, 2147477196, 4095)
                    // Remembered without keys, so each callback is built once, at first
                    // composition, and reused afterwards. The three remember calls must keep their
                    // order, because each reads its own slot position.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange == Composer.Companion.getEmpty()) {
                        onValueChange = Session(state, 22.toByte())
                        composer.updateRememberedValue(onValueChange)
                    }
                    OutlinedTextFieldKt.OutlinedTextField(value, onValueChange as (String) -> Unit, modifier3, false, false, null, ComposeLambdas.searchLabel, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, shape, colors, composer, 1573296, 12582912, 0, 1966008)
                    val vertical1 = arrangement.spacedBy(Dp(7.0.toFloat()))
                    var selectionRowContent = composer.rememberedValue()
                    if (selectionRowContent == Composer.Companion.getEmpty()) {
                        selectionRowContent = Session(state1, 23.toByte())
                        composer.updateRememberedValue(selectionRowContent)
                    }
                    // The 7dp spacing fills the LazyRow's horizontal arrangement slot, whatever
                    // the local name suggests.
                    LazyDslKt.LazyRow(null, null, null, false, vertical1, null, null, false, null, selectionRowContent as (LazyListScope) -> Unit, composer, 805330944, 495)
                    val vertical2 = arrangement.spacedBy(Dp(7.0.toFloat()))
                    var detailRowContent = composer.rememberedValue()
                    if (detailRowContent == Composer.Companion.getEmpty()) {
                        detailRowContent = Session(state2, 24.toByte())
                        composer.updateRememberedValue(detailRowContent)
                    }
                    LazyDslKt.LazyRow(null, null, null, false, vertical2, null, null, false, null, detailRowContent as (LazyListScope) -> Unit, composer, 805330944, 495)
                    // The blurb shows only when the detail state holds a FilmEra; null shows
                    // nothing, and a value of another type fails the cast.
                    val eraPage = state2.value as FilmEra?
                    if (eraPage != null) {
                        // Each branch uses its own group key, and the empty else group keeps the
                        // group structure the same on both paths.
                        composer.startReplaceGroup(88587069)
                        // The blurb is limited to two lines and ends in an ellipsis when longer.
                        TextKt.Text(I18n.translate(composer, 0, eraPage.getBlurb()), null, theme.textSecondary, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis(), false, 2, 0, null, null, composer, 24576, 24960, 241642)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(88859590)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val sizeResolver = palette as k
                val content = this.items as (Any?, Any?, Any?) -> Any?
                val painter = this.searchText as m
                val alignment = this.detail as Alignment
                val scale = this.query as ContentScale
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var intValue = p3 as Int
                // When the caller left bits 1 and 2 unset, the scope is compared directly: 4 marks
                // it changed and 2 marks it the same.
                if (intValue and 0x6 == 0) {
                    intValue = intValue or (if (composer.changed(scope)) 4 else 2)
                }
                // Example: incoming flags 16 with an unchanged scope become 18, and 18 masked with
                // 0x13 is 18, so no change is reported and the body may be skipped.
                if (composer.shouldExecute(intValue and 0x13 != 18, intValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-374957172, intValue, -1, "coil3.compose.SubcomposeAsyncImage.<anonymous> (SubcomposeAsyncImage.kt:214)")
                    }
                    (sizeResolver as t).b(scope.constraints)
                    // The content gets a fresh z built from the scope, painter, alignment and
                    // scale, with changed flags 0.
                    content.invoke(z(scope, painter, alignment, scale), composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // The option value is in palette, the compared state in items, and query and
                // searchText hold the states passed to the click action.
                val f = palette as Float?
                val value = query as MutableState<Float?>
                val state1: State<Float?> = items as MutableState<Float?>
                val state = searchText as MutableState<Float?>
                val label = detail as String
                val lazyItemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 0x11 != 16, intValue and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1431474916, intValue, -1, "com.pelvavan.app.ui.studio.CropDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioTools.kt:311)")
                    }
                    // Plain Float? equality is used, so a null option is selected while the state
                    // holds null. For example, with option 1.5f and a state value of 1.5f, the
                    // chip shows as selected.
                    val selected = state1.value == f
                    // The non-short-circuit or makes both changed() calls run every time, which
                    // keeps the composer's slot reads in a fixed order. The click action is
                    // rebuilt only when the value state or the option changes.
                    val changed = composer.changed(value) or composer.changed(f)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        val action = TaggedAction(f, state1, value, state, 20.toByte())
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    // The label comes from a remembered composable lambda built from the label
                    // text, so only the selected flag and the click action change between chips.
                    ChipKt.FilterChip(selected, onClick as () -> Unit, ComposableLambdaKt.rememberComposableLambda(2122194889, true, FormatChipLabel(label, 3.toByte()), composer, 54), null, false, null, null, null, null, null, null, null, composer, 384, 0, 4088)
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
