/*
 * Scrolls a lazy list to its next item on a timer and backs off after user interaction; the caller
 * updates lastInteraction and currentPage, and both are read again on each pass.
 */
package app.ui.home

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

class AutoScroller(
    private val enabled: Boolean,
    private val pages: List<LightPage>,
    private val listState: LazyListState,
    private val lastInteraction: MutableState<Long>,
    private val currentPage: State<Int>,
) {
    suspend fun run() {
        // Both values are fixed, so the loop either returns at once or runs until its coroutine is
        // cancelled.
        while (enabled && pages.size > 1) {
            // Wait 8 s after the last interaction, but never less than 5 s.
            val waitMillis = maxOf(
                5_000L,
                8_000L - (SystemClock.uptimeMillis() - lastInteraction.value),
            )
            // For example, an interaction 1 s ago gives max(5000, 7000) = 7000 ms, and one 10 s
            // ago gives a negative value, so the wait is 5000 ms.
            delay(waitMillis)
            if (!listState.isScrollInProgress) {
                // The index wraps around: with 3 pages, page 2 goes to 0.
                listState.animateScrollToItem((currentPage.value + 1) % pages.size)
            }
        }
    }
}
