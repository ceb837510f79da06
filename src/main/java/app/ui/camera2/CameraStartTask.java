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

import android.hardware.camera2.CameraManager;
import android.os.Trace;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class CameraStartTask implements Runnable {
    /**
     * Both flags are read once at the start of run. If either is false the task does nothing at
     * all, not even an error report.
     */
    public final AtomicBoolean shouldStart;
    public final AtomicBoolean isActive;
    /**
     * The holder gets the provider once the future resolves, and later steps reread it from there
     * rather than from a local.
     */
    public final Ref.ObjectRef cameraProvider;
    public final ListenableFuture cameraProviderFuture;
    public final CameraManager cameraManager;
    public final Preview preview;
    public final PreviewView surfaceView;
    /**
     * The holder receives the list of use cases being bound. It is narrowed to preview and analysis
     * when the first bind fails.
     */
    public final Ref.ObjectRef useCasesRef;
    public final ImageCapture imageAnalysis;
    public final boolean bindExtraUseCase;
    public final ImageAnalysis extraUseCase;
    public final LifecycleOwner lifecycleOwner;
    /**
     * The holder keeps the preview filter processor. It is closed and cleared when binding with its
     * effect fails.
     */
    public final Ref.ObjectRef effectFilterRef;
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

    public CameraStartTask(AtomicBoolean shouldStart, AtomicBoolean isActive, Ref.ObjectRef cameraProvider,
            ListenableFuture cameraProviderFuture, CameraManager cameraManager, Preview preview, PreviewView surfaceView,
            Ref.ObjectRef useCasesRef, ImageCapture imageAnalysis, boolean bindExtraUseCase, ImageAnalysis extraUseCase,
            LifecycleOwner lifecycleOwner, Ref.ObjectRef effectFilterRef, AtomicReference targetPreview,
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
                Object provider = cameraProvider.element = cameraProviderFuture.get();
                if (provider == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                List<CameraInfo> cameraInfos = ((ProcessCameraProvider) provider).getAvailableCameraInfos();
                // The selector uses the current lens facing state and, when CameraChooser finds a
                // camera, that camera's id.
                CameraSelector selector = CameraChooser.selectCameraSelector(cameraInfos, lensFacingState.getIntValue(), cameraManager);
                ProcessCameraProvider currentProvider = (ProcessCameraProvider) cameraProvider.element;
                // A null provider in the shared holder aborts with an exception, which leads to
                // the rollback.
                if (currentProvider == null) {
                    throw new IllegalStateException("camera unavailable");
                }
                // Checks whether any available camera matches the selector
                Trace.beginSection("CX:hasCamera");
                boolean selectorSupported = false;
                try {
                    selectorSupported = currentProvider.hasCamera(selector);
                } finally {
                    Trace.endSection();
                }
                if (!selectorSupported) {
                    throw new IllegalStateException("camera unavailable");
                }
                // The preview receives the view's surface provider once, before any binding
                // attempt, and the fallback reuses it.
                preview.setSurfaceProvider(surfaceView.getSurfaceProvider());
                Object boundProvider = cameraProvider.element;
                if (boundProvider == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                ProcessCameraProvider providerForBinding = (ProcessCameraProvider) boundProvider;
                Collection baseUseCases = CollectionsKt.listOf(new UseCase[]{preview, imageAnalysis});
                List extraUseCases;
                if (bindExtraUseCase) {
                    extraUseCases = CollectionsKt.listOf(extraUseCase);
                } else {
                    extraUseCases = CollectionsKt.emptyList();
                }
                // useCasesRef.element becomes [preview, analysis, extra] when bindExtraUseCase is true,
                // otherwise the first two. The fallback reads it to know what to unbind.
                useCasesRef.element = CollectionsKt.plus(baseUseCases, (Iterable) extraUseCases);
                Camera camera;
                try {
                    UseCaseGroup.Builder groupBuilder = new UseCaseGroup.Builder();
                    for (UseCase useCase : (Iterable<UseCase>) useCasesRef.element) {
                        groupBuilder.addUseCase(useCase);
                    }
                    // A GL preview effect would join the group here; without GL no filter
                    // processor is ever set, so the plain use cases are bound.
                    camera = providerForBinding.bindToLifecycle(lifecycleOwner, selector, groupBuilder.build());
                    // extraUseCaseBound is set here; the fallback sets it false once the
                    // extra use case is unbound.
                    extraUseCaseBound.setValue(bindExtraUseCase);
                } catch (Exception e) {
                    // Binding failed: unbind and retry with only the preview and analysis use cases
                    UseCase[] bound = (UseCase[]) ((Collection) useCasesRef.element).toArray(new UseCase[0]);
                    providerForBinding.unbind(Arrays.copyOf(bound, bound.length));
                    extraUseCaseBound.setValue(Boolean.FALSE);
                    // From here on, useCasesRef.element no longer contains the extra use case.
                    List fallbackUseCases = (List) (useCasesRef.element = CollectionsKt.listOf(new UseCase[]{preview, imageAnalysis}));
                    Object filter = effectFilterRef.element;
                    // With a filter present, the retry drops the effect. The processor is closed
                    // and its reference cleared, so later runs bind without it, and
                    // effectDisabledState is set true.
                    if (filter != null) {
                        ((AutoCloseable) filter).close();
                        effectFilterRef.element = null;
                        effectDisabledState.setValue(Boolean.TRUE);
                        UseCase[] retry = (UseCase[]) ((Collection) useCasesRef.element).toArray(new UseCase[0]);
                        // If this retry throws as well, the outer catch performs the rollback.
                        camera = providerForBinding.bindToLifecycle(lifecycleOwner, selector, Arrays.copyOf(retry, retry.length));
                    } else {
                        UseCase[] retry = (UseCase[]) ((Collection) fallbackUseCases).toArray(new UseCase[0]);
                        camera = providerForBinding.bindToLifecycle(lifecycleOwner, selector, Arrays.copyOf(retry, retry.length));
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
                ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
                if (zoomState != null) {
                    // Clamp the requested zoom into the camera's supported range
                    CameraControl cameraControl = camera.getCameraControl();
                    float requestedZoom = zoomRatioState.getFloatValue();
                    float minZoom = zoomState.getMinZoomRatio();
                    float maxZoom = zoomState.getMaxZoomRatio();
                    // Non-finite bounds are replaced. Min NaN with max 5 becomes 1 to 5; an
                    // infinite max, or one below min, collapses the upper bound to min, such as
                    // 0.6 to 0.6. A non-finite request becomes 1 before it is clamped.
                    if (!(Math.abs(minZoom) <= Float.MAX_VALUE)) {
                        minZoom = 1.0F;
                    }
                    float upperZoom = !(Math.abs(maxZoom) <= Float.MAX_VALUE) || !(maxZoom >= minZoom) ? minZoom : maxZoom;
                    float zoom = RangesKt.coerceIn(!(Math.abs(requestedZoom) <= Float.MAX_VALUE) ? 1.0F : requestedZoom, minZoom, upperZoom);
                    cameraControl.setZoomRatio(zoom);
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
            // getAndSet(null) reads and clears the pair in one step. The first holds the lens
            // facing and the second the zoom ratio.
            Pair option = (Pair) previousOption.getAndSet(null);
            if (option != null) {
                int lensFacing = ((Number) option.getFirst()).intValue();
                float zoom = ((Number) option.getSecond()).floatValue();
                lensFacingState.setIntValue(lensFacing);
                zoomRatioState.setFloatValue(zoom);
            }
            // errorMessage is set on every failure, whether or not a pair was restored.
            errorMessage.setValue("无法启动此镜头，请切换镜头或重试。");
        }
    }
}
