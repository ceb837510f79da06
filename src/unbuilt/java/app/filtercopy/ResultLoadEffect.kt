/*
 * Runs one suspend effect chosen by kind, casting input and target to the types that branch needs.
 * Kind 0 brings an Animatable to 1, tweening over 550ms only when input is non-null and animate is
 * true. Kind 1 publishes elapsed frame time. Kind 2 scrolls a list to the selected ordinal. Any
 * other kind joins jobs and then waits on a loader. Arguments that do not match the branch fail at
 * the cast.
 */
package app.filtercopy

import app.pipeline.HotEffectsLoader
import app.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.withFrameNanos
import app.ui.studio.BasicAdjustmentSolver
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

internal suspend fun ResultLoadEffect(kind: Int, animate: Boolean, input: Any?, target: Any?) {
    when (kind) {
        0 -> if (input != null && animate) (target as Animatable<Float, AnimationVector1D>).animateTo(1f, tween(550)) else (target as Animatable<Float, AnimationVector1D>).snapTo(1f)
        1 -> {
            val placeholder = target as ProduceStateScope<Long>
            if (!animate) return
            var startNanos = 0L
            // The first frame's time becomes the baseline, so the values published later start
            // near zero.
            withFrameNanos { startNanos = it }
            // Runs once per frame until the producer is cancelled.
            while (true) {
                withFrameNanos { placeholder.value = it - startNanos }
            }
        }
        2 -> {
            val selectedIndex = target as MutableState<BasicAdjustmentSolver>
            val lazyListState = input as LazyListState
            // The enum ordinal is used as the list index, which assumes the items are listed in
            // enum order.
            if (animate) lazyListState.animateScrollToItem(selectedIndex.value.ordinal)
            else lazyListState.scrollToItem(selectedIndex.value.ordinal)
        }
        else -> {
            val jobs = input as List<Job>
            Log.print(3, "CXCP")
            jobs.joinAll()
            Log.print(3, "CXCP")
            // Without animation, the effect ends once all jobs finish, and the loader wait is
            // skipped.
            if (!animate) return
            Log.print(3, "CXCP")
            (target as HotEffectsLoader).waitFor(1_000_000_000L)
            Log.print(3, "CXCP")
        }
    }
}
