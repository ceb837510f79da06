/*
 * Launches FormatSelectionCoroutine for the receiver controller in its view model scope, unless
 * recording is active, exposure is locked or capture is paused. exposureLocked is set true before
 * the launch, so a second call made before it is cleared does nothing.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class StartRecordingRef extends a.zc.r implements Function0 {
    public StartRecordingRef(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public Object invoke() {
        VideoCaptureController controller = (VideoCaptureController) this.receiver;
        if (controller.getRecordingActive() || controller.getExposureLocked() || controller.getPaused()) {
            return a.jc.af.a;
        }
        controller.setExposureLocked(true);
        a.nd.ae.z(a.l4.w.getViewModelScope(controller), null, null, new FormatSelectionCoroutine(controller, null), 3);
        return a.jc.af.a;
    }
}
