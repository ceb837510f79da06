/*
 * Starts one camera session for video recording and binds it, for one request identified by a
 * generation number. run() waits for the provider and loads the formats, bitrate and FPS range the
 * lens supports. It then builds the preview and recording use cases plus a look effect, binds
 * them, and checks that the bound stream has the requested size. On success it stores the results
 * on the controller and saves the format. On failure it shows a message and may go back to the
 * fallback format.
 */
package app.video.capture

import app.async.p2
import a.ap.g1
import app.camera.g9
import app.camera.zd
import android.app.Application
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Size
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoRecordingFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the inputs of one start request; generation is compared with controller.cameraGeneration
 * so that a newer request makes this one give up.
 */
private class StartRecordingContinuation(
    private val controller: VideoCaptureController,
    private val generation: Int,
    private val previewView: a.br.j,
    private val lifecycleOwner: a.l4.h,
    private val zoomRatio: Float,
) {
    suspend fun run() {
        try {
            val provider: a.bf.i = controller.awaitResult(a.bf.i.a(controller.getApplication<Application>()))
            // The await above suspends, so a newer request may have started meanwhile; returning
            // here leaves the controller to that request.
            if (generation != controller.cameraGeneration) {
                return
            }
            val newSelector: a.aj.v =
                if (controller.isFrontCamera) a.aj.v.b else a.aj.v.c
            val cameraInfo: a.ap.c = provider.a_5.c(newSelector)
            // Runs loadRecordingOptions on the Default dispatcher and unpacks its result into the
            // supported formats, target bitrate and FPS range.
            val (supportedFormats, targetBitrate, fpsRange) = withContext(Dispatchers.Default) {
                controller.loadRecordingOptions(cameraInfo)
            }
            // Checked again because withContext also suspends.
            if (generation != controller.cameraGeneration) {
                return
            }
            controller.availableFormats = supportedFormats
            // Fails early with the unsupported-format message when the chosen format is not in the
            // lens's list; the Exception handler below shows that exact text.
            val targetFormat: VideoRecordingFormat =
                if (controller.availableFormats.contains(controller.selectedFormat)) {
                    controller.selectedFormat
                } else {
                    error("当前镜头不支持所选分辨率或帧率，请选择其他组合。")
                }
            a.bg.ae.m(1, cameraInfo)
            val stabilizationSupported: Boolean = cameraInfo.f()
            val previewBuilder = a.aj.ap(2.toByte())
            val previewOptions: a.ap.bz = previewBuilder.b
            previewBuilder.f(0)
            previewOptions.x(g1.az, fpsRange)
            previewOptions.x(a.ap.br.aj, 1)
            // Forces the AE target FPS range of every capture request to the chosen range.
            previewOptions.m(zd.a(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE), a.ap.bb.ALWAYS_OVERRIDE, fpsRange)
            val width: Int = targetFormat.width
            val height: Int = targetFormat.height
            // Only a width of exactly 3840 picks the h quality. A 3840x2160 format gets h, while
            // 1920x1080 or any other width gets g.
            val quality: a.bg.g = if (width == 3840) a.bg.g.h else a.bg.g.g
            val recorderBuilder = p2()
            recorderBuilder.x(a.bg.w.a(quality))
            // Passes the bitrate from loadRecordingOptions to the recorder builder.
            recorderBuilder.y(targetBitrate)
            recorderBuilder.w()
            val recorder: a.bg.ae = recorderBuilder.f()
            val videoBuilder = a.aj.ap(recorder)
            val videoOptions: a.ap.bz = videoBuilder.b
            // Passes the value from controller.rotationListener.i() into the recording options.
            videoOptions.x(a.ap.br.ak, controller.rotationListener.i())
            videoOptions.x(g1.az, fpsRange)
            videoOptions.x(a.ap.bq.ai, a.aj.ag.d)
            videoOptions.x(a.ap.br.am, 2)
            // Writes 2 when cameraInfo.f() was true and 1 otherwise.
            videoOptions.x(g1.bg, if (stabilizationSupported) 2 else 1)
            val previewUseCase: a.aj.bw = previewBuilder.d()
            val recordingUseCase: a.bg.an = videoBuilder.e()
            // The error callback passes this run's generation, so the controller can tell which
            // request the failure belongs to.
            val lookEffect = a.rb.ah(
                controller.currentLook,
                controller.lookSettings,
                controller.effectListener,
                controller.getApplication<Application>(),
                targetFormat.fps,
            ) {
                controller.onLookEffectError(generation)
            }
            previewUseCase.al(previewView.getSurfaceProvider())
            val groupBuilder = a.aj.s0()
            groupBuilder.a_5.add(previewUseCase)
            groupBuilder.a_5.add(recordingUseCase)
            groupBuilder.b.add(a.rb.ab(lookEffect))
            val useCaseGroup: a.aj.af = groupBuilder.a()
            // On any failure inside this block, both use cases are handed to provider.d and the
            // look effect is closed before the error is thrown again.
            val camera: a.bf.b = try {
                val boundCamera: a.bf.b = provider.a(
                    lifecycleOwner,
                    newSelector,
                    useCaseGroup,
                )
                // Verifies that the bound recording stream really has the requested quality and size.
                val streamSpec: a.ap.af? = recordingUseCase.e()
                val surfaceSize: Size? = recordingUseCase.d()
                val cropRect: Rect? = recordingUseCase.aa
                val rotationDegrees: Int = recordingUseCase.ab
                // Built only when the stream spec, surface size and crop rect are all present; if
                // any is null, resolution stays null and the check below fails.
                val resolutionInfo: a.a5.bx? =
                    if (streamSpec != null && surfaceSize != null && cropRect != null) {
                        a.a5.bx(rotationDegrees, cropRect, surfaceSize)
                    } else {
                        null
                    }
                val resolution: Size? =
                    if (resolutionInfo != null) {
                        (resolutionInfo.b_3 as a.aj.g).a_5
                    } else {
                        null
                    }
                // The check ignores orientation. For a 1920x1080 format, a resolution of 1080x1920
                // passes because max is 1920 and min is 1080, but 1280x720 fails.
                if (recordingUseCase.ar() != quality || resolution == null ||
                    maxOf(resolution.width, resolution.height) != width ||
                    minOf(resolution.width, resolution.height) != height
                ) {
                    error("当前镜头不支持所选分辨率或帧率，请选择其他组合。")
                }
                boundCamera
            } catch (t: Throwable) {
                // Each cleanup step has its own try, so a failure in one does not skip the other
                // or replace the original error t.
                try {
                    provider.d(previewUseCase, recordingUseCase)
                } catch (ignored: Throwable) {
                }
                try {
                    lookEffect.close()
                } catch (ignored: Throwable) {
                }
                throw t
            }
            // The controller fields are written only after binding and the size check have passed,
            // so a failed attempt leaves them as they were.
            controller.cameraProvider = provider
            controller.camera = camera
            controller.videoCapture = recordingUseCase
            controller.lookEffect = lookEffect
            controller.boundUseCases = g9.h(
                arrayOf<a.aj.r0>(
                    previewUseCase,
                    recordingUseCase,
                )
            )
            val cameraCharacteristics: a.ab.d = a.ab.d.a(camera.b())
            // Lock support needs the AE lock flag to be exactly true and the AF mode list to
            // include the value 1; a missing list counts as unsupported.
            val aeLockAvailable: Boolean =
                cameraCharacteristics.a(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE) == true
            val lockSupported: Boolean =
                if (aeLockAvailable) {
                    val modes: IntArray? =
                        cameraCharacteristics.a(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) as IntArray?
                    modes != null && modes.contains(1)
                } else {
                    false
                }
            controller.isAeAfLockSupported = lockSupported
            // Starts each new binding unlocked.
            controller.isAeAfLocked = false
            // These calls run only after the new camera and use cases have been stored on the
            // controller.
            controller.setCameraReady(true)
            controller.observeCamera(camera, lifecycleOwner, generation)
            controller.refreshCameraControls()
            controller.updateUiState()
            controller.applyZoom(zoomRatio)
            // The format is always saved for the back camera. For the front camera it is saved
            // only when frontFormatOverride is null.
            if (!controller.isFrontCamera || controller.frontFormatOverride == null) {
                controller.preferences.edit()
                    .putInt("width", width)
                    .putInt("height", height)
                    .putInt("fps", targetFormat.fps)
                    .apply()
            }
            // Clearing it on success means a later failure only goes back to a format set after
            // this point.
            controller.fallbackFormat = null
        } catch (e: OutOfMemoryError) {
            if (generation == controller.cameraGeneration) {
                controller.setCameraReady(false)
                controller.showError("设备内存不足，请清理后台后重试。")
                // Reverts to the previously working format and triggers a rebind.
                val previousFormat: VideoRecordingFormat? = controller.fallbackFormat
                if (previousFormat != null) {
                    // Cleared before selectFormat, so if the fallback format also fails, that
                    // second failure stops here instead of retrying again.
                    controller.fallbackFormat = null
                    controller.selectFormat(previousFormat)
                    controller.refreshTick++
                }
            }
        } catch (e: Exception) {
            if (generation == controller.cameraGeneration) {
                controller.setCameraReady(false)
                controller.showError(
                    if (e.message == "当前镜头不支持所选分辨率或帧率，请选择其他组合。") {
                        e.message
                    } else {
                        "当前相机无法录制视频，请切换镜头后重试。"
                    }
                )
                // Reverts to the previously working format and triggers a rebind.
                val previousFormat: VideoRecordingFormat? = controller.fallbackFormat
                if (previousFormat != null) {
                    controller.fallbackFormat = null
                    controller.selectFormat(previousFormat)
                    controller.refreshTick++
                }
            }
        } finally {
            // A stale run leaves the binding flag alone, because a newer request now owns it.
            if (generation == controller.cameraGeneration) {
                controller.setBinding(false)
            }
        }
    }
}
