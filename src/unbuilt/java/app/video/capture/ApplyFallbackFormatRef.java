/*
 * Switches the receiver controller to the format that VideoFormats.fallbackFormat chooses from its
 * current and supported formats, in the same way as ApplyVideoFormatRef with a different chooser.
 * It acts only while canStartRecording is true, and a null result keeps the current format.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoFormats;
import com.pelvavan.app.video.VideoRecordingFormat;

import kotlin.jvm.functions.Function0;

public final class ApplyFallbackFormatRef extends a.zc.r implements Function0 {
    public ApplyFallbackFormatRef(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public Object invoke() {
        VideoCaptureController controller = (VideoCaptureController) this.receiver;
        if (controller.canStartRecording()) {
            VideoRecordingFormat fallbackFormat = VideoFormats.fallbackFormat(controller.getRecordingFormat(), controller.getSupportedFormats());
            if (fallbackFormat != null) {
                controller.switchFormat(fallbackFormat);
            }
        }
        return a.jc.af.a;
    }
}
