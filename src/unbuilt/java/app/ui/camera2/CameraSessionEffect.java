/*
 * Sets up a camera session each time a Compose DisposableEffect starts, and hands back the object
 * that tears that session down. It first clears the shared UI state so nothing from an earlier run
 * is shown. It then builds three capture configurations and an optional renderer. When recording
 * is enabled and not stopped, it passes everything to WidthAdjustmentCompleteCallback through the
 * camera provider and the main executor. One new newSessionActive flag, together with shared refs
 * such as ref, nv12Processor and deferredCallback, links the renderer action, the capture
 * callback, the bind callback and the returned SpeechSessionDisposer for this run only.
 */
package app.ui.camera2;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.Display;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.util.Preconditions;

import app.ui.actions.ActionLambda;

import com.pelvavan.app.PelvaVanApplication;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Holds values captured from the composable. Most are shared refs or Compose states that later
 * callbacks read and write, so they must be the same objects the screen observes.
 */
public final class CameraSessionEffect implements Function1 {

    /**
     * Gates only the renderer. Provider binding below does not check it, so a session can still be
     * bound while this is false.
     */
    public final boolean cameraEnabled;

    public final PelvaVanApplication app;

    /**
     * When it holds a value, that rotation replaces the display rotation for the still-capture
     * configuration only.
     */
    public final AtomicReference savedRotation;

    public final AtomicReference sessionHolder;

    public final a.br.j host;

    /**
     * Runs the capture callback's analyzer work, and is used only when secondaryPass is true.
     */
    public final ExecutorService workerPool;

    public final CameraManager cameraManager;

    public final Context context;

    /**
     * Shared with the renderer action, the capture callback and the bind callback, so a change by
     * any one of them is seen by the others.
     */
    public final AtomicBoolean firstRun;

    public final MutableFloatState zoom;

    public final a.l4.h settings;

    public final AtomicReference pendingSession;

    public final AtomicBoolean released;

    public final Executor mainExecutor;

    public final AtomicReference streamRef;

    public final AtomicReference imageRef;

    public final MutableState ready;

    public final AtomicReference surfaceRef;

    public final AtomicBoolean active;

    public final AtomicReference bitmapRef;

    public final MutableState stopped;

    public final MutableState thumbnail;

    public final MutableState pendingCapture;

    public final MutableState photoPath;

    public final MutableState previewUri;

    public final MutableState errorMessage;

    public final MutableState dialogState;

    public final MutableState busy;

    public final AtomicReference listener;

    public final AtomicReference callback;

    public final AtomicReference results;

    public final AtomicReference configRef;

    public final MutableIntState orientation;

    public final AtomicReference cancelToken;

    public final AtomicReference frameRef;

    public final MutableState recordingEnabled;

    public final AtomicReference outputRef;

    /**
     * Decides whether a CameraCaptureCallback is installed on the session. It is also passed on to
     * the bind callback.
     */
    public final boolean secondaryPass;

    public CameraSessionEffect(
            boolean cameraEnabled_,
            PelvaVanApplication application,
            AtomicReference pendingSession_,
            a.br.j previewSurface,
            AtomicReference savedRotation_,
            boolean secondaryPass_,
            ExecutorService executorService,
            Context context_,
            Executor executor,
            MutableState busy_,
            MutableState previewUri_,
            MutableState errorMessage_,
            MutableState photoPath_,
            MutableState thumbnail_,
            MutableState pendingCapture_,
            MutableState ready_,
            MutableState recordingEnabled_,
            MutableState stopped_,
            AtomicBoolean firstRun_,
            MutableState dialogState_,
            AtomicReference listener_,
            AtomicReference callback_,
            AtomicReference cancelToken_,
            AtomicReference results_,
            AtomicBoolean active_,
            AtomicBoolean released_,
            AtomicReference bitmapRef_,
            AtomicReference sessionHolder_,
            AtomicReference outputRef_,
            AtomicReference configRef_,
            CameraManager cameraManager_,
            a.l4.h settings_,
            AtomicReference streamRef_,
            AtomicReference frameRef_,
            AtomicReference surfaceRef_,
            AtomicReference imageRef_,
            MutableIntState orientation_,
            MutableFloatState zoom_) {
        this.cameraEnabled = cameraEnabled_;
        this.app = application;
        this.pendingSession = pendingSession_;
        this.host = previewSurface;
        this.savedRotation = savedRotation_;
        this.secondaryPass = secondaryPass_;
        this.workerPool = executorService;
        this.context = context_;
        this.mainExecutor = executor;
        this.busy = busy_;
        this.previewUri = previewUri_;
        this.errorMessage = errorMessage_;
        this.photoPath = photoPath_;
        this.thumbnail = thumbnail_;
        this.pendingCapture = pendingCapture_;
        this.ready = ready_;
        this.recordingEnabled = recordingEnabled_;
        this.stopped = stopped_;
        this.firstRun = firstRun_;
        this.dialogState = dialogState_;
        this.listener = listener_;
        this.callback = callback_;
        this.cancelToken = cancelToken_;
        this.results = results_;
        this.active = active_;
        this.released = released_;
        this.bitmapRef = bitmapRef_;
        this.sessionHolder = sessionHolder_;
        this.outputRef = outputRef_;
        this.configRef = configRef_;
        this.cameraManager = cameraManager_;
        this.settings = settings_;
        this.streamRef = streamRef_;
        this.frameRef = frameRef_;
        this.surfaceRef = surfaceRef_;
        this.imageRef = imageRef_;
        this.orientation = orientation_;
        this.zoom = zoom_;
    }

    /**
     * Runs once per effect start and returns the dispose object. Every object it creates here is
     * new per run, so overlapping runs never share the per-session flag or refs.
     */
    @Override
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        boolean cameraEnabledCopy = this.cameraEnabled;
        PelvaVanApplication appCopy = this.app;
        AtomicReference pendingSessionCopy = this.pendingSession;
        a.br.j hostCopy = this.host;
        AtomicReference savedRotationCopy = this.savedRotation;
        boolean secondaryPassCopy = this.secondaryPass;
        ExecutorService workerPoolCopy = this.workerPool;
        Context contextCopy = this.context;
        Executor mainExecutorCopy = this.mainExecutor;
        MutableState busyCopy = this.busy;
        MutableState previewUriCopy = this.previewUri;
        MutableState errorMessageCopy = this.errorMessage;
        MutableState photoPathCopy = this.photoPath;
        MutableState thumbnailCopy = this.thumbnail;
        MutableState pendingCaptureCopy = this.pendingCapture;
        MutableState readyCopy = this.ready;
        State recordingEnabledCopy = this.recordingEnabled;
        State stoppedCopy = this.stopped;
        AtomicBoolean firstRunCopy = this.firstRun;
        MutableState dialogStateCopy = this.dialogState;
        AtomicReference listenerCopy = this.listener;
        AtomicReference callbackCopy = this.callback;
        AtomicReference cancelTokenCopy = this.cancelToken;
        AtomicReference resultsCopy = this.results;
        AtomicBoolean activeCopy = this.active;
        AtomicBoolean releasedCopy = this.released;
        AtomicReference bitmapRefCopy = this.bitmapRef;
        AtomicReference sessionHolderCopy = this.sessionHolder;
        AtomicReference outputRefCopy = this.outputRef;
        AtomicReference configRefCopy = this.configRef;
        CameraManager cameraManagerCopy = this.cameraManager;
        a.l4.h settingsCopy = this.settings;
        AtomicReference streamRefCopy = this.streamRef;
        AtomicReference frameRefCopy = this.frameRef;
        AtomicReference surfaceRefCopy = this.surfaceRef;
        AtomicReference imageRefCopy = this.imageRef;
        MutableIntState orientationCopy = this.orientation;
        MutableFloatState zoomCopy = this.zoom;

        // Throws NullPointerException on a null scope before any state is touched.
        disposableEffectScope.getClass();
        // The reset comes first so a restarted effect never shows a previous run's preview, error,
        // photo, thumbnail or pending capture. Ready stays false here, and nothing in this method
        // sets it to true.
        busyCopy.setValue(false);
        previewUriCopy.setValue(null);
        errorMessageCopy.setValue(null);
        photoPathCopy.setValue(null);
        thumbnailCopy.setValue(null);
        pendingCaptureCopy.setValue(null);
        readyCopy.setValue(false);

        // Starts true and is created fresh on each run. Callbacks and the disposer built below all
        // hold this exact instance, not one from an earlier run.
        AtomicBoolean newSessionActive = new AtomicBoolean(true);
        // Starts false and is passed only to the capture callback.
        AtomicBoolean errorFired = new AtomicBoolean(false);
        // Holds the renderer, or null. The bind callback and the disposer receive this same
        // holder, so they see whatever element it holds.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        CameraSessionInitializer cameraGlRenderer;
        // All three conditions must hold. For example, with recording on, stopped false and
        // cameraEnabled false, ref.element stays null while the provider is still requested below.
        if (((Boolean) recordingEnabledCopy.getValue()).booleanValue()
                && !((Boolean) stoppedCopy.getValue()).booleanValue()
                && cameraEnabledCopy) {
            cameraGlRenderer = new CameraSessionInitializer(
                    appCopy.getRenderEngine(),
                    pendingSessionCopy,
                    null,
                    appCopy,
                    30,
                    new ActionLambda(mainExecutorCopy, newSessionActive, firstRunCopy, dialogStateCopy, (byte) 9));
        } else {
            cameraGlRenderer = null;
        }
        ref.element = cameraGlRenderer;
        Display display = hostCopy.getDisplay();
        // With no display, the rotation falls back to 0.
        int rotation = display != null ? display.getRotation() : 0;
        Integer savedRotation = (Integer) savedRotationCopy.get();
        // A saved rotation wins. For example, saved 1 and display 3 give 1 to the still
        // configuration, while the other two configurations use 3.
        int capturedRotation = savedRotation != null ? savedRotation.intValue() : rotation;
        a.aj.ap outputParamBuilder = new a.aj.ap((byte) 2);
        outputParamBuilder.f(rotation);
        a.aj.bw outputParamViewCopy = outputParamBuilder.d();
        a.aj.ap widthAdjustment = new a.aj.ap((byte) 1);
        widthAdjustment.b.x(a.ap.br.ak, capturedRotation);
        widthAdjustment.b.x(a.ap.bp.b, 0);
        // The literal is checked against 1–100. Editing it to a value outside that range makes
        // this throw IllegalArgumentException when the effect starts.
        Preconditions.checkArgumentInRange(95, 1, 100, "jpegQuality");
        widthAdjustment.b.x(a.ap.bp.j, 95);
        a.bc.b sizePair = new a.bc.b(a.bc.a_2.a, a.bc.c.c);
        widthAdjustment.b.x(a.ap.br.ar, sizePair);
        a.aj.bf widthAdjustmentCopy = widthAdjustment.c();
        // This configuration uses the live rotation and a fixed 640×480 size, whatever the display
        // size.
        a.aj.ap adjustedScaleFactor = new a.aj.ap((byte) 0);
        adjustedScaleFactor.b.x(a.ap.br.ak, rotation);
        adjustedScaleFactor.b.x(
                a.ap.br.ar,
                new a.bc.b(a.bc.a_2.a, new a.bc.c(3, new Size(640, 480))));
        adjustedScaleFactor.b.x(
                a.ap.bo.e, 2);
        adjustedScaleFactor.b.x(
                a.ap.bo.b, 0);
        a.ap.bo paramSet = new a.ap.bo(a.ap.d0.a(adjustedScaleFactor.b));
        a.ap.br.w(paramSet);
        // This one session object goes to the capture-callback registration, the bind callback and
        // the disposer.
        a.aj.as captureSession = new a.aj.as(paramSet);
        // The buffers start as zero-length arrays rather than null. They are shared only with the
        // capture callback.
        ImageConverter reusableBuffers = new ImageConverter();
        reusableBuffers.argbBuffer = new byte[0];
        reusableBuffers.pixelBuffer = new int[0];
        // Starts with a null element. The bind callback and the disposer get the same holder.
        Ref.ObjectRef nv12Processor = new Ref.ObjectRef();
        Ref.ObjectRef deferredCallback = new Ref.ObjectRef();
        // Starts with a non-null default instead of null. The same holder goes to both the bind
        // callback and the disposer.
        deferredCallback.element = a.kc.aa.a_5;
        // This is the same check as for the renderer but without cameraEnabled. When it fails,
        // only the disposer is returned, with untouched refs.
        if (((Boolean) recordingEnabledCopy.getValue()).booleanValue()
                && !((Boolean) stoppedCopy.getValue()).booleanValue()) {
            if (secondaryPassCopy) {
                CameraCaptureCallback cameraCaptureCallback = new CameraCaptureCallback(
                        listenerCopy,
                        callbackCopy,
                        cancelTokenCopy,
                        resultsCopy,
                        activeCopy,
                        releasedCopy,
                        newSessionActive,
                        firstRunCopy,
                        errorFired,
                        reusableBuffers,
                        bitmapRefCopy,
                        sessionHolderCopy,
                        outputRefCopy,
                        appCopy,
                        mainExecutorCopy,
                        configRefCopy,
                        photoPathCopy);
                // Registers the analyzer on the worker pool and activates the use case on first subscription.
                Object object = captureSession.s;
                synchronized (object) {
                    a.aj.au captureSessionBase = captureSession.t;
                    if (captureSessionBase != null) {
                        captureSessionBase.i(
                                workerPoolCopy,
                                new a.u.ac(cameraCaptureCallback, (byte) 8));
                    }
                    // This null check must run before v is assigned below. In the other order the
                    // e_3/u() branch would never run.
                    if (captureSession.v == null) {
                        captureSession.e_3 = 1;
                        captureSession.u();
                    }
                    captureSession.u = workerPoolCopy;
                    captureSession.v = cameraCaptureCallback;
                }
            }
            a.bf.i.Companion.getClass();
            // The provider is resolved from the context passed in, not from the host.
            a.au.b processCameraProvider = a.bf.h.a(contextCopy);
            WidthAdjustmentCompleteCallback widthAdjustmentCallback = new WidthAdjustmentCompleteCallback(
                    newSessionActive,
                    firstRunCopy,
                    nv12Processor,
                    processCameraProvider,
                    cameraManagerCopy,
                    outputParamViewCopy,
                    hostCopy,
                    deferredCallback,
                    widthAdjustmentCopy,
                    secondaryPassCopy,
                    captureSession,
                    settingsCopy,
                    ref,
                    streamRefCopy,
                    frameRefCopy,
                    surfaceRefCopy,
                    imageRefCopy,
                    orientationCopy,
                    readyCopy,
                    dialogStateCopy,
                    errorMessageCopy,
                    zoomCopy,
                    thumbnailCopy,
                    pendingCaptureCopy,
                    busyCopy,
                    previewUriCopy);
            // The main executor is passed along with the callback. Nothing after this line relies
            // on the callback having run yet.
            processCameraProvider.a(mainExecutorCopy, widthAdjustmentCallback);
        }
        // Becomes the effect's dispose handler. It receives this run's flag, session, refs, ready
        // and busy, so teardown acts on exactly the objects created above.
        return new SpeechSessionDisposer(
                newSessionActive,
                streamRefCopy,
                frameRefCopy,
                surfaceRefCopy,
                captureSession,
                nv12Processor,
                deferredCallback,
                ref,
                readyCopy,
                busyCopy);
    }
}
