/*
 * Builds color correspondences between two segmented images and renders filters through a 3D LUT.
 * computeCorrespondences takes the labels present in both masks and erodes each with
 * erodeLabelMask. It splits the kept pixels into two tile sets with collectMaskPixels, clusters
 * one set with clusterColors and turns the clusters into four-number signatures with toSignatures.
 * Log-domain Sinkhorn then pairs source clusters with target colors. One seeded SplitMixRandom is
 * shared by every clusterColors call, so the order of labels and images changes the draws. toLab,
 * labF and srgbToLinear supply the Lab conversion, while buildHistogram and the applyFilter pair
 * stand alone.
 */
package app.filter2;

import app.async.ImageAnalysis;
import app.histogram.HistogramData;

import com.pelvavan.filtercore.AdjustmentsFactory;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.Recipe;
import com.pelvavan.filtercore.SpatialStyle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

/**
 * Only static helpers with no fields, so nothing carries over between calls except the random
 * generator a caller passes in.
 */
public final class ColorTransfer {

    /**
     * Returns a w*h byte mask that is 1 where im.mask equals labelIndex and the confidence is at
     * least 0.55, then shrunk by two erosion passes. It requires im.bitmap to be a RgbaImage and
     * im.mask and im.confidence to hold at least w*h entries. Images under 5 pixels on a side
     * return all zeros without reading the mask.
     */
    public static byte[] erodeLabelMask(ImageAnalysis im, int labelIndex) {
        RgbaImage bmp = (RgbaImage) im.bitmap;
        int w = bmp.width;
        int h = bmp.height;
        byte[] mask = new byte[w * h];
        if (w < 5 || h < 5) {
            return mask;
        }
        for (int i = 0; i < mask.length; i++) {
            // Label bytes are read unsigned so that labels 128..255 compare correctly with
            // labelIndex.
            int b = ((byte[]) im.mask)[i] & 255;
            if (b == labelIndex) {
                float conf = ((float[]) im.confidence)[i];
                if (conf >= 0.55f) {
                    mask[i] = 1;
                }
            }
        }

        // Two passes of 4-neighbour erosion; the one-pixel border is always cleared
        for (int pass = 0; pass < 2; pass++) {
            // A fresh buffer per pass makes each pass read only the previous result, so cleared
            // pixels cannot cascade along a row within one pass. Example: a solid 10x10 square
            // shrinks to 6x6 after both passes.
            byte[] next = new byte[mask.length];
            for (int y = 1; h - 1 > y; y++) {
                for (int x = 1; w - 1 > x; x++) {
                    int idx = (y * w) + x;
                    int flag = (mask[idx] & mask[idx - 1] & mask[idx + 1] & mask[idx - w] & mask[idx + w]) & 65535;
                    next[idx] = (byte) flag;
                }
            }
            mask = next;
        }
        return mask;
    }

    /**
     * Maps cluster i to [w1*t, w2*L/100, 0.12*(a-meanA)/sdA, 0.12*(b-meanB)/sdB], where t is the
     * cluster's mid-mass position in the sorted order. colorTransferStrength trades the first two
     * terms: 0 gives weights 2 and 0, 1 gives 0 and 2, and 0.25 gives 1.5 and 0.5. colors and mass
     * must be parallel lists, and the result is read alongside the mass arrays by index.
     */
    public static ArrayList toSignatures(List colors, List mass, double colorTransferStrength) {
        double w1 = 2.0d * (1.0d - colorTransferStrength);
        double w2 = 2.0d * colorTransferStrength;

        ArrayList labs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) colors, 10));
        for (V3f color : (Iterable<V3f>) colors) {
            labs.add(toLab(color));
        }
        // Cumulative mass along the sorted order places each cluster at the centre of its mass interval
        List ordered = CollectionsKt.sortedWith(CollectionsKt.getIndices(labs), (a, b) -> Double.compare(((V3d) labs.get((Integer) a)).x, ((V3d) labs.get((Integer) b)).x));
        double[] cum = new double[labs.size()];
        double running = 0.0d;
        // Example: masses 0.2, 0.5 and 0.3 in sorted order give cum values of 0.1, 0.45 and 0.85.
        // Each value is stored at the cluster's original index, not at its sorted position.
        for (Object o : ordered) {
            int idx = ((Number) o).intValue();
            running += ((Number) mass.get(idx)).doubleValue();
            cum[idx] = running - (((Number) mass.get(idx)).doubleValue() * 0.5d);
        }
        int size = labs.size();
        // The sums are not divided by the total mass, so mB and mC are true weighted means only
        // when the masses sum to 1, as the masses from clusterColors do.
        double mB = 0.0d;
        double mC = 0.0d;
        for (int i = 0; i < size; i++) {
            mB += ((V3d) labs.get(i)).y * ((Number) mass.get(i)).doubleValue();
            mC += ((V3d) labs.get(i)).z * ((Number) mass.get(i)).doubleValue();
        }
        int size2 = labs.size();
        double varB = 0.0d;
        double varC = 0.0d;
        for (int i = 0; i < size2; i++) {
            double dB = ((V3d) labs.get(i)).y - mB;
            double dC = ((V3d) labs.get(i)).z - mC;
            varB += ((Number) mass.get(i)).doubleValue() * (dB * dB);
            varC += ((Number) mass.get(i)).doubleValue() * (dC * dC);
        }
        // The spreads are floored at 3 Lab units so a nearly uniform region does not inflate the
        // chroma terms. For example, a spread of 1 is still divided by 3.
        double sB = Math.max(Math.sqrt(varB), 3.0d);
        double sC = Math.max(Math.sqrt(varC), 3.0d);
        IntRange indices = CollectionsKt.getIndices(labs);
        ArrayList signatures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            int idx = ((IntIterator) iterator).nextInt();
            double t = cum[idx];
            // Lightness is divided by 100 to bring L from 0..100 to about 0..1, the same range as
            // t.
            signatures.add(new double[]{w1 * t, w2 * ((V3d) labs.get(idx)).x / 100.0d, (0.12d * (((V3d) labs.get(idx)).y - mB)) / sB, (0.12d * (((V3d) labs.get(idx)).z - mC)) / sC});
        }
        return signatures;
    }

    @NotNull
    public static HistogramData buildHistogram(@NotNull RgbaImage bitmap) {
        int[] r = new int[256];
        int[] g = new int[256];
        int[] b = new int[256];
        int[] l = new int[256];
        // Pixels are read as 4-byte RGBA, and the alpha byte is skipped.
        byte[] buffer = bitmap.pixels;
        int last = buffer.length - 2;
        int imagePixelCount = bitmap.width * bitmap.height;
        // Larger images are sampled sparser: every 1st, 4th or 8th RGBA pixel
        int stride = 4 * (imagePixelCount < 400_000 ? 1 : imagePixelCount < 1_600_000 ? 4 : 8);
        int count = 0;
        // Stopping before length-2 keeps buffer[i + 2] in range for the last sampled pixel.
        for (int i = 0; i < last; i += stride) {
            int rv = buffer[i] & 255;
            int gv = buffer[i + 1] & 255;
            int bv = buffer[i + 2] & 255;
            r[rv] = r[rv] + 1;
            g[gv] = g[gv] + 1;
            b[bv] = b[bv] + 1;
            // The three integer weights sum to 65536, so the 16-bit shift turns the weighted sum
            // back into a bin on the 0..255 scale.
            int lv = (bv * 4732 + gv * 46871 + rv * 13933 + 32768) >>> 16;
            l[lv] = l[lv] + 1;
            count++;
        }
        return new HistogramData(r, g, b, l, count);
    }

    /**
     * Returns a pair holding the combined weighted color plan and the per-label FilterCopyRegion
     * evidence. It throws InsufficientSharedCategoriesException when no label passes the size and
     * sample checks. It throws LutMessageException when any accepted label's transport ends with a
     * residual at or above 1e-4, which aborts all labels.
     */
    @NotNull
    public static Pair computeCorrespondences(@NotNull ImageAnalysis source, @NotNull ImageAnalysis target, double colorTransferStrength) throws InsufficientSharedCategoriesException, LutMessageException {
        int maxCategories = 8;
        // The fixed seed makes clustering repeatable for the same inputs. The one generator serves
        // every label and both images, so its draws depend on call order.
        SplitMixRandom random = new SplitMixRandom();
        random.seed = 20261011L;
        ArrayList plans = new ArrayList<>();
        ArrayList evidence = new ArrayList<>();
        // Label bytes are widened unsigned before the sets are built, matching the & 255 in
        // erodeLabelMask.
        byte[] sourceLabelBytes = (byte[]) source.mask;
        ArrayList sourceLabelValues = new ArrayList<>(sourceLabelBytes.length);
        for (byte labelByte : sourceLabelBytes) {
            sourceLabelValues.add(Integer.valueOf(labelByte & 255));
        }
        Set sourceMaskIndices = CollectionsKt.toSet(sourceLabelValues);
        byte[] targetLabelBytes = (byte[]) target.mask;
        ArrayList targetLabelValues = new ArrayList<>(targetLabelBytes.length);
        for (byte labelByte : targetLabelBytes) {
            targetLabelValues.add(Integer.valueOf(labelByte & 255));
        }
        Set targetMaskIndices = CollectionsKt.toSet(targetLabelValues);

        Iterable intersection = CollectionsKt.intersect((Iterable) sourceMaskIndices, (Iterable) targetMaskIndices);
        for (Object label : CollectionsKt.sorted(intersection)) {
            int labelIndex = ((Number) label).intValue();
            // The limit is checked before any work, so at most 8 labels produce plans. Labels
            // rejected below do not count toward it.
            if (plans.size() >= maxCategories) {
                break;
            }

            byte[] sourceEroded = ColorTransfer.erodeLabelMask(source, labelIndex);
            byte[] targetEroded = ColorTransfer.erodeLabelMask(target, labelIndex);

            int sourceMinPixel = 0;
            for (byte value : sourceEroded) {
                sourceMinPixel += value & 255;
            }
            int targetMinPixel = 0;
            for (byte value : targetEroded) {
                targetMinPixel += value & 255;
            }

            // Both eroded areas need at least 300 pixels, and each must cover at least 0.3% of its
            // image. Above 100,000 pixels the fraction rule is the stricter one: a 1000x1000 image
            // needs 3000 eroded pixels.
            int sourceArea = Math.min(sourceMinPixel, targetMinPixel);
            boolean tooSmall;
            if (sourceArea >= 300) {
                double sourceAreaFrac = ((double) sourceMinPixel) / sourceEroded.length;
                double targetAreaFrac = ((double) targetMinPixel) / targetEroded.length;
                tooSmall = Math.min(sourceAreaFrac, targetAreaFrac) < 0.003d;
            } else {
                tooSmall = true;
            }
            if (!tooSmall) {
                // false selects pixels in tiles outside the mod-5 pattern, about four fifths of
                // the tiles, and true selects the pattern tiles, about one fifth. Only the false
                // sets are clustered.
                ArrayList sourceSamplesA = ColorTransfer.collectMaskPixels(source, sourceEroded, false);
                ArrayList sourceSamplesB = ColorTransfer.collectMaskPixels(source, sourceEroded, true);
                ArrayList targetSamplesA = ColorTransfer.collectMaskPixels(target, targetEroded, false);
                ArrayList targetSamplesB = ColorTransfer.collectMaskPixels(target, targetEroded, true);

                int sourceMinPixelA = Math.min(sourceSamplesA.size(), targetSamplesA.size());
                boolean tooFewSamples;
                // Both false-set lists need at least 128 samples, and both true-set lists need at
                // least 32.
                if (sourceMinPixelA >= 128) {
                    tooFewSamples = Math.min(sourceSamplesB.size(), targetSamplesB.size()) < 32;
                } else {
                    tooFewSamples = true;
                }
                if (!tooFewSamples) {
                    Pair sourceFitA = ColorTransfer.clusterColors(sourceSamplesA, random);
                    List sourceColors = (List) sourceFitA.getFirst();
                    List sourceMass = (List) sourceFitA.getSecond();
                    Pair targetFitA = ColorTransfer.clusterColors(targetSamplesA, random);
                    List targetColors = (List) targetFitA.getFirst();
                    List targetMass = (List) targetFitA.getSecond();
                    // These arrays are the marginals the Sinkhorn loop must reproduce: plan rows
                    // must sum to sourceMassArray and columns to sourceMassArray2.
                    double[] sourceMassArray = CollectionsKt.toDoubleArray((Collection) sourceMass);
                    double[] sourceMassArray2 = CollectionsKt.toDoubleArray((Collection) targetMass);

                    ArrayList sourceSignatures = ColorTransfer.toSignatures(sourceColors, sourceMass, colorTransferStrength);
                    ArrayList targetSignatures = ColorTransfer.toSignatures(targetColors, targetMass, colorTransferStrength);

                    int sourceSignatureCount = sourceSignatures.size();
                    int targetSignatureCount = targetSignatures.size();
                    double[] transportCosts = new double[sourceSignatureCount * targetSignatureCount];
                    for (int sourceIndex = 0; sourceIndex < sourceSignatureCount; sourceIndex++) {
                        for (int targetIndex = 0; targetIndex < targetSignatureCount; targetIndex++) {
                            double[] sourceSignature = (double[]) sourceSignatures.get(sourceIndex);
                            double[] targetSignature = (double[]) targetSignatures.get(targetIndex);
                            double transportDeltaL = sourceSignature[0] - targetSignature[0];
                            double transportDeltaA = sourceSignature[1] - targetSignature[1];
                            double transportDeltaB = sourceSignature[2] - targetSignature[2];
                            double transportDeltaC = sourceSignature[3] - targetSignature[3];
                            // Each entry holds the log-kernel, the negated squared signature
                            // distance over 0.015, not the cost itself. Closer pairs get values
                            // nearer 0 and so receive more flow. Example: a squared distance of
                            // 0.015 gives -1, a factor of e^-1 against an exact match.
                            transportCosts[(sourceIndex * targetSignatureCount) + targetIndex] = (-((transportDeltaA * transportDeltaA) + (transportDeltaL * transportDeltaL) + (transportDeltaB * transportDeltaB) + (transportDeltaC * transportDeltaC))) / 0.015d;
                        }
                    }
                    double[] supplyLog = new double[sourceSignatureCount];
                    double[] targetLog = new double[targetSignatureCount];
                    int finalIterations = 0;
                    double residualError = Double.POSITIVE_INFINITY;
                    // Log-domain Sinkhorn iterations. At 1500 the potentials are reset and the costs
                    // scaled by 0.25; at 1600 and 1700 costs and potentials are doubled again.
                    for (int iteration = 0; iteration < 3200; iteration++) {
                        // Costs are scaled by 0.25 at 1500 and doubled at 1600 and again at 1700,
                        // so from 1700 on the kernel is back at its original scale (0.25*2*2 = 1).
                        // Doubling the potentials with the costs carries the current solution over
                        // to the sharper problem instead of restarting it.
                        if (iteration != 1500) {
                            if (iteration == 1600 || iteration == 1700) {
                                double[] scaledMiniBatch = new double[transportCosts.length];
                                for (int i = 0; i < scaledMiniBatch.length; i++) {
                                    scaledMiniBatch[i] = transportCosts[i] * 2.0d;
                                }
                                double[] scaledSupplyLog = new double[supplyLog.length];
                                for (int i = 0; i < scaledSupplyLog.length; i++) {
                                    scaledSupplyLog[i] = supplyLog[i] * 2.0d;
                                }

                                double[] scaledTargetLog = new double[targetLog.length];
                                for (int i = 0; i < scaledTargetLog.length; i++) {
                                    scaledTargetLog[i] = targetLog[i] * 2.0d;
                                }
                                targetLog = scaledTargetLog;
                                supplyLog = scaledSupplyLog;
                                transportCosts = scaledMiniBatch;
                            }
                        } else {
                            supplyLog = new double[sourceSignatureCount];
                            targetLog = new double[targetSignatureCount];
                            double[] dampedCosts = new double[transportCosts.length];
                            for (int i = 0; i < dampedCosts.length; i++) {
                                dampedCosts[i] = transportCosts[i] * 0.25d;
                            }
                            transportCosts = dampedCosts;
                        }
                        // Row step: supplyLog[i] = log(mass_i) - logsumexp_j(K_ij + targetLog_j),
                        // which makes each row of exp(K + supply + target) sum to its source mass.
                        // Subtracting rowMax before exp stops large negative kernels from
                        // underflowing to 0, which would make log(rowSum) infinite.
                        for (int i = 0; i < sourceSignatureCount; i++) {
                            double rowMax = Double.NEGATIVE_INFINITY;
                            for (int j = 0; j < targetSignatureCount; j++) {
                                rowMax = Math.max(rowMax, transportCosts[(i * targetSignatureCount) + j] + targetLog[j]);
                            }
                            double rowSum = 0.0d;
                            for (int j = 0; j < targetSignatureCount; j++) {
                                rowSum += Math.exp(transportCosts[(i * targetSignatureCount) + j] + targetLog[j] - rowMax);
                            }
                            supplyLog[i] = (Math.log(sourceMassArray[i]) - rowMax) - Math.log(rowSum);
                        }
                        // Column step using the new supplyLog. After it the columns match the
                        // target masses and the rows drift, which the residual below measures.
                        for (int j = 0; j < targetSignatureCount; j++) {
                            double colMax = Double.NEGATIVE_INFINITY;
                            for (int i = 0; i < sourceSignatureCount; i++) {
                                colMax = Math.max(colMax, transportCosts[(i * targetSignatureCount) + j] + supplyLog[i]);
                            }
                            double colSum = 0.0d;
                            for (int i = 0; i < sourceSignatureCount; i++) {
                                colSum += Math.exp(transportCosts[(i * targetSignatureCount) + j] + supplyLog[i] - colMax);
                            }
                            targetLog[j] = (Math.log(sourceMassArray2[j]) - colMax) - Math.log(colSum);
                        }
                        finalIterations = iteration + 1;
                        // Convergence is checked every 20 iterations outside the rescaling phase
                        if (iteration >= 1500 && iteration < 1700 || iteration % 20 != 0 && iteration != 3199) {
                            continue;
                        }
                        double[] rowSums = new double[sourceSignatureCount];
                        double[] colSums = new double[targetSignatureCount];
                        for (int i = 0; i < sourceSignatureCount; i++) {
                            for (int j = 0; j < targetSignatureCount; j++) {
                                double flow = Math.exp(transportCosts[(i * targetSignatureCount) + j] + supplyLog[i] + targetLog[j]);
                                rowSums[i] = rowSums[i] + flow;
                                colSums[j] = colSums[j] + flow;
                            }
                        }
                        double rowError = 0.0d;
                        for (int i = 0; i < sourceSignatureCount; i++) {
                            rowError = Math.max(rowError, Math.abs(rowSums[i] - sourceMassArray[i]));
                        }
                        double colError = 0.0d;
                        for (int j = 0; j < targetSignatureCount; j++) {
                            colError = Math.max(colError, Math.abs(colSums[j] - sourceMassArray2[j]));
                        }
                        // This is the worst marginal mismatch over rows and columns. Since the
                        // columns were just fitted, it is mostly the row error.
                        residualError = Math.max(rowError, colError);
                        if (residualError < 1.0E-6d) {
                            break;
                        }
                    }
                    // The test is negated so that a NaN residual also throws. A loop that runs all
                    // 3200 iterations and ends between 1e-6 and 1e-4 is accepted.
                    if (!(residualError < 1.0E-4d)) {
                        throw new LutMessageException("transportDidNotConverge");
                    }
                    ArrayList mappedSourceColors = new ArrayList<>(sourceSignatureCount);
                    double[] averageConsumed = Arrays.copyOf(sourceMassArray, sourceMassArray.length);
                    double[] averageFilled = new double[targetSignatureCount];
                    double addedRGB = 0.0d;
                    // Each source cluster's mapped color is the flow-weighted mean of the target
                    // cluster colors, taken in the original V3f color space rather than Lab. The
                    // spread of that mean sets the cluster's weight.
                    for (int i = 0; i < sourceSignatureCount; i++) {
                        V3d sourceLab = V3d.ZERO;
                        V3d genuineSquareSum = sourceLab;
                        double totalRGB = 0.0d;
                        for (int j = 0; j < targetSignatureCount; j++) {
                            double safeBmp = Math.exp(transportCosts[(i * targetSignatureCount) + j] + supplyLog[i] + targetLog[j]);
                            double deltaA2 = ((V3f) targetColors.get(j)).x;
                            double deltaB2 = ((V3f) targetColors.get(j)).y;
                            double alpha = ((V3f) targetColors.get(j)).z;
                            sourceLab = new V3d(sourceLab.x + deltaA2 * safeBmp, sourceLab.y + deltaB2 * safeBmp, sourceLab.z + alpha * safeBmp);
                            genuineSquareSum = new V3d(genuineSquareSum.x + deltaA2 * deltaA2 * safeBmp, genuineSquareSum.y + deltaB2 * deltaB2 * safeBmp, genuineSquareSum.z + alpha * alpha * safeBmp);
                            totalRGB += safeBmp;
                        }
                        V3d mean = sourceLab.div(totalRGB);
                        double mean2 = mean.z;
                        double mean1 = mean.y;
                        double mean0 = mean.x;
                        V3d secondMoment = genuineSquareSum.div(totalRGB);
                        V3d variance = new V3d(secondMoment.x - (mean0 * mean0), secondMoment.y - (mean1 * mean1), secondMoment.z - (mean2 * mean2));
                        // This is the variance summed over the three channels. It is clamped at 0
                        // because subtracting the squared mean from the second moment can go
                        // slightly negative through rounding.
                        double varianceLength = Math.max(0.0d, variance.x + variance.y + variance.z);
                        // Clusters mapped onto widely spread targets get less weight
                        averageConsumed[i] = sourceMassArray[i] / (1.0d + (varianceLength / 0.01d));
                        addedRGB += sourceMassArray[i] * Math.sqrt(varianceLength);
                        for (int j = 0; j < targetSignatureCount; j++) {
                            // Each row is rescaled to its source mass, so averageFilled is the
                            // column marginal of the row-normalized plan. transportError compares
                            // it with the target masses.
                            averageFilled[j] = averageFilled[j] + ((Math.exp(transportCosts[(i * targetSignatureCount) + j] + supplyLog[i] + targetLog[j]) * sourceMassArray[i]) / totalRGB);
                        }
                        mappedSourceColors.add(new V3f((float) mean0, (float) mean1, (float) mean2));
                    }
                    double errLengthSquared = 0.0d;
                    double consumedMass = 0.0d;
                    for (double consumed : averageConsumed) {
                        consumedMass += consumed;
                    }
                    for (int i = 0; i < averageConsumed.length; i++) {
                        // After this division the weights sum to 1.
                        averageConsumed[i] = averageConsumed[i] / consumedMass;
                    }
                    double transportError = 0.0d;
                    for (int j = 0; j < targetSignatureCount; j++) {
                        transportError += Math.abs(averageFilled[j] - sourceMassArray2[j]);
                    }
                    for (double weight : averageConsumed) {
                        errLengthSquared += weight * weight;
                    }
                    // transportError / 2 is half the L1 gap between the two mass vectors. 1 /
                    // sum(w^2) is the effective number of clusters: four weights of 0.25 give 1 /
                    // (4 * 0.0625) = 4.
                    FilterCopyTransportDiagnostics diagnostics = new FilterCopyTransportDiagnostics(finalIterations, transportError / 2.0d, addedRGB, 1.0d / errLengthSquared);
                    List weights = ArraysKt.toList(averageConsumed);
                    IntRange sourceIndices = CollectionsKt.getIndices((Collection) sourceColors);
                    ArrayList weightedPlans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceIndices, 10));
                    Iterator iterator = sourceIndices.iterator();
                    while (iterator.hasNext()) {
                        int index = ((IntIterator) iterator).nextInt();
                        V3f sourceColor = (V3f) sourceColors.get(index);
                        V3f mappedColor = (V3f) mappedSourceColors.get(index);
                        float weight = (float) ((Number) weights.get(index)).doubleValue();
                        weightedPlans.add(new FilterCopyPair(sourceColor, mappedColor, weight));
                    }
                    plans.add(weightedPlans);
                    evidence.add(new FilterCopyRegion(labelIndex, sourceMinPixel, targetMinPixel, sourceColors.size(), targetColors.size(), diagnostics));
                }
            }
        }
        if (plans.size() < 1) {
            throw new InsufficientSharedCategoriesException();
        }
        // Dividing by the number of accepted labels keeps the combined weights summing to 1. With
        // 2 labels every pair weight is halved.
        float numberOfFilters = plans.size();
        ArrayList globalPlan = new ArrayList<>();
        for (Object plan : plans) {
            Iterable pairs = (Iterable) plan;
            ArrayList scaled = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
            for (Object pair : pairs) {
                FilterCopyPair group = (FilterCopyPair) pair;
                scaled.add(new FilterCopyPair(group.source, group.target, group.weight / numberOfFilters));
            }
            CollectionsKt.addAll(globalPlan, scaled);
        }
        return new Pair(globalPlan, evidence);
    }

    /**
     * Returns a pair of centroid colors and their mass fractions, which are counts over the
     * sampled colors and sum to 1. It needs at least one sample, because a list of one or none
     * goes through colors.get(0). k-means runs in Lab, but the centroids are reported as averages
     * of the input V3f colors.
     */
    public static Pair clusterColors(ArrayList samples, SplitMixRandom random) {
        ArrayList colors;
        // Reservoir sampling keeps at most 6000 colors
        if (samples.size() > 6000) {
            colors = new ArrayList<>((Collection) samples.subList(0, 6000));
            int size = samples.size();
            for (int i = 6000; i < size; i++) {
                // Each later item i replaces a random slot with probability 6000 / (i + 1), and
                // Math.min caps r at i.
                int r = Math.min(i, (int) (random.nextDouble() * (i + 1)));
                if (r < 6000) {
                    colors.set(r, samples.get(i));
                }
            }
        } else {
            colors = new ArrayList<>(samples);
        }
        ArrayList labs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
        for (Object o : colors) {
            labs.add(ColorTransfer.toLab((V3f) o));
        }
        // At most 64 clusters are used, and a single color is returned alone with mass 1.
        int k = Math.min(64, colors.size());
        if (k < 2) {
            return new Pair(CollectionsKt.listOf(colors.get(0)), CollectionsKt.listOf(Double.valueOf(1.0d)));
        }

        // k-means++ seeding in Lab space
        ArrayList centers = new ArrayList<>();
        int labCount = labs.size();
        centers.add(labs.get(Math.min(labCount - 1, (int) (random.nextDouble() * labCount))));
        double[] distances = new double[labs.size()];
        for (int i = 0; i < distances.length; i++) {
            distances[i] = Double.POSITIVE_INFINITY;
        }
        // Seeding by squared distance: distances holds each point's squared distance to its
        // nearest chosen center, updated only against the newest center, so each round costs one
        // pass. The next center is drawn with probability proportional to that distance.
        while (centers.size() < k) {
            V3d last = (V3d) CollectionsKt.last(centers);
            double total = 0.0d;
            for (int i = 0; i < labs.size(); i++) {
                V3d diff = ((V3d) labs.get(i)).minus(last);
                distances[i] = Math.min(distances[i], diff.z * diff.z + (diff.y * diff.y + diff.x * diff.x));
                total += distances[i];
            }
            // When every point already coincides with a center, no further center can be drawn, so
            // fewer than k centers are kept.
            if (total <= 1.0E-15d) {
                break;
            }
            double target = random.nextDouble() * total;
            // Defaults to the last point in case rounding leaves target slightly positive after
            // all the subtractions.
            int chosen = labs.size() - 1;
            for (int i = 0; i < labs.size(); i++) {
                target -= distances[i];
                if (target <= 0.0d) {
                    chosen = i;
                    break;
                }
            }
            centers.add(labs.get(chosen));
        }
        // Lloyd iterations
        int[] assignments = new int[colors.size()];
        // Runs a fixed 25 rounds with no convergence test, and a center with no members keeps its
        // previous position. assignments keeps the last round's result, which was made before the
        // final center update.
        for (int iter = 0; iter < 25; iter++) {
            V3d[] sums = new V3d[centers.size()];
            for (int i = 0; i < sums.length; i++) {
                sums[i] = V3d.ZERO;
            }
            int[] counts = new int[centers.size()];
            for (int idx = 0; idx < labs.size(); idx++) {
                int bestB = 0;
                double bestDist = Double.POSITIVE_INFINITY;
                for (int j = 0; j < centers.size(); j++) {
                    V3d diff = ((V3d) labs.get(idx)).minus((V3d) centers.get(j));
                    double distance = diff.z * diff.z + (diff.y * diff.y + diff.x * diff.x);
                    if (distance < bestDist) {
                        bestDist = distance;
                        bestB = j;
                    }
                }
                assignments[idx] = bestB;
                V3d sum = sums[bestB];
                V3d lab = (V3d) labs.get(idx);
                sums[bestB] = new V3d(sum.x + lab.x, sum.y + lab.y, sum.z + lab.z);
                counts[bestB] = counts[bestB] + 1;
            }
            for (int c = 0; c < centers.size(); c++) {
                if (counts[c] > 0) {
                    centers.set(c, sums[c].div(counts[c]));
                }
            }
        }

        // Centroids are averaged in the original color space
        V3f[] sums2 = new V3f[centers.size()];
        for (int i = 0; i < sums2.length; i++) {
            sums2[i] = V3f.ZERO;
        }
        int[] counts2 = new int[centers.size()];
        for (int i = 0; i < colors.size(); i++) {
            int cluster = assignments[i];
            sums2[cluster] = sums2[cluster].plus((V3f) colors.get(i));
            counts2[assignments[i]] = counts2[assignments[i]] + 1;
        }
        ArrayList centroids = new ArrayList<>();
        ArrayList masses = new ArrayList<>();
        // Clusters left empty are dropped, so the returned lists can be shorter than k.
        for (int ci = 0; ci < centers.size(); ci++) {
            if (counts2[ci] > 0) {
                centroids.add(sums2[ci].div(counts2[ci]));
                masses.add(Double.valueOf(((double) counts2[ci]) / colors.size()));
            }
        }
        return new Pair(centroids, masses);
    }

    /**
     * Resolves the recipe, LUT, params and spatial style for the adjustments' filter id and hands
     * them all to FilterRenderer.renderFiltered.
     */
    @NotNull
    public static RgbaImage applyFilter(@NotNull RgbaImage bitmap, @NotNull RecipeRepository repository, @NotNull PhotoAdjustments adjustments, @Nullable ByteMask mask, @Nullable ByteMask secondMask) {
        Lut3D lut;
        Recipe recipe = repository.buildRecipe(adjustments.getFilterId());
        int longSide = Math.max(bitmap.width, bitmap.height);
        // thumb is the long side relative to 2048: 4096 gives 2.0, 1024 gives 0.5, and an empty
        // bitmap falls back to 1.0.
        float thumb = longSide > 0 ? longSide / 2048.0f : 1.0f;
        boolean copy = Intrinsics.areEqual(adjustments.getFilterId(), "filter-copy");
        if (!copy) {
            // Outside copy mode the LUT is loaded by recipe id, and a missing recipe means no LUT.
            lut = recipe != null ? repository.getLut(recipe.getId()) : null;
        } else {
            // In copy mode the LUT comes from Base64 text stored in the adjustments. Any Throwable
            // from decoding or parsing is wrapped in Result.Failure, which leaves lut null instead of
            // propagating the error.
            String str = adjustments.getCopiedLUT();
            if (str == null) {
                lut = null;
            } else {
                Object parsed;
                try {
                    byte[] decode = Base64.getDecoder().decode(str);
                    parsed = LutFileReader.parseLut(decode);
                } catch (Throwable th) {
                    parsed = new Result.Failure(th);
                }
                lut = parsed instanceof Result.Failure ? null : (Lut3D) parsed;
            }
        }
        // Params still come from the recipe in copy mode, and a null recipe passes null to
        // fromPartialParams.
        FilterParams params = AdjustmentsFactory.fromPartialParams(recipe != null ? recipe.getParams() : null);
        // Copy mode takes the style stored in the adjustments; otherwise the recipe's style is
        // used, or null when there is no recipe.
        SpatialStyle spatialStyle = copy ? adjustments.getCopiedStyle() : recipe != null ? recipe.getSpatialStyle() : null;
        return FilterCopyConstants.defaultState.renderFiltered(bitmap, params, adjustments, lut, mask, secondMask, true, thumb, spatialStyle, repository);
    }

    @NotNull
    public static RgbaImage applyFilterOptional(@NotNull RgbaImage bitmap, @NotNull RecipeRepository repository, @NotNull PhotoAdjustments adjustments, @Nullable ByteMask mask, int getFilterID) {
        // When the 8 bit of getFilterID is set the mask is dropped, and the second mask is always
        // null here.
        return applyFilter(bitmap, repository, adjustments, (getFilterID & 8) != 0 ? null : mask, null);
    }

    // sRGB to CIE Lab (D65)
    public static V3d toLab(V3f color) {
        // Returns V3d(L, a, b) for channels in 0..1. Example: white (1, 1, 1) linearizes to 1,
        // each normalized XYZ value is about 1, so fx, fy and fz are about 1 and the result is
        // about (100, 0, 0).
        double r = srgbToLinear(color.x);
        double g = srgbToLinear(color.y);
        double b = srgbToLinear(color.z);

        double fx = labF(((0.4124564d * r) + (0.3575761d * g) + (0.1804375d * b)) / 0.95047d);
        double fy = labF((0.2126729d * r) + (0.7151522d * g) + (0.072175d * b));
        double fz = labF(((0.0193339d * r) + (0.119192d * g) + (0.9503041d * b)) / 1.08883d);
        return new V3d((116.0d * fy) - 16.0d, (fx - fy) * 500.0d, (fy - fz) * 200.0d);
    }

    /**
     * Uses the cube root above (6/29)^3 (about 0.008856) and a linear segment below it. Both
     * branches give 6/29 at the threshold, so the curve is continuous.
     */
    public static final double labF(double t) {
        return t > 0.008856451679035631d ? Math.cbrt(t) : (t / 0.12841854934601665d) + 0.13793103448275862d;
    }

    public static final double srgbToLinear(float c) {
        double d = c;
        // Inputs at or below 0.04045 use the linear segment. Example: 0.5 gives (0.555 /
        // 1.055)^2.4, about 0.214.
        return d <= 0.04045d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
    }

    /**
     * Walks the pixels in row-major order and returns the source.points entries at eroded
     * positions in the chosen tile set. source.points must hold one entry per pixel, indexed like
     * the mask.
     */
    public static ArrayList collectMaskPixels(ImageAnalysis source, byte[] eroded, boolean usePerceptualOrder) {
        ArrayList pixels = new ArrayList<>(eroded.length / 5);
        RgbaImage bitmap = (RgbaImage) source.bitmap;
        for (int y = 0; y < bitmap.height; y++) {
            for (int x = 0; x < bitmap.width; x++) {
                int index = (bitmap.width * y) + x;
                // 24x24 tiles are split into two disjoint sets by a (2*row + column) mod 5 pattern
                if (eroded[index] != 0 && ((y / 24 * 2 + x / 24) % 5 == 0) == usePerceptualOrder) {
                    pixels.add(((ArrayList) source.points).get(index));
                }
            }
        }
        return pixels;
    }
}
