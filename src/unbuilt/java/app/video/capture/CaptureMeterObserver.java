/*
 * Receives camera zoom states and, only while they belong to the current session and camera,
 * writes a bounded minimum, maximum and current ratio into the controller's state holders.
 */
package app.video.capture;

import androidx.lifecycle.Observer;

import com.pelvavan.app.ui.video.VideoCaptureController;

/** Mirrors zoom-state updates of the active camera into the controller's zoom range and ratio. */
public final class CaptureMeterObserver implements Observer {
    public final int requestId;
    public final VideoCaptureController controller;
    public final a.bf.b source;

    public CaptureMeterObserver(int requestId, VideoCaptureController controller, a.bf.b source) {
        this.requestId = requestId;
        this.controller = controller;
        this.source = source;
    }

    @Override
    public final void onChanged(Object state) {
        a.u.ax zoomState = (a.u.ax) state;
        VideoCaptureController controller = this.controller;
        // Updates from a replaced session or camera are dropped: requestId must still equal
        // sessionVersion, and source must be the very object held in controller.camera.
        if (requestId != controller.sessionVersion || controller.camera != source) {
            return;
        }
        // Non-finite values fall back to 1 (or to the minimum for the maximum).
        float minZoom = Math.abs(zoomState.b()) <= Float.MAX_VALUE ? zoomState.b() : 1f;
        float maxZoom = Math.abs(zoomState.a()) <= Float.MAX_VALUE ? zoomState.a() : minZoom;
        // The minimum never goes below 0.1; for example, a reported 0.5 stays 0.5, while 0.05
        // becomes 0.1.
        float clampedMin = Math.max(0.1f, minZoom);
        controller.minZoom.setValue(clampedMin);
        // The maximum is capped at 6 with stabilization on and at 15 with it off, and is never set
        // below the minimum read back through getMinZoom; for example, a reported 10 gives 6 with
        // stabilization and 10 without.
        float upperBound = controller.getStabilizationEnabled() ? 6f : 15f;
        float upperAllowed = Math.max(controller.getMinZoom(), Math.min(maxZoom, upperBound));
        controller.maxZoom.setValue(upperAllowed);
        float ratio = zoomState.c();
        float lower = controller.getMinZoom();
        float upper = controller.getMaxZoom();
        // The bounds are reread and checked again: a non-finite lower becomes 1, and an upper that
        // is non-finite, NaN or below lower falls back to lower.
        if (!(Math.abs(lower) <= Float.MAX_VALUE)) {
            lower = 1f;
        }
        if (!(Math.abs(upper) <= Float.MAX_VALUE) || !(upper >= lower)) {
            upper = lower;
        }
        controller.zoomRatio.setValue(a.ga.g8.d(
                Math.abs(ratio) <= Float.MAX_VALUE ? ratio : 1f,
                lower,
                upper));
    }
}
