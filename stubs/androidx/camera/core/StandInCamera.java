/*
 * Stand-in for a camera device behind CameraX (androidx.camera, not served here; no camera can be
 * had under Robolectric). One StandInCamera stands for each camera that CameraManager lists (the
 * tests and the start register them through Robolectric's camera2 shadows) and reads its facing,
 * zoom range, exposure range and flash unit from those characteristics. Its frames come from an
 * image file, the path in the system property "pelvavan.camera.image" (a plain gradient when none
 * is set): the image is cropped to the zoom ratio, brightened by the exposure compensation and by
 * the torch or the flash, and handed to the bound preview and analysis on a frame thread while the
 * lifecycle it is bound to is at least STARTED (each a new frame only once the one before it is
 * shown or closed), and to a bound VideoCapture's recording; captures write it at full size as a JPEG.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as Camera, CameraInfo, CameraControl and ExposureState at once, returning itself from
 * those getters. bind records the lifecycle owner, moves each use case onto this camera and adds
 * it to the static BOUND list. On the first bind, one daemon thread starts; it walks that list
 * every 100 ms and calls tick. setZoomRatio, enableTorch, startFocusAndMetering and
 * setExposureCompensationIndex fail with OperationCanceledException while no owner is set.
 * Unbinding the last use case clears the owner, torch and held point, and the frame and capture
 * threads read the volatile fields that the control methods write.
 */
public final class StandInCamera implements Camera, CameraInfo, CameraControl, ExposureState {
    private static final List<StandInCamera> BOUND = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Thread frameThread;
    private static Bitmap source;
    private static String sourcePath;

    public final String id;
    public final CameraCharacteristics characteristics;
    private final int lensFacing;
    private final float minZoom;
    private final float maxZoom;
    private final Range<Integer> exposureRange;
    private final Rational exposureStep;
    private final boolean flashUnit;
    private final ZoomLiveData zoomState = new ZoomLiveData();
    private final List<UseCase> useCases = new CopyOnWriteArrayList<>();
    private final AtomicBoolean analysisBusy = new AtomicBoolean(false);
    /** A preview frame posted to the main thread and not yet shown: the next ones are dropped until it is. */
    private final AtomicBoolean previewPending = new AtomicBoolean(false);
    private volatile LifecycleOwner owner;
    private volatile float zoomRatio;
    private volatile int exposureIndex;
    private volatile boolean torch;
    private volatile MeteringPoint lockedPoint;
    /** Capture request options set through camera2 interop. */
    public volatile java.util.Map<android.hardware.camera2.CaptureRequest.Key<?>, Object> requestOptions = java.util.Map.of();

    public StandInCamera(String id, CameraCharacteristics characteristics) {
        this.id = id;
        this.characteristics = characteristics;
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        lensFacing = facing != null ? facing : CameraSelector.LENS_FACING_BACK;
        Range<Float> zoom = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        Float digital = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        minZoom = zoom != null ? zoom.getLower() : 1f;
        maxZoom = zoom != null ? zoom.getUpper() : digital != null ? digital : 4f;
        Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        Rational step = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        exposureRange = range != null ? range : new Range<>(-12, 12);
        exposureStep = step != null ? step : new Rational(1, 6);
        Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // When the characteristic is missing, CameraX reports no flash unit; here a back camera is
        // given one.
        flashUnit = flash != null ? flash : lensFacing == CameraSelector.LENS_FACING_BACK;
        zoomRatio = Math.max(1f, minZoom);
        zoomState.publish();
    }

    // ── binding ──────────────────────────────────────────────────

    public synchronized void bind(LifecycleOwner lifecycleOwner, List<UseCase> toBind) {
        owner = lifecycleOwner;
        for (UseCase useCase : toBind) {
            if (useCase.camera != null && useCase.camera != this) useCase.camera.unbind(List.of(useCase));
            useCase.camera = this;
            if (!useCases.contains(useCase)) useCases.add(useCase);
        }
        if (!BOUND.contains(this)) BOUND.add(this);
        startFrames();
    }

    public synchronized void unbind(List<UseCase> toUnbind) {
        for (UseCase useCase : toUnbind) {
            if (useCases.remove(useCase)) useCase.camera = null;
        }
        if (useCases.isEmpty()) {
            BOUND.remove(this);
            owner = null;
            torch = false;
            lockedPoint = null;
        }
    }

    public List<UseCase> boundUseCases() {
        return List.copyOf(useCases);
    }

    public boolean isBound(UseCase useCase) {
        return useCases.contains(useCase);
    }

    // ── Camera / CameraInfo ──────────────────────────────────────

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public int getLensFacing() {
        return lensFacing;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public ExposureState getExposureState() {
        return this;
    }

    @Override
    public boolean hasFlashUnit() {
        return flashUnit;
    }

    @Override
    public int getExposureCompensationIndex() {
        return exposureIndex;
    }

    @Override
    public Range<Integer> getExposureCompensationRange() {
        return exposureRange;
    }

    @Override
    public Rational getExposureCompensationStep() {
        return exposureStep;
    }

    @Override
    public boolean isExposureCompensationSupported() {
        return exposureRange.getUpper() > exposureRange.getLower();
    }

    /** The point held by a focus and metering request without auto cancel, or null. */
    public MeteringPoint lockedPoint() {
        return lockedPoint;
    }

    public boolean torchEnabled() {
        return torch;
    }

    // ── CameraControl ────────────────────────────────────────────

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (owner == null) return Futures.immediateFailedFuture(new OperationCanceledException("Camera is not active."));
        if (!(ratio >= minZoom && ratio <= maxZoom)) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range [" + minZoom + " , " + maxZoom + "]"));
        }
        zoomRatio = ratio;
        zoomState.publish();
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        // Out of range values are clamped here, for example 1.5 becomes 1, while CameraX fails the
        // future with IllegalArgumentException for values outside 0 to 1.
        float clamped = Math.max(0f, Math.min(1f, linearZoom));
        return setZoomRatio(minZoom + (maxZoom - minZoom) * clamped);
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean enabled) {
        if (owner == null) return Futures.immediateFailedFuture(new OperationCanceledException("Camera is not active."));
        if (!flashUnit) return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        torch = enabled;
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        if (owner == null) return Futures.immediateFailedFuture(new OperationCanceledException("Camera is not active."));
        // With auto cancel on, no point is held here at all, while CameraX holds it until the
        // duration runs out. Without auto cancel, the point stays until cancelFocusAndMetering or
        // the last unbind.
        lockedPoint = action.isAutoCancelEnabled() ? null : action.point;
        // Focus is reported successful at once whenever AF is among the flags; CameraX waits for
        // the lens to settle and can report failure.
        return Futures.immediateFuture(new FocusMeteringResult((action.flags & FocusMeteringAction.FLAG_AF) != 0));
    }

    @Override
    public ListenableFuture<Void> cancelFocusAndMetering() {
        lockedPoint = null;
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Integer> setExposureCompensationIndex(int index) {
        if (owner == null) return Futures.immediateFailedFuture(new OperationCanceledException("Camera is not active."));
        if (!exposureRange.contains(index)) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Requested ExposureCompensation " + index + " is not within valid range [" + exposureRange + "]"));
        }
        exposureIndex = index;
        return Futures.immediateFuture(index);
    }

    // ── frames and captures ──────────────────────────────────────

    private static synchronized Bitmap source() {
        String path = System.getProperty("pelvavan.camera.image");
        if (source == null || !java.util.Objects.equals(path, sourcePath)) {
            sourcePath = path;
            Bitmap decoded = path != null ? BitmapFactory.decodeFile(path) : null;
            if (decoded == null) {
                int width = 1280;
                int height = 960;
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        pixels[y * width + x] = 0xff000000 | (40 + 180 * x / width) << 16 | (60 + 150 * y / height) << 8 | 150;
                    }
                }
                decoded = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
            source = decoded;
        }
        return source;
    }

    /**
     * The frame as the sensor would give it now, at most maxWidth wide: the centre 1/zoom of the
     * source (the source stands for the widest zoom), gained by 2^EV and by the torch or flash.
     */
    public Bitmap frame(int maxWidth, boolean flash) {
        Bitmap image = source();
        float crop = Math.max(1f, zoomRatio / Math.max(minZoom, 0.01f));
        int cropWidth = Math.max(1, Math.round(image.getWidth() / crop));
        int cropHeight = Math.max(1, Math.round(image.getHeight() / crop));
        int left = (image.getWidth() - cropWidth) / 2;
        int top = (image.getHeight() - cropHeight) / 2;
        int width = Math.min(maxWidth, cropWidth);
        int height = Math.max(1, cropHeight * width / cropWidth);
        Bitmap cropped = Bitmap.createBitmap(image, left, top, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        double gain = Math.pow(2, exposureIndex * exposureStep.doubleValue()) * (torch || flash ? 1.25 : 1.0);
        if (Math.abs(gain - 1.0) < 1e-3) return scaled.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Math.min(255, (int) (((p >> 16) & 0xff) * gain));
            int g = Math.min(255, (int) (((p >> 8) & 0xff) * gain));
            int b = Math.min(255, (int) ((p & 0xff) * gain));
            pixels[i] = 0xff000000 | r << 16 | g << 8 | b;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    void capture(ImageCapture capture, File file, boolean mirrored, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        new Thread(() -> {
            executor.execute(callback::onCaptureStarted);
            try {
                // FLASH_MODE_AUTO fires here whenever the exposure index is 0 or below, whereas
                // CameraX leaves that choice to auto exposure and the scene's light.
                boolean flash = flashUnit && (capture.flashMode == ImageCapture.FLASH_MODE_ON || capture.flashMode == ImageCapture.FLASH_MODE_AUTO && exposureIndex <= 0);
                Bitmap frame = frame(Integer.MAX_VALUE, flash);
                // The pixels themselves are flipped here; CameraX records the flip in the JPEG's
                // EXIF orientation instead.
                if (mirrored) {
                    android.graphics.Matrix mirror = new android.graphics.Matrix();
                    mirror.setScale(-1f, 1f);
                    frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), mirror, false);
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    if (!frame.compress(Bitmap.CompressFormat.JPEG, capture.jpegQuality, out)) throw new java.io.IOException("JPEG encoding failed");
                }
                executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(file))));
            } catch (Exception error) {
                // Every failure, including a bad executor or frame, is reported as ERROR_FILE_IO
                // here, while CameraX gives other causes their own codes.
                executor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to write the capture", error)));
            }
        }, "stand-in camera capture").start();
    }

    private static synchronized void startFrames() {
        if (frameThread != null) return;
        frameThread = new Thread(() -> {
            while (true) {
                for (StandInCamera camera : BOUND) camera.tick();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "stand-in camera frames");
        frameThread.setDaemon(true);
        frameThread.start();
    }

    private void tick() {
        LifecycleOwner current = owner;
        if (current == null) return;
        Lifecycle.State state = current.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            unbind(boundUseCases());
            return;
        }
        if (!state.isAtLeast(Lifecycle.State.STARTED)) return;
        try {
            for (UseCase useCase : useCases) {
                if (useCase instanceof Preview) {
                    Preview.SurfaceProvider provider = ((Preview) useCase).surfaceProvider;
                    if (provider != null && !previewPending.get()) {
                        Bitmap frame = frame(960, false);
                        previewPending.set(true);
                        MAIN.post(() -> {
                            previewPending.set(false);
                            provider.onFrame(frame);
                        });
                    }
                } else if (useCase instanceof androidx.camera.video.VideoCapture) {
                    androidx.camera.video.VideoOutput output = ((androidx.camera.video.VideoCapture<?>) useCase).getOutput();
                    if (output.wantsFrames()) output.onFrame(frame(1920, false));
                } else if (useCase instanceof ImageAnalysis) {
                    ImageAnalysis analysis = (ImageAnalysis) useCase;
                    Executor executor = analysis.executor;
                    ImageAnalysis.Analyzer analyzer = analysis.analyzer;
                    // Backpressure here is always keep only latest, whatever strategy the builder
                    // was given: no new frame is made while the last proxy is still open.
                    if (executor != null && analyzer != null && analysisBusy.compareAndSet(false, true)) {
                        Frame proxy = new Frame(frame(analysis.targetSize.getWidth(), false));
                        executor.execute(() -> analyzer.analyze(proxy));
                    }
                }
            }
        } catch (RuntimeException error) {
            analysisBusy.set(false);
        }
    }

    /** One analysis frame: an RGBA_8888 plane over the pixels of a frame bitmap. */
    private final class Frame implements ImageProxy, ImageProxy.PlaneProxy, ImageInfo {
        private final int width;
        private final int height;
        private final ByteBuffer buffer;
        private final long timestamp = System.nanoTime();
        private boolean closed;

        Frame(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            buffer = ByteBuffer.allocateDirect(pixels.length * 4);
            for (int p : pixels) {
                buffer.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
            }
            buffer.rewind();
        }

        @Override
        public synchronized void close() {
            if (closed) return;
            closed = true;
            analysisBusy.set(false);
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getFormat() {
            return android.graphics.PixelFormat.RGBA_8888;
        }

        @Override
        public Rect getCropRect() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{this};
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRowStride() {
            return width * 4;
        }

        @Override
        public int getPixelStride() {
            return 4;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }

        @Override
        public int getRotationDegrees() {
            // Always 0 here, ignoring the target rotation, whereas CameraX reports the rotation
            // needed to turn the frame upright.
            return 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }
    }

    private final class ZoomLiveData extends LiveData<ZoomState> {
        void publish() {
            float ratio = zoomRatio;
            postValue(new ZoomState() {
                @Override
                public float getZoomRatio() {
                    return ratio;
                }

                @Override
                public float getMaxZoomRatio() {
                    return maxZoom;
                }

                @Override
                public float getMinZoomRatio() {
                    return minZoom;
                }

                @Override
                public float getLinearZoom() {
                    return maxZoom > minZoom ? (ratio - minZoom) / (maxZoom - minZoom) : 0f;
                }
            });
        }
    }
}
