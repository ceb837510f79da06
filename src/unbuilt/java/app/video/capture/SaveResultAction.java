/*
 * Bound action that applies the controller's selected recording format, clears the remembered
 * previous format and raises a version counter.
 */
package app.video.capture;

import app.runtime.CallableReference;

import app.core.UnitValue;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoRecordingFormat;

import kotlin.jvm.functions.Function0;

public final class SaveResultAction extends CallableReference implements Function0 {
    public SaveResultAction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoCaptureController videoCaptureController = (VideoCaptureController) this.receiver;
        VideoRecordingFormat selectFormat = videoCaptureController.selectFormat();
        // A null selection leaves the format, previousFormat and version untouched. Otherwise the
        // version rises by one, for example from 4 to 5, so observers of formatVersion get a new
        // value on every applied selection.
        if (selectFormat != null) {
            videoCaptureController.format.setValue(selectFormat);
            videoCaptureController.previousFormat = null;
            videoCaptureController.formatVersion.setValue(Integer.valueOf(videoCaptureController.getFormatVersion() + 1));
        }
        return UnitValue.INSTANCE;
    }
}
