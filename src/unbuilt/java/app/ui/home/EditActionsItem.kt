package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons2.AdjustIcon
import app.icons2.CameraIcon
import app.icons2.CopyIcon
import app.icons2.VideoIcon

/**
 * Home block of four feature cards: adjust, capture, filter copy and video, each wired to its own
 * callback. The compact flag stacks them in one column; otherwise they form a 2×2 grid.
 */
class EditActionsItem(
    private val compact: Boolean,
    private val onAdjust: () -> Unit,
    private val onCapture: () -> Unit,
    private val onFilterCopy: () -> Unit,
    private val onVideo: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The 24dp side padding and 12dp vertical gap apply to both layouts.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Compact cards get no modifier, so each sizes to its own content. Keep titles, icons
            // and order in step with the grid branch when adding or changing a card.
            if (compact) {
                MenuItemHelper.featureCard(
                    title = "调色",
                    desc = "选择照片 · 挑选滤镜 · 微调",
                    icon = AdjustIcon.imageVector(),
                    compact = true,
                    onClick = onAdjust,
                )
                MenuItemHelper.featureCard(
                    title = "拍照",
                    desc = "实时滤镜 · 复古拍摄",
                    icon = CameraIcon.imageVector(),
                    compact = true,
                    onClick = onCapture,
                )
                MenuItemHelper.featureCard(
                    title = "滤镜复制",
                    desc = "从参考图学色彩",
                    icon = CopyIcon.imageVector(),
                    compact = true,
                    onClick = onFilterCopy,
                )
                MenuItemHelper.featureCard(
                    title = "视频",
                    desc = "录视频",
                    icon = VideoIcon.imageVector(),
                    compact = true,
                    onClick = onVideo,
                )
            } else {
                // 2×2 网格：每行高度取 IntrinsicSize.Min，卡片 fillMaxHeight 使同行等高
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives each card half of the row width left after the 12dp gap.
                    MenuItemHelper.featureCard(
                        title = "调色",
                        desc = "选择照片 · 挑选滤镜 · 微调",
                        icon = AdjustIcon.imageVector(),
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        compact = false,
                        onClick = onAdjust,
                    )
                    MenuItemHelper.featureCard(
                        title = "拍照",
                        desc = "实时滤镜 · 复古拍摄",
                        icon = CameraIcon.imageVector(),
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        compact = false,
                        onClick = onCapture,
                    )
                }
                // This row is measured on its own, so its height can differ from the first row's.
                // Equal height holds only between the two cards of one row.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    MenuItemHelper.featureCard(
                        title = "滤镜复制",
                        desc = "从参考图学色彩",
                        icon = CopyIcon.imageVector(),
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        compact = false,
                        onClick = onFilterCopy,
                    )
                    MenuItemHelper.featureCard(
                        title = "视频",
                        desc = "录视频",
                        icon = VideoIcon.imageVector(),
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        compact = false,
                        onClick = onVideo,
                    )
                }
            }
        }
    }
}
