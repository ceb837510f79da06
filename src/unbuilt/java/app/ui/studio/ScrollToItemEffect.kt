/*
 * Scrolls a lazy grid or list to targetIndex unless that item already sits fully inside the
 * viewport, animating only when zoomed; a null index returns at once without scrolling.
 */
package app.ui.studio

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState

internal suspend fun ScrollToItemEffect(
    targetIndex: Int?,
    useGrid: Boolean,
    localGridState: LazyGridState,
    isZoomed: Boolean,
    listState: LazyListState
) {
    val target = targetIndex ?: return
    if (useGrid) {
        val layout = localGridState.layoutInfo
        // Fully visible means the item's top is at or past the viewport start and its bottom at or
        // before the end; e.g. offset 40, height 100, viewport end 120 gives 140 > 120, so it
        // scrolls.
        val alreadyVisible = layout.visibleItemsInfo.any { item ->
            item.index == target && item.offset.y >= layout.viewportStartOffset && item.offset.y + item.size.height <= layout.viewportEndOffset
        }
        if (!alreadyVisible) {
            if (isZoomed) localGridState.animateScrollToItem(target) else localGridState.scrollToItem(target)
        }
    } else {
        val layout = listState.layoutInfo
        val alreadyVisible = layout.visibleItemsInfo.any { item ->
            item.index == target && item.offset >= layout.viewportStartOffset && item.offset + item.size <= layout.viewportEndOffset
        }
        if (!alreadyVisible) {
            if (isZoomed) listState.animateScrollToItem(target) else listState.scrollToItem(target)
        }
    }
}
