/*
 * Switches the receiver controller to the format that VideoFormats.preferredFormat picks from its
 * current and supported formats. Nothing happens when the controller cannot start recording or
 * when no format is returned, so a null result leaves the current format in place.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoFormats;
import com.pelvavan.app.video.VideoRecordingFormat;

import kotlin.jvm.functions.Function0;

public final class ApplyVideoFormatRef extends a.zc.r implements Function0 {
    public ApplyVideoFormatRef(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public Object invoke() {
        VideoCaptureController controller = (VideoCaptureController) this.receiver;
        if (controller.canStartRecording()) {
            VideoRecordingFormat preferredFormat = VideoFormats.preferredFormat(controller.getRecordingFormat(), controller.getSupportedFormats());
            if (preferredFormat != null) {
                controller.switchFormat(preferredFormat);
            }
        }
        return a.jc.af.a;
    }
}
