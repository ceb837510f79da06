/*
 * Packs many unrelated deferred actions into one Runnable type: the mode chosen at construction
 * picks a branch of run, and that branch casts obj to the type it needs. The branches drain a
 * SequentialExecutor, cancel or clear futures, run batched RecyclerView item animations, fade a
 * scroll indicator, send segmentation latency statistics to a worker thread, release media sample
 * queues and extractors, and fire assorted callbacks. Each instance performs one action and holds
 * no state beyond its final mode and target.
 */
package app.camera.executor;

import app.api.ApiRequest;
import app.call.CallSession;
import app.call.EncodeAction;
import app.call.RequestCall;
import app.camera.Args;
import app.camera.future.TaggedHandler;
import app.capture.CaptureNode;
import app.capture.PooledBuffer;
import app.dialog.DialogController;
import app.dialog.DialogHost;
import app.events.EventStore;
import app.extractor.StreamExtractor;
import app.facedetect.ExecutorListener;
import app.facedetect.FaceTaskRunner;
import app.facedetect.FailureListener;
import a.futures.FutureCombiner;
import app.media.ExtractorHolder;
import app.media.ProgressiveSource;
import app.media.SampleBuffer;
import app.recycler.ChangeRecord;
import app.recycler.ItemHolder;
import app.recycler.MoveRecord;
import app.recycler.PendingAnimationRunnable;
import app.recycler.RemoveAnimationListener;
import app.recycler.ScrollIndicator;
import app.recycler.StandardItemAnimation;
import app.resolution.ResolutionParcel;
import app.surface.CameraSurface;
import app.tasks.DeferredTask;
import app.tasks.DragHandler;
import app.util.AbstractState;
import app.util.CameraColors;
import app.util.EventKey;
import app.util.EventName;
import app.util.KeySetView;
import app.util.LatencyStats;
import app.util.Log;
import app.util.LogTask;
import app.util.ModelType;
import app.util.PersistentState;
import app.util.RandomAccessValueList;
import app.util.SegmentationLogger;
import app.util.ValueList;
import app.view.ViewAccess;
import app.work.BatchRunnable;
import app.work.CaptureParams;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.vision.segmentation.internal.zzf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/** Runs one of several deferred actions on the wrapped object, chosen by mode. */
public final class DispatchRunnable implements Runnable {
    public final byte mode;
    public final Object obj;

    /**
     * Mode 8 constructor: it keeps only the logger, and run then sends the logger's aggregated
     * latency buffer to the log.
     */
    public DispatchRunnable(SegmentationLogger logger, zzf segmenterOptions) {
        this.mode = (byte) 8;
        EventName unusedEventName = EventName.UNKNOWN_EVENT;
        this.obj = logger;
    }

    public DispatchRunnable(CallSession session, PooledBuffer pooledBuffer) {
        mode = 16;
        obj = pooledBuffer;
    }

    /**
     * obj must be of the type that the chosen mode casts it to, or run throws ClassCastException.
     */
    public DispatchRunnable(Object obj, byte mode) {
        this.mode = mode;
        this.obj = obj;
    }

    // Drains the queue of the owning SequentialExecutor, restoring the interrupt flag when done.
    private void drainQueue() {
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                synchronized (((SequentialExecutor) this.obj).queue) {
                    // Only the first pass claims the run. If another drain has already set state
                    // 4, this one exits; otherwise counter is bumped so that execute can see this
                    // drain has started.
                    if (!hasSetRunning) {
                        SequentialExecutor sequentialExecutor = (SequentialExecutor) this.obj;
                        if (sequentialExecutor.state == 4) {
                            return;
                        }
                        sequentialExecutor.counter++;
                        sequentialExecutor.state = 4;
                        hasSetRunning = true;
                    }
                    // The poll happens under the lock, so the state checks in execute and this
                    // removal see the same queue.
                    runnable = (Runnable) ((SequentialExecutor) this.obj).queue.poll();
                    // An empty queue sets the state back to idle while the lock is still held, so
                    // the next execute call submits a new drain instead of queuing behind one that
                    // has finished.
                    if (runnable == null) {
                        ((SequentialExecutor) this.obj).state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so that an interrupt from one task
                // does not reach the next; the flags are OR-ed together and restored in finally.
                interrupted |= Thread.interrupted();
                try {
                    // If the task throws a RuntimeException, it is logged and skipped, and the
                    // loop goes on draining the remaining tasks.
                    runnable.run();
                } catch (RuntimeException e) {
                    String valueOf = String.valueOf(runnable);
                    Log.error("SequentialExecutor");
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        // The mode fixed at construction picks the branch; i is the loop index for the removal
        // pass in mode 6.
        byte mode = this.mode;
        int i = 0;
        switch (mode) {
            case 0:
                Args args = (Args) this.obj;
                // Claims the task's completer. Only if no one has claimed it yet, for example
                // ScheduledTask.run, is the task's pending Handler callback removed.
                ScheduledTask scheduledTask = (ScheduledTask) args.obj;
                if (scheduledTask.pending.getAndSet(null) != null) {
                    ((Handler) args.target).removeCallbacks(scheduledTask);
                    return;
                }
                return;
            case 1:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    // If an Error escapes the drain, state is reset to idle under the lock so that
                    // later execute calls submit a new drain instead of queuing forever.
                    synchronized (((SequentialExecutor) this.obj).queue) {
                        ((SequentialExecutor) this.obj).state = 1;
                        throw e;
                    }
                }
            // Cancels the params with interruption allowed.
            case 2:
                ((CaptureParams) this.obj).cancel(true);
                return;
            case 3:
                FutureCombiner futureCombiner = (FutureCombiner) this.obj;
                // Drops the references to the combined futures and to their results.
                futureCombiner.results = null;
                futureCombiner.futures = null;
                return;
            case 4:
                // Hands the task to its store wrapped in a TaggedHandler of mode 10, instead of
                // running it here.
                DeferredTask deferredTask = (DeferredTask) this.obj;
                ((EventStore) deferredTask.store).enqueue(new TaggedHandler(deferredTask, (byte) 10));
                return;
            case 5:
                ScrollIndicator scrollIndicator = (ScrollIndicator) this.obj;
                ValueAnimator valueAnimator = scrollIndicator.showHideAnimator;
                byte animationState = scrollIndicator.animationState;
                // State 1 cancels the running animation first, state 2 fades from wherever the
                // animation is now, and any other state leaves the indicator alone.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                }
                else  {
                    valueAnimator.cancel();
                }
                // After marking state 3, fades from the current animated value down to 0 over 500
                // ms, for example from 0.6 to 0.
                scrollIndicator.animationState = 3;
                valueAnimator.setFloatValues(new float[]{((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f});
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 6:
                RecyclerView recyclerView = (RecyclerView) this.obj;
                if (recyclerView.I != null) {
                    StandardItemAnimation animation = (StandardItemAnimation) recyclerView.I;
                    long removeDuration = animation.removeDuration;
                    ArrayList removals = animation.pendingRemovals;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = animation.pendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = animation.pendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    boolean additionsEmpty = animation.pendingAdditions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        int size = removals.size();
                        while (i < size) {
                            ItemHolder holder = (ItemHolder) removals.get(i);
                            i++;
                            View itemView = holder.itemView;
                            ViewPropertyAnimator animate = itemView.animate();
                            // Each removed holder is recorded in removeAnimations, and its view
                            // fades to alpha 0 over removeDuration.
                            animation.removeAnimations.add(holder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animation, holder, animate, itemView)).start();
                        }
                        removals.clear();
                        if (!movesEmpty) {
                            // Pending moves are copied into a new batch list before the pending
                            // list is cleared, so items queued later do not join this batch.
                            ArrayList moveList = new ArrayList();
                            moveList.addAll(moves);
                            animation.movesList.add(moveList);
                            moves.clear();
                            PendingAnimationRunnable mover = new PendingAnimationRunnable(animation, moveList, (byte) 0);
                            // When removals are running, moves wait removeDuration so that they
                            // start as the fades end; with no removals they start at once.
                            if (!removalsEmpty) {
                                View view = ((MoveRecord) moveList.get(0)).holder.itemView;
                                Field field = ViewAccess.delegateField;
                                view.postOnAnimationDelayed(mover, removeDuration);
                            } else {
                                mover.run();
                            }
                        }
                        if (!changesEmpty) {
                            // Changes are batched the same way, and they too wait only for
                            // removals.
                            ArrayList changeList = new ArrayList();
                            changeList.addAll(changes);
                            animation.changesList.add(changeList);
                            changes.clear();
                            BatchRunnable changer = new BatchRunnable(animation, false, changeList, (byte) 2);
                            if (!removalsEmpty) {
                                View view = ((ChangeRecord) changeList.get(0)).oldHolder.itemView;
                                Field field = ViewAccess.delegateField;
                                view.postOnAnimationDelayed(changer, removeDuration);
                            } else {
                                changer.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additionList = new ArrayList();
                            ArrayList additions = animation.pendingAdditions;
                            additionList.addAll(additions);
                            animation.additionsList.add(additionList);
                            additions.clear();
                            PendingAnimationRunnable adder = new PendingAnimationRunnable(animation, additionList, (byte) 1);
                            // Additions start at once only when nothing else is animating.
                            // Otherwise they wait for the removals plus the longer of the moves
                            // and changes: for example, removeDuration 120 ms, moves 250 ms and no
                            // changes give 120 + max(250, 0) = 370 ms.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                adder.run();
                            } else {
                                long removeDelay = removalsEmpty ? 0 : removeDuration;
                                long totalDelay = Math.max(!movesEmpty ? animation.moveDuration : 0L, !changesEmpty ? animation.changeDuration : 0L) + removeDelay;
                                View view = ((ItemHolder) additionList.get(0)).itemView;
                                Field field = ViewAccess.delegateField;
                                view.postOnAnimationDelayed(adder, totalDelay);
                            }
                        }
                    }
                }
                // Set to false whether or not any animation ran.
                recyclerView.i0 = false;
                return;
            case 7:
                ((StaggeredGridLayoutManager) this.obj).bs();
                return;
            case 8:
                SegmentationLogger logger = (SegmentationLogger) this.obj;
                EventName eventName = EventName.AGGREGATED_ON_DEVICE_SEGMENTATION;
                HashMap hashMap = logger.latencyBuffers;
                // Only the buffer for the aggregated segmentation event is flushed; if nothing was
                // recorded, there is nothing to log.
                PersistentState persistentState = (PersistentState) hashMap.get(eventName);
                if (persistentState != null) {
                    AbstractState abstractState = (AbstractState) persistentState;
                    KeySetView keys = abstractState.keys;
                    // The key view is created once and then cached on the state.
                    if (keys == null) {
                        PersistentState owner = (PersistentState) abstractState;
                        keys = new KeySetView(owner, owner.state);
                        abstractState.keys = keys;
                    }
                    Iterator it = keys.iterator();
                    while (it.hasNext()) {
                        Object key = it.next();
                        Collection collection = (Collection) persistentState.state.get(key);
                        if (collection == null) {
                            collection = new ArrayList(3);
                        }
                        List values = (List) collection;
                        // Copies the key's latencies into a new list and sorts that copy, so
                        // percentile works on ordered values and the stored list is not reordered.
                        ArrayList latencies = new ArrayList(values instanceof RandomAccess ? new RandomAccessValueList(persistentState, key, values, null) : new ValueList(persistentState, key, values, null));
                        Collections.sort(latencies);
                        CaptureNode captureNode = new CaptureNode();
                        long total = 0;
                        for (Object latency : latencies) {
                            total = (Long) latency + total;
                        }
                        // Mean of the values, for example 10, 20 and 30 ms give 60 / 3 = 20.
                        // Masking with Long.MAX_VALUE clears the sign bit, so each stored figure
                        // is non-negative.
                        captureNode.results = (total / ((long) latencies.size())) & Long.MAX_VALUE;
                        // Percentiles 100, 75, 50, 25 and 0 of the sorted values fill the
                        // remaining fields.
                        captureNode.source = SegmentationLogger.percentile(latencies, 100.0d) & Long.MAX_VALUE;
                        captureNode.metadata = SegmentationLogger.percentile(latencies, 75.0d) & Long.MAX_VALUE;
                        captureNode.extra = SegmentationLogger.percentile(latencies, 50.0d) & Long.MAX_VALUE;
                        captureNode.handler = SegmentationLogger.percentile(latencies, 25.0d) & Long.MAX_VALUE;
                        captureNode.values = SegmentationLogger.percentile(latencies, 0.0d) & Long.MAX_VALUE;
                        LatencyStats stats = new LatencyStats(captureNode);
                        int count = latencies.size();
                        EventKey eventKey = (EventKey) key;
                        DragHandler dragHandler = new DragHandler(0);
                        dragHandler.modelType = ModelType.TYPE_THICK;
                        // The event carries the sample count, the event key and the stats.
                        Args eventArgs = new Args((byte) 26, false);
                        eventArgs.count = count & Integer.MAX_VALUE;
                        eventArgs.target = eventKey;
                        eventArgs.obj = stats;
                        dragHandler.colors = new CameraColors(eventArgs);
                        CameraSurface cameraSurface = new CameraSurface(dragHandler, 0);
                        String context = logger.describe();
                        // Logging runs on the ML Kit worker thread, with one task per key, not on
                        // this thread.
                        MLTaskExecutor.workerThreadExecutor().execute(new LogTask(logger, cameraSurface, eventName, context, (byte) 0));
                    }
                    // The buffer is dropped after every key has been logged, so the next flush
                    // starts from new samples only.
                    hashMap.remove(eventName);
                    return;
                }
                return;
            // Calls the dismiss listener with a null argument.
            case 9:
                ((DialogHost) this.obj).dismissListener.onDismiss(null);
                return;
            case 10:
                ((DialogController) this.obj).detach();
                throw null;
            case 11:
                ProgressiveSource source = (ProgressiveSource) this.obj;
                // Every sample queue is reset. Any session a queue holds receives that queue's
                // event dispatcher before the session and format are cleared.
                for (SampleBuffer sampleBuffer : source.sampleQueues) {
                    sampleBuffer.reset(true);
                    TaggedHandler session = sampleBuffer.session;
                    if (session != null) {
                        session.onSessionEvent(sampleBuffer.eventDispatcher);
                        sampleBuffer.session = null;
                        sampleBuffer.format = null;
                    }
                }
                ExtractorHolder extractorHolder = source.extractorHolder;
                StreamExtractor extractor = (StreamExtractor) extractorHolder.extractor;
                // The extractor is released and set to null, so a second run skips it; the input
                // is cleared either way.
                if (extractor != null) {
                    extractor.release();
                    extractorHolder.extractor = null;
                }
                extractorHolder.input = null;
                return;
            case 12:
                // The failure callback runs while the listener's lock is held.
                synchronized (((ExecutorListener) this.obj).lock) {
                    ((FailureListener) ((ExecutorListener) this.obj).listener).onFailure();
                }
                return;
            case 13:
                ((RequestCall) this.obj).process();
                return;
            case 14:
                ApiRequest apiRequest = ((RequestCall) ((FaceTaskRunner) this.obj).delegate).client;
                // The disconnect reason names the client's class.
                apiRequest.disconnect(String.valueOf(apiRequest.getClass().getName()).concat(" disconnecting because it was signed out."));
                return;
            case 15:
                ((EncodeAction) this.obj).callback.onResult(new ResolutionParcel(4));
                return;
            case 16:
                throw null;
            default:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.obj;
                // Shows the soft keyboard only when f is set, then clears f so the keyboard is
                // requested only once.
                if (searchAutoComplete.f) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.f = false;
                    return;
                }
                return;
        }
    }
}
