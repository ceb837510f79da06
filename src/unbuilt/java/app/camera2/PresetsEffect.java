/*
 * Effect callback that ties a presets lifecycle observer to a lifecycle owner. On invoke it builds
 * a PresetsLifecycleObserver from the item list, context and six state holders, registers it on
 * the owner's lifecycle, and returns a CameraSessionDisposer built from that same observer, the
 * owner, the executor, the view model and some of the shared state.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PresetsEffect implements a.xc.b {
    public final ExecutorService $executorService;
    public final SnapshotStateList $items;
    public final Context $context;
    public final a.l4.h $lifecycle;
    /**
     * $pendingIngestion and $priorityGranted are the only states passed to both the observer and
     * the disposer; $refreshVersion, $status, $working and $gradePreviewBuckets reach only the
     * observer.
     */
    public final MutableState $pendingIngestion$delegate;
    public final MutableState $priorityGranted$delegate;
    public final MutableIntState $refreshVersion$delegate;
    public final MutableState $status$delegate;
    /**
     * $suppressRefresh, $executorService and $worker are used only when building the disposer.
     */
    public final AtomicBoolean $suppressRefresh;
    public final MutableState $working$delegate;
    public final MutableState $gradePreviewBuckets$delegate;
    public final CameraRollViewModel $worker;

    public PresetsEffect(a.l4.h lifecycleOwner, SnapshotStateList snapshotStateList, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableIntState mutableIntState, MutableState mutableState5, AtomicBoolean atomicBoolean, ExecutorService executorService, CameraRollViewModel cameraRollViewModel) {
        this.$lifecycle = lifecycleOwner;
        this.$items = snapshotStateList;
        this.$context = context;
        this.$pendingIngestion$delegate = mutableState;
        this.$priorityGranted$delegate = mutableState2;
        this.$status$delegate = mutableState3;
        this.$working$delegate = mutableState4;
        this.$refreshVersion$delegate = mutableIntState;
        this.$gradePreviewBuckets$delegate = mutableState5;
        this.$suppressRefresh = atomicBoolean;
        this.$executorService = executorService;
        this.$worker = cameraRollViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is ignored, and each invoke creates and registers a new observer, so
        // calling it twice adds two observers.
        PresetsLifecycleObserver observer = new PresetsLifecycleObserver(this.$items, this.$context, this.$pendingIngestion$delegate, this.$priorityGranted$delegate, this.$status$delegate, this.$working$delegate, this.$refreshVersion$delegate, this.$gradePreviewBuckets$delegate);
        a.l4.h lifecycle = this.$lifecycle;
        lifecycle.getLifecycle().addObserver(observer);
        // The disposer receives the observer instance registered above and the owner it was
        // registered on.
        return new CameraSessionDisposer(this.$suppressRefresh, this.$items, lifecycle, observer, this.$executorService, this.$context, this.$worker, this.$pendingIngestion$delegate, this.$priorityGranted$delegate);
    }
}
