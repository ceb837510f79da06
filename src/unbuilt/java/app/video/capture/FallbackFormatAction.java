/*
 * Bound action that switches the capture controller to another supported recording format with the
 * same width as the current one.
 */
package app.video.capture;

import app.runtime.CallableReference;

import app.core.UnitValue;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoFormatCycler;
import com.pelvavan.app.video.VideoRecordingFormat;

import kotlin.jvm.functions.Function0;

public final class FallbackFormatAction extends CallableReference implements Function0 {
    public FallbackFormatAction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoCaptureController videoCaptureController = (VideoCaptureController) this.receiver;
        // Does nothing while the controller reports that switching is not allowed. It also does
        // nothing when the cycler finds no other format of that width and returns null.
        if (videoCaptureController.canSwitchFormat()) {
            VideoRecordingFormat nextFormatSameWidth = VideoFormatCycler.nextFormatSameWidth(videoCaptureController.getFormat(), videoCaptureController.getSupportedFormats());
            if (nextFormatSameWidth != null) {
                videoCaptureController.switchFormat(nextFormatSameWidth);
            }
        }
        return UnitValue.INSTANCE;
    }
}
