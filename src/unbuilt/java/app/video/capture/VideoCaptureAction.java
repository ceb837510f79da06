/*
 * Zero-argument callbacks that change one piece of the captured controller's state. Kind 0 turns
 * keep-screen-on off, and kind 1 or any other value clears the error message. Every call returns
 * Unit.value.
 */
package app.video.capture;

import app.lang.Unit;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class VideoCaptureAction implements Function0 {

    /**
     * Any value other than 0 behaves exactly like 1.
     */
    public final byte kind;

    public final VideoCaptureController controller;

    public VideoCaptureAction(VideoCaptureController videoCaptureController, byte kind) {
        this.kind = kind;
        this.controller = videoCaptureController;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.value;
        VideoCaptureController videoCaptureController = this.controller;
        switch (this.kind) {
            case 0:
                videoCaptureController.keepScreenOnState.setValue(Boolean.FALSE);
                break;
            case 1:
                videoCaptureController.setErrorMessage(null);
                break;
            default:
                videoCaptureController.setErrorMessage(null);
                break;
        }
        return unit;
    }
}
