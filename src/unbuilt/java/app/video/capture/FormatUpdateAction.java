/*
 * Bound action that moves the capture controller to a supported format at the next width.
 * VideoFormatCycler chooses it from the current format and the supported list.
 */
package app.video.capture;

import app.runtime.CallableReference;

import app.core.UnitValue;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoFormatCycler;
import com.pelvavan.app.video.VideoRecordingFormat;

import kotlin.jvm.functions.Function0;

public final class FormatUpdateAction extends CallableReference implements Function0 {
    public FormatUpdateAction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoCaptureController videoCaptureController = (VideoCaptureController) this.receiver;
        // Guarded by canSwitchFormat. A null from the cycler means there is no candidate, and the
        // current format stays.
        if (videoCaptureController.canSwitchFormat()) {
            VideoRecordingFormat nextFormatNextWidth = VideoFormatCycler.nextFormatNextWidth(videoCaptureController.getFormat(), videoCaptureController.getSupportedFormats());
            if (nextFormatNextWidth != null) {
                videoCaptureController.switchFormat(nextFormatNextWidth);
            }
        }
        return UnitValue.INSTANCE;
    }
}
