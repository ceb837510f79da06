/*
 * Checks the recording format against the formats a camera query returns for the current
 * stabilization mode, replacing or restoring it, then resets binding and zoom and flips the
 * stabilization flag; failures become an error message.
 */
package app.video.capture

import app.async.AppSuspendTask
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoRecordingFormat
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun VideoCaptureController.formatSelection() {
    try {
        val cameraConfig = awaitResult(a.bf.i.a(application))
        val selector = if (isStabilizationEnabled()) a.aj.v.c else a.aj.v.b
        val formats = withContext(a.nd.ao.a_5, AppSuspendTask(cameraConfig, selector, null))
        // An empty list throws the one message that the catch below keeps word for word.
        if (formats.isEmpty()) {
            throw IllegalStateException("当前镜头不支持所选分辨率或帧率，请选择其他组合。")
        }
        if (recordingFormat !in formats) {
            if (!isStabilizationEnabled()) {
                // The missing format is kept only with stabilization off, so a later pass with
                // stabilization on can restore it.
                fallbackFormat = recordingFormat
            }
            val targetResolution = recordingFormat.resolution
            val sameHighestFps = formats.firstOrNull { format -> format.resolution == targetResolution && format.frameRate == 30 }
            val sameQuality = formats.firstOrNull { format -> format == VideoRecordingFormat.DEFAULT }
            // Picks the first format with the same resolution and a frame rate of 30, then the
            // default format, then a pick from the whole list.
            recordingFormat = sameHighestFps ?: sameQuality ?: a.kc.t.ai(formats)
        } else if (isStabilizationEnabled()) {
            val originalFormat = fallbackFormat
            if (originalFormat != null && originalFormat in formats) {
                recordingFormat = originalFormat
                fallbackFormat = null
            }
        }
        isBound = false
        zoomRatio.value = 1.0f
        stabilizationEnabled.value = !isStabilizationEnabled()
    } catch (error: OutOfMemoryError) {
        errorMessage = "设备内存不足，请清理后台后重试。"
    } catch (exception: Exception) {
        if (exception is CancellationException) throw exception
        val message = exception.message
        // Any other exception message is replaced by the generic camera error.
        errorMessage = if (message == "当前镜头不支持所选分辨率或帧率，请选择其他组合。") message else "当前相机无法录制视频，请切换镜头后重试。"
    } finally {
        // Runs on success and on both failure paths.
        isExposureLocked = false
    }
}
