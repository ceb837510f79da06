/*
 * Releases camera and rendering resources when asynchronous work finishes, using one class for
 * seven callbacks. The constructor captures two objects and a kind, and accept casts them,
 * together with its argument, to the types that kind expects. A mismatched type throws
 * ClassCastException at the cast. The kinds cover releasing a surface and texture pair,
 * unregistering a processor output from its renderer, recording a task failure, tearing down a
 * renderer input frame or output surface, and forwarding a configuration change to a layout
 * callback.
 */
package app.camera.usecase;

import app.concurrent.ResultContinuation;
import app.core.OutputEvent;
import app.core.SurfaceResult;
import app.dual.DualSurfaceProcessor;
import app.egl.GlProgram;
import app.function.ComposableLambdaSource;
import app.gl.GlUtil;
import app.layout.LayoutCallback;
import app.processing.OutputRenderer;
import app.processing.ProcessorOutput;
import app.processing.SurfaceProcessor;
import app.source.SourceException;
import app.task.PreferenceTask;
import app.ui.camera2.CameraGlRenderer;
import app.ui.camera2.RenderOutput;
import app.ui.camera2.RenderingFlag;
import app.window.LayoutInfoProvider;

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

// Runs one of several release/cleanup actions on its two captured objects, selected by kind.
public final class CleanupConsumer implements ComposableLambdaSource {
    /**
     * Values 0 to 5 pick their matching case, and any other value falls through to the layout
     * callback branch.
     */
    public final byte kind;
    public final Object first;

    public CleanupConsumer(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    public final Object second;

    @Override // app.function.ComposableLambdaSource
    public final void accept(Object obj) {
        Object value = this.second;
        Object key = this.first;
        switch (this.kind) {
            case 0:
                Surface target = (Surface) key;
                SurfaceTexture texture = (SurfaceTexture) value;
                SurfaceResult result = (SurfaceResult) obj;
                target.release();
                texture.release();
                return;
            case 1:
                SurfaceProcessor processor = (SurfaceProcessor) key;
                ProcessorOutput output1 = (ProcessorOutput) value;
                OutputEvent event1 = (OutputEvent) obj;
                // The output is closed before it is looked up. A null result from remove means it
                // was never registered or was already removed, and the renderer is then left
                // untouched. This makes a repeated call harmless to the renderer.
                output1.close();
                Surface oldInputSurface = (Surface) processor.outputSurfaces.remove(output1);
                if (oldInputSurface != null) {
                    OutputRenderer outputRenderer = processor.renderer;
                    // The GlUtil checks on the renderer's initialized flag and its GL thread run
                    // before the surface is removed.
                    GlUtil.checkInitialized(outputRenderer.initialized, true);
                    GlUtil.checkGlThread(outputRenderer.glThread);
                    outputRenderer.removeOutputSurface(oldInputSurface, true);
                    return;
                }
                return;
            case 2:
                DualSurfaceProcessor dualProcessor = (DualSurfaceProcessor) key;
                ProcessorOutput output2 = (ProcessorOutput) value;
                OutputEvent event2 = (OutputEvent) obj;
                output2.close();
                Surface oldInputSurface2 = (Surface) dualProcessor.outputSurfaces.remove(output2);
                if (oldInputSurface2 != null) {
                    OutputRenderer outputRenderer2 = dualProcessor.renderer;
                    GlUtil.checkInitialized(outputRenderer2.initialized, true);
                    GlUtil.checkGlThread(outputRenderer2.glThread);
                    outputRenderer2.removeOutputSurface(oldInputSurface2, true);
                    return;
                }
                return;
            case 3:
                PreferenceTask task = (PreferenceTask) key;
                ResultContinuation resultContinuation = (ResultContinuation) value;
                Throwable th = (Throwable) obj;
                // Only the first failure is recorded, and later ones return without touching the
                // task or the continuation. State 5 marks a SourceException and 6 any other
                // Throwable. The state and failure are stored and the task is stopped before the
                // continuation is completed with null.
                if (task.failure == null) {
                    if (th instanceof SourceException) {
                        task.setState(5);
                    } else {
                        task.setState(6);
                    }
                    task.failure = th;
                    task.stop(true);
                    resultContinuation.complete(null);
                    return;
                }
                return;
            case 4:
                CameraGlRenderer renderer = (CameraGlRenderer) key;
                Collection frames = renderer.frames;
                RenderingFlag eglSession1 = (RenderingFlag) value;
                SurfaceTexture input = eglSession1.surfaceTexture;
                SurfaceResult result2 = (SurfaceResult) obj;
                // Each release step has its own try block, so a failure in one still lets the
                // later steps run.
                try {
                    input.setOnFrameAvailableListener(null);
                } catch (Throwable ignored) {
                }
                try {
                    eglSession1.surface.release();
                } catch (Throwable ignored) {
                }
                try {
                    input.release();
                } catch (Throwable ignored) {
                }
                try {
                    // GL calls act on the current context, so the session is made current before
                    // the texture is deleted. When eglSession is null, the delete runs on whatever
                    // context is already current.
                    GlProgram glProgram = renderer.eglSession;
                    if (glProgram != null) {
                        GlProgram.makeCurrent(glProgram);
                    }
                    GLES20.glDeleteTextures(1, new int[]{eglSession1.textureId}, 0);
                } catch (Throwable ignored) {
                    frames.remove(eglSession1);
                    if (renderer.lastFrame == eglSession1) {
                        renderer.lastFrame = null;
                    }
                    renderer.releaseSession();
                    return;
                }
                frames.remove(eglSession1);
                if (renderer.lastFrame == eglSession1) {
                    renderer.lastFrame = null;
                }
                renderer.releaseSession();
                return;
            case 5:
                CameraGlRenderer renderer2 = (CameraGlRenderer) key;
                ProcessorOutput output3 = (ProcessorOutput) value;
                OutputEvent event3 = (OutputEvent) obj;
                // Only an output that still has a RenderOutput entry gets its EGL surface
                // destroyed. Before that, the session's own surface is made current so that the
                // surface being destroyed is not the bound one.
                RenderOutput eglSurface1 = (RenderOutput) renderer2.outputs.remove(output3);
                if (eglSurface1 != null) {
                    try {
                        GlProgram eGLSession3 = renderer2.eglSession;
                        if (eGLSession3 != null) {
                            EGLSurface eglSurface = eglSurface1.eglSurface;
                            EGLDisplay display = (EGLDisplay) eGLSession3.display;
                            EGLSurface sessionSurface = (EGLSurface) eGLSession3.surface;
                            EGL14.eglMakeCurrent(display, sessionSurface, sessionSurface, (EGLContext) eGLSession3.context);
                            EGL14.eglDestroySurface(display, eglSurface);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // The output is closed whether or not it was found in the map or the EGL teardown
                // failed.
                try {
                    output3.close();
                } catch (Throwable ignored) {
                }
                renderer2.releaseSession();
                return;
            // In this branch second is the Activity and the Configuration argument is not read.
            // The callback receives layout info freshly computed for that activity, and the branch
            // does nothing when no callback is set.
            default:
                LayoutInfoProvider provider = (LayoutInfoProvider) key;
                Configuration configuration = (Configuration) obj;
                LayoutCallback callback = provider.callback;
                if (callback != null) {
                    callback.onLayoutChanged((Activity) value, provider.getLayoutInfo((Activity) value));
                    return;
                }
                return;
        }
    }
}
