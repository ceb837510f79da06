/*
 * Drives pinch zoom for the camera. onScaleBegin copies the current zoom ratio into zoomState.a.
 * Each onScale then multiplies that value by the detector's scale factor, bounds it by the
 * camera's reported range and passes the result to the onZoomChanged callback. Both methods do
 * nothing and return false when zoom is disabled, locked, or no camera or zoom value is available.
 * Because zoomState.a is overwritten after every step, the ratio builds up over the whole gesture.
 */
package app.ui.camera2;

import app.camera.g8;

import android.view.ScaleGestureDetector;

import androidx.compose.runtime.State;
import androidx.lifecycle.LiveData;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final a.zc.ag zoomState;

    public final State enabled;

    public final State locked;

    public final State selectedPreset;

    public final State onZoomChanged;

    public ZoomScaleListener(a.zc.ag zoom, State enabled,
                             State locked,
                             State preset,
                             State callback) {
        this.zoomState = zoom;
        this.enabled = enabled;
        this.locked = locked;
        this.selectedPreset = preset;
        this.onZoomChanged = callback;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        boolean handled;
        // Returning false from onScaleBegin makes ScaleGestureDetector ignore the rest of the
        // gesture, so onScale never runs without a starting ratio.
        if ((Boolean) this.enabled.getValue() && !(Boolean) this.locked.getValue()) {
            a.aj.l camera = (a.aj.l)this.selectedPreset.getValue();
            if (camera != null) {
                // Each link of the chain from the camera to its zoom value is null-checked here,
                // and any null gives false.
                a.aj.u info = camera.b();
                if (info != null){
                    LiveData zoomData = info.ar();
                        if (zoomData != null){
                        a.u.ax zoom = (a.u.ax)zoomData.getValue();
                        if (zoom != null) {
                            this.zoomState.a = zoom.c();
                            handled = true;
                            return handled;
                        }
                    }
                }
            }
        }

        handled = false;
        return handled;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        boolean handled;
        if ((Boolean) this.enabled.getValue() && !(Boolean) this.locked.getValue()) {
            a.aj.l camera = (a.aj.l)this.selectedPreset.getValue();
            if (camera != null) {
                a.u.ax zoom = (a.u.ax)camera.b().ar().getValue();
                if (zoom != null) {
                    // The scale factor is relative to the previous event, so the steps compound.
                    // For example, a start of 2.0 with factors 1.1 and then 1.1 gives 2.2 and then
                    // 2.42, before the bounds are applied.
                    float value = this.zoomState.a * detector.getScaleFactor();

                    float mind = zoom.b();
                    float max = zoom.a();

                    // Non-finite bounds fall back to 1x; a max below the min collapses to the min
                    if (!(Math.abs(mind) <= 3.4028235E38F)) {
                        mind = 1.0F;
                    }

                    if (!(Math.abs(max) <= 3.4028235E38F) || !(max >= mind)) {
                        max = mind;
                    }

                    // A non-finite product, such as NaN or infinity, fails the check and resets
                    // the target to 1.0.
                    float target = (float) (!(Math.abs(value) <= 3.4028235E38F)? 1.0F : value);
                    // The result of g8.d on the target and the adjusted bounds is stored back into
                    // zoomState.a, so the next onScale multiplies from it.
                    float clamped = g8.d(target, mind, max);
                    this.zoomState.a = clamped;

                    ((a.yc.d) this.onZoomChanged.getValue()).invoke(clamped, true);
                    handled = true;
                    return handled;
                }
            }
        }
        handled = false;
        return handled;
    }
}
