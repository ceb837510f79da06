/*
 * Turns pinch gestures into camera zoom. onScaleBegin seeds the shared zoomHolder with the
 * controller's target zoom. Each onScale multiplies that running value by the frame's scale
 * factor, bounds it and pushes it to the controller. Both do nothing while the controller is not
 * interactive.
 */
package app.video.capture;

import app.camera.g8;

import android.view.ScaleGestureDetector;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final VideoCaptureController controller;
    public final a.zc.ag zoomHolder;
    public final MutableState state;

    public ZoomScaleListener(VideoCaptureController controller, a.zc.ag zoomHolder, MutableState state) {
        this.controller = controller;
        this.zoomHolder = zoomHolder;
        this.state = state;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        detector.getClass();
        VideoCaptureController controller = this.controller;
        if (!controller.isInteractive()) {
            return false;
        }
        a.zc.ag zoomHolder = this.zoomHolder;
        // Multiplies the stored, already bounded zoom rather than the starting zoom, so reversing
        // a pinch pushed past a limit responds at once; a stored 2.0 with factor 1.1 gives 2.2.
        float currentZoom = zoomHolder.a * detector.getScaleFactor();
        float minZoom = controller.getMinZoom();
        float maxZoom = controller.getMaxZoom();

        // Non-finite limits are replaced: a NaN minimum becomes 1.0, and an infinite maximum takes
        // the minimum. A maximum below the minimum is raised to it, so g8.d always receives a
        // minimum no greater than the maximum.
        float finalMin = (java.lang.Float.isNaN(minZoom) || java.lang.Float.isInfinite(minZoom)) ? 1.0f : minZoom;
        float finalMax = (java.lang.Float.isNaN(maxZoom) || java.lang.Float.isInfinite(maxZoom)) ? finalMin : maxZoom;
        if (finalMax < finalMin) finalMax = finalMin;

        float cleanCurrent = (java.lang.Float.isNaN(currentZoom) || java.lang.Float.isInfinite(currentZoom)) ? 1.0f : currentZoom;
        float clampedZoom = g8.d(cleanCurrent, finalMin, finalMax);
        
        zoomHolder.a = clampedZoom;
        state.setValue(null);
        controller.setZoomRatio(clampedZoom);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        detector.getClass();
        VideoCaptureController controller = this.controller;
        if (!controller.isInteractive()) {
            return false;
        }
        zoomHolder.a = controller.getTargetZoom();
        return true;
    }
}
