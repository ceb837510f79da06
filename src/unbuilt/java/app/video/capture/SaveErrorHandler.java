/*
 * Coroutine exception handler registered under CoroutineExceptionHandler.Key. On any uncaught
 * failure it turns the controller's torch off, unlocks exposure and sets a fixed error message;
 * the throwable and context are not read.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final
class SaveErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final
    VideoCaptureController controller;

    public
    SaveErrorHandler(VideoCaptureController videoCaptureController) {
        super(CoroutineExceptionHandler.Key);
        this.controller = videoCaptureController;
    }

    @Override
    public final
    void handleException(CoroutineContext coroutineContext, Throwable th) {
        VideoCaptureController videoCaptureController = this.controller;
        videoCaptureController.setTorchOn(false);
        videoCaptureController.setExposureLocked(false);
        // The message is a fixed string, so the exception's own text never reaches the user.
        videoCaptureController.setErrorMessage("视频保存失败，原始视频仍保留在本机。");
    }
}
