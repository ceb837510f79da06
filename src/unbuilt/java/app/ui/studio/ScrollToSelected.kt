/*
 * Scrolls a lazy list to the item whose position equals the selected enum value's ordinal, so the
 * list items must follow the enum's declaration order. After the scroll returns, it calls
 * onSettled only if notifyIdle is set and none of the session's four busy flags is true.
 */
package app.ui.studio

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.studio.StudioUiState

suspend fun ScrollToSelected(
    animate: Boolean,
    listState: LazyListState,
    notifyIdle: Boolean,
    session: StudioUiState,
    onSettled: () -> Unit,
    selectedState: MutableState<StudioEnumState>
) {
    val selectedIndex = selectedState.value.ordinal
    if (animate) {
        listState.animateScrollToItem(selectedIndex)
    } else {
        listState.scrollToItem(selectedIndex)
    }
    if (notifyIdle && !session.portraitChecked && !session.portraitBusy && !session.importing && !session.exporting) onSettled()
}
