/*
 * Sets up the camera preview's listeners when a DisposableEffect starts, and returns the object
 * that ends them. Display changes and orientation events feed the shared camera, sensor, rotation
 * and focus references. Taps go to focus handling that also reads the zoom states, and pinches
 * drive zoom through the ratio, stop and enabled states. One touch listener on the preview passes
 * events to both the scale detector and the gesture detector. All listeners hold the same
 * AtomicReference and State objects, so each reads the latest values the others wrote rather than
 * copies.
 */
package app.ui.camera2;

import android.hardware.display.DisplayManager;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;

import app.video.capture.ScreenEffectDisposer;
import app.video.capture.TouchListener;
import app.preview.PreviewSurface;

import androidx.compose.runtime.State;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class CameraPreviewEffect implements Function1 {
    public final android.content.Context context;
    public final PreviewSurface previewView;
    public final AtomicReference cameraRef;
    public final AtomicReference sensorRef;
    public final AtomicReference rotationRef;
    public final AtomicReference focusRef;
    public final AtomicReference touchRef;
    public final State zoomState;
    public final State minZoomRatioState;
    public final State maxZoomRatioState;
    public final State zoomStopsState;
    public final State zoomEnabledState;

    public CameraPreviewEffect(android.content.Context context, PreviewSurface previewView, AtomicReference cameraRef, AtomicReference sensorRef, AtomicReference rotationRef, AtomicReference focusRef, AtomicReference touchRef, State zoomState, State minZoomRatioState, State maxZoomRatioState, State zoomStopsState, State zoomEnabledState) {
        this.context = context;
        this.previewView = previewView;
        this.cameraRef = cameraRef;
        this.sensorRef = sensorRef;
        this.rotationRef = rotationRef;
        this.focusRef = focusRef;
        this.touchRef = touchRef;
        this.zoomState = zoomState;
        this.minZoomRatioState = minZoomRatioState;
        this.maxZoomRatioState = maxZoomRatioState;
        this.zoomStopsState = zoomStopsState;
        this.zoomEnabledState = zoomEnabledState;
    }

    @Override
    public Object invoke(Object $this$DisposableEffect) {
        android.content.Context currentContext = context;
        DisplayManager displayManager = currentContext.getSystemService(DisplayManager.class);
        DisplayChangeListener displayListener = new DisplayChangeListener(previewView, cameraRef, sensorRef, rotationRef, focusRef);
        // getSystemService can return null; then no display listener is registered, though the
        // listener and the null manager still go to the disposer.
        if (displayManager != null) {
            displayManager.registerDisplayListener(displayListener, null);
        }
        OrientationEventListener orientationListener = new OrientationTracker(currentContext, rotationRef, focusRef);
        // The orientation listener is enabled only on devices that can report orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // The same instances go to both the click listener and the tap listener, so both paths
        // share them.
        a.zc.aj fadeRunnable = new a.zc.aj();
        a.zc.aj focusRingRunnable = new a.zc.aj();
        a.zc.af tapX = new a.zc.af();
        a.zc.af tapY = tapX;
        // Starting scale of a pinch, shared with ZoomScaleListener; it begins at 1.0.
        Ref.FloatRef startScale = new Ref.FloatRef();
        startScale.element = 1.0F;
        previewView.setContentDescription("相机取景器，点按对焦，双指缩放");

        AtomicReference touchRef$ = this.touchRef;
        State zRS$ = zoomState;
        State mZRS$ = minZoomRatioState;
        State zMRS$ = maxZoomRatioState;
        previewView.setOnClickListener(new ViewClickListener(touchRef$, fadeRunnable, focusRingRunnable, previewView, zRS$, mZRS$, zMRS$));

        android.content.Context cOn$ = currentContext;
        State zRS2$ = zoomState;
        State mZRS2$ = minZoomRatioState;
        State zoomStops$ = zoomStopsState;
        State zoomEnabled$ = zoomEnabledState;
        // The scale detector is built before the gesture detector because TapGestureListener takes
        // it as an argument.
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(cOn$,
                new ZoomScaleListener(startScale, zRS2$, mZRS2$, zoomStops$, zoomEnabled$));
        // Quick scale is turned off, so a double-tap-and-drag does not zoom through this detector.
        scaleGestureDetector.setQuickScaleEnabled(false);

        GestureDetector gestureDetector = new GestureDetector(cOn$,
                new TapGestureListener(tapY, touchRef$, fadeRunnable, focusRingRunnable, previewView, zRS2$, mZRS2$, scaleGestureDetector, zMRS$));
        previewView.setOnTouchListener(new TouchListener(tapY, scaleGestureDetector, gestureDetector, (byte) 1));

        // The display manager, display listener, orientation listener and preview view go to
        // ScreenEffectDisposer, which is returned as the dispose result Compose calls when the
        // effect leaves.
        return new ScreenEffectDisposer(displayManager, displayListener, orientationListener, previewView, (byte) 2);
    }
}
