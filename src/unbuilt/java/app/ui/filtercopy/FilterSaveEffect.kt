/*
 * Suspend helpers for composition effects. Two scroll a lazy list to the item for a selected enum
 * value or a filter category. One waits for a set of jobs and can then wait for a camera close.
 * Two drive animations. They share no state: each acts only on the list state, jobs, Animatable or
 * produce-state scope passed to it, and suspends until its scroll, wait or animation ends or its
 * coroutine is cancelled.
 */
package app.ui.filtercopy

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.ImageBitmap
import app.camera.CameraCloser
import app.camera.DebugLog
import app.filter.FilterCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll

// ===== 辅助 suspend 函数 =====

internal suspend fun scrollToSelected(
    animate: Boolean, listState: LazyListState, selected: State<Enum<*>>
) {
    // Both branches use the enum's ordinal as the list index, so the list items must follow the
    // enum's declaration order.
    if (animate) {
        listState.animateScrollToItem(selected.value.ordinal)
    } else {
        listState.scrollToItem(selected.value.ordinal)
    }
}

internal suspend fun scrollToCategory(
    category: FilterCategory?, animate: Boolean, listState: LazyListState
) {
    // A null category gives -1, as does one absent from entries, and the check below then skips
    // scrolling. For example, the third entry scrolls to index 2.
    val index = if (category != null) FilterCategory.entries.indexOf(category) else -1
    if (index >= 0) {
        if (animate) {
            listState.animateScrollToItem(index)
        } else {
            listState.scrollToItem(index)
        }
    }
}

// Waits for all jobs, then optionally waits up to one second (in nanoseconds) for the close
internal suspend fun awaitJobsThenClose(
    jobs: List<Job>, close: Boolean, closer: CameraCloser
) {
    DebugLog.isLoggable(3, "CXCP")
    // joinAll suspends until every job has completed, whether normally, by failure or by
    // cancellation. An empty list returns at once.
    jobs.joinAll()
    DebugLog.isLoggable(3, "CXCP")
    if (!close) return
    DebugLog.isLoggable(3, "CXCP")
    closer.awaitClosed(1_000_000_000L)
    DebugLog.isLoggable(3, "CXCP")
}

// ===== 动画辅助 =====

internal suspend fun animateBitmapIn(
    bmp: ImageBitmap?, animate: Boolean, a: Animatable<Float, AnimationVector1D>
) {
    // When the bitmap is missing or animation is off, the value snaps straight to 1f so the
    // content is never left hidden. Otherwise it eases to 1f over 550 ms.
    if (bmp != null && animate) {
        a.animateTo(1f, tween(550))
    } else {
        a.snapTo(1f)
    }
}

// Reads the frame clock about every 33 ms until the producer is cancelled
internal suspend fun animateUntilCancelled(
    scope: ProduceStateScope<Long>, enabled: Boolean
) {
    if (!enabled) return
    var startNanos = 0L
    // The first frame's timestamp is the zero point, so a later frame at start plus 66_000_000 ns
    // publishes 66_000_000.
    withFrameNanos { startNanos = it }
    // The loop has no exit of its own and ends only when cancellation is thrown from delay or
    // withFrameNanos. When disabled, the state keeps its initial value.
    while (true) {
        delay(33L)
        withFrameNanos { scope.value = it - startNanos }
    }
}
