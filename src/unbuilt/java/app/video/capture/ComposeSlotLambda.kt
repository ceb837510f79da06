/*
 * Draws one of thirteen small pieces of composable UI, such as a toggling label, a
 * progress-plus-label button body, category chips or on/off filter chips, each driven by a single
 * shared MutableState. A ComposeSlotLambda is built with the state and a kind code, and it is
 * later called as a three-argument composable function with the Composer and change flags. invoke
 * branches on the kind code, and each branch reads state.value to pick its text or selection.
 * Click handlers are made once and kept in the composer's slot table, so recompositions reuse the
 * same action object. Each branch returns UnitValue.value.
 */
package app.video.capture

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.functions.ComposeFunction3
import app.lang.UnitValue
import app.ui.StateResetAction
import app.ui.I18n
import app.ui.camera2.Dimens
import app.ui.home.ClickAction
import app.ui.presets.ButtonColors2
import app.ui.ixvorio.IxvoRioHostKt
import app.util.StringUtils

/** Composable slot content shared by several screens; [kind] selects which one is drawn. */
class ComposeSlotLambda(@JvmField val state: MutableState<*>, @JvmField val kind: Byte) : ComposeFunction3 {
    /**
     * Only arg2 and arg3 are read: arg2 must be the active Composer and arg3 the Int change flags.
     * arg1 is ignored, and every branch follows the same skip, trace, draw and return pattern.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val composer = arg2 as Composer
        val changed = arg3 as Int
        // The kind code is converted to Int and matched against 0 through 12. Any other value,
        // including a negative byte, falls through to the final else branch.
        return when (kind.toInt()) {
            0 -> {
                // Skipping is allowed only when the masked flags equal 16, meaning bit 4 is set
                // and bit 0 is clear. For example, changed = 16 gives 16 and 0x11 = 16, so the
                // first argument is false and the composer may skip. changed = 0 or 17 gives a
                // value other than 16, so the body always runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The trace section is opened only while tracing is active, and the matching
                    // traceEventEnd below is guarded by the same check. This keeps the start and
                    // end calls paired.
                    if (isTraceInProgress()) traceEventStart(-303182083, changed, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoReviewScreen.kt:285)")
                    // state must hold a non-null Boolean here, otherwise the cast fails. The value
                    // chooses between two literals, which I18n then resolves for the current
                    // composer before they are drawn in the accent color.
                    Text(I18n.stringResource(composer, 0, if (state.value as Boolean) "查看效果" else "对比原片"), color = CaptureColors.accentColor)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    // This path is taken when the flags say nothing changed. The composer then
                    // keeps the previously emitted content for this group instead of drawing it
                    // again.
                    composer.skipToGroupEnd()
                }
                // Every branch returns this same value, which satisfies the Any return type of
                // invoke.
                UnitValue.value
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-48615820, changed, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoReviewScreen.kt:292)")
                    // This branch follows the same Boolean-to-label pattern as kind 0, also drawn
                    // in the accent color, but with a different pair of literals.
                    Text(I18n.stringResource(composer, 0, if (state.value as Boolean) "已保存到相册" else "保存到相册"), color = CaptureColors.accentColor)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            2 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(596136290, changed, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous>.<anonymous> (AccountScreen.kt:167)")
                    // The spinner is emitted only while the Boolean is true. Each outcome opens
                    // its own replace group with a different key, so switching between true and
                    // false swaps the group instead of misaligning slots with the Text that
                    // follows.
                    if (state.value as Boolean) {
                        composer.startReplaceGroup(1656325605)
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        composer.startReplaceGroup(-193449408)
                    }
                    // This closes whichever replace group was opened above. Both paths start
                    // exactly one group, so the start and end calls stay balanced.
                    composer.endReplaceGroup()
                    // The state is read a second time here. Because of this, the spinner and the
                    // label always reflect the same Boolean within one composition pass.
                    Text(I18n.stringResource(composer, 0, if (state.value as Boolean) "保存中…" else "保存"))
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            3 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-1284482989, changed, -1, "com.pelvavan.app.ui.camera.CameraLensPicker.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraLensChrome.kt:454)")
                    // The "all" chip counts as selected only while the state holds null. The two
                    // chips that follow match the strings "favorites" and "recent" instead.
                    val label = I18n.stringResource(composer, 6, "全部")
                    val selected = state.value == null
                    // On the first composition the slot holds Composer.Empty, so a
                    // StateResetAction is built from the shared state and stored. Later passes
                    // read back that same instance, which keeps the click handler stable across
                    // recompositions.
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = StateResetAction(state, 20)
                        composer.updateRememberedValue(onClick)
                    }
                    // The label, the selection flag and the remembered action are handed to
                    // Dimens.categoryChip together with this composer. The action is cast to a
                    // no-argument function type.
                    Dimens.categoryChip(label, selected, onClick as () -> Unit, composer, 384)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            4 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-674277814, changed, -1, "com.pelvavan.app.ui.camera.CameraLensPicker.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraLensChrome.kt:455)")
                    val label = I18n.stringResource(composer, 6, "收藏")
                    // state.value is cast to a nullable String, so a null value passes the cast,
                    // but any other non-String type fails it. The comparison against "favorites"
                    // is done by StringUtils.areEqual.
                    val selected = StringUtils.areEqual(state.value as String?, "favorites")
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = StateResetAction(state, 21)
                        composer.updateRememberedValue(onClick)
                    }
                    Dimens.categoryChip(label, selected, onClick as () -> Unit, composer, 384)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            5 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(1720773003, changed, -1, "com.pelvavan.app.ui.camera.CameraLensPicker.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraLensChrome.kt:456)")
                    val label = I18n.stringResource(composer, 6, "最近")
                    // This mirrors kind 4 with the key "recent" and its own StateResetAction code.
                    // At most one of kinds 3, 4 and 5 can be selected for a given state value.
                    val selected = StringUtils.areEqual(state.value as String?, "recent")
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = StateResetAction(state, 19)
                        composer.updateRememberedValue(onClick)
                    }
                    Dimens.categoryChip(label, selected, onClick as () -> Unit, composer, 384)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            6 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-245516394, changed, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous>.<anonymous>.<anonymous> (CameraVoiceSheet.kt:192)")
                    // This branch has the same Boolean precondition as kind 0. The resulting text
                    // is drawn with default styling.
                    Text(I18n.stringResource(composer, 0, if (state.value as Boolean) "取消录音" else "丢弃录音"))
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            7 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-1592096614, changed, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:248)")
                    // The label is drawn at 14 sp with semi-bold weight. Only the text string
                    // depends on the state.
                    Text(I18n.stringResource(composer, 0, if (state.value as Boolean) "取消" else "整理"), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            8 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-980971824, changed, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:239)")
                    // The handler here is a ClickAction rather than a StateResetAction. It is
                    // remembered in the same way, so it is created only on the first composition.
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = ClickAction(state, 23)
                        composer.updateRememberedValue(onClick)
                    }
                    // The chip is selected while the state is null. Its minimum height is 48 dp,
                    // and its label comes from ButtonColors2.
                    FilterChip(
                        selected = state.value == null,
                        onClick = onClick as () -> Unit,
                        label = ButtonColors2.anyEraLabel,
                        modifier = Modifier.heightIn(min = 48.dp)
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            9 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(305010841, changed, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:221)")
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = ClickAction(state, 24)
                        composer.updateRememberedValue(onClick)
                    }
                    // This is the same chip as kind 8, using a different ClickAction code and a
                    // different label from ButtonColors2.
                    FilterChip(
                        selected = state.value == null,
                        onClick = onClick as () -> Unit,
                        label = ButtonColors2.anyPresetLabel,
                        modifier = Modifier.heightIn(min = 48.dp)
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            10 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Two chips share one Boolean state, and their selections are complementary,
                    // so exactly one of them is shown as selected.
                    if (isTraceInProgress()) traceEventStart(2085228140, changed, -1, "com.pelvavan.app.ui.presets.PresetsScreen.<anonymous>.<anonymous> (PresetsScreen.kt:80)")
                    var onClickOn = composer.rememberedValue()
                    if (onClickOn == Composer.Empty) {
                        onClickOn = ClickAction(state, 17)
                        composer.updateRememberedValue(onClickOn)
                    }
                    FilterChip(
                        selected = state.value as Boolean,
                        onClick = onClickOn as () -> Unit,
                        label = ButtonColors2.onLabel,
                        modifier = Modifier.heightIn(min = 48.dp)
                    )
                    // This second rememberedValue call reads the next slot, not the one used
                    // above. The two reads must stay in this order, or each chip would receive the
                    // other's stored action.
                    var onClickOff = composer.rememberedValue()
                    if (onClickOff == Composer.Empty) {
                        onClickOff = ClickAction(state, 18)
                        composer.updateRememberedValue(onClickOff)
                    }
                    // This chip is selected whenever the Boolean is false. It uses its own
                    // remembered ClickAction code.
                    FilterChip(
                        selected = (state.value as Boolean).not(),
                        onClick = onClickOff as () -> Unit,
                        label = ButtonColors2.offLabel,
                        modifier = Modifier.heightIn(min = 48.dp)
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            11 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-1809659515, changed, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:717)")
                    // This branch uses the same two-literal Boolean pattern as kind 6, with
                    // default styling.
                    Text(I18n.stringResource(composer, 0, if (state.value as Boolean) "擦除残影" else "恢复残影"))
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            12 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(963224252, changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous>.<anonymous>.<anonymous> (IxvoRioHost.kt:528)")
                    // This label bypasses I18n, so the two literals are shown exactly as written.
                    // They are drawn in white with a monospace font.
                    Text(if (state.value as Boolean) "RAW" else "HOLD RAW", color = Color.White, fontFamily = FontFamily.Monospace)
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
            else -> {
                // This branch handles kind 13 and every other unmatched code.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) traceEventStart(-2084297312, changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous> (IxvoRioHost.kt:506)")
                    // Unlike the other Boolean branches, this one does not cast state.value
                    // itself. The choice between the two labels is delegated to
                    // IxvoRioHostKt.isSaving with the whole state.
                    Text(I18n.stringResource(composer, 0, if (IxvoRioHostKt.isSaving(state)) "保存中…" else "保存"))
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.value
            }
        }
    }
}
