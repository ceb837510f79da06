/*
 * Runs an ONNX semantic-segmentation model on one image as a coroutine body and returns the
 * image's zones as 128x128 SubjectZone masks. invokeSuspend checks free memory, decodes and
 * preprocesses the bytes, runs the model once and copies its 150-class logit grid into one array.
 * Each grid cell is resampled through the preprocessor's LayoutSnapshot, given its best class and
 * folded into one of eight categories, with small categories merged into category 7. Per-category
 * masks are refined, ordered by set cells and named from CategoryDetector.categoryNames; low
 * memory yields null instead of a list.
 */
package app.filter3;

import app.filter2.FilterMath;
import app.filter2.RgbaImage;
import app.image.BitmapUtils;
import app.media.LayoutSnapshot;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;
import ai.onnxruntime.TensorInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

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

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * create builds a fresh instance over the same context and bytes, and invoke runs that instance's
 * invokeSuspend with Unit; the scope argument is cast but not otherwise used.
 */
public final class ZoneDetector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final byte[] imageBytes;

    public ZoneDetector(Context ctx, byte[] data, Continuation assist) {
        super(2, assist);
        this.context = ctx;
        this.imageBytes = data;
    }

    @Override
    public final Continuation create(Object obj, Continuation assist) {
        return new ZoneDetector(this.context, imageBytes, assist);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ZoneDetector) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Throws at once if the coroutine was resumed with a failure, before any work starts.
            ResultKt.throwOnFailure(obj);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            Object systemService = context.getSystemService("activity");
            ((ActivityManager) systemService).getMemoryInfo(memory);
            // Work proceeds only when the system does not flag low memory and availMem is at least
            // 536870912 bytes (512 MiB); otherwise a warning is logged and null is returned
            // instead of a list.
            if (!memory.lowMemory && memory.availMem >= 536870912L) {
                RgbaImage bitmap = BitmapUtils.INSTANCE.decodeBytesToRgbaImage(this.imageBytes, 512);
                SemanticModelInput input = ImagePreprocessor.preprocess(bitmap);
                // The callback passed to getModelFile does nothing and just returns Unit.
                File model = SemanticModel.INSTANCE.getModelFile(this.context, () -> Unit.INSTANCE);
                OrtEnvironment env = OrtEnvironment.getEnvironment();
                // Receives the whole model output: 150 × 128 × 128 = 2,457,600 floats stored class
                // by class, so class c's grid starts at c × 16384.
                float[] prediction = new float[2457600];
                OrtSession.SessionOptions sessionOptions = new OrtSession.SessionOptions();

                // Each nested try records its throwable before rethrowing so closeFinally can
                // close the resource and keep a close failure as suppressed; results close first,
                // then the input tensor, session and options.
                Throwable optionsThrowable = null;
                try {
                    sessionOptions.setIntraOpNumThreads(2);
                    sessionOptions.setInterOpNumThreads(1);
                    sessionOptions.setExecutionMode(OrtSession.SessionOptions.ExecutionMode.SEQUENTIAL);
                    sessionOptions.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.BASIC_OPT);
                    sessionOptions.setMemoryPatternOptimization(false);
                    sessionOptions.setCPUArenaAllocator(false);
                    OrtSession session = env.createSession(model.getAbsolutePath(), sessionOptions);

                    Throwable sessionThrowable = null;
                    try {
                        // FloatBuffer.wrap shares input.values rather than copying it; the array
                        // must hold 1 × 3 × 512 × 512 = 786,432 floats to match the declared
                        // shape.
                        final FloatBuffer buffer = FloatBuffer.wrap(input.values);
                        final long[] shape = new long[]{1L, 3L, 512L, 512L};
                        OnnxTensor tensor = OnnxTensor.createTensor(env, buffer, shape);

                        Throwable tensorThrowable = null;
                        try {
                            Map<String, OnnxTensor> inputs = Collections.singletonMap("pixel_values", tensor);
                            OrtSession.Result results = session.run(inputs);

                            Throwable resultsThrowable = null;
                            try {
                                OnnxValue item = results.get(0);
                                OnnxTensor outputTensor = item instanceof OnnxTensor ? (OnnxTensor) item : null;

                                // A first output that is not a tensor ends the run with
                                // IllegalStateException.
                                if (outputTensor == null) {
                                    throw new IllegalStateException("语义模型输出无效");
                                }

                                TensorInfo info = outputTensor.getInfo();
                                long[] shapeArray = info.getShape();
                                // Any other output shape throws before the copy, so prediction is
                                // filled only from a [1, 150, 128, 128] tensor whose size matches
                                // the array.
                                if (!Arrays.equals(shapeArray, new long[]{1L, 150L, 128L, 128L})) {
                                    throw new IllegalStateException("Check failed.");
                                }

                                outputTensor.getFloatBuffer().get(prediction);
                            } catch (Throwable t) {
                                resultsThrowable = t;
                                throw t;
                            } finally {
                                AutoCloseableKt.closeFinally(results, resultsThrowable);
                            }
                        } catch (Throwable t) {
                            tensorThrowable = t;
                            throw t;
                        } finally {
                            AutoCloseableKt.closeFinally(tensor, tensorThrowable);
                        }
                    } catch (Throwable t) {
                        sessionThrowable = t;
                        throw t;
                    } finally {
                        AutoCloseableKt.closeFinally(session, sessionThrowable);
                    }
                } catch (Throwable t) {
                    optionsThrowable = t;
                    throw t;
                } finally {
                    AutoCloseableKt.closeFinally(sessionOptions, optionsThrowable);
                }

                int[] pixelClasses = new int[16384]; // 128 * 128
                float[] scores = new float[150];

                final LayoutSnapshot geometry = input.geometry;

                // === Stage 1: 对 128x128 logits 进行双线性插值 ===
                for (int y = 0; y < 128; y++) {
                    // The cast truncates the fractional source row to y0, and y1 is clamped to 127
                    // so the last row blends with itself; srcY must stay within 0 to 127 for the
                    // indices to stay inside one class grid.
                    final float srcY = geometry.verticalPosition(y, 128);
                    final int y0 = (int) srcY;
                    final int y1 = Math.min(y0 + 1, 128 - 1);
                    // Example: srcY = 5.25 gives y0 = 5, y1 = 6 and wy = 0.25, so row 5 weighs
                    // 0.75 and row 6 weighs 0.25.
                    final float wy = srcY - y0;

                    for (int x = 0; x < 128; x++) {
                        final float srcX = geometry.horizontalPosition(x, 128);
                        final int x0 = (int) srcX;
                        final int x1 = Math.min(x0 + 1, 128 - 1);
                        final float wx = srcX - x0;

                        // Flat indices of the four neighbours within one class grid; adding offset
                        // below selects class c.
                        final int idx00 = y0 * 128 + x0;
                        final int idx01 = y0 * 128 + x1;
                        final int idx10 = y1 * 128 + x0;
                        final int idx11 = y1 * 128 + x1;

                        // Stage 2: 对插值后的 logits 求 argmax 得到类别索引
                        float bestLogit = -Float.MAX_VALUE;
                        int bestClass = 0;

                        for (int c = 0; c < 150; c++) {
                            final int offset = c * 16384;
                            // Bilinear blend: s0 is the top pair weighted by (1 − wy), and the
                            // bottom pair weighted by wy is added to it; the four weights sum to
                            // 1.
                            final float s0 = (wx * prediction[offset + idx01]
                                    + (1f - wx) * prediction[offset + idx00]) * (1f - wy);
                            final float s1 = (1f - wx) * prediction[offset + idx10];
                            final float logit = (prediction[offset + idx11] * wx + s1) * wy + s0;

                            scores[c] = logit;
                            if (logit > bestLogit) {
                                bestLogit = logit;
                            }

                            // 类别 13、46、91、94 不参与 argmax
                            if (c != 13 && c != 46 && c != 91 && c != 94 && logit > scores[bestClass]) {
                                bestClass = c;
                            }
                        }

                        // 对类别 13、46、91、94 进行概率相加
                        float noSum = 0f;
                        for (int c = 0; c < 150; c++) {
                            // These are softmax numerators relative to bestLogit; the shared
                            // denominator would cancel in the comparison below, so it is never
                            // computed.
                            final float score = (float) Math.exp(scores[c] - bestLogit);
                            if (c == 13 || c == 46 || c == 91 || c == 94) {
                                noSum += score;
                            }
                        }
                        // If the four excluded classes together outweigh the chosen class, the
                        // cell takes class 13, which the switch folds into category 4 with the
                        // other three; e.g. excluded numerators 0.3 and 0.2 against 0.4 give 0.5 >
                        // 0.4.
                        if (noSum > (float) Math.exp(scores[bestClass] - bestLogit)) {
                            bestClass = 13;
                        }

                        int category;
                        // Folds the 150 classes into eight categories; every class not listed
                        // falls into category 7.
                        switch (bestClass) {
                            case 2:
                                category = 0;
                                break;
                            case 12:
                                category = 1;
                                break;
                            case 4:
                            case 9:
                            case 17:
                            case 29:
                            case 66:
                            case 72:
                                category = 2;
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
                                category = 3;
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
                                category = 4;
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
                                category = 5;
                                break;
                            case 20:
                            case 80:
                            case 83:
                            case 90:
                            case 102:
                            case 116:
                            case 127:
                                category = 6;
                                break;
                            default:
                                category = 7;
                                break;
                        }
                        pixelClasses[y * 128 + x] = category;
                    }
                }

                final int[] countByClass = new int[8];
                for (int p = 0; p < 16384; p++) {
                    countByClass[pixelClasses[p]] = countByClass[pixelClasses[p]] + 1;
                }

                final int[] mergedClass = new int[8];
                for (int c = 0; c < 8; c++) {
                    mergedClass[c] = c;
                }
                // Categories 0 to 6 covering under 2% of the grid, at most 327 of 16384 cells
                // since 0.02 × 16384 = 327.68, are redirected to 7; category 7 itself is never
                // redirected.
                for (int c = 0; c < 8; c++) {
                    if (c == 7) {
                        continue;
                    }
                    final float ratio = (float) countByClass[c] / 16384f;
                    if (ratio < 0.02f) {
                        mergedClass[c] = 7; // 占比过小的类别并入类别 7
                    }
                }

                // Counts again after redirection, so category 7 also holds every absorbed cell and
                // redirected categories count 0.
                final int[] mergedCount = new int[8];
                for (int p = 0; p < 16384; p++) {
                    final int category = mergedClass[pixelClasses[p]];
                    mergedCount[category] = mergedCount[category] + 1;
                }

                final Set<Integer> selectedCategories = new LinkedHashSet<Integer>();
                // Category ids 0 to 7 sorted by merged count, largest first; sortedWith is stable,
                // so equal counts keep ascending id order.
                final List<Integer> orderedCategories =
                        CollectionsKt.sortedWith(RangesKt.until(0, 8),
                                (a, b) -> Integer.compare(mergedCount[b], mergedCount[a]));
                // Only eight ids exist, so the limit of 8 never cuts the loop short; only
                // categories that still hold cells after merging are selected.
                for (Integer c : orderedCategories) {
                    if (selectedCategories.size() >= 8) {
                        break;
                    }
                    if (mergedCount[c] > 0) {
                        selectedCategories.add(c);
                    }
                }
                if (selectedCategories.isEmpty()) {
                    selectedCategories.add(7);
                }

                // Sends each pre-merge category to itself when it was selected and to 7 otherwise;
                // per cell this matches mergedClass, since a category is selected exactly when its
                // merged count is positive.
                final int[] targetClass = new int[8];
                for (int i = 0; i < 8; i++) {
                    targetClass[i] = 7;
                    if (selectedCategories.contains(i)) {
                        targetClass[i] = i;
                    }
                }
                if (!selectedCategories.contains(7)) {
                    ((Number) CollectionsKt.first(selectedCategories)).intValue();
                }

                // One hard 0/1 mask per target category, created on that category's first cell, so
                // only categories that occur get an entry.
                final Map<Integer, float[]> map = new HashMap<Integer, float[]>();
                for (int p = 0; p < 16384; p++) {
                    final int targetCategory = targetClass[pixelClasses[p]];
                    float[] hard = map.get(targetCategory);
                    if (hard == null) {
                        hard = new float[16384];
                        map.put(targetCategory, hard);
                    }
                    hard[p] = 1f;
                }

                final Set<Map.Entry<Integer, float[]>> entries = map.entrySet();

                final ArrayList<SubjectZone> result = new ArrayList<SubjectZone>();
                // ZoneCountComparator puts the masks with most set cells first, which fixes the
                // order of the returned list.
                for (Object item : CollectionsKt.sortedWith(entries, new ZoneCountComparator())) {
                    final Map.Entry<Integer, float[]> entry = (Map.Entry<Integer, float[]>) item;
                    final int category = entry.getKey();
                    final float[] hard = entry.getValue();
                    // The hard mask is passed through FilterMath.refineMask with 0.15 and the
                    // flags shown; the refined values, not the hard ones, become the zone.
                    final SoftMask zonePixels = FilterMath.refineMask(new SoftMask(128, 128, hard), 0.15f, false, null, false);

                    // A zone whose refined values average at most 0.001, a sum of at most 16.384
                    // over 16384 cells, is dropped from the result.
                    final boolean noZone = ArraysKt.sum(zonePixels.getValues()) / 16384f <= 0.001f;
                    SubjectZone SA;
                    if (noZone) {
                        SA = null;
                    } else {
                        // The category id, 0 to 7, indexes CategoryDetector.categoryNames, which
                        // therefore needs at least eight names; the refined values are wrapped in
                        // a new 128x128 SoftMask.
                        SA = new SubjectZone(
                                CategoryDetector.categoryNames[category],
                                new SoftMask(128, 128, zonePixels.getValues())
                        );
                    }

                    if (SA != null) {
                        result.add(SA);
                    }
                }
                return result;
            } else {
                Log.w("ZoneDetector", "设备可用内存不足，暂时无法识别分区，请关闭其他应用后重试。");
                return null;
            }
        } catch (Throwable thrown) {
            // Every failure, checked exceptions included, leaves unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and the
        // method never returns; callers write throw around it only to end the flow.
        throw (T) thrown;
    }
}
