/*
 * Runs one of twenty-nine indexed bodies, plus a fallback, through a single three-argument invoke,
 * chosen by the immutable lambdaIndex byte. Indices 0 to 7 and 15 cast the arguments and forward
 * them to library functions: context-menu content, a drag-detector helper, four measure helpers,
 * window insets, and two slot-table operations. Every other branch is a composable body. It casts
 * p1 to a receiver scope, p2 to the Composer and p3 to the changed-flags Int, then asks the
 * composer whether it may skip. It then either emits a translated label, with an icon in one case,
 * inside optional trace calls, or skips to the group end. No state changes between calls, but each
 * index needs arguments of its own runtime types.
 */
package app.compose.lambdas

import androidx.compose.foundation.contextmenu.`ComposableSingletons$ContextMenuUiKt`
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.gestures.DragGestureDetectorKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsetsConnection_androidKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.Operation
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import app.compose.ComposableFunction3
import app.icons.ReturnIcon
import app.theme.ThemeColors
import app.ui3.I18n

/**
 * Dispatches to one of several composable lambda bodies, selected by [lambdaIndex].
 */
class ComposableLambdaSwitch(
    val lambdaIndex: Byte,
) : ComposableFunction3<Any, Any, Any, Any> {
    /**
     * Casts the three untyped arguments to the types the selected branch expects and returns that
     * branch's value. Forwarding branches return whatever the called function returns, and every
     * composable branch returns Unit. A cast that does not match the runtime type throws
     * ClassCastException before the target is called or anything is emitted. Each index must
     * therefore always be paired with arguments of exactly the shape its branch casts to.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        // The byte is widened to Int, so any value outside 0..28 reaches the fallback branch. That
        // includes negative bytes, and for example 29 and -1 both end up emitting the retry label.
        // A new index therefore needs its own branch here, or it will silently show the retry
        // text.
        return when (lambdaIndex.toInt()) {
            // Index 0 passes a nullable Composer and the changed Int straight through, so any
            // skipping and tracing are left to the called function rather than done here.
            0 -> `ComposableSingletons$ContextMenuUiKt`.a(
                p1 as ContextMenuColors, p2 as Composer?, p3 as Int,
            )
            // Index 1 forwards two pointer changes and an offset to a function in the drag gesture
            // detector and returns its result unchanged.
            1 -> DragGestureDetectorKt.p(
                p1 as PointerInputChange,
                p2 as PointerInputChange,
                p3 as Offset,
            )
            // Indices 2 through 5 share one argument shape: a MeasureScope, a Measurable and
            // Constraints. Each forwards to a different function, so swapping two indices would
            // silently swap which measurement logic runs.
            2 -> BadgeKt.c(
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )
            3 -> SliderDefaults.b(
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )
            // Indices 4 and 5 call two different functions of the same accessibility helper, so
            // keep them apart when renumbering.
            4 -> AccessibilityUtilKt.f(
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )
            5 -> AccessibilityUtilKt.d(
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )
            // Index 6 has the same nullable-Composer and changed-Int shape as index 0, with a
            // Modifier in front.
            6 -> WindowInsetsConnection_androidKt.b(
                p1 as Modifier,
                p2 as Composer?,
                p3 as Int,
            )
            // Index 7 runs an operation of the gap-buffer change list with the applier, a
            // SlotWriter and the RememberManager. The Applier cast checks only the raw type,
            // because the element type is erased at runtime.
            7 -> Operation.TestOperation.a(
                p1 as Applier<Any>, p2 as SlotWriter, p3 as RememberManager,
            )
            // Index 8 is the first composable body. Its RowScope receiver is cast but never used
            // afterwards, so a wrong receiver type still throws here.
            8 -> {
                val context = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument is false only when bits 0 and 4 of changed read exactly 16,
                // meaning bit 4 is set and bit 0 is clear. For example, changed = 16 gives 16 and
                // 0x11 = 16, which yields false. Changed = 17 gives 17 and changed = 0 gives 0,
                // and both yield true. Bit 0 alone is passed as the flags. When shouldExecute
                // returns false, the else branch skips the whole body.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The start and end trace calls are each guarded by isTraceInProgress, so no
                    // trace work happens unless a trace is recording. The start call passes this
                    // body's key, the changed value, -1 and a label.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1893778845, changed, -1,
                            "com.pelvavan.app.ui.ComposableSingletons\$OnboardingSheetKt.lambda\$-1893778845.<anonymous> (OnboardingSheet.kt:90)",
                        )
                    }
                    // Only the translated label and the composer are supplied, and every other
                    // parameter is a placeholder. The final 262142 has a bit set for each
                    // parameter that keeps its default. Branches that supply more arguments clear
                    // the matching bits: the fallback supplies a color and passes 262142 - 4 =
                    // 262138.
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "跳过"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When the composer allows skipping, skipToGroupEnd moves past this group, so
                    // the previously composed label stays as it was and nothing new is emitted.
                    composer.skipToGroupEnd()
                }
                // Unit is this branch's value and becomes invoke's return value.
                Unit
            }
            // Index 9 follows the same skip-or-emit pattern as index 8, with its own trace key and
            // a previous-step label. Its receiver is named differently but is likewise unused.
            9 -> {
                val p = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -25733610, changed, -1,
                            "com.pelvavan.app.ui.ComposableSingletons\$OnboardingSheetKt.lambda\$-25733610.<anonymous> (OnboardingSheet.kt:116)",
                        )
                    }
                    // As in every composable branch, the label goes through I18n.translate with
                    // the composer, so the string shown depends on that lookup and not only on the
                    // literal.
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "上一步"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 10 emits a confirm-and-pay label. Changing the text here changes only the key
            // given to I18n.translate, not any payment behaviour.
            10 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -420499949, changed, -1,
                            "com.pelvavan.app.ui.ComposableSingletons\$PurchaseScreenKt.lambda\$-420499949.<anonymous> (PurchaseScreen.kt:235)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "确认并支付宝支付"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 11 emits a cancel label. Indices 16, 17, 19 and 23 emit the same label, each
            // under its own trace key, so traces still tell these bodies apart.
            11 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1005271599, changed, -1,
                            "com.pelvavan.app.ui.ComposableSingletons\$PurchaseScreenKt.lambda\$-1005271599.<anonymous> (PurchaseScreen.kt:216)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "取消"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Indices 12 and 13 are a pair of allow-statistics and not-now labels. They are
            // separate branches with separate trace keys, so reordering them changes which label
            // each index shows.
            12 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -857136708, changed, -1,
                            "com.pelvavan.app.ui.ComposableSingletons\$UsageAnalyticsConsentDialogKt.lambda\$-857136708.<anonymous> (UsageAnalyticsConsentDialog.kt:33)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "允许统计"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1013117250, changed, -1,
                            "com.pelvavan.app.ui.ComposableSingletons\$UsageAnalyticsConsentDialogKt.lambda\$-1013117250.<anonymous> (UsageAnalyticsConsentDialog.kt:34)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "暂不允许"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 14 emits a privacy-policy label, using the same Text defaults and mask as the
            // other plain-label branches.
            14 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            121434295, changed, -1,
                            "com.pelvavan.app.ui.ComposableSingletons\$UsageAnalyticsConsentDialogKt.lambda\$121434295.<anonymous> (UsageAnalyticsConsentDialog.kt:30)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "隐私政策"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // This operation shares its simple name with the one imported for index 7, so it is
            // written with its full package. It works on a SlotTableEditor from the link-buffer
            // change list instead of a SlotWriter.
            15 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operation.TestOperation.a(
                p1 as Applier<Any>,
                p2 as SlotTableEditor,
                p3 as RememberManager,
            )
            // Index 16 repeats the cancel body of index 11 with a different trace key and label.
            16 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -811589660, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$AccountScreenKt.lambda\$-811589660.<anonymous> (AccountScreen.kt:171)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "取消"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 17 is another cancel body. Its receiver is named context rather than after
            // TextButton, which makes no difference because the receiver is never used.
            17 -> {
                val context = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            371244301, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$AccountScreenKt.lambda\$371244301.<anonymous> (AccountScreen.kt:180)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "取消"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 18 emits a log-in label.
            18 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1266629382, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$ProfileScreenKt.lambda\$1266629382.<anonymous> (ProfileScreen.kt:215)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "登录账户"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 19 is a cancel body again. Only the trace key and label separate it from
            // indices 11, 16, 17 and 23.
            19 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1740164046, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$ProfileScreenKt.lambda\$1740164046.<anonymous> (ProfileScreen.kt:231)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "取消"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 20 emits a follow-system label.
            20 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2101304247, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$ProfileScreenKt.lambda\$-2101304247.<anonymous> (ProfileScreen.kt:228)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "跟随系统"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Indices 21 and 22 emit the choose-from-album and restore-default-avatar labels.
            // Index 23 then adds a cancel entry beside them.
            21 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -202014419, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$ProfileScreenKt.lambda\$-202014419.<anonymous> (ProfileScreen.kt:249)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "从相册选择"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2056145408, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$ProfileScreenKt.lambda\$-2056145408.<anonymous> (ProfileScreen.kt:251)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "恢复默认头像"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 23 is the last cancel body and follows the same pattern as index 11.
            23 -> {
                val context = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2031089499, changed, -1,
                            "com.pelvavan.app.ui.account.ComposableSingletons\$ProfileScreenKt.lambda\$-2031089499.<anonymous> (ProfileScreen.kt:252)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "取消"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Indices 24 and 25 emit the done and clear-template labels.
            24 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            788274421, changed, -1,
                            "com.pelvavan.app.ui.camera.ComposableSingletons\$CameraCreativeSheetKt.lambda\$788274421.<anonymous> (CameraCreativeSheet.kt:71)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "完成"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            25 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2276531, changed, -1,
                            "com.pelvavan.app.ui.camera.ComposableSingletons\$CameraCreativeSheetKt.lambda\$2276531.<anonymous> (CameraCreativeSheet.kt:72)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "清除模板"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 26 is the only body with a LazyGridItemScope receiver. It emits a full-width,
            // dimmed no-lens-found message and passes its own modifier and color to Text instead
            // of placeholders.
            26 -> {
                val `$this$LazyVerticalGrid` = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1009046145, changed, -1,
                            "com.pelvavan.app.ui.camera.ComposableSingletons\$CameraLensChromeKt.lambda\$-1009046145.<anonymous> (CameraLensChrome.kt:484)",
                        )
                    }
                    // The label is translated first and held in a local, because here it is passed
                    // alongside styled arguments rather than inline.
                    val text = I18n.translate(composer, 6, "没有找到镜头")
                    // White with alpha 0.6. The mask 14 (bits 1, 2 and 3) leaves red, green and
                    // blue at their defaults, so the 0.0f values given for them are ignored and
                    // only the alpha changes.
                    val color = Color.`copy_wmQWz5c$default`(
                        Color.Companion.getWhite_0d7_KjU(), 0.6f, 0.0f, 0.0f, 0.0f, 14, null,
                    )
                    // The modifier fills the width with the default fraction (mask 1) and pads by
                    // 44 dp vertically; mask 1 leaves the horizontal padding at its default. The
                    // last mask 262136 is 262142 - 6, which clears the bits for the supplied
                    // modifier and color.
                    TextKt.Text_Nvy7gAk(
                        text,
                        PaddingKt.`padding_VpY3zN4$default`(
                            SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                            0.0f, Dp.constructor_impl(44.0f), 1, null,
                        ),
                        color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 432, 0, 262136,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 27 is the only body that emits two children, an icon followed by a label. Both
            // are placed in the RowScope supplied by the caller.
            27 -> {
                val p = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1535090670, changed, -1,
                            "com.pelvavan.app.ui.camera.ComposableSingletons\$CameraRollKt.lambda\$-1535090670.<anonymous> (CameraRoll.kt:179)",
                        )
                    }
                    // The return icon is drawn at 17 dp, tinted white, with a null content
                    // description.
                    val vector: ImageVector = ReturnIcon.vector()
                    val white = Color.Companion.getWhite_0d7_KjU()
                    IconKt.Icon_ww6aTOc_3(
                        vector, null, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(17.0f)),
                        white, composer, 3504, 0,
                    )
                    // The text is 14 sp, medium weight and white, with 4 dp of start padding only.
                    // The padding mask 14 keeps top, end and bottom at their defaults.
                    val text = I18n.translate(composer, 6, "返回继续拍摄")
                    val textColor = Color.Companion.getWhite_0d7_KjU()
                    val fontSize = TextUnitKt.getSp(14)
                    val medium = FontWeight.Companion.getMedium()
                    // Mask 262056 is 262142 - 86, where 86 = 2 + 4 + 16 + 64. That clears the bits
                    // for the modifier, color, font size and font weight, which are the four
                    // styled arguments this call supplies.
                    TextKt.Text_Nvy7gAk(
                        text,
                        PaddingKt.`padding_qDBjuR0$default`(
                            Modifier.Companion, Dp.constructor_impl(4.0f), 0.0f, 0.0f, 0.0f, 14, null,
                        ),
                        textColor, null, fontSize, null, medium, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 1597872, 0, 262056,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Index 28 emits a save-to-album-and-exit label, using the plain Text call and default
            // mask of the other label branches.
            28 -> {
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1500483078, changed, -1,
                            "com.pelvavan.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$1500483078.<anonymous> (CameraScreen.kt:881)",
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "保存到相册并退出"), null, 0L, null, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // The fallback serves index 29 and every other value outside 0..28. It emits a
                // retry label in the theme's warm accent color.
                val `$this$TextButton` = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1454244050, changed, -1,
                            "com.pelvavan.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$1454244050.<anonymous> (CameraScreen.kt:1112)",
                        )
                    }
                    // Supplying warmAccentColor as the third Text parameter is why the mask is
                    // 262138 rather than 262142: bit 2 is cleared so that the color is used
                    // instead of the default.
                    TextKt.Text_Nvy7gAk(
                        I18n.translate(composer, 6, "重试"), null, ThemeColors.warmAccentColor, null, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
