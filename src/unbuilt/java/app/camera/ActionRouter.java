/*
 * Handles camera capture, recording, audio input, preview, event-store and playback callbacks
 * through one class, where the final kind byte picks which behavior runs and how the untyped
 * primary and secondary slots are read. A constructor sets kind and fills the slots; each
 * interface method then casts those slots to the types its kind expects. Many callback branches
 * either forward results to an owning session or drop callbacks that arrive after that session has
 * moved on. Some of those branches then trigger the owner's next step, such as the next capture
 * request or the next audio buffer. Other methods use a slot as a lazily filled cache that later
 * calls reuse.
 */
package app.camera;

import app.audio.AudioReader;
import app.audio.AudioRecordStream;
import app.audio.AudioSourceSession;
import app.audio.ReadResult;
import app.audio.SilentStream;
import app.audio.StreamStartException;
import app.audioeffects.LoudnessListener;
import app.camera.executor.HandlerScheduledExecutor;
import app.camera.executor.MainThreadScheduler;
import app.camera.executor.SerialTaskExecutor;
import app.camera.future.EncoderSession;
import app.camera.future.EncoderSetup;
import app.camera.future.RecorderCore;
import app.camera.future.RecorderState;
import app.camera.future.RecordingEntry;
import app.camera.future.TaggedHandler;
import app.camera.pipeline.CaptureTags;
import app.camera.pipeline.EditSession;
import app.camera.pipeline.FrameListener;
import app.camera.pipeline.Frames;
import app.camera.pipeline.StageRequest;
import app.camera.threads.CameraThreads;
import app.capture.CaptureTracker;
import app.clock.ClockSource;
import app.collections.EmptyCollections;
import app.collections.EmptyMap;
import app.config.CameraSetup;
import app.emoji.EmojiEntry;
import app.emoji.EmojiReplacementSpan;
import app.emoji.EmojiSpannable;
import app.emoji.SpanCallback;
import app.encoder.EncoderInfoSource;
import app.encoder.EncoderInput;
import app.encoder.InputBufferSource;
import app.encoder.PendingBuffer;
import app.encoder.PendingInput;
import app.encoder.StreamEncoder;
import app.encoder.TimestampSource;
import app.encoding.PayloadEncoding;
import app.events.EventDatabase;
import app.events.GuardedSection;
import app.events.MetadataEntry;
import app.events.StoredEvent;
import a.futures.Closeable2;
import a.futures.ResultDispatcher;
import app.image.CloseOutcome;
import app.image.Failure;
import app.image.Frame;
import app.image.ImageFuture;
import app.image.SettableFrame;
import app.inject.ValueProvider;
import app.inject.factory.InstanceHolder;
import app.layout.adapter.ErrorReporter;
import app.loudness.LoudnessControllers;
import app.media.DispatchTask;
import app.media.EventEntry;
import app.metadata.ImageReference;
import app.offload.OffloadSupport;
import app.offload.OffloadSupportBuilder;
import app.platform.PlatformUtil;
import app.playback.AudioAttrs;
import app.playback.Flags;
import app.playback.MimeTypeUtils;
import app.playback.TrackFormat;
import app.playback.audio.AudioManagers;
import app.preview.TextureViewListener;
import app.preview.TextureViewPreview;
import app.processing.ProcessorInput;
import app.processing.ProcessorOutput;
import app.processing.SurfaceProcessor2;
import app.quirk.QuirkRegistry;
import app.reader.CameraSurface;
import app.support.UnsupportedOps;
import app.takepicture.CaptureResult2;
import app.takepicture.CaptureStageList;
import app.takepicture.PictureRequest;
import app.takepicture.ProcessingState;
import app.takepicture.TakePictureQueue;
import app.task.ValueFactory;
import app.tasks.DragHandler;
import app.tasks.RequestTracker;
import app.time.TimeConverter;
import app.trace.TraceLabels;
import app.transport.EventContext;
import a.usecase.CameraStateAdapter;
import app.util.Checks;
import app.util.DebugLog;
import app.util.IndexChecks;
import app.util.TargetNames;
import app.util.ThreadChecker;
import app.wrapper.ListenerWrapper;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Trace;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Surface;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Shared callback implementation; most members behave according to {@code kind}. */
public final class ActionRouter implements ValueProvider, Closeable2, Frames, TimestampSource, ValueFactory, SpanCallback, GuardedSection {
    /**
     * First slot, whose type depends on kind; it may be an owner, a wrapped surface, a context, a
     * set of codecs or a lazily created result.
     */
    public Object primary;
    /**
     * Second slot, also typed by kind; several methods use it as a cache: the backend map, the
     * offload flag, the current config, or the pending picture request that is cleared after one
     * use.
     */
    public Object secondary;
    /**
     * Selects the behavior; fixed at construction, so a router never changes role after it is
     * built.
     */
    public final byte kind;

    /**
     * Returns a copy of config holding only the listed keys; for example, values {a:1, b:2} with
     * keys [a, c] gives {a:1}, and listed keys missing from config are ignored.
     */
    public static KeyedValues retainKeys(KeyedValues config, List keys) {
        config.getClass();
        Map values;
        HashMap retained = new HashMap(values = config.values);
        HashSet wanted = new HashSet(keys);
        // Iterates the original map while removing from the copy, which avoids a
        // concurrent-modification failure.
        for (String key : (Set<String>) values.keySet()) {
            if (!wanted.contains(key)) {
                retained.remove(key);
            }
        }
        return new KeyedValues(retained);
    }

    @Override
    public void onFailure(Throwable failure) {
        // Routes a failed future by kind; kinds that match none of the branches below, other than
        // 9, end in the IllegalStateException at the bottom.
        byte kind = this.kind;
        // Kind 11: a capture request failed; report it to the stage list's error consumer and then
        // move the queue on.
        if (kind == 11) {
            int captureConfigId;
            TakePictureQueue queue = (TakePictureQueue) this.secondary;
            ActionRouter state = (ActionRouter) this.primary;
            // An aborted request reports nothing and does not issue the next request.
            if (((ProcessingState) state.secondary).aborted) {
                return;
            }
            ArrayList stages = (ArrayList) state.primary;
            // The config id comes from the first stage's tags and defaults to -1 when the tag is
            // absent.
            Object idValue = ((StageRequest) stages.get(0)).tags.values.get("CAPTURE_CONFIG_ID_KEY");
            if (idValue != null) {
                captureConfigId = (Integer) idValue;
            } else {
                captureConfigId = -1;
            }
            // An ImageFuture failure is passed through as is; any other throwable is wrapped in a
            // new ImageFuture so the consumer always gets the same result type.
            boolean isImage = failure instanceof ImageFuture;
            RequestTracker tracker = queue.tracker;
            if (isImage) {
                CaptureResult2 result = new CaptureResult2(captureConfigId, (ImageFuture) failure);
                tracker.getClass();
                ThreadChecker.checkMainThread();
                ((CaptureStageList) tracker.pipeline).errorConsumer.accept(result);
            } else {
                ImageFuture future = new ImageFuture("Failed to submit capture request", 2, failure);
                CaptureResult2 result = new CaptureResult2(captureConfigId, future);
                tracker.getClass();
                ThreadChecker.checkMainThread();
                ((CaptureStageList) tracker.pipeline).errorConsumer.accept(result);
            }
            // Runs after either error path, so one failed request never stalls the requests queued
            // behind it.
            queue.manager.issueNextRequest();
            return;
        }
        // Kind 21: a buffer request from the audio source failed.
        if (kind == 21) {
            AudioSourceSession owner = (AudioSourceSession) this.secondary;
            // Acts only if the owner still uses the buffer source this router was built for;
            // callbacks from a replaced source are dropped.
            if (owner.bufferProvider == (InputBufferSource) this.primary) {
                DebugLog.println(3, "AudioSource");
                // IllegalStateException is only logged; other failures go to the owner's callback
                // on its executor, and only when both callback and executor are set.
                if (!(failure instanceof IllegalStateException)) {
                    Executor executor = owner.callbackExecutor;
                    ActionRouter listener = owner.callback;
                    if (executor != null && listener != null) {
                        executor.execute(new DispatchTask(listener, failure, (byte) 15));
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Kind 18: a failed encoder-ready future is only logged.
        if (kind == 18) {
            Objects.toString(failure);
            DebugLog.println(3, "Recorder");
            return;
        }
        RecordingEntry cancelResult = null;
        // Kind 20: encoder setup failed; retry with a delay, or move the recorder to ERROR once
        // retries run out.
        if (kind == 20) {
            Objects.toString(failure);
            DebugLog.println(5, "Recorder");
            EncoderSetup owner = (EncoderSetup) this.secondary;
            int retryCount = owner.retryCount;
            // The counter is bumped before scheduling; with maxRetries 3, failures one to three
            // reschedule and the fourth falls through to the error path.
            if (retryCount < owner.maxRetries) {
                // retry the encoder setup after a delay
                owner.retryCount = retryCount + 1;
                // The delayed task runs on the main-thread scheduler and is then handed to the
                // recorder's sequential executor, so the retry runs in order with other recorder
                // work.
                DeferredAction task = new DeferredAction(this, (byte) 24);
                SerialTaskExecutor executor = owner.session.sequentialExecutor;
                long delay = RecorderCore.RETRY_DELAY_MS;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                ScheduledExecutorService service = MainThreadScheduler.getScheduler();
                DispatchTask dispatch = new DispatchTask(executor, task, (byte) 8);
                owner.retryFuture = ((HandlerScheduledExecutor) service).schedule(dispatch, delay, unit);
                return;
            }
            // The recorder state is read and changed under its lock; finalizing happens after the
            // lock is released.
            RecorderCore session = owner.session;
            synchronized (session.lock) {
                switch (session.state.ordinal()) {
                    // Ordinals 1 and 2 take the pending recording and then fall through to ordinal
                    // 0, so all three reset the stream id to -1 and enter ERROR.
                    case 1:
                    case 2:
                        cancelResult = session.pendingRecording;
                        session.pendingRecording = null;
                    case 0:
                        session.updateStreamId(-1);
                        session.setState(RecorderState.ERROR);
                        break;
                    // A setup error is not expected in these states, so it fails loudly instead of
                    // being ignored.
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        throw new AssertionError("Encountered encoder setup error while in unexpected state " + session.state + ": " + failure);
                    default:
                        break;
                }
            }
            // A recording that was pending when setup failed is finalized with error code 7,
            // outside the lock.
            if (cancelResult != null) {
                session.finalizeRecording(cancelResult, 7);
                return;
            }
            return;
        }
        // Kind 13 and kind 16 below: a cancelled output whose target is 2 is logged at level 3,
        // and any other failure at level 5.
        if (kind == 13) {
            int code = ((ProcessorOutput) this.primary).target;
            if (code == 2 && (failure instanceof CancellationException)) {
                DebugLog.println(3, "SurfaceProcessorNode");
                return;
            } else {
                TargetNames.nameOf(code);
                DebugLog.println(5, "SurfaceProcessorNode");
                return;
            }
        }
        if (kind == 16) {
            int code = ((ProcessorOutput) this.primary).target;
            if (code == 2 && (failure instanceof CancellationException)) {
                DebugLog.println(3, "DualSurfaceProcessorNode");
                return;
            } else {
                TargetNames.nameOf(code);
                DebugLog.println(5, "DualSurfaceProcessorNode");
                return;
            }
        }
        // Kind 23: an encoder input buffer failed.
        if (kind == 23) {
            StreamEncoder recording = ((EncoderInput) this.secondary).encoder;
            // The pending input is removed on failure here and on success in onResult, so the
            // encoder's list never keeps settled inputs.
            recording.pendingInputs.remove((PendingInput) this.primary);
            // Codec exceptions are reported with error code 1 and anything else with 0.
            if (failure instanceof MediaCodec.CodecException) {
                Throwable codecFailure = (MediaCodec.CodecException) failure;
                recording.handleError(codecFailure.getMessage(), 1, codecFailure);
                return;
            } else {
                recording.handleError(failure.getMessage(), 0, failure);
                return;
            }
        }
        // Only kind 9 remains allowed past this point.
        if (kind != 9) {
            throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", failure);
        }
        // Kind 9 runs on the main thread and clears the capture node's current request.
        ThreadChecker.checkMainThread();
        PictureRequest request = (PictureRequest) this.primary;
        CaptureTracker node = (CaptureTracker) this.secondary;
        PictureRequest current = (PictureRequest) node.source;
        // A failure for a request the node has already replaced is ignored.
        if (request != current) {
            return;
        }
        int requestId = current.requestId;
        DebugLog.println(5, "CaptureNode");
        // The metadata router's secondary slot is cleared before the source, so no tag from the
        // failed request stays pending.
        ActionRouter meta = (ActionRouter) node.metadata;
        if (meta != null) {
            meta.secondary = null;
        }
        node.source = null;
    }

    /**
     * Wraps the listener with this router so the wrapped surface delivers frames through the same
     * processing as the acquire methods.
     */
    @Override
    public void registerListener(FrameListener listener, Executor executor) {
        ((CameraSurface) this.primary).registerListener(new ListenerWrapper(this, listener, (byte) 3), executor);
    }

    /**
     * Marks one emoji match in text with a replacement span; the spannable is created on the first
     * match that needs one, so text with no spans needs no copy.
     */
    @Override
    public boolean applySpan(CharSequence text, int start, int end, EmojiEntry entry) {
        // Entries with flag bit 4 set get no span but still return true.
        if ((entry.flags & 4) > 0) {
            return true;
        }
        // A Spannable input is wrapped as it is; any other text is first copied into a
        // SpannableString.
        if ((EmojiSpannable) this.primary == null) {
            this.primary = new EmojiSpannable(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        ((ClockSource) this.secondary).getClass();
        EmojiReplacementSpan span = new EmojiReplacementSpan(entry);
        ((EmojiSpannable) this.primary).setSpan(span, start, end, 33);
        // Returns true on every path.
        return true;
    }

    /**
     * Null when applySpan never added a span.
     */
    @Override
    public Object getResult() {
        return (EmojiSpannable) this.primary;
    }

    /**
     * Routes a successful future by kind, mirroring the kinds handled in onFailure.
     */
    @Override
    public void onResult(Object result) {
        byte b = this.kind;
        if (b == 13) {
            // Kinds 13 and 16 pass the input surface to their processor; a Failure from the
            // processor is logged and not rethrown.
            ProcessorInput deferred = (ProcessorInput) result;
            deferred.getClass();
            try {
                ((SurfaceProcessor2) ((Args) this.secondary).first).onInputSurface(deferred);
                return;
            } catch (Failure e) {
                DebugLog.exception("SurfaceProcessorNode");
                return;
            }
        }
        if (b == 16) {
            ProcessorInput deferred = (ProcessorInput) result;
            deferred.getClass();
            try {
                ((SurfaceProcessor2) ((DragHandler) this.secondary).processor).onInputSurface(deferred);
                return;
            } catch (Failure e) {
                DebugLog.exception("DualSurfaceProcessorNode");
                return;
            }
        }
        // Kind 9 needs no action on success.
        if (b == 9) {
            return;
        }
        // Kind 23 removes the settled input from the encoder's pending list, as the failure path
        // does.
        if (b == 23) {
            ((EncoderInput) this.secondary).encoder.pendingInputs.remove((PendingInput) this.primary);
            return;
        }
        // Kind 11: a submitted capture lets the queue issue its next request.
        if (b == 11) {
            ((TakePictureQueue) this.secondary).manager.issueNextRequest();
            return;
        }
        // Kind 18: the encoder is ready; a null result changes nothing.
        if (b == 18) {
            StreamEncoder recording = (StreamEncoder) result;
            RecorderCore session = (RecorderCore) this.secondary;
            Objects.toString(recording);
            DebugLog.println(3, "Recorder");
            if (recording != null) {
                Future future = session.pendingReset;
                // The ready encoder is released only if a pending reset could still be cancelled
                // and that encoder is still the recorder's current one.
                if (future != null && future.cancel(false)) {
                    StreamEncoder current = session.videoEncoder;
                    if (current != null && current == recording) {
                        RecorderCore.releaseEncoder(current);
                    }
                }
                // Installs the encoder session, clears the published surface and resets the
                // recorder state.
                session.encoderSession = (EncoderSession) this.primary;
                session.setLatestSurface(null);
                session.resetState(false);
                return;
            }
            return;
        }
        // Kind 21: fill one audio buffer, submit it, then request the next one.
        if (b == 21) {
            PendingBuffer transform = (PendingBuffer) result;
            AudioSourceSession owner = (AudioSourceSession) this.secondary;
            boolean started = owner.started;
            SilentStream silentStream = owner.silentStream;
            AudioReader source = silentStream;
            AudioRecordStream recordStream = owner.recordStream;
            // If the source has stopped or the buffer provider was replaced, the buffer is
            // cancelled at the bottom and no next buffer is requested.
            if (started && owner.bufferProvider == (InputBufferSource) this.primary) {
                if (owner.usingSilence) {
                    // switch back to the real stream once the retry interval has passed
                    Checks.checkState(null, owner.retryStartNanos > 0L);
                    // While silence is being fed, the real stream is retried once per retry
                    // interval; if the start fails, the interval restarts from now.
                    if (System.nanoTime() - owner.retryStartNanos >= owner.retryIntervalNanos) {
                        Checks.checkState(null, owner.usingSilence);
                        try {
                            recordStream.start();
                            DebugLog.println(3, "AudioSource");
                            silentStream.stop();
                            silentStream.running.set(false);
                            owner.usingSilence = false;
                        } catch (StreamStartException e) {
                            DebugLog.println(5, "AudioSource");
                            owner.retryStartNanos = System.nanoTime();
                        }
                    }
                }
                // Reads from the real stream unless silence is still in use.
                if (!owner.usingSilence) {
                    source = recordStream;
                }
                // A buffer that is already submitted or cancelled is reported and not read into.
                if (transform.closed.get()) {
                    ErrorReporter.report("The buffer is submitted or canceled.");
                    return;
                }
                ByteBuffer bytes = transform.data;
                // The read size and timestamp decide everything below; a size of zero or less
                // cancels the buffer.
                ReadResult read = source.read(bytes);
                int i = read.size;
                long j = read.timestampNs;
                if (i > 0) {
                    // When muted, the read bytes are overwritten with zeros; the zero array grows
                    // only when a larger read needs it.
                    if (owner.muted) {
                        // overwrite the read samples with zeros while muted
                        if (owner.zeroBytes == null || owner.zeroBytes.length < i) {
                            owner.zeroBytes = new byte[i];
                        }
                        // The position is saved and restored so the later limit and submit still
                        // see the buffer start.
                        int alDataPosition = bytes.position();
                        bytes.put(owner.zeroBytes, 0, i);
                        bytes.limit(bytes.position());
                        bytes.position(alDataPosition);
                    }
                    Executor executor = owner.callbackExecutor;
                    // Amplitude is updated only when the read timestamp has advanced by at least
                    // 200 since the last update, and only if an executor is set.
                    if (executor != null && j - owner.lastAmplitudeTime >= 200) {
                        owner.lastAmplitudeTime = j;
                        ActionRouter listener = owner.callback;
                        // When audioFormat is 2, the buffer is read as 16-bit samples; other
                        // formats leave the amplitude unchanged.
                        if (owner.audioFormat == 2) {
                            ShortBuffer shorts = bytes.asShortBuffer();
                            double p = 0.0;
                            while (shorts.hasRemaining()) {
                                p = Math.max(p, (double) Math.abs(shorts.get()));
                            }
                            // Peak absolute sample scaled to 0..1; a peak of 16384 gives about
                            // 0.5.
                            owner.amplitude = p / 32767.0;
                            if (listener != null) {
                                executor.execute(new DispatchTask(owner, listener, (byte) 14));
                            }
                        }
                    }
                    // The limit is set so exactly the i bytes read are submitted.
                    bytes.limit(bytes.position() + i);
                    // Nanoseconds to microseconds: 5,000,000 becomes 5000.
                    transform.setPresentationTimeUs(j / 1000L);
                    transform.submit();
                } else {
                    DebugLog.println(5, "AudioSource");
                    transform.cancel();
                }
                // Requested after both submit and cancel, so the read loop continues while the
                // source stays active.
                owner.sendNextBuffer();
                return;
            }
            transform.cancel();
            return;
        }
        // Kind 20: encoder setup succeeded; install the encoder, then act on the recorder state.
        if (b == 20) {
            StreamEncoder recording = (StreamEncoder) result;
            Objects.toString(recording);
            DebugLog.println(3, "Recorder");
            if (recording != null) {
                EncoderSetup setup = (EncoderSetup) this.secondary;
                // Requires that this is still the active session and that no video encoder has
                // been installed yet.
                Checks.checkState(null, setup.session.activeSession == (EncoderSession) this.primary);
                Checks.checkState(null, setup.session.videoEncoder == null);
                RecorderCore owner = setup.session;
                EncoderSession encoderSession = (EncoderSession) this.primary;
                StreamEncoder encoder = encoderSession.encoder;
                encoder.getClass();
                owner.videoEncoder = encoder;
                owner.encoderInfoState.setValue(((EncoderInfoSource) encoder.encoderInfo).getInfo());
                MediaFormat format = owner.videoEncoder.mediaFormat;
                if (format.containsKey("bitrate")) {
                    format.getInteger("bitrate");
                }
                Surface surface;
                // A surface is published only when surfaceStatus is 4; otherwise null is
                // published.
                if (encoderSession.surfaceStatus != 4) {
                    surface = null;
                } else {
                    surface = encoderSession.surface;
                }
                owner.activeSurface = surface;
                owner.setLatestSurface(surface);
                // When the session's ready future completes, a kind 18 router installs it;
                // nonCancelling wraps the future before the callback is added.
                ResultDispatcher.addCallback(ResultDispatcher.nonCancelling(encoderSession.readyFuture), new ActionRouter(owner, false, encoderSession, (byte) 18), owner.sequentialExecutor);
                RecorderCore session = setup.session;
                boolean restartEncoder = false;
                RecordingEntry toStart = null;
                RecordingEntry toFinalize = null;
                int finalizeError = 0;
                boolean resume = false;
                // Decides what to do under the lock; the chosen action runs after the lock is
                // released.
                synchronized (session.lock) {
                    switch (session.state.ordinal()) {
                        case 0:
                            session.setState(RecorderState.IDLING);
                            break;
                        // Ordinal 2 marks resume and falls into ordinal 1.
                        case 2:
                            resume = true;
                        case 1:
                            if (session.activeRecording == null) {
                                // With no active recording, a source state of 3 finalizes the
                                // pending recording with error 4; any other state starts the
                                // pending recording.
                                if (session.sourceState == 3) {
                                    toFinalize = session.pendingRecording;
                                    session.pendingRecording = null;
                                    session.resetPendingState();
                                    Set pendingStates = RecorderCore.PENDING_STATES;
                                    finalizeError = 4;
                                } else {
                                    toStart = session.pendingFor(session.state);
                                }
                            }
                            break;
                        case 3:
                        case 7:
                            throw new AssertionError("Incorrectly invoke onConfigured() in state " + session.state);
                        // Ordinal 5 marks resume and falls into ordinal 4.
                        case 5:
                            resume = true;
                        case 4:
                            // Restarting is allowed only for a persistent in-progress recording.
                            Checks.checkState("Unexpectedly invoke onConfigured() when there's a non-persistent in-progress recording", session.inProgressRecording != null && session.inProgressRecording.isPersistent());
                            restartEncoder = true;
                            break;
                        case 6:
                            throw new AssertionError("Unexpectedly invoke onConfigured() in a STOPPING state when it's not waiting for a new surface.");
                        case 8:
                            DebugLog.error("Recorder");
                            break;
                        default:
                            break;
                    }
                }
                // Only one of the three actions runs; a restarted encoder is paused again if it
                // was paused before.
                if (restartEncoder) {
                    session.restoreRecording(session.inProgressRecording, true);
                    session.videoEncoder.start();
                    if (resume) {
                        session.videoEncoder.pause();
                    }
                } else if (toStart != null) {
                    session.startPending(toStart, resume);
                } else if (toFinalize != null) {
                    session.finalizeRecording(toFinalize, finalizeError);
                }
            }
            return;
        }
        // Default branch: a surface request result for the texture preview; the check fails if the
        // outcome code is 3.
        Checks.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.", ((CloseOutcome) result).code != 3);
        DebugLog.println(3, "TextureViewImpl");
        ((SurfaceTexture) this.primary).release();
        TextureViewPreview parent = ((TextureViewListener) this.secondary).preview;
        if (parent.releaseFuture != null) {
            parent.releaseFuture = null;
        }
    }

    /**
     * Reads the clock and maps its value through the converter, which must return a Long.
     */
    @Override
    public long getTimestampNanos() {
        return (Long) ((TimeConverter) this.primary).convert(((ClockSource) this.secondary).getTimestampNanos());
    }

    /**
     * Frame methods delegate to the wrapped surface; acquired frames are passed through
     * toProcessedFrame.
     */
    @Override
    public Frame acquireNextImage() {
        return toProcessedFrame(((CameraSurface) this.primary).acquireNextImage());
    }

    /**
     * The remaining surface methods, except getFormat-style getters reading values, forward
     * directly with no extra state.
     */
    @Override
    public void release2() {
        ((CameraSurface) this.primary).release2();
    }

    @Override
    public int getFormat() {
        return ((CameraSurface) this.primary).getFormat();
    }

    @Override
    public Surface getSurface() {
        return ((CameraSurface) this.primary).getSurface();
    }

    @Override
    public int getHeight() {
        return ((CameraSurface) this.primary).getHeight();
    }

    @Override
    public int getImageCount() {
        return ((CameraSurface) this.primary).getImageCount();
    }

    @Override
    public Frame acquireImage() {
        return toProcessedFrame(((CameraSurface) this.primary).acquireImage());
    }

    @Override
    public void close() {
        ((CameraSurface) this.primary).close();
    }

    /**
     * Drops both references; any later call that casts these slots will fail.
     */
    public void clear() {
        this.primary = null;
        this.secondary = null;
    }

    @Override
    public long getLatestTimestamp() {
        return (Long) ((TimeConverter) this.primary).convert(((ClockSource) this.secondary).getLatestTimestamp());
    }

    @Override
    public int getWidth() {
        return ((CameraSurface) this.primary).getWidth();
    }

    /**
     * True when the given flag is set in the wrapped flags.
     */
    public boolean contains(int flag) {
        return ((Flags) this.primary).flags.get(flag);
    }

    /**
     * Constructor for kinds that need no arguments; kinds 12, 29 and 5 fill fixed values, and
     * every other kind gets an empty map plus the empty config.
     */
    public ActionRouter(byte b) {
        this.kind = b;
        switch (b) {
            case 12:
                this.primary = (ImageCaptureFailedForSpecificCombinationQuirk) QuirkRegistry.DEFAULT.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
                this.secondary = (PreviewGreenTintQuirk) QuirkRegistry.DEFAULT.get(PreviewGreenTintQuirk.class);
                return;
            case 29:
                this.primary = new HashSet();
                return;
            case 5:
                EmptyCollections emptyCollections = EmptyCollections.INSTANCE;
                EmptyMap emptyMap = EmptyMap.INSTANCE;
                this.primary = emptyCollections;
                this.secondary = emptyMap;
                return;
            default:
                this.primary = new HashMap();
                this.secondary = KeyedValues.EMPTY;
                return;
        }
    }

    /**
     * Loads the stored events for one context and attaches each event's metadata, all on the given
     * database.
     */
    @Override
    public Object apply(Object database) {
        EventDatabase store = (EventDatabase) this.primary;
        EventContext context = (EventContext) this.secondary;
        SQLiteDatabase db = (SQLiteDatabase) database;
        PayloadEncoding encoding = EventDatabase.DEFAULT_ENCODING;
        store.getClass();
        ArrayList records = new ArrayList();
        // With no id for the context, no events are queried and the list stays empty.
        Long contextId = EventDatabase.getContextId(db, context);
        if (contextId != null) {
            // Reads at most maxBatchSize events, which the row handler adds to records.
            Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.maxBatchSize));
            Args listener = new Args((byte) 20, store, records, context, false);
            EventDatabase.tryWithCursor(cursor, listener);
        }
        HashMap p = new HashMap();
        // Builds an id list, for example ids 4 and 7 give "event_id IN (4,7)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < records.size(); i++) {
            sb.append(((StoredEvent) records.get(i)).id);
            if (i < records.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Metadata rows are grouped by event id into p.
        Cursor cursor2 = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        TaggedHandler taggedHandler = new TaggedHandler(p, (byte) 12);
        EventDatabase.tryWithCursor(cursor2, taggedHandler);
        // Each event that has metadata is rebuilt with it and replaced in place, so list order is
        // kept.
        ListIterator iterator = records.listIterator();
        while (iterator.hasNext()) {
            StoredEvent rawBatch = (StoredEvent) iterator.next();
            long j = rawBatch.id;
            if (p.containsKey(j)) {
                CaptureTracker builder = rawBatch.event.toBuilder();
                for (MetadataEntry entry : (Set<MetadataEntry>) p.get(j)) {
                    builder.addMetadata(entry.key, entry.value);
                }
                iterator.set(new StoredEvent(j, rawBatch.context, builder.build()));
            }
        }
        return records;
    }

    /**
     * Runs the event read in one transaction, using a kind 28 router that holds the same store and
     * context.
     */
    @Override
    public Object execute() {
        EditSession session = (EditSession) this.primary;
        EventContext context = (EventContext) this.secondary;
        EventDatabase store = (EventDatabase) session.eraseMask;
        store.getClass();
        return (Iterable) store.inTransaction(new ActionRouter(store, context, (byte) 28));
    }

    /**
     * Builds a camera setup from the held context and the dispatcher's value.
     */
    @Override
    public Object get() {
        Context context = (Context) ((InstanceHolder) this.primary).instance;
        Object consumer = ((CameraDispatcher) this.secondary).get();
        return new CameraSetup(context, (Args) consumer);
    }

    /**
     * Wraps a raw frame with its size, timestamp and capture tags; a null frame gives null.
     */
    public SettableFrame toProcessedFrame(Frame frame) {
        if (frame == null) {
            return null;
        }
        CaptureTags state;
        // A pending request adds one tag, its key paired with the first tag value.
        if ((PictureRequest) this.secondary == null) {
            state = CaptureTags.EMPTY;
        } else {
            PictureRequest request = (PictureRequest) this.secondary;
            Pair cached = new Pair(request.tagKey, request.tagValues.get(0));
            CaptureTags empty = CaptureTags.EMPTY;
            ArrayMap cameraCaptureResult = new ArrayMap();
            cameraCaptureResult.put((String) cached.first, cached.second);
            state = new CaptureTags(cameraCaptureResult);
        }
        // Cleared after each frame, so only the first frame after a request gets its tag and later
        // frames get empty tags.
        this.secondary = null;
        return new SettableFrame(frame, new Size(frame.getWidth(), frame.getHeight()), new CameraStateAdapter(new ImageReference(null, state, frame.getImageInfo().getTimestamp())));
    }

    /**
     * Maps a backend name to a factory class from the service's manifest metadata and creates it
     * by reflection.
     */
    public CctBackendFactory createBackendFactory(String backendName) {
        Map backendClasses = (Map) this.secondary;
        // The metadata is read once; the resulting map, even an empty one, is cached in secondary.
        if (backendClasses == null) {
            Context context = (Context) this.primary;
            BaseBundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 asks the package manager to include the service metadata.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
            } catch (PackageManager.NameNotFoundException error) {
                metadata = null;
            }
            if (metadata == null) {
                backendClasses = Collections.EMPTY_MAP;
            } else {
                // entries look like "backend:<class>" -> comma separated backend names
                HashMap map = new HashMap();
                // Only String values under keys starting with "backend:" are used; other entries
                // are skipped.
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // For "backend:Foo" mapped to "cct, other", both "cct" and "other" map to
                        // "Foo"; blank names are skipped.
                        String[] names = ((String) value).split(",", -1);
                        for (String name : names) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                // Strips the 8-character prefix; if two keys list the same name,
                                // the key read last wins.
                                map.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backendClasses = map;
            }
            this.secondary = backendClasses;
        }
        // An unknown name returns null without any reflection.
        String className = (String) backendClasses.get(backendName);
        if (className == null) {
            return null;
        }
        // Requires a public no-argument constructor and a subclass of the factory type.
        try {
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor(null).newInstance(null);
        } catch (ClassNotFoundException cause) {
            new StringBuilder("Class ").append(className).append(" is not found.");
        } catch (IllegalAccessException cause) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (InstantiationException cause) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (NoSuchMethodException cause) {
            "Could not instantiate ".concat(className);
        } catch (InvocationTargetException cause) {
            "Could not instantiate ".concat(className);
        }
        // Every reflective failure ends here with null.
        return null;
    }

    /**
     * Decides whether the platform can offload playback of this format.
     */
    public OffloadSupport getOffloadSupport(TrackFormat format, AudioAttrs attributes) {
        format.getClass();
        int sampleRate = format.sampleRate;
        attributes.getClass();
        int sdk = Build.VERSION.SDK_INT;
        // Below API 29, or with an unknown sample rate of -1, offload is reported unsupported.
        if (sdk >= 29 && sampleRate != -1) {
            Context context = (Context) this.primary;
            // Variable-rate support is queried once and cached; with no context it is cached as
            // false.
            Boolean cached = (Boolean) this.secondary;
            boolean gaplessFallback = false;
            boolean variableRateSupported;
            if (cached != null) {
                variableRateSupported = cached;
            } else {
                Boolean supported;
                if (context != null) {
                    String parameters = AudioManagers.get(context).getParameters("offloadVariableRateSupported");
                    supported = parameters != null && parameters.equals("offloadVariableRateSupported=1");
                    this.secondary = supported;
                } else {
                    supported = Boolean.FALSE;
                    this.secondary = supported;
                }
                variableRateSupported = supported;
            }
            String mimeType = format.sampleMimeType;
            mimeType.getClass();
            // Unknown encodings, or ones needing a newer SDK, are unsupported.
            int encoding = MimeTypeUtils.getEncoding(mimeType, format.codecs);
            if (encoding != 0 && sdk >= PlatformUtil.minSdkForEncoding(encoding)) {
                int channelMask = PlatformUtil.channelMaskFor(format.channelCount);
                // A channel count with no mask is unsupported.
                if (channelMask == 0) {
                    return OffloadSupport.UNSUPPORTED;
                }
                AudioFormat audioFormat;
                try {
                    audioFormat = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build();
                } catch (IllegalArgumentException error) {
                    return OffloadSupport.UNSUPPORTED;
                }
                // API 31 and up use the detailed query, where 0 means not supported.
                if (sdk >= 31) {
                    int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.toPlatform());
                    if (playbackOffloadSupport == 0) {
                        return OffloadSupport.UNSUPPORTED;
                    }
                    OffloadSupportBuilder builder = new OffloadSupportBuilder();
                    // Gapless is reported only above API 32 and when the query returns 2.
                    boolean gapless = sdk > 32 && playbackOffloadSupport == 2 ? true : gaplessFallback;
                    builder.supported = true;
                    builder.gaplessSupported = gapless;
                    builder.speedChangeSupported = variableRateSupported;
                    return builder.build();
                }
                // Before API 31, only the yes/no query is available, so gapless stays false.
                if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.toPlatform())) {
                    return OffloadSupport.UNSUPPORTED;
                }
                OffloadSupportBuilder builder = new OffloadSupportBuilder();
                builder.supported = true;
                builder.speedChangeSupported = variableRateSupported;
                return builder.build();
            }
            return OffloadSupport.UNSUPPORTED;
        }
        return OffloadSupport.UNSUPPORTED;
    }

    /**
     * Accepts a new config only if it keeps the watched values; the config is stored only after
     * every entry passes.
     */
    public void updateConfig(KeyedValues config) {
        // Iterates a copy of the map, so the map in primary is not touched during the loop.
        for (Iterator iterator = new HashMap((HashMap) this.primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A null-key entry lists keys whose values must match in the old and new config; any
            // change throws, and the old config stays.
            if (entry.getKey() == null) {
                List keys = (List) entry.getValue();
                if (!retainKeys(config, keys).equals(retainKeys((KeyedValues) this.secondary, keys))) {
                    throw null;
                }
                continue;
            }
            // Any entry with a non-null key calls UnsupportedOps.fail and returns before the
            // config is stored.
            UnsupportedOps.fail();
            return;
        }
        this.secondary = config;
    }

    /**
     * Opens a camera inside a trace section named after the camera id.
     */
    public void openCamera(String cameraId, CameraDevice.StateCallback callback) {
        try {
            CameraThreads threads = (CameraThreads) this.secondary;
            CameraManager manager = (CameraManager) ((ValueProvider) this.primary).get();
            String section = TraceLabels.forCamera(cameraId) + "#openCamera";
            try {
                Trace.beginSection(section);
                // API 28 and up use the executor overload with a lazily created executor; older
                // versions use the handler overload.
                if (Build.VERSION.SDK_INT >= 28) {
                    manager.getClass();
                    Executor executor = (Executor) threads.executorLazy.getValue();
                    executor.getClass();
                    manager.openCamera(cameraId, executor, callback);
                } else {
                    manager.openCamera(cameraId, callback, threads.getHandler());
                }
            } finally {
                Trace.endSection();
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as camera access errors, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The controller is updated only for a codec this set was tracking.
     */
    public void removeCodec(MediaCodec codec) {
        if (((HashSet) this.primary).remove(codec)) {
            LoudnessCodecController controller = (LoudnessCodecController) this.secondary;
            if (controller != null) {
                controller.removeMediaCodec(codec);
            }
        }
    }

    /**
     * Replaces the loudness controller with one for the new session and moves every tracked codec
     * to it.
     */
    public void setAudioSessionId(int sessionId) {
        LoudnessCodecController current = (LoudnessCodecController) this.secondary;
        if (current != null) {
            current.close();
            this.secondary = null;
        }
        LoudnessCodecController controller = LoudnessControllers.create(sessionId, new LoudnessListener());
        this.secondary = controller;
        // Codecs the new controller rejects are dropped from the set; with three codecs and one
        // rejected, two remain.
        Iterator iterator = ((HashSet) this.primary).iterator();
        while (iterator.hasNext()) {
            // drop codecs the new controller does not accept
            if (!controller.addMediaCodec((MediaCodec) iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * General constructor; the slots are stored as given.
     */
    public ActionRouter(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same as the constructor above, but the first argument goes to secondary and the third to
     * primary.
     */
    public ActionRouter(Object secondary, boolean swapped, Object primary, byte kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 10 wraps a surface for the frame delegation methods; secondary starts null.
     */
    public ActionRouter(CameraSurface surface) {
        this.kind = 10;
        this.primary = surface;
    }

    /**
     * Kind 25 keeps the application context, or null for a null context; other kinds keep the
     * context as given and clear secondary.
     */
    public ActionRouter(Context context, byte kind) {
        this.kind = kind;
        Context none = null;
        switch (kind) {
            case 25:
                this.primary = context != null ? context.getApplicationContext() : none;
                return;
            default:
                this.secondary = null;
                this.primary = context;
                return;
        }
    }

    /**
     * Kind 14: for each set flag, looks up its handler by key; a missing handler throws
     * NullPointerException at the getClass check.
     */
    public ActionRouter(Flags flags, SparseArray handlers) {
        this.kind = 14;
        this.primary = flags;
        SparseBooleanArray values;
        // Keys are read in index order, so the entries are appended in the same ascending key
        // order.
        SparseArray entries = new SparseArray((values = flags.flags).size());
        for (int i = 0; i < values.size(); i++) {
            IndexChecks.checkIndex(i, values.size());
            int key = values.keyAt(i);
            EventEntry entry = (EventEntry) handlers.get(key);
            entry.getClass();
            entries.append(key, entry);
        }
        this.secondary = entries;
    }

    /**
     * Kind 6, used by openCamera; both arguments must be non-null.
     */
    public ActionRouter(ValueProvider provider, CameraThreads threads) {
        this.kind = 6;
        provider.getClass();
        threads.getClass();
        this.primary = provider;
        this.secondary = threads;
    }

    /**
     * Only sets kind; both slots stay null.
     */
    public ActionRouter(byte kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Erasure turns the generic cast into no check, so any throwable passes through unchecked; the
     * return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
