/*
 * Renders one small label composable out of a fixed set, chosen only by the numeric variant and
 * colored from the supplied palette. Callers build an instance with a palette and a variant, then
 * call it like a function inside composition. Most branches emit a single Text whose color and
 * size differ by variant. One branch draws a thin divider line, and another nests a clickable
 * container that renders a further content lambda.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ClickableHelper
import app.theme.Palette

/**
 * 标签内容 lambda 封装类
 * [palette] 颜色板
 * [variant] 变体索引，用于选择不同的文本或样式
 */
class LabelContent(
    val palette: Palette,
    val variant: Byte
) {

    /**
     * [scope] 调用方提供的 RowScope 或 LazyItemScope
     */
    @Composable
    operator fun invoke(scope: Any) {
        // Byte values run from -128 to 127, so every value outside 0..13 falls to the else branch,
        // including negatives; for example, variant -1 renders the else text.
        when (variant.toInt()) {
            0 -> {
                Text(
                    text = stringResource("使用条款"),
                    color = palette.textSecondary,
                    fontSize = 13.sp
                )
            }
            1 -> {
                Text(
                    text = stringResource("返回"),
                    color = palette.accent,
                    fontSize = 16.sp
                )
            }
            2 -> {
                Text(
                    text = stringResource("隐私政策"),
                    color = palette.textSecondary,
                    fontSize = 13.sp
                )
            }
            // Variants 3 through 6 and 8 set no fontSize, so their Text uses the inherited default
            // size instead of an explicit one.
            3 -> {
                Text(
                    text = stringResource("删除账户"),
                    color = palette.danger
                )
            }
            4 -> {
                Text(
                    text = stringResource("重试"),
                    color = palette.accent
                )
            }
            5 -> {
                Text(
                    text = stringResource("删除项目"),
                    color = palette.danger
                )
            }
            // This branch produces exactly the same text and color as variant 5, so both variants
            // look identical.
            6 -> {
                Text(
                    text = stringResource("删除项目"),
                    color = palette.danger
                )
            }
            // Padding is applied before width, height and background, so the 1dp colored band sits
            // inside 24dp side insets below a 16dp top gap; in a 360dp-wide parent the line is
            // 312dp wide.
            7 -> {
                Spacer(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(palette.divider)
                )
            }
            8 -> {
                Text(
                    text = stringResource("热门效果暂时无法加载"),
                    color = palette.textSecondary
                )
            }
            // The nested lambda always gets variant 5 and this instance's palette, whatever this
            // instance's own variant is.
            9 -> {
                ClickableHelper.Container(
                    modifier = Modifier.fillMaxWidth(),
                    content = ContentLambda(palette, variant = 5)
                )
            }
            10 -> {
                Text(
                    text = stringResource("重置调整"),
                    color = palette.textSecondary,
                    fontSize = 12.sp
                )
            }
            // This is the only branch that sets an explicit weight and padding, adding 20dp above
            // and below the text.
            11 -> {
                Text(
                    text = stringResource("没有找到工具"),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
                    color = palette.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            12 -> {
                Text(
                    text = stringResource("隐私政策"),
                    color = palette.textSecondary,
                    fontSize = 12.sp
                )
            }
            13 -> {
                Text(
                    text = stringResource("用户协议"),
                    color = palette.textSecondary,
                    fontSize = 12.sp
                )
            }
            else ->                 Text(
                text = stringResource("跟随基底"),
                color = palette.textSecondary,
                fontSize = 12.sp
            )
        }
    }
}
