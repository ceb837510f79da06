/*
 * Processes camera frames with GL on a dedicated HandlerThread: r creates an external texture and
 * SurfaceTexture for each input request and hands its Surface to the requester, while p creates an
 * EGL window surface for each sink and records it in outputs. Both share one lazily built
 * GlProgram session and FilterRenderer from ensureSession. On setup failure both close the request
 * or sink, call requestRender and throw a.aj.bx. close unregisters the thermal callback and posts
 * a ShutdownTask to the GL thread. releaseSession frees GL state and quits the thread only once
 * closed and once frames and outputs are both empty.
 */
package app.ui.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.util.Size;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import app.camera.usecase.CleanupConsumer;
import app.filter2.RecipeRepository;
import app.gl.GlProgram;
import app.runnables.ThermalInitTask;
import app.tasks.ShutdownTask;
import app.video.export.VideoRenderContext;

/**
 * Camera surface processor: input frames arrive as external GL textures on a dedicated GL
 * thread, and every attached output gets its own EGL window surface.
 */
public final class CameraGlRenderer implements a.aj.i0, AutoCloseable {
    public final RecipeRepository settings;
    public final AtomicReference sourceRef;
    public final AtomicReference targetRef;
    /**
     * The only use in this class is from requestRender, which invokes it for the caller that sets
     * pendingRequest.
     */
    public final Function0 onFailure;
    public final HandlerThread glThread;
    public final Handler glHandler;
    public final TimelineSeekAction thermalListener;
    /**
     * Set once by close; p and r check it first and close any sink or request that arrives
     * afterwards.
     */
    public final AtomicBoolean closed;
    /**
     * Lets concurrent requestRender calls collapse into a single invocation of onFailure while the
     * flag stays set.
     */
    public final AtomicBoolean pendingRequest;
    /**
     * Input frames created by r, kept in creation order; releaseSession does nothing while any
     * remain.
     */
    public final LinkedHashSet frames;
    /**
     * Maps each sink to its RenderOutput; it must also be empty before releaseSession tears
     * anything down.
     */
    public final LinkedHashMap outputs;
    /**
     * Starts true; markDirty sets it back to true.
     */
    public final AtomicBoolean dirty;
    public final float[] transform;
    public final FrameTimingTracker thermalLimiter;
    public final PowerManager powerManager;
    public CalendarComposables thermalCallback;
    public GlProgram eglSession;
    public FilterRenderer renderProgram;
    public VideoRenderContext seedSource;
    public RenderingFlag lastFrame;
    public Long lastTimestamp;
    public boolean released;

    public CameraGlRenderer(RecipeRepository settings, AtomicReference sourceRef, AtomicReference targetRef, Context context, int targetFrameInterval, Function0 onFailure) {
        super();
        this.settings = settings;
        this.sourceRef = sourceRef;
        this.targetRef = targetRef;
        this.onFailure = onFailure;
        HandlerThread thread = new HandlerThread("demoapp-camera-gl", -4);
        // The thread is started before its Looper is read, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        thread.start();
        this.glThread = thread;
        this.glHandler = new Handler(thread.getLooper());
        this.thermalListener = new TimelineSeekAction(this, (byte)0);
        this.closed = new AtomicBoolean(false);
        this.pendingRequest = new AtomicBoolean(false);
        this.frames = new LinkedHashSet<>();
        this.outputs = new LinkedHashMap<>();
        this.dirty = new AtomicBoolean(true);
        this.transform = new float[16];
        this.thermalLimiter = new FrameTimingTracker(targetFrameInterval);
        // A null context, or one with no application context, leaves powerManager null, which
        // skips thermal registration below and unregistration in close.
        PowerManager powerManagerService = null;
        Context appContext = null;
        if (context != null) {
            appContext = context.getApplicationContext();
            if (appContext != null) {
                powerManagerService = appContext.getSystemService(PowerManager.class);
            }
        }
        this.powerManager = powerManagerService;
        // addThermalStatusListener exists only from API 29, so older devices never register a
        // thermal callback.
        if (Build.VERSION.SDK_INT >= 29 && powerManagerService != null) {
            CalendarComposables listener = new CalendarComposables(this);
            // Posted, not run inline: the init task runs later on the GL thread, possibly after
            // the registration below has already finished.
            this.glHandler.post(new ThermalInitTask(this, powerManagerService, (byte)16));
            try {
                // thermalListener serves as the Executor and listener as the callback;
                // thermalCallback is assigned only when registration succeeds, so close only ever
                // removes a registered callback.
                powerManagerService.addThermalStatusListener(this.thermalListener, listener);
                this.thermalCallback = listener;
            } catch (RuntimeException e) {
                // Registration failed: make sure the listener is not left behind.
                try {
                    powerManagerService.removeThermalStatusListener(listener);
                } catch (Throwable ignored) {
                }
            }

        }
    }

    public final void requestRender() {
        // compareAndSet lets only the caller that flips the flag from false to true continue; a
        // closed renderer skips the callback but still leaves the flag set.
        if (this.pendingRequest.compareAndSet(false, true)) {
            if (!this.closed.get()) {
                this.onFailure.invoke();
            }

        }
    }

    @Override
    public final void close() {
        // Only the first call unregisters the callback and schedules shutdown; later calls do
        // nothing.
        if (this.closed.compareAndSet(false, true)) {
            if (Build.VERSION.SDK_INT >= 29) {
                CalendarComposables callback = this.thermalCallback;
                if (callback != null) {
                    try {
                        PowerManager manager = this.powerManager;
                        if (manager != null) {
                            // Errors from unregistering are swallowed so the shutdown task is
                            // still posted.
                            manager.removeThermalStatusListener(callback);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }

            this.thermalCallback = null;
            // The remaining teardown is posted to glHandler, so it runs on the GL thread after
            // tasks already queued there.
            this.glHandler.post(new ShutdownTask(this, (byte)17));
        }
    }

    public final void ensureSession() {
        // Builds the session once; later calls return immediately while eglSession is set.
        if (this.eglSession == null) {
            GlProgram context = new GlProgram();

            try {
                // The new context is made current before FilterRenderer is built; if either step
                // throws, the context is closed and both fields stay null, so the next call
                // retries from scratch.
                GlProgram.makeCurrent(context);
                FilterRenderer renderer = new FilterRenderer(this.settings);
                this.eglSession = context;
                this.renderProgram = renderer;
            } catch (Throwable th) {
                context.close();
                throw th;
            }
        }
    }

    // Tears down the GL session and the thread once closed and nothing is attached anymore.
    public final void releaseSession() {
        HandlerThread looper = this.glThread;
        // All three conditions must hold; while a frame or output is still attached the call is a
        // no-op and has to be repeated after they are removed.
        if (this.closed.get() && this.frames.isEmpty() && this.outputs.isEmpty()) {
            try {
                GlProgram session = this.eglSession;
                if (session != null) {
                    // The session is made current before closing the renderer so its GL objects
                    // are deleted against that context; failures are ignored so the session itself
                    // still gets closed.
                    GlProgram.makeCurrent(session);
                }

                FilterRenderer renderer = this.renderProgram;
                if (renderer != null) {
                    renderer.close();
                }
            } catch (Throwable ignored) {
            }

            this.renderProgram = null;

            try {
                GlProgram session = this.eglSession;
                if (session != null) {
                    session.close();
                }
            } catch (Throwable ignored) {
            }

            this.eglSession = null;
            // quitSafely lets messages that are already due run before the looper stops.
            looper.quitSafely();
        }

    }

    public final void markDirty() {
        this.dirty.set(true);
    }

    @Override
    public final void p(a.az.n sink) {
        // A sink that arrives after close is closed at once and never gets a surface.
        if (this.closed.get()) {
            sink.close();
        } else {
            try {
                this.ensureSession();
                // The Surface returned by sink.f, which receives the thermal listener and a
                // CleanupConsumer bound to this sink, is what the EGL window surface is created
                // on.
                Surface surface = sink.f(this.thermalListener, new CleanupConsumer(this, sink, (byte)5));
                GlProgram session = this.eglSession;
                if (session == null) {
                    throw new IllegalArgumentException("EGL session missing after initialize");
                }
                EGLSurface eglSurface = session.createWindowSurface(surface);
                // The entry is added only after the EGL surface exists, so outputs never holds a
                // half-built output.
                this.outputs.put(sink, new RenderOutput(sink, eglSurface));
            } catch (Throwable x) {
                // An a.aj.bx passes through unchanged; any other failure closes the sink, calls
                // requestRender and is replaced by a new a.aj.bx.
                if (x instanceof a.aj.bx) {
                    throw rethrow(x);
                }
                try {
                    sink.close();
                } catch (Throwable ignored) {
                }

                this.requestRender();
                throw rethrow(new a.aj.bx());
            }
        }
    }

    @Override
    public final void r(a.aj.p0 request) {
        // request.b is the input size and becomes the SurfaceTexture's default buffer size.
        Size size = request.b;
        if (this.closed.get()) {
            request.c();
        } else {
            try {
                this.ensureSession();
                GlProgram session = this.eglSession;
                if (session == null) {
                    throw new IllegalArgumentException("EGL session missing after initialize");
                } else {
                    GlProgram.makeCurrent(session);
                    // A fresh texture name is generated and set up as an external texture before a
                    // SurfaceTexture is built on it.
                    int[] textures = new int[1];
                    GLES20.glGenTextures(1, textures, 0);
                    int textureId = textures[0];
                    // 36197 is GL_TEXTURE_EXTERNAL_OES.
                    GLES20.glBindTexture(36197, textureId);
                    GLES20.glTexParameteri(36197, 10241, 9729);
                    GLES20.glTexParameteri(36197, 10240, 9729);
                    GLES20.glTexParameteri(36197, 10242, 33071);
                    GLES20.glTexParameteri(36197, 10243, 33071);
                    SurfaceTexture texture = new SurfaceTexture(textureId);
                    // Sets the buffer size the producer gets by default, e.g. 1920x1080 when
                    // request.b is 1920x1080.
                    texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    RenderingFlag frame = new RenderingFlag(textureId, texture, new Surface(texture));
                    SurfaceTexture frameTexture = frame.surfaceTexture;
                    Surface surface = frame.surface;
                    // The frame is registered before its surface is handed out, so the undo path
                    // below must remove it again if request.a throws.
                    this.frames.add(frame);
                    this.lastFrame = frame;
                    // Passing glHandler makes frame-available callbacks arrive on the GL thread.
                    texture.setOnFrameAvailableListener(new FrameAvailableHandler(this, frame, (byte)0), this.glHandler);

                    try {
                        request.a(surface, this.thermalListener, new CleanupConsumer(this, frame, (byte)4));
                    } catch (Throwable t) {
                        // The surface could not be provided: undo the texture setup.
                        try {
                            frameTexture.setOnFrameAvailableListener(null);
                        } catch (Throwable ignored) {
                        }

                        try {
                            surface.release();
                        } catch (Throwable ignored) {
                        }

                        try {
                            frameTexture.release();
                        } catch (Throwable ignored) {
                        }

                        try {
                            GlProgram current = this.eglSession;
                            if (current != null) {
                                GlProgram.makeCurrent(current);
                            }

                            // The session is made current again first, since glDeleteTextures acts
                            // on whichever context is current on this thread.
                            GLES20.glDeleteTextures(1, new int[]{frame.textureId}, 0);
                        } catch (Throwable ignored) {
                        }

                        this.frames.remove(frame);
                        // lastFrame is cleared only if it still points at the frame being undone.
                        if (this.lastFrame == frame) {
                            this.lastFrame = null;
                        }
                        // Rethrown to the outer handler, which closes the request, calls
                        // requestRender and throws a.aj.bx.
                        throw t;
                    }
                }
            } catch (Throwable x) {
                if (x instanceof a.aj.bx) {
                    throw rethrow(x);
                }
                try {
                    request.c();
                } catch (Throwable ignored) {
                }

                this.requestRender();
                throw rethrow(new a.aj.bx());
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
