/*
 * Starts a camera recording session for the controller's chosen format. It awaits a future built
 * from the application, then checks the format against the formats found for the selected lens. It
 * builds the preview and videoOutput outputs with a fixed frame-rate range, hands them to the
 * listener together with a GlCameraPipeline, and checks the resulting size. Only after that does
 * it store the session objects on the controller and save the format to preferences. Each outcome
 * is applied only while controller.sessionGeneration still equals sessionId, and a failure
 * restores previousFormat.
 */
package app.video.capture

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Range
import android.util.Size
import app.camera.format.CameraFormats
import app.camera2.ComposeViewModelAdapter
import app.camera2.GlCameraPipeline
import app.compose.lambda.ThunkWrapper
import com.pelvavan.app.ui.video.VideoCaptureController

class AccessFailedAction(
    private val controller: VideoCaptureController,
    private val sessionId: Int,
    private val selector: a.br.j,
    private val lifecycleOwner: a.l4.h,
    private val zoomRatio: Float
) {
    suspend fun invoke() {
        try {
            val listener = controller.awaitFuture(a.bf.i.a(controller.getApplication()))
            // If sessionGeneration no longer equals the id captured at construction, this start is
            // stale and returns without touching the controller.
            if (controller.sessionGeneration != sessionId) {
                return
            } else {
                val selectorValue = if (controller.isLowLight()) a.aj.v.b else a.aj.v.c
                val cameraInfo = listener.a_5.c(selectorValue)
                val supported = CameraFormats.findSupportedFormats(cameraInfo)
                // The supported list is stored on the controller even when the check below fails.
                controller.supportedFormats = supported
                val format = controller.format
                if (!controller.supportedFormats.contains(format)) {
                    // The exact message text is compared again in the Exception catch to decide
                    // which error message to show.
                    throw IllegalStateException("当前镜头不支持所选分辨率或帧率，请选择其他组合。")
                } else {
                    val fps = format.fps
                    val height = format.height
                    val width = format.width
                    // A range with equal bounds, e.g. Range(30, 30), pins the frame rate to the
                    // format's fps instead of letting it vary.
                    val range = Range(fps, fps)
                    a.bg.ae.m(1, cameraInfo)
                    val stabilizationSupported = cameraInfo.f()
                    val qualitySelector = a.aj.ap(2)
                    qualitySelector.f(0)
                    qualitySelector.b.x(a.ap.g1.az, range)
                    qualitySelector.b.x(a.ap.br.aj, 1)
                    // The same fixed range is also passed with the CONTROL_AE_TARGET_FPS_RANGE
                    // capture request key.
                    qualitySelector.b.m(a.z.w.a(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE), a.ap.bb.ALWAYS_OVERRIDE, range)
                    // Only a width of exactly 3840 picks the first value; any other width, e.g.
                    // 1920, picks the second, and the bound output is later compared against it.
                    val qualityValue = if (width == 3840) a.bg.g.h else a.bg.g.g
                    val dragHandler = a.ad.p2()
                    dragHandler.x(a.bg.w.a(qualityValue))
                    dragHandler.y(a.ga.bl.b(width, height, fps.toDouble(), format.estimateBitrate()))
                    dragHandler.w()
                    val bqBuilder = a.aj.ap(dragHandler.f())
                    bqBuilder.b.x(a.ap.br.ak, controller.zoomHolder.i())
                    bqBuilder.b.x(a.ap.g1.az, range)
                    bqBuilder.b.x(a.ap.bq.ai, a.aj.ag.d)
                    bqBuilder.b.x(a.ap.br.am, 2)
                    // 2 when cameraInfo.f() returned true, otherwise 1.
                    bqBuilder.b.x(a.ap.g1.bg, if (stabilizationSupported) 2 else 1)
                    val preview = qualitySelector.d()
                    val videoOutput = bqBuilder.e()
                    // The pipeline receives a ThunkWrapper carrying this sessionId and is closed
                    // again if the block below fails.
                    val pipeline = GlCameraPipeline(
                        controller.owner,
                        controller.adjustmentsHolder,
                        controller.recipeHolder,
                        controller.getApplication(),
                        format.fps,
                        ThunkWrapper(controller, sessionId, 4)
                    )
                    preview.ai(selector.getSurfaceProvider())
                    val builder = a.aj.s0()
                    builder.a_5.add(preview)
                    builder.a_5.add(videoOutput)
                    builder.b.add(ComposeViewModelAdapter(pipeline))
                    val recording = builder.a()
                    val cam = try {
                        val boundCamera = listener.a(lifecycleOwner, selectorValue, recording)
                        val streamSpec = videoOutput.e()
                        val surfaceSize = videoOutput.d()
                        val cropRect = videoOutput.aa
                        val rotationDegrees = videoOutput.ab
                        // resolutionInfo stays null unless stream spec, surface size and crop rect
                        // are all present, and a null value makes the check below throw.
                        val resolutionInfo = if (streamSpec != null && surfaceSize != null && cropRect != null) {
                            a.a5.bx(rotationDegrees, cropRect, surfaceSize)
                        } else {
                            null
                        }
                        val aspectRatio: Size? = if (resolutionInfo != null) (resolutionInfo.b_3 as a.aj.g).a_5 else null
                        // The output must report the chosen quality value and a size whose longer
                        // side equals width and shorter side equals height, so orientation does
                        // not matter: for 1920x1080 a 1080x1920 size passes, while 1280x720 or a
                        // missing size throws.
                        if (videoOutput.ap() != qualityValue || aspectRatio == null || Math.max(aspectRatio.width, aspectRatio.height) != width || Math.min(aspectRatio.width, aspectRatio.height) != height) {
                            throw IllegalStateException("当前镜头不支持所选分辨率或帧率，请选择其他组合。")
                        }
                        boundCamera
                    } catch (e: Throwable) {
                        // Release the bound use cases and the effect pipeline before propagating the failure
                        try {
                            listener.d(preview, videoOutput)
                        } catch (ignored: Throwable) {
                        }
                        try {
                            pipeline.close()
                        } catch (ignored: Throwable) {
                        }
                        throw e
                    }
                    // Controller fields are assigned only after verification succeeds, so a failed
                    // start leaves their earlier values as they were.
                    controller.recordingCallback = listener
                    controller.camera = cam
                    controller.recorder = videoOutput
                    controller.recordingSession = pipeline
                    controller.pendingOutputs = listOf<a.aj.r0>(preview, videoOutput)
                    val boundCameraInfo = cam.b()
                    val resolver = a.ab.d.a(boundCameraInfo)
                    // Comparing with true treats a null result as unavailable.
                    val aeLockAvailable = resolver.a(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE) == true
                    val lockSupported: Boolean
                    if (aeLockAvailable) {
                        // lockSupported needs both the AE lock flag and an AF mode list containing
                        // 1; a null list gives false.
                        val modes = resolver.a(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) as IntArray?
                        lockSupported = modes != null && modes.contains(1)
                    } else {
                        lockSupported = false
                    }
                    controller.aeLockSupported = lockSupported
                    controller.torchEnabled = false
                    controller.setRecording(true)
                    controller.observeZoom(cam, lifecycleOwner, sessionId)
                    controller.updateOrientationListener()
                    controller.updateExposureRange()
                    controller.setZoomRatio(zoomRatio)
                    // The format is saved as three ints only after a successful start, and apply
                    // writes asynchronously.
                    controller.formatPrefs.edit()
                        .putInt("width", width)
                        .putInt("height", height)
                        .putInt("fps", fps)
                        .apply()
                    // Clearing previousFormat after success leaves the catch blocks nothing to
                    // revert to.
                    controller.previousFormat = null
                }
            }
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; any other
            // Error skips both catches, and only the finally runs.
            if (controller.sessionGeneration == sessionId) {
                controller.setRecording(false)
                controller.setErrorMessage("设备内存不足，请清理后台后重试。")
                val prevFormat = controller.previousFormat
                if (prevFormat != null) {
                    // Return to the format that was active before the failed switch
                    controller.previousFormat = null
                    controller.format = prevFormat
                    controller.formatVersion++
                }
            }
        } catch (e: Exception) {
            // Failures from a stale session are dropped entirely; only the current session shows a
            // message and reverts the format.
            if (controller.sessionGeneration == sessionId) {
                controller.setRecording(false)
                // Only the unsupported-format message thrown above is shown as is; any other
                // exception, such as a failure inside the listener call, shows the generic camera
                // message.
                controller.setErrorMessage(if (e.message == "当前镜头不支持所选分辨率或帧率，请选择其他组合。") e.message.orEmpty() else "当前相机无法录制视频，请切换镜头后重试。")
                val prevFormat = controller.previousFormat
                if (prevFormat != null) {
                    controller.previousFormat = null
                    controller.format = prevFormat
                    controller.formatVersion++
                }
            }
        } finally {
            // The switching flag is cleared on success, failure or early return, but only while
            // this session is still current.
            if (controller.sessionGeneration == sessionId) {
                controller.setSwitching(false)
            }
        }
    }
}
