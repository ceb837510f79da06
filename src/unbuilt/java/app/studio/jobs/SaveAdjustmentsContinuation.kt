/*
 * Builds suspend blocks for a coroutine scope to run. One gives the bytes a random UUID and a
 * timestamp from StudioViewModel.STAMP_FORMATTER, then hands everything to runImportPipeline. The
 * other waits, fails the deferred signal, clears a field under a lock, then calls f() and notifies
 * the listener.
 */
package app.studio.jobs

import a.aj.m
import app.camera.ah
import app.session.bm
import app.session.o0
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Saves [bytes] with [adjustments] as a new photo under a fresh id and the current timestamp.
 */
fun saveAdjustmentsContinuation(
    viewModel: StudioViewModel,
    jobId: Long,
    bytes: ByteArray,
    adjustments: PhotoAdjustments,
): suspend CoroutineScope.() -> Unit = {
    val id = UUID.randomUUID().toString()
    val stamp = LocalDateTime.now().format(StudioViewModel.STAMP_FORMATTER)
    viewModel.runImportPipeline(jobId, id, stamp, bytes, adjustments, true)
}

/**
 * Waits [delayMillis], then fails [signal] as cancelled, clears the pending focus state and notifies [listener].
 */
fun cancelFocusAndMeteringAfterDelay(
    delayMillis: Long,
    control: bm,
    listener: o0,
    signal: CompletableDeferred<*>,
): suspend CoroutineScope.() -> Unit = {
    delay(delayMillis)
    ah.c(3, "CXCP")
    signal.completeExceptionally(m("Cancelled by cancelFocusAndMetering()"))
    val state = control.c_2
    synchronized(state.d) {
        // The write happens inside the monitor of state.d. f() and listener.k() run only after
        // that lock is released.
        state.l = null
    }
    state.f()
    listener.k()
}
