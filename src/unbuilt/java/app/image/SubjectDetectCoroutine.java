/*
 * Runs subject-zone segmentation as a one-shot suspend lambda. After a free-memory check it
 * decodes the image, feeds a 1×3×512×512 tensor to an ONNX Runtime session and reads 150
 * class-score maps of 128×128. Each output pixel is resampled, given a class and folded into one
 * of eight zones, and small zones merge into zone 7. Per-zone binary masks are then refined with
 * FilterMath, near-empty ones are dropped, and the rest come back as a list of SubjectZone,
 * largest first. Nothing suspends, so invokeSuspend finishes in one call.
 */
package app.image;

import app.base.ResultKt;
import app.base.Unit;
import app.camera.AutoCloser;
import app.camera.MathUtils;
import app.collections.ArrayUtils;
import app.collections.CollectionUtils;
import app.context.Continuation;
import app.context.CoroutineContextChain;
import app.coroutines.SuspendLambda;
import app.dispatch.ContextCallback;
import app.errors.Errors;
import app.filter2.FilterMath;
import app.filter2.RgbaImage;
import app.functions.Function2;
import app.geometry.CoordinateMapper;
import app.math.Interpolation;
import app.ordering.ZoneSortOrder;
import app.studio.chain.CoroutineLauncher;
import app.studio.chain.CoroutineScope;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;
import ai.onnxruntime.TensorInfo;

import android.app.ActivityManager;
import android.content.Context;

import com.pelvavan.filtercore.SoftMask;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SubjectDetectCoroutine extends SuspendLambda implements Function2 {
    public final Context context;
    public final byte[] imageBytes;
    public final CoroutineContextChain coroutineContext;
    /**
     * Passed to session.run for the single inference; create copies it and the other captured
     * fields into each new instance.
     */
    public final OrtSession.RunOptions runOptions;

    public SubjectDetectCoroutine(Context context, byte[] imageBytes, CoroutineContextChain coroutineContextChain, OrtSession.RunOptions runOptions, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.imageBytes = imageBytes;
        this.coroutineContext = coroutineContextChain;
        this.runOptions = runOptions;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CoroutineContextChain coroutineContextChain = this.coroutineContext;
        OrtSession.RunOptions runOptions = this.runOptions;
        return new SubjectDetectCoroutine(this.context, this.imageBytes, coroutineContextChain, runOptions, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once with Unit as the initial result, so throwOnFailure has nothing to
        // rethrow on this path.
        return ((SubjectDetectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.value);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows when the incoming result is a failure, before any work starts.
            ResultKt.throwOnFailure(obj);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            Object systemService = this.context.getSystemService("activity");
            ((ActivityManager) systemService).getMemoryInfo(memoryInfo);
            // The segmentation model needs at least 512 MB of free memory
            if (memoryInfo.lowMemory || memoryInfo.availMem < 536870912L) {
                // Low memory is reported through Errors.fail, and the body then returns null
                // instead of a zone list, so a null result is possible.
                Errors.fail("\u8bbe\u5907\u53ef\u7528\u5185\u5b58\u4e0d\u8db3\uff0c\u6682\u65f6\u65e0\u6cd5\u8bc6\u522b\u5206\u533a\uff0c\u8bf7\u5173\u95ed\u5176\u4ed6\u5e94\u7528\u540e\u91cd\u8bd5\u3002");
                return null;
            }
            BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
            // The image is decoded through BitmapUtils with 512 as the size argument. ModelInputs
            // then produces the pixel array for the tensor and the coordinate mapper used later to
            // place output pixels.
            RgbaImage image = bitmapUtils.decodeImage(this.imageBytes, Integer.valueOf(512));
            ModelInput modelInput = ModelInputs.fromImage(image);
            CoroutineContextChain coroutineContextChain = this.coroutineContext;
            // Resolves the model file; the ContextCallback wraps the same context chain that is
            // released if inference fails.
            File modelFile = ModelFileProvider.INSTANCE.getModelFile(this.context, new ContextCallback(coroutineContextChain, (byte) 3));
            OrtEnvironment environment = OrtEnvironment.getEnvironment();
            float[] logits;
            try {
                OrtSession.SessionOptions options = new OrtSession.SessionOptions();
                Throwable optionsError = null;
                try {
                    // Session limits: two threads inside an operator, one across operators,
                    // sequential execution, basic graph optimization, and neither memory-pattern
                    // planning nor the CPU arena allocator.
                    options.setIntraOpNumThreads(2);
                    options.setInterOpNumThreads(1);
                    options.setExecutionMode(OrtSession.SessionOptions.ExecutionMode.SEQUENTIAL);
                    options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.BASIC_OPT);
                    options.setMemoryPatternOptimization(false);
                    options.setCPUArenaAllocator(false);
                    OrtSession session = environment.createSession(modelFile.getAbsolutePath(), options);
                    Throwable sessionError = null;
                    try {
                        // FloatBuffer.wrap shares the array rather than copying it, and the array
                        // must hold exactly 1·3·512·512 = 786,432 floats to fit the declared
                        // shape.
                        OnnxTensor inputTensor = OnnxTensor.createTensor(environment, FloatBuffer.wrap(modelInput.pixels), new long[]{1L, 3L, 512L, 512L});
                        Throwable tensorError = null;
                        try {
                            // The single input is named pixel_values, and only the first output of
                            // the run is read.
                            Map inputs = Collections.singletonMap("pixel_values", inputTensor);
                            OrtSession.Result result = session.run(inputs, this.runOptions);
                            Throwable resultError = null;
                            try {
                                OnnxValue value = result.get(0);
                                OnnxTensor output = value instanceof OnnxTensor ? (OnnxTensor) value : null;
                                if (output == null) {
                                    throw new IllegalStateException("\u8bed\u4e49\u6a21\u578b\u8f93\u51fa\u65e0\u6548");
                                }
                                TensorInfo info = output.getInfo();
                                // The shape check guarantees the copy below fills exactly 150 ×
                                // 128 × 128 = 2,457,600 floats, class-major: class k's map starts
                                // at k × 16384 and pixel (x, y) sits at y × 128 + x.
                                if (!Arrays.equals(info.getShape(), new long[]{1L, 150L, 128L, 128L})) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                logits = new float[2457600];
                                // Scores are copied into a Java array inside the try, so later
                                // steps never read the result after it is closed.
                                output.getFloatBuffer().get(logits);
                            } catch (Throwable thrown) {
                                resultError = thrown;
                                throw thrown;
                            } finally {
                                // Each resource closes in its own finally, innermost first
                                // (result, input tensor, session, options), and receives the
                                // Throwable that escaped its block, or null on success.
                                AutoCloser.closeFinally(result, resultError);
                            }
                        } catch (Throwable thrown) {
                            tensorError = thrown;
                            throw thrown;
                        } finally {
                            AutoCloser.closeFinally(inputTensor, tensorError);
                        }
                    } catch (Throwable thrown) {
                        sessionError = thrown;
                        throw thrown;
                    } finally {
                        AutoCloser.closeFinally(session, sessionError);
                    }
                } catch (Throwable thrown) {
                    optionsError = thrown;
                    throw thrown;
                } finally {
                    AutoCloser.closeFinally(options, optionsError);
                }
            } catch (Exception e) {
                // The context chain is released only on failure, before the exception propagates;
                // Errors pass this catch untouched.
                CoroutineLauncher.release(coroutineContextChain);
                throw e;
            }

            SceneDetector sceneDetector = SceneDetector.INSTANCE;
            CoordinateMapper mapper = modelInput.mapper;
            int[] zones = new int[16384];
            float[] scores = new float[150];
            for (int y = 0; y < 128; y++) {
                // The mapper returns a fractional position on the 128 grid. top and left must fall
                // in 0..127, since only bottom and right are clamped to 127.
                float sourceY = mapper.mapY(y, 128);
                int top = (int) sourceY;
                int bottom = Math.min(top + 1, 127);
                // Fractional parts become interpolation weights. For example, sourceX = 10.25
                // gives left = 10, right = 11 and fractionX = 0.25, so the left neighbour weighs
                // 0.75 and the right 0.25.
                float fractionY = sourceY - top;
                for (int x = 0; x < 128; x++) {
                    float sourceX = mapper.mapX(x, 128);
                    int left = (int) sourceX;
                    int right = Math.min(left + 1, 127);
                    float fractionX = sourceX - left;
                    int topRow = top * 128;
                    int topLeft = topRow + left;
                    int topRight = topRow + right;
                    int bottomRow = bottom * 128;
                    int bottomLeft = left + bottomRow;
                    int bottomRight = bottomRow + right;
                    // maxScore is the largest score over all 150 classes, while best ignores the
                    // four held-out classes. best starts at 0, which the k = 0 step cannot
                    // displace.
                    float maxScore = -3.4028235E38F;
                    int best = 0;
                    // Bilinear sample of every class score; classes 13, 46, 91 and 94 are kept out of the argmax
                    for (int k = 0; k < 150; k++) {
                        int offset = k * 16384;
                        float weightLeft = 1.0F - fractionX;
                        // Combines the four neighbours of class k: the upper row goes through
                        // Interpolation.blend with weight 1 − fractionY, and the lower row is
                        // weighted by fractionY.
                        float upper = Interpolation.blend(fractionX, logits[offset + topRight], weightLeft * logits[offset + topLeft], 1.0F - fractionY);
                        float lower = weightLeft * logits[offset + bottomLeft];
                        float score = (logits[offset + bottomRight] * fractionX + lower) * fractionY + upper;
                        scores[k] = score;
                        if (score > maxScore) {
                            maxScore = score;
                        }
                        if (k != 13 && k != 46 && k != 91 && k != 94 && score > scores[best]) {
                            best = k;
                        }
                    }
                    // Together these four classes outweigh the best single class: treat the pixel as class 13
                    if ((float) Math.exp(scores[13] - maxScore) + (float) Math.exp(scores[46] - maxScore)
                            + (float) Math.exp(scores[91] - maxScore) + (float) Math.exp(scores[94] - maxScore)
                            > (float) Math.exp(scores[best] - maxScore)) {
                        // Subtracting maxScore keeps every exponent at or below zero so exp cannot
                        // overflow, and the shared softmax denominator cancels from both sides.
                        // For example, best at maxScore gives 1, while four held-out classes each
                        // one below maxScore give 4 × e⁻¹ ≈ 1.47, so the pixel becomes class 13.
                        best = 13;
                    }
                    // Maps the 150 model classes onto the 8 zones; 7 is the fallback zone
                    int zone;
                    // The override's class 13 is in the zone 4 group, so pixels won by the
                    // held-out classes always end in zone 4.
                    switch (best) {
                        case 2:
                            zone = 0;
                            break;
                        case 12:
                            zone = 1;
                            break;
                        case 4:
                        case 9:
                        case 17:
                        case 29:
                        case 66:
                        case 72:
                            zone = 2;
                            break;
                        case 0:
                        case 1:
                        case 5:
                        case 14:
                        case 25:
                        case 32:
                        case 38:
                        case 42:
                        case 43:
                        case 48:
                        case 61:
                        case 84:
                        case 86:
                        case 95:
                        case 106:
                            zone = 3;
                            break;
                        case 3:
                        case 6:
                        case 11:
                        case 13:
                        case 34:
                        case 46:
                        case 52:
                        case 53:
                        case 54:
                        case 68:
                        case 91:
                        case 94:
                        case 121:
                            zone = 4;
                            break;
                        case 21:
                        case 26:
                        case 60:
                        case 76:
                        case 103:
                        case 109:
                        case 113:
                        case 128:
                        case 140:
                            zone = 5;
                            break;
                        case 20:
                        case 80:
                        case 83:
                        case 90:
                        case 102:
                        case 116:
                        case 127:
                            zone = 6;
                            break;
                        default:
                            zone = 7;
                            break;
                    }
                    // zones holds one zone index per output pixel, row-major, 128 × 128 = 16384
                    // entries.
                    zones[y * 128 + x] = zone;
                }
            }
            int[] counts = new int[8];
            for (int i = 0; i < 16384; i++) {
                counts[zones[i]]++;
            }
            // Zones covering less than 2% of the mask are merged into zone 7
            int[] remap = new int[8];
            for (int i = 0; i < 8; i++) {
                remap[i] = i;
            }
            for (int i = 0; i < 8; i++) {
                // With 16384 pixels the 2% cut is 327.68, so a zone with 327 or fewer pixels is
                // merged; zone 7 is never remapped.
                if (i != 7 && counts[i] / 16384.0F < 0.02F) {
                    remap[i] = 7;
                }
            }
            int[] mergedCounts = new int[8];
            for (int i = 0; i < 16384; i++) {
                // A merged zone's pixels are counted under zone 7, which leaves that zone at 0 in
                // mergedCounts.
                mergedCounts[remap[zones[i]]]++;
            }
            // ZoneSortOrder ranks the eight zone indices using mergedCounts, and kept then takes,
            // in that order, every zone with at least one pixel.
            List order = CollectionUtils.sortedWith(MathUtils.range(0, 8), new ZoneSortOrder(mergedCounts, (byte) 4));
            Set<Integer> kept = new LinkedHashSet<>();
            for (Number number : (List<Number>) order) {
                int index = number.intValue();
                if (kept.size() >= 8) {
                    break;
                }
                if (mergedCounts[index] > 0) {
                    kept.add(index);
                }
            }
            // Fallback so that at least zone 7 is kept.
            if (kept.isEmpty()) {
                kept.add(7);
            }
            int[] finalZones = new int[8];
            for (int i = 0; i < 8; i++) {
                finalZones[i] = 7;
            }
            // Each kept zone maps to itself and every other zone, merged ones included, maps to 7.
            // The table is indexed by the original zone, which gives the same result as remap for
            // any zone that has pixels.
            for (int i = 0; i < 8; i++) {
                if (kept.contains(i)) {
                    finalZones[i] = i;
                }
            }
            // Builds one binary mask per final zone, with 1.0 on its pixels and 0.0 elsewhere; a
            // zone gets an entry only when at least one pixel maps to it.
            HashMap<Integer, float[]> masks = new HashMap<>();
            for (int i = 0; i < 16384; i++) {
                Integer zone = finalZones[zones[i]];
                float[] values = masks.get(zone);
                if (values == null) {
                    values = new float[16384];
                    masks.put(zone, values);
                }
                values[i] = 1.0F;
            }
            // ZoneSizeComparator puts the zone with the most covered pixels first, and this sets
            // the order of the returned list.
            List sortedEntries = CollectionUtils.sortedWith(masks.entrySet(), new ZoneSizeComparator());
            ArrayList<SubjectZone> subjectZones = new ArrayList<>();
            for (Map.Entry entry : (Iterable<Map.Entry>) sortedEntries) {
                Integer zone = (Integer) entry.getKey();
                float[] values = (float[]) entry.getValue();
                // Refinement returns new soft values for the 128 × 128 mask, and the label comes
                // from SceneDetector.sceneLabels indexed by the zone number.
                SoftMask mask = FilterMath.refine(new SoftMask(128, 128, values), 0.15F, false, null, false);
                // Zones whose refined mask is almost empty are dropped
                SubjectZone subjectZone;
                // The cut is a mean of 0.001, that is, a value sum of at most 16.384 over 16384
                // pixels.
                if (ArrayUtils.sum(mask.getValues()) / 16384.0F <= 0.001F) {
                    subjectZone = null;
                } else {
                    subjectZone = new SubjectZone(SceneDetector.sceneLabels[zone.intValue()], new SoftMask(128, 128, mask.getValues()));
                }
                if (subjectZone != null) {
                    subjectZones.add(subjectZone);
                }
            }
            return subjectZones;
        } catch (Throwable thrown) {
            // Any failure, checked ONNX Runtime exceptions included, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
