/*
 * Holds eleven small pieces of Compose UI, mostly icons plus one fixed text label and two short
 * message blocks, behind a single two-argument function, so a caller can pass an instance wherever
 * composable content in its (Composer, Int) form is expected. The constructor fixes the palette
 * and the slot number, and invoke branches on that slot. Every branch follows the same order: ask
 * the composer whether it must run, open a trace section if tracing is active, draw through
 * render, and close the trace section. When the composer declines to run, the branch skips to the
 * end of its group instead.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors

/**
 * Small composable contents used by several screens; [slot] picks which one is drawn.
 */
class ComposableSlot(
    val palette: ThemeColors,
    val slot: Byte,
) : Function2<Any?, Any?, Any> {

    /**
     * slot.toInt() picks the branch: 0 through 9 each have their own content, and every other Byte
     * value, negative ones included, falls to else, so slot = 12 or slot = -1 draws the 20 dp icon
     * at the bottom. Each branch casts p1 to Composer and p2 to Int, so arguments of other types
     * throw ClassCastException. The branch's if/else yields Unit, which is what invoke returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (slot.toInt()) {
        0 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            // The infix and binds tighter than !=, so this reads (changed and 3) != 2. With
            // changed = 0 the first argument is true and the body runs. With changed = 2 it is
            // false, which lets the composer skip when it is able to. The low bit, changed and 1,
            // goes in as the flags argument.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Tracing is checked before the start and again before the end, so a section is
                // opened and closed only while a trace is being recorded. The numeric key and the
                // text passed here are fixed for this branch.
                if (isTraceInProgress()) {
                    traceEventStart(
                        842936236,
                        changed,
                        -1,
                        "com.pelvavan.app.ui.OnboardingSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OnboardingSheet.kt:112)",
                    )
                }
                // render runs the lambda with this same composer, so the icon is emitted into the
                // group the caller already opened.
                render(composer) {
                    Icon(a.e1.ar.a(), i18n("向下滚动"), tint = palette.text, modifier = Modifier)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping leaves what the previous composition emitted in place instead of
                // drawing it again.
                composer.skipToGroupEnd()
            }
        }

        1 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1029934043,
                        changed,
                        -1,
                        "com.pelvavan.app.ui.account.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:204)",
                    )
                }
                // This branch draws text only, so unlike the icon slots it passes no content
                // description.
                render(composer) {
                    Text("1.0.13 (30)", color = palette.subtext, fontSize = 14.sp)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        2 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-711254334, changed, -1, "com.pelvavan.app.ui.filtercopy.FilterCopyScreen.<anonymous>.<anonymous>.<anonymous> (FilterCopyScreen.kt:247)")
                }
                render(composer) {
                    // The tint follows palette.text, so the icon recolours with whatever
                    // ThemeColors the instance was built with.
                    Icon(a.c1.a_2.a(), i18n("返回"), tint = palette.text, modifier = Modifier)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        // Slot 3 draws the same icon, label and tint as slot 2. The two differ only in the trace
        // key and text they report.
        3 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(96978374, changed, -1, "com.pelvavan.app.ui.filtercopy.FilterCopyUnavailable.<anonymous>.<anonymous>.<anonymous> (FilterCopyScreen.kt:349)")
                }
                render(composer) {
                    Icon(a.c1.a_2.a(), i18n("返回"), tint = palette.text, modifier = Modifier)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        4 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-213344414, changed, -1, "com.pelvavan.app.ui.filtercopy.FilterCopyUnavailable.<anonymous>.<anonymous>.<anonymous> (FilterCopyScreen.kt:359)")
                }
                render(composer) {
                    // Padding of 20 dp surrounds the block, and spacedBy puts 10 dp between the
                    // header row and the explanatory text. Start keeps both aligned to the leading
                    // edge.
                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The row centres the icon vertically against the heading, with 10 dp
                        // between them.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // contentDescription is null, so accessibility services treat this
                            // icon as decorative beside the heading text. It is the only
                            // accent-tinted icon in the class.
                            Icon(a.e1.d.a(), contentDescription = null, tint = palette.accent, modifier = Modifier.size(22.dp))
                            Text(i18n("滤镜复制正在开发中"), color = palette.text, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                        }
                        // The explanation sits below the row in the subtext colour at 13 sp,
                        // smaller than the 17 sp semibold heading above it.
                        Text(i18n("我们正在改进本机滤镜复制算法，完成后会在这里开放。"), color = palette.subtext, fontSize = 13.sp)
                    }
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        5 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(71259286, changed, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:120)")
                }
                render(composer) {
                    // Only 8 dp separates the heading and the hint here, and no horizontal
                    // alignment is given, so Column's default start alignment applies.
                    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // No fontSize is set, so this heading takes the size from the surrounding
                        // text style, while the hint below is fixed at 14 sp.
                        Text(i18n("还没有预设"), color = palette.text, fontWeight = FontWeight.SemiBold)
                        Text(i18n("在工作室调好照片后，点“保存预设”。"), color = palette.subtext, fontSize = 14.sp)
                    }
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        6 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(588510748, changed, -1, "com.pelvavan.app.ui.studio.AdjustmentControl.<anonymous>.<anonymous>.<anonymous> (StudioEditorControls.kt:363)")
                }
                render(composer) {
                    // Unlike the other icons, this one comes from the Material icon set. It is
                    // tinted with the highlight colour and shrunk to 16 dp to fit beside a
                    // control.
                    Icon(
                        Icons.Outlined.RestartAlt,
                        i18n("重置"),
                        tint = palette.highlight,
                        modifier = Modifier.size(16.dp),
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        7 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(165550606, changed, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:149)")
                }
                render(composer) {
                    // It is sized to 16 dp like the reset icon in slot 6, while slots 0, 2, 3, 8
                    // and 9 pass a bare Modifier and keep Icon's default size.
                    Icon(
                        a.e1.bp.a(),
                        i18n("搜索滤镜"),
                        tint = palette.text,
                        modifier = Modifier.size(16.dp),
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        8 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-1710327952, changed, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:374)")
                }
                render(composer) {
                    // A bare Modifier adds no size or padding, so the surrounding button or bar
                    // decides placement.
                    Icon(a.e1.az.a(), i18n("照片与导出选项"), tint = palette.text, modifier = Modifier)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        9 -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-321565639, changed, -1, "com.pelvavan.app.ui.studio.StudioAllToolsSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioToolLibrary.kt:100)")
                }
                render(composer) {
                    // Slot 9 matches slot 8 in tint and sizing and differs only in the vector and
                    // label it shows.
                    Icon(a.e1.p.a(), i18n("关闭工具列表"), tint = palette.text, modifier = Modifier)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        else -> (p1 as Composer).let { composer ->
            val changed = p2 as Int
            // The else branch uses the same skip test as the numbered slots, so out-of-range slot
            // values still respect the composer's skipping.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1057847796, changed, -1, "com.pelvavan.app.ui.studio.ZoneFilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ZoneFilterPanel.kt:176)")
                }
                render(composer) {
                    // The subtext tint and 20 dp size make this icon quieter and smaller than the
                    // text-tinted default-size icons in the other slots.
                    Icon(a.e1.x.a(), i18n("删除这个分区"), tint = palette.subtext, modifier = Modifier.size(20.dp))
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // As in every branch, skipping happens only when the test above is false, so the
                // tracing calls are never reached on this path.
                composer.skipToGroupEnd()
            }
        }
    }

    // Composable content compiles to a (Composer, Int) function, so it can be run with the composer this slot receives.
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
