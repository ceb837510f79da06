/*
 * Acts as a toggle action for an analysis job stored in Compose state. On each invoke it checks
 * the activeCount counter. While the count is positive, the stored job, if any, is cancelled.
 * Otherwise, when both camera checks pass, it builds a new job from a CountdownAction that
 * receives every captured value and writes that job back to analysisJob, where the next toggle can
 * find it. Apart from the first six fields, the values are only passed on to CountdownAction.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * Cancels the running analysis job while one is active; otherwise starts a new one once the camera is ready.
 */
public final class AnalysisLauncher implements Function0 {
    /**
     * This counter is read twice in invoke. Any value above zero selects the cancel path, and zero
     * or below allows a start.
     */
    public final MutableIntState $activeCount$delegate;
    /**
     * It holds the current job, or null before the first start. It is both written here and read
     * back for cancellation.
     */
    public final MutableState $analysisJob$delegate;
    /**
     * The scope is used twice: once to build the job, and again as an argument to CountdownAction.
     */
    public final a.md.aa $scope;
    /**
     * Despite its name, this state is passed to CameraScreenKt.isCapturing, and a start needs that
     * call to return false.
     */
    public final State $cameraReady$delegate;
    /**
     * This state is passed to CameraScreenKt.isReady, and that call must return true for a start.
     */
    public final MutableState $cameraBusy$delegate;
    public final MutableIntState $photoIndex$delegate;
    public final a.l4.h $repository;
    public final RefCounter $session;
    public final List $items;
    public final SnapshotStateList $itemList;
    public final PhotoAdjustments $initialAdjustments;
    public final boolean $autoDeleteOnAnalyze;
    public final TransientBitmaps $selectedHolder;
    public final Context $context;
    public final MutableState $cameraAvailability$delegate;
    public final MutableState $cameraError$delegate;
    public final MutableState $isAnalyzing$delegate;
    public final MutableState $analysisResult$delegate;
    public final MutableState $lastAutoCrop$delegate;
    public final MutableIntState $counter$delegate;
    public final MutableState $pendingResponse$delegate;
    public final MutableState $maskCount$delegate;
    public final MutableState $galleryPhotoMeta$delegate;
    public final MutableState $capturedPhotoMeta$delegate;
    public final MutableState $cameraSettings$delegate;
    public final MutableState $selectedSource$delegate;
    public final MutableIntState $changeCount$delegate;
    public final PelvaVanApplication $app;
    public final Executor $deletionExecutor;
    public final AtomicBoolean $isDeleting;
    public final Set $pendingDeletionIds;
    public final MutableState $latestLocalResponse$delegate;

    /**
     * The constructor only stores its arguments. Their order matches the field order, apart from
     * the last two MutableState parameters.
     */
    public AnalysisLauncher(MutableIntState mutableIntState, MutableState mutableState, a.md.aa coroutineScope, State state, MutableState mutableState2, MutableIntState mutableIntState2, a.l4.h repository, RefCounter refCounter, List list, SnapshotStateList snapshotStateList, PhotoAdjustments photoAdjustments, boolean z, TransientBitmaps transientBitmaps, Context context, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableIntState mutableIntState3, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableIntState mutableIntState4, PelvaVanApplication pelvaVanApplication, Executor executor, AtomicBoolean atomicBoolean, Set set, MutableState mutableState14) {
        this.$activeCount$delegate = mutableIntState;
        this.$analysisJob$delegate = mutableState;
        this.$scope = coroutineScope;
        this.$cameraReady$delegate = state;
        this.$cameraBusy$delegate = mutableState2;
        this.$photoIndex$delegate = mutableIntState2;
        this.$repository = repository;
        this.$session = refCounter;
        this.$items = list;
        this.$itemList = snapshotStateList;
        this.$initialAdjustments = photoAdjustments;
        this.$autoDeleteOnAnalyze = z;
        this.$selectedHolder = transientBitmaps;
        this.$context = context;
        this.$cameraAvailability$delegate = mutableState3;
        this.$cameraError$delegate = mutableState4;
        this.$isAnalyzing$delegate = mutableState5;
        this.$analysisResult$delegate = mutableState6;
        this.$lastAutoCrop$delegate = mutableState7;
        this.$counter$delegate = mutableIntState3;
        this.$pendingResponse$delegate = mutableState8;
        this.$maskCount$delegate = mutableState9;
        this.$galleryPhotoMeta$delegate = mutableState10;
        this.$capturedPhotoMeta$delegate = mutableState11;
        this.$cameraSettings$delegate = mutableState12;
        this.$selectedSource$delegate = mutableState13;
        this.$changeCount$delegate = mutableIntState4;
        this.$app = pelvaVanApplication;
        this.$deletionExecutor = executor;
        this.$isDeleting = atomicBoolean;
        this.$pendingDeletionIds = set;
        this.$latestLocalResponse$delegate = mutableState14;
    }

    @Override
    public final Object invoke() {
        if (this.$activeCount$delegate.getIntValue() > 0) {
            // The value is cast to a.md.bh. A null value, meaning nothing was ever started, is
            // tolerated, and then nothing happens.
            a.md.bh value = (a.md.bh) this.$analysisJob$delegate.getValue();
            if (value != null) {
                // The null passed to cancel gives no cancellation cause. The cancelled job stays
                // stored in analysisJob until a later start overwrites it.
                value.cancel(null);
            }
        } else if (!CameraScreenKt.isCapturing(this.$cameraReady$delegate) && this.$activeCount$delegate.getIntValue() <= 0 && CameraScreenKt.isReady(this.$cameraBusy$delegate)) {
            // The CountdownAction takes the same state holders that this launcher reads, including
            // activeCount and analysisJob's sibling states, so the job can update the counts this
            // toggle relies on.
            this.$analysisJob$delegate.setValue(a.md.ad.z(this.$scope, null, null, new CountdownAction(this.$photoIndex$delegate, this.$activeCount$delegate, this.$repository, this.$session, this.$items, this.$itemList, this.$initialAdjustments, this.$autoDeleteOnAnalyze, this.$selectedHolder, this.$context, this.$scope, this.$cameraAvailability$delegate, this.$cameraReady$delegate, this.$cameraBusy$delegate, this.$cameraError$delegate, this.$isAnalyzing$delegate, this.$analysisResult$delegate, this.$lastAutoCrop$delegate, this.$counter$delegate, this.$pendingResponse$delegate, this.$maskCount$delegate, this.$galleryPhotoMeta$delegate, this.$capturedPhotoMeta$delegate, this.$cameraSettings$delegate, this.$selectedSource$delegate, this.$changeCount$delegate, this.$app, this.$deletionExecutor, this.$isDeleting, this.$pendingDeletionIds, this.$latestLocalResponse$delegate, null), 3));
        }
        return a.ic.af.a;
    }
}
