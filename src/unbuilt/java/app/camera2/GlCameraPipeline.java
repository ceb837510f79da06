/*
 * Connects camera input surfaces to output surfaces through one EGL session and one GpuRenderer,
 * and owns a HandlerThread whose handler receives posted tasks. Each input request gets a new GL
 * texture wrapped in a SurfaceTexture, whose Surface is delivered to the producer. Each output
 * target gets an EGL window surface. The frames and outputs are tracked in activeFrames and
 * surfaceMap. ensureSession creates the session lazily, and releaseResources tears it down only
 * after close() and once both collections are empty. A setup failure cancels or closes the
 * request, fires onRelease at most once and rethrows as SurfaceSetupException.
 */
package app.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Size;
import android.view.Surface;

import a.usecase.CleanupConsumer;
import app.media2.TaskRunner;
import app.coroutines.EglCore;
import app.grade.OverlaySource;
import app.jobs.ReleaseTask;
import app.processing.InputSurfaceRequest;
import app.processing.SurfaceSetupException;
import app.processing.SurfaceSink;
import app.filter2.RecipeRepository;
import app.surface.OutputTarget;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class GlCameraPipeline implements SurfaceSink, AutoCloseable {
    public final RecipeRepository settings;
    public final AtomicReference inputRef;
    public final HandlerThread glThread;
    public final Handler glHandler;
    /**
     * Set only by the first close(). After that, new surfaces are refused and releaseResources is
     * allowed to tear down.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Guards onRelease so that it runs at most once.
     */
    public final AtomicBoolean releaseRequested = new AtomicBoolean(false);
    /**
     * Inputs that are still alive. Teardown waits until this set and surfaceMap are both empty.
     */
    public final LinkedHashSet<FrameInput> activeFrames = new LinkedHashSet<>();
    public final LinkedHashMap<OutputTarget, FrameOutput> surfaceMap = new LinkedHashMap<>();
    public final Function0 onRelease;
    public final AtomicBoolean needsRedraw = new AtomicBoolean(true);
    /**
     * The most recently delivered input. It is restored to the previous input if setting up a
     * newer one fails.
     */
    public FrameInput latestFrame;
    public GpuRenderer shaderProgram;
    public EglCore eglSession;
    public boolean ready;
    public final float[] matrix = new float[16];
    public Long lastTimestamp;
    public final FrameRateTracker thermalPolicy;
    public final ExecutorAdapter thermalListener;
    public ThermalStatusListener thermalExecutor;
    public final PowerManager powerManager;
    public final AtomicReference outputRef;
    public OverlaySource seeds;

    /**
     * Starts the GL thread at once. In this code only releaseResources quits it, and only after
     * close(), so every instance has to be closed for the thread to end.
     */
    public GlCameraPipeline(RecipeRepository settings, AtomicReference inputRef, AtomicReference output, Context context, int frameIntervalNanos, Function0 onRelease) {
        this.settings = settings;
        this.inputRef = inputRef;
        this.outputRef = output;
        this.onRelease = onRelease;
        HandlerThread thread = new HandlerThread("pelvavan-camera-gl");
        thread.start();
        this.glThread = thread;
        this.glHandler = new Handler(this.glThread.getLooper());
        this.thermalListener = new ExecutorAdapter(this, (byte) 0);
        this.thermalPolicy = new FrameRateTracker(frameIntervalNanos);
        // A null context gives no PowerManager, which skips thermal monitoring entirely.
        Context appContext = context != null ? context.getApplicationContext() : null;
        this.powerManager = appContext != null ? (PowerManager) appContext.getSystemService(PowerManager.class) : null;
        // Thermal listeners exist only from API 29. A task holding the PowerManager is posted to
        // the GL handler before the listener is registered.
        if (android.os.Build.VERSION.SDK_INT >= 29 && this.powerManager != null) {
            ThermalStatusListener listener = new ThermalStatusListener(this);
            this.glHandler.post(new TaskRunner(this, this.powerManager, (byte) 16));
            try {
                this.powerManager.addThermalStatusListener(this.thermalListener, listener);
                this.thermalExecutor = listener;
            } catch (RuntimeException ex) {
                try {
                    this.powerManager.removeThermalStatusListener(listener);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * A target that arrives after close is closed at once. A SurfaceSetupException passes through
     * as it is. Any other failure closes the target, fires onRelease and is rethrown as
     * SurfaceSetupException.
     */
    @Override
    public final void onOutputSurface(OutputTarget input) throws SurfaceSetupException {
        if (this.closed.get()) {
            input.close();
            return;
        }
        try {
            ensureSession();
            Surface surface = input.acquire(this.thermalListener, new CleanupConsumer(this, input, (byte) 5));
            Map<OutputTarget, FrameOutput> map = this.surfaceMap;
            EglCore eglCore = this.eglSession;
            if (eglCore == null) {
                throw new IllegalArgumentException("EGL session missing after initialize");
            }
            // Outputs are keyed by target, so registering the same target again replaces its
            // earlier FrameOutput in the map.
            map.put(input, new FrameOutput(input, eglCore.createWindowSurface(surface)));
        } catch (SurfaceSetupException fail) {
            throw fail;
        } catch (Throwable t) {
            try {
                input.close();
            } catch (Throwable th2) {
            }
            notifyReleased();
            throw new SurfaceSetupException();
        }
    }

    /**
     * Creates a texture-backed input surface sized to the request and hands it to the producer. A
     * request made after close is cancelled. Failures roll back and are reported in the same way
     * as in onOutputSurface.
     */
    @Override
    public final void onInputSurface(InputSurfaceRequest request) throws SurfaceSetupException {
        Size size = request.size;
        if (this.closed.get()) {
            request.cancel();
            return;
        }
        try {
            ensureSession();
            EglCore eglCore = this.eglSession;
            if (eglCore == null) {
                throw new IllegalArgumentException("EGL session missing after initialize");
            }
            // The session is made current before the texture is generated, because the GL calls
            // act on the current context.
            EglCore.makeCurrent(eglCore);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            int id = textures[0];
            GLES20.glBindTexture(36197, id);
            GLES20.glTexParameteri(36197, 10241, 9729);
            GLES20.glTexParameteri(36197, 10240, 9729);
            GLES20.glTexParameteri(36197, 10242, 33071);
            GLES20.glTexParameteri(36197, 10243, 33071);
            SurfaceTexture texture = new SurfaceTexture(id);
            // The producer's buffers take the requested size, for example 1920x1080.
            texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            final FrameInput frame = new FrameInput(id, texture, new Surface(texture));
            // Kept so that a failed delivery can put the earlier frame back.
            FrameInput previousFrame = this.latestFrame;
            try {
                this.activeFrames.add(frame);
                this.latestFrame = frame;
                // Frame-available callbacks are dispatched on the main looper, not on the GL
                // thread.
                texture.setOnFrameAvailableListener(new FrameAvailableListener(this, frame, (byte) 0), new Handler(Looper.getMainLooper()));
                request.deliver(frame.surface, this.thermalListener, new CleanupConsumer(this, frame, (byte) 4));
            } catch (Throwable setupFailure) {
                this.activeFrames.remove(frame);
                if (this.latestFrame == frame) {
                    this.latestFrame = previousFrame;
                }
                try {
                    frame.surface.release();
                    texture.release();
                    GLES20.glDeleteTextures(1, new int[]{id}, 0);
                } catch (Throwable th3) {
                }
                throw setupFailure;
            }
        } catch (SurfaceSetupException fail) {
            throw fail;
        } catch (Throwable t) {
            try {
                request.cancel();
            } catch (Throwable th2) {
            }
            notifyReleased();
            throw new SurfaceSetupException();
        }
    }

    /**
     * Builds the session and renderer at most once. If the build fails, the new EglCore is closed
     * and neither field is set, so a later call retries.
     */
    public final void ensureSession() {
        if (this.eglSession != null) {
            return;
        }
        EglCore eglCore = new EglCore();
        try {
            EglCore.makeCurrent(eglCore);
            GpuRenderer program = new GpuRenderer(this.settings);
            this.eglSession = eglCore;
            this.shaderProgram = program;
        } catch (Throwable th) {
            eglCore.close();
            throw th;
        }
    }

    public final void notifyReleased() {
        // Runs onRelease at most once, and never after close() has set the closed flag.
        if (this.releaseRequested.compareAndSet(false, true) && !this.closed.get()) {
            this.onRelease.invoke();
        }
    }

    /**
     * Does nothing unless the pipeline is closed and no inputs or outputs remain, so it has to be
     * called again once the last one goes away. The renderer is closed while the session is
     * current, then the session is closed. The thread quits last, with quitSafely letting
     * already-due messages run.
     */
    public final void releaseResources() {
        HandlerThread threadToQuit = this.glThread;
        if (this.closed.get()) {
            if (this.activeFrames.isEmpty() && this.surfaceMap.isEmpty()) {
                // Cleanup failures are ignored so the GL thread always quits.
                try {
                    EglCore session = this.eglSession;
                    if (session != null) {
                        EglCore.makeCurrent(session);
                    }
                    GpuRenderer renderer = this.shaderProgram;
                    if (renderer != null) {
                        renderer.close();
                    }
                } catch (Throwable th) {
                }
                this.shaderProgram = null;
                try {
                    EglCore eglCore = this.eglSession;
                    if (eglCore != null) {
                        eglCore.close();
                    }
                } catch (Throwable th) {
                }
                this.eglSession = null;
                threadToQuit.quitSafely();
            }
        }
    }

    public final void requestRedraw() {
        this.needsRedraw.set(true);
    }

    /**
     * Only the first call has any effect. The thermal listener is removed synchronously, ignoring
     * errors, and then a release task is posted to the GL handler.
     */
    @Override // java.lang.AutoCloseable
    public final void close() {
        if (this.closed.compareAndSet(false, true)) {
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                ThermalStatusListener listener = this.thermalExecutor;
                if (listener != null) {
                    try {
                        PowerManager pm2 = this.powerManager;
                        if (pm2 != null) {
                            pm2.removeThermalStatusListener(listener);
                        }
                    } catch (Throwable th) {
                    }
                }
            }
            this.thermalExecutor = null;
            this.glHandler.post(new ReleaseTask(this, (byte) 18));
        }
    }
}
