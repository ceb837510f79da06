/*
 * Binds the camera once the provider future has completed, running only while the session is
 * active and starting is allowed. It stores the provider in the shared holder, picks a camera from
 * lensIndex, checks that the camera exists and connects the preview surface. It then binds
 * preview, image capture and, when enabled, analysis, adding the GL effect when a pipeline was
 * given. On success it bounds the saved zoom to the camera's range, publishes the camera and
 * capture use case and sets cameraReady. Any exception instead rolls lensIndex and zoomRatio back
 * to the saved pair and sets an error message.
 */
package app.camera2;

import android.hardware.camera2.CameraManager;
import android.os.Trace;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CameraStartRunnable implements Runnable {
    public final AtomicBoolean active;
    public final AtomicBoolean startAllowed;
    public final a.yc.aj providerRef;
    public final a.au.b providerFuture;
    public final CameraManager cameraManager;
    public final a.aj.bw preview;
    public final a.br.j previewView;
    public final a.yc.aj useCasesRef;
    public final a.aj.bf imageCapture;
    public final boolean analysisEnabled;
    public final a.aj.as imageAnalysis;
    public final a.l4.h lifecycleOwner;
    public final GlCameraPipeline glPipeline;
    public final AtomicReference pendingLensRestore;
    public final MutableIntState lensIndex;
    public final MutableState analysisBound;
    public final MutableState glPipelineFailed;
    public final MutableState noticeMessage;
    public final MutableFloatState zoomRatio;
    public final MutableState boundCamera;
    public final MutableState boundImageCapture;
    public final MutableState cameraReady;
    public final MutableState errorMessage;

    public CameraStartRunnable(AtomicBoolean active, AtomicBoolean startAllowed, a.yc.aj providerRef,
            a.au.b providerFuture, CameraManager cameraManager, a.aj.bw preview, a.br.j previewView,
            a.yc.aj useCasesRef, a.aj.bf imageCapture, boolean analysisEnabled, a.aj.as imageAnalysis,
            a.l4.h lifecycleOwner, GlCameraPipeline glPipeline, AtomicReference pendingLensRestore,
            MutableIntState lensIndex, MutableState analysisBound, MutableState glPipelineFailed,
            MutableState noticeMessage, MutableFloatState zoomRatio, MutableState boundCamera,
            MutableState boundImageCapture, MutableState cameraReady, MutableState errorMessage) {
        this.active = active;
        this.startAllowed = startAllowed;
        this.providerRef = providerRef;
        this.providerFuture = providerFuture;
        this.cameraManager = cameraManager;
        this.preview = preview;
        this.previewView = previewView;
        this.useCasesRef = useCasesRef;
        this.imageCapture = imageCapture;
        this.analysisEnabled = analysisEnabled;
        this.imageAnalysis = imageAnalysis;
        this.lifecycleOwner = lifecycleOwner;
        this.glPipeline = glPipeline;
        this.pendingLensRestore = pendingLensRestore;
        this.lensIndex = lensIndex;
        this.analysisBound = analysisBound;
        this.glPipelineFailed = glPipelineFailed;
        this.noticeMessage = noticeMessage;
        this.zoomRatio = zoomRatio;
        this.boundCamera = boundCamera;
        this.boundImageCapture = boundImageCapture;
        this.cameraReady = cameraReady;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        // If either flag is false nothing is touched, so cameraReady stays as the caller left it
        // and no error is shown.
        if (active.get() && startAllowed.get()) {
            try {
                // The provider is stored, before any check, in the holder also given to
                // EffectDisposer, so it is recorded even if a later step throws.
                Object providerValue = providerRef.a = providerFuture.get();
                if (providerValue == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                ArrayList cameraInfos = ((a.bf.i) providerValue).c();
                int intValue = lensIndex.getIntValue();
                // The camera choice follows the current lensIndex. A lens switch that left a
                // restore pair in pendingLensRestore is undone if this start fails.
                a.aj.v builder = CameraLensUtils.selectCamera(cameraInfos, intValue, cameraManager);
                a.bf.i provider = (a.bf.i) providerRef.a;
                // hasCamera stays false when the provider is null or the check throws
                // IllegalArgumentException. Both cases end in the IllegalStateException below,
                // which the outer catch turns into the error message.
                boolean hasCamera = false;
                if (provider != null) {
                    a.bf.d itemCallback = provider.a_5;
                    a.ga.ka.a("CX:hasCamera");
                    try {
                        a.aj.aa itemStore = (a.aj.aa) itemCallback.d;
                        builder.c(itemStore.a_5.c());
                        hasCamera = true;
                    } catch (IllegalArgumentException e) {
                        // no camera matches the selector
                    } finally {
                        // endSection sits in finally so it runs both after success and after the
                        // caught exception.
                        Trace.endSection();
                    }
                }
                if (!hasCamera) {
                    throw new IllegalStateException("camera unavailable");
                }
                preview.ai(previewView.getSurfaceProvider());
                Object cameraProviderValue = providerRef.a;
                if (cameraProviderValue == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                a.bf.i creativeListener = (a.bf.i) cameraProviderValue;
                // useCasesRef ends up holding preview and imageCapture, followed by imageAnalysis
                // when analysisEnabled is true or by a.jc.aa.a_5 otherwise. With analysis on,
                // three use cases are handed to the bind.
                Collection baseUseCases = (Collection) a.ga.t9.h(new a.aj.r0[]{preview, imageCapture});
                useCasesRef.a = a.jc.t.av(baseUseCases,
                        (Iterable) (analysisEnabled ? a.ga.t9.g(imageAnalysis) : a.jc.aa.a_5));
                a.bf.b camera;
                try {
                    a.aj.s0 useCaseGroup = new a.aj.s0();
                    for (a.aj.r0 useCase : (Iterable<a.aj.r0>) useCasesRef.a) {
                        useCaseGroup.a_5.add(useCase);
                    }
                    // Only a non-null pipeline adds ComposeViewModelAdapter as an effect, and this
                    // also decides which failure path below runs.
                    if (glPipeline != null) {
                        useCaseGroup.b.add(new ComposeViewModelAdapter(glPipeline));
                    }
                    camera = creativeListener.a(lifecycleOwner, builder, useCaseGroup.a());
                    // analysisBound is written only after this bind succeeds. The fallback path
                    // leaves it at the false that CameraCaptureEffect set.
                    analysisBound.setValue(analysisEnabled);
                } catch (Exception bindError) {
                    // With a GL pipeline there is no fallback: the failure is recorded and
                    // rethrown to the outer catch, which restores the lens and shows the error.
                    if (glPipeline != null) {
                        glPipelineFailed.setValue(Boolean.TRUE);
                        throw bindError;
                    }
                    // rebind with preview and capture only
                    a.aj.r0[] bound = (a.aj.r0[]) ((Collection) useCasesRef.a).toArray(new a.aj.r0[0]);
                    // The use cases of the failed attempt are passed to creativeListener.d before
                    // the retry. useCasesRef is then replaced with the two fallback use cases, so
                    // the shared holder matches the list used for the retry.
                    creativeListener.d(Arrays.copyOf(bound, bound.length));
                    a.aj.r0[] fallback = (a.aj.r0[]) ((Collection) (useCasesRef.a = a.ga.t9.h(new a.aj.r0[]{preview, imageCapture})))
                            .toArray(new a.aj.r0[0]);
                    camera = creativeListener.b(lifecycleOwner, builder, Arrays.copyOf(fallback, fallback.length));
                    // The notice is set only on this path, and the analysis use case is not part
                    // of the retry.
                    noticeMessage.setValue("当前镜头暂不支持实时滤镜预览，照片仍会保留所选效果。");
                }
                // A null zoom state skips zoom handling entirely; the camera is still published.
                a.u.ax zoomState = (a.u.ax) ((a.ap.c) camera.b()).b.as().getValue();
                if (zoomState != null) {
                    // keep the saved zoom ratio within the camera's finite zoom range
                    a.ap.ac cameraControl = camera.a();
                    float value = zoomRatio.getFloatValue();
                    float minZoom = zoomState.b();
                    float maxZoom = zoomState.a();
                    // !(Math.abs(x) <= Float.MAX_VALUE) is true for NaN and both infinities. A
                    // non-finite minimum becomes 1.0, the upper bound falls back to the minimum
                    // when the maximum is non-finite or below it, and a non-finite saved ratio
                    // becomes 1.0. Example: min 1.0 and max NaN give bounds 1.0 and 1.0; min 1.0
                    // and max 8.0 with a saved 12.0 pass 12.0 with bounds 1.0 and 8.0.
                    if (!(Math.abs(minZoom) <= Float.MAX_VALUE)) {
                        minZoom = 1.0f;
                    }
                    float upperBound = !(Math.abs(maxZoom) <= Float.MAX_VALUE) || !(maxZoom >= minZoom) ? minZoom : maxZoom;
                    float clamped = a.ga.f8.c(!(Math.abs(value) <= Float.MAX_VALUE) ? 1.0f : value, minZoom, upperBound);
                    ((a.ap.b) cameraControl).e(clamped);
                }
                // Publishing happens only after binding and zoom handling succeed.
                // pendingLensRestore is cleared so a later failed start does not roll back past
                // this working lens, and cameraReady is set last, after the camera and capture use
                // case are in place.
                boundCamera.setValue(camera);
                boundImageCapture.setValue(imageCapture);
                pendingLensRestore.set(null);
                cameraReady.setValue(Boolean.TRUE);
            } catch (Exception e) {
                // restore the lens and zoom saved before the switch
                a.ic.j restore = (a.ic.j) pendingLensRestore.getAndSet(null);
                if (restore != null) {
                    int lens = ((Number) restore.a_5).intValue();
                    float zoom = ((Number) restore.b).floatValue();
                    lensIndex.setIntValue(lens);
                    zoomRatio.setFloatValue(zoom);
                }
                errorMessage.setValue("无法启动此镜头，请切换镜头或重试。");
            }
        }
    }
}
