/*
 * Scrolls a lazy list so the selected action sits centered in the viewport. It first waits for a
 * measured viewport width, then scrolls with or without animation.
 */
package app.ui.studio

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

suspend fun scrollItemToCenter(
    itemSize: Int,
    animated: Boolean,
    listState: LazyListState,
    selectedAction: MutableState<ActionButton>,
) {
    // If the selected action is absent from visibleActions, indexOf gives -1 and nothing scrolls.
    val target = visibleActions.indexOf(selectedAction.value)
    if (target < 0) return
    // Waits until the list has been laid out before measuring the viewport.
    val viewportSize = snapshotFlow { listState.layoutInfo.viewportSize.width }
        .first { it > 0 }
    val belowViewport = (viewportSize - itemSize) / 2
    // With viewport 1000 and item 200 this gives offset -400, which moves the item right by 400 to
    // center it; an item wider than the viewport gets offset 0.
    val offset = -belowViewport.coerceAtLeast(0)
    if (animated) {
        listState.animateScrollToItem(target, offset)
    } else {
        listState.scrollToItem(target, offset)
    }
}
