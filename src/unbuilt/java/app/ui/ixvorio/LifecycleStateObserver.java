/*
 * Lifecycle observer whose generic fields are cast per variant, and which reacts only to ON_STOP
 * and ON_RESUME. Variant 0 treats target, scope and extra as a ProjectRepository, a CoroutineScope
 * and a PurchaseManager. On stop it clears flag and may pause the repository; on resume it hands a
 * StudioTaskCoroutine to a.md.ad.z. Every other variant treats them as a VideoCaptureController, a
 * Context and a MutableState: stop clears flag and stops capture, and resume sets flag and records
 * the camera permission result.
 */
package app.ui.ixvorio;

import app.util.ha;

import app.studio.StudioTaskCoroutine;
import app.ixvorio.IxvoRioUi;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.PurchaseManager;
import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlinx.coroutines.CoroutineScope;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final byte variant;
    public final Object target;
    public final Object scope;
    public final MutableState flag;
    public final Object extra;

    public LifecycleStateObserver(Object obj, Object obj2, MutableState mutableState, Object obj3, byte b) {
        this.variant = b;
        this.target = obj;
        this.scope = obj2;
        this.flag = mutableState;
        this.extra = obj3;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Object obj = this.extra;
        MutableState mutableState = this.flag;
        Object obj2 = this.scope;
        Object obj3 = this.target;
        // The casts run at the top of each branch, so mismatched objects fail with
        // ClassCastException on the first event of any kind.
        switch (this.variant) {
            case 0:
                ProjectRepository repository = (ProjectRepository) obj3;
                CoroutineScope coroutineScope = (CoroutineScope) obj2;
                PurchaseManager purchaseManager = (PurchaseManager) obj;
                if (event == Lifecycle.Event.ON_STOP) {
                    mutableState.setValue(Boolean.FALSE);
                    // Pause a running job when the screen goes to the background
                    if (a.jc.r.at(new String[]{"planning", "rendering"}).contains(((IxvoRioUi) repository.getUi().getValue()).getPhase())) {
                        repository.pause();
                    }
                }
                if (event == Lifecycle.Event.ON_RESUME) {
                    a.md.ad.z(coroutineScope, null, null, new StudioTaskCoroutine(repository, purchaseManager, null, (byte) 6), 3);
                }
                return;
            default:
                // Both getClass calls throw NullPointerException on a null owner or event, and
                // only this branch makes them.
                lifecycleOwner.getClass();
                event.getClass();
                if (event == Lifecycle.Event.ON_STOP) {
                    mutableState.setValue(Boolean.FALSE);
                    ((VideoCaptureController) obj3).stop();
                }
                if (event == Lifecycle.Event.ON_RESUME) {
                    mutableState.setValue(Boolean.TRUE);
                    ((MutableState) obj).setValue(Boolean.valueOf(ha.a((Context) obj2, "android.permission.CAMERA") == 0));
                    return;
                }
                return;
        }
    }
}
