/*
 * Routes lifecycle events to one of six behaviors, chosen by the kind byte given at construction,
 * with target holding the object that behavior acts on. onStateChanged casts target to the type
 * its kind expects, so a mismatched pair throws ClassCastException on the first event. Kinds 2 and
 * 4 pass the owner and event on unchanged to library handlers.
 */
package app.video.capture;

import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import app.state.SavedStateRestarter;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function1;

public final class LifecycleEventAdapter implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;

    public LifecycleEventAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 handles every event the same way, refreshing the controller's keep-screen-on
            // and orientation-listener settings.
            case 0:
                VideoCaptureController controller = (VideoCaptureController) target;
                controller.updateKeepScreenOn();
                controller.updateOrientationListener();
                return;
            case 1:
                ExoPlayer player = (ExoPlayer) target;
                // Kind 1 acts only on ON_STOP, calling bl() and then bi(1, false) on the player
                // through its a.a5.an type; other events do nothing.
                if (event == Lifecycle.Event.ON_STOP) {
                    a.a5.an playerImpl = (a.a5.an) (a.bn.z) player;
                    playerImpl.bl();
                    playerImpl.bi(1, false);
                }
                return;
            case 2:
                AccessibilityServiceStateProvider_androidKt.f((Function1) target, lifecycleOwner, event);
                return;
            case 3:
                SavedStateRestarter restarter = (SavedStateRestarter) target;
                // Kind 3 ties restarter.enabled to the started span: it becomes true on ON_START
                // and false on ON_STOP, and other events leave it as it is.
                if (event == Lifecycle.Event.ON_START) {
                    restarter.enabled = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    restarter.enabled = false;
                    return;
                } else {
                    return;
                }
            case 4:
                Lifecycle.a((a.qd.ba) target, lifecycleOwner, event);
                return;
            // Every kind not listed lands here, including 5 and above and negative bytes, and
            // treats target as an AbstractComposeView.
            default:
                ViewCompositionStrategy_androidKt.b((AbstractComposeView) target, lifecycleOwner, event);
                return;
        }
    }
}
