/*
 * Dispose result that, when its effect is disposed, finds the hosting Activity from the context
 * and sets or clears that window's keep-screen-on flag according to the captured boolean.
 */
package app.ui.camera2;

import android.app.Activity;
import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;

public final class KeepScreenOnEffect implements DisposableEffectResult {
    public final android.content.Context $context;
    public final boolean $keepScreenOn;

    public KeepScreenOnEffect(android.content.Context context, boolean keepScreenOn) {
        $context = context;
        $keepScreenOn = keepScreenOn;
    }

    @Override
    public void dispose() {
        // If the context leads to no Activity, or the Activity has no window, dispose does
        // nothing.
        Activity activity = app.video.capture.VideoCaptureScreenKtKt.findActivity($context);
        Window window = activity != null ? activity.getWindow() : null;
        if (window != null) {
            // 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            if ($keepScreenOn) {
                window.addFlags(128);
            } else {
                window.clearFlags(128);
            }
        }
    }
}
