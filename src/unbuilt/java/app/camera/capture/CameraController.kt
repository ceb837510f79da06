/*
 * Implements CameraSource by forwarding stream resolution, mode changes and session creation to
 * one delegate built lazily from PagerStateFactory(this, 15). Before stream resolution it checks
 * whether any output config resolves to type 2 while cameraInfo's current state is 1. The delegate
 * then resolves the streams, and only when that check held is loadCoroutine launched with the
 * result on the lifecycleOwner's coroutine scope.
 */
package app.camera.capture

import app.camera.pipeline.Session
import app.camera.pipeline.StreamConfig
import app.camera.quirks.QuirkSettings
import app.inject.Provider
import app.lambdas.PagerStateFactory
import app.pipeline.AsyncLoader
import app.pipeline.CameraInfoWrapper
import app.pipeline.CameraScope
import app.pipeline.CameraSource
import app.pipeline.ScrollState2
import app.tasks.loadCoroutine
import androidx.camera.camera2.compat.quirk.TorchIsClosedAfterImageCapturingQuirk
import kotlinx.coroutines.launch

class CameraController(
    cameraSelector: CameraInfoWrapper,
    val imageProvider: Provider,
    val lifecycleOwner: CameraScope,
    val cameraInfo: ScrollState2,
) : CameraSource {
    /**
     * Read inside the per-output loop but computed at most once, on first read.
     */
    val flashAvailabilityProvider: Lazy<Boolean> = lazy(FlashAvailabilityProvider(cameraSelector, 0))

    // Delegate that does the actual work; created on first use.
    val cameraEventListener = lazy(PagerStateFactory(this, 15))

    override suspend fun resolveStreamConfigs(
        outputs: List<StreamConfig>,
        preferredLensFacing: Int, session: Session?, mirrorMode: Int, targetRotation: Int, streamUseCase: Int,
    ): List<Any?> {
        // Decided before the delegate runs: some config resolves to type 2 and the camera state is 1.
        val useCameraTorch = outputs.any { imageCaptureConfig ->
            val available = flashAvailabilityProvider.value

            // The lens branch wins: with preferredLensFacing 3 and no flash, a type -1 config
            // becomes 4, not 2; with any other facing, types -1 and 5 become 2.
            val resolvedType = when {
                preferredLensFacing == 3 && !available -> 4
                imageCaptureConfig.type == -1 || imageCaptureConfig.type == 5 -> 2
                else -> -1
            }

            val type = if (resolvedType == -1) imageCaptureConfig.type else resolvedType
            type == 2
        } && cameraInfo.currentState.value == 1

        // The delegate runs whether or not the check held, and the same list is both handed to
        // loadCoroutine and returned.
        val streams = cameraEventListener.value.resolveStreamConfigs(
            outputs, preferredLensFacing, session, mirrorMode, targetRotation, streamUseCase,
        )

        if (useCameraTorch) {
            // Launched without waiting, so the method returns before loadCoroutine finishes.
            lifecycleOwner.coroutineScope.launch { loadCoroutine(streams, this@CameraController) }
        }

        return streams
    }

    override fun setMode(mode: Int) {
        cameraEventListener.value.setMode(mode)
    }

    override fun createSession(location: Int, observers: Int): AsyncLoader {
        val delegate = cameraEventListener.value
        return AsyncLoader(delegate, location, observers)
    }

    companion object {
        /**
         * Evaluated once, when the companion is initialized, from the quirk registry at that
         * moment.
         */
        @JvmField
        val torchClosedAfterCapture: Boolean =
            QuirkSettings.getQuirks()[TorchIsClosedAfterImageCapturingQuirk::class.java] != null
    }
}
