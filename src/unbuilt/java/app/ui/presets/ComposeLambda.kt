/*
 * Implements a three-argument function that Compose calls with a scope, a Composer and an Int of
 * change bits, and picks one of 30 small content bodies by the index byte stored at construction.
 * Indices 0 to 23 run inline branches of invoke, 24 to 28 call private helper methods with the
 * same shape, and every other byte value falls to the else branch. Each body casts its arguments
 * and asks the Composer whether it must execute. It then either calls skipToGroupEnd or emits its
 * content between guarded traceEventStart and traceEventEnd calls. Most bodies draw one Text from
 * I18n.translate, index 3 instead calls ac.b, and every path returns Unit.
 */
package app.ui.presets

import a.x7.ac
import a.x7.z
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons2.TuneIcon
import app.ui3.I18n

// One shared lambda class for many composable bodies; index picks which body runs.
class ComposeLambda(@JvmField val index: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Body for index 24, with the same skip-or-emit shape as the inline branches but its own trace
     * key. p1 must be a RowScope, p2 a Composer and p3 an Int, or the casts throw
     * ClassCastException before anything is emitted.
     */
    private fun renderGreeting(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope1 = p1 as RowScope
        val composer1 = p2 as Composer
        var changed = p3 as Int
        // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear. For
        // example, changed = 16 gives false with flag bit 0, which leaves the decision to the
        // composer. changed = 0 gives true, so the body runs.
        if (composer1.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
            // Both trace calls are guarded by the same check, so no trace work is done when no
            // trace is being recorded. Any content added must stay between the start and end calls
            // so they remain paired.
            if (isTraceInProgress()) {
                traceEventStart(-1483896388, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$-1483896388.<anonymous> (StudioScreen.kt:261)")
            }
            Text(I18n.translate(composer1, 6, "好"))
            if (isTraceInProgress()) { traceEventEnd() }
        } else {
            // On the skip path, skipToGroupEnd moves the composer past the content this group
            // stored earlier instead of leaving it unvisited.
            composer1.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for index 25. It draws the same source text as renderGreeting but under a different
     * trace key, so the two calls stay distinct in traces.
     */
    private fun renderGreetingAlt(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope1 = p1 as RowScope
        val composer1 = p2 as Composer
        var changed = p3 as Int
        if (composer1.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
            if (isTraceInProgress()) {
                traceEventStart(-1126244508, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$-1126244508.<anonymous> (StudioScreen.kt:269)")
            }
            Text(I18n.translate(composer1, 6, "好"))
            if (isTraceInProgress()) { traceEventEnd() }
        } else {
            composer1.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for index 26, drawing a single translated Text with default styling.
     */
    private fun renderSaveLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope1 = p1 as RowScope
        val composer1 = p2 as Composer
        var changed = p3 as Int
        if (composer1.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
            if (isTraceInProgress()) {
                traceEventStart(-220147467, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$-220147467.<anonymous> (StudioScreen.kt:276)")
            }
            Text(I18n.translate(composer1, 6, "保存"))
            if (isTraceInProgress()) { traceEventEnd() }
        } else {
            composer1.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for index 27. It draws the same source text as several inline branches but keeps its
     * own trace key.
     */
    private fun renderCancelLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope1 = p1 as RowScope
        val composer1 = p2 as Composer
        var changed = p3 as Int
        if (composer1.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
            if (isTraceInProgress()) {
                traceEventStart(1964707703, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$1964707703.<anonymous> (StudioScreen.kt:277)")
            }
            Text(I18n.translate(composer1, 6, "取消"))
            if (isTraceInProgress()) { traceEventEnd() }
        } else {
            composer1.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for index 28, the last index handled by a helper rather than inline in invoke.
     */
    private fun renderFreeUsageLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope1 = p1 as RowScope
        val composer1 = p2 as Composer
        var changed = p3 as Int
        if (composer1.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
            if (isTraceInProgress()) {
                traceEventStart(1982187719, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$1982187719.<anonymous> (StudioScreen.kt:286)")
            }
            Text(I18n.translate(composer1, 6, "继续免费使用"))
            if (isTraceInProgress()) { traceEventEnd() }
        } else {
            composer1.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Because index is fixed when the instance is built, one instance always runs the same body.
     * Every index needs a Composer as p2 and an Int as p3. Every index except 3 needs a RowScope
     * as p1, while index 3 takes a z or null. Inline branches fall through to the shared return at
     * the end.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.index) {
            0.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Inline branches test the negated condition, so the skip path comes first. The
                // outcome for each value of changed matches the helpers, which test the condition
                // the other way round.
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // Each branch passes its own trace key and location string to
                        // traceEventStart. Copying a branch without changing the key would merge
                        // two bodies in trace output.
                        traceEventStart(284450362, changed, -1, "com.pelvavan.app.ui.presets.ComposableSingletons\$PresetsScreenKt.lambda\$284450362.<anonymous> (PresetsScreen.kt:157)")
                    }
                    // Every Text branch calls I18n.translate the same way, passing the composer,
                    // the constant 6 and the source text, and then hands the result to Text.
                    Text(I18n.translate(composer, 6, "删除"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            1.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1999792535, changed, -1, "com.pelvavan.app.ui.presets.ComposableSingletons\$PresetsScreenKt.lambda\$-1999792535.<anonymous> (PresetsScreen.kt:163)")
                    }
                    Text(I18n.translate(composer, 6, "同步"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            2.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-2007791509, changed, -1, "com.pelvavan.app.ui.presets.ComposableSingletons\$PresetsScreenKt.lambda\$-2007791509.<anonymous> (PresetsScreen.kt:164)")
                    }
                    Text(I18n.translate(composer, 6, "取消"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            // Index 3 records whether its own parameter has changed before the skip test, which
            // the RowScope branches do not do.
            3.toByte() -> {
                val scope = p1 as z?
                val composer = p2 as Composer
                var changed = p3 as Int
                // When both bit 1 and bit 2 of changed are clear, composer.changed(scope) decides:
                // it records 4 if the scope changed and 2 if it did not. If the caller already set
                // either bit, the caller's value is kept and composer.changed is not called.
                if ((changed and 0x00000006) == 0) {
                    changed = changed or (if ((composer.changed(scope))) 0x00000004 else 0x00000002)
                }
                // Mask 0x13 keeps bits 0, 1 and 4, and the test is false only when exactly bits 1
                // and 4 are set. For example, input 16 with an unchanged scope becomes 18, and 18
                // and 0x13 = 18, so parametersChanged is false. Input 0 with a changed scope
                // becomes 4, and 4 and 0x13 = 0, so the body runs.
                if (!composer.shouldExecute(changed and 0x00000013 != 18, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1938077476, changed, -1, "coil3.compose.ComposableSingletons\$SubcomposeAsyncImageKt.lambda\$1938077476.<anonymous> (SubcomposeAsyncImage.kt:308)")
                    }
                    // Passes only bits 1 to 3 of changed (mask 0xe) as the last argument, so
                    // changed = 4 passes 4 and changed = 18 passes 2. All other arguments are
                    // fixed to null, 0.0f and false.
                    ac.b(scope, null, null, null, null, 0.0f, false, composer, changed and 0x0000000e)
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            // Indices 4 to 9 each draw one default-styled translated Text, differing only in
            // source text and trace key.
            4.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-597112435, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$AiToolsPanelKt.lambda\$-597112435.<anonymous> (AiToolsPanel.kt:65)")
                    }
                    Text(I18n.translate(composer, 6, "获取 AI 构图建议"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            5.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1261513554, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$AiToolsPanelKt.lambda\$-1261513554.<anonymous> (AiToolsPanel.kt:70)")
                    }
                    // The same source text is drawn by indices 2, 5, 9, 13, 17, 20, 22 and 27,
                    // each under its own trace key. Changing the label in one branch leaves the
                    // others unchanged.
                    Text(I18n.translate(composer, 6, "取消"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            6.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1306728535, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$AiToolsPanelKt.lambda\$-1306728535.<anonymous> (AiToolsPanel.kt:80)")
                    }
                    Text(I18n.translate(composer, 6, "应用调节"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            7.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(58101919, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$AiToolsPanelKt.lambda\$58101919.<anonymous> (AiToolsPanel.kt:91)")
                    }
                    Text(I18n.translate(composer, 6, "应用构图"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            8.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1358488097, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$AiToolsPanelKt.lambda\$1358488097.<anonymous> (AiToolsPanel.kt:106)")
                    }
                    // Indices 8 and 12 share this source text but keep separate trace keys, so
                    // they remain separate bodies.
                    Text(I18n.translate(composer, 6, "同意并发送"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            9.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(169695523, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$AiToolsPanelKt.lambda\$169695523.<anonymous> (AiToolsPanel.kt:107)")
                    }
                    Text(I18n.translate(composer, 6, "取消"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            // Indices 10 to 13 follow the same single-Text pattern as the branches above.
            10.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1334504075, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$FilterPickerKt.lambda\$-1334504075.<anonymous> (FilterPicker.kt:124)")
                    }
                    Text(I18n.translate(composer, 6, "重新选择"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            11.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(387007180, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$FilterPickerKt.lambda\$387007180.<anonymous> (FilterPicker.kt:171)")
                    }
                    Text(I18n.translate(composer, 6, "上一步"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            12.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(2086361465, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$FilterPickerKt.lambda\$2086361465.<anonymous> (FilterPicker.kt:279)")
                    }
                    Text(I18n.translate(composer, 6, "同意并发送"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            13.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-194760453, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$FilterPickerKt.lambda\$-194760453.<anonymous> (FilterPicker.kt:281)")
                    }
                    Text(I18n.translate(composer, 6, "取消"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            14.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-267117132, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$PhotoStripKt.lambda\$-267117132.<anonymous> (PhotoStrip.kt:84)")
                    }
                    // Indices 14 to 16 pass fontSize 11.sp by name and leave the other Text
                    // parameters at their defaults, so they draw smaller than the default-styled
                    // labels.
                    Text(fontSize = 11.sp, text = (I18n.translate(composer, 6, "同步当前参数")))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            15.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-2140330669, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$PhotoStripKt.lambda\$-2140330669.<anonymous> (PhotoStrip.kt:85)")
                    }
                    Text(fontSize = 11.sp, text = (I18n.translate(composer, 6, "批量导出")))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            16.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(281423090, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$PhotoStripKt.lambda\$281423090.<anonymous> (PhotoStrip.kt:86)")
                    }
                    Text(fontSize = 11.sp, text = (I18n.translate(composer, 6, "添加")))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            17.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1620774890, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$PhotoStripKt.lambda\$-1620774890.<anonymous> (PhotoStrip.kt:93)")
                    }
                    Text(I18n.translate(composer, 6, "取消"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            18.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1458238449, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioEditorControlsKt.lambda\$1458238449.<anonymous> (StudioEditorControls.kt:317)")
                    }
                    Text(I18n.translate(composer, 6, "重试"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            19.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1728580701, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioEditorControlsKt.lambda\$-1728580701.<anonymous> (StudioEditorControls.kt:331)")
                    }
                    // Index 19 emits two children into the RowScope in order: first a 15.dp Icon
                    // built from TuneIcon with no contentDescription, then the label.
                    Icon(imageVector = (TuneIcon()), contentDescription = (null), modifier = (Modifier.size(15.dp)))
                    // The 5.dp start padding puts a gap between the label and the icon emitted
                    // just before it, and the text uses 12.sp.
                    Text((I18n.translate(composer, 6, "保存当前")), Modifier.padding(start = 5.dp), fontSize = 12.sp)
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            20.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1005058268, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioFilterPanelKt.lambda\$-1005058268.<anonymous> (StudioFilterPanel.kt:140)")
                    }
                    // Index 20 uses 12.sp, the same size as the label in index 19.
                    Text(fontSize = 12.sp, text = (I18n.translate(composer, 6, "取消")))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            21.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1579989710, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$1579989710.<anonymous> (StudioScreen.kt:252)")
                    }
                    Text(I18n.translate(composer, 6, "应用"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            // Indices 21 to 23 return to default-styled single Text bodies, each with its own
            // trace key.
            22.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-947342896, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$-947342896.<anonymous> (StudioScreen.kt:253)")
                    }
                    Text(I18n.translate(composer, 6, "取消"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            23.toByte() -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-914856205, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$-914856205.<anonymous> (StudioScreen.kt:587)")
                    }
                    Text(I18n.translate(composer, 6, "清除画笔"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
            // Indices 24 to 28 return the helper's Unit directly and never reach the shared return
            // below.
            24.toByte() -> return renderGreeting(p1, p2, p3)
            25.toByte() -> return renderGreetingAlt(p1, p2, p3)
            26.toByte() -> return renderSaveLabel(p1, p2, p3)
            27.toByte() -> return renderCancelLabel(p1, p2, p3)
            28.toByte() -> return renderFreeUsageLabel(p1, p2, p3)
            else -> {
                // Reached for every index not listed above, including negative bytes and values
                // above 28. Any out-of-range index therefore draws this label instead of throwing.
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.shouldExecute(changed and 0x00000011 != 16, changed and 0x00000001)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1517443451, changed, -1, "com.pelvavan.app.ui.studio.ComposableSingletons\$StudioScreenKt.lambda\$-1517443451.<anonymous> (StudioScreen.kt:292)")
                    }
                    Text(I18n.translate(composer, 6, "了解会员权益"))
                    if (isTraceInProgress()) { traceEventEnd() }
                }
            }
        }
        // Shared result for all inline branches and the else branch. The Function3 signature
        // returns Any?, and every path here yields Unit.
        return Unit
    }
}
