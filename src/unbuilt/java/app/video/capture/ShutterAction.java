/*
 * Bound action that locks exposure on the capture controller and then runs a DelayAction coroutine
 * in the controller's view-model scope.
 */
package app.video.capture;

import app.lifecycle.ViewModelKt;
import app.coroutines.BuildersKt;
import app.runtime.CallableReference;

import app.core.UnitValue;
import app.tasks.DelayAction;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class ShutterAction extends CallableReference implements Function0 {
    public ShutterAction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoCaptureController videoCaptureController = (VideoCaptureController) this.receiver;
        // Ignored while stopping, while preparing, or when exposure is already locked. The lock is
        // set before the launch, so a repeated tap fails this check and starts no second
        // coroutine.
        if (!videoCaptureController.isStopping() && !videoCaptureController.isExposureLocked() && !videoCaptureController.isPreparing()) {
            videoCaptureController.setExposureLocked(true);
            BuildersKt.launch(ViewModelKt.getViewModelScope(videoCaptureController), null, null, new DelayAction(videoCaptureController, null, (byte) 16), 3);
        }
        return UnitValue.INSTANCE;
    }
}
