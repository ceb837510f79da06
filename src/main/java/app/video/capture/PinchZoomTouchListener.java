/*
 * Feeds each touch event to a scale detector and then a gesture detector, and keeps a shared
 * boolean holder set while the current touch sequence has used more than one pointer.
 */
package app.video.capture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import kotlin.jvm.internal.Ref;

public final class PinchZoomTouchListener implements View.OnTouchListener {
   public final Ref.BooleanRef gate;
   public final ScaleGestureDetector scaleDetector;
   public final GestureDetector gestureDetector;

   public PinchZoomTouchListener(Ref.BooleanRef gate, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
      this.gate = gate;
      this.scaleDetector = scaleDetector;
      this.gestureDetector = gestureDetector;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int action = event.getActionMasked();
      Ref.BooleanRef gate = this.gate;
      // Action 0 is ACTION_DOWN; clearing here, before the pointer check, keeps the flag scoped to
      // the new sequence.
      if (action == 0) {
         gate.element = false;
      }

      // Remember that a multi-touch gesture happened during this touch sequence
      if (event.getPointerCount() > 1) {
         gate.element = true;
      }

      ScaleGestureDetector scaleDetector = this.scaleDetector;
      GestureDetector gestureDetector = this.gestureDetector;
      scaleDetector.onTouchEvent(event);
      gestureDetector.onTouchEvent(event);
      // The event is always consumed, so the view keeps receiving the rest of the sequence.
      return true;
   }
}
