/*
 * Pinch-gesture listener that keeps zoomRatio in step with a ScaleGestureDetector. onScaleBegin
 * seeds zoomRatio from the zoom state reached through cameraState. onScale then multiplies
 * zoomRatio by each scale factor and bounds it by two values from that same zoom state. Both
 * callbacks refuse to act while CameraControls.isCapturing reports true for guard, or when no zoom
 * state is available.
 */
package app.camera2;

import app.util.f8;

import android.view.ScaleGestureDetector;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.State;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final State guard;
    public final State cameraState;
    public final MutableFloatState zoomRatio;

    public ZoomScaleListener(State state, State state2, MutableFloatState mutableFloatState) {
        super();
        this.guard = state;
        this.cameraState = state2;
        this.zoomRatio = mutableFloatState;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        scaleGestureDetector.getClass();
        // Returning false leaves the event unhandled, so the detector keeps accumulating span and
        // the next handled call sees a larger combined factor.
        if (CameraControls.isCapturing(this.guard)) {
            return false;
        }
        a.aj.l cameraUiState = (a.aj.l) this.cameraState.getValue();
        a.u.ax zoomState = cameraUiState != null ? (a.u.ax) cameraUiState.b().as().getValue() : null;
        if (zoomState == null) {
            return false;
        }
        // The detector reports the factor since the last handled event, so multiplying the stored
        // value compounds the steps. For example, 2.0 times 1.1 gives 2.2 before bounding.
        float floatValue = this.zoomRatio.getFloatValue() * scaleGestureDetector.getScaleFactor();
        float b = zoomState.b();
        float a2 = zoomState.a();
        // A non-finite first bound becomes 1, and a non-finite or smaller second bound collapses
        // to the first. A non-finite product becomes 1. The three values then go to f8.c, and its
        // result is stored.
        if (!(Math.abs(b) <= Float.MAX_VALUE)) {
            b = 1.0f;
        }
        if (!(Math.abs(a2) <= Float.MAX_VALUE) || a2 < b) {
            a2 = b;
        }
        if (!(Math.abs(floatValue) <= Float.MAX_VALUE)) {
            floatValue = 1.0f;
        }
        float c = f8.c(floatValue, b, a2);
        this.zoomRatio.setFloatValue(c);
        return true;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        scaleGestureDetector.getClass();
        // Returning false from onScaleBegin makes the detector ignore the rest of this gesture, so
        // no onScale calls follow.
        if (CameraControls.isCapturing(this.guard)) {
            return false;
        }
        a.aj.l cameraUiState = (a.aj.l) this.cameraState.getValue();
        a.aj.u cameraInfo = cameraUiState != null ? cameraUiState.b() : null;
        androidx.lifecycle.o zoomLiveData = cameraInfo != null ? cameraInfo.as() : null;
        a.u.ax zoomState = zoomLiveData != null ? (a.u.ax) zoomLiveData.getValue() : null;
        if (zoomState == null) {
            return false;
        }
        // Seeding from zoomState.c() rather than the last stored value anchors each pinch to what
        // the zoom state reports now.
        float c = zoomState.c();
        this.zoomRatio.setFloatValue(c);
        return true;
    }
}
