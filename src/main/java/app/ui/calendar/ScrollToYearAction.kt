/*
 * Scrolls a lazy year list to a target index, either animated or instantly, and does nothing when
 * the index lies outside years.
 */
package app.ui.calendar

import androidx.compose.foundation.lazy.LazyListState
import app.filter.EraFilterPack

suspend fun scrollToYearAction(
    targetIndex: Int,
    years: List<EraFilterPack>,
    animate: Boolean,
    listState: LazyListState
) {
    if (targetIndex >= 0 && targetIndex < years.size) {
        if (animate) {
            listState.animateScrollToItem(targetIndex)
        } else {
            listState.scrollToItem(targetIndex)
        }
    }
}
