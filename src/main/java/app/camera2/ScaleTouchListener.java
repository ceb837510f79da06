/*
 * Sends every touch event to the scale gesture detector and turns a finger lift that ended a
 * single-pointer gesture into a click, writing its coordinates into the shared X and Y holders
 * first. The multi-touch flag is also shared through a Ref. It is cleared on each new down event
 * and set once a second pointer appears, so a pinch never ends in a click.
 */
package app.camera2;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import kotlin.jvm.internal.Ref;

public final class ScaleTouchListener implements View.OnTouchListener {
    public final Ref.BooleanRef $multiTouch;
    public final ScaleGestureDetector $scaleDetector;
    public final Ref.ObjectRef $touchXRef;
    public final Ref.ObjectRef $touchYRef;

    public ScaleTouchListener(Ref.BooleanRef changeFlag, ScaleGestureDetector scaleGestureDetector, Ref.ObjectRef resultHolder, Ref.ObjectRef resultHolder2) {
        this.$multiTouch = changeFlag;
        this.$scaleDetector = scaleGestureDetector;
        this.$touchXRef = resultHolder;
        this.$touchYRef = resultHolder2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        Ref.BooleanRef changeFlag = this.$multiTouch;
        // Action 0 is ACTION_DOWN, so the flag resets at the start of each gesture.
        if (actionMasked == 0) {
            changeFlag.element = false;
        }
        if (motionEvent.getPointerCount() > 1) {
            changeFlag.element = true;
        }
        this.$scaleDetector.onTouchEvent(motionEvent);
        // Action 1 is ACTION_UP; the coordinates are stored before performClick so a click handler
        // can read them.
        if (motionEvent.getActionMasked() == 1 && !changeFlag.element) {
            this.$touchXRef.element = Float.valueOf(motionEvent.getX());
            this.$touchYRef.element = Float.valueOf(motionEvent.getY());
            view.performClick();
        }
        // Returning true consumes every event, including ones the detector ignored.
        return true;
    }
}
