/*
 * Draws one of several small pieces of UI content, chosen by a fixed byte index, behind a single
 * three-argument function type. invoke switches on that index; most branches cast the first
 * argument to a layout scope and the second to the Composer, then emit one Text whose string comes
 * from I18n.stringResource with the Composer, the constant 6 and a literal. Four indices go
 * through private helpers that repeat the same pattern, and one index forwards all three arguments
 * to a change-list operation instead of drawing. Callers must pass arguments whose runtime types
 * match what the chosen branch casts to.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor
import androidx.compose.runtime.composer.linkbuffer.changelist.Operation
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.AppIcons
import app.theme.Palette

// Shared button labels and hint contents; index picks which one is drawn.
class ComposableSingletons(@JvmField val index: Byte) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Same body as branch 0 of invoke and reached from index 28; it casts the first argument to
     * RowScope, throwing ClassCastException on any other type, before emitting the label.
     */
    private fun cancelLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as RowScope
        val composer = p2 as Composer
        Text(I18n.stringResource(composer, 6, "取消"))
        return Unit
    }

    /**
     * Reached only from index 25; its label is the same literal used by indices 13 and the else
     * branch, so those paths draw identical text.
     */
    private fun doneLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as RowScope
        val composer = p2 as Composer
        Text(I18n.stringResource(composer, 6, "完成"))
        return Unit
    }

    private fun applySuggestionsLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as RowScope
        val composer = p2 as Composer
        Text(I18n.stringResource(composer, 6, "应用拍摄建议"))
        return Unit
    }

    private fun voiceAndTextLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as RowScope
        val composer = p2 as Composer
        Text(I18n.stringResource(composer, 6, "语音与文字"))
        return Unit
    }

    /**
     * Returns Unit for every drawing branch and returns the operation's own result only for index
     * 4; it reads nothing but the stored index, so one instance always draws the same content.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The index is a Byte, so values from -128 to 127 can arrive here; anything outside 0 to
        // 28 falls through to the else branch.
        when (index.toInt()) {
            0 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "取消"))
            }
            1 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "允许统计"))
            }
            2 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "暂不允许"))
            }
            3 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "隐私政策"))
            }
            // Unlike every other branch, this one expects an Applier, a SlotTableEditor and a
            // RememberManager, in that order, and returns at once, so the trailing return Unit is
            // skipped.
            4 -> return Operation.TestOperation.a(p1 as Applier<*>, p2 as SlotTableEditor, p3 as RememberManager)
            5 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "取消"))
            }
            6 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "取消"))
            }
            7 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "登录账户"))
            }
            8 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "取消"))
            }
            9 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "跟随系统"))
            }
            10 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "从相册选择"))
            }
            11 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "恢复默认头像"))
            }
            12 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "取消"))
            }
            13 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "完成"))
            }
            14 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "清除模板"))
            }
            15 -> {
                // Only this branch casts to LazyGridItemScope, so the instance for index 15 must
                // be used as a lazy grid item body; passing a RowScope here would fail the cast.
                p1 as LazyGridItemScope
                val composer = p2 as Composer
                // Spans the full width with 44 dp of vertical padding and draws white text at 60
                // percent alpha.
                Text(
                    text = I18n.stringResource(composer, 6, "没有找到镜头"),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 44.dp),
                    color = Color.White.copy(alpha = 0.6f)
                )
            }
            16 -> {
                p1 as RowScope
                val composer = p2 as Composer
                // contentDescription is null, so accessibility services get no text for the icon;
                // the label that follows carries the meaning.
                Icon(
                    imageVector = AppIcons.Refresh,
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = Color.White
                )
                // The 4 dp start padding spaces the text from the 17 dp icon placed before it in
                // the same row.
                Text(
                    text = I18n.stringResource(composer, 6, "返回继续拍摄"),
                    modifier = Modifier.padding(start = 4.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            17 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "保存到相册并退出"))
            }
            18 -> {
                p1 as RowScope
                val composer = p2 as Composer
                // Palette.actionColor overrides the default text color; index 20 uses the same
                // color and adds SemiBold weight.
                Text(
                    text = I18n.stringResource(composer, 6, "重试"),
                    color = Palette.actionColor
                )
            }
            19 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "查看并保存"))
            }
            20 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(
                    text = I18n.stringResource(composer, 6, "完成"),
                    color = Palette.actionColor,
                    fontWeight = FontWeight.SemiBold
                )
            }
            21 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(
                    text = I18n.stringResource(composer, 6, "退出"),
                    color = Color.White
                )
            }
            22 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "同意并发送"))
            }
            23 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "舍弃并退出"))
            }
            24 -> {
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "继续拍摄"))
            }
            // Indices 25 to 28 delegate to the private helpers; each returns Unit, so the result
            // matches what the inline branches produce.
            25 -> return doneLabel(p1, p2, p3)
            26 -> return applySuggestionsLabel(p1, p2, p3)
            27 -> return voiceAndTextLabel(p1, p2, p3)
            28 -> return cancelLabel(p1, p2, p3)
            else -> {
                // Catches every unmatched index, including negative ones, and draws the same label
                // as index 13 instead of throwing.
                p1 as RowScope
                val composer = p2 as Composer
                Text(I18n.stringResource(composer, 6, "完成"))
            }
        }
        // Reached by every branch that does not return early, giving composable callers the Unit
        // result they expect.
        return Unit
    }
}
