/*
 * Renders one fixed-size tile for a horizontal list, with a colour backdrop, an icon-and-label row
 * and a short hint line, all coloured from one Palette. The class is itself the item content
 * lambda, so an instance can be passed straight to a lazy list's item builder. Taps go to onClick
 * through pressClickable.
 */
package app.ui.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.studio.chain.Palette
import app.ui.I18n
import app.ui.modifier.pressClickable
import app.ui.shape.roundedCorners

/**
 * width and height are bare floats that the layout treats as dp. item supplies every colour the
 * tile uses: background, accent and mutedText.
 */
class FilmStripItem(
    val width: Float,
    val height: Float,
    val item: Palette,
    val onClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * Implements the function type with a LazyItemScope receiver, which arrives as the scope
     * parameter. The body never reads scope.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The modifier order is size, then corner shaping, then background, then the press
        // handler. A width of 120 and a height of 160 give a 120×160 dp tile.
        Box(
            modifier =
                Modifier
                    .size(width.dp, height.dp)
                    .roundedCorners(5.dp)
                    .background(item.background)
                    .pressClickable(0.97f, onClick),
        ) {
            // Box stacks its children in order, so this Canvas is drawn first and sits behind the
            // text column. matchParentSize makes it fill the tile without making the tile any
            // larger.
            Canvas(modifier = Modifier.matchParentSize()) {
                drawPaletteBackdrop(item)
            }
            // The column is pinned to the bottom-left corner, 7 dp in from the edges. Its two rows
            // are 5 dp apart.
            Column(
                modifier = Modifier.align(Alignment.BottomStart).padding(7.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null because the label beside the icon already gives
                    // the meaning.
                    Icon(
                        imageVector = Icons.Outlined.Add,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = item.accent,
                    )
                    // With maxLines 1 and no overflow setting, a translated label that is too long
                    // is cut off without an ellipsis.
                    Text(
                        text = I18n.stringResource("选择照片"),
                        color = item.accent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                }
                // The hint can take up to three lines before the ellipsis cuts it.
                Text(
                    text = I18n.stringResource("编辑过的照片会留在这里，随时回来接着调。"),
                    color = item.mutedText,
                    fontSize = 11.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
