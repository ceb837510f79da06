/*
 * Tears down a camera screen's session when the effect is disposed. It clears the shared active
 * flag, cancels the current job, every job in the list and the pending job, detaches the lifecycle
 * observer and stops the executor with shutdownNow. Temporary files in CameraRollViewModel are
 * cleared last, except when the context is an Activity that is changing configuration.
 */
package app.camera2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraSessionDisposer implements DisposableEffectResult {
    public final AtomicBoolean active;
    public final SnapshotStateList jobs;
    public final a.l4.h lifecycleOwner;
    public final LifecycleObserverCompat lifecycleObserver;
    public final ExecutorService executorService;
    public final Context context;
    public final CameraRollViewModel cameraRollViewModel;
    public final MutableState currentJob;
    public final MutableState pendingJob;

    public CameraSessionDisposer(AtomicBoolean active, SnapshotStateList jobs, a.l4.h lifecycleOwner,
            LifecycleObserverCompat lifecycleObserver, ExecutorService executorService, Context context,
            CameraRollViewModel cameraRollViewModel, MutableState currentJob, MutableState pendingJob) {
        this.active = active;
        this.jobs = jobs;
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleObserver = lifecycleObserver;
        this.executorService = executorService;
        this.context = context;
        this.cameraRollViewModel = cameraRollViewModel;
        this.currentJob = currentJob;
        this.pendingJob = pendingJob;
    }

    @Override
    public final void dispose() {
        // The flag is cleared before any cancellation, so code that checks it sees the session as
        // ended while the jobs are being cancelled.
        active.set(false);
        a.md.bh it = (a.md.bh) currentJob.getValue();
        if (it != null) {
            it.cancel(null);
        }

        // toList iterates a snapshot copy, so the list may change during cancellation without
        // affecting this loop; the list itself is not cleared here.
        for (a.md.bh job : (List<a.md.bh>) jobs.toList()) {
            job.cancel(null);
        }
        a.md.bh it3 = (a.md.bh) pendingJob.getValue();
        if (it3 != null) {
            it3.cancel(null);
        }
        lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);

        // shutdownNow interrupts running tasks and discards queued ones, and the executor accepts
        // no work afterwards.
        executorService.shutdownNow();
        // A context that is not an Activity counts as not changing configuration, so its temp
        // files are always cleared.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // temporary files survive a configuration change
        if (activity != null && activity.isChangingConfigurations()) {
            return;
        }
        cameraRollViewModel.clearTempFiles();
    }
}
