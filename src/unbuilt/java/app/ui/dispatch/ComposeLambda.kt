/*
 * Bundles many small composable and helper lambda bodies into one function object. The `kind` byte
 * picks which body runs on each call, and `captured` and `extra` carry that body's two bound
 * values. The three invoke arguments carry the call-site values. In the composable bodies these
 * are a layout or lazy scope, the Composer, and an int of changed flags. Each composable body
 * follows the same sequence: it checks the changed bits, optionally opens a trace section, emits
 * UI and closes the trace, or else calls skipToGroupEnd so the Composer keeps its group structure.
 * Click and semantics lambdas are cached in the Composer's remembered-value slot so they are not
 * rebuilt on every recomposition.
 */
package app.ui.dispatch

import android.text.Spannable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Indication
import androidx.compose.foundation.b
import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.e
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.b
import androidx.compose.foundation.text.selection.a
import androidx.compose.material3.FilterChip
import androidx.compose.material3.`TabRowKt$ScrollableTabRowImpl$1$scope$1$1`
import androidx.compose.material3.`TabRowKt$TabRowImpl$1$scope$1$1`
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.m
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.b
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.extensions.a
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.session.VersionGateState
import app.camera2.SheetLambdas
import app.context.ExecutionContext
import app.errors.ErrorReporter
import app.image.AsyncImageState
import app.image.AsyncImageState2
import app.image.EmptyState
import app.image.ErrorState
import app.image.ImageComposable
import app.image.LoadingState
import app.image.SuccessState
import app.ixvorio.PhotoPickerQuestion
import app.pipeline.ComposeDebug
import app.tasks.TaskScope
import app.text.saver.DefaultDispatcher
import app.theme.ThemeColors
import app.ui.account.ActionDispatcher
import app.ui.compose2.DeferredActionLambda
import app.ui.home.EffectsButtonLabel
import app.ui.home.HotPresetViewModel
import app.ui.home.RefreshEffectsAction
import app.ui.studio.ChoiceCard
import app.ui.studio.StudioIdSelector
import app.ui.studio.StudioToolGroup
import app.ui3.GuidePage
import app.ui3.I18n
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.filtercore.FilterZone

/**
 * Runs one of several lambda bodies, chosen by [kind], with the two captured values.
 */
class ComposeLambda(
    @JvmField val captured: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Byte
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Casts the bound values and the three arguments to the types that the selected body expects.
     * A `kind` paired with arguments of the wrong shape fails with a ClassCastException at the
     * first cast. Composable bodies return the value of the `dirty` block, and body 10 returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val captured = captured
        val extra = extra
        // Values 0 to 19 have their own branches, and every other byte value, including negative
        // ones, falls through to the last branch.
        return when (kind.toInt()) {
            // Bodies 0 to 7 and 12 only forward to imported functions. Each receives `captured`
            // and `extra` first, then p1, p2 and p3 in order.
            0 -> b(captured as Indication?, extra as InteractionSource?, p1 as Modifier, p2 as Composer?, p3 as Int)
            1 -> a(captured as () -> Unit, extra as Function1<*, *>, p1 as Modifier, p2 as Composer?, p3 as Int)
            2 -> a(captured as Spannable, extra as Function4<*, *, *, *, *>, p1 as SpanStyle, p2 as Int, p3 as Int)
            3 -> e(captured as Function1<*, *>, extra as ContextMenuColors, p1 as ColumnScope, p2 as Composer?, p3 as Int)
            4 -> m(captured as Density, extra as Animatable<Float, AnimationVector1D>, p1 as Path, p2 as Size, p3 as LayoutDirection)
            5 -> `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`.a(captured as Function4<*, *, *, *, *>, extra as `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`, p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            6 -> `TabRowKt$TabRowImpl$1$scope$1$1`.a(captured as Function4<*, *, *, *, *>, extra as `TabRowKt$TabRowImpl$1$scope$1$1`, p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            7 -> b(captured as Function1<*, *>, extra as RequestDisallowInterceptTouchEvent, p1 as Modifier, p2 as Composer?, p3 as Int)
            8 -> {
                val s = captured as GuidePage
                val c = extra as ThemeColors
                val fr = p1 as FlowRowScope
                val co = p2 as Composer
                val g = p3 as Int
                // The first argument to shouldExecute is true unless bits 0x11 of the flags equal
                // exactly 16. For example, g = 16 gives 16 and 0x11 = 16, so false is passed and
                // the body may be skipped. g = 0 or g = 17 gives true. Bit 0x01 is passed through
                // as the second argument.
                val dirty = (g and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, g and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(-676430070, g, -1,
                        "com.pelvavan.app.ui.OnboardingSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OnboardingSheet.kt:99)"
                    )
                    // Lays out one chip per entry in `s.paths`. An empty list emits nothing.
                    for (i in s.paths.withIndex()) {
                        val idx = i.index
                        val path = i.value
                        // An arrow is put before every chip except the first, so paths [A, B, C]
                        // render as A → B → C. Both branches open a replace group with a distinct
                        // key, which lets the Composer tell the arrow and no-arrow shapes apart
                        // for each position.
                        if (idx > 0) {
                            co.startReplaceGroup(-2047229847)
                            Text("→", Modifier.padding(vertical = 5.dp), color = c.secondaryText)
                        } else {
                            co.startReplaceGroup(-2047148162)
                        }
                        co.endReplaceGroup()
                        // Each path label is translated before display and drawn on a rounded 8dp
                        // accent background with 8dp by 5dp inner padding.
                        Text(I18n.translate(co, 0, path), Modifier.background(c.accentBackground, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 5.dp), color = c.accent, fontSize = 12.sp)
                    }
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            9 -> {
                val u = captured as VersionGateState
                val c = extra as ThemeColors
                val r = p1 as RowScope
                val co = p2 as Composer
                val g = p3 as Int
                val dirty = (g and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, g and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(51197680, g, -1,
                        "com.pelvavan.app.ui.RequiredUpdateScreen.<anonymous>.<anonymous>.<anonymous> (RequiredUpdateScreen.kt:54)"
                    )
                    // The label switches on `u.checking`: one message while a check is in
                    // progress, another that invites a new check.
                    Text(I18n.translate(co, 0, if (u.checking) "正在检查…" else "已安装新版本，重新检查"), color = c.secondaryText)
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            // Not composable: p1 and p2 are ignored, p3 must be an ExecutionContext, and the
            // reporter gets `captured` and `extra` unchanged.
            10 -> { ErrorReporter.report(captured as Function1<*, *>, extra, p3 as ExecutionContext); Unit }
            11 -> {
                val s = captured as CreativeComposition?
                val f = extra as Function1<*, *>
                val c = p1 as LazyItemScope
                val co = p2 as Composer
                val g = p3 as Int
                val dirty = (g and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, g and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(80261919, g, -1,
                        "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:60)"
                    )
                    // The chip counts as selected when there is no composition at all or when the
                    // composition has no socialProfileID. With s = null, the safe call yields
                    // null, so selected is true.
                    val selected = s?.socialProfileID == null
                    // Both checks are evaluated, with a non-short-circuit or, so the Composer
                    // records the current f and s even when the first one already reports a
                    // change.
                    val changed = co.changed(f) or co.changedInstance(s)
                    val rem = co.rememberedValue()
                    // A new ActionDispatcher is built when f or s changed or the slot is still
                    // empty. Otherwise the cached instance is reused, so the chip keeps a stable
                    // onClick across recompositions.
                    val actual = if (changed || rem == Composer.Empty) {
                        val newRem = ActionDispatcher(f, s, 2.toByte())
                        co.updateRememberedValue(newRem)
                        newRem
                    } else rem
                    // The cached action must be a no-argument function, because the cast to () ->
                    // Unit happens here.
                    FilterChip(selected = selected, onClick = actual as () -> Unit, label = SheetLambdas.noProfileChipLabel)
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            12 -> b(captured as Function1<*, *>, extra as MutableInteractionSource, p1 as Modifier, p2 as Composer?, p3 as Int)
            13 -> {
                val coroutineScope = captured as TaskScope
                val hot = extra as HotPresetViewModel
                val c = p1 as LazyItemScope
                val co = p2 as Composer
                val g = p3 as Int
                val dirty = (g and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, g and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(-1994573326, g, -1,
                        "com.pelvavan.app.ui.home.HotEffectsSection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HotEffectsSection.kt:363)"
                    )
                    // The refresh action is keyed on both the task scope and the view model.
                    // Replacing either one rebuilds the cached RefreshEffectsAction on the next
                    // composition.
                    val changed = co.changedInstance(coroutineScope) or co.changedInstance(hot)
                    val rem = co.rememberedValue()
                    val actual = if (changed || rem == Composer.Empty) {
                        val newRem = RefreshEffectsAction(coroutineScope, hot, 0.toByte())
                        co.updateRememberedValue(newRem)
                        newRem
                    } else rem
                    // The button is disabled while `hot.isRefreshing` is true. Reading that state
                    // value here makes this body recompose when refreshing starts or stops. The
                    // label content is a remembered composable lambda built from the same view
                    // model.
                    TextButton(actual as () -> Unit, enabled = !hot.isRefreshing.value, content = rememberComposableLambda(-1313440043, true, EffectsButtonLabel(hot, 0.toByte()), co, 54))
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            14 -> {
                val sub = captured as String?
                val c = extra as ThemeColors
                val av = p1 as AnimatedVisibilityScope
                val co = p2 as Composer
                val g = p3 as Int
                val dirty = (g and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, g and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(1223265872, g, -1,
                        "com.pelvavan.app.ui.login.SignInScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SignInScreen.kt:187)"
                    )
                    // A non-null `sub` is shown as is. Only when it is null is the translated
                    // fallback label shown, with an ellipsis appended.
                    val text = sub ?: (I18n.translate(co, 6, "支付宝登录") + "…")
                    val rem = co.rememberedValue()
                    // This remember has no key, so the semantics lambda is created once for this
                    // slot and reused on every later composition.
                    val actual = if (rem == Composer.Empty) {
                        val newRem = DefaultDispatcher(11.toByte())
                        co.updateRememberedValue(newRem)
                        newRem
                    } else rem
                    // The remembered value is applied as a semantics block on a centered 12sp
                    // caption with 12dp top padding.
                    Text(text = text, modifier = Modifier.padding(top = 12.dp).semantics(properties = actual as SemanticsPropertyReceiver.() -> Unit), color = c.secondaryText, fontSize = 12.sp, textAlign = TextAlign.Center, lineHeight = 18.sp)
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            15 -> {
                val c = captured as ThemeColors
                val q = extra as MutableState<String>
                val g = p1 as LazyGridItemScope
                val co = p2 as Composer
                val gg = p3 as Int
                val dirty = (gg and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, gg and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(-816953215, gg, -1,
                        "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:266)"
                    )
                    // The current query `q.value` is formatted into the translated message.
                    // trimEnd removes any trailing whitespace, for instance what an empty query
                    // leaves behind.
                    Text(I18n.translateFormat("没有找到滤镜 %@", arrayOf(q.value), co).trimEnd(), Modifier.padding(vertical = 16.dp), color = c.secondaryText, fontSize = 14.sp)
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            16 -> {
                val loading = captured as Function4<Any?, Any?, Composer, Int, Any?>?
                val errorImage = extra as Function4<Any?, Any?, Composer, Int, Any?>?
                val s = p1 as AsyncImageState2
                val co = p2 as Composer
                var stateChanged = p3 as Int
                // When bits 6 of p3 are clear, the caller has not said whether `s` changed, so the
                // Composer is asked. Bit 4 is set if `s` changed and bit 2 if not. For example, p3
                // = 0 with an unchanged `s` becomes 2.
                if ((stateChanged and 6) == 0) stateChanged = stateChanged or if (co.changed(s)) 4 else 2
                // Skipping is only possible when bits 0x13 equal 18, that is, bit 2 (unchanged)
                // plus bit 16. For example, 16 becomes 18 when `s` is unchanged, which passes
                // false, while 20 (16 + 4) passes true.
                val dirty = (stateChanged and 0x13).let { val unchanged = it != 18; if (co.shouldExecute(unchanged, stateChanged and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(-1106738291, stateChanged, -1,
                        "coil3.compose.contentOf.<anonymous> (SubcomposeAsyncImage.kt:298)"
                    )
                    // Collecting the source's state flow ties recomposition to each state change.
                    // The value must be one of the AsyncImageState kinds handled below.
                    val st = s.source.state.collectAsState().value as AsyncImageState
                    // While loading, the `loading` slot is used when one is given; otherwise the
                    // default content is drawn. The empty replace groups keep a group with a
                    // distinct key on each branch.
                    if (st is LoadingState) {
                        if (loading === null) {
                            co.startReplaceGroup(1623695669)
                            co.endReplaceGroup()
                            co.startReplaceGroup(1576407562)
                            ImageComposable.defaultContent(s, null, null, null, null, 0f, false, co, stateChanged and 14)
                            co.endReplaceGroup()
                        } else {
                            co.startReplaceGroup(1576397282)
                            // The slot receives the image state and the loading state. Its flags
                            // combine the low bits of `stateChanged` with LoadingState's stability
                            // shifted left by 3.
                            loading.invoke(s, st, co, (stateChanged and 14) or (LoadingState.stability shl 3))
                            co.endReplaceGroup()
                            co.startReplaceGroup(1624022037)
                            co.endReplaceGroup()
                        }
                    } else if (st is SuccessState) {
                        // A successful load is always drawn with the default content, so custom
                        // slots are never used for success.
                        co.startReplaceGroup(1623788917)
                        co.endReplaceGroup()
                        co.startReplaceGroup(1576407562)
                        ImageComposable.defaultContent(s, null, null, null, null, 0f, false, co, stateChanged and 14)
                        co.endReplaceGroup()
                    } else if (st is ErrorState) {
                        // An error state follows the same rule as loading: the `errorImage` slot
                        // if given, otherwise the default content.
                        if (errorImage === null) {
                            co.startReplaceGroup(1623876213)
                            co.endReplaceGroup()
                            co.startReplaceGroup(1576407562)
                            ImageComposable.defaultContent(s, null, null, null, null, 0f, false, co, stateChanged and 14)
                            co.endReplaceGroup()
                        } else {
                            co.startReplaceGroup(1576403106)
                            errorImage.invoke(s, st, co, (stateChanged and 14) or (ErrorState.stability shl 3))
                            co.endReplaceGroup()
                            co.startReplaceGroup(1624022037)
                            co.endReplaceGroup()
                        }
                    } else if (st is EmptyState) {
                        // An empty state goes straight to the default content, without the extra
                        // empty group used by the other fallbacks.
                        co.startReplaceGroup(1576407562)
                        ImageComposable.defaultContent(s, null, null, null, null, 0f, false, co, stateChanged and 14)
                        co.endReplaceGroup()
                    } else {
                        // Any other state type ends invoke with null.
                        ComposeDebug.unexpectedState()
                        return null
                    }
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            17 -> {
                val st = captured as CreativeComposition
                val c = extra as ThemeColors
                val rs = p1 as RowScope
                val co = p2 as Composer
                val g = p3 as Int
                val dirty = (g and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, g and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(1789937423, g, -1,
                        "com.pelvavan.app.ui.studio.CreativePanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreativePanel.kt:255)"
                    )
                    Text(I18n.translate(co, 6, "保留原始账号"), color = if (st.socialProfileID == null) c.accent else c.secondaryText)
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            18 -> {
                val q = captured as PhotoPickerQuestion
                val ch = extra as MutableState<Map<Any?, Any?>>
                val bx = p1 as BoxWithConstraintsScope
                val co = p2 as Composer
                var stateChanged = p3 as Int
                // The same changed-bit derivation as body 16, applied to the BoxWithConstraints
                // scope, whose size drives the column count below.
                if ((stateChanged and 6) == 0) stateChanged = stateChanged or if (co.changed(bx)) 4 else 2
                val dirty = (stateChanged and 0x13).let { val unchanged = it != 18; if (co.shouldExecute(unchanged, stateChanged and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(-120634423, stateChanged, -1,
                        "com.pelvavan.app.ui.studio.FilterPickerPanel.<anonymous>.<anonymous>.<anonymous> (FilterPicker.kt:151)"
                    )
                    // Cards per row: available width over the font-scaled minimum card width, 10dp gaps included.
                    val minCard = 190.dp
                    val d = LocalDensity.current
                    // Font scales below 1 are clamped to 1, so cards never shrink under 190dp. At
                    // a font scale of 1.3 the minimum becomes 247dp.
                    val scaledMin = minCard * d.fontScale.coerceAtLeast(1f)
                    // One 10dp gap is added to both sides because n cards need only n-1 gaps. For
                    // example, a 600dp width gives 610 / 200 = 3.05 at scale 1, and 610 / 257 ≈
                    // 2.37 at scale 1.3.
                    val rawPerRow = (bx.maxWidth + 10.dp) / (scaledMin + 10.dp)
                    // Truncation gives 3 or 2 in those cases. The count is kept between 1 and the
                    // number of choices, and an empty choice list still gives 1 so chunked never
                    // receives 0.
                    val perRow = rawPerRow.toInt().coerceIn(1, q.choices.size.coerceAtLeast(1))
                    Column(Modifier.selectableGroup(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        co.startReplaceGroup(1672827061)
                        // Choices are split into rows of `perRow`. For example, 5 choices with
                        // perRow 3 give rows of 3 and 2, and an empty list produces no rows.
                        for (row in q.choices.chunked(perRow)) {
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                co.startReplaceGroup(443054575)
                                for (c in row) {
                                    // A card is selected when the map in `ch` stores this card's
                                    // id under the question's id. A missing key gives null and so
                                    // shows as unselected.
                                    val selected = ch.value[q.id] == c.id
                                    val cardMod = Modifier.weight(1f)
                                    val thisQ = q
                                    val thisCh = ch
                                    val thisC = c
                                    // The click lambda is keyed on the question and the choice.
                                    // The state holder `ch` is captured but not part of the key.
                                    val changed = co.changedInstance(thisQ) or co.changedInstance(thisC)
                                    val rem = co.rememberedValue()
                                    val actual = if (changed || rem == Composer.Empty) {
                                        val newRem = DeferredActionLambda(thisQ, thisC, thisCh, 25.toByte())
                                        co.updateRememberedValue(newRem)
                                        newRem
                                    } else rem
                                    ChoiceCard(c, selected, cardMod, actual as () -> Unit)
                                }
                                co.endReplaceGroup()
                                co.startReplaceGroup(443068251)
                                // Short rows are padded with weighted spacers so every card keeps
                                // the same width. For example, a final row of 2 with perRow 3 gets
                                // 1 spacer.
                                val missing = perRow - row.size
                                for (idx in 0 until missing) Spacer(Modifier.weight(1f))
                                co.endReplaceGroup()
                            }
                        }
                        co.endReplaceGroup()
                    }
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            19 -> {
                val g = captured as StudioToolGroup
                val c = extra as ThemeColors
                val lis = p1 as LazyItemScope
                val co = p2 as Composer
                val gg = p3 as Int
                val dirty = (gg and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, gg and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(-1445116788, gg, -1,
                        "com.pelvavan.app.ui.studio.StudioAllToolsSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioToolLibrary.kt:122)"
                    )
                    // The group title is translated on each composition. Only the semantics lambda
                    // below is cached.
                    val title = I18n.translate(co, 0, g.title)
                    val rem = co.rememberedValue()
                    // The remember has no key, so one StudioIdSelector instance is created for
                    // this slot and reused afterward.
                    val actual = if (rem == Composer.Empty) {
                        val newRem = StudioIdSelector(12.toByte())
                        co.updateRememberedValue(newRem)
                        newRem
                    } else rem
                    // The title is drawn as a 13sp semibold caption with 12dp above and 2dp below,
                    // and the cached semantics block is attached.
                    Text(title, Modifier.padding(top = 12.dp, bottom = 2.dp).semantics(properties = actual as SemanticsPropertyReceiver.() -> Unit), color = c.secondaryText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
            else -> {
                // The label is accented only when the zone does not follow the base and its
                // filterID is exactly "original". For example, followsBase = false with filterID
                // "original" gives the accent color, and any other combination gives the secondary
                // color.
                val z = captured as FilterZone
                val c = extra as ThemeColors
                val rs = p1 as RowScope
                val co = p2 as Composer
                val g = p3 as Int
                val dirty = (g and 0x11).let { val unchanged = it != 16; if (co.shouldExecute(unchanged, g and 0x01)) {
                    if (isTraceInProgress()) traceEventStart(1226619509, g, -1,
                        "com.pelvavan.app.ui.studio.ZoneFilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ZoneFilterPanel.kt:168)"
                    )
                    Text(I18n.translate(co, 6, "不加滤镜"), color = if (z.followsBase || z.filterID != "original") c.secondaryText else c.accent, fontSize = 12.sp)
                    if (isTraceInProgress()) traceEventEnd() } else co.skipToGroupEnd() }
                dirty
            }
        }
    }
}
