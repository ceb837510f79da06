/*
 * A DisposableEffect body that sets something up and returns the disposer that undoes it. The
 * constructor that starts with a Lifecycle sets id 1: it adds a resume-refresh observer to that
 * lifecycle and returns an ObserverDisposer with variant 5 for it. The constructor that starts
 * with a boolean sets id 0: it may rebind the video capture controller to a new preview surface
 * and owner, then connects tap and pinch gesture handling to the surface, and returns an
 * ObserverDisposer with variant 1 over the surface and controller. The Object fields are shared
 * slots whose types depend on the id.
 */
package app.video.capture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;

import app.preview.PreviewSurface;
import app.lifecycle.LifecycleOwner;
import app.lifecycle.ViewModelExtensions;
import app.functions.Function1;
import app.refs.BorderOutline;
import app.refs.FloatRef;
import app.refs.TouchState;

import app.studio.chain.CoroutineLauncher;
import app.studio.chain.CoroutineScope;
import app.ui.ResumeRefreshObserver;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.MembershipPurchaseManager;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.ui.video.VideoCaptureController;

public final class GestureDisposableEffect implements Function1 {
    // 0 binds the camera preview and its touch gestures, otherwise a resume-refresh observer is registered.
    public final byte $id;
    public final boolean $canRecord;
    public final MutableState $disposed;
    public final Object $hasScreen;
    public final Object $purchase;
    public final Object $repository;
    public final Object $repository$delegate;
    public final Object $scope;
    public final Object $visibleState;

    @Override
    public final Object invoke(Object obj) {
        DisposableEffectResult objectDisposer;
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        // Only the Lifecycle-first constructor sets id 1, but every non-zero id takes this branch.
        if (this.$id != (byte) 0) {
            Lifecycle lifecycle = (Lifecycle) this.$scope;
            MembershipPurchaseManager membershipPurchaseManager = (MembershipPurchaseManager) this.$hasScreen;
            disposableEffectScope.getClass();
            // $hasScreen and $repository both hold purchase managers in this variant; $purchase
            // holds the coroutine scope and $visibleState holds the API object.
            ResumeRefreshObserver resumeRefreshObserver = new ResumeRefreshObserver(this.$canRecord, (CoroutineScope) this.$purchase, membershipPurchaseManager, (MembershipPurchaseManager) this.$repository, (PelvaVanApplication) this.$repository$delegate, (PelvaVanApi) this.$visibleState, this.$disposed);
            lifecycle.addObserver(resumeRefreshObserver);
            // The disposer receives the same lifecycle and observer, so disposing the effect can
            // reach the exact instance that was added.
            objectDisposer = new ObserverDisposer(lifecycle, resumeRefreshObserver, (byte) 5);
        } else {
            VideoCaptureController videoCaptureController = (VideoCaptureController) this.$scope;
            PreviewSurface previewSurface = (PreviewSurface) this.$purchase;
            LifecycleOwner owner = (LifecycleOwner) this.$hasScreen;
            Context context = (Context) this.$repository;
            MutableState mutableState = (MutableState) this.$repository$delegate;
            MutableState mutableState2 = (MutableState) this.$visibleState;
            disposableEffectScope.getClass();
            // Rebinding happens only when the $disposed state holds true and $canRecord is set;
            // otherwise only the gesture handling below is installed. The state must hold a
            // Boolean or the cast throws.
            if (((Boolean) this.$disposed.getValue()).booleanValue() && this.$canRecord) {
                ControllerLifecycleObserver lifecycleObserver = videoCaptureController.lifecycleObserver;
                previewSurface.getClass();
                owner.getClass();
                // The version is incremented and its new value kept in i; for example, 3 becomes
                // 4, and 4 is passed to the continuation so each bind carries its own number.
                int i = videoCaptureController.sessionVersion + 1;
                videoCaptureController.sessionVersion = i;
                // The target zoom is read before the bound and pending flags are reset, and that
                // value is passed to the continuation.
                float targetZoom = videoCaptureController.getTargetZoom();
                // These flags are set synchronously, before the asynchronous start coroutine is
                // launched.
                videoCaptureController.setBound(false);
                videoCaptureController.setPendingFlag(true);
                videoCaptureController.previewView = previewSurface;
                // Move the controller's observer from the previous owner to the new one.
                LifecycleOwner lifecycleOwner = videoCaptureController.lifecycleOwner;
                // The first time, there is no previous owner, so the observer is only added; if
                // the new owner is the same as the old one, the observer is removed and added
                // again.
                if (lifecycleOwner != null) {
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    if (lifecycle != null) {
                        lifecycle.removeObserver(lifecycleObserver);
                    }
                }
                videoCaptureController.lifecycleOwner = owner;
                owner.getLifecycle().addObserver(lifecycleObserver);
                // Launched in the controller's view-model scope, so the coroutine is tied to the
                // controller rather than to this effect.
                CoroutineLauncher.launch(ViewModelExtensions.getViewModelScope(videoCaptureController), null, null, new StartRecordingContinuation(videoCaptureController, i, previewSurface, owner, targetZoom, null), 3);
            }
            // Gesture state is created fresh each time the effect runs, so nothing is carried over
            // from an earlier surface.
            TouchState touchState = new TouchState();
            // The system touch slop, in pixels for this context, is passed to the gesture listener
            // as its movement threshold.
            float scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            FloatRef floatRef = new FloatRef();
            // This reference starts at 1.0 and is given only to the zoom listener; the next two
            // are given to the gesture listener.
            floatRef.element = 1.0f;
            FloatRef floatRef2 = new FloatRef();
            FloatRef floatRef3 = new FloatRef();
            // The gesture listener and the touch listener share this object; its scale detector is
            // assigned after the listener is built and is read through the shared reference.
            BorderOutline borderOutline = new BorderOutline();
            Context context2 = context;
            GestureDetector gestureDetector = new GestureDetector(context, new CaptureGestureListener(touchState, borderOutline, videoCaptureController, previewSurface, mutableState, mutableState2, floatRef2, floatRef3, scaledTouchSlop));
            ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context2, new ZoomScaleListener(videoCaptureController, floatRef, mutableState2));
            // Quick scale is turned off, so a double-tap-and-drag does not zoom; only a two-finger
            // pinch changes the zoom.
            scaleGestureDetector.setQuickScaleEnabled(false);
            borderOutline.scaleDetector = scaleGestureDetector;
            // Replaces any touch listener already on the surface; touches go through the shared
            // state and outline to the gesture detector.
            previewSurface.setOnTouchListener(new TouchListener(touchState, borderOutline, gestureDetector, (byte) 0));
            objectDisposer = new ObserverDisposer(previewSurface, videoCaptureController, (byte) 1);
        }
        return objectDisposer;
    }

    /**
     * Argument positions map to fields as follows: lifecycle to $scope, scope to $purchase, the
     * first purchase manager to $hasScreen, the second to $repository, the application to
     * $repository$delegate, and the API object to $visibleState.
     */
    public GestureDisposableEffect(Lifecycle lifecycle, boolean z, CoroutineScope coroutineScope, MembershipPurchaseManager membershipPurchaseManager, MembershipPurchaseManager membershipPurchaseManager2, PelvaVanApplication pelvaVanApplication, PelvaVanApi pelvaVanApi, MutableState mutableState) {
        this.$id = (byte) 1;
        this.$scope = lifecycle;
        this.$canRecord = z;
        this.$purchase = coroutineScope;
        this.$hasScreen = membershipPurchaseManager;
        this.$repository = membershipPurchaseManager2;
        this.$repository$delegate = pelvaVanApplication;
        this.$visibleState = pelvaVanApi;
        this.$disposed = mutableState;
    }

    /**
     * The first MutableState goes to $disposed and gates rebinding; the other two go to
     * $repository$delegate and $visibleState and are passed to the listeners.
     */
    public GestureDisposableEffect(boolean z, VideoCaptureController videoCaptureController, PreviewSurface previewSurface, LifecycleOwner lifecycleOwner, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.$id = (byte) 0;
        this.$canRecord = z;
        this.$scope = videoCaptureController;
        this.$purchase = previewSurface;
        this.$hasScreen = lifecycleOwner;
        this.$repository = context;
        this.$disposed = mutableState;
        this.$repository$delegate = mutableState2;
        this.$visibleState = mutableState3;
    }
}
