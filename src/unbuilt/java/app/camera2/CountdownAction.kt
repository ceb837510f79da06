/*
 * Runs a countdown that shows the remaining whole seconds and then starts takePhoto. The shown
 * value steps down once per second from the start value to 1. It is set to zero whether the
 * countdown finishes, is cancelled during a delay, or takePhoto throws. Every constructor property
 * except the two second counters is passed to takePhoto in the order it is declared.
 */
package app.camera2

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Holds everything a delayed capture needs. seconds is read only when invoke starts, so changing
 * it later does not affect a countdown already running.
 */
class CountdownAction(
    private val seconds: androidx.compose.runtime.MutableIntState,
    private val displaySeconds: androidx.compose.runtime.MutableIntState,
    private val navigator: a.l4.h,
    private val uiState: CameraController,
    private val items: List<Any?>,
    private val selections: androidx.compose.runtime.snapshots.SnapshotStateList<Any?>,
    private val adjustments: com.pelvavan.filtercore.PhotoAdjustments,
    private val applyAll: Boolean,
    private val callbacks: CameraCallbacks,
    private val context: android.content.Context,
    private val coroutineScope: CoroutineScope,
    private val progressState: androidx.compose.runtime.MutableState<Any?>,
    private val readyState: androidx.compose.runtime.State<Any?>,
    private val errorState: androidx.compose.runtime.MutableState<Any?>,
    private val processingState: androidx.compose.runtime.MutableState<Any?>,
    private val resultState: androidx.compose.runtime.MutableState<Any?>,
    private val dialogState: androidx.compose.runtime.MutableState<Any?>,
    private val maskState: androidx.compose.runtime.MutableState<Any?>,
    private val counter: androidx.compose.runtime.MutableIntState,
    private val title: androidx.compose.runtime.MutableState<Any?>,
    private val subtitle: androidx.compose.runtime.MutableState<Any?>,
    private val loading: androidx.compose.runtime.MutableState<Any?>,
    private val saved: androidx.compose.runtime.MutableState<Any?>,
    private val exported: androidx.compose.runtime.MutableState<Any?>,
    private val previewState: androidx.compose.runtime.MutableState<Any?>,
    private val retries: androidx.compose.runtime.MutableIntState,
    private val application: com.pelvavan.app.PelvaVanApplication,
    private val executor: Executor,
    private val cancelled: AtomicBoolean,
    private val pendingIds: Set<Any?>,
    private val filter: androidx.compose.runtime.MutableState<Any?>,
) {
    // This is an extension on a coroutine scope, so it must run inside a coroutine. The receiver
    // scope itself goes unused, while the stored coroutineScope is passed on.
    suspend fun CoroutineScope.invoke() {
        try {
            // Example: a start value of 3 shows 3, 2 and 1 for about a second each, then 0, before
            // the capture. A start of zero or less skips the wait and captures at once.
            var remaining = seconds.intValue
            while (remaining > 0) {
                displaySeconds.intValue = remaining
                // delay can be cancelled, so cancelling the job here ends the countdown before
                // takePhoto is reached.
                delay(1000L)
                remaining--
            }
            // Cleared before the capture so the display does not stay on 1 while takePhoto runs.
            displaySeconds.intValue = 0
            takePhoto(
                navigator,
                uiState,
                items,
                selections,
                adjustments,
                applyAll,
                callbacks,
                context,
                coroutineScope,
                progressState,
                readyState,
                errorState,
                processingState,
                resultState,
                dialogState,
                maskState,
                counter,
                title,
                subtitle,
                loading,
                saved,
                exported,
                previewState,
                retries,
                application,
                executor,
                cancelled,
                pendingIds,
                filter,
            )
        } finally {
            // Also clears the display on cancellation or when takePhoto throws, because the
            // earlier reset is skipped on those paths.
            displaySeconds.intValue = 0
        }
    }
}
