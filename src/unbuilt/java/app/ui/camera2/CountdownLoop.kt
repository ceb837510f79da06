/*
 * Runs a capture timer: it shows the remaining seconds once per second, then takes the photo. The
 * display is always reset to zero, including when the coroutine is cancelled mid-count.
 */
package app.ui.camera2

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelvavan.app.PelvaVanApplication
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every parameter after the countdown states is forwarded unchanged to CaptureImage; this function
 * only adds the timed wait and display updates in front of it.
 */
private suspend fun kotlinx.coroutines.CoroutineScope.CountdownLoop(
    countdownState: androidx.compose.runtime.MutableIntState,
    displayCountdown: androidx.compose.runtime.MutableIntState,
    navigator: androidx.lifecycle.LifecycleOwner,
    controller: ReferenceCounter,
    items: List<String>,
    selectedItems: SnapshotStateList<String>,
    repository: app.media.PreviewSurface,
    adjustments: com.pelvavan.filtercore.PhotoAdjustments,
    isEnabled: Boolean,
    config: CameraSettings,
    context: android.content.Context,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    focusState: androidx.compose.runtime.MutableState<Pair<androidx.compose.ui.geometry.Offset, androidx.compose.ui.geometry.Size>?>,
    exposureState: androidx.compose.runtime.State<Float>,
    lockState: androidx.compose.runtime.MutableState<LockState>,
    whiteBalanceState: androidx.compose.runtime.MutableState<WhiteBalancePreset>,
    isoState: androidx.compose.runtime.MutableState<Int>,
    shutterState: androidx.compose.runtime.MutableState<String>,
    apertureState: androidx.compose.runtime.MutableState<Float>,
    zoomState: androidx.compose.runtime.MutableState<Float>,
    countdownSeconds: androidx.compose.runtime.MutableIntState,
    flashState: androidx.compose.runtime.MutableState<FlashMode>,
    timerState: androidx.compose.runtime.MutableState<TimerMode>,
    gridState: androidx.compose.runtime.MutableState<Boolean>,
    histogramState: androidx.compose.runtime.MutableState<Boolean>,
    ratioState: androidx.compose.runtime.MutableState<CaptureRatio>,
    filterState: androidx.compose.runtime.MutableState<String>,
    selectedIndex: androidx.compose.runtime.MutableIntState,
    application: PelvaVanApplication,
    executor: java.util.concurrent.Executor,
    cancelled: AtomicBoolean,
    pendingKeys: MutableSet<String>,
    dirtyState: androidx.compose.runtime.MutableState<Boolean>,
) {
    try {
        // The starting value is read once, so changing countdownState during the count neither
        // lengthens nor shortens it.
        val start = countdownState.intValue
        // With start 3, the display shows 3, 2 and 1, each for about one second. A start of zero
        // or less makes repeat run no times, so the capture happens at once.
        repeat(start) { index ->
            displayCountdown.intValue = start - index
            // delay is cancellable, so cancelling the scope here skips CaptureImage entirely and
            // goes straight to the finally block.
            kotlinx.coroutines.delay(1_000)
        }
        // Cleared before capture so the overlay shows no digit while CaptureImage runs.
        displayCountdown.intValue = 0
        CaptureImage(
            navigator = navigator,
            controller = controller,
            items = items,
            selectedItems = selectedItems,
            repository = repository,
            adjustments = adjustments,
            isEnabled = isEnabled,
            config = config,
            context = context,
            coroutineScope = coroutineScope,
            focusState = focusState,
            exposureState = exposureState,
            lockState = lockState,
            whiteBalanceState = whiteBalanceState,
            isoState = isoState,
            shutterState = shutterState,
            apertureState = apertureState,
            zoomState = zoomState,
            countdownSeconds = countdownSeconds,
            flashState = flashState,
            timerState = timerState,
            gridState = gridState,
            histogramState = histogramState,
            ratioState = ratioState,
            filterState = filterState,
            selectedIndex = selectedIndex,
            application = application,
            executor = executor,
            cancelled = cancelled,
            pendingKeys = pendingKeys,
            dirtyState = dirtyState,
        )
    } finally {
        // Also reached on cancellation or a failed capture, so a stale digit never stays on
        // screen.
        displayCountdown.intValue = 0
    }
}
