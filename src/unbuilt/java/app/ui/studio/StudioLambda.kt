/*
 * Supplies a Compose row's content as a function object. Each instance holds a numeric index, and
 * when Compose invokes it on a RowScope, a `when` on that index emits one label resolved through
 * I18n.stringResource. Case 12 emits an icon as well as a label. Several indices render the same
 * text, so each call site keeps its own index rather than sharing one per label.
 */
package app.ui.studio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.PresetIcon
import app.ui.I18n

/**
 * Row content (mostly button labels) for the studio screens, chosen by [index].
 */
class StudioLambda(private val index: Byte) : @Composable RowScope.() -> Unit {
    /**
     * The scope is never used. It is taken only so that instances fit RowScope content slots, such
     * as button content.
     */
    @Composable
    override fun invoke(scope: RowScope) =
        when (index.toInt()) {
            0 -> Text(I18n.stringResource("应用构图"))
            1 -> Text(I18n.stringResource("同意并发送"))
            2 -> Text(I18n.stringResource("取消"))
            3 -> Text(I18n.stringResource("重新选择"))
            4 -> Text(I18n.stringResource("上一步"))
            5 -> Text(I18n.stringResource("同意并发送"))
            6 -> Text(I18n.stringResource("取消"))
            // Cases 7 to 9 draw the label at 11sp instead of the default text size.
            7 -> Text(
                text = I18n.stringResource("同步当前参数"),
                fontSize = 11.sp
            )
            8 -> Text(
                text = I18n.stringResource("批量导出"),
                fontSize = 11.sp
            )
            9 -> Text(
                text = I18n.stringResource("添加"),
                fontSize = 11.sp
            )
            10 -> Text(I18n.stringResource("取消"))
            11 -> Text(I18n.stringResource("重试"))
            // Case 12 draws a 15dp icon with no content description, so accessibility relies on
            // the label. The label's 5dp start padding makes the gap after the icon.
            12 -> {
                Icon(
                    imageVector = PresetIcon.imageVector(),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp)
                )
                Text(
                    text = I18n.stringResource("保存当前"),
                    modifier = Modifier.padding(start = 5.dp),
                    fontSize = 12.sp
                )
            }
            // This is the same label as cases 2, 6 and 10, shrunk to 12sp.
            13 -> Text(
                text = I18n.stringResource("取消"),
                fontSize = 12.sp
            )
            14 -> Text(I18n.stringResource("应用"))
            15 -> Text(I18n.stringResource("取消"))
            16 -> Text(I18n.stringResource("清除画笔"))
            17 -> Text(I18n.stringResource("好"))
            18 -> Text(I18n.stringResource("好"))
            19 -> Text(I18n.stringResource("保存"))
            20 -> Text(I18n.stringResource("取消"))
            21 -> Text(I18n.stringResource("开通会员无限导出"))
            22 -> Text(I18n.stringResource("关闭"))
            23 -> Text(I18n.stringResource("继续免费使用"))
            24 -> {
                Text(I18n.stringResource("了解会员权益"))
            }
            25 -> {
                Text(
                    text = I18n.stringResource("更换工具"),
                    fontSize = 12.sp
                )
            }
            26 -> {
                Text(I18n.stringResource("存储到文件"))
            }
            27 -> {
                Text(I18n.stringResource("分享照片"))
            }
            // Case 28 is the last explicit index. The else branch shows the same label as case 14.
            28 -> {
                Text(I18n.stringResource("取消"))
            }
            else ->
                Text(I18n.stringResource("应用"))
        }
}
