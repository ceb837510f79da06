/*
 * A single Consumer whose type byte picks one of seven callbacks, each casting first, second and
 * the accepted object to fixed types. Types 0, 1, 2, 4 and 5 release surfaces, textures or EGL
 * resources. Type 3 records a capture session's first failure and resumes a continuation, and any
 * other value forwards a configuration change to an extensions listener. A mismatch between type
 * and the objects passed in fails with ClassCastException.
 */
package a.usecase;

import app.core.CloseOutcome;
import app.core.CloseResult;
import app.function.Consumer;
import app.surface.DeferrableSurface;
import app.surface.OutputSurfaceSet;
import app.surface.SurfaceProcessor;
import app.output.SurfaceOutputSet;
import app.support.SurfaceUtils;
import app.errors.CameraClosedException;
import app.listeners.ExtensionsListener;
import app.concurrent.CancellableContinuation;
import app.extensions.ExtensionsSession;
import app.camera.future.CaptureSession;
import app.camera2.FrameInput;
import app.camera2.FrameOutput;
import app.camera2.GlCameraPipeline;
import app.coroutines.EglCore;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.util.Collection;

public final class CleanupConsumer implements Consumer {
    /**
     * Values 0 to 5 have their own case in accept; every other value takes the default case.
     */
    public final byte type;
    public final Object first;
    public final Object second;

    public CleanupConsumer(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // The type selects which pair of objects is released or updated.
    @Override
    public final void accept(Object obj) {
        byte type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0: {
                Surface surface = (Surface) first;
                SurfaceTexture texture = (SurfaceTexture) second;
                CloseOutcome outcome = (CloseOutcome) obj;
                surface.release();
                texture.release();
                break;
            }
            case 1: {
                OutputSurfaceSet processor = (OutputSurfaceSet) first;
                DeferrableSurface deferrableSurface = (DeferrableSurface) second;
                CloseResult closeResult = (CloseResult) obj;
                deferrableSurface.close();
                // The removed mapping shows whether this set still held a surface for it; if it
                // was absent or already removed by an earlier call, only the close above happens,
                // so a repeat call releases nothing more through the processor.
                Surface surface = (Surface) processor.surfaces.remove(deferrableSurface);
                if (surface != null) {
                    SurfaceProcessor surfaceProcessor = processor.processor;
                    SurfaceUtils.detach(surfaceProcessor.surface, true);
                    SurfaceUtils.cancel(surfaceProcessor.outputSurface);
                    surfaceProcessor.releaseSurface(surface, true);
                }
                break;
            }
            case 2: {
                // Same steps as case 1, for a SurfaceOutputSet instead of an OutputSurfaceSet.
                SurfaceOutputSet processor = (SurfaceOutputSet) first;
                DeferrableSurface deferrableSurface = (DeferrableSurface) second;
                CloseResult closeResult = (CloseResult) obj;
                deferrableSurface.close();
                Surface surface = (Surface) processor.surfaces.remove(deferrableSurface);
                if (surface != null) {
                    SurfaceProcessor processor2 = processor.processor;
                    SurfaceUtils.detach(processor2.surface, true);
                    SurfaceUtils.cancel(processor2.outputSurface);
                    processor2.releaseSurface(surface, true);
                }
                break;
            }
            case 3: {
                CaptureSession captureSession = (CaptureSession) first;
                CancellableContinuation continuation = (CancellableContinuation) second;
                Throwable error = (Throwable) obj;
                // Only the first error is recorded; later errors leave the session and
                // continuation untouched. A CameraClosedException sets state 5, any other error
                // state 6.
                if (captureSession.failure == null) {
                    if (error instanceof CameraClosedException) {
                        captureSession.setState(5);
                    } else {
                        captureSession.setState(6);
                    }
                    captureSession.failure = error;
                    captureSession.finish(true);
                    // Resumed only after finish, so the state and failure are already stored when
                    // it resumes.
                    continuation.complete(null);
                    break;
                } else {
                    break;
                }
            }
            case 4: {
                GlCameraPipeline pipeline = (GlCameraPipeline) first;
                Collection frames = pipeline.activeFrames;
                FrameInput frame = (FrameInput) second;
                SurfaceTexture texture = frame.frames;
                CloseOutcome outcome = (CloseOutcome) obj;
                boolean cleaned = true;
                // Each release step has its own try, so a failure in one does not skip the later
                // steps or the bookkeeping below.
                try {
                    // Detaching the frame listener first stops further frame callbacks on a
                    // texture about to be released.
                    texture.setOnFrameAvailableListener(null);
                } catch (Throwable ignored) {
                }
                try {
                    frame.surface.release();
                } catch (Throwable ignored) {
                }
                try {
                    texture.release();
                } catch (Throwable ignored) {
                }
                try {
                    // Releases the EGL session, if any, then deletes the frame's single GL
                    // texture.
                    EglCore session = pipeline.eglSession;
                    if (session != null) {
                        EglCore.release(session);
                    }
                    GLES20.glDeleteTextures(1, new int[]{frame.texture}, 0);
                } catch (Throwable ignored) {
                    cleaned = false;
                }
                // The frame leaves activeFrames whether or not the releases succeeded, and
                // latestFrame is cleared if it still points to this frame before releaseResources
                // runs.
                frames.remove(frame);
                if (cleaned) {
                    if (pipeline.latestFrame == frame) {
                        pipeline.latestFrame = null;
                        pipeline.releaseResources();
                        break;
                    } else {
                        pipeline.releaseResources();
                        break;
                    }
                } else {
                    if (pipeline.latestFrame == frame) {
                        pipeline.latestFrame = null;
                        pipeline.releaseResources();
                        break;
                    } else {
                        pipeline.releaseResources();
                        break;
                    }
                }
            }
            case 5: {
                GlCameraPipeline pipeline = (GlCameraPipeline) first;
                DeferrableSurface deferrableSurface = (DeferrableSurface) second;
                CloseResult closeResult = (CloseResult) obj;
                // Removing the mapping first means a second call for the same surface finds null
                // and skips the EGL work, though it still closes the surface and calls
                // releaseResources.
                FrameOutput frameOutput = (FrameOutput) pipeline.surfaceMap.remove(deferrableSurface);
                if (frameOutput != null) {
                    try {
                        EglCore session = pipeline.eglSession;
                        if (session != null) {
                            EGLSurface surface = frameOutput.eglSurface;
                            EGLDisplay display = (EGLDisplay) session.display;
                            EGLSurface eGLSurface = (EGLSurface) session.surface;
                            // The session's own surface is made current before destroying the
                            // output surface, since EGL defers destroying a surface while it is
                            // still current.
                            EGL14.eglMakeCurrent(display, eGLSurface, eGLSurface, (EGLContext) session.context);
                            EGL14.eglDestroySurface(display, surface);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    deferrableSurface.close();
                } catch (Throwable ignored) {
                }
                pipeline.releaseResources();
                break;
            }
            default: {
                // Reached for any type outside 0 to 5; nothing happens when no listener is set,
                // otherwise the listener gets the activity and a state built from it.
                ExtensionsSession extensionsSession = (ExtensionsSession) first;
                Activity activity = (Activity) second;
                Configuration newConfig = (Configuration) obj;
                ExtensionsListener listener = extensionsSession.listener;
                if (listener != null) {
                    listener.onConfigurationChanged(activity, extensionsSession.buildState(activity));
                }
                break;
            }
        }
    }
}
