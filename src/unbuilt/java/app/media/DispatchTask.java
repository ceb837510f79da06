/*
 * Defers one action, picked by a byte kind, as a Runnable: a constructor stores the kind with a
 * receiver and an argument, and run() switches on the kind, casts both objects to the types that
 * branch expects and performs the call. Kinds 0 to 4 forward playback metrics events to a
 * reporter's session. Other kinds attach camera surfaces, drive audio source and encoder state,
 * route formats and frames to a muxer, and remove listeners or pending futures. Some branches
 * chain work by posting new tasks on an executor, as kind 23 does with a kind-24 DispatchTask. The
 * fields are final, so an instance always takes the same branch each time it runs.
 */
package app.media;

import app.layout.adapter.Logger;
import app.audio.AudioRecordWrapper;
import app.audio.AudioSourceException;
import app.audio.AudioSourceSession;
import app.audio.ReleaseTask;
import app.camera.ActionRouter;
import app.camera.CameraHost;
import app.camera.CameraLockToken;
import app.camera.CameraResult;
import app.camera.CameraTask;
import app.capture.CaptureController;
import app.capture.RepositoryScope;
import app.concurrent.CancellableContinuation;
import app.control.ControlEvent;
import app.core.CaptureSettings;
import app.core.LensFacingMapper;
import app.core.PresetSyncEffect;
import app.core.ToolbarContent;
import app.encoder.CompletionTask;
import app.encoder.EncodedFrame;
import app.encoder.EncoderSession;
import app.encoder.EventTracker;
import app.encoder.Muxer;
import app.encoder.Recording;
import app.encoder.TrackHolder;
import app.flow.FormatCallback;
import app.camera.future.CaptureListener;
import app.camera.future.CaptureSession;
import app.future.PendingTask;
import app.future.ResultHandler;
import app.future.SessionHandle;
import app.camera.future.SettingsHolder;
import app.camera.future.TaggedHandler;
import app.graphics.SurfaceUtils;
import app.items.ItemSet;
import app.media2.MediaController2;
import app.pipeline.DismissDialogAction;
import app.camera.pipeline.Disposable;
import app.pipeline.FilterControlsKt;
import app.pipeline.PendingRegistry;
import app.processor.SurfaceCallback;
import app.processor.SurfaceOutput;
import app.processor.SurfaceOutputSet;
import app.surface.DeferrableSurface;
import app.timeline.PeriodInfo;
import app.ui.compose.UiHelpers;
import a.usecase.CleanupConsumer;
import app.util.Log;
import app.v4.BinarySearch;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Runs one deferred action, chosen by {@code type}, on {@code target} with {@code payload}. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 have their own case, and any other value takes
     * the default branch.
     */
    public final byte type;
    /**
     * Receiver of the action; run() casts it to the type the chosen branch expects, so a
     * mismatched target fails with ClassCastException only when the task runs.
     */
    public final Object target;
    /**
     * Argument of the action, cast per branch like target; kinds 10 and 27 compare it by identity
     * instead of reading its contents.
     */
    public final Object payload;

    /**
     * Kind 2, so run() reports the error event on the reporter's playback session.
     */
    public DispatchTask(MetricsReporter recv, PlaybackErrorEvent arg) {
        this.type = 2;
        this.target = recv;
        this.payload = arg;
    }

    /**
     * Kind 1, so run() reports the network event on the reporter's playback session.
     */
    public DispatchTask(MetricsReporter recv, NetworkEvent arg) {
        this.type = 1;
        this.target = recv;
        this.payload = arg;
    }

    /**
     * General form for every other kind; the caller must pair kind with target and payload types
     * that match the branch, as kind 23 does when it builds a kind-24 task from a muxer and a
     * format.
     */
    public DispatchTask(Object recv, Object arg, byte kind) {
        this.type = kind;
        this.target = recv;
        this.payload = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Kinds 0 to 4 each pass their event unchanged to recv.playbackSession, differing only
            // in which report method they call.
            case 0: {
                MetricsReporter recv = (MetricsReporter) this.target;
                TrackChangeEvent arg = (TrackChangeEvent) this.payload;
                recv.playbackSession.reportTrackChangeEvent(arg);
                return;
            }
            case 1: {
                MetricsReporter recv = (MetricsReporter) this.target;
                NetworkEvent arg = (NetworkEvent) this.payload;
                recv.playbackSession.reportNetworkEvent(arg);
                return;
            }
            case 2: {
                MetricsReporter recv = (MetricsReporter) this.target;
                PlaybackErrorEvent arg = (PlaybackErrorEvent) this.payload;
                recv.playbackSession.reportPlaybackErrorEvent(arg);
                return;
            }
            case 3: {
                MetricsReporter recv = (MetricsReporter) this.target;
                PlaybackMetrics arg = (PlaybackMetrics) this.payload;
                recv.playbackSession.reportPlaybackMetrics(arg);
                return;
            }
            case 4: {
                MetricsReporter recv = (MetricsReporter) this.target;
                PlaybackStateEvent arg = (PlaybackStateEvent) this.payload;
                recv.playbackSession.reportPlaybackStateEvent(arg);
                return;
            }
            case 5: {
                SurfaceOutputSet recv = (SurfaceOutputSet) this.target;
                PresetSyncEffect arg = (PresetSyncEffect) this.payload;
                // The input count rises before the output checks run.
                recv.inputCount++;
                SurfaceOutput output = recv.output;
                boolean isSecondary = arg.secondary;
                Size size = arg.size;
                // Both checks on the output run before any texture is created; the secondary flag
                // then picks which of the output's two texture ids backs the new SurfaceTexture.
                SurfaceUtils.checkState(output.state, true);
                SurfaceUtils.checkOwner(output.owner);
                int textureId = isSecondary ? output.secondaryTextureId : output.primaryTextureId;
                SurfaceTexture texture = new SurfaceTexture(textureId);
                // The buffer size comes from the requested size, for example 1920 by 1080, and is
                // set before the texture is wrapped in a Surface so producers render at that size.
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                // The SurfaceCallback is bound to this receiver, texture and surface and is run on
                // recv.executor.
                arg.provideSurface(surface, recv.executor, new SurfaceCallback(recv, texture, surface));
                // Only the primary texture gets a frame-available listener, delivered on
                // recv.handler; the secondary texture is stored without one.
                if (isSecondary) {
                    recv.secondaryTexture = texture;
                } else {
                    recv.primaryTexture = texture;
                    texture.setOnFrameAvailableListener(recv, recv.handler);
                }
                return;
            }
            case 6: {
                SurfaceOutputSet recv = (SurfaceOutputSet) this.target;
                DeferrableSurface arg = (DeferrableSurface) this.payload;
                // The surface is fetched with a kind-2 CleanupConsumer bound to this receiver and
                // deferrable surface, run on recv.executor.
                Surface surface = arg.getSurface(recv.executor, new CleanupConsumer(recv, arg, (byte) 2));
                recv.output.addOutputSurface(surface);
                // Keyed by the deferrable surface so its output surface can be found from it
                // later.
                recv.outputSurfaces.put(arg, surface);
                return;
            }
            case 7: {
                ItemSet recv = (ItemSet) this.target;
                CaptureSettings arg = (CaptureSettings) this.payload;
                // Items are copied only when recv is non-null; a null content then throws
                // NullPointerException at getClass, and a content of another type throws
                // ClassCastException.
                Set set = new HashSet<>();
                if (recv != null) {
                    set.addAll(recv.items);
                }
                ((ToolbarContent) arg.content).getClass();
                return;
            }
            // Kind 8 hands the payload runnable to the target executor; anything execute throws
            // propagates out of run().
            case 8:
                ((Executor) this.target).execute((Runnable) this.payload);
                return;
            case 9: {
                ResultHandler recv = (ResultHandler) this.target;
                SettingsHolder arg = (SettingsHolder) this.payload;
                recv.consumer.accept(arg);
                return;
            }
            case 10: {
                CaptureListener recv = (CaptureListener) this.target;
                // Identity comparison: update runs only while the payload is still recv.current,
                // so a task built for an older disposable does nothing.
                if ((Disposable) this.payload == recv.current) {
                    recv.update();
                }
                return;
            }
            case 11: {
                PendingTask recv = (PendingTask) this.target;
                // The task is removed both from the parent's children list and from the registry's
                // own task collection.
                PendingRegistry registry = (DismissDialogAction) this.payload;
                ((ArrayList) registry.parent.children).remove(recv);
                registry.tasks.remove(recv);
                return;
            }
            case 12: {
                AudioSourceSession recv = (AudioSourceSession) this.target;
                TrackHolder arg = (TrackHolder) this.payload;
                // Ordinals 0 and 1 accept a new provider, 2 only logs a warning, and any other
                // state is ignored; setProvider is skipped when arg is already the provider.
                int state = LensFacingMapper.ordinal(recv.state);
                if (state != 0 && state != 1) {
                    if (state == 2) {
                        Logger.warn("AudioSource is released");
                    }
                } else if (recv.provider != arg) {
                    recv.setProvider(arg);
                }
                return;
            }
            case 13: {
                AudioSourceSession recv = (AudioSourceSession) this.target;
                CancellableContinuation arg = (CancellableContinuation) this.payload;
                recv.getClass();
                // Any throwable during teardown goes to the continuation instead of out of run(),
                // and success completes it with null.
                try {
                    int state = LensFacingMapper.ordinal(recv.state);
                    // Teardown happens only from ordinals 0 or 1; in any other state the
                    // continuation still completes with null.
                    if (state == 0 || state == 1) {
                        recv.setProvider(null);
                        recv.listener.closed.getAndSet(true);
                        AudioRecordWrapper wrapper = recv.recorder;
                        // getAndSet lets the release run at most once even if several teardowns
                        // reach this point; the kind-3 ReleaseTask runs on the wrapper's own
                        // executor.
                        if (!wrapper.released.getAndSet(true)) {
                            wrapper.executor.execute(new ReleaseTask(wrapper, (byte) 3));
                        }
                        recv.clearCallbacks();
                        // The state moves to 3 only after the provider, listener, recorder and
                        // callbacks are shut down.
                        recv.setState(3);
                    }
                    arg.set(null);
                } catch (Throwable error) {
                    arg.setException(error);
                }
                return;
            }
            case 14: {
                AudioSourceSession recv = (AudioSourceSession) this.target;
                ActionRouter arg = (ActionRouter) this.payload;
                // Copies the session's current level into the CaptureSession held as
                // arg.secondary.
                double scale = recv.level;
                ((CaptureSession) arg.secondary).level = scale;
                return;
            }
            case 15: {
                ActionRouter recv = (ActionRouter) this.target;
                Throwable arg = (Throwable) this.payload;
                recv.getClass();
                Log.debug("Recorder");
                // Every error is logged, but only an AudioSourceException reaches the primary
                // consumer.
                if (arg instanceof AudioSourceException) {
                    ((CleanupConsumer) recv.primary).accept(arg);
                }
                return;
            }
            case 16: {
                Executor recv = (Executor) this.target;
                EncoderSession arg = (EncoderSession) this.payload;
                // A null session fails here in run(), before any task is queued.
                Objects.requireNonNull(arg);
                recv.execute(new CompletionTask(arg, (byte) 0));
                return;
            }
            case 17: {
                Recording recv = (Recording) this.target;
                CancellableContinuation arg = (CancellableContinuation) this.payload;
                // Drops the continuation from the recording's pending futures.
                recv.pendingFutures.remove(arg);
                return;
            }
            case 18: {
                Recording recv = (Recording) this.target;
                EventTracker arg = (EventTracker) this.payload;
                // Drops the tracker from the recording's trackers.
                recv.trackers.remove(arg);
                return;
            }
            case 19: {
                Map.Entry recv = (Map.Entry) this.target;
                ControlEvent arg = (ControlEvent) this.payload;
                ((FilterControlsKt) recv.getKey()).onEvent(arg);
                return;
            }
            case 20: {
                TrackHolder recv = (TrackHolder) this.target;
                FilterControlsKt arg = (FilterControlsKt) this.payload;
                Map map = recv.listeners;
                // getClass makes a null argument throw before the listener map is touched.
                arg.getClass();
                map.remove(arg);
                return;
            }
            case 21:
                ((FilterControlsKt) this.target).onEvent((ControlEvent) this.payload);
                return;
            case 22: {
                EncoderSession recv = (EncoderSession) this.target;
                Throwable arg = (MediaCodec.CodecException) this.payload;
                Recording recording = recv.recording;
                // Ordinals 0, 7 and 8 ignore the codec error; 1 to 6 report it to the recording
                // with its message and code 1; any other ordinal is logged as unknown.
                switch (LensFacingMapper.ordinal(recording.state)) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        recording.onError(arg.getMessage(), 1, arg);
                        break;
                    default:
                        Logger.error("Unknown state: ".concat(UiHelpers.stateName(recording.state)));
                        break;
                }
                return;
            }
            case 23: {
                EncoderSession recv = (EncoderSession) this.target;
                MediaFormat arg = (MediaFormat) this.payload;
                // Once the encoder has started, a new format is only logged at level 5; before
                // that it may go to the muxer.
                boolean started = recv.started;
                Recording recording = recv.recording;
                if (started) {
                    Log.print(5, recording.tag);
                } else {
                    // Same grouping as kind 22: 0, 7 and 8 drop the format, 1 to 6 forward it, and
                    // others log as unknown.
                    switch (LensFacingMapper.ordinal(recording.state)) {
                        case 0:
                        case 7:
                        case 8:
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            Muxer muxer;
                            Executor executor;
                            // Muxer and executor are read together under the recording's lock.
                            synchronized (recv.recording.lock) {
                                Recording current = recv.recording;
                                muxer = current.muxer;
                                executor = current.executor;
                            }
                            try {
                                // The format reaches the muxer as a kind-24 task on the
                                // recording's executor; try and catch both end in break, so this
                                // path never reaches the default log.
                                executor.execute(new DispatchTask(muxer, arg, (byte) 24));
                                break;
                            } catch (RejectedExecutionException error) {
                                Log.debug(recv.recording.tag);
                                break;
                            }
                        }
                        default:
                            Logger.error("Unknown state: ".concat(UiHelpers.stateName(recv.recording.state)));
                            break;
                    }
                }
                return;
            }
            case 24: {
                Muxer recv = (Muxer) this.target;
                MediaFormat arg = (MediaFormat) this.payload;
                // Wraps the format in a kind-23 FormatCallback before handing it to the muxer.
                recv.onFormat(new FormatCallback(arg, (byte) 23));
                return;
            }
            case 25:
                ((Muxer) this.target).onFrame((EncodedFrame) this.payload);
                return;
            case 26: {
                TaggedHandler recv = (TaggedHandler) this.target;
                PresetSyncEffect arg = (PresetSyncEffect) this.payload;
                ((CaptureController) recv.owner).listener.onRequest(arg);
                return;
            }
            case 27: {
                RepositoryScope recv = (RepositoryScope) this.target;
                PresetSyncEffect arg = (PresetSyncEffect) this.payload;
                PresetSyncEffect current = recv.request;
                // The pending request and value are cleared only when arg is that same object; an
                // open session is closed and cleared whether or not the request matched.
                if (current != null && current == arg) {
                    recv.request = null;
                    recv.pendingValue = null;
                }
                SessionHandle session = recv.session;
                if (session != null) {
                    session.close();
                    recv.session = null;
                }
                return;
            }
            case 28: {
                MediaController2 recv = (MediaController2) this.target;
                CameraResult arg = (CameraResult) this.payload;
                CameraHost host = recv.host;
                String tag = BinarySearch.TAG;
                // Dispatches the camera result to the listeners of host.player.
                host.player.listeners.dispatch(arg);
                return;
            }
            default: {
                MediaController2 recv = (MediaController2) this.target;
                // The empty synchronized block takes and releases the token's monitor, so this
                // waits for any thread holding it before reporting.
                synchronized ((CameraLockToken) this.payload) {}
                CameraHost host = recv.host;
                String tag = BinarySearch.TAG;
                ParcelRecord parcel = host.player.analytics;
                // Reports the description of the tracker's current period with event code 1013 and
                // a kind-18 CameraTask.
                parcel.report(parcel.describe((PeriodInfo) parcel.tracker.current), 1013, new CameraTask((byte) 18));
                return;
            }
        }
    }
}
