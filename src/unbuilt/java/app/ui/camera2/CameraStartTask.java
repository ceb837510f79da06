/*
 * Runs one attempt to open a camera and bind preview, analysis and an optional extra use case to a
 * lifecycle owner, reporting the outcome through Compose state. It proceeds only while both flags
 * are set. It reads the provider from its future, builds a selector with CameraChooser, checks
 * that a camera matches and binds. A failed bind is retried with only preview and analysis and
 * without the preview effect. On success it records the bound use cases, applies the stored zoom
 * within the camera's range and publishes the camera. Any exception instead restores lens facing
 * and zoom from previousOption and sets errorMessage.
 */
package app.ui.camera2;

import app.camera.g8;
import app.camera.g9;
import app.camera.v9;

import android.hardware.camera2.CameraManager;
import android.os.Trace;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CameraStartTask implements Runnable {
    /**
     * Both flags are read once at the start of run. If either is false the task does nothing at
     * all, not even an error report.
     */
    public final AtomicBoolean shouldStart;
    public final AtomicBoolean isActive;
    /**
     * Field a holds the provider once the future resolves, and later steps reread it from there
     * rather than from a local.
     */
    public final a.zc.aj cameraProvider;
    public final a.au.b cameraProviderFuture;
    public final CameraManager cameraManager;
    public final a.aj.bw preview;
    public final a.br.j surfaceView;
    /**
     * Field a receives the list of use cases being bound. It is narrowed to preview and analysis
     * when the first bind fails.
     */
    public final a.zc.aj useCasesRef;
    public final a.aj.bf imageAnalysis;
    public final boolean bindExtraUseCase;
    public final a.aj.as extraUseCase;
    public final a.l4.h lifecycleOwner;
    /**
     * Field a holds the preview filter processor. It is closed and cleared when binding with its
     * effect fails.
     */
    public final a.zc.aj effectFilterRef;
    /**
     * These three references are set only after some bind has succeeded.
     */
    public final AtomicReference targetPreview;
    public final AtomicReference targetAnalysis;
    public final AtomicReference targetExtraUseCase;
    /**
     * Holds a (lens facing, zoom ratio) pair to restore if this start fails. It is cleared on both
     * success and failure, so it is applied at most once.
     */
    public final AtomicReference previousOption;
    public final MutableIntState lensFacingState;
    public final MutableState extraUseCaseBound;
    public final MutableState effectDisabledState;
    public final MutableState previewNotice;
    public final MutableFloatState zoomRatioState;
    public final MutableState cameraState;
    public final MutableState activeAnalysis;
    public final MutableState startedState;
    public final MutableState errorMessage;

    public CameraStartTask(AtomicBoolean shouldStart, AtomicBoolean isActive, a.zc.aj cameraProvider,
            a.au.b cameraProviderFuture, CameraManager cameraManager, a.aj.bw preview, a.br.j surfaceView,
            a.zc.aj useCasesRef, a.aj.bf imageAnalysis, boolean bindExtraUseCase, a.aj.as extraUseCase,
            a.l4.h lifecycleOwner, a.zc.aj effectFilterRef, AtomicReference targetPreview,
            AtomicReference targetAnalysis, AtomicReference targetExtraUseCase, AtomicReference previousOption,
            MutableIntState lensFacingState, MutableState extraUseCaseBound, MutableState effectDisabledState,
            MutableState previewNotice, MutableFloatState zoomRatioState, MutableState cameraState,
            MutableState activeAnalysis, MutableState startedState, MutableState errorMessage) {
        this.shouldStart = shouldStart;
        this.isActive = isActive;
        this.cameraProvider = cameraProvider;
        this.cameraProviderFuture = cameraProviderFuture;
        this.cameraManager = cameraManager;
        this.preview = preview;
        this.surfaceView = surfaceView;
        this.useCasesRef = useCasesRef;
        this.imageAnalysis = imageAnalysis;
        this.bindExtraUseCase = bindExtraUseCase;
        this.extraUseCase = extraUseCase;
        this.lifecycleOwner = lifecycleOwner;
        this.effectFilterRef = effectFilterRef;
        this.targetPreview = targetPreview;
        this.targetAnalysis = targetAnalysis;
        this.targetExtraUseCase = targetExtraUseCase;
        this.previousOption = previousOption;
        this.lensFacingState = lensFacingState;
        this.extraUseCaseBound = extraUseCaseBound;
        this.effectDisabledState = effectDisabledState;
        this.previewNotice = previewNotice;
        this.zoomRatioState = zoomRatioState;
        this.cameraState = cameraState;
        this.activeAnalysis = activeAnalysis;
        this.startedState = startedState;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        if (shouldStart.get() && isActive.get()) {
            try {
                // The result of cameraProviderFuture.get() is stored in the shared holder before
                // use. Any exception it throws goes to the rollback path at the end.
                Object provider = cameraProvider.a = cameraProviderFuture.get();
                if (provider == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                ArrayList cameraInfos = ((a.bf.i) provider).c();
                // The selector uses the current lens facing state and, when CameraChooser finds a
                // camera, that camera's id.
                a.aj.v selector = CameraChooser.selectCameraSelector(cameraInfos, lensFacingState.getIntValue(), cameraManager);
                a.bf.i currentProvider = (a.bf.i) cameraProvider.a;
                // A null provider in the shared holder aborts with an exception, which leads to
                // the rollback.
                if (currentProvider == null) {
                    throw new IllegalStateException("camera unavailable");
                }
                a.bf.d cameraX = currentProvider.a_5;
                // Checks whether any available camera matches the selector
                v9.a("CX:hasCamera");
                boolean selectorSupported = false;
                try {
                    a.aj.aa repository = cameraX.d;
                    // Only whether c throws IllegalArgumentException is used. Any other exception
                    // type propagates to the rollback, and the finally block still runs.
                    selector.c(repository.a_5.c());
                    selectorSupported = true;
                } catch (IllegalArgumentException e) {
                    // no matching camera
                } finally {
                    Trace.endSection();
                }
                if (!selectorSupported) {
                    throw new IllegalStateException("camera unavailable");
                }
                // The preview receives the view's surface provider once, before any binding
                // attempt, and the fallback reuses it.
                preview.al(surfaceView.getSurfaceProvider());
                Object boundProvider = cameraProvider.a;
                if (boundProvider == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                a.bf.i providerForBinding = (a.bf.i) boundProvider;
                Collection baseUseCases = (Collection) g9.h(new a.aj.r0[]{preview, imageAnalysis});
                List extraUseCases;
                if (bindExtraUseCase) {
                    extraUseCases = g9.g(extraUseCase);
                } else {
                    extraUseCases = a.kc.aa.a_5;
                }
                // useCasesRef.a becomes [preview, analysis, extra] when bindExtraUseCase is true,
                // otherwise the first two. The fallback reads it to know what to pass to d.
                useCasesRef.a = a.kc.t.au(baseUseCases, (Iterable) extraUseCases);
                a.bf.b camera;
                try {
                    a.aj.s0 groupBuilder = new a.aj.s0();
                    for (a.aj.r0 useCase : (Iterable<a.aj.r0>) useCasesRef.a) {
                        groupBuilder.a_5.add(useCase);
                    }
                    PreviewFilterProcessor filter = (PreviewFilterProcessor) effectFilterRef.a;
                    if (filter != null) {
                        // The effect is added only when a filter processor is set, so a null
                        // filter binds the plain use cases.
                        groupBuilder.b.add(new PreviewFilterEffect(filter));
                    }
                    camera = providerForBinding.a(lifecycleOwner, selector, groupBuilder.a());
                    // extraUseCaseBound is updated only on this path; the fallback leaves its
                    // earlier value.
                    extraUseCaseBound.setValue(bindExtraUseCase);
                } catch (Exception e) {
                    // Binding failed: unbind and retry with only the preview and analysis use cases
                    a.aj.r0[] bound = (a.aj.r0[]) ((Collection) useCasesRef.a).toArray(new a.aj.r0[0]);
                    providerForBinding.d(Arrays.copyOf(bound, bound.length));
                    // From here on, useCasesRef.a no longer contains the extra use case.
                    List fallbackUseCases = (List) (useCasesRef.a = g9.h(new a.aj.r0[]{preview, imageAnalysis}));
                    Object filter = effectFilterRef.a;
                    // With a filter present, the retry drops the effect. The processor is closed
                    // and its reference cleared, so later runs bind without it, and
                    // effectDisabledState is set true.
                    if (filter != null) {
                        ((PreviewFilterProcessor) filter).close();
                        effectFilterRef.a = null;
                        effectDisabledState.setValue(Boolean.TRUE);
                        a.aj.r0[] retry = (a.aj.r0[]) ((Collection) useCasesRef.a).toArray(new a.aj.r0[0]);
                        // If this retry throws as well, the outer catch performs the rollback.
                        camera = providerForBinding.b(lifecycleOwner, selector, Arrays.copyOf(retry, retry.length));
                    } else {
                        a.aj.r0[] retry = (a.aj.r0[]) ((Collection) fallbackUseCases).toArray(new a.aj.r0[0]);
                        camera = providerForBinding.b(lifecycleOwner, selector, Arrays.copyOf(retry, retry.length));
                        // Without a filter, the same two use cases are rebound and a fixed notice
                        // string is stored in previewNotice.
                        previewNotice.setValue("\u5f53\u524d\u955c\u5934\u6682\u4e0d\u652f\u6301\u5b9e\u65f6\u6ee4\u955c\u9884\u89c8\uff0c\u7167\u7247\u4ecd\u4f1a\u4fdd\u7559\u6240\u9009\u6548\u679c\u3002");
                    }
                }
                // These run after either the first bind or the fallback, so targetExtraUseCase
                // receives extraUseCase even when it was left unbound.
                targetPreview.set(preview);
                targetAnalysis.set(imageAnalysis);
                targetExtraUseCase.set(extraUseCase);
                // The zoom state comes from the bound camera's info. When it is null no zoom is
                // applied, and zoomRatioState keeps its value.
                a.u.ax zoomState = (a.u.ax) ((a.ap.c) camera.b()).b.ar().getValue();
                if (zoomState != null) {
                    // Clamp the requested zoom into the camera's supported range
                    a.ap.ac cameraControl = camera.a();
                    float requestedZoom = zoomRatioState.getFloatValue();
                    float minZoom = zoomState.b();
                    float maxZoom = zoomState.a();
                    // Non-finite bounds are replaced. Min NaN with max 5 becomes 1 to 5; an
                    // infinite max, or one below min, collapses the upper bound to min, such as
                    // 0.6 to 0.6. A non-finite request becomes 1 before reaching g8.d.
                    if (!(Math.abs(minZoom) <= Float.MAX_VALUE)) {
                        minZoom = 1.0F;
                    }
                    float upperZoom = !(Math.abs(maxZoom) <= Float.MAX_VALUE) || !(maxZoom >= minZoom) ? minZoom : maxZoom;
                    float zoom = g8.d(!(Math.abs(requestedZoom) <= Float.MAX_VALUE) ? 1.0F : requestedZoom, minZoom, upperZoom);
                    ((a.ap.b) cameraControl).e(zoom);
                }
                // startedState is set true last, after camera and analysis are published.
                // previousOption is cleared so that no later failure can restore an older pair.
                cameraState.setValue(camera);
                activeAnalysis.setValue(imageAnalysis);
                previousOption.set(null);
                startedState.setValue(Boolean.TRUE);
                return;
            } catch (Exception e) {
                // handled below by restoring the previous option
            }
            // getAndSet(null) reads and clears the pair in one step. Field a_5 holds the lens
            // facing and field b the zoom ratio.
            a.jc.j option = (a.jc.j) previousOption.getAndSet(null);
            if (option != null) {
                int lensFacing = ((Number) option.a_5).intValue();
                float zoom = ((Number) option.b).floatValue();
                lensFacingState.setIntValue(lensFacing);
                zoomRatioState.setFloatValue(zoom);
            }
            // errorMessage is set on every failure, whether or not a pair was restored.
            errorMessage.setValue("无法启动此镜头，请切换镜头或重试。");
        }
    }
}
