/*
 * Filters taps and long presses on the preview before they take effect. A single tap records its
 * coordinates into downX and downY, then calls performClick on the preview view. A long press
 * sends its coordinates to the callback held in a State. Both paths require gestureState.a to be
 * false, zoomEnabled true, locked false and no pending action. The long press also requires that
 * no scale gesture is in progress on the shared detector, so a pinch never turns into a long
 * press.
 */
package app.ui.camera2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.compose.runtime.State;

import java.util.concurrent.atomic.AtomicReference;

import app.preview.PreviewSurface;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final a.zc.af gestureState;

    public final AtomicReference pendingAction;

    public final a.zc.aj downX;

    public final a.zc.aj downY;

    public final PreviewSurface view;

    public final State zoomEnabled;

    public final State locked;

    public final ScaleGestureDetector detector;

    public final State callback;

    public TapGestureListener(a.zc.af gestureState,
                              AtomicReference pendingAction,
                              a.zc.aj downX, a.zc.aj downY, PreviewSurface view,
                              State zoomEnabled,
                              State locked,
                              ScaleGestureDetector detector,
                              State callback) {
        this.gestureState = gestureState;
        this.pendingAction = pendingAction;
        this.downX = downX;
        this.downY = downY;
        this.view = view;
        this.zoomEnabled = zoomEnabled;
        this.locked = locked;
        this.detector = detector;
        this.callback = callback;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (!this.gestureState.a &&
                (Boolean) this.zoomEnabled.getValue() &&
                !(Boolean) this.locked.getValue() &&
                this.pendingAction.get() == null) {
            // The coordinates are written before performClick, so a click handler that reads downX
            // and downY sees this tap's position.
            this.downX.a = event.getX();
            this.downY.a = event.getY();
            this.view.performClick();
        }
        // Returns true even when the tap is ignored, so the event counts as consumed either way.
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // GestureDetector only delivers onSingleTapUp and onLongPress for a gesture whose onDown
        // returned true, so this must stay true.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // The callback is read from its State at the moment of the press, so the latest lambda
        // from composition is used. Its third argument is always true here.
        if (!this.gestureState.a &&
                !this.detector.isInProgress() &&
                (Boolean) this.zoomEnabled.getValue() &&
                !(Boolean) this.locked.getValue() &&
                this.pendingAction.get() == null) {
            ((a.yc.e) this.callback.getValue())
                    .invoke(event.getX(), event.getY(), true);
        }
    }
}
