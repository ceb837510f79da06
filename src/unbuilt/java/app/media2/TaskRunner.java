/*
 * Runs one of many small deferred jobs, chosen by opcode, so a single Runnable type can be posted
 * to handlers and executors across the camera, codec, audio, network and render code. Each case
 * casts target and argument to the types it needs and calls into them; only the callers keep each
 * opcode paired with the right argument types. Some cases chain: case 0 posts a new TaskRunner
 * with opcode 1 to the routing handler, and case 3 runs another TaskRunner inside a lock. Case 18
 * is the heavy path, drawing a camera frame through the GL pipeline into every output, and case 16
 * feeds it a downscale level from the thermal status.
 */
package app.media2;

import app.audioutil.AudioManagerHolder;
import app.callbacks.Consumer;
import app.camera2.CameraInputTexture;
import app.camera2.FrameRateTracker;
import app.camera2.GlCameraPipeline;
import app.camera2.GpuRenderer;
import app.camera2.OutputTarget;
import app.capture.DeferredCall;
import app.capture.SequenceListener;
import app.capturestate.CaptureState;
import app.codec.CodecGate;
import app.codec.CodecRunner;
import app.codec.PendingFrameSlot;
import app.codec.RenderRelay;
import app.color.FilterPreset;
import app.color.RenderSize;
import app.color.TransferFunction;
import app.content.FrameContent;
import app.content.ToolbarContent;
import app.continuation.CancellableContinuation2;
import app.decode.BaseRenderer;
import app.decode.RenderItem;
import app.decode.RenderTask;
import app.dispatch.IoDispatchers;
import app.events.EventContext;
import app.events.SessionEventCollector;
import app.fonts.FontCallback;
import app.frames.FrameMeta;
import app.frames.FrameSink;
import app.frames.MediaSegmentId;
import app.geometry.ViewportTransform;
import app.coroutines.EglCore;
import app.image.ImageFrame;
import app.lang.Objects2;
import app.locks.ScopedLock;
import app.math.MathUtil;
import app.navigation.ActivityObserver;
import app.navigation.BackDispatcher;
import app.output.RenderHost;
import app.output.RenderSink;
import app.pipeline.ProjectLabels;
import app.player.CameraEngine;
import app.player.CaptureCounters;
import app.player.CaptureJob;
import app.player.CodecSessionLifecycle;
import app.player.Mapper;
import app.player.PendingFrame;
import app.player.RenderRequestEvent;
import app.refs.OwnerRef;
import app.render.PlaybackAttributes;
import app.render.RenderException;
import app.render.RenderRequest;
import app.result.CallFailure;
import app.routing.RoutingCallback;
import app.state.Holder;
import app.textures.TextureHolder;
import app.util.Acceptor;
import app.util.AudioSetupCallback;
import app.util.DeviceInfo;
import app.util.DisplayInfoCallback;
import app.util.NetworkMonitor;
import app.util.PostTask;
import app.util.SerialIoTaskExecutor;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Size;
import android.view.Surface;

import androidx.core.app.ComponentActivity;

import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunner implements Runnable {
    /**
     * Selects the case in run; cases 0 to 28 are explicit and any other value falls to the
     * RenderTask default.
     */
    public final byte opcode;
    /**
     * Receiver of the chosen case's work; its expected type depends on opcode, and a mismatch
     * fails with ClassCastException inside run.
     */
    public final Object target;
    public final Object argument;

    /**
     * Arguments arrive as target, argument, opcode, which differs from the field declaration
     * order.
     */
    public TaskRunner(final Object object, final Object invoke, final byte opcode) {
        this.opcode = opcode;
        this.target = object;
        this.argument = invoke;
    }

    // Runs the task body selected by opcode.
    @Override
    public final void run() {
        // Fallback values for later cases: networkType 3 survives when case 23 leaves with mobile
        // subtype 1 or 2, and thermalLevel 2 survives in case 16 when the thermal status is 3 or
        // higher.
        int networkType = 3;
        int thermalLevel = 2;
        switch (this.opcode) {
            // Reads the routed device on whatever thread runs this and hands it to the callback's
            // handler as opcode 1, so the capability update runs on that handler's thread.
            case 0: {
                final RoutingCallback routingCallback = (RoutingCallback) this.target;
                final AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                // No routed device means nothing is posted, so case 1 never receives null.
                if (routedDevice != null) {
                    ((Handler) routingCallback.handler).post(new TaskRunner(routingCallback, routedDevice, (byte) 1));
                }
                return;
            }
            case 1: {
                final RoutingCallback routingCallback = (RoutingCallback) this.target;
                final AudioDeviceInfo device = (AudioDeviceInfo) this.argument;
                // Routing changes are ignored once the registration has been cleared.
                if ((RoutingListener) routingCallback.registration != null) {
                    final CapabilitiesReceiver receiver = ((AudioOutputHost) ((OwnerRef) routingCallback.ownerRef).owner).capabilitiesReceiver;
                    // A repeat of the already stored device does nothing, so capabilities are
                    // re-resolved only when the route moves; the new device is stored before
                    // resolving.
                    if (receiver != null && !device.equals((AudioDeviceInfo) receiver.routedDevice)) {
                        receiver.routedDevice = device;
                        receiver.onCapabilitiesChanged(AudioCapabilitiesResolver.resolve(receiver.context, (PlaybackAttributes) receiver.attributes, device));
                    }
                }
                return;
            }
            case 2: {
                final ComponentActivity activity = (androidx.activity.ComponentActivity) this.target;
                final BackDispatcher dispatcher = (BackDispatcher) this.argument;
                final int classMarker = androidx.activity.ComponentActivity.u_2;
                // Attaches an ActivityObserver that holds both the back dispatcher and the
                // activity.
                activity.a_5.addObserver(new ActivityObserver(dispatcher, activity, (byte) 0));
                return;
            }
            case 3: {
                final CodecRunner codecRunner = (CodecRunner) this.target;
                final TaskRunner taskRunner = (TaskRunner) this.argument;
                // The codec is flushed before the gate lock is taken; drain and the nested task
                // then run together under gate.lock, so no other code synchronized on that lock
                // can act between them.
                codecRunner.codec.flush();
                final CodecGate gate = codecRunner.gate;
                synchronized (gate.lock) {
                    gate.drain();
                    taskRunner.run();
                }
                return;
            }
            case 4: {
                final PendingFrameSlot slot = (PendingFrameSlot) this.target;
                final PendingFrame frame = (PendingFrame) this.argument;
                // Replaces any frame still waiting in pending, so only the most recent frame is
                // kept, tagged with the slot's current sequence and a zero.
                slot.pending.set(slot.wrap(frame, slot.sequence, 0));
                return;
            }
            case 5: {
                ((Acceptor) this.target).accept((FrameMeta) this.argument);
                return;
            }
            case 6: {
                ((FrameSink) this.target).deliver((ImageFrame) this.argument);
                return;
            }
            case 7: {
                final ScopedLock scopedLock = (ScopedLock) this.target;
                final Runnable runnable = (Runnable) this.argument;
                // The lock is released in finally, so a throwing runnable still frees it and its
                // exception still propagates.
                try {
                    runnable.run();
                }
                finally {
                    scopedLock.release();
                }
                return;
            }
            case 8: {
                final RenderRelay relay = (RenderRelay) this.target;
                final RenderRequest renderRequest = (RenderRequest) this.argument;
                ((RenderHost) relay.target).listener.onRender(renderRequest);
                return;
            }
            case 9: {
                ((RenderSink) this.target).submit((RenderRequest) this.argument);
                return;
            }
            case 10: {
                final ComparePreview preview = (ComparePreview) this.target;
                final RenderRequest renderRequest = (RenderRequest) this.argument;
                final CodecSessionLifecycle holder = preview.holder;
                final String deviceDescription = DeviceInfo.description;
                final CameraEngine controller = holder.controller;
                // Stored before sending, so anything handling the RenderRequestEvent can already
                // read it from lastRenderRequest.
                controller.lastRenderRequest = renderRequest;
                controller.listeners.sendEvent(25, new RenderRequestEvent(renderRequest));
                return;
            }
            case 11: {
                final ComparePreview preview = (ComparePreview) this.target;
                final CaptureCounters counters = (CaptureCounters) this.argument;
                // Takes the monitor so the counters' latest values are visible here.
                synchronized (counters) {}
                final CodecSessionLifecycle holder = preview.holder;
                final String deviceDescription = DeviceInfo.description;
                final SessionEventCollector session = holder.controller.session;
                // The event context belongs to the period the tracker currently reports; the
                // counters then go out as a DeferredCall with opcode 14 under id 1020.
                final EventContext eventContext = session.createContext((MediaSegmentId) session.periodTracker.currentPeriod);
                session.dispatch(eventContext, 1020, new DeferredCall((Object) eventContext, (Object) counters, (byte) 14));
                return;
            }
            case 12: {
                final ComparePreview preview = (ComparePreview) this.target;
                final CaptureJob job = (CaptureJob) this.argument;
                final CodecSessionLifecycle holder = preview.holder;
                final String deviceDescription = DeviceInfo.description;
                // Queues the capture job on the controller reached through the preview's lifecycle
                // holder.
                holder.controller.captureQueue.submitCapture(job);
                return;
            }
            case 13: {
                final TextureHolder textureHolder = (TextureHolder) this.target;
                final SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                final int counter = TextureHolder.counter;
                final SurfaceTexture previousTexture = textureHolder.surfaceTexture;
                final Surface previousSurface = textureHolder.surface;
                // The new Surface is built and stored before listeners switch to it, and both old
                // objects are released only afterwards, so no listener is left pointing at a
                // released surface during the swap.
                final Surface surface = new Surface(surfaceTexture);
                textureHolder.surfaceTexture = surfaceTexture;
                textureHolder.surface = surface;
                // Iterating the copy-on-write list reads a snapshot, so listeners added or removed
                // meanwhile do not disturb the loop.
                for (CodecSessionLifecycle lifecycle : (CopyOnWriteArrayList<CodecSessionLifecycle>) textureHolder.listeners) {
                    lifecycle.controller.setOutputSurface(surface);
                }
                // Null on the first swap, when there is nothing to release yet.
                if (previousTexture != null) {
                    previousTexture.release();
                }
                if (previousSurface != null) {
                    previousSurface.release();
                }
                return;
            }
            case 14: {
                ((CancellableContinuation2) this.target).complete((IoDispatchers) this.argument);
                return;
            }
            case 15: {
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            }
            case 16: {
                final GlCameraPipeline glCameraPipeline = (GlCameraPipeline) this.target;
                final PowerManager powerManager = (PowerManager) this.argument;
                // A closed pipeline ignores thermal updates.
                if (!glCameraPipeline.closed.get()) {
                    Object thermalStatus;
                    try {
                        thermalStatus = powerManager.getCurrentThermalStatus();
                    } catch (Throwable error) {
                        // A failing thermal query is captured rather than thrown, and the tracker
                        // is then left unchanged.
                        thermalStatus = new CallFailure(error);
                    }
                    final FrameRateTracker tracker = glCameraPipeline.frameTracker;
                    if (!(thermalStatus instanceof CallFailure)) {
                        final int statusValue = ((Number) thermalStatus).intValue();
                        // Status below 2 maps to level 0, exactly 2 to level 1, and 3 or more
                        // keeps the default 2; for example status 4 gives level 2.
                        if (statusValue < 3) {
                            if (statusValue >= 2) {
                                thermalLevel = 1;
                            } else {
                                thermalLevel = 0;
                            }
                        }
                        tracker.thermalLevel = thermalLevel;
                        // downscaleLevel only rises here: with downscaleLevel 1 and status 0,
                        // thermalLevel becomes 0 but downscaleLevel stays 1.
                        if (tracker.downscaleLevel < thermalLevel) {
                            tracker.downscaleLevel = thermalLevel;
                        }
                        // Both caches are dropped after every accepted thermal reading.
                        tracker.cachedDetail = null;
                        tracker.cachedSummary = null;
                    }
                }
                return;
            }
            case 17: {
                final Runnable runnable2 = (Runnable) this.target;
                final GlCameraPipeline glCameraPipeline = (GlCameraPipeline) this.argument;
                // Errors from the runnable are swallowed after telling the pipeline to release, so
                // the calling thread keeps running.
                try {
                    runnable2.run();
                }
                catch (Throwable error) {
                    glCameraPipeline.notifyReleased();
                }
                return;
            }
            case 18: {
                final TransferFunction defaultTransfer = TransferFunction.SRGB;
                final CameraInputTexture input = (CameraInputTexture) this.target;
                final GlCameraPipeline glCameraPipeline = (GlCameraPipeline) this.argument;
                // Cleared first, before any check, so the flag drops even when this frame is
                // skipped or rendering throws.
                input.framePending.set(false);
                final FrameRateTracker tracker = glCameraPipeline.frameTracker;
                final float[] texMatrix = glCameraPipeline.texMatrix;
                final LinkedHashMap outputs = glCameraPipeline.outputs;
                // Frames from an input that is no longer active, or arriving after close, are
                // dropped without touching GL.
                if (!glCameraPipeline.closed.get() && glCameraPipeline.activeInput == input) {
                    // Start time for the whole frame, reported to the tracker after every output
                    // is drawn.
                    final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    try {
                        final EglCore eglSession = glCameraPipeline.eglSession;
                        // Missing EGL state or shader throws here and lands in the catch below,
                        // which calls notifyReleased.
                        if (eglSession == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        final EGLDisplay display = (EGLDisplay) eglSession.display;
                        final GpuRenderer shaderProgram = glCameraPipeline.shaderProgram;
                        if (shaderProgram == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        // updateTexImage needs the pipeline's EGL context current on this thread,
                        // so the pbuffer surface is bound first.
                        EglCore.makeCurrentPbuffer(eglSession);
                        final SurfaceTexture surfaceTexture = input.surfaceTexture;
                        surfaceTexture.updateTexImage();
                        final AtomicReference filterRef = glCameraPipeline.filterRef;
                        FilterPreset filter;
                        if (filterRef != null) {
                            filter = (FilterPreset) filterRef.get();
                        } else {
                            filter = null;
                        }
                        // A new filter or a requested reset restarts the effect clock.
                        if (!Objects2.areEqual(filter, glCameraPipeline.lastFilter) || glCameraPipeline.resetRequested.getAndSet(false)) {
                            glCameraPipeline.baseTimestamp = null;
                            glCameraPipeline.lastFilter = filter;
                        }
                        final long timestamp = surfaceTexture.getTimestamp();
                        Long baseTimestamp = glCameraPipeline.baseTimestamp;
                        // The first non-negative timestamp after a reset becomes the base; a
                        // negative timestamp with no base yields zero elapsed time.
                        if (baseTimestamp == null && timestamp >= 0L) {
                            baseTimestamp = timestamp;
                            glCameraPipeline.baseTimestamp = baseTimestamp;
                        }
                        // With base 1,000,000,000 ns and timestamp 2,500,000,000 ns, elapsed is
                        // 1,500,000,000 ns and elapsedSeconds 1.5; a timestamp before the base
                        // clamps to 0.
                        final long elapsed = timestamp - (baseTimestamp != null ? baseTimestamp.longValue() : timestamp);
                        final double elapsedSeconds = (elapsed < 0L ? 0L : elapsed) / 1E09;
                        // With no outputs, updateTexImage still consumes the frame but nothing is
                        // drawn or recorded.
                        if (!outputs.isEmpty()) {
                            surfaceTexture.getTransformMatrix(texMatrix);
                            final Iterator iterator = outputs.entrySet().iterator();
                            long swapNanos = 0L;
                            while (iterator.hasNext()) {
                                final OutputTarget outputTarget = (OutputTarget) ((Map.Entry) iterator.next()).getValue();
                                final float[] transform = outputTarget.transform;
                                final EGLSurface eglSurface = outputTarget.eglSurface;
                                final ViewportTransform viewport = outputTarget.viewport;
                                // Each output derives its own transform from the shared texture
                                // matrix and its viewport.
                                viewport.computeTransform(transform, texMatrix, true);
                                final Size outputSize = viewport.outputSize;
                                RenderSize renderSize = outputTarget.renderSize;
                                // Recompute the render size when missing or when the downscale level changed.
                                sizeReady: {
                                    if (renderSize != null) {
                                        final int maxSide = outputTarget.renderMaxSide;
                                        final int level = tracker.downscaleLevel;
                                        // Level 0 means 1280, level 1 means 960 and any other
                                        // level 720; the stored size is reused only if it was
                                        // built for the current limit.
                                        if (maxSide == (level != 0 ? level != 1 ? 720 : 960 : 1280)) {
                                            break sizeReady;
                                        }
                                    }
                                    final int level = tracker.downscaleLevel;
                                    outputTarget.renderMaxSide = level != 0 ? level != 1 ? 720 : 960 : 1280;
                                    final RenderSize.Companion companion = RenderSize.Companion;
                                    final int width = outputSize.getWidth();
                                    final int height = outputSize.getHeight();
                                    final int maxSide = outputTarget.renderMaxSide;
                                    // A zero-sized output throws, ending the frame through the
                                    // catch below.
                                    if (width <= 0 || height <= 0 || maxSide <= 0) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    // Scale only shrinks: 1920x1080 at level 0 gives 0.667 and
                                    // 1280x720, at level 2 gives 0.375 and 720x405, while 640x480
                                    // keeps scale 1; each side is at least 1.
                                    final double scale = Math.min(1.0, (double) maxSide / Math.max(width, height));
                                    renderSize = outputTarget.renderSize = new RenderSize(Math.max(1, MathUtil.roundToInt(width * scale)),
                                            Math.max(1, MathUtil.roundToInt(height * scale)));
                                }
                                if (renderSize == null) {
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                // Rebound for every output, because the previous iteration left
                                // that output's window surface current.
                                EglCore.makeCurrentPbuffer(eglSession);
                                TransferFunction transfer;
                                // Without a filter the dataspace is not inspected and sRGB is
                                // used.
                                if (filter != null) {
                                    Integer dataSpace;
                                    // getDataSpace exists only from SDK 33; older devices take the
                                    // sRGB default.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        dataSpace = surfaceTexture.getDataSpace();
                                    } else {
                                        dataSpace = null;
                                    }
                                    if ((dataSpace == null || (dataSpace.intValue() & 0x7c00000) == 0) && !glCameraPipeline.dataspaceChecked) {
                                        glCameraPipeline.dataspaceChecked = true;
                                    }
                                    if (dataSpace != null) {
                                        // Standard (primaries) bits of the dataspace.
                                        final int standard = dataSpace.intValue() & 0x3f0000;
                                        // Only primaries values 0 and 65536 pass; any other value
                                        // throws and ends the frame.
                                        if (standard != 0 && standard != 65536) {
                                            throw new IllegalArgumentException("Camera video preview requires BT.709/sRGB primaries");
                                        }
                                        // Transfer-function bits of the dataspace.
                                        final int transferBits = dataSpace.intValue() & 0x7c00000;
                                        // Zero or 8388608 maps to sRGB, 4194304 to LINEAR and
                                        // 12582912 to REC709; anything else throws.
                                        if (transferBits != 0) {
                                            if (transferBits == 4194304) {
                                                transfer = TransferFunction.LINEAR;
                                            } else if (transferBits != 8388608) {
                                                if (transferBits != 12582912) {
                                                    throw new IllegalStateException("Camera video preview has an unsupported transfer function");
                                                }
                                                transfer = TransferFunction.REC709;
                                            } else {
                                                transfer = defaultTransfer;
                                            }
                                        } else {
                                            transfer = defaultTransfer;
                                        }
                                    } else {
                                        transfer = defaultTransfer;
                                    }
                                } else {
                                    transfer = defaultTransfer;
                                }
                                // Renders the camera texture with the current adjustments, filter,
                                // effect time and transfer at renderSize, returning a texture id
                                // that the draw below puts on the output.
                                final int texture = shaderProgram.render(input.textureId, true, transform, renderSize.width, renderSize.height,
                                        (PhotoAdjustments) glCameraPipeline.adjustments.get(), filter, elapsedSeconds, transfer);
                                // Switches from the pbuffer to this output's window surface for
                                // the final draw.
                                if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, (EGLContext) eglSession.context)) {
                                    throw new IllegalStateException("camera EGL context lost");
                                }
                                final int width = outputSize.getWidth();
                                final int height = outputSize.getHeight();
                                // Mode 0 is passed when the output matches the shader program's
                                // recorded surface size, and 23 otherwise.
                                GpuRenderer.drawWithDefaults(shaderProgram, width == shaderProgram.surfaceWidth && height == shaderProgram.surfaceHeight ? 0 : 23,
                                        texture, null, 0, 0, 0, width, height, 0, null, 568);
                                final long swapStartNanos = SystemClock.elapsedRealtimeNanos();
                                if (!EGL14.eglSwapBuffers(display, eglSurface)) {
                                    throw new IllegalStateException("camera swap failed");
                                }
                                // Only time spent in eglSwapBuffers is summed across outputs;
                                // swaps of 2 ms and 3 ms give 5 ms.
                                swapNanos = SystemClock.elapsedRealtimeNanos() - swapStartNanos + swapNanos;
                            }
                            // Records the total time since this frame started, the current uptime
                            // in milliseconds and the summed swap time.
                            glCameraPipeline.frameTracker.record(SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos,
                                    SystemClock.elapsedRealtime(), swapNanos);
                        }
                    }
                    catch (final Throwable error) {
                        // Any failure, including a lost context or an unsupported dataspace, is
                        // not rethrown; the pipeline is told to release instead.
                        glCameraPipeline.notifyReleased();
                    }
                }
                return;
            }
            case 19: {
                final Context context = (Context) this.target;
                final AudioSetupCallback setupCallback = (AudioSetupCallback) this.argument;
                // The shared AudioManager is stored before start is called, so it is already set
                // when start runs.
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                setupCallback.start();
                return;
            }
            case 20: {
                ((Consumer) this.target).accept((CaptureState) this.argument);
                return;
            }
            case 21: {
                final Holder holder = (Holder) this.target;
                // The mapped value is written back before posting, so the holder is updated even
                // when the worker thread has died and the PostTask is dropped.
                final Object value = holder.value = ((Mapper) this.argument).apply(holder.value);
                final PostTask postTask = new PostTask(holder, value, (byte) 1);
                final SerialIoTaskExecutor serialIoTaskExecutor = (SerialIoTaskExecutor) holder.taskExecutor;
                if (serialIoTaskExecutor.worker.getLooper().getThread().isAlive()) {
                    serialIoTaskExecutor.post(postTask);
                }
                return;
            }
            case 22: {
                final NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                final Context context2 = (Context) this.argument;
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registers a ConnectivityReceiver, built with the monitor and opcode 1, for the
                // connectivity-change broadcast.
                context2.registerReceiver(new ConnectivityReceiver(networkMonitor, (byte) 1), intentFilter);
                return;
            }
            case 23: {
                final ConnectivityReceiver receiver = (ConnectivityReceiver) this.target;
                final Context context3 = (Context) this.argument;
                final NetworkMonitor networkMonitor2 = (NetworkMonitor) receiver.owner;
                final ConnectivityManager connectivityManager = (ConnectivityManager) context3.getSystemService("connectivity");
                // networkType ends as 0 when there is no ConnectivityManager, when the query
                // throws SecurityException, or when mobile subtype 20 is seen below SDK 29; it
                // ends as 1 when no network is connected.
                resolved: {
                    unknown: {
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException error) {
                                break unknown;
                            }
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkType = 1;
                                break resolved;
                            }
                            final int type = activeNetworkInfo.getType();
                            // Type 1 gives 2, 6 gives 5, 9 gives 7 and any other non-mobile type
                            // gives 8; types 0, 4 and 5 fall through to the subtype switch.
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2;
                                    break resolved;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8;
                                            break resolved;
                                        }
                                        networkType = 7;
                                        break resolved;
                                    }
                                    networkType = 5;
                                    break resolved;
                                }
                            }
                            // Subtypes 1 and 2 keep the default 3, 13 gives 5, 18 gives 2, and
                            // unlisted subtypes give 6.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    break resolved;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break resolved;
                                case 13:
                                    networkType = 5;
                                    break resolved;
                                case 18:
                                    networkType = 2;
                                    break resolved;
                                case 20:
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        networkType = 9;
                                        break resolved;
                                    }
                                    // This break leaves only the switch, so control falls through
                                    // to networkType = 0 below.
                                    break;
                                default:
                                    networkType = 6;
                                    break resolved;
                            }
                        }
                    }
                    networkType = 0;
                }
                // From SDK 31 a result of 5 is not reported here: a DisplayInfoCallback is
                // registered and at once unregistered, and report(5) runs only if that throws a
                // RuntimeException.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        final TelephonyManager telephonyManager = (TelephonyManager) context3.getSystemService("phone");
                        final DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(networkMonitor2);
                        telephonyManager.registerTelephonyCallback(networkMonitor2.executor, displayInfoCallback);
                        telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
                    }
                    catch (final RuntimeException error) {
                        networkMonitor2.report(5);
                    }
                }
                else {
                    // Every other result, including 5 below SDK 31, is reported as is.
                    networkMonitor2.report(networkType);
                }
                return;
            }
            case 24: {
                final SequenceListener sequenceListener = (SequenceListener) this.target;
                final CameraCaptureSession session = (CameraCaptureSession) this.argument;
                // Forwards the session as an aborted capture sequence with sequence id -1.
                sequenceListener.delegate.onCaptureSequenceAborted(session, -1);
                return;
            }
            case 25: {
                ((ToolbarContent) this.target).bind((FrameContent) this.argument);
                return;
            }
            case 26: {
                final Surface surface = (Surface) this.target;
                final SurfaceTexture surfaceTexture2 = (SurfaceTexture) this.argument;
                // The Surface is released before the SurfaceTexture it was created from.
                surface.release();
                surfaceTexture2.release();
                return;
            }
            case 27: {
                final ProjectLabels projectLabels = (ProjectLabels) this.target;
                final Runnable runnable3 = (Runnable) this.argument;
                final ThreadLocal runningFlag = projectLabels.runningFlag;
                // The thread-local flag marks the current thread for the runnable's duration and
                // is removed in finally, so it does not outlive a throwing runnable.
                runningFlag.set(Boolean.TRUE);
                try {
                    runnable3.run();
                }
                finally {
                    runningFlag.remove();
                }
                return;
            }
            case 28: {
                final BaseRenderer baseRenderer = (BaseRenderer) this.target;
                final Exception exception = (Exception) this.argument;
                // Wraps the exception in a RenderException with the fixed value
                // -9223372036854775807 and hands it to the renderer's result sink.
                baseRenderer.resultSink.deliver(RenderException.create(-9223372036854775807L, exception));
                return;
            }
            default: {
                // Any opcode outside 0 to 28 lands here, so a wrong opcode fails with a cast
                // error.
                final RenderTask renderTask = (RenderTask) this.target;
                final RenderItem renderItem = (RenderItem) this.argument;
                // Passes the item's coded payload to the task's renderer.
                renderTask.renderer.onFrame(renderItem.payload.coded);
                return;
            }
        }
    }
}
