/*
 * Tears down a camera screen session when its effect is disposed. It stops permission requesting,
 * cancels the pending, list-held and ready jobs, and detaches the lifecycle observer. It then
 * stops the executor and releases the camera settings, unless the Activity is only changing
 * configuration.
 */
package app.ui.camera2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraSessionDisposer implements DisposableEffectResult {
    public final AtomicBoolean $isRequestingPermissions;
    public final SnapshotStateList $viewModelScopeOf;
    public final a.l4.h $lifecycleOwner;
    public final CameraLifecycleObserver $lifecycleObserver;
    public final ExecutorService $executor;
    public final Context $context;
    public final CameraSettings $settings;
    public final MutableState $cameraReadyPending;
    public final MutableState $cameraReady;

    public CameraSessionDisposer(AtomicBoolean isRequestingPermissions, SnapshotStateList viewModelScopeOf, a.l4.h lifecycleOwner, CameraLifecycleObserver lifecycleObserver, ExecutorService executor, Context context, CameraSettings settings, MutableState cameraReadyPending, MutableState cameraReady) {
        this.$isRequestingPermissions = isRequestingPermissions;
        this.$viewModelScopeOf = viewModelScopeOf;
        this.$lifecycleOwner = lifecycleOwner;
        this.$lifecycleObserver = lifecycleObserver;
        this.$executor = executor;
        this.$context = context;
        this.$settings = settings;
        this.$cameraReadyPending = cameraReadyPending;
        this.$cameraReady = cameraReady;
    }

    @Override
    public void dispose() {
        // Cleared first, so nothing treats a permission request as still in flight during
        // teardown.
        $isRequestingPermissions.set(false);
        a.nd.bi pending = (a.nd.bi) $cameraReadyPending.getValue();
        if (pending != null) {
            pending.cancel(null);
        }
        // toList walks a copy, so cancellations that alter the state list cannot disturb the loop.
        for (a.nd.bi job : (List<a.nd.bi>) $viewModelScopeOf.toList()) {
            job.cancel(null);
        }
        a.nd.bi ready = (a.nd.bi) $cameraReady.getValue();
        if (ready != null) {
            ready.cancel(null);
        }
        $lifecycleOwner.getLifecycle().removeObserver($lifecycleObserver);
        // shutdownNow interrupts running tasks and drops queued ones, so no further work runs on
        // this executor.
        $executor.shutdownNow();
        Activity activity = CameraScreenKt.findActivity($context);
        // Settings are released when no Activity is found or it is not changing configuration. On
        // a configuration change, such as a rotation, they are kept.
        boolean finishing = !(activity != null && activity.isChangingConfigurations());
        if (finishing) {
            $settings.release();
        }
    }
}
