/*
 * Packs a deferred action into one Runnable: the opcode byte picks a branch of run(), and target,
 * argument and extra are cast to that branch's operand types, so each opcode must be paired with
 * operands of the matching types or a cast fails when the task runs. Branches cover playback
 * period tracking, camera-state observer removal, video encoder session setup, surface and audio
 * callback registration, codec stop handling, audio track release, font loading, pipeline binding
 * and export completion with metrics reporting. Fields are final and set once in a constructor, so
 * the task can be handed to any executor and run later.
 */
package app.camera;

import app.common.ActionKey;
import app.capture.CaptureRequest;
import app.capture.LensFacingMapper;
import app.core.CaptureCallback;
import app.core.SurfaceTracker;
import app.core.SurfaceTrackerImpl;
import app.util.FutureAdapter;
import app.util.Log;
import app.util.Preconditions;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.EditingEndedEvent;
import android.media.metrics.EditingSession;
import android.media.metrics.MediaItemInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.SurfaceView;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several deferred actions; {@code opcode} selects the action and
 * {@code target}, {@code argument} and {@code extra} carry its operands.
 */
public final class DispatchTask implements Runnable {

    /**
     * Operands of the action; their runtime types depend on opcode and are only checked by the
     * casts in run().
     */
    public final Object target, argument, extra;
    /**
     * Selects the branch in run(); values 0 to 23 have their own case, and every other value,
     * including negative ones, runs the default export-completion branch.
     */
    public final byte opcode;

    /**
     * General constructor: stores the three operands and the opcode unchanged.
     */
    public DispatchTask(Object target, Object argument, Object extra, byte opcode) {
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.opcode = opcode;
    }

    /**
     * Builds an error-report task fixed to opcode 12; message becomes argument and cause becomes
     * extra, the two operands that branch reads.
     */
    public DispatchTask(app.encoder.CameraErrorListener target, int reason, String message, Throwable cause) {
        this.opcode = 12;
        this.target = target;
        this.argument = message;
        this.extra = cause;
    }

    /**
     * Fits opcodes 21 and 22, whose branches read a PipelineStage target, an ActionKey argument
     * and a callback in extra.
     */
    public DispatchTask(app.core.PipelineStage target, app.keys.KeyMapper keyMapper, ActionKey argument, Object extra, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Some branches return instead of breaking; nothing follows the switch, so both end the task
     * the same way.
     */
    @Override
    public final void run() {
        switch (opcode) {
            // Installs a newly built period list into the context's tracker: it replaces the
            // periods, sets the playing period to the first entry and the reading period to the
            // given one when the list is non-empty, fills in the current period only if none is
            // set, then refreshes the tracker from the host's timeline.
            case 0: {
                PeriodQueue queue = (PeriodQueue) target;
                app.collect.RangeSelection range = (app.collect.RangeSelection) argument;
                app.source.PeriodInfo readingPeriod = (app.source.PeriodInfo) extra;
                app.media.MediaContext context = queue.context;
                app.range.PeriodList periods = range.build();
                app.tracking.PeriodTracker tracker = context.tracker;
                app.playback.PlaybackHost host = context.host;
                // getClass() serves as a null check: a null host throws here, before any tracker
                // field is changed.
                host.getClass();
                tracker.periods = app.collect.ImmutableSeq.copyOf(periods);
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (app.source.PeriodInfo) periods.get(0);
                    // Null check on readingPeriod, reached only for a non-empty list; with an
                    // empty list the playing and reading periods keep their previous values.
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }
                // Resolved only while still null, so an existing current period survives a new
                // period list.
                if ((app.source.PeriodInfo) tracker.currentPeriod == null) {
                    tracker.currentPeriod = app.tracking.PeriodTracker.resolve(host,
                            (app.collect.ImmutableSeq) tracker.periods,
                            (app.source.PeriodInfo) tracker.playingPeriod,
                            (app.playback.PeriodState) tracker.periodState);
                }
                // Runs after every tracker field above is set, so the update works on the new
                // periods.
                tracker.update(((PlaybackHostImpl) host).getCurrentTimeline());
                break;
            }
            // The Pair carries an Integer first and a PeriodInfo second; extra is the
            // AudioDecoderFactory, and all three go to the MediaContext held as the owner's
            // listener.
            case 1: {
                Pair pair = (Pair) argument;
                ((app.media.MediaContext) ((PhotoResult) target).owner.listener).notifyLoad((Integer) pair.first, (app.source.PeriodInfo) pair.second, (app.source.AudioDecoderFactory) extra);
                break;
            }
            // Attaches the SurfaceView together with its OverlayState to the animation host.
            case 2: {
                app.anim.AnimationHost component = (app.anim.AnimationHost) target;
                component.attach((SurfaceView) argument, (OverlayState) extra);
                break;
            }
            // A non-null throwable goes to onError and the list is ignored; otherwise the list,
            // possibly null, goes to onResult.
            case 3: {
                Throwable throwable = (Throwable) target;
                app.core.ResultHandler consumer = (app.core.ResultHandler) argument;
                List list = (List) extra;
                if (throwable != null) {
                    consumer.listener.onError(throwable);
                } else {
                    consumer.listener.onResult(list);
                }
                break;
            }
            // Removes the observer from the state LiveData of the camera whose id equals extra.
            // The scan stops at the first match; with no match or a null LiveData nothing is
            // removed, and an IllegalArgumentException raised inside the block is caught and ends
            // the branch.
            case 4: {
                ArrayList cameraInfoList = (ArrayList) target;
                app.observe.StateObserver observer = (app.observe.StateObserver) argument;
                String cameraId = (String) this.extra;
                try {
                    app.camera.pipeline.ValueResolver cameraInfo = null;
                    for (int i = 0, n = cameraInfoList.size(); i < n; i++) {
                        app.camera.pipeline.ValueResolver info = (app.camera.pipeline.ValueResolver) cameraInfoList.get(i);
                        if (app.lang.Equality.areEqual(info.getId(), cameraId)) {
                            cameraInfo = info;
                            break;
                        }
                    }
                    if (cameraInfo != null) {
                        androidx.lifecycle.LiveData liveData = cameraInfo.getStateData();
                        if (liveData != null) {
                            liveData.removeObserver(observer);
                            return;
                        }
                    }
                } catch (IllegalArgumentException e) {
                }
                break;
            }
            // Runs exactly one of the two callbacks, chosen by the set's available flag at the
            // moment the task runs.
            case 5: {
                app.session.OutputSurfaceSet config = (app.session.OutputSurfaceSet) target;
                Runnable availableCallback = (Runnable) argument;
                Runnable unavailableCallback = (Runnable) this.extra;
                if (config.available) {
                    availableCallback.run();
                } else {
                    unavailableCallback.run();
                }
                break;
            }
            // Passes the released surface entry and the map entry to notifySessionReleased.
            case 6:
                ((Args) target).notifySessionReleased((app.session.SurfaceSetEntry) argument, (Map.Entry) extra);
                break;
            // Same choice as the output-surface case, here for a SurfaceOutputSet: available runs
            // the first callback, otherwise the second.
            case 7: {
                app.output.SurfaceOutputSet config = (app.output.SurfaceOutputSet) target;
                Runnable availableCallback = (Runnable) argument;
                Runnable unavailableCallback = (Runnable) this.extra;
                if (config.available) {
                    availableCallback.run();
                } else {
                    unavailableCallback.run();
                }
                break;
            }
            // Starts a new video encoder session for a capture request. A request whose result
            // future is already done is only logged. Otherwise the current session's state
            // decides: some states proceed, some skip a request the current session already holds,
            // and unknown states stop the task; then settings are resolved, an encoder config is
            // built and configure is started on the new session.
            case 8: {
                app.recorder.SessionHolder router = (app.recorder.SessionHolder) target;
                CaptureRequest request = (CaptureRequest) argument;
                CaptureCallback captureCallback = (CaptureCallback) this.extra;
                if (!request.result.future.isDone()) {
                    app.recorder.VideoEncoderSession current = router.recorder.current;
                    // For ordinals 1 and 3 the request is compared by identity with the current
                    // session's; only the same instance is skipped, and a different request falls
                    // through to building a new session.
                    switch (LensFacingMapper.ordinal(current.state)) {
                        case 1:
                        case 3: {
                            if (current.request == request) {
                                request.result.future.getClass();
                                Objects.toString(router.recorder.current);
                                Log.log(5, "Recorder");
                                return;
                            }
                            break;
                        }
                        case 0:
                        case 2:
                        case 4:
                            break;
                        // Any other ordinal is reported as not handled and ends the task without
                        // creating a session.
                        default: {
                            Errors.fail("State ", app.states.StateNames.name(current.state), " is not handled");
                            return;
                        }
                    }
                    app.recorder.VideoEncoderSession anEnum;
                    app.recorder.Recorder session = router.recorder;
                    // The new session uses the recorder's encoder factory and both executors; its
                    // state is checked below before configure is allowed.
                    anEnum = new app.recorder.VideoEncoderSession(session.encoderFactory, session.executor, session.sequentialExecutor);
                    app.recorder.Recorder encoderController = router.recorder;
                    // Encoder settings come from the request's camera spec, the recorder's current
                    // media spec and its video capabilities.
                    app.recorder.MediaSpec config = (app.recorder.MediaSpec) app.recorder.Recorder.currentValue(encoderController.mediaSpecSource);
                    app.capture.CameraSpec cameraSpec = request.cameraSpec;
                    app.encoderconfig.EncoderSettings config2 = app.encoderconfig.EncoderSettingsResolver.resolve(cameraSpec, config, encoderController.videoCapabilities);

                    app.recorder.VideoSpec surfaceSpec = config.videoSpec;
                    Size resolution = request.resolution;
                    Range frameRateRange = request.frameRateRange;
                    // getClass() null checks on the callback, video spec, resolution and
                    // frame-rate range, so a missing value throws before any config supplier is
                    // built.
                    captureCallback.getClass();
                    surfaceSpec.getClass();
                    resolution.getClass();
                    frameRateRange.getClass();
                    app.core.ProcessorSpec processorSpec = config2.processorSpec;
                    // With a processor spec the processed supplier is used and receives it;
                    // otherwise the plain supplier is used. Either way get() builds the
                    // EncoderConfig right here.
                    app.encoder.EncoderConfig encoderConfig = (app.encoder.EncoderConfig) (processorSpec != null
                            ? new app.encoderconfig.ProcessedConfigSupplier(config2.mimeType, captureCallback, surfaceSpec, resolution, processorSpec, cameraSpec, frameRateRange)
                            : new app.encoderconfig.ConfigSupplier(config2.mimeType, captureCallback, surfaceSpec, resolution, cameraSpec, frameRateRange)).get();

                    boolean quirkEnabled = router.recorder.dataSpaceQuirkEnabled;
                    app.encoder.DataSpace format = encoderConfig.dataSpace;
                    // Only an UNSPECIFIED data space is replaced, and only when the recorder
                    // enables the workaround and MediaCodecDefaultDataSpaceQuirk is found in the
                    // registry; the config is then rebuilt field by field.
                    if (app.lang.Equality.areEqual(format, app.encoder.DataSpace.UNSPECIFIED)) {
                        MediaCodecDefaultDataSpaceQuirk quirk = (MediaCodecDefaultDataSpaceQuirk) app.quirk.Quirks.registry.get(MediaCodecDefaultDataSpaceQuirk.class);
                        if (quirkEnabled && quirk != null) {
                            app.encoder.DataSpace rec709Format = app.encoder.DataSpace.REC709;
                            app.encoder.CameraComponents copy = new app.encoder.CameraComponents();
                            copy.mimeType = encoderConfig.mimeType;
                            copy.profile = encoderConfig.profile;
                            copy.inputTimebase = encoderConfig.inputTimebase;
                            copy.resolution = encoderConfig.resolution;
                            copy.colorFormat = encoderConfig.colorFormat;
                            copy.dataSpace = encoderConfig.dataSpace;
                            copy.frameRate = encoderConfig.frameRate;
                            copy.captureFrameRate = encoderConfig.captureFrameRate;
                            copy.keyFrameInterval = encoderConfig.keyFrameInterval;
                            copy.bitrate = encoderConfig.bitrate;
                            // Overrides the data space copied just above with REC709; every other
                            // field keeps the original value.
                            copy.dataSpace = rec709Format;
                            encoderConfig = copy.build();
                        }
                    }
                    // Stored on the recorder before configure starts, so it is kept even when
                    // configure fails.
                    router.recorder.encoderConfig = encoderConfig;
                    app.concurrent.CaptureParams future;
                    // configure is allowed only in ordinal 0; any other state yields an
                    // already-failed future holding an IllegalStateException that names the state,
                    // and the session's released and ready futures are not created.
                    if (LensFacingMapper.ordinal(anEnum.state) != 0) {
                        IllegalStateException exception = new IllegalStateException("configure() shouldn't be called in "
                                .concat(app.states.StateNames.name(anEnum.state)));
                        future = new app.futures.FailedFuture(exception, (byte) 1);
                    } else {
                        // Marks the session with state 2 and binds the request before its futures
                        // exist.
                        anEnum.state = 2;
                        anEnum.request = request;
                        anEnum.toString();
                        Log.log(3, "VideoEncoderSession");
                        // Builds the released future: completer, cancel signal and future are
                        // linked to each other, then the completer is handed to the session. An
                        // exception while storing or tagging fails the future instead of escaping.
                        app.completer.FutureCompleter future1 = new app.completer.FutureCompleter();
                        future1.cancellation = new app.completer.CancelSignal();
                        app.completer.CompleterFuture completer1 = new app.completer.CompleterFuture(future1);
                        future1.future = completer1;
                        future1.tag = app.interop.TagPlaceholder.class;
                        try {
                            anEnum.releasedCompleter = future1;
                            future1.tag = "ReleasedFuture " + anEnum;
                        } catch (Exception e) {
                            completer1.setException(e);
                        }
                        anEnum.releasedFuture = completer1;
                        // Same construction for the ready-to-release future.
                        app.completer.FutureCompleter future2 = new app.completer.FutureCompleter();
                        future2.cancellation = new app.completer.CancelSignal();
                        app.completer.CompleterFuture completer2 = new app.completer.CompleterFuture(future2);
                        future2.future = completer2;
                        future2.tag = app.interop.TagPlaceholder.class;
                        try {
                            anEnum.readyCompleter = future2;
                            future2.tag = "ReadyToReleaseFuture " + anEnum;
                        } catch (Exception e) {
                            completer2.setException(e);
                        }
                        anEnum.readyFuture = completer2;
                        // Starts configuration through RequestListener; ConfigureCallback handles
                        // its outcome on the session's executor, and propagate wraps the future
                        // that the recorder callback below observes.
                        app.completer.CompleterFuture future3 = FutureAdapter.getFuture(new app.recorder.RequestListener(anEnum, request, encoderConfig));
                        app.futures.FutureUtils.addCallback(future3, new app.recorder.ConfigureCallback(anEnum, (byte) 0), anEnum.executor);
                        future = app.futures.FutureUtils.propagate(future3);
                    }
                    app.recorder.Recorder encoderController2 = router.recorder;
                    // The new session becomes current on both the failed and the configured path;
                    // ActionRouter with action 20 then handles the configure outcome on the
                    // recorder's executor.
                    encoderController2.current = anEnum;
                    app.futures.FutureUtils.addCallback(future, new ActionRouter(router, false, anEnum, (byte) 20), encoderController2.executor);
                } else {
                    request.result.future.getClass();
                    Objects.toString(router.recorder.current);
                    Log.log(5, "Recorder");
                }
                break;
            }
            // Cancels a surface update. checkState throws unless called on the main thread; the
            // cancel flag is set first, then the callback is removed from both the registry's
            // listener list and the tracker's callback collection.
            case 9: {
                AtomicBoolean isCancelled = (AtomicBoolean) target;
                SurfaceTracker parent = (SurfaceTrackerImpl) argument;
                app.recorder.SurfaceCallback callback = (app.recorder.SurfaceCallback) this.extra;
                Preconditions.checkState("Surface update cancellation should only occur on main thread.", app.util.Threads.isMainThread());
                isCancelled.set(true);
                ((ArrayList) parent.surfaceRegistry.listeners).remove(callback);
                parent.callbacks.remove(callback);
                break;
            }
            // Registers the callback and its executor only while the audio session is in ordinal
            // 0. Ordinals 1 and 2 report that registration must come before start and keep the
            // previous callback; other states change nothing.
            case 10: {
                app.audio.AudioSourceSession managerAudioResourceManager = (app.audio.AudioSourceSession) target;
                Executor provisionCallbackExecutor = (Executor) argument;
                ActionRouter provisionCompletionCallback = (ActionRouter) this.extra;
                switch (LensFacingMapper.ordinal(managerAudioResourceManager.state)) {
                    case 0: {
                        managerAudioResourceManager.callbackExecutor = provisionCallbackExecutor;
                        managerAudioResourceManager.callback = provisionCompletionCallback;
                        break;
                    }
                    case 1:
                    case 2: {
                        app.report.Messages.report("The audio recording callback must be registered before the audio source is started.");
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Installs a recording callback on the audio stream. checkState fails if the stream
            // has already started, and checkNotReleased runs before any field is changed.
            case 11: {
                app.audio.AudioRecordWrapper recordingController = (app.audio.AudioRecordWrapper) target;
                app.recorder.RecordingCallback recordingCallback = (app.recorder.RecordingCallback) argument;
                app.executor.SerialExecutor listeningExecutorService = (app.executor.SerialExecutor) this.extra;
                app.audio.AudioStreamImpl params = recordingController.stream;
                Preconditions.checkState("AudioStream can not be started when setCallback.", !params.started.get());
                params.checkNotReleased();
                params.callback = recordingCallback;
                params.callbackExecutor = listeningExecutorService;
                // On API 29 and later the platform recording callback is wired too: an existing
                // delegate is unregistered first, then the delegate, created once and reused
                // afterwards, is registered with the new executor.
                if (Build.VERSION.SDK_INT >= 29) {
                    app.audio.RecordingCallbackDelegate renderCallback = params.recordingCallback;
                    if (renderCallback != null) {
                        app.audiocompat.AudioRecordCompat.unregisterCallback(params.audioRecord, renderCallback);
                    }
                    app.audio.RecordingCallbackDelegate delegatingRecordingCallback = params.recordingCallback;
                    if (delegatingRecordingCallback == null) {
                        delegatingRecordingCallback = new app.audio.RecordingCallbackDelegate(params);
                        params.recordingCallback = delegatingRecordingCallback;
                    }
                    app.audiocompat.AudioRecordCompat.registerCallback(params.audioRecord, listeningExecutorService, delegatingRecordingCallback);
                }
                break;
            }
            // Wraps message and cause in an EncoderError and passes it to the listener's onError.
            case 12: {
                app.encoder.CameraErrorListener listener = (app.encoder.CameraErrorListener) target;
                String message = (String) argument;
                Throwable cause = (Throwable) this.extra;
                listener.onError(new app.encoder.EncoderError(message, cause));
                break;
            }
            // Stops or flushes the codec, then moves the recording to its next state. In state 8
            // the codec step is skipped. A FileSink input that has not ended stops the codec when
            // stopOnDrain is set and flushes it otherwise, then marks codecStopped; if
            // StopCodecAfterSurfaceRemovalCrashMediaServerQuirk is present, or for any other
            // input, the codec is stopped and codecStopped is left unchanged.
            case 13: {
                app.encoder.Recording subscription = (app.encoder.Recording) target;
                ArrayList remainingData = (ArrayList) argument;
                Runnable onComplete = (Runnable) this.extra;
                int recordingState = subscription.state;
                if (recordingState != 8) {
                    if (!remainingData.isEmpty()) {
                        Log.log(3, subscription.tag);
                    }
                    if (subscription.input instanceof app.encoder.FileSink && !subscription.inputEnded) {
                        StopCodecAfterSurfaceRemovalCrashMediaServerQuirk quirk = (StopCodecAfterSurfaceRemovalCrashMediaServerQuirk) app.quirk.Quirks.registry.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class);
                        if (quirk == null) {
                            boolean pause = subscription.stopOnDrain;
                            String str = subscription.tag;
                            if (pause) {
                                Log.log(3, str);

                                subscription.codec.stop();
                            } else {
                                Log.log(3, str);
                                subscription.codec.flush();
                            }
                            subscription.codecStopped = true;
                        } else {
                            Log.log(3, subscription.tag);
                            subscription.codec.stop();
                        }
                    } else {
                        Log.log(3, subscription.tag);
                        subscription.codec.stop();
                    }
                }

                // onComplete runs before the state transition, including in state 8 where the
                // codec was not touched.
                onComplete.run();

                // State is read again after onComplete, so a change made there decides the
                // outcome. State 7 releases; any other state clears pending work unless the codec
                // was marked stopped and sets state 1, and states 5 and 6 also reset, with 6
                // starting again.
                int state = subscription.state;
                if (state == 7) {
                    subscription.release();

                } else {
                    if (!subscription.codecStopped) {
                        subscription.clearPending();
                    }
                    subscription.setState(1);
                    if (state == 5 || state == 6) {
                        subscription.reset();
                        if (state == 6) {
                            subscription.start();
                        }
                    }
                }
                break;
            }
            // Registers the subscriber with its executor, then posts the registry's current state
            // to it on that executor, so a new subscriber gets the present state at once. Both are
            // null-checked before the put, and a subscriber already in the map has its executor
            // replaced.
            case 14: {
                app.encoder.ListenerRegistry trackingPool = (app.encoder.ListenerRegistry) target;
                app.core.Subscriber subscriber = (app.core.Subscriber) argument;
                Executor executor = (Executor) this.extra;
                Map consumerRegistry = trackingPool.listeners;
                subscriber.getClass();
                executor.getClass();
                consumerRegistry.put(subscriber, executor);
                app.stream.StreamState publisher = trackingPool.state;
                executor.execute(new app.media.DispatchTask(subscriber, publisher, (byte) 21));
                break;
            }
            // Unless the encoder is in state 8, posts a RunnableTask for the listener to the
            // executor. A rejected execution is logged with the encoder's tag instead of
            // propagating; a null listener makes requireNonNull throw, which the catch does not
            // handle.
            case 15: {
                app.encoder.StopTask finalizeTask = (app.encoder.StopTask) target;
                Executor executor = (Executor) argument;
                app.encoder.CameraErrorListener targetState = (app.encoder.CameraErrorListener) this.extra;
                app.encoder.Recording parent = finalizeTask.encoder;
                int recordingState = parent.state;
                if (recordingState != 8) {
                    try {
                        Objects.requireNonNull(targetState);
                        executor.execute(new app.encoder.RunnableTask(targetState, (byte) 0));
                    } catch (RejectedExecutionException e) {
                        Log.logError(parent.tag);
                    }
                }
                break;
            }
            // Hands a new surface request to the SurfaceView preview, closing the current one
            // first. If a cancel was pending, the flag is cleared and the new request is marked
            // cancelled and completed with null instead of being used.
            case 16: {
                app.preview.SurfaceViewPreview compositinatorSurfaces = (app.preview.SurfaceViewPreview) target;
                CaptureRequest request = (CaptureRequest) argument;
                app.recorder.RequestListener captureCallback2 = (app.recorder.RequestListener) this.extra;
                app.preview.SurfaceRequestHandler surfaceView = compositinatorSurfaces.surfaceHandler;
                surfaceView.closeCurrent();
                if (surfaceView.cancelPending) {
                    surfaceView.cancelPending = false;
                    request.markCancelled();
                    request.completer.set(null);
                } else {
                    // Stores request, listener and target size and resets surfaceSet; if the
                    // request cannot complete yet, the view's holder is given a fixed size equal
                    // to the requested resolution.
                    surfaceView.request = request;
                    surfaceView.listener = captureCallback2;
                    Size size = request.resolution;
                    surfaceView.targetSize = size;
                    surfaceView.surfaceSet = false;
                    if (!surfaceView.tryToComplete()) {
                        Log.log(3, "SurfaceViewImpl");
                        surfaceView.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    }
                }
                break;
            }
            // Flushes and releases the track; the finally block runs even if either call throws.
            // It posts a CallbackTask only if the handler's looper thread is alive, then under the
            // shared lock lowers the pending count. Example: with two releases pending, the first
            // brings the count to 1 and keeps the executor; the second brings it to 0, shuts the
            // executor down and sets the field to null.
            case 17: {
                AudioTrack track = (AudioTrack) target;
                Handler handler = (Handler) argument;
                app.base.ResourceHolder val = (app.base.ResourceHolder) extra;
                try {
                    track.flush();
                    track.release();
                } finally {
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new app.encoder.CallbackTask(val, (byte) 3));
                    }
                    synchronized (app.track.AudioTrackReleaser.lock) {
                        int refs = app.track.AudioTrackReleaser.pendingCount - 1;
                        app.track.AudioTrackReleaser.pendingCount = refs;
                        if (refs == 0) {
                            ExecutorService obj = app.track.AudioTrackReleaser.releaseExecutor;
                            obj.getClass();
                            obj.shutdown();
                            app.track.AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            // Loads the emoji font on the given pool. A null request holder becomes a
            // RuntimeException; otherwise the loader's executor is set under the loader's lock and
            // loading starts with a callback holding the pool. Any Throwable goes to onFailed and
            // shuts the pool down; on success the pool stays running.
            case 18: {
                app.emoji.FontLoaderTask provider = (app.emoji.FontLoaderTask) target;
                app.util.FontCallback loaderCallback = (app.util.FontCallback) argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) extra;
                try {
                    app.emoji.FontRequestHolder resultHolder = app.util.FontConfigs.create(provider.context);
                    if (resultHolder == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    app.emoji.FontLoader loader = (app.emoji.FontLoader) resultHolder.loader;
                    synchronized (loader.lock) {
                        loader.executor = threadPoolExecutor;
                    }
                    resultHolder.loader.load(new app.emoji.FontLoadCallback(loaderCallback, threadPoolExecutor));
                    return;
                } catch (Throwable t) {
                    loaderCallback.onFailed(t);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            // Reports the render exception together with the factory's output; a null output makes
            // requireNonNull throw, and onError is not called.
            case 19: {
                app.pipeline.PipelineFactory pipelineFactory = (app.pipeline.PipelineFactory) target;
                app.pipeline.PipelineListener callback = (app.pipeline.PipelineListener) argument;
                app.playback.RenderException exception = (app.playback.RenderException) this.extra;
                callback.onError(new app.pipeline.PipelineError(exception, Objects.requireNonNull(pipelineFactory.output)));
                break;
            }
            // Sets canRelease to true only when both flags are true; otherwise the value is left
            // as it was, never set back to false here.
            case 20: {
                AtomicBoolean isAudioEncodeBufferRemaining = (AtomicBoolean) target;
                AtomicBoolean isEnable = (AtomicBoolean) argument;
                MutableState canRelease = (MutableState) this.extra;
                if (isAudioEncodeBufferRemaining.get() && isEnable.get()) {
                    canRelease.setValue(true);
                }
                break;
            }
            // Binds the mapped action key to the stage with a result callback.
            case 21: {
                app.core.PipelineStage logicHandler = (app.core.PipelineStage) target;
                ActionKey actionKey = (ActionKey) argument;
                app.interop.ResultCallback captureCompletionCallback = (app.interop.ResultCallback) this.extra;
                logicHandler.bind(app.keys.KeyMapper.map(actionKey), captureCompletionCallback);
                break;
            }

            // Same binding as case 21, but through bindAsync with an async callback.
            case 22: {
                app.core.PipelineStage pipelineStage = (app.core.PipelineStage) target;
                ActionKey actionKey = (ActionKey) argument;
                app.callback.AsyncCallback callback = (app.callback.AsyncCallback) extra;
                pipelineStage.bindAsync(app.keys.KeyMapper.map(actionKey), callback);
                break;
            }
            // Passes the bitmap and frame callback to the runner's delegate, which must be a
            // FrameConsumer for the cast to succeed.
            case 23: {
                app.facedetect.FaceTaskRunner imageAnalysisListener = (app.facedetect.FaceTaskRunner) target;
                Bitmap bitmap = (Bitmap) argument;
                app.playback.FrameCallback callback2 = (app.playback.FrameCallback) this.extra;
                ((app.export.FrameConsumer) imageAnalysisListener.delegate).accept(bitmap, callback2);
                break;
            }
            // Finishes an export after an error result. One error code in certain session states
            // restarts the export instead of reporting. Otherwise the periods, names and result go
            // into the progress builder, tasks are finished, the built export result is posted as
            // an ErrorNotification, and an editing-ended event is reported when a metrics reporter
            // exists.
            default: {
                app.export.ProgressHolder inMemoryTranscoder = (app.export.ProgressHolder) target;
                app.collect.RangeSelection range = (app.collect.RangeSelection) argument;
                app.export.Result result = (app.export.Result) this.extra;
                app.facedetect.FaceTaskRunner exportListener = inMemoryTranscoder.runner;
                app.range.PeriodList periodList = range.build();
                app.source.ExtensionsListener context = inMemoryTranscoder.names;
                String inputUri = (String) context.primaryName;
                String outputUri = (String) context.secondaryName;
                app.export.Session composition = (app.export.Session) exportListener.delegate;
                app.export.ExportStateBuilder generator = composition.progress;
                int errorCode = result.errorCode;
                // Only error code 7003 can lead to a restart; other codes, or 7003 in other
                // states, go on to the failure report.
                if (errorCode == 7003) {
                    byte sessionState = composition.state;
                    // Retry from a fresh state when the session is in state 5 or 6 or is being cancelled
                    if ((sessionState != 5 && sessionState != 6 ? 0 : 1) != 0 || composition.isCancelling()) {
                        composition.pendingInput = null;
                        composition.pendingOutput = null;
                        generator.reset();
                        generator.fallbackMode = 6;
                        composition.state = 0;
                        app.export.EventReportUtil runnableErrorHandler = composition.listener;
                        runnableErrorHandler.getClass();
                        // The new ExportRequest reuses the stored request, input items and output;
                        // requireNonNull throws if the stored request is null.
                        composition.restart(runnableErrorHandler, new app.export.ExportRequest(Objects.requireNonNull(composition.request), composition.inputItems, composition.output, 0, null), composition.output, 0L);
                        return;
                    }
                }
                generator.periods.addAll(periodList);
                // Names are written only when present, so the builder keeps earlier values where
                // the context holds null.
                if (inputUri != null) {
                    generator.primaryName = inputUri;
                }
                if (outputUri != null) {
                    generator.secondaryName = outputUri;
                }
                generator.result = result;
                composition.finishTasks();
                app.export.ExportResult past = generator.build();

                composition.handler.post(-1, new app.events.ErrorNotification(composition, past, result));
                if (composition.hasMetricsReporter()) {
                    app.common.IntHolder trackTypeHolder = new app.common.IntHolder();
                    int videoTrackIndex;
                    // The progress value is used only when getProgress returns 2; otherwise -1
                    // marks it as absent and setFinalProgress is skipped.
                    if (composition.getProgress(trackTypeHolder) == 2) {
                        videoTrackIndex = trackTypeHolder.value;
                    } else {
                        videoTrackIndex = -1;
                    }
                    app.export.MetricsReporter methodMetricsReporter = composition.metricsReporter;
                    methodMetricsReporter.getClass();
                    boolean callStack = composition.isCancelling();
                    app.export.ReportState status = methodMetricsReporter.state;
                    // The error code is looked up in ERROR_CODES with 1 as the default when it has
                    // no entry.
                    EditingEndedEvent.Builder builder = methodMetricsReporter.newBuilder(3).setErrorCode(app.export.MetricsReporter.ERROR_CODES.get(errorCode, 1));
                    if (videoTrackIndex != -1) {
                        app.export.EventBuilderUtil.setFinalProgress(builder, videoTrackIndex);
                    }
                    methodMetricsReporter.fill(builder, past, callStack);
                    ArrayList outputRanges = app.export.MetricsReporter.collectItems(past.items);
                    for (int i = 0; i < outputRanges.size(); i++) {
                        app.export.EventBuilderUtil.addInputItem(builder, (MediaItemInfo) outputRanges.get(i));
                    }
                    app.export.EventBuilderUtil.setOutputSize(builder, app.export.MetricsReporter.totalSize(past));
                    EditingEndedEvent event = builder.build();
                    // The event is sent at most once per report state and only when an editing
                    // session exists; without a session it stays unreported.
                    if (!status.reported) {
                        EditingSession session = status.session;
                        if (session != null) {
                            session.reportEditingEndedEvent(event);
                            status.reported = true;
                        }
                    }

                    // A failure while closing is logged and does not stop the state reset below.
                    try {
                        app.textfield.GeneralUtils.close(status);
                    } catch (Exception e) {
                        app.base.ErrorReporter.logError("error while closing the metrics reporter", e);
                    }
                }
                // Reached on every path that does not restart, so the session returns to state 0
                // with no pending output whether or not metrics were reported.
                composition.state = 0;
                composition.pendingOutput = null;
                break;
            }
        }
    }
}
