/*
 * Loops until its coroutine is cancelled, each pass waiting a few seconds and then moving the list
 * to the item after the one the holder reports, skipping that move while a scroll is already in
 * progress.
 */
package app.ui.home

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun autoScrollCoroutine(
    kind: Boolean,
    subject: List<Any>,
    payload: LazyListState,
    source: MutableState<Long>,
    holder: State<Int>,
) {
    while (kind && subject.size > 1) {
        // Waits until 8 s have passed since the stored time, but never less than 5 s.
        val remainingMs = 8000L - (SystemClock.uptimeMillis() - source.value)
        delay(remainingMs.coerceAtLeast(5000L))
        if (!payload.isScrollInProgress) {
            // Wraps to the start: with 4 items, index 3 gives (3 + 1) % 4 = 0.
            val nextIndex = (holder.value + 1) % subject.size
            payload.animateScrollToItem(nextIndex)
        }
    }
}
