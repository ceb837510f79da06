/*
 * Builds a lazy list item holding four feature cards, each forwarding its click to one of the four
 * constructor callbacks. The compact flag chooses between a vertical stack and a two-by-two grid.
 * Both branches repeat the same titles, icons and callback pairings, so a change to one card must
 * be made in both. The class is built once with its callbacks and then called as a composable
 * through invoke.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Videocam

/**
 * Holds the layout choice and the four click handlers, which are passed straight to the cards and
 * never called here.
 */
class EditActionsItem(
    private val compact: Boolean,
    private val onAdjust: () -> Unit,
    private val onCapture: () -> Unit,
    private val onFilterCopy: () -> Unit,
    private val onVideo: () -> Unit,
) {

    /**
     * Called as a composable with the list item's scope; only compact decides the layout.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // One column holds both layouts, with 24 dp side padding and a 12 dp gap between children.
        // In compact mode the gap separates cards; in grid mode it separates the two rows.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Compact mode stacks the cards in the order adjust, capture, filter copy, video, with
            // no modifier passed to any card.
            if (compact) {
                HomeFeatureCard(
                    title = "调色",
                    subtitle = "选择照片 · 挑选滤镜 · 微调",
                    icon = Icons.Filled.Tune,
                    isCompact = true,
                    onClick = onAdjust,
                )
                HomeFeatureCard(
                    title = "拍照",
                    subtitle = "实时滤镜 · 复古拍摄",
                    icon = Icons.Filled.PhotoCamera,
                    isCompact = true,
                    onClick = onCapture,
                )
                HomeFeatureCard(
                    title = "滤镜复制",
                    subtitle = "从参考图学色彩",
                    icon = Icons.Filled.ContentCopy,
                    isCompact = true,
                    onClick = onFilterCopy,
                )
                HomeFeatureCard(
                    title = "视频",
                    subtitle = "录视频",
                    icon = Icons.Filled.Videocam,
                    isCompact = true,
                    onClick = onVideo,
                )
            } else {
                // 2×2 网格：每行高度取 IntrinsicSize.Min，卡片 fillMaxHeight 使同行等高
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Weight 1f splits the width left after the 12 dp gap equally between the two
                    // cards. fillMaxHeight stretches each card to the row's intrinsic-min height,
                    // so the taller card sets the height for both.
                    HomeFeatureCard(
                        title = "调色",
                        subtitle = "选择照片 · 挑选滤镜 · 微调",
                        icon = Icons.Filled.Tune,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        isCompact = false,
                        onClick = onAdjust,
                    )
                    HomeFeatureCard(
                        title = "拍照",
                        subtitle = "实时滤镜 · 复古拍摄",
                        icon = Icons.Filled.PhotoCamera,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        isCompact = false,
                        onClick = onCapture,
                    )
                }
                // This row repeats the first row's sizing, so the grid shows adjust and capture on
                // top and filter copy and video below.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    HomeFeatureCard(
                        title = "滤镜复制",
                        subtitle = "从参考图学色彩",
                        icon = Icons.Filled.ContentCopy,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        isCompact = false,
                        onClick = onFilterCopy,
                    )
                    HomeFeatureCard(
                        title = "视频",
                        subtitle = "录视频",
                        icon = Icons.Filled.Videocam,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        isCompact = false,
                        onClick = onVideo,
                    )
                }
            }
        }
    }
}
