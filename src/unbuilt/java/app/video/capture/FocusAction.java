/*
 * Bound action that forwards a tap to the receiver controller's lockExposureAndFocus and returns
 * Unit; the receiver must be a VideoCaptureController or the cast throws.
 */
package app.video.capture;

import app.runtime.CallableReference;

import app.core.UnitValue;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class FocusAction extends CallableReference implements Function0 {
    public FocusAction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ((VideoCaptureController) this.receiver).lockExposureAndFocus();
        return UnitValue.INSTANCE;
    }
}
