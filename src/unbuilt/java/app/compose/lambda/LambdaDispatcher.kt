/*
 * Routes many small callbacks through one three-argument Callback3 implementation. Each instance
 * pairs a captured target with a kind byte, and invoke switches on that byte to pick a behaviour.
 * Some kinds forward the target and arguments to a Compose library helper and return its result.
 * Some release a lock or permit pool, or pass an error to a handler, and most of the rest draw a
 * single Text in a row using the caller's composer. Side-effect and drawing kinds return the
 * shared UnitValue instance, and each branch casts the target and arguments without checks, so
 * their types must match the kind.
 */
package app.compose.lambda

import app.batch.StudioBatchState
import app.channels.ChannelBuffer
import app.ui3.I18n
import app.common.OnboardingSteps
import app.core.UnitValue
import app.errors.ErrorHandler
import app.functions.Callback2
import app.functions.Callback3
import app.i18n.Region
import app.modifier.ModifierExt
import app.selects.SelectTarget
import app.studio.StudioUiState
import app.sync.AsyncLock
import app.sync.AsyncLockToken
import app.sync.PermitPool
import app.theme.ThemeColors
import app.ui.compose2.SlotLambda
import app.util.ListUtils
import androidx.compose.foundation.gestures.DragGestureDetectorKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.TextFieldSizeKt
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.Text
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MovableContentKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import com.pelvavan.app.data.RemoteAnnouncement
import com.pelvavan.app.video.VideoRecordingFormat
import kotlin.jvm.functions.Function0

/**
 * The kind byte is fixed at construction, so one instance always takes the same branch; a target
 * of the wrong type for its kind fails with ClassCastException on the first invoke.
 */
class LambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Byte,
) : Callback3 {

    /**
     * Builds a kind-14 dispatcher over the lock, so invoking it clears the lock's holder and then
     * releases it.
     */
    constructor(lock: AsyncLock, token: AsyncLockToken) : this(lock, 14)

    /**
     * The three arguments mean different things per kind: for drawing kinds they are the RowScope,
     * the Composer and the changed-flags Int, and for layout kinds a MeasureScope, a Measurable
     * and Constraints.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Fetched once so every side-effect and drawing branch returns the same instance.
        val unit = UnitValue.instance
        when (kind.toInt()) {
            // Kinds 0 through 5 hand the target and all three arguments, in order, to a helper and
            // return its result untouched.
            0 -> return SelectionManager_androidKt.d(target as SelectionManager, first as Modifier, second as Composer, third as Int)
            1 -> return TextFieldSelectionManager_androidKt.c(target as TextFieldSelectionManager, first as Modifier, second as Composer, third as Int)
            2 -> return DragGestureDetectorKt.o(target as Callback2, first as PointerInputChange, second as PointerInputChange, third as Offset)
            3 -> return AppBarKt.b(target as BottomAppBarScrollBehavior, first as MeasureScope, second as Measurable, third as Constraints)
            4 -> return TextFieldImplKt.j(target as Function0<*>, first as MeasureScope, second as Measurable, third as Constraints)
            5 -> return MovableContentKt.h(target as Callback3, first as Any?, second as Composer, third as Int)
            // Only the first argument is used here; the handler's own result is dropped in favour
            // of unit.
            6 -> {
                (target as ErrorHandler).invoke(first as Throwable); return unit
            }
            7 -> { // label shows "开始使用" on the last step, else "下一步"
                val st = target as MutableIntState
                val composer = second as Composer
                // The body runs through runRowContent so it joins the caller's composition with
                // the caller's changed flags.
                runRowContent(first as RowScope, composer, third as Int) {
                    // If ListUtils.lastIndex yields 3 for four steps, intValue 3 picks "开始使用" and
                    // 0 to 2 pick "下一步"; the state is read inside the content, so a change to it
                    // recomposes the label.
                    Text(
                        text = I18n.translate(composer, 0, if (st.intValue == ListUtils.lastIndex(OnboardingSteps.steps)) "开始使用" else "下一步"),
                    )
                }
                return unit
            }
            // Kind 8 draws nothing: it wraps the third argument, the channel buffer and the select
            // target in a new SlotLambda of kind 2 and returns that.
            8 -> return SlotLambda(third, target as ChannelBuffer, first as SelectTarget, 0x2.toByte())
            9 -> {
                val composer = second as Composer
                runRowContent(first as RowScope, composer, third as Int) {
                    // Region labels are shown as stored, with no translation.
                    Text(text = (target as Region).label)
                }
                return unit
            }
            10 -> { // delete-selected text is dimmed while nothing is selected
                val sel = target as Set<*>
                val composer = second as Composer
                runRowContent(first as RowScope, composer, third as Int) {
                    // Alpha is 0.3 for an empty set and 0x41 / 100f = 0.65 otherwise; 0xb gives an
                    // 11 sp font.
                    Text(
                        text = I18n.translate(composer, 6, "删除所选"),
                        color = Color.White.copy(alpha = if (sel.isEmpty()) 0.3f else 0x41 / 100f),
                        fontSize = 0xb.sp,
                    )
                }
                return unit
            }
            // Kinds 11 and 12 forward like kinds 0 to 5, with a TextLayoutState or a TextStyle as
            // the target.
            11 -> return BasicTextFieldKt.i(target as TextLayoutState, first as MeasureScope, second as Measurable, third as Constraints)
            12 -> return TextFieldSizeKt.b(target as TextStyle, first as Modifier, second as Composer, third as Int)
            13 -> { // action label, falling back to "查看"
                val announcement = target as RemoteAnnouncement
                val composer = second as Composer
                runRowContent(first as RowScope, composer, third as Int) {
                    var label = announcement.actionLabel
                    // A null action label falls back to a translated default produced inside its
                    // own group.
                    if (label == null) {
                        label = ModifierExt.translateInGroup(composer, 53075528, "查看", composer, 6)
                    } else {
                        // This path opens and closes an empty replace group, so both branches
                        // leave a group in the composer and slot positions line up across
                        // recompositions.
                        composer.startReplaceGroup(53074815)
                        composer.endReplaceGroup()
                    }
                    Text(text = label)
                }
                return unit
            }
            14 -> {
                // The holder is cleared through the atomic field updater before release(null) is
                // called.
                AsyncLock.holderUpdater.set(target as AsyncLock, null)
                (target as AsyncLock).release(null)
                return unit
            }
            // Unlike kind 14, the pool is released with no holder bookkeeping.
            15 -> {
                (target as PermitPool).release(); return unit
            }
            16 -> { // “全选/取消全选”
                val s = target as StudioBatchState
                val composer = second as Composer
                runRowContent(first as RowScope, composer, third as Int) {
                    // Sizes are compared, not contents: 3 selected of 3 photos shows "取消全选", 2 of
                    // 3 shows "全选", and an empty batch (0 of 0) also shows "取消全选"; the font is 11
                    // sp.
                    Text(
                        text = I18n.translate(composer, 0, if (s.selectedIds.size == s.photos.size) "取消全选" else "全选"),
                        fontSize = 0xb.sp,
                    )
                }
                return unit
            }
            17 -> { // "重新识别" / "开始识别"
                val s = target as StudioUiState
                val composer = second as Composer
                runRowContent(first as RowScope, composer, third as Int) {
                    // portraitChecked alone picks the label; 0xc gives a 12 sp font.
                    Text(
                        text = I18n.translate(composer, 0, if (s.portraitChecked) "重新识别" else "开始识别"),
                        fontSize = 0xc.sp,
                    )
                }
                return unit
            }
            // Kinds 18 and 19 call a helper on the node itself with two Ints and a Boolean and
            // return its result.
            18 -> return CoreTextFieldSemanticsModifierNode.d(target as CoreTextFieldSemanticsModifierNode, first as Int, second as Int, third as Boolean)
            19 -> return TextFieldDecoratorModifierNode.j(target as TextFieldDecoratorModifierNode, first as Int, second as Int, third as Boolean)
            20 -> {
                val name = target as String
                val composer = second as Composer
                runRowContent(first as RowScope, composer, third as Int) {
                    // The name is the only entry in the argument array for the "%@" pattern, and
                    // the text is drawn in ThemeColors.IconColor.
                    Text(
                        text = I18n.format("%@ 购买 1 次", arrayOf(name), composer),
                        color = ThemeColors.IconColor,
                    )
                }
                return unit
            }
            else -> { // 视频清晰度 label with resolution and frame rate
                // The else branch catches kind 21 and every other byte value, so an unexpected
                // kind ends here and fails on this cast unless the target is a
                // VideoRecordingFormat.
                val q = target as VideoRecordingFormat
                val composer = second as Composer
                runRowContent(first as RowScope, composer, third as Int) {
                    val label = I18n.translate(composer, 6, "视频清晰度")
                    // Only a width of exactly 3840 counts as 4K; 1920 or 2160 both show "HD".
                    val res = if (q.width == 3840) "4K" else "HD"
                    val fps = q.framesPerSecond
                    // For example, a 3840-wide format at 30 frames per second reads as the
                    // translated label followed by "4K · 30".
                    Text(text = "$label $res · $fps")
                }
                return unit
            }
        }
    }

    // Runs a row-content body with the composer and change flags handed in by the caller.
    @Suppress("UNCHECKED_CAST")
    private fun runRowContent(scope: RowScope, composer: Composer, changed: Int, content: @Composable RowScope.() -> Unit) {
        (content as (RowScope, Composer, Int) -> Unit).invoke(scope, composer, changed)
    }
}
