/*
 * Produces per-pixel semantic labels for the job's source or reference image with an ONNX model.
 * The first segment call reports LoadingModel, checks free memory, finds the model file and opens
 * a session stored in the shared holder; later calls reuse it. Each call decodes the image's
 * original bytes, normalizes them through SemanticModelInput, runs the model, validates the
 * 150-class output, converts it to labels with argmaxLabels and wraps them with the image's RGB
 * colors. Stage callbacks follow call order: Source or Reference per image, then Fitting after the
 * reference.
 */
package app.filter3;

import app.async.BuildersKt;
import app.async.CoroutineScope;
import app.base.Pair2;
import app.vision.CoroutineWrapper;
import app.coroutine.CoroutineContext;
import app.filter2.RasterImage;
import app.filter2.V3f;
import app.functions.ValueCallback;
import app.lang.ResultHolder;
import app.layout.adapter.Logger;
import app.tasks.SegmentedImage;
import app.util.CloseableUtils;

import com.pelvavan.filtercore.SemanticColorTransfer;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;
import ai.onnxruntime.TensorInfo;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class SemanticSegmenter {
    public final Context context;
    public final File modelFile;
    public final OrtSession.RunOptions runOptions;
    public final ResultHolder sessionHolder;
    public final RasterImage referenceImage;
    public final CoroutineScope scope;
    public final CoroutineContext scopeContext;
    public final RasterImage sourceImage;
    public final ValueCallback onStage;
    public final byte[] sourceBytes;
    public final byte[] referenceBytes;

    public SemanticSegmenter(CoroutineContext coroutineContext, ResultHolder resultHolder, CoroutineScope coroutineScope, ValueCallback valueCallback, RasterImage rasterImage, byte[] bArr, byte[] bArr2, Context context2, File file, OrtSession.RunOptions runOptions2, RasterImage rasterImage2) {
        this.scopeContext = coroutineContext;
        this.sessionHolder = resultHolder;
        this.scope = coroutineScope;
        this.onStage = valueCallback;
        this.sourceImage = rasterImage;
        this.sourceBytes = bArr;
        this.referenceBytes = bArr2;
        this.context = context2;
        this.modelFile = file;
        this.runOptions = runOptions2;
        this.referenceImage = rasterImage2;
    }

    /**
     * Returns null when memory is low; otherwise every tensor and run result it creates is closed
     * before returning or throwing.
     */
    public final SegmentedImage segment(RasterImage image) {
        try {
            File file2 = this.modelFile;
            OrtSession.RunOptions runOptions2 = this.runOptions;
            // Stops before any work if the scope is already cancelled.
            BuildersKt.ensureActive(this.scopeContext);
            OrtSession ortSession = (OrtSession) this.sessionHolder.value;
            ValueCallback valueCallback = this.onStage;
            if (ortSession == null) {
                valueCallback.invoke(ProcessStage.LoadingModel);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                Context context2 = this.context;
                Object systemService = context2.getSystemService("activity");
                ((ActivityManager) systemService).getMemoryInfo(memoryInfo);
                // 805306368 bytes is 768 MiB; when short, it logs a user message and returns null,
                // leaving no session so the next call checks again.
                if (memoryInfo.lowMemory || memoryInfo.availMem < 805306368) {
                    Logger.error("设备可用内存不足，暂时无法分析语义，请关闭其他应用后重试。");
                    return null;
                }
                // Without a given model file, the file is obtained from SemanticModel using this
                // job's context.
                if (file2 == null) {
                    file2 = SemanticModel.INSTANCE.getModelFile(context2, new CoroutineWrapper(this.scopeContext, (byte) 1));
                }
                BuildersKt.ensureActive(this.scopeContext);
                OrtSession.SessionOptions sessionOptions2 = new OrtSession.SessionOptions();
                // Options are closed both when session creation succeeds and when it throws; the
                // session outlives them.
                try {
                    sessionOptions2.setIntraOpNumThreads(2);
                    sessionOptions2.setInterOpNumThreads(1);
                    sessionOptions2.setExecutionMode(OrtSession.SessionOptions.ExecutionMode.SEQUENTIAL);
                    sessionOptions2.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.BASIC_OPT);
                    sessionOptions2.setMemoryPatternOptimization(false);
                    sessionOptions2.setCPUArenaAllocator(false);
                    ortSession = OrtEnvironment.getEnvironment().createSession(file2.getAbsolutePath(), sessionOptions2);
                } catch (Throwable th) {
                    CloseableUtils.closeFinally(sessionOptions2, th);
                    throw th;
                }
                CloseableUtils.closeFinally(sessionOptions2, null);
                // Storing the session lets later calls skip loading and lets SegmentJob close it.
                this.sessionHolder.value = ortSession;
            }
            BuildersKt.ensureActive(this.scopeContext);
            // Uses reference identity: any image that is not the same source instance counts as
            // Reference.
            valueCallback.invoke(image == this.sourceImage ? ProcessStage.Source : ProcessStage.Reference);
            // Decodes the original encoded bytes with 512 as the limit; the decoded image must be
            // at most 512 on each side or preprocess throws.
            RasterImage decodeBytes = ImageCodec.INSTANCE.decodeBytes(image == this.sourceImage ? this.sourceBytes : this.referenceBytes, 512);
            SemanticModelInput preprocess = SemanticModelInput.Companion.preprocess(decodeBytes);
            // Shape 1x3x512x512 matches the planar layout built by preprocess.
            OnnxTensor createTensor = OnnxTensor.createTensor(OrtEnvironment.getEnvironment(), FloatBuffer.wrap(preprocess.values), new long[]{1, 3, 512, 512});
            SegmentedImage akVar;
            try {
                // The model input is fed under the name pixel_values.
                OrtSession.Result run = ortSession.run(Collections.singletonMap("pixel_values", createTensor), runOptions2);
                try {
                    BuildersKt.ensureActive(this.scopeContext);
                    OnnxValue onnxValue = run.get(0);
                    // Only the first output is used, and it must be a tensor.
                    OnnxTensor onnxTensor = onnxValue instanceof OnnxTensor ? (OnnxTensor) onnxValue : null;
                    if (onnxTensor == null) {
                        throw new IllegalStateException("语义模型输出无效");
                    }
                    TensorInfo info = onnxTensor.getInfo();
                    // Expects 150 class scores on a 128x128 grid; 150*128*128 = 2457600 floats.
                    if (!Arrays.equals(info.getShape(), new long[]{1, 150, 128, 128})) {
                        throw new IllegalStateException("Check failed.");
                    }
                    float[] fArr = new float[2457600];
                    onnxTensor.getFloatBuffer().get(fArr);
                    for (int i = 0; i < 2457600; i++) {
                        // Written this way so NaN fails too, since abs(NaN) <= MAX_VALUE is false,
                        // and infinities exceed MAX_VALUE.
                        if (!(Math.abs(fArr[i]) <= Float.MAX_VALUE)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }
                    int i2 = image.width;
                    int i3 = image.height;
                    // Uses the width and height of the image passed in, not of the decoded copy,
                    // together with the preprocess geometry.
                    Pair2 argmaxLabels = SemanticColorTransfer.argmaxLabels(fArr, i2, i3, preprocess.geometry);
                    byte[] bArr = (byte[]) argmaxLabels.first;
                    float[] fArr2 = (float[]) argmaxLabels.second;
                    BuildersKt.ensureActive(this.scopeContext);
                    int i4 = SegmentedImage.MARKER;
                    byte[] bArr2 = image.pixels;
                    int i5 = i2 * i3;
                    ArrayList arrayList = new ArrayList(i5);
                    // One color per pixel from the first three of every four bytes, alpha skipped;
                    // a byte of 128 becomes about 0.502.
                    for (int i6 = 0; i6 < i5; i6++) {
                        int i7 = i6 * 4;
                        arrayList.add(new V3f(((float) (bArr2[i7] & 255)) / 255.0f, ((float) (bArr2[i7 + 1] & 255)) / 255.0f, ((float) (bArr2[i7 + 2] & 255)) / 255.0f));
                    }
                    akVar = new SegmentedImage(image, arrayList, bArr, fArr2);
                    if (image == this.referenceImage) {
                        valueCallback.invoke(ProcessStage.Fitting);
                    }
                } catch (Throwable th2) {
                    // The run result is closed with the pending error attached, before the tensor.
                    CloseableUtils.closeFinally(run, th2);
                    throw th2;
                }
                CloseableUtils.closeFinally(run, null);
            } catch (Throwable th) {
                // The tensor is closed on every path, after the run result.
                CloseableUtils.closeFinally(createTensor, th);
                throw th;
            }
            CloseableUtils.closeFinally(createTensor, null);
            return akVar;
        } catch (Throwable th) {
            // Any throwable, checked or not, is rethrown as is without wrapping.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
