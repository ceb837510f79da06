/*
 * Interprets taps on the camera preview. A double tap that stays within the touch slop steps zoom
 * to a zoom stop, a single tap focuses at the touch point, and a long press locks focus and
 * exposure there. Every gesture is skipped while gestureBlocked is set or the scale detector is in
 * progress, so a pinch never doubles as a tap. Tap and long press show a FocusIndicator through
 * the shared focusIndicator state, each with a new id taken from focusIndicatorId. downX and downY
 * carry the double tap's down position to its up event.
 */
package app.video.capture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.compose.runtime.MutableState;

import app.sort.ComparatorFn;
import app.ui.camera2.CameraZoomStop;
import app.ui.camera2.FocusIndicator;

import com.pelvavan.app.ui.video.VideoCaptureController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final a.zc.af gestureBlocked;
    public final a.zc.aj scaleDetector;
    public final VideoCaptureController controller;
    public final a.br.j view;
    public final MutableState focusIndicatorId;
    public final MutableState focusIndicator;
    public final a.zc.ag downX;
    public final a.zc.ag downY;
    /**
     * Largest distance the second tap may move between its down and up events and still count as a
     * zoom step.
     */
    public final float touchSlop;

    public CaptureGestureListener(a.zc.af gestureBlocked, a.zc.aj scaleDetector, VideoCaptureController controller,
            a.br.j view, MutableState focusIndicatorId, MutableState focusIndicator, a.zc.ag downX, a.zc.ag downY,
            float touchSlop) {
        this.gestureBlocked = gestureBlocked;
        this.scaleDetector = scaleDetector;
        this.controller = controller;
        this.view = view;
        this.focusIndicatorId = focusIndicatorId;
        this.focusIndicator = focusIndicator;
        this.downX = downX;
        this.downY = downY;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        int actionMasked = motionEvent.getActionMasked();
        a.zc.ag downY = this.downY;
        a.zc.ag downX = this.downX;
        // Action 0 is ACTION_DOWN: the position is recorded and the event consumed, so its
        // matching up event can be measured.
        if (actionMasked == 0) {
            downX.a = motionEvent.getX();
            downY.a = motionEvent.getY();
            return true;
        }
        // Action 1 is ACTION_UP. A move or cancel within the double tap sequence falls through and
        // returns true with no effect.
        if (motionEvent.getActionMasked() == 1 && !gestureBlocked.a) {
            Object detector = scaleDetector.a;
            // The scale detector must be placed in its holder before gestures arrive; a null here
            // ends the handler by throwing instead of acting.
            if (detector == null) {
                a.zc.u.h("scale");
                throw null;
            }
            if (!((ScaleGestureDetector) detector).isInProgress()) {
                VideoCaptureController controller = this.controller;
                // Zoom stepping needs at least two stops; with one or none the double tap is
                // consumed with no zoom change.
                if (controller.isInteractive() && controller.getZoomStops().size() > 1) {
                    // Compares squared distances to avoid a square root. With a slop of 10, moving
                    // 6 and 8 gives 100 and still counts; moving 7 and 8 gives 113 and does not.
                    float dx = motionEvent.getX() - downX.a;
                    float dy = motionEvent.getY() - downY.a;
                    float touchSlop = this.touchSlop;
                    // A double tap that stayed in place jumps to the next zoom stop above the current zoom
                    if (dy * dy + dx * dx <= touchSlop * touchSlop) {
                        float currentZoom = controller.getTargetZoom();
                        Iterable iterable = (Iterable) controller.getZoomStops();
                        ArrayList arrayList = new ArrayList<>();
                        for (Object obj : iterable) {
                            CameraZoomStop stop = (CameraZoomStop) obj;
                            // Only finite, positive multipliers count as stops: NaN fails both
                            // tests, and infinities fail the magnitude test.
                            if (Math.abs(stop.multiplier) <= Float.MAX_VALUE && stop.multiplier > 0.0F) {
                                arrayList.add(obj);
                            }
                        }
                        // The filtered stops are ordered by ComparatorFn variant 4, and the search
                        // below walks them in that order.
                        List sortedWith = a.kc.t.bb(arrayList, new ComparatorFn((byte) 4));
                        Number nextZoom;
                        // Fewer than two usable stops leaves nextZoom null, so nothing changes
                        // even if the raw list had more entries.
                        if (sortedWith.size() > 1) {
                            // A non-finite or non-positive current zoom is treated as 1.0 for the
                            // comparison.
                            if (!(Math.abs(currentZoom) <= Float.MAX_VALUE) || !(currentZoom > 0.0F)) {
                                currentZoom = 1.0F;
                            }
                            Iterator it = ((Iterable) sortedWith).iterator();
                            Object next;
                            do {
                                if (!it.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = it.next();
                            } while (!(((CameraZoomStop) next).multiplier > 0.05F + currentZoom));
                            CameraZoomStop nextStop = (CameraZoomStop) next;
                            nextZoom = nextStop != null ? nextStop.multiplier
                                    : ((CameraZoomStop) a.kc.t.ai(sortedWith)).multiplier;
                        } else {
                            nextZoom = null;
                        }
                        if (nextZoom != null) {
                            float floatValue = nextZoom.floatValue();
                            // Clears any focus indicator before zooming and gives haptic feedback;
                            // the event is consumed whether or not a zoom happened.
                            this.focusIndicator.setValue(null);
                            controller.setZoomRatio(floatValue);
                            this.view.performHapticFeedback(4);
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Always claims the down event, so a caller that returns the detector's result keeps receiving
     * the rest of the gesture.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        motionEvent.getClass();
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        motionEvent.getClass();
        if (!gestureBlocked.a) {
            Object detector = scaleDetector.a;
            if (detector == null) {
                a.zc.u.h("scale");
                throw null;
            }
            if (!((ScaleGestureDetector) detector).isInProgress()) {
                VideoCaptureController controller = this.controller;
                // Long press acts only when the camera is bound, exposure is not already locked
                // and capture is not paused. Otherwise it does nothing, with no indicator and no
                // haptic feedback.
                if (controller.getBound() && !controller.getExposureLocked() && !controller.getPaused()) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    MutableState focusIndicatorId = this.focusIndicatorId;
                    // Bumps the shared counter before building the indicator, so every indicator
                    // gets a new id, even at the same position.
                    focusIndicatorId.setValue(VideoCaptureScreenKt.readLongState(focusIndicatorId) + 1L);
                    long id = ((Number) focusIndicatorId.getValue()).longValue();
                    // true marks the indicator as locked, and the resets in CaptureResetCoroutine
                    // clear only indicators with this flag.
                    this.focusIndicator.setValue(new FocusIndicator(true, x, y, id));
                    float pointX = motionEvent.getX();
                    float pointY = motionEvent.getY();
                    if (controller.getBound() && !controller.getExposureLocked() && !controller.getPaused()) {
                        // Without metering support only a message is shown; the locked indicator
                        // and the haptic feedback still follow.
                        if (!(Boolean) controller.meteringSupported.getValue()) {
                            controller.showMessage("\u5f53\u524d\u6444\u50cf\u5934\u4e0d\u652f\u6301\u66dd\u5149\u4e0e\u5bf9\u7126\u9501\u5b9a\u3002");
                        } else {
                            a.br.j previewView = controller.previewView;
                            if (previewView != null) {
                                a.aj.bt meteringPointFactory = previewView.getMeteringPointFactory();
                                if (meteringPointFactory != null) {
                                    // The metering point is stored in controller.lockedPoint and
                                    // passed to the lock call in one step. With no preview view or
                                    // no point factory, no lock happens, yet the indicator stays.
                                    controller.lockFocusAndExposure(controller.lockedPoint = meteringPointFactory.a(pointX, pointY));
                                }
                            }
                        }
                    }
                    this.view.performHapticFeedback(0);
                }
            }
        }
    }

    /**
     * With more than one zoom stop a double tap means zoom, so focus waits for the confirmed
     * single tap, which GestureDetector sends only after the double tap timeout has passed.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        motionEvent.getClass();
        if (!gestureBlocked.a) {
            Object detector = scaleDetector.a;
            if (detector == null) {
                a.zc.u.h("scale");
                throw null;
            }
            if (!((ScaleGestureDetector) detector).isInProgress()) {
                VideoCaptureController controller = this.controller;
                if (controller.getZoomStops().size() > 1 && controller.getBound() && !controller.getExposureLocked()
                        && !controller.getPaused()) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    MutableState focusIndicatorId = this.focusIndicatorId;
                    focusIndicatorId.setValue(VideoCaptureScreenKt.readLongState(focusIndicatorId) + 1L);
                    long id = ((Number) focusIndicatorId.getValue()).longValue();
                    this.focusIndicator.setValue(new FocusIndicator(false, x, y, id));
                    controller.focusAt(motionEvent.getX(), motionEvent.getY());
                    this.view.performClick();
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * With one zoom stop or none, double taps do nothing, so focus runs on tap up without that
     * delay. The zoomStops size tests here and in onSingleTapConfirmed exclude each other, so one
     * tap never focuses twice.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        motionEvent.getClass();
        if (!gestureBlocked.a) {
            Object detector = scaleDetector.a;
            if (detector == null) {
                a.zc.u.h("scale");
                throw null;
            }
            if (!((ScaleGestureDetector) detector).isInProgress()) {
                VideoCaptureController controller = this.controller;
                if (controller.getZoomStops().size() <= 1 && controller.getBound() && !controller.getExposureLocked()
                        && !controller.getPaused()) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    MutableState focusIndicatorId = this.focusIndicatorId;
                    focusIndicatorId.setValue(VideoCaptureScreenKt.readLongState(focusIndicatorId) + 1L);
                    long id = ((Number) focusIndicatorId.getValue()).longValue();
                    this.focusIndicator.setValue(new FocusIndicator(false, x, y, id));
                    controller.focusAt(motionEvent.getX(), motionEvent.getY());
                    this.view.performClick();
                    return true;
                }
            }
        }
        return true;
    }
}
