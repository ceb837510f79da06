/*
 * Draws one of several pieces of list or row content, each using the [colors] theme: a label, a
 * thin divider, or a card. The [slot] value picks the piece, and it also decides which scope type
 * the caller must pass in. The method always returns Unit after drawing.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.clickable.surfaceCard
import app.ui.theme.ThemeColors
import app.util.ComposableFunction3

/** Row and list item contents drawn with [colors]; [slot] picks which one. */
class RowTextLambda(
    val colors: ThemeColors,
    val slot: Byte,
) : ComposableFunction3<Any?, Any?, Any?, Any> {

    /**
     * Neither composer nor changed is read; only scope and slot steer the result.
     */
    @Composable
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        // Each slot from 0 to 9 has its own branch; any other value, negatives included, falls to
        // the else label.
        when (slot.toInt()) {
            // Slots 0–4, 8 and else need a RowScope, so a different scope makes the cast throw a
            // ClassCastException.
            0 -> with(scope as RowScope) {
                Text(
                    I18n.text("返回"),
                    color = colors.accent,
                    fontSize = 16.sp,
                )
            }
            1 -> with(scope as RowScope) {
                Text(
                    I18n.text("删除账户"),
                    color = colors.danger,
                )
            }
            2 -> with(scope as RowScope) {
                Text(
                    I18n.text("重试"),
                    color = colors.accent,
                )
            }
            3 -> with(scope as RowScope) {
                Text(
                    I18n.text("删除项目"),
                    color = colors.danger,
                )
            }
            // Slot 4 draws exactly what slot 3 draws.
            4 -> with(scope as RowScope) {
                Text(
                    I18n.text("删除项目"),
                    color = colors.danger,
                )
            }
            // Thin divider line between list sections.
            5 -> with(scope as LazyItemScope) {
                // Padding comes before background, so the colored line is 1 dp tall, inset 24 dp
                // at each side, and the 16 dp top gap stays uncolored.
                Spacer(
                    Modifier
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colors.divider),
                )
            }
            // Slots 5, 6, 7 and 9 need a LazyItemScope instead of a RowScope.
            6 -> with(scope as LazyItemScope) {
                Text(
                    I18n.text("热门效果暂时无法加载"),
                    color = colors.textSecondary,
                )
            }
            7 -> with(scope as LazyItemScope) {
                // The card body is a ColorsContentLambda with slot 5, drawn with the same colors.
                surfaceCard(
                    modifier = Modifier.fillMaxWidth(),
                    content = ColorsContentLambda(colors, 5),
                )
            }
            8 -> with(scope as RowScope) {
                Text(
                    I18n.text("重置调整"),
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                )
            }
            9 -> with(scope as LazyItemScope) {
                Text(
                    I18n.text("没有找到工具"),
                    modifier = Modifier.padding(vertical = 20.dp),
                    color = colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            else -> with(scope as RowScope) {
                Text(
                    I18n.text("跟随基底"),
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
        // The when chooses only what to draw; every branch ends here.
        return Unit
    }
}
