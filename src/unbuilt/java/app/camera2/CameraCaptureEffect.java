/*
 * Prepares and launches a camera session each time invoke runs. It clears the shared UI state and
 * builds preview, still-capture and frame-analysis configurations oriented to the current display
 * rotation. When camera permission is held, it attaches a PreviewFrameAnalyzer and schedules
 * CameraStartRunnable to bind everything once the camera provider future completes. A
 * GlCameraPipeline is created only when permission is held and useGlPipeline is true. The active
 * flag, the provider holder, the use-case holder, sessionJob and the pipeline are shared with the
 * start runnable and with the returned EffectDisposer, so all three work on the same run's
 * objects. Without permission no start is scheduled, but a disposer is still returned.
 */
package app.camera2;

import app.actions.TaggedAction;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.Display;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.pelvavan.app.PelvaVanApplication;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds every input of one camera start. The MutableState and atomic fields are shared with the
 * caller, so writes made here and by the objects created in invoke are visible to it.
 */
public final class CameraCaptureEffect implements a.xc.b {
    public final boolean useGlPipeline;
    public final PelvaVanApplication application;
    public final AtomicReference pipelineSettingsRef;
    public final a.br.j previewView;
    public final boolean analysisEnabled;
    public final ExecutorService analysisExecutor;
    public final Context context;
    public final Executor mainExecutor;
    public final MutableState cameraReady;
    public final MutableState errorMessage;
    public final MutableState noticeMessage;
    public final MutableState analysisResult;
    public final MutableState boundCamera;
    public final MutableState boundImageCapture;
    public final MutableState analysisBound;
    public final MutableState hasCameraPermission;
    public final AtomicBoolean startAllowed;
    public final MutableState glPipelineFailed;
    public final AtomicReference analyzerStateRef;
    public final AtomicReference analyzerSettingsRef;
    public final AtomicReference analyzerResultRef;
    public final AtomicReference analyzerCallbackRef;
    public final AtomicBoolean analyzerBusy;
    public final AtomicBoolean analyzerPaused;
    public final AtomicReference lastFrameRef;
    public final AtomicReference frameJobRef;
    public final CameraManager cameraManager;
    public final a.l4.h lifecycleOwner;
    public final AtomicReference pendingLensRestore;
    public final MutableIntState lensIndex;
    public final MutableFloatState zoomRatio;
    public final SnapshotStateList jobs;

    public CameraCaptureEffect(boolean useGlPipeline, PelvaVanApplication application, AtomicReference pipelineSettingsRef,
            a.br.j previewView, boolean analysisEnabled, ExecutorService analysisExecutor, Context context,
            Executor mainExecutor, MutableState cameraReady, MutableState errorMessage, MutableState noticeMessage,
            MutableState analysisResult, MutableState boundCamera, MutableState boundImageCapture,
            MutableState analysisBound, MutableState hasCameraPermission, AtomicBoolean startAllowed,
            MutableState glPipelineFailed, AtomicReference analyzerStateRef, AtomicReference analyzerSettingsRef,
            AtomicReference analyzerResultRef, AtomicReference analyzerCallbackRef, AtomicBoolean analyzerBusy,
            AtomicBoolean analyzerPaused, AtomicReference lastFrameRef, AtomicReference frameJobRef,
            CameraManager cameraManager, a.l4.h lifecycleOwner, AtomicReference pendingLensRestore,
            MutableIntState lensIndex, MutableFloatState zoomRatio, SnapshotStateList jobs) {
        this.useGlPipeline = useGlPipeline;
        this.application = application;
        this.pipelineSettingsRef = pipelineSettingsRef;
        this.previewView = previewView;
        this.analysisEnabled = analysisEnabled;
        this.analysisExecutor = analysisExecutor;
        this.context = context;
        this.mainExecutor = mainExecutor;
        this.cameraReady = cameraReady;
        this.errorMessage = errorMessage;
        this.noticeMessage = noticeMessage;
        this.analysisResult = analysisResult;
        this.boundCamera = boundCamera;
        this.boundImageCapture = boundImageCapture;
        this.analysisBound = analysisBound;
        this.hasCameraPermission = hasCameraPermission;
        this.startAllowed = startAllowed;
        this.glPipelineFailed = glPipelineFailed;
        this.analyzerStateRef = analyzerStateRef;
        this.analyzerSettingsRef = analyzerSettingsRef;
        this.analyzerResultRef = analyzerResultRef;
        this.analyzerCallbackRef = analyzerCallbackRef;
        this.analyzerBusy = analyzerBusy;
        this.analyzerPaused = analyzerPaused;
        this.lastFrameRef = lastFrameRef;
        this.frameJobRef = frameJobRef;
        this.cameraManager = cameraManager;
        this.lifecycleOwner = lifecycleOwner;
        this.pendingLensRestore = pendingLensRestore;
        this.lensIndex = lensIndex;
        this.zoomRatio = zoomRatio;
        this.jobs = jobs;
    }

    /**
     * The scope argument is not read. The result is the EffectDisposer built at the end, returned
     * whether or not a start was scheduled.
     */
    @Override
    public final Object invoke(Object scope) {
        Integer zero = 0;
        // Resetting before anything starts means the UI sees not-ready, no messages and no bound
        // camera until CameraStartRunnable publishes new values. analysisBound stays false unless
        // a full bind with analysis succeeds.
        cameraReady.setValue(false);
        errorMessage.setValue(null);
        noticeMessage.setValue(null);
        analysisResult.setValue(null);
        boundCamera.setValue(null);
        boundImageCapture.setValue(null);
        analysisBound.setValue(false);
        // A new pair of flags is made on each invoke. active goes to the pipeline action, the
        // analyzer, the start runnable and the disposer, and the runnable does nothing once it
        // reads false. captureInFlight is shared only with the analyzer here.
        AtomicBoolean active = new AtomicBoolean(true);
        AtomicBoolean captureInFlight = new AtomicBoolean(false);
        GlCameraPipeline glCameraPipeline = null;
        // Otherwise the pipeline stays null, and the start runnable then binds without the effect
        // adapter and, if binding fails, falls back to preview and capture only.
        if ((Boolean) hasCameraPermission.getValue() && useGlPipeline) {
            glCameraPipeline = new GlCameraPipeline(application.getRecipes(), pipelineSettingsRef, null, application, 30,
                    new TaggedAction(mainExecutor, active, startAllowed, glPipelineFailed, (byte) 10));
        }
        // getDisplay can return null when the view has no display attached; the rotation then
        // stays 0.
        Display display = previewView.getDisplay();
        int initialRotation = 0;
        if (display != null) {
            initialRotation = display.getRotation();
        }
        a.aj.ap previewBuilder = new a.aj.ap((byte) 2);
        previewBuilder.f(initialRotation);
        a.aj.bw useCaseBuilder = previewBuilder.d();
        // captureSetting is the option key that receives the rotation here and again on
        // analysisBuilder, so capture and analysis share the preview's initial rotation.
        a.aj.ap imageCaptureBuilder = new a.aj.ap((byte) 1);
        a.ap.bz captureOptions = imageCaptureBuilder.b;
        a.ap.g captureSetting = a.ap.br.ak;
        captureOptions.x(captureSetting, initialRotation);
        imageCaptureBuilder.b.x(a.ap.bp.b, zero);
        // The value 95 stored on the next line is passed here with the bounds 1 and 100 and the
        // label jpegQuality; keep the two literals in step if the quality changes.
        a.ga.id.c(95, 1, 100, "jpegQuality");
        imageCaptureBuilder.b.x(a.ap.bp.j, 95);
        a.bc.a_2 colorSpaceInfo = a.bc.a_2.a;
        a.bc.c imageFormat = a.bc.c.c;
        a.bc.b outputSpec = new a.bc.b(colorSpaceInfo, imageFormat);
        a.ap.bz outputSpecOptions = imageCaptureBuilder.b;
        a.ap.g outputSpecSetting = a.ap.br.ar;
        outputSpecOptions.x(outputSpecSetting, outputSpec);
        // captureBuilder is the object the start runnable binds and later publishes as
        // boundImageCapture.
        a.aj.bf captureBuilder = imageCaptureBuilder.c();
        a.aj.ap analysisBuilder = new a.aj.ap((byte) 0);
        analysisBuilder.b.x(captureSetting, initialRotation);
        // The analysis output reuses the capture colour-space info but with a fixed 640x480 size,
        // so frames for the analyzer are sized independently of still captures.
        a.bc.c imageFormat2 = new a.bc.c(3, new Size(640, 480));
        a.bc.b outputSpec2 = new a.bc.b(colorSpaceInfo, imageFormat2);
        analysisBuilder.b.x(outputSpecSetting, outputSpec2);
        analysisBuilder.b.x(a.ap.bo.e, 2);
        analysisBuilder.b.x(a.ap.bo.b, zero);
        // The options are frozen into analysisConfig, passed to a.ap.br.w and wrapped as
        // sessionJob. sessionJob is the analysis use case the start runnable binds when
        // analysisEnabled is true, and the disposer receives it too.
        a.ap.bo analysisConfig = new a.ap.bo(a.ap.d0.a(analysisBuilder.b));
        a.ap.br.w(analysisConfig);
        a.aj.as sessionJob = new a.aj.as(analysisConfig);
        // The analyzer starts with zero-length pixel arrays rather than null ones.
        ImageAnalysisConfigUtils imageAnalysisConfigUtils = new ImageAnalysisConfigUtils();
        imageAnalysisConfigUtils.pixels = new byte[0];
        imageAnalysisConfigUtils.pixelBuffer = new int[0];
        // Both holders start empty and are filled later by CameraStartRunnable:
        // originalCameraProvider receives the provider from the future, and useCaseGroup receives
        // the list of use cases it tried to bind. useCaseGroup starts as a.jc.aa.a_5, so the
        // disposer still gets a value if the start never ran or failed early.
        a.yc.aj originalCameraProvider = new a.yc.aj();
        a.yc.aj useCaseGroup = new a.yc.aj();
        useCaseGroup.a = a.jc.aa.a_5;
        if ((Boolean) hasCameraPermission.getValue()) {
            // The analyzer is installed only when analysis is enabled. Otherwise sessionJob is
            // built but left without one, and the runnable does not bind it.
            if (analysisEnabled) {
                PreviewFrameAnalyzer analyzer = new PreviewFrameAnalyzer(analyzerStateRef, analyzerSettingsRef,
                        analyzerResultRef, analyzerCallbackRef, analyzerBusy, analyzerPaused, active, startAllowed,
                        captureInFlight, imageAnalysisConfigUtils, lastFrameRef, application, mainExecutor,
                        frameJobRef, analysisResult);
                // install the analyzer on the analysis use case under its lock
                synchronized (sessionJob.s) {
                    // When sessionJob.t exists, it receives the executor and the wrapped analyzer.
                    // The null check on sessionJob.v must run before v is assigned below, so e_3
                    // is set to 1 and t() is called only when no analyzer was installed before.
                    a.aj.au primaryJob = sessionJob.t;
                    if (primaryJob != null) {
                        primaryJob.i(analysisExecutor, new a.u.ac(analyzer, (byte) 8));
                    }
                    if (sessionJob.v == null) {
                        sessionJob.e_3 = 1;
                        sessionJob.t();
                    }
                    sessionJob.u = analysisExecutor;
                    sessionJob.v = analyzer;
                }
            }
            // The provider future comes from the context, and the runnable is registered on
            // mainExecutor. Binding and every state write it makes therefore run on that executor
            // after the future completes, not inside invoke.
            a.au.b cameraProviderFuture = a.bf.h.a(context);
            CameraStartRunnable startRunnable = new CameraStartRunnable(active, startAllowed, originalCameraProvider,
                    cameraProviderFuture, cameraManager, useCaseBuilder, previewView, useCaseGroup, captureBuilder,
                    analysisEnabled, sessionJob, lifecycleOwner, glCameraPipeline, pendingLensRestore, lensIndex,
                    analysisBound, glPipelineFailed, noticeMessage, zoomRatio, boundCamera, boundImageCapture,
                    cameraReady, errorMessage);
            cameraProviderFuture.a(mainExecutor, startRunnable);
        }
        // The disposer receives the same holders the runnable fills, so what it finds in them
        // depends on how far the start got.
        return new EffectDisposer(active, sessionJob, jobs, originalCameraProvider, useCaseGroup, glCameraPipeline,
                analysisBound, cameraReady);
    }
}
