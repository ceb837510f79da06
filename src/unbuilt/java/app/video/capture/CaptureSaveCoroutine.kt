/*
 * Finishes a video capture after recording stops. It waits for the trial ticket, saves the project
 * through the controller's store, reports the outcome to the capture repository and shows a
 * message through the controller. Whether a confirmed ticket was obtained decides each failure
 * path. With a ticket, the original footage is kept if possible and the ticket is finished with
 * that result. Without one, the capture is parked by id, and the project is deleted only on a
 * final rejection. The finally block resets recording and preview state on the controller
 * whichever path ran.
 */
package app.video.capture

import app.camera.CaptureOptions
import app.camera.VideoCaptureOptions
import app.filter.CameraTrialTicket
import app.video.export.VideoProjectStore
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.HttpStatusException
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoProject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class CaptureSaveCoroutine(
    private val controller: VideoCaptureController,
    private val project: VideoProject,
    private val application: PelvaVanApplication,
    private val settings: CaptureOptions,
    private val scope: Deferred<Result<CameraTrialTicket>>,
    private val capture: CameraTrialTicket,
) {

    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val cc = controller
        val ad = cc.scope
        val store: VideoProjectStore = cc.cameraEnumerator
        val captureState = cc.captureState
        val msg = "录制未完成，请重试。"
        var confirmedTicket: CameraTrialTicket? = null
        try {
            try {
                // A null from the 4000 ms timeout becomes an IllegalStateException on the next
                // line, so a slow ticket takes the no-ticket Exception branch below and is parked
                // rather than rejected.
                val result = withTimeoutOrNull(4000L) { scope.await() }
                confirmedTicket = result?.getOrThrow() ?: throw IllegalStateException("网络连接超时")
                val saved = store.save(project)
                // A zero-length save counts as no footage: the ticket is still finished with
                // false, and the project is deleted.
                val hasFootage = saved.durationMs > 0L
                application.captureRepository().finish(confirmedTicket, hasFootage)
                if (hasFootage) {
                    cc.data.value = saved
                    cc.events.recordingSaved.fire(Unit)
                    if ((settings as VideoCaptureOptions).keepOriginal != 0) {
                        cc.showMessage("录制已结束，原片已保留。")
                    }
                } else {
                    runCatching { store.delete(project) }
                    cc.showMessage(msg)
                }
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is not an Exception, so it needs this separate branch;
                // confirmedTicket tells whether the ticket was obtained before the failure.
                val ticket = confirmedTicket
                if (ticket != null) {
                    // Try to keep the original footage on the device.
                    val preserved = withContext(Dispatchers.IO) { cc.preserveOriginalAfterOom(project) }
                    runCatching { application.captureRepository().finish(ticket, preserved) }
                    if (!preserved) {
                        runCatching { store.delete(project) }
                    }
                    cc.showMessage(if (preserved) "设备内存不足，原始视频仍保留在本机。" else msg)
                } else {
                    runCatching { application.captureRepository().parkCapture(capture.id) }
                    cc.showMessage("原片已保留，但内存不足以完成导出处理。")
                }
            } catch (e: Exception) {
                val ticket = confirmedTicket
                if (ticket == null) {
                    // Client errors other than timeout, conflict and rate limiting are final rejections.
                    val rejected = e is HttpStatusException &&
                        e.status in 400..499 &&
                        e.status !in setOf(408, 409, 429)
                    // For example, 404 or 402 counts as rejected and deletes the project, while
                    // 408, 429 or 500 keeps the footage; every case in this branch then parks the
                    // capture.
                    if (rejected) {
                        runCatching { store.delete(project) }
                        runCatching {
                            application.captureRepository()
                                .clearRejectedMedia(store.sourceFile(project).absolutePath)
                        }
                    } else {
                        cc.showMessage("原片已保留，联网后将继续确认拍摄额度。")
                    }
                    runCatching { application.captureRepository().parkCapture(capture.id) }
                    if (e is HttpStatusException && e.status == 402) {
                        cc.quotaExhausted.value = true
                    }
                } else {
                    val preserved = withContext(Dispatchers.IO) { cc.preserveOriginal(project) }
                    runCatching { application.captureRepository().finish(ticket, preserved) }
                    if (!preserved) {
                        runCatching { store.delete(project) }
                    }
                    cc.showMessage(if (preserved) "视频项目保存失败，原始视频仍保留在本机。" else msg)
                }
            }
        } finally {
            // Runs on success and after either catch, so the controller never stays in recording
            // state.
            cc.setRecording(false)
            captureState.activeOutput = null
            if (cc.isOverlayShown()) {
                cc.overlay?.update(captureState.summary())
            }
            runCatching { cc.restartPreview(cc.isPreviewActive(), cc.isPreviewActive()) }
            // Cancellation comes last, after the overlay and preview have been updated.
            if (cc.closeRequested) {
                ad.cancel()
            }
        }
    }
}
