package app.camera2;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Sends every event to the scale detector and turns a lift with no extra finger into a click at
 * that point. Always returns true, so the view receives the whole gesture.
 */
public final class ScaleTouchListener implements View.OnTouchListener {
    public final a.yc.af $multiTouch;
    public final ScaleGestureDetector $scaleDetector;
    public final a.yc.aj $touchXRef;
    public final a.yc.aj $touchYRef;

    public ScaleTouchListener(a.yc.af changeFlag, ScaleGestureDetector scaleGestureDetector, a.yc.aj resultHolder, a.yc.aj resultHolder2) {
        this.$multiTouch = changeFlag;
        this.$scaleDetector = scaleGestureDetector;
        this.$touchXRef = resultHolder;
        this.$touchYRef = resultHolder2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        a.yc.af changeFlag = this.$multiTouch;
        // ACTION_DOWN (0) starts a new gesture, so the flag is reset.
        if (actionMasked == 0) {
            changeFlag.a = false;
        }
        if (motionEvent.getPointerCount() > 1) {
            // Once a second finger appears, the gesture never counts as a tap, even after that
            // finger lifts.
            changeFlag.a = true;
        }
        this.$scaleDetector.onTouchEvent(motionEvent);
        // On ACTION_UP (1), the coordinates are stored before performClick so the click listener
        // can read them.
        if (motionEvent.getActionMasked() == 1 && !changeFlag.a) {
            this.$touchXRef.a = Float.valueOf(motionEvent.getX());
            this.$touchYRef.a = Float.valueOf(motionEvent.getY());
            view.performClick();
        }
        return true;
    }
}
