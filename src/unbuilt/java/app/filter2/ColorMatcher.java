/*
 * Turns two labeled images into weighted source-to-target color pairs, fits a color lookup table
 * to those pairs, and renders photos with a recipe or copied LUT. matchPalettes takes the labels
 * both images share in ascending order. For each, it erodes a confidence mask with buildErodedMask
 * and splits masked pixels into learning and validation cells with collectSamples. It then
 * clusters each side with clusterColors and couples the two palettes by log-domain Sinkhorn
 * transport over buildSignatures features. solveLut consumes the merged pairs and optimizes a 17³
 * lattice with Adam before resampling it to 33³. computeHistograms and the applyFilter entry
 * points stand apart and share no state with the matching path.
 */
package app.filter2;

import app.collections.ArrayFormatter;
import app.collections.CollectionOps;
import app.collections.CollectionUtils;
import app.collections.IterableUtil;
import app.core.Failure;
import app.core.ValuePair;
import app.histogram.HistogramData;
import app.lang.Equality;
import app.math.FloatOps;
import app.ranges.IndexRange;
import app.tasks.LabelMap;
import app.util.ListUtils;
import app.util.Ranges;
import app.util.VectorMath;

import com.pelvavan.filtercore.AdjustmentsFactory;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.Recipe;
import com.pelvavan.filtercore.SpatialStyle;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Static-only holder: the one shared constant is LUMA_WEIGHTS, which solveLut uses for every
 * luma-based penalty and probe.
 */
public final class ColorMatcher {

    // Rec. 709 亮度系数.
    @NotNull
    public static final V3f LUMA_WEIGHTS = new V3f(0.2126F, 0.7152F, 0.0722F);

    /**
     * Builds 256-bin red, green, blue and luma histograms from a byte buffer laid out as 4 bytes
     * per pixel, with R, G, B in the first three bytes and the fourth byte ignored. Large images
     * are subsampled: below 400000 pixels every pixel counts, from 400000 to 1599999 every 4th
     * pixel counts, and from 1600000 up every 8th. A 1000x1000 image gets a 16-byte stride and
     * 250000 samples. The sample count is returned so callers can normalize the bins.
     */
    @NotNull
    public static final HistogramData computeHistograms(@NotNull RasterImage raster) {
        final int[] red = new int[256];
        final int[] green = new int[256];
        final int[] blue = new int[256];
        final int[] luma = new int[256];

        // The stride is measured in bytes, so the multipliers below skip whole pixels: 4*4 bytes
        // is every 4th pixel and 4*8 bytes is every 8th.
        int sampleStride = 4; // 4 bytes per pixel.
        final int pixelCount = raster.width * raster.height;

        if (pixelCount >= 400000) {
            if (pixelCount < 1600000) {
                sampleStride *= 4;
            } else {
                sampleStride *= 8;
            }
        }

        int sampled = 0;
        // Each step reads index+1 and index+2, so the buffer must hold complete 4-byte pixels for
        // the sampled offsets.
        for (int index = 0; index < raster.pixels.length; index += sampleStride) {
            final int r = raster.pixels[index] & 0xFF;
            final int g = raster.pixels[index + 1] & 0xFF;
            final int b = raster.pixels[index + 2] & 0xFF;

            red[r]++;
            green[g]++;
            blue[b]++;

            // Luma uses the same weights as LUMA_WEIGHTS, but on 0..255 values. rint rounds halves
            // to even. The weights sum to 1, so the value stays near 0..255, and the clamp only
            // keeps the bin index in range against floating error; (255,255,255) gives 255.
            final double value = (0.2126 * r) + (0.7152 * g) + (0.0722 * b);
            final int rounded = (int) Math.rint(value);
            final int clipped = Math.min(255, Math.max(0, rounded));
            luma[clipped]++;
            sampled++;
        }

        return new HistogramData(red, green, blue, luma, sampled);
    }

    /**
     * Returns every source-to-target color pair merged across qualifying labels, together with one
     * FilterCopyRegion per accepted label. Labels are visited in ascending order, and at most 8
     * are accepted. A label whose transport does not converge throws MessageException and aborts
     * the whole call instead of being skipped. When no label passes the filters,
     * InsufficientSharedCategoriesException is thrown.
     */
    @NotNull
    public static final ValuePair<List<FilterCopyPair>, List<FilterCopyRegion>> matchPalettes(
            @NotNull LabelMap source,
            @NotNull LabelMap target
    ) throws InsufficientSharedCategoriesException, MessageException {
        // A fixed seed makes clustering repeatable for identical inputs. Both clusterColors calls
        // for each label draw from this one generator in sequence, so skipping, reordering or
        // adding a draw changes the random stream for every later label.
        final SplitMixRandom random = new SplitMixRandom();
        random.state = 20261011L;

        final ArrayList<List<FilterCopyPair>> clusters = new ArrayList<>();
        final ArrayList<FilterCopyRegion> regions = new ArrayList<>();

        // Labels are read as an unsigned byte array, which gives label ids 0..255. The sets below
        // keep only the distinct ids present in each image.
        final byte[] sourceLabelBytes = (byte[]) source.labels;
        final ArrayList<Integer> sourceValues = new ArrayList<>(sourceLabelBytes.length);
        for (final byte labelByte : sourceLabelBytes) {
            sourceValues.add(labelByte & 0xFF);
        }
        final Set<Integer> sourceLabels = CollectionOps.toSet(sourceValues);

        final byte[] targetLabelBytes = (byte[]) target.labels;
        final ArrayList<Integer> targetValues = new ArrayList<>(targetLabelBytes.length);
        for (final byte labelByte : targetLabelBytes) {
            targetValues.add(labelByte & 0xFF);
        }
        final Set<Integer> targetLabels = CollectionOps.toSet(targetValues);

        final Set<Integer> sharedLabels = CollectionOps.intersect(
                sourceLabels,
                targetLabels
        );

        // Sorting fixes the visiting order, so the cap of 8 keeps the lowest-numbered labels that
        // pass every filter. Labels rejected by a continue do not count toward the cap.
        final List<Integer> pairedSharedLabels = CollectionOps.sorted(sharedLabels);
        for (final Integer label : pairedSharedLabels) {
            final int id = label.intValue();
            if (clusters.size() >= 8) {
                break;
            }

            // The masks hold only 0 or 1, so summing their bytes gives the number of eroded
            // pixels.
            final byte[] sourceMask = ColorMatcher.buildErodedMask(source, id);
            final byte[] targetMask = ColorMatcher.buildErodedMask(target, id);
            int sourceArea = 0;
            for (final byte maskByte : sourceMask) {
                sourceArea += maskByte & 0xFF;
            }
            int targetArea = 0;
            for (final byte maskByte : targetMask) {
                targetArea += maskByte & 0xFF;
            }

            // Both images need at least 300 eroded pixels and at least 0.3% coverage. The two
            // limits cross at 300/0.003 = 100000 pixels: smaller images are bound by the 300-pixel
            // floor, and larger ones by coverage. A 1000x1000 image therefore needs 3000 pixels.
            if (Math.min(sourceArea, targetArea) < 300) {
                continue;
            }

            // The mask length is width*height, so coverage is the fraction of the whole image that
            // survived erosion.
            final double sourceCoverage = (double) sourceArea / sourceMask.length;
            final double targetCoverage = (double) targetArea / targetMask.length;

            if (Math.min(sourceCoverage, targetCoverage) < 0.003) {
                continue;
            }

            // Learning samples come from non-validation checkerboard cells and feed clustering.
            // Validation samples are used here only for the size check below.
            final ArrayList<V3f> sourceLearning = ColorMatcher.collectSamples(source, sourceMask, false);
            final ArrayList<V3f> sourceValidation = ColorMatcher.collectSamples(source, sourceMask, true);
            final ArrayList<V3f> targetLearning = ColorMatcher.collectSamples(target, targetMask, false);
            final ArrayList<V3f> targetValidation = ColorMatcher.collectSamples(target, targetMask, true);

            final int minimumLearning = Math.min(sourceLearning.size(), targetLearning.size());
            final int minimumValidation = Math.min(sourceValidation.size(), targetValidation.size());

            // At least 128 learning and 32 validation samples are required on both sides, so
            // clusterColors never sees an empty or single-color list from this path.
            if (minimumLearning < 128 || minimumValidation < 32) {
                continue;
            }

            // The source side is clustered before the target side, and both consume the shared
            // random stream.
            final ValuePair<List<V3f>, List<Double>> sourceClusters = ColorMatcher.clusterColors(sourceLearning, random);
            final List<V3f> sourcePalette = sourceClusters.first;
            final List<Double> sourceWeights = sourceClusters.second;
            final ValuePair<List<V3f>, List<Double>> targetClusters = ColorMatcher.clusterColors(targetLearning, random);
            final List<V3f> targetPalette = targetClusters.first;
            final List<Double> targetWeights = targetClusters.second;

            // Each mass list sums to 1, because every sample is assigned to exactly one nonempty
            // cluster, and every mass is positive. The log(mass) terms in the Sinkhorn updates
            // depend on both properties.
            final double[] sourceMasses = CollectionOps.toDoubleArray(sourceWeights);
            final double[] targetMasses = CollectionOps.toDoubleArray(targetWeights);

            final ArrayList<double[]> sourceFeatures = ColorMatcher.buildSignatures(sourcePalette, sourceWeights);
            final ArrayList<double[]> targetFeatures = ColorMatcher.buildSignatures(targetPalette, targetWeights);

            final int n = sourceFeatures.size();
            final int m = targetFeatures.size();

            // The row-major n-by-m matrix holds the negated squared feature distance divided by
            // 0.015, so exp(cost) acts as a Gibbs kernel. A squared distance of 0.015 gives cost
            // -1 and a kernel of about 0.37, and identical signatures give cost 0.
            double[] cost = new double[n * m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    final double dx = sourceFeatures.get(i)[0] - targetFeatures.get(j)[0];
                    final double da = sourceFeatures.get(i)[1] - targetFeatures.get(j)[1];
                    final double db = sourceFeatures.get(i)[2] - targetFeatures.get(j)[2];
                    final double dc = sourceFeatures.get(i)[3] - targetFeatures.get(j)[3];
                    cost[i * m + j] = -(dx * dx + da * da + db * db + dc * dc) / 0.015;
                }
            }

            // f and g are log-domain dual potentials. The transport plan entry is exp(cost[i*m+j]
            // + f[i] + g[j]), and both potentials start at zero.
            double[] f = new double[n];
            double[] g = new double[m];
            double marginalError = Double.POSITIVE_INFINITY;
            int completedSweeps = 0;

            // log 域 Sinkhorn 熵正则最优传输;第 1500 轮重置对偶势并缩放代价,第 1600/1700 轮再加倍.
            for (int loopIndex = 0; loopIndex < 3200; loopIndex++) {
                // Resetting the potentials and multiplying the cost by 0.25 softens the kernel.
                // The doublings at 1600 and 1700 restore it in steps, 0.25 to 0.5 to 1.0, so
                // sweeps from 1700 on use the original cost again. Doubling f and g along with the
                // cost keeps the warm-started potentials on the same scale.
                if (loopIndex == 1500) {
                    f = new double[n];
                    g = new double[m];
                    final double[] scaledCost = new double[cost.length];
                    for (int k = 0; k < cost.length; k++) {
                        scaledCost[k] = cost[k] * 0.25;
                    }
                    cost = scaledCost;
                } else if (loopIndex == 1600 || loopIndex == 1700) {
                    double[] scaledCost = new double[cost.length];
                    for (int k = 0; k < cost.length; k++) {
                        scaledCost[k] = cost[k] * 2.0;
                    }

                    double[] scaledF = new double[f.length];
                    for (int k = 0; k < f.length; k++) {
                        scaledF[k] = f[k] * 2.0;
                    }

                    double[] scaledG = new double[g.length];
                    for (int k = 0; k < g.length; k++) {
                        scaledG[k] = g[k] * 2.0;
                    }
                    g = scaledG;
                    cost = scaledCost;
                    f = scaledF;
                }

                // The row update is a log-sum-exp with the row maximum subtracted first, which
                // keeps exp from overflowing or underflowing. Right after it, each plan row sums
                // exactly to its source mass.
                for (int sourceIndex = 0; sourceIndex < n; sourceIndex++) {
                    double mx = Double.NEGATIVE_INFINITY;
                    for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                        final double value = (cost[sourceIndex * m + targetIndex] + g[targetIndex]);
                        mx = Math.max(mx, value);
                    }
                    double expSum = 0.0;
                    for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                        expSum += Math.exp(cost[sourceIndex * m + targetIndex] + g[targetIndex] - mx);
                    }
                    f[sourceIndex] = Math.log(sourceMasses[sourceIndex]) - mx - Math.log(expSum);
                }

                // The column update uses the f just computed, so after it each plan column sums
                // exactly to its target mass. The measured residual therefore comes almost
                // entirely from the source rows.
                for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                    double mx = Double.NEGATIVE_INFINITY;
                    for (int sourceIndex = 0; sourceIndex < n; sourceIndex++) {
                        mx = Math.max(mx, cost[sourceIndex * m + targetIndex] + f[sourceIndex]);
                    }
                    double expSum = 0.0;
                    for (int sourceIndex = 0; sourceIndex < n; sourceIndex++) {
                        expSum += Math.exp(cost[sourceIndex * m + targetIndex] + f[sourceIndex] - mx);
                    }
                    g[targetIndex] = Math.log(targetMasses[targetIndex]) - mx - Math.log(expSum);
                }

                completedSweeps = loopIndex + 1;
                // 每 20 轮及最后一轮检查边际误差,第 1500 至 1699 轮不检查.
                if (loopIndex >= 1500 && loopIndex < 1700 || loopIndex % 20 != 0 && loopIndex != 3199) {
                    continue;
                }

                // Both marginals are recomputed from the full current plan, which costs O(n*m) for
                // each check.
                final double[] sourceMarginal = new double[n];
                final double[] targetMarginal = new double[m];
                for (int sourceIndex = 0; sourceIndex < n; sourceIndex++) {
                    for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                        final double flow = Math.exp(
                                cost[sourceIndex * m + targetIndex] + f[sourceIndex] + g[targetIndex]);
                        sourceMarginal[sourceIndex] += flow;
                        targetMarginal[targetIndex] += flow;
                    }
                }

                double maximumSourceError = 0.0;
                for (int sourceIndex = 0; sourceIndex < n; sourceIndex++) {
                    maximumSourceError = Math.max(
                            maximumSourceError,
                            Math.abs(sourceMarginal[sourceIndex] - sourceMasses[sourceIndex]));
                }

                double maximumTargetError = 0.0;
                for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                    maximumTargetError = Math.max(
                            maximumTargetError,
                            Math.abs(targetMarginal[targetIndex] - targetMasses[targetIndex]));
                }
                marginalError = Math.max(maximumSourceError, maximumTargetError);

                // Sweeps stop early only at errors below 1e-6. The acceptance test after the loop
                // is looser, at 1e-4.
                if (marginalError < 1e-06) {
                    break;
                }
            }

            // The negated comparison also rejects NaN. A run that finishes all 3200 sweeps with an
            // error between 1e-6 and 1e-4 is still accepted.
            if (!(marginalError < 0.0001)) {
                throw new MessageException("transportDidNotConverge");
            }

            // Each source cluster's transported color is the flow-weighted mean of the target
            // palette colors. The palettes are RGB means, so the projection is in RGB as well.
            final ArrayList<V3f> transportedCentroids = new ArrayList<>(n);
            final double[] coupledSourceMasses = Arrays.copyOf(sourceMasses, sourceMasses.length);
            final double[] diagnosticTargetMarginal = new double[m];
            double transportLocationPenalty = 0.0;

            for (int sourceIndex = 0; sourceIndex < n; sourceIndex++) {
                V3d weightedSum = new V3d(0.0, 0.0, 0.0);
                V3d squaredSum = new V3d(0.0, 0.0, 0.0);
                double totalWeight = 0.0;
                for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                    final double flow = Math.exp(
                            cost[sourceIndex * m + targetIndex] + f[sourceIndex] + g[targetIndex]);
                    final double ltL = targetPalette.get(targetIndex).x;
                    final double ltA = targetPalette.get(targetIndex).y;
                    final double ltB = targetPalette.get(targetIndex).z;

                    weightedSum = new V3d(weightedSum.x + ltL * flow, weightedSum.y + ltA * flow, weightedSum.z + ltB * flow);

                    squaredSum = new V3d(squaredSum.x + ltL * ltL * flow, squaredSum.y + ltA * ltA * flow, squaredSum.z + ltB * ltB * flow);

                    totalWeight += flow;
                }

                // totalWeight is the plan row sum, which is close to the source mass and therefore
                // positive. Dividing by it turns the flows into a distribution over target colors.
                final V3d mean = weightedSum.divide(totalWeight);
                final double weightedZ = mean.z;
                final double weightedY = mean.y;
                final double weightedX = mean.x;
                final V3d meanSquare = squaredSum.divide(totalWeight);
                final V3d spread = new V3d(
                        meanSquare.x - weightedX * weightedX,
                        meanSquare.y - weightedY * weightedY,
                        meanSquare.z - weightedZ * weightedZ);
                // The per-channel variances of the transported color are summed. The clamp at zero
                // guards against E[x²]-E[x]² falling slightly negative in floating point.
                final double variance = Math.max(0.0, spread.x + spread.y + spread.z);
                // Clusters whose flow spreads over dissimilar target colors lose weight. A
                // variance of 0.01 halves the mass, and a variance of 0 leaves it unchanged.
                coupledSourceMasses[sourceIndex] /= variance / 0.01 + 1.0;
                // The location penalty sums each cluster's transport spread, sqrt(variance),
                // weighted by its original mass. It is reported only in the diagnostics.
                transportLocationPenalty = Math.sqrt(variance) * sourceMasses[sourceIndex] + transportLocationPenalty;
                // Each row is rescaled to carry exactly its source mass, and the rescaled flows
                // accumulate into a diagnostic target marginal. It is compared with the target
                // masses further down.
                for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                    diagnosticTargetMarginal[targetIndex] = Math.exp(
                            cost[sourceIndex * m + targetIndex] + f[sourceIndex] + g[targetIndex])
                            * sourceMasses[sourceIndex] / totalWeight + diagnosticTargetMarginal[targetIndex];
                }
                transportedCentroids.add(new V3f((float) weightedX, (float) weightedY, (float) weightedZ));
            }

            // The reduced masses are renormalized to sum to 1, so each label's pairs carry a total
            // weight of 1.
            double coupledMassSum = 0.0;
            for (double mass : coupledSourceMasses) {
                coupledMassSum += mass;
            }

            for (int i = 0; i < coupledSourceMasses.length; i++) {
                coupledSourceMasses[i] = coupledSourceMasses[i] / coupledMassSum;
            }

            // Half of the L1 distance gives a total-variation error in [0, 1].
            double targetMarginalError = 0.0;
            for (int targetIndex = 0; targetIndex < m; targetIndex++) {
                targetMarginalError += Math.abs(diagnosticTargetMarginal[targetIndex] - targetMasses[targetIndex]);
            }
            // The inverse of the sum of squared masses is an effective cluster count. Four
            // clusters of mass 0.25 give 1/(4*0.0625) = 4.
            double effectiveSourceCount = 0.0;
            for (double mass : coupledSourceMasses) {
                effectiveSourceCount += mass * mass;
            }
            final FilterCopyTransportDiagnostics diagnostics =
                    new FilterCopyTransportDiagnostics(
                            completedSweeps,
                            targetMarginalError / 2.0,
                            transportLocationPenalty,
                            1.0 / effectiveSourceCount);

            // Pairs follow source palette order: source centroid, transported centroid, and
            // normalized coupled mass as a float.
            final List<Double> finalWeights = ArrayFormatter.asList(coupledSourceMasses);
            final IndexRange sourceIndices = ListUtils.indices(sourcePalette);
            final ArrayList<FilterCopyPair> pivoters = new ArrayList<>(
                    IterableUtil.collectionSizeOrDefault(sourceIndices, 10));
            final Iterator iterator = sourceIndices.iterator();

            while (iterator.hasNext()) {
                final int i = ((Number) iterator.next()).intValue();
                pivoters.add(new FilterCopyPair(sourcePalette.get(i), transportedCentroids.get(i), finalWeights.get(i).floatValue()));
            }

            clusters.add(pivoters);
            regions.add(new FilterCopyRegion(id, sourceArea, targetArea,
                    sourcePalette.size(), targetPalette.size(), diagnostics));
        }


        // Reached when no shared label met the area, coverage and sample-count limits.
        if (clusters.size() < 1) {
            throw new InsufficientSharedCategoriesException();
        }

        // 按类别数均分权重.
        final float clusterCount = (float) clusters.size();
        final ArrayList<FilterCopyPair> merged = new ArrayList<>();

        for (List<FilterCopyPair> cluster : clusters) {
            final ArrayList<FilterCopyPair> scaled = new ArrayList<>(
                    IterableUtil.collectionSizeOrDefault(cluster, 10));
            for (final FilterCopyPair pair : cluster) {
                scaled.add(new FilterCopyPair(pair.source, pair.target, pair.weight / clusterCount));
            }
            CollectionUtils.addAll(merged, scaled);
        }

        return new ValuePair<>(merged, regions);
    }

    /**
     * Marks pixels carrying the label id with confidence of at least 0.55, then applies two
     * 4-neighbor erosions. Images narrower or shorter than 5 pixels get an all-zero mask. The
     * label and confidence arrays are indexed by the image's width*height.
     */
    @NotNull
    public static final byte[] buildErodedMask(@NotNull LabelMap map, int id) {
        final RasterImage image = (RasterImage) map.image;
        final int width = image.width;
        final int height = image.height;
        final int pixelCount = width * height;

        byte[] mask = new byte[pixelCount];

        if (width < 5 || height < 5) {
            return mask;
        }

        for (int index = 0; index < pixelCount; index++) {
            if ((((byte[]) map.labels)[index] & 0xFF) == id
                    && ((float[]) map.confidences)[index] >= 0.55F) {
                mask[index] = 1;
            }
        }

        // Each pass writes into a fresh zeroed array and skips the outer rows and columns, so
        // border pixels are always 0 after the first pass.
        for (int iteration = 0; iteration < 2; iteration++) {
            final byte[] next = new byte[mask.length];

            for (int y = 1; y < height - 1; y++) {
                for (int x = 1; x < width - 1; x++) {
                    final int index = y * width + x;

                    // 4-邻居 erosion,只保留内部全域稳定的簇,使边界像素不进入统计.
                    next[index] = (byte) (
                            mask[index] & mask[index - 1] & mask[index + 1]
                                    & mask[index - width] & mask[index + width]
                    );
                }
            }

            // After two passes, a pixel survives only if every pixel within Manhattan distance 2
            // was set originally.
            mask = next;
        }

        return mask;
    }

    /**
     * Returns map.colors entries for masked pixels that fall in the requested half of the
     * checkerboard. The traversal is row-major, and that order matters because clusterColors keeps
     * the first 6000 entries as the starting reservoir.
     */
    @NotNull
    public static final ArrayList<V3f> collectSamples(
            @NotNull LabelMap map,
            @NotNull byte[] mask,
            boolean validation
    ) {
        // mask.length/5 is only an initial capacity hint, sized to the validation share.
        final ArrayList<V3f> samples = new ArrayList<V3f>(mask.length / 5);
        final RasterImage image = (RasterImage) map.image;
        final int width = image.width;
        final int height = image.height;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                final int index = y * image.width + x;

                if (mask[index] == 0) {
                    continue;
                }

                // 以 24 像素为单元的棋盘划分,约五分之一用于验证.
                final boolean belongsToValidation = ((x / 24) + 2
                        * (y / 24)) % 5 == 0;

                if (belongsToValidation != validation) {
                    continue;
                }

                samples.add((V3f) ((ArrayList) map.colors).get(index));
            }
        }

        return samples;
    }

    /**
     * Reduces the colors to at most 6000 by reservoir sampling and converts them to Lab. It seeds
     * k = min(64, count) centroids with k-means++ and runs 25 Lloyd iterations in Lab. Each
     * surviving cluster is reported as the RGB mean of its members, with mass equal to its share
     * of the samples. The list must be nonempty, since the k < 2 branch reads element 0;
     * matchPalettes always passes at least 128.
     */
    @NotNull
    public static final ValuePair<List<V3f>, List<Double>> clusterColors(
            @NotNull ArrayList<V3f> colors,
            @NotNull SplitMixRandom random
    ) {
        final ArrayList<V3f> sampled;

        // 超过 6000 个样本时用蓄水池抽样.
        if (colors.size() > 6000) {
            final int first = 6000;
            sampled = new ArrayList<>(colors.subList(0, first));

            for (int index = first; index < colors.size(); index++) {
                // The replacement slot is uniform in [0, index], and Math.min keeps it from
                // exceeding index. The element at index enters the reservoir with probability
                // 6000/(index+1), which is 6000/6001 for the first extra element.
                final int replace = Math.min(
                        index,
                        (int) (random.nextDouble() * (index + 1))
                );

                if (replace < first) {
                    sampled.set(replace, colors.get(index));
                }
            }
        } else {
            sampled = new ArrayList<>(colors);
        }

        final ArrayList<V3d> labs = new ArrayList<>(IterableUtil.collectionSizeOrDefault(
                sampled, 10));
        for (V3f color : sampled) {
            labs.add(rgbToLab(color));
        }

        final int k = Math.min(64, sampled.size());
        if (k < 2) {
            List<V3f> centroids = ListUtils.singletonList(sampled.get(0));
            List<Double> masses = ListUtils.singletonList(1.0);
            return new ValuePair<>(centroids, masses);
        }

        // k-means++ 初始化确定种子,从第一个点随机.
        final ArrayList<V3d> centroids = new ArrayList<>();
        // The first seed is a uniformly random sample, and the min clamps the index to the last
        // sample.
        centroids.add(labs.get(Math.min(labs.size() - 1, (int) (random.nextDouble() * labs.size()))));

        // distances holds each sample's squared Lab distance to its nearest chosen centroid. Each
        // round updates it against only the newest centroid, which gives the same result as
        // checking every centroid.
        final double[] distances = new double[labs.size()];
        Arrays.fill(distances, Double.POSITIVE_INFINITY);

        while (centroids.size() < k) {
            final V3d last = (V3d) CollectionOps.last(centroids);
            double total = 0.0;

            for (int index = 0; index < labs.size(); index++) {
                final V3d delta = labs.get(index).minus(last);
                total += distances[index] = Math.min(
                        distances[index],
                        delta.z * delta.z + (delta.y * delta.y + delta.x * delta.x)
                );
            }

            // When every sample coincides with a chosen centroid, no new spread is possible, and
            // clustering continues with fewer than k centroids.
            if (total <= 1.0E-15) {
                break;
            }

            // Roulette selection picks a sample with probability proportional to its squared
            // distance. The default of the last index covers the threshold staying positive
            // through rounding.
            double threshold = random.nextDouble() * total;
            int selected = labs.size() - 1;

            for (int index = 0; index < labs.size(); index++) {
                threshold -= distances[index];

                if (threshold <= 0.0) {
                    selected = index;
                    break;
                }
            }

            centroids.add(labs.get(selected));
        }

        // Assignments from the final Lloyd iteration are reused below for the RGB means, so this
        // array must outlive the loop.
        final int[] assignments = new int[sampled.size()];

        // The iteration count is fixed, with no convergence test. A centroid that receives no
        // samples keeps its previous position.
        for (int iteration = 0; iteration < 25; iteration++) {
            V3d[] sums = new V3d[centroids.size()];

            for (int i = 0; i < sums.length; i++) {
                sums[i] = V3d.ZERO;
            }

            final int[] counts = new int[centroids.size()];
            for (int sampleIndex = 0; sampleIndex < labs.size(); sampleIndex++) {
                int best = 0;
                double bestDistance = Double.POSITIVE_INFINITY;

                for (int centroidIndex = 0; centroidIndex < centroids.size();
                     centroidIndex++) {
                    final V3d delta = labs.get(sampleIndex).minus(centroids.get(centroidIndex));
                    final double d = delta.z * delta.z + (delta.y * delta.y + delta.x * delta.x);

                    if (d < bestDistance) {
                        bestDistance = d;
                        best = centroidIndex;
                    }
                }

                assignments[sampleIndex] = best;
                final V3d sum = sums[best];
                final V3d lab = labs.get(sampleIndex);
                sums[best] = new V3d(sum.x + lab.x, sum.y + lab.y, sum.z + lab.z);
                counts[best]++;
            }

            for (int centroidIndex = 0; centroidIndex < centroids.size(); centroidIndex++) {
                if (counts[centroidIndex] > 0) {
                    centroids.set(centroidIndex, sums[centroidIndex].divide(counts[centroidIndex]));
                }
            }
        }

        V3f[] sums = new V3f[centroids.size()];

        for (int i = 0; i < sums.length; i++) {
            sums[i] = V3f.ZERO;
        }

        // 中心使用 RGB 均值；Lab 只用于分配.
        final int[] counts = new int[centroids.size()];

        for (int index = 0; index < sampled.size(); index++) {
            // Sums and counts use the final Lab assignments but add the original RGB colors.
            sums[assignments[index]] = sums[assignments[index]].plus(sampled.get(index));
            counts[assignments[index]]++;
        }

        final ArrayList<V3f> finalCentroids = new ArrayList<>();
        final ArrayList<Double> masses = new ArrayList<>();

        // Clusters that end up empty are dropped, so every returned mass is positive and the
        // masses sum to 1.
        for (int i = 0; i < centroids.size(); i++) {
            if (counts[i] <= 0) {
                continue;
            }

            finalCentroids.add(sums[i].divide(counts[i]));
            masses.add((double) counts[i] / sampled.size());
        }

        return new ValuePair<>(finalCentroids, masses);
    }

    // ── Lab 色彩空间与簇特征签名 ───────────────────────────────────────────────

    @NotNull
    public static final V3d rgbToLab(@NotNull V3f color) {
        // The sRGB channels, expected in [0, 1], are linearized, converted to XYZ with the sRGB
        // D65 matrix, and normalized by the D65 white point. CIE L*a*b* is then formed, with L
        // near 0..100. White, (1,1,1), maps to about L=100 with a and b near 0.
        final double r = srgbToLinear(color.x);
        final double g = srgbToLinear(color.y);
        final double b = srgbToLinear(color.z);

        final double fx = labPivot((0.4124564 * r + 0.3575761 * g + 0.1804375 * b) / 0.95047);
        final double fy = labPivot(0.2126729 * r + 0.7151522 * g + 0.0721750 * b);
        final double fz = labPivot((0.0193339 * r + 0.1191920 * g + 0.9503041 * b) / 1.08883);

        return new V3d(116.0 * fy - 16.0, 500.0 * (fx - fy), 200.0 * (fy - fz));
    }

    /**
     * This is the inverse sRGB transfer curve: linear below 0.04045, and a 2.4 power above it. An
     * input of 0.5 gives ((0.555)/1.055)^2.4 ≈ 0.214.
     */
    public static final double srgbToLinear(float c) {
        double channel =  c;
        return channel <= 0.04045 ? channel / 12.92 : Math.pow((channel + 0.055) / 1.055, 2.4);
    }

    /**
     * This is the CIE Lab companding function: a cube root above (6/29)³, and a linear segment
     * t/(3·(6/29)²) + 4/29 below it, so the two pieces meet continuously.
     */
    public static final double labPivot(double t) {
        return t > 0.008856451679035631
                ? Math.cbrt(t) : t / 0.12841854934601665 + 0.13793103448275862;
    }

    // 每个簇的特征: 按 L 排序的累计质量秩、L、以及按加权离散度归一化的 a/b.
    @NotNull
    public static final ArrayList<double[]> buildSignatures(
            @NotNull List<V3f> centroids,
            @NotNull List<Double> masses
    ) {
        final ArrayList<V3d> labs = new ArrayList<>(IterableUtil.collectionSizeOrDefault(centroids, 10));
        for (final V3f centroid : centroids) {
            labs.add(rgbToLab(centroid));
        }
        final int n = labs.size();
        // Clusters are sorted by L ascending. Each rank is the midpoint of its interval of
        // cumulative mass, so masses 0.2, 0.3 and 0.5 in lightness order get ranks 0.1, 0.35 and
        // 0.75.
        final List<Integer> ranked = CollectionOps.sortedWith(
                ListUtils.indices(labs),
                (left, right) -> Double.compare(labs.get(left).x, labs.get(right).x)
        );
        final double[] rank = new double[labs.size()];
        double cumulative = 0.0;

        for (int nht : ranked) {
            cumulative += masses.get(nht);
            rank[nht] = cumulative - masses.get(nht) * 0.5;
        }

        // The masses sum to 1, so the weighted sums are already the means, and no division is
        // needed.
        double meanA3 = 0.0;
        double meanB3 = 0.0;
        for (int i2 = 0; i2 < n; i2++) {
            meanA3 += masses.get(i2) * labs.get(i2).y;
            meanB3 += masses.get(i2) * labs.get(i2).z;
        }

        double varianceA = 0.0;
        double varianceB = 0.0;
        for (int i3 = 0; i3 < n; i3++) {
            final double da3 = labs.get(i3).y - meanA3;
            final double db3 = labs.get(i3).z - meanB3;
            varianceA += masses.get(i3) * (da3 * da3);
            varianceB += masses.get(i3) * (db3 * db3);
        }

        // Spreads are floored at 3 Lab units, so a nearly neutral palette does not inflate tiny
        // a/b deviations into large features.
        final double abSpread = Math.max(Math.sqrt(varianceA), 3.0);
        final double bbSpread = Math.max(Math.sqrt(varianceB), 3.0);
        final ArrayList<double[]> features = new ArrayList<>();
        final IndexRange curIndices = ListUtils.indices(labs);
        final Iterator iterator = curIndices.iterator();

        while (iterator.hasNext()) {
            final Number next = (Number) iterator.next();
            final int i = next.intValue();
            // The four features are the mass rank in [0, 1], L/100, and a and b centered on their
            // weighted means and scaled so that one spread maps to 0.12. Because they share one
            // distance, matchPalettes' 0.015 kernel width applies to all four at once.
            final double lumaFeature = rank[i] * 1.0;
            final double satFeature  = labs.get(i).x * 1.0 / 100.0;
            final double aFeature    = (labs.get(i).y - meanA3)
                    * 0.12 / abSpread;
            final double bFeature    = (labs.get(i).z - meanB3)
                    * 0.12 / bbSpread;

            features.add(new double[]{lumaFeature, satFeature, aFeature, bFeature});
        }

        return features;
    }

    // ── 查找表求解 ───────────────────────────────────────────────

    // 在 17³ 网格上用 Adam 拟合颜色对,再重采样为 33³ 查找表.
    @NotNull
    public static final CubeLut solveLut(
            @NotNull List<FilterCopyPair> pairs,
            float smoothness,
            @org.jetbrains.annotations.Nullable ColorTransform baseTransform
    ) {
        // The lattice holds 17³ = 4913 nodes of 3 interleaved channels, 14739 floats in all. A
        // node's index is (r*17+g)*17+b. base holds baseTransform applied at each node, or the
        // identity when it is null.
        final float[] base = new float[14739];
        final float[] anchorWeights = new float[4913];

        for (int r = 0; r < 17; r++) {
            for (int g = 0; g < 17; g++) {
                for (int b = 0; b < 17; b++) {
                    final int node = (r * 17 + g) * 17 + b;
                    final int offset = node * 3;
                    final V3f color = new V3f(r / 16.0F, g / 16.0F, b / 16.0F);
                    final V3f mapped;
                    if (baseTransform != null) {
                        mapped = baseTransform.apply(color);
                    } else {
                        mapped = color;
                    }
                    base[offset] = mapped.x;
                    base[offset + 1] = mapped.y;
                    base[offset + 2] = mapped.z;

                    // 离样本颜色越远,越倾向保持原始映射.
                    float nearest = Float.POSITIVE_INFINITY;
                    for (final FilterCopyPair pair : pairs) {
                        final V3f delta = color.minus(pair.source);
                        nearest = Math.min(nearest, VectorMath.dot(delta, delta));
                    }
                    // Anchor weight is 1 - exp(-d²/0.0196), where d² is the squared RGB distance
                    // to the nearest source color. It is 0 at a sample color, about 0.63 at a
                    // distance of 0.14, and approaches 1 far away. With no pairs, d² stays
                    // infinite and the weight is 1.
                    anchorWeights[node] = 1.0F - (float) Math.exp(-nearest / 0.0196F);
                }
            }
        }

        // Each source color is resolved once to its 8 surrounding lattice nodes and weights.
        // sample() and the gradient scatter below reuse those 8 entries.
        final ArrayList<LatticeSample> sourceSamples = new ArrayList<>(
                IterableUtil.collectionSizeOrDefault(pairs, 10));
        for (final FilterCopyPair pair : pairs) {
            sourceSamples.add(new LatticeSample(pair.source, 17));
        }

        final IndexRange grayLevels = Ranges.until(0, 256);
        final ArrayList<V3f> grayRamp = new ArrayList<>(IterableUtil.collectionSizeOrDefault(grayLevels, 10));
        final Iterator grayIterator = grayLevels.iterator();
        while (grayIterator.hasNext()) {
            final int level = ((Number) grayIterator.next()).intValue();
            // The gray ramp runs from 0.005 to 0.995, so probes one 8-bit step away, 1/255 ≈
            // 0.0039, stay inside [0, 1] without clamping.
            final float value = level * 0.99F / 255.0F + 0.005F;
            grayRamp.add(new V3f(value, value, value));
        }

        final ArrayList<V3f> sourceColors = new ArrayList<>(IterableUtil.collectionSizeOrDefault(pairs, 10));
        for (final FilterCopyPair pair : pairs) {
            sourceColors.add(pair.source);
        }
        // Probes are the source colors followed by the 256 gray levels. lumaProbes and
        // channelProbes are built in this same order and share the probe index.
        final ArrayList<V3f> probes = CollectionOps.plus(sourceColors, grayRamp);

        // 每个探测点的亮度差分.
        final ArrayList<LatticeDifference> lumaProbes = new ArrayList<>(
                IterableUtil.collectionSizeOrDefault(probes, 10));
        final int probeListSize = probes.size();
        for (int probeIndex = 0; probeIndex < probeListSize; probeIndex++) {
            final V3f probe = probes.get(probeIndex);
            // Lower and upper probes sit one 8-bit step (1/255) below and above the probe on all
            // three channels, clamped to [0, 1]. The step stored below is the actual input luma
            // difference after clamping.
            final V3f lower = new V3f(
                    Math.max(0.0F, Math.min(1.0F, probe.x - 0.003921569F)),
                    Math.max(0.0F, Math.min(1.0F, probe.y - 0.003921569F)),
                    Math.max(0.0F, Math.min(1.0F, probe.z - 0.003921569F)));
            final V3f upper = new V3f(
                    Math.max(0.0F, Math.min(1.0F, probe.x + 0.003921569F)),
                    Math.max(0.0F, Math.min(1.0F, probe.y + 0.003921569F)),
                    Math.max(0.0F, Math.min(1.0F, probe.z + 0.003921569F)));
            final LatticeSample lowerSample = new LatticeSample(lower, 17);
            final LatticeSample upperSample = new LatticeSample(upper, 17);
            final float lumaStep = VectorMath.dot(upper.minus(lower), LUMA_WEIGHTS);
            lumaProbes.add(new LatticeDifference(lowerSample, upperSample, lumaStep));
        }

        // 每个探测点按通道的差分.
        final ArrayList<List<LatticeDifference>> channelProbes = new ArrayList<>(
                IterableUtil.collectionSizeOrDefault(probes, 10));
        for (int probeIndex = 0; probeIndex < probeListSize; probeIndex++) {
            final V3f probe = probes.get(probeIndex);
            final IndexRange channels = Ranges.until(0, 3);
            final ArrayList<LatticeDifference> differences = new ArrayList<>(
                    IterableUtil.collectionSizeOrDefault(channels, 10));
            final Iterator channelIterator = channels.iterator();
            while (channelIterator.hasNext()) {
                final int channel = ((Number) channelIterator.next()).intValue();
                final float[] step = {0.0F, 0.0F, 0.0F};
                step[channel] = 0.003921569F;
                final V3f lower = new V3f(
                        Math.max(0.0F, Math.min(1.0F, probe.x - step[0])),
                        Math.max(0.0F, Math.min(1.0F, probe.y - step[1])),
                        Math.max(0.0F, Math.min(1.0F, probe.z - step[2])));
                final V3f upper = new V3f(
                        Math.max(0.0F, Math.min(1.0F, probe.x + step[0])),
                        Math.max(0.0F, Math.min(1.0F, probe.y + step[1])),
                        Math.max(0.0F, Math.min(1.0F, probe.z + step[2])));
                final LatticeSample lowerSample = new LatticeSample(lower, 17);
                final LatticeSample upperSample = new LatticeSample(upper, 17);
                // The stored step is the clamped width along that channel only, so divided
                // differences stay correct at the edges of the cube.
                final float channelStep = upper.get(channel) - lower.get(channel);
                differences.add(new LatticeDifference(lowerSample, upperSample, channelStep));
            }
            channelProbes.add(differences);
        }

        // The optimization starts from the base mapping with zeroed Adam moments. beta1Power and
        // beta2Power track 0.9^t and 0.999^t for bias correction.
        final float[] lattice = Arrays.copyOf(base, 14739);
        final float[] firstMoment = new float[14739];
        final float[] secondMoment = new float[14739];
        float learningRate = 0.012F;
        float beta1Power = 1.0F;
        float beta2Power = 1.0F;

        // The loop runs 600 Adam steps. The learning rate is 0.012 through step 300, 0.003 through
        // step 500, and 0.0007 afterwards. Each change applies after that step's update.
        for (int iteration = 0; iteration < 600; iteration++) {
            final float[] gradient = new float[14739];

            // 样本颜色对的 Charbonnier 误差.
            final int pairCount = pairs.size();
            for (int pairIndex = 0; pairIndex < pairCount; pairIndex++) {
                final V3f predicted = sourceSamples.get(pairIndex).sample(lattice);
                final V3f expected = pairs.get(pairIndex).target;
                final float dr = predicted.x - expected.x;
                final float dg = predicted.y - expected.y;
                final float db = predicted.z - expected.z;
                // The Charbonnier gradient d/sqrt(d²+0.005²) behaves like L1 for large errors, so
                // each channel's pull is bounded by the pair weight divided by 3. An error of
                // 0.005 gives 0.005/sqrt(5e-5) ≈ 0.71 of that bound.
                final float weight = pairs.get(pairIndex).weight / 3.0F;
                final float gr = dr / (float) Math.sqrt(dr * dr + 2.5e-05F) * weight;
                final float gg = dg / (float) Math.sqrt(dg * dg + 2.5e-05F) * weight;
                final float gb = db / (float) Math.sqrt(db * db + 2.5e-05F) * weight;
                final LatticeSample sample = sourceSamples.get(pairIndex);
                // The per-channel gradient is scattered back to the 8 corner nodes by their sample
                // weights, which mirrors how sample() reads the lattice.
                for (int corner = 0; corner < 8; corner++) {
                    final int offset = sample.indices[corner] * 3;
                    final float cornerWeight = sample.weights[corner];
                    gradient[offset] = gr * cornerWeight + gradient[offset];
                    gradient[offset + 1] = gg * cornerWeight + gradient[offset + 1];
                    gradient[offset + 2] = cornerWeight * gb + gradient[offset + 2];
                }
            }

            // Strides are in node units: 289 = 17² along r, 17 along g, and 1 along b. They are
            // multiplied by 3 to address interleaved floats.
            for (int axis = 0; axis < 3; axis++) {
                final int stride;
                if (axis == 0) {
                    stride = 289;
                } else if (axis == 1) {
                    stride = 17;
                } else {
                    stride = 1;
                }
                for (int r = 0; r < 17; r++) {
                    for (int g = 0; g < 17; g++) {
                        for (int b = 0; b < 17; b++) {
                            final int coord;
                            if (axis == 0) {
                                coord = r;
                            } else if (axis == 1) {
                                coord = g;
                            } else {
                                coord = b;
                            }
                            final int node = (r * 17 + g) * 17 + b;
                            // 二阶差分平滑.
                            if (coord + 2 < 17) {
                                for (int channel = 0; channel < 3; channel++) {
                                    final int here = node * 3 + channel;
                                    final int offset = stride * 3;
                                    final int next = here + offset;
                                    final int nextNext = next + offset;
                                    final float curvature = smoothness * 2.0F
                                            * (lattice[nextNext] - lattice[next] * 2.0F + lattice[here])
                                            * 16.0F * 16.0F * 16.0F * 16.0F / 13005.0F;
                                    gradient[here] += curvature;
                                    gradient[next] -= 2.0F * curvature;
                                    gradient[nextNext] += curvature;
                                }
                            }
                            // 同一通道沿本轴不递减.
                            if (coord + 1 < 17) {
                                final int here = node * 3 + axis;
                                final int next = stride * 3 + here;
                                final float slope = (lattice[next] - lattice[here]) * 16.0F;
                                if (slope < 0.0F) {
                                    final float penalty = slope * 4.0F * 16.0F / 4624.0F;
                                    gradient[here] -= penalty;
                                    gradient[next] += penalty;
                                }
                            }
                        }
                    }
                }
            }

            // 灰轴上亮度保持递增.
            for (int step = 0; step < 16; step++) {
                // Walks the 16 steps between consecutive diagonal nodes (s,s,s). The luma rise
                // between them, computed through FloatOps.fmaScaled, is held to at least 0.05.
                // When it falls short, the gradient lowers the lower node and raises the upper one
                // in proportion to LUMA_WEIGHTS.
                final int here = ((step * 17 + step) * 17 + step) * 3;
                final int next = step + 1;
                final int there = ((next * 17 + next) * 17 + next) * 3;
                final float r0 = lattice[here];
                final float g0 = lattice[here + 1];
                final float b0 = lattice[here + 2];
                final float r1 = lattice[there];
                final float g1 = lattice[there + 1];
                final float lumaStep = FloatOps.fmaScaled(lattice[there + 2] - b0, 0.0722F,
                        (g1 - g0) * 0.7152F + (r1 - r0) * 0.2126F, 16.0F);
                if (lumaStep < 0.05F) {
                    final float push = (0.05F - lumaStep) * 4.0F * 16.0F / 16.0F;
                    for (int channel = 0; channel < 3; channel++) {
                        final int index = here + channel;
                        final float current = gradient[index];
                        gradient[index] = LUMA_WEIGHTS.get(channel) * push + current;
                        gradient[there + channel] -= LUMA_WEIGHTS.get(channel) * push;
                    }
                }
            }

            // 探测点的亮度斜率与雅可比范数约束.
            final float probeCount = probes.size();
            final int probeTotal = probes.size();
            for (int probeIndex = 0; probeIndex < probeTotal; probeIndex++) {
                final LatticeDifference lumaProbe = lumaProbes.get(probeIndex);
                final LatticeSample upper = lumaProbe.upper;
                final LatticeSample lower = lumaProbe.lower;
                final float lumaDelta = VectorMath.dot(upper.sample(lattice).minus(lower.sample(lattice)), LUMA_WEIGHTS);
                final float step = lumaProbe.step;
                final float ratio = lumaDelta / step;
                final float excess;
                if (ratio < 0.1F) {
                    excess = (ratio - 0.1F) * 2.0F;
                } else if (!(ratio > 1.8F)) {
                    excess = 0.0F;
                } else {
                    excess = (ratio - 1.8F) * 2.0F;
                }
                if (excess != 0.0F) {
                    final float scale = excess * 0.1F / (step * probeCount);
                    lumaProbe.upper.accumulate(gradient, LUMA_WEIGHTS.times(scale));
                    lower.accumulate(gradient, LUMA_WEIGHTS.times(-scale));
                }

                // Each column is the finite-difference change of all three outputs per unit change
                // in one input channel. Together they form a 3x3 Jacobian estimate.
                final V3f[] columns = new V3f[3];
                for (int channel = 0; channel < 3; channel++) {
                    columns[channel] = V3f.ZERO;
                }
                for (int channel = 0; channel < 3; channel++) {
                    final LatticeDifference difference = channelProbes.get(probeIndex).get(channel);
                    columns[channel] = difference.upper.sample(lattice)
                            .minus(difference.lower.sample(lattice))
                            .divide(difference.step);
                }
                float normSquared = 0.0F;
                for (int channel = 0; channel < 3; channel++) {
                    final V3f column = columns[channel];
                    normSquared += VectorMath.dot(column, column);
                }
                final float norm = (float) Math.sqrt(normSquared);
                // The Frobenius norm of the Jacobian is held at most 2. The identity has norm
                // sqrt(3) ≈ 1.73 and is not penalized. Above the limit, each column's difference
                // is shrunk by pushing the upper sample along it and the lower sample against it.
                if (norm > 2.0F) {
                    final float scale = (norm - 2.0F) * 0.2F / (norm * probeCount);
                    for (int channel = 0; channel < 3; channel++) {
                        final LatticeDifference difference = channelProbes.get(probeIndex).get(channel);
                        final V3f push = columns[channel].times(scale / difference.step);
                        difference.upper.accumulate(gradient, push);
                        final LatticeSample lowerSample = difference.lower;
                        final float nx = -push.x;
                        final float ny = -push.y;
                        final float nz = -push.z;
                        for (int corner = 0; corner < 8; corner++) {
                            final int offset = lowerSample.indices[corner] * 3;
                            final float cornerWeight = lowerSample.weights[corner];
                            gradient[offset] = nx * cornerWeight + gradient[offset];
                            gradient[offset + 1] = ny * cornerWeight + gradient[offset + 1];
                            gradient[offset + 2] = cornerWeight * nz + gradient[offset + 2];
                        }
                    }
                }
            }

            // 向原始映射回拉.
            for (int node = 0; node < 4913; node++) {
                final float anchor = 0.006F * anchorWeights[node] / 14739.0F;
                final int offset = node * 3;
                for (int channel = 0; channel < 3; channel++) {
                    final int index = offset + channel;
                    final float current = gradient[index];
                    gradient[index] = FloatOps.anchorGradient(lattice[index], base[index], anchor, current);
                }
            }

            // Adam 更新并裁剪到 [0, 1].
            beta1Power *= 0.9F;
            beta2Power *= 0.999F;
            final int length = lattice.length;
            for (int index = 0; index < length; index++) {
                final float decayedFirst = firstMoment[index] * 0.9F;
                firstMoment[index] = gradient[index] * 0.1F + decayedFirst;
                final float decayedSecond = secondMoment[index] * 0.999F;
                final float value = gradient[index];
                final float secondValue = secondMoment[index] = 0.001F * value * value + decayedSecond;
                final float corrected = firstMoment[index] / (1.0F - beta1Power);
                lattice[index] = Math.max(0.0F,
                        Math.min(1.0F, lattice[index] - corrected * learningRate
                                / ((float) Math.sqrt(secondValue / (1.0F - beta2Power)) + 1e-08F)));
            }
            if (iteration == 300) {
                learningRate = 0.003F;
            }
            if (iteration == 500) {
                learningRate = 0.0007F;
            }
        }

        // The fitted lattice is resampled onto a 33³ grid at 1/32 steps, which gives 35937 entries
        // × 3 = 107811 floats in the same r-major, b-fastest layout. Each channel is clamped to
        // [0, 1].
        final float[] output = new float[107811];
        for (int r = 0; r < 33; r++) {
            for (int g = 0; g < 33; g++) {
                for (int b = 0; b < 33; b++) {
                    final V3f color = new V3f(r / 32.0F, g / 32.0F, b / 32.0F);
                    final V3f mapped = new LatticeSample(color, 17).sample(lattice);
                    final int offset = ((r * 33 + g) * 33 + b) * 3;
                    output[offset] = Math.max(0.0F, Math.min(1.0F, mapped.x));
                    output[offset + 1] = Math.max(0.0F, Math.min(1.0F, mapped.y));
                    output[offset + 2] = Math.max(0.0F, Math.min(1.0F, mapped.z));
                }
            }
        }
        return new CubeLut(output);
    }

    // ── 滤镜渲染入口 ───────────────────────────────────────────────

    @NotNull
    public static final RasterImage applyFilter(
            @NotNull RasterImage image,
            @NotNull RecipeRepository repository,
            @NotNull PhotoAdjustments adjustments,
            @org.jetbrains.annotations.Nullable AlphaMask alphaMask,
            @org.jetbrains.annotations.Nullable AlphaMask alphaMask2) {
        // The recipe lookup may return null. The texture scale is the larger dimension over 2048,
        // so a 4096-pixel side gives 2.0; a non-positive dimension falls back to 1.
        final Recipe recipe = repository.findRecipe(adjustments.getFilterId());
        final int maxDimension = Math.max(image.width, image.height);
        final float textureScale = (maxDimension <= 0)
                ? 1.0F : ((float) maxDimension / 2048.0F);
        Lut3D presetLut = null;
        SpatialStyle spatialStyle = null;

        // For "filter-copy", the LUT comes from the Base64 string in the adjustments instead of
        // the repository. Any decode or parse exception is wrapped in Failure and then dropped, so
        // rendering proceeds with a null LUT.
        final boolean isCopy = Equality.areEqual(adjustments.getFilterId(), "filter-copy");
        if (isCopy) {
            String copiedLUT = adjustments.getCopiedLUT();
            if (copiedLUT != null) {
                Object parsed;
                try {
                    final byte[] decode = Base64.getDecoder()
                            .decode(copiedLUT);
                    parsed = LutParser.parseLut(decode);
                } catch (final Throwable e) {
                    parsed = new Failure(e);
                }

                if (!(parsed instanceof Failure)) {
                    presetLut = (Lut3D) parsed;
                }
            }
        } else if (recipe != null) {
            // For other filters with a known recipe, the LUT is loaded from the repository by
            // recipe id. With no recipe, presetLut stays null.
            presetLut = repository.loadLut(recipe.getId());
        }

        // Parameters come from the recipe when one exists; otherwise fromPartialParams receives
        // null. This includes copy filters, whose recipe lookup may also succeed.
        final FilterParams filterParams = AdjustmentsFactory.fromPartialParams((recipe != null ? recipe.getParams() : null));

        // A copy filter takes its spatial style from the adjustments, and any other filter takes
        // it from its recipe. With neither, the style stays null.
        if (isCopy) {
            spatialStyle = adjustments.getCopiedStyle();
        } else if (recipe != null) {
            spatialStyle = recipe.getSpatialStyle();
        }

        return FilterRenderer.renderPhoto(
                FilterCopyConstants.DEFAULT_CONFIG,
                image,
                filterParams,
                adjustments,
                presetLut,
                alphaMask,
                alphaMask2,
                textureScale,
                spatialStyle,
                repository, 128);
    }

    /**
     * Delegates to applyFilter with the second mask always null. When bit 3 (value 8) of
     * defaultParameterMask is set, the first mask is dropped too. Other bits have no effect here.
     */
    @NotNull
    public static final RasterImage applyFilterWithDefaults(
            @NotNull RasterImage image,
            @NotNull RecipeRepository repository,
            @NotNull PhotoAdjustments adjustments,
            @org.jetbrains.annotations.Nullable AlphaMask alphaMask,
            int defaultParameterMask) {
        if ((defaultParameterMask & 0b1000) != 0) {
            alphaMask = null;
        }
        return applyFilter(image, repository, adjustments, alphaMask, (AlphaMask) null);
    }

}
