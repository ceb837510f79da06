/*
 * Runs a semantic segmentation model on one image for the colour transfer and packages its
 * per-pixel labels. analyze creates the ONNX session on the first call that finds the holder empty
 * and stores it there, so later calls reuse it, and FilterCoroutine closes it afterwards. Each
 * call prepares an image no larger than 512 pixels on its longer side, feeds a 1x3x512x512 tensor
 * as pixel_values and validates the 1x150x128x128 output. It then classifies pixels at the full
 * image size and returns the image with its colours, label ids and confidences. Progress stages
 * are reported through the callback as the call moves along.
 */
package app.image;

import app.async.ImageAnalysis;
import app.filter2.RgbaImage;
import app.filter2.V3f;
import app.filter3.ImagePreprocessor;
import app.filter3.ProcessStage;
import app.filter3.SemanticModel;
import app.filter3.SemanticModelInput;
import com.pelvavan.filtercore.SemanticLutBuilder;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;
import ai.onnxruntime.TensorInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class OnnxFilterRunner {
    public final CoroutineContext job;
    /**
     * A mutable holder whose field a carries the session between calls. It starts empty, is filled
     * on the first analyze call, and is closed by FilterCoroutine.
     */
    public final Ref.ObjectRef sessionHolder;
    public final CoroutineScope scope;
    public final Function1 progressCallback;
    public final RgbaImage sourceImage;
    public final byte[] sourceBytes;
    public final byte[] referenceBytes;
    public final Context context;
    public final File modelFile;
    public final OrtSession.RunOptions runOptions;
    public final RgbaImage referenceImage;

    public OnnxFilterRunner(CoroutineContext job, Ref.ObjectRef sessionHolder, CoroutineScope coroutineScope, Function1 progressListener, RgbaImage rgbaImage, byte[] sourceBytes, byte[] referenceBytes, Context context, File file, OrtSession.RunOptions runOptions, RgbaImage rgbaImage2) {
        this.job = job;
        this.sessionHolder = sessionHolder;
        this.scope = coroutineScope;
        this.progressCallback = progressListener;
        this.sourceImage = rgbaImage;
        this.sourceBytes = sourceBytes;
        this.referenceBytes = referenceBytes;
        this.context = context;
        this.modelFile = file;
        this.runOptions = runOptions;
        this.referenceImage = rgbaImage2;
    }

    /**
     * Too little memory to load the model throws with a message for the user, as does every other
     * failure. The image is compared by identity with sourceImage and referenceImage to decide what
     * to load and which stage to report.
     */
    public final ImageAnalysis analyze(RgbaImage image) {
        try {
            Integer mlTensorSize = 512;
            JobKt.ensureActive(this.job);
            OrtSession session = (OrtSession) this.sessionHolder.element;
            Function1 progress = this.progressCallback;
            if (session == null) {
                progress.invoke(ProcessStage.LoadingModel);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                Object systemService = this.context.getSystemService("activity");
                systemService.getClass();
                ((ActivityManager) systemService).getMemoryInfo(memoryInfo);
                // Loading is refused when the system reports low memory or less than 805306368
                // bytes (768 MiB) available; no session is created and null is returned.
                if (memoryInfo.lowMemory || memoryInfo.availMem < 805306368) {
                    throw new IllegalStateException("\u8bbe\u5907\u53ef\u7528\u5185\u5b58\u4e0d\u8db3\uff0c\u6682\u65f6\u65e0\u6cd5\u5206\u6790\u8bed\u4e49\uff0c\u8bf7\u5173\u95ed\u5176\u4ed6\u5e94\u7528\u540e\u91cd\u8bd5\u3002");
                }
                File modelFileToLoad = this.modelFile;
                // Without an explicit model file, SemanticModel resolves one, checking the job
                // between reads.
                if (modelFileToLoad == null) {
                    modelFileToLoad = SemanticModel.INSTANCE.getModelFile(this.context, () -> {
                        JobKt.ensureActive(this.job);
                        return Unit.INSTANCE;
                    });
                }

                JobKt.ensureActive(this.job);
                // The session is configured for low resource use: two intra-op threads, one
                // inter-op thread, sequential execution, basic optimisation, and both the memory
                // pattern and the CPU arena allocator turned off.
                OrtSession.SessionOptions options = new OrtSession.SessionOptions();
                try {
                    options.setIntraOpNumThreads(2);
                    options.setInterOpNumThreads(1);
                    options.setExecutionMode(OrtSession.SessionOptions.ExecutionMode.SEQUENTIAL);
                    options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.BASIC_OPT);
                    options.setMemoryPatternOptimization(false);
                    options.setCPUArenaAllocator(false);
                    OrtEnvironment env = OrtEnvironment.getEnvironment();
                    OrtSession newSession = env.createSession(modelFileToLoad.getAbsolutePath(), options);
                    session = newSession;
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AutoCloseableKt.closeFinally(options, th);
                    }
                }
                AutoCloseableKt.closeFinally(options, null);
                // The session is stored so that the next call skips loading and FilterCoroutine
                // can close it.
                this.sessionHolder.element = session;
            }

            JobKt.ensureActive(this.job);
            RgbaImage targetImageForFiltering = image;
            // Because the check is by identity, a reference that is the same object as the source
            // is reported as Source.
            progress.invoke(image == this.sourceImage ? ProcessStage.Source : ProcessStage.Reference);
            RgbaImage loadedImage = null;
            BitmapUtils bitmapUtils;
            Bitmap backgroundBitmap;
            // The source is always decoded again from its encoded bytes with 512 passed as the
            // limit. The reference uses its bytes when they exist; otherwise the decoded reference
            // is downscaled below.
            if (image == this.sourceImage) {
                bitmapUtils = BitmapUtils.INSTANCE;
                loadedImage = bitmapUtils.decodeBytesToRgbaImage(this.sourceBytes, mlTensorSize);
            } else {
                byte[] referenceBytesToLoad = this.referenceBytes;
                if (referenceBytesToLoad != null) {
                    bitmapUtils = BitmapUtils.INSTANCE;
                    loadedImage = bitmapUtils.decodeBytesToRgbaImage(referenceBytesToLoad, mlTensorSize);
                } else {
                    int srcWidth = targetImageForFiltering.width;
                    int srcHeight = targetImageForFiltering.height;
                    Pair adaptedDimensions;
                    if (Math.max(srcWidth, srcHeight) <= mlTensorSize) {
                        adaptedDimensions = new Pair(srcWidth, srcHeight);
                    } else {
                        // Example: a 1024x768 image gives scale 0.5 and becomes 512x384. For
                        // 3000x2 the scale is about 0.1707, so the height rounds to 0 and Math.max
                        // lifts it to 1.
                        float scale = 512.0F / Math.max(srcWidth, srcHeight);
                        adaptedDimensions = new Pair(Math.max(1, Math.round(srcWidth * scale)), Math.max(1, Math.round(srcHeight * scale)));
                    }
                    int dstWidth = ((Number) adaptedDimensions.getFirst()).intValue();
                    int dstHeight = ((Number) adaptedDimensions.getSecond()).intValue();
                    // Scaling is skipped when the size already fits. Intermediate bitmaps are
                    // recycled in finally blocks, so they are freed even if a conversion throws.
                    if (dstWidth != srcWidth || dstHeight != srcHeight) {
                        backgroundBitmap = BitmapUtils.toBitmap(targetImageForFiltering);
                        Bitmap scaledBitmap;
                        try {
                            scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, dstWidth, dstHeight, true);
                        } finally {
                            backgroundBitmap.recycle();
                        }
                        scaledBitmap.getClass();
                        try {
                            loadedImage = BitmapUtils.toRgbaImage(scaledBitmap);
                        } finally {
                            scaledBitmap.recycle();
                        }
                    } else {
                        loadedImage = targetImageForFiltering;
                    }
                }
            }

            // preprocess supplies both the float input and the geometry that classifyPixels reuses
            // later.
            SemanticModelInput tensorDetails = ImagePreprocessor.preprocess(loadedImage);

            OrtEnvironment environment = OrtEnvironment.getEnvironment();
            // The tensor shape is fixed whatever the image size, so the buffer must hold 3*512*512
            // = 786432 floats.
            OnnxTensor inputTensor = OnnxTensor.createTensor(environment, FloatBuffer.wrap(tensorDetails.values), new long[]{(long) 1, (long) 3, (long) 512, (long) 512});
            ImageAnalysis analysisResult;
            try {
                // The input name "pixel_values" must match the model's input name, otherwise the
                // run fails.
                OrtSession.Result result = session.run(Collections.singletonMap("pixel_values", inputTensor), this.runOptions);
                try {
                    JobKt.ensureActive(this.job);
                    OnnxValue outputValue = result.get(0);
                    OnnxTensor outputTensor = outputValue instanceof OnnxTensor ? (OnnxTensor) outputValue : null;
                    if (outputTensor == null) {
                        throw new IllegalStateException("\u8bed\u4e49\u6a21\u578b\u8f93\u51fa\u65e0\u6548");
                    }
                    TensorInfo tensorInfo = outputTensor.getInfo();
                    tensorInfo.getClass();
                    long[] shape = tensorInfo.getShape();
                    // Any output other than 150 channels at 128x128 is rejected before the data is
                    // read.
                    long[] expectedShape = new long[]{(long) 1, (long) 150, (long) 128, (long) 128};
                    if (!Arrays.equals(shape, expectedShape)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // 150*128*128 = 2457600 floats, which are copied out of the tensor before the
                    // result is released.
                    float[] logits = new float[2457600];
                    FloatBuffer outputData = outputTensor.getFloatBuffer();
                    outputData.get(logits);
                    // Reject NaN and infinite logits.
                    for (float v : logits) {
                        // Writing the test as a negated comparison also catches NaN, because every
                        // comparison with NaN is false.
                        if (!(Math.abs(v) <= Float.MAX_VALUE)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }

                    int imgWidth = image.width;
                    int imgHeight = image.height;
                    // classifyPixels is given the original image width and height, not the 512
                    // input size.
                    Pair classificationResult = SemanticLutBuilder.classifyPixels(logits, imgWidth, imgHeight, tensorDetails.geometry);
                    byte[] ids = (byte[]) classificationResult.getFirst();
                    float[] confidence = (float[]) classificationResult.getSecond();

                    JobKt.ensureActive(this.job);
                    int labelCount = ImageAnalysis.LABEL_COUNT;
                    // Pixels are read as RGBA, four bytes each, with alpha ignored. Each byte is
                    // masked with 255 to read it as unsigned, so the byte -1 becomes 255 and then
                    // 1.0f.
                    byte[] pixels = image.pixels;
                    int pixelCount = image.width * image.height;
                    ArrayList colors = new ArrayList(pixelCount);
                    for (int i = 0; i < pixelCount; i++) {
                        int offset = i * 4;
                        float r = ((float) (pixels[offset] & 255)) / 255.0f;
                        float g = ((float) (pixels[offset + 1] & 255)) / 255.0f;
                        float b = ((float) (pixels[offset + 2] & 255)) / 255.0f;
                        colors.add(new V3f(r, g, b));
                    }
                    analysisResult = new ImageAnalysis(image, colors, ids, confidence);

                    // Fitting is reported only after the reference image has been analysed.
                    if (image == this.referenceImage) {
                        progress.invoke(ProcessStage.Fitting);
                    }
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } finally {
                        AutoCloseableKt.closeFinally(result, th2);
                    }
                }
                AutoCloseableKt.closeFinally(result, null);
            } catch (Throwable th3) {
                try {
                    throw th3;
                } finally {
                    AutoCloseableKt.closeFinally(inputTensor, th3);
                }
            }
            AutoCloseableKt.closeFinally(inputTensor, null);
            return analysisResult;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
