/*
 * Turns an input and a reference RGBA image into a color mapping. transfer first measures how well
 * the two images line up. It then builds weighted source-to-target color pairs, either from pixels
 * at the same positions or from segmented regions and palettes, and fits a 33-point 3D LUT. The
 * LUT's strength is reduced until it passes its check on the input colors. The final LUT is
 * applied to a copy of the input and exported as .cube text and as a Base64 packed 16-bit table,
 * with a report naming the mode taken. upsampleLabels is separate: it turns a 150-class score grid
 * into per-pixel labels and confidences.
 */
package com.pelvavan.filtercore;

import app.color.AlignmentScore;
import app.color.ColorPair;
import app.filter2.ColorTransform;
import app.color.ColorTransformCompanion;
import app.color.ConfigurationException;
import app.filter2.CorrelationAccumulator;
import app.color.InsufficientPairsException;
import app.color.Lut3d;
import app.color.Lut3dCompanion;
import app.color.LutCheck;
import app.color.RegionMatch;
import app.color.RegionMatchException;
import app.color.Rgb;
import app.color.RgbaImage;
import app.color.SafeLutResult;
import app.color.StrengthSearch;
import app.color.TransferDiagnostics;
import app.color.TransferReport;
import app.color.TransferResult;
import app.color.TransferSolver;
import app.grid.GridMapper;
import app.math.FloatOps;
import app.pixels.PixelMath;
import app.pixels.RegionPalettes;
import app.segmentation.RegionSegmenter;
import app.tuples.Tuple4;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members, so callers never create an instance; the two public entry points
 * share no state.
 */
public final class SemanticColorTransfer {

    /**
     * Upsamples 150 class score planes laid out on a 128x128 grid to the given size and
     * picks a label and confidence per pixel. Classes 13, 46, 91 and 94 are pooled and
     * reported as class 13.
     */
    public static Pair<byte[], float[]> upsampleLabels(float[] logits, int width, int height, GridMapper mapper) {
        // Both outputs are indexed y * width + x. Labels are stored as bytes, so class numbers
        // above 127 wrap to negative values (149 becomes -107), and readers must mask with 0xff.
        int pixelCount = width * height;
        byte[] labels = new byte[pixelCount];
        float[] confidences = new float[pixelCount];
        // Scratch buffer reused for every pixel; each entry is overwritten in the first class loop
        // before it is read in the second.
        float[] classScores = new float[150];
        for (int y = 0; y < height; y++) {
            // The mapper gives a fractional grid coordinate; its integer part picks the upper-left
            // cell and the remainder fy is the weight given to the next row.
            float gridY = mapper.toGridY(y, height);
            int y0 = (int) gridY;
            // Clamping to 127 makes the last grid row interpolate with itself instead of reading
            // past the 128-row plane.
            int y1 = Math.min(y0 + 1, 127);
            float fy = gridY - y0;
            for (int x = 0; x < width; x++) {
                float gridX = mapper.toGridX(x, width);
                int x0 = (int) gridX;
                int x1 = Math.min(x0 + 1, 127);
                float fx = gridX - x0;
                // Four corner offsets inside one 128x128 plane; each class plane starts 16384 (128
                // * 128) entries further on, which is the stride used in the class loop.
                int row0 = y0 * 128;
                int index00 = row0 + x0;
                int index01 = row0 + x1;
                int row1 = y1 * 128;
                int index10 = x0 + row1;
                int index11 = row1 + x1;
                float maxScore = Float.NEGATIVE_INFINITY;
                int bestClass = 0;
                for (int c = 0; c < 150; c++) {
                    // Bilinear interpolation per class. The top pair of corners is combined by
                    // FloatOps.scaledSum and scaled by 1 - fy. The bottom pair, weighted by fx and
                    // 1 - fx, is scaled by fy and added.
                    int plane = c * 16384;
                    float wx0 = 1.0F - fx;
                    float v00 = logits[plane + index00];
                    float topRow = FloatOps.scaledSum(fx, logits[plane + index01], wx0 * v00, 1.0F - fy);
                    float left = wx0 * logits[plane + index10];
                    float score = (logits[plane + index11] * fx + left) * fy + topRow;
                    classScores[c] = score;
                    // maxScore covers all 150 classes, pooled ones included, because the softmax
                    // below subtracts it from every score.
                    if (score > maxScore) {
                        maxScore = score;
                    }
                    // bestClass starts at class 0, which is not pooled, and is only ever replaced
                    // by a non-pooled class. The pooled classes therefore compete only through
                    // their summed probability below.
                    if (c != 13 && c != 46 && c != 91 && c != 94 && score > classScores[bestClass]) {
                        bestClass = c;
                    }
                }
                float pooled = 0.0F;
                float total = 0.0F;
                for (int c = 0; c < 150; c++) {
                    // Subtracting the maximum keeps every exponent at or below zero, so each
                    // weight lies in (0, 1] and the sum cannot overflow.
                    float weight = (float) Math.exp(classScores[c] - maxScore);
                    total += weight;
                    if (c == 13 || (c == 46 || (c == 91 || c == 94))) {
                        pooled += weight;
                    }
                }
                // This is the unnormalized softmax weight of the best non-pooled class, so it can
                // be compared directly with the pooled sum.
                float best = (float) Math.exp(classScores[bestClass] - maxScore);
                int index = y * width + x;
                // Worked example: if the four pooled classes together hold 40% of the probability
                // and the best other class holds 30%, the pixel becomes class 13 with confidence
                // 0.40. If the pooled share were 25%, it would get the other class with 0.30.
                if (pooled > best) {
                    labels[index] = 13;
                    confidences[index] = pooled / total;
                } else {
                    labels[index] = (byte) bestClass;
                    confidences[index] = best / total;
                }
            }
        }
        return new Pair<>(labels, confidences);
    }

    /**
     * Returns the recolored image, the LUT in two text encodings and a report. Pairs come from
     * pixel-aligned bins, accepted region matches, or palette and tone fallbacks. Insufficient
     * aligned pairs surface as InsufficientPairsException to the caller.
     */
    public static TransferResult transfer(RgbaImage input, RgbaImage reference, RegionSegmenter segmenter) {
        try {
            int height = input.height;
            int width = input.width;
            byte[] inputPixels = input.pixels;
            if (!(Math.abs(0.5) <= Double.MAX_VALUE) || !(Math.abs(0.003F) <= Float.MAX_VALUE)
                    || !(Math.abs(0.003F) <= Float.MAX_VALUE) || !(Math.abs(0.5F) <= Float.MAX_VALUE)) {
                throw new ConfigurationException("invalidConfiguration");
            }
            int alignWidth = input.width;
            int alignHeight;
            AlignmentScore alignment;
            // Alignment is only measured when both images have the same size and are at least 32
            // pixels on each side; otherwise every score is zero, which always routes to the
            // segmentation branch below.
            if (alignWidth == reference.width && (alignHeight = input.height) == reference.height
                    && alignWidth >= 32 && alignHeight >= 32) {
                // Correlate the two images over the whole frame and over a 4x4 grid of tiles
                CorrelationAccumulator overall = new CorrelationAccumulator();
                CorrelationAccumulator[] tiles = new CorrelationAccumulator[16];
                for (int t = 0; t < 16; t++) {
                    tiles[t] = new CorrelationAccumulator();
                }
                // Samples every third pixel with a 4-pixel margin on each side. Each sample feeds
                // the whole-frame accumulator and exactly one of the 16 tiles.
                for (int y = 4; y < alignHeight - 4; y += 3) {
                    for (int x = 4; x < alignWidth - 4; x += 3) {
                        double inputSample = PixelMath.sampleLuma(alignWidth, input.pixels, x, y);
                        double referenceSample = PixelMath.sampleLuma(alignWidth, reference.pixels, x, y);
                        overall.add(inputSample, referenceSample);
                        // Tile coordinates scale the position to 0..3 and clamp. For height 100
                        // and y = 60, 240 / 100 = 2, so the sample lands in tile row 2, whose
                        // first index is 8.
                        int tileRow = Math.min(3, y * 4 / alignHeight) * 4;
                        tiles[Math.min(3, x * 4 / alignWidth) + tileRow].add(inputSample, referenceSample);
                    }
                }
                ArrayList usableTiles = new ArrayList<>();
                for (int t = 0; t < 16; t++) {
                    CorrelationAccumulator tile = tiles[t];
                    // A tile counts only with at least 16 samples and with the smaller of its two
                    // sums of squares, divided by the count, at or above 0.25. Tiles that are
                    // nearly flat in either image are left out of the agreement ratio.
                    if (tile.count >= 16.0 && Math.min(tile.sumSquaresX(), tile.sumSquaresY()) / tile.count >= 0.25) {
                        usableTiles.add(tile);
                    }
                }
                int agreeing;
                if (usableTiles.isEmpty()) {
                    agreeing = 0;
                } else {
                    int size = usableTiles.size();
                    agreeing = 0;
                    int t = 0;
                    while (t < size) {
                        Object tile = usableTiles.get(t);
                        t++;
                        // A tile agrees when its own correlation is at least 0.55; the negative
                        // check only guards the counter against wrapping.
                        if (((CorrelationAccumulator) tile).correlation() >= 0.55 && ++agreeing < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                double correlation = overall.correlation();
                // Math.max(1, ...) keeps the ratio at 0 instead of 0/0 when no tile is usable.
                double agreement = (double) agreeing / Math.max(1, usableTiles.size());
                int tileCount = usableTiles.size();
                alignment = new AlignmentScore(correlation, agreement, tileCount);
            } else {
                alignment = new AlignmentScore(0.0, 0.0, 0);
            }
            double alignmentCorrelation = alignment.correlation;
            // Shared empty list, used as the empty pair list, the empty region list and the
            // default match list reported in aligned mode.
            List matches = EmptyList.INSTANCE;
            List pairs;
            String mode;
            ColorTransform transform;
            TransferDiagnostics diagnostics;
            // Aligned mode needs all three conditions. For example, correlation 0.8 with 10 usable
            // tiles of which 7 agree (0.7) passes, while the same correlation with only 3 usable
            // tiles does not.
            if (alignmentCorrelation >= 0.7 && (alignment.tileCount >= 4 && alignment.tileAgreement >= 0.65)) {
                byte[] referencePixels = reference.pixels;
                // Capacity estimate only: the block filter keeps roughly three fifths of the
                // interior pixels.
                int capacity = width * height * 3 / 5;
                ArrayList<Float> gradients = new ArrayList<>(capacity);
                int lastRow = height - 1;
                // Samples come from three of every five 24-pixel blocks
                for (int y = 1; y < lastRow; y++) {
                    int lastColumn = width - 1;
                    for (int x = 1; x < lastColumn; x++) {
                        int blockColumn = x / 24;
                        // Block rows are offset by two, so the kept blocks shift along each row.
                        // For y = 30 and x = 50 the value is (1 * 2 + 2) % 5 = 4, so that pixel is
                        // sampled.
                        int block = (y / 24 * 2 + blockColumn) % 5;
                        if (block == 0 || block == 3 || block == 4) {
                            gradients.add(Float.valueOf(PixelMath.localGradient(width, inputPixels, x, y)));
                        }
                    }
                }
                if (!gradients.isEmpty()) {
                    // Sorted ascending, so the entry at 85% of the last index is the gradient
                    // threshold. With 1000 samples that is index (int) (999 * 0.85) = 849.
                    CollectionsKt.sort(gradients);
                    float threshold = gradients.get((int) ((gradients.size() - 1) * 0.85F)).floatValue();
                    // 24 bins per channel, 13824 color cells in total
                    Rgb[] inputSums = new Rgb[13824];
                    for (int cell = 0; cell < 13824; cell++) {
                        inputSums[cell] = Rgb.ZERO;
                    }
                    Rgb[] referenceSums = new Rgb[13824];
                    for (int cell = 0; cell < 13824; cell++) {
                        referenceSums[cell] = Rgb.ZERO;
                    }
                    int[] counts = new int[13824];
                    // Second pass over the same blocks: only pixels whose gradient does not exceed
                    // the threshold contribute, which drops the strongest 15% or so of gradients.
                    // Input and reference values at the same offset are summed into the cell
                    // chosen by the input color.
                    for (int y = 1; y < lastRow; y++) {
                        int lastColumn = width - 1;
                        for (int x = 1; x < lastColumn; x++) {
                            int blockColumn = x / 24;
                            int block = (y / 24 * 2 + blockColumn) % 5;
                            if ((block == 0 || block == 3 || block == 4)
                                    && !(PixelMath.localGradient(width, inputPixels, x, y) > threshold)) {
                                int offset = (y * width + x) * 4;
                                // Each channel maps to one of 24 bins by value * 24 / 256. For
                                // example, 200 gives 4800 / 256 = 18. The cell index is (red * 24
                                // + green) * 24 + blue.
                                int redBin = Math.min(23, PixelMath.unsignedByte(inputPixels, offset) * 24 / 256);
                                int greenOffset = offset + 1;
                                int greenBin = Math.min(23, PixelMath.unsignedByte(inputPixels, greenOffset) * 24 / 256);
                                int blueOffset = offset + 2;
                                int cell = (redBin * 24 + greenBin) * 24
                                        + Math.min(23, PixelMath.unsignedByte(inputPixels, blueOffset) * 24 / 256);
                                Rgb inputSum = inputSums[cell];
                                float inputRed = PixelMath.unsignedByte(inputPixels, offset);
                                float inputGreen = PixelMath.unsignedByte(inputPixels, greenOffset);
                                float inputBlue = PixelMath.unsignedByte(inputPixels, blueOffset);
                                // Sums are kept in 0..1 units, so dividing by the count later
                                // gives mean colors directly.
                                float sumRed = inputSum.r + inputRed / 255.0F;
                                float sumGreen = inputSum.g + inputGreen / 255.0F;
                                float sumBlue = inputSum.b + inputBlue / 255.0F;
                                inputSums[cell] = new Rgb(sumRed, sumGreen, sumBlue);
                                Rgb referenceSum = referenceSums[cell];
                                float referenceRed = PixelMath.unsignedByte(referencePixels, offset);
                                float referenceGreen = PixelMath.unsignedByte(referencePixels, greenOffset);
                                float referenceBlue = PixelMath.unsignedByte(referencePixels, blueOffset);
                                float refSumRed = referenceSum.r + referenceRed / 255.0F;
                                float refSumGreen = referenceSum.g + referenceGreen / 255.0F;
                                float refSumBlue = referenceSum.b + referenceBlue / 255.0F;
                                referenceSums[cell] = new Rgb(refSumRed, refSumGreen, refSumBlue);
                                counts[cell]++;
                            }
                        }
                    }
                    float totalWeight = 0.0F;
                    for (int cell = 0; cell < 13824; cell++) {
                        int count = counts[cell];
                        // Only cells with at least four pixels produce a pair. The square root of
                        // the count damps large cells.
                        if (count >= 4) {
                            totalWeight += (float) Math.sqrt((float) count);
                        }
                    }
                    // Catches a zero total; no pair is produced and the size check below then
                    // fails.
                    if (!(totalWeight > 0.0F)) {
                        pairs = matches;
                    } else {
                        ArrayList binPairs = new ArrayList<>();
                        pairs = binPairs;
                        for (int cell = 0; cell < 13824; cell++) {
                            int count = counts[cell];
                            if (count >= 4) {
                                float n = count;
                                Rgb inputMean = inputSums[cell].div(n);
                                Rgb referenceMean = referenceSums[cell].div(n);
                                // Weights sum to 1 over all produced pairs. Counts of 4 and 16
                                // give square roots 2 and 4, total 6, so the weights are 1/3 and
                                // 2/3.
                                float weight = (float) Math.sqrt(n) / totalWeight;
                                binPairs.add(new ColorPair(inputMean, referenceMean, weight));
                            }
                        }
                    }
                } else {
                    pairs = matches;
                }
                // Fewer than 32 usable color cells aborts the whole transfer with
                // InsufficientPairsException rather than falling back to segmentation.
                if (pairs.size() < 32) {
                    throw new InsufficientPairsException();
                }
                mode = "aligned-pairs";
                // No parametric transform in this mode, so the LUT is always built by
                // TransferSolver.fitLut below and the report carries no diagnostics.
                transform = null;
                diagnostics = null;
            } else {
                Tuple4 inputRegions = segmenter.segment(input);
                Tuple4 referenceRegions = segmenter.segment(reference);
                // The second element of each segmentation result is used as the segment list; its
                // size is the denominator of the coverage ratios.
                ArrayList inputSegments = (ArrayList) inputRegions.second;
                ArrayList referenceSegments = (ArrayList) referenceRegions.second;
                Pair matched;
                boolean matchFailed;
                try {
                    matched = TransferSolver.matchRegions(inputRegions, referenceRegions);
                    matchFailed = false;
                } catch (InsufficientPairsException e) {
                    matched = new Pair(matches, matches);
                    matchFailed = false;
                } catch (RegionMatchException e) {
                    matched = new Pair(matches, matches);
                    matchFailed = true;
                }
                Object matchedPairs = matched.getFirst();
                Object regionMatchesObject = matched.getSecond();
                Iterable regionMatches = (Iterable) regionMatchesObject;
                int inputMatched = 0;
                for (RegionMatch match : (Iterable<RegionMatch>) regionMatches) {
                    inputMatched += match.inputCount;
                }
                // With no segments and no matches this is 0 / 0, giving NaN. Math.min then yields
                // NaN, the threshold comparison below fails, and control goes to palette matching.
                double inputCoverage = (double) inputMatched / inputSegments.size();
                int referenceMatched = 0;
                for (RegionMatch match : (Iterable<RegionMatch>) regionMatches) {
                    referenceMatched += match.referenceCount;
                }
                double referenceCoverage = (double) referenceMatched / referenceSegments.size();
                List matchList = (List) regionMatchesObject;
                Tuple4 outcome;
                // Region matching is accepted outright with at least three matches and at least
                // 35% of the segments covered on both sides. This outcome has a null transform,
                // which later selects semantic-transport mode.
                if (matchList.size() >= 3 && Math.min(inputCoverage, referenceCoverage) >= 0.35) {
                    outcome = new Tuple4((List) matchedPairs, matchList, null,
                            new TransferDiagnostics(inputCoverage, referenceCoverage, 0, false, false, false));
                } else {
                    // Palette matching per group, refined over three passes
                    ArrayList palettePairs = new ArrayList<>();
                    ColorTransform refinement = null;
                    // Each pass replaces palettePairs entirely. The transform fitted at the end of
                    // one pass maps the input colors of the next, so only the third pass's pairs
                    // survive the loop.
                    for (int pass = 0; pass < 3; pass++) {
                        palettePairs = new ArrayList<>();
                        int[] binSizes = {16, 24};
                        for (int sizeIndex = 0; sizeIndex < 2; sizeIndex++) {
                            int binSize = binSizes[sizeIndex];
                            // Palettes are built for two bin sizes. Each call returns a list
                            // indexed by group 0..6, and a group contributes pairs only when both
                            // images have colors in it.
                            ArrayList inputPalettes = RegionPalettes.binnedPalettes(inputSegments, binSize, refinement);
                            ArrayList referencePalettes = RegionPalettes.binnedPalettes(referenceSegments, binSize, null);
                            for (int group = 0; group < 7; group++) {
                                if (!((List) inputPalettes.get(group)).isEmpty()
                                        && !((List) referencePalettes.get(group)).isEmpty()) {
                                    List sources = (List) inputPalettes.get(group);
                                    List targets = (List) referencePalettes.get(group);
                                    Iterable sourceIterable = (Iterable) sources;
                                    int mappedCapacity = CollectionsKt.collectionSizeOrDefault(sourceIterable, 10);
                                    ArrayList mappedSources = new ArrayList<>(mappedCapacity);
                                    for (Rgb color : (Iterable<Rgb>) sourceIterable) {
                                        if (refinement != null) {
                                            // Distances use the refined input colors, but the pair
                                            // added later keeps the unrefined source color, so the
                                            // fitted transform always maps original input colors.
                                            color = refinement.apply(color);
                                        }
                                        mappedSources.add(color);
                                    }
                                    int sourceCount = sources.size();
                                    float[] distances = new float[targets.size() * sourceCount];
                                    int targetCount = targets.size();
                                    float[] nearestToTarget = new float[targetCount];
                                    for (int ti = 0; ti < targetCount; ti++) {
                                        nearestToTarget[ti] = Float.POSITIVE_INFINITY;
                                    }
                                    Collection sourceCollection = (Collection) sources;
                                    int sourceSize = sourceCollection.size();
                                    for (int si = 0; si < sourceSize; si++) {
                                        int targetSize = ((Collection) targets).size();
                                        for (int ti = 0; ti < targetSize; ti++) {
                                            Rgb diff = ((Rgb) mappedSources.get(si)).minus((Rgb) targets.get(ti));
                                            float dr = diff.r;
                                            float dg = diff.g;
                                            float db = diff.b;
                                            // Squared RGB distance, stored row-major with one row
                                            // per source. nearestToTarget tracks, for each target,
                                            // its closest source, which the reverse factor of the
                                            // weight needs.
                                            float distance = db * db + (dg * dg + dr * dr);
                                            distances[targets.size() * si + ti] = distance;
                                            nearestToTarget[ti] = Math.min(nearestToTarget[ti], distance);
                                        }
                                    }
                                    ArrayList groupPairs = new ArrayList<>();
                                    int sourceSize2 = sourceCollection.size();
                                    for (int si = 0; si < sourceSize2; si++) {
                                        Collection targetCollection = (Collection) targets;
                                        int targetSize = targetCollection.size();
                                        float nearest = Float.POSITIVE_INFINITY;
                                        for (int ti = 0; ti < targetSize; ti++) {
                                            nearest = Math.min(nearest, distances[targets.size() * si + ti]);
                                        }
                                        // Sources whose nearest target is farther than 0.04 in
                                        // squared distance (about 0.2 in straight-line RGB)
                                        // produce no pair.
                                        if (!(nearest > 0.04F)) {
                                            int targetSize2 = targetCollection.size();
                                            float weightSum = 0.0F;
                                            float redSum = 0.0F;
                                            float greenSum = 0.0F;
                                            float blueSum = 0.0F;
                                            for (int ti = 0; ti < targetSize2; ti++) {
                                                float distance = distances[targets.size() * si + ti];
                                                // Soft assignment weighted both ways by distance to the nearest match
                                                float weight = (float) Math.exp(-(distance - nearest) / 0.0018F)
                                                        * (float) Math.exp(-(distance - nearestToTarget[ti]) / 0.0036F);
                                                redSum = ((Rgb) targets.get(ti)).r * weight + redSum;
                                                greenSum = ((Rgb) targets.get(ti)).g * weight + greenSum;
                                                blueSum = ((Rgb) targets.get(ti)).b * weight + blueSum;
                                                weightSum += weight;
                                            }
                                            // Skips sources whose soft weights all vanish, so the
                                            // division by weightSum stays well defined.
                                            if (!(weightSum < 1e-08F)) {
                                                Rgb target = new Rgb(redSum / weightSum, greenSum / weightSum, blueSum / weightSum);
                                                // Confidence falls with the nearest distance. 0.01
                                                // gives e^-1 ≈ 0.37, and the cutoff 0.04 gives e^-4
                                                // ≈ 0.018.
                                                float confidence = (float) Math.exp(-nearest / 0.01F);
                                                Rgb source = (Rgb) sources.get(si);
                                                groupPairs.add(new ColorPair(source, target, confidence));
                                            }
                                        }
                                    }
                                    if (!groupPairs.isEmpty()) {
                                        Iterator iterator = groupPairs.iterator();
                                        float weightTotal = 0.0F;
                                        while (iterator.hasNext()) {
                                            Object next = iterator.next();
                                            weightTotal += ((ColorPair) next).weight;
                                        }
                                        int normalizedCapacity = CollectionsKt.collectionSizeOrDefault(groupPairs, 10);
                                        ArrayList normalized = new ArrayList<>(normalizedCapacity);
                                        int pairCount = groupPairs.size();
                                        int pairIndex = 0;
                                        while (pairIndex < pairCount) {
                                            Object next = groupPairs.get(pairIndex);
                                            pairIndex++;
                                            ColorPair pair = (ColorPair) next;
                                            Rgb source = pair.source;
                                            Rgb target = pair.target;
                                            // Normalizes within the group so its weights sum to 1.
                                            // Dividing by the group count below then makes every
                                            // group weigh the same in the fit, however many pairs
                                            // it has.
                                            float weight = pair.weight / weightTotal;
                                            normalized.add(new ColorPair(source, target, weight));
                                        }
                                        palettePairs.add(normalized);
                                    }
                                }
                            }
                        }
                        if (!palettePairs.isEmpty()) {
                            float groupCount = palettePairs.size();
                            ArrayList flattened = new ArrayList<>();
                            int groupsSize = palettePairs.size();
                            int groupIndex = 0;
                            while (groupIndex < groupsSize) {
                                Object groupList = palettePairs.get(groupIndex);
                                groupIndex++;
                                Iterable groupIterable = (Iterable) (List) groupList;
                                int scaledCapacity = CollectionsKt.collectionSizeOrDefault(groupIterable, 10);
                                ArrayList scaled = new ArrayList<>(scaledCapacity);
                                for (ColorPair pair : (Iterable<ColorPair>) groupIterable) {
                                    Rgb source = pair.source;
                                    Rgb target = pair.target;
                                    float weight = pair.weight / groupCount;
                                    scaled.add(new ColorPair(source, target, weight));
                                }
                                CollectionsKt.addAll(flattened, scaled);
                            }
                            // Left unchanged when a pass produces no groups, so the previous
                            // pass's transform, or none, carries over to the next pass.
                            refinement = ColorTransformCompanion.fit(flattened);
                        }
                    }
                    // Math.max(1, ...) avoids dividing by zero when the final pass produced no
                    // groups; the loop below then adds nothing.
                    float groupCount = Math.max(1, palettePairs.size());
                    ArrayList combined = new ArrayList<>();
                    int groupsSize = palettePairs.size();
                    int groupIndex = 0;
                    while (groupIndex < groupsSize) {
                        Object groupList = palettePairs.get(groupIndex);
                        groupIndex++;
                        Iterable groupIterable = (Iterable) (List) groupList;
                        int scaledCapacity = CollectionsKt.collectionSizeOrDefault(groupIterable, 10);
                        ArrayList scaled = new ArrayList<>(scaledCapacity);
                        for (ColorPair pair : (Iterable<ColorPair>) groupIterable) {
                            Rgb source = pair.source;
                            Rgb target = pair.target;
                            float weight = pair.weight / groupCount;
                            scaled.add(new ColorPair(source, target, weight));
                        }
                        CollectionsKt.addAll(combined, scaled);
                    }
                    int groupTotal = palettePairs.size();
                    List regionPairs = (List) matchedPairs;
                    boolean toneFallback;
                    // Tone fallback is taken only when neither the region matcher nor any palette
                    // group yields a pair.
                    if (regionPairs.isEmpty() && combined.isEmpty()) {
                        toneFallback = true;
                    } else {
                        toneFallback = false;
                    }
                    List blended;
                    if (toneFallback) {
                        // Nothing matched: shift 32 input quantiles toward the reference luma
                        List inputSamples = RegionPalettes.sortedByLuma(inputSegments);
                        List referenceSamples = RegionPalettes.sortedByLuma(referenceSegments);
                        // Pairs input and reference colors at 32 matching luma quantiles, each
                        // weighted 1/32 = 0.03125, so the weights sum to 1.
                        IntRange range = RangesKt.until(0, 32);
                        int blendedCapacity = CollectionsKt.collectionSizeOrDefault(range, 10);
                        blended = new ArrayList<>(blendedCapacity);
                        IntIterator iterator = range.iterator();
                        while (iterator.hasNext()) {
                            // Quantiles sit at bucket centres. i = 0 gives 0.015625; with 100
                            // samples that picks index 1, and i = 31 picks index min(99, 99) = 99.
                            double quantile = (iterator.nextInt() + 0.5) / 32.0;
                            Rgb inputColor = (Rgb) inputSamples.get(
                                    Math.min(inputSamples.size() - 1, (int) (inputSamples.size() * quantile)));
                            Rgb referenceColor = (Rgb) referenceSamples.get(
                                    Math.min(referenceSamples.size() - 1, (int) (quantile * referenceSamples.size())));
                            float lumaRed = referenceColor.r * 0.2126F;
                            float lumaRedGreen = referenceColor.g * 0.7152F + lumaRed;
                            float referenceLuma = referenceColor.b * 0.0722F + lumaRedGreen;
                            float red = inputColor.r;
                            float blue = inputColor.b;
                            float green = inputColor.g;
                            // Moves all three channels by half the luma gap using Rec. 709
                            // weights, clamped to ±0.08. A gap of 0.3 becomes a shift of 0.08, and
                            // a gap of -0.1 becomes -0.05, before each channel is clamped to 0..1.
                            float shift = Math.max(-0.08F,
                                    Math.min(0.08F, (referenceLuma - (0.0722F * blue + (0.7152F * green + red * 0.2126F))) * 0.5F));
                            float shiftedRed = Math.max(0.0F, Math.min(1.0F, inputColor.r + shift));
                            float shiftedGreen = Math.max(0.0F, Math.min(1.0F, green + shift));
                            float shiftedBlue = Math.max(0.0F, Math.min(1.0F, blue + shift));
                            Rgb shifted = new Rgb(shiftedRed, shiftedGreen, shiftedBlue);
                            blended.add(new ColorPair(inputColor, shifted, 0.03125F));
                        }
                    } else {
                        float regionShare;
                        // Region pairs take all the weight when they are the only source and none
                        // when absent. When both exist, regions get 20% and palettes 80%.
                        if (regionPairs.isEmpty()) {
                            regionShare = 0.0F;
                        } else if (combined.isEmpty()) {
                            regionShare = 1.0F;
                        } else {
                            regionShare = 0.2F;
                        }
                        Iterable regionIterable = (Iterable) matchedPairs;
                        int regionCapacity = CollectionsKt.collectionSizeOrDefault(regionIterable, 10);
                        ArrayList<ColorPair> regionWeighted = new ArrayList<>(regionCapacity);
                        for (ColorPair pair : (Iterable<ColorPair>) regionIterable) {
                            Rgb source = pair.source;
                            Rgb target = pair.target;
                            float weight = pair.weight * regionShare;
                            regionWeighted.add(new ColorPair(source, target, weight));
                        }
                        int paletteCapacity = CollectionsKt.collectionSizeOrDefault(combined, 10);
                        ArrayList<ColorPair> paletteWeighted = new ArrayList<>(paletteCapacity);
                        int combinedSize = combined.size();
                        int pairIndex = 0;
                        while (pairIndex < combinedSize) {
                            Object next = combined.get(pairIndex);
                            pairIndex++;
                            ColorPair pair = (ColorPair) next;
                            Rgb source = pair.source;
                            Rgb target = pair.target;
                            float weight = (1.0F - regionShare) * pair.weight;
                            paletteWeighted.add(new ColorPair(source, target, weight));
                        }
                        blended = CollectionsKt.plus(regionWeighted, paletteWeighted);
                    }
                    // Fitted on the blended pairs. This transform is later sampled into the LUT
                    // and also blended back into the pair targets.
                    ColorTransform fitted = ColorTransformCompanion.fit(blended);
                    int smoothedCapacity = CollectionsKt.collectionSizeOrDefault(blended, 10);
                    ArrayList smoothed = new ArrayList<>(smoothedCapacity);
                    int blendedSize = blended.size();
                    int pairIndex = 0;
                    while (pairIndex < blendedSize) {
                        Object next = blended.get(pairIndex);
                        pairIndex++;
                        ColorPair pair = (ColorPair) next;
                        Rgb source = pair.source;
                        // Mostly the fitted transform, a quarter of the matched target
                        Rgb target = fitted.apply(source).times(0.75F).plus(pair.target.times(0.25F));
                        float weight = pair.weight;
                        smoothed.add(new ColorPair(source, target, weight));
                    }
                    outcome = new Tuple4(smoothed, matchList, fitted,
                            new TransferDiagnostics(inputCoverage, referenceCoverage, groupTotal, true, toneFallback, matchFailed));
                }
                pairs = (List) outcome.first;
                matches = (List) outcome.second;
                transform = (ColorTransform) outcome.third;
                diagnostics = (TransferDiagnostics) outcome.fourth;
                // Mode follows from the outcome: a null transform means region matches were
                // accepted; otherwise the fallback flag separates tone transfer from the hybrid
                // palette result.
                if (transform == null) {
                    mode = "semantic-transport";
                } else if (diagnostics.toneFallback) {
                    mode = "tone-transfer";
                } else {
                    mode = "hybrid-style";
                }
            }
            // Aligned pairs are fitted with smoothing 0.001; every other mode uses 0.003.
            float smoothing = mode.equals("aligned-pairs") ? Math.min(0.003F, 0.001F) : 0.003F;
            int pixelCount = width * height;
            // Input pixels as 0..1 colors. Every LUT check below is run against this list, so each
            // candidate is judged on the actual image content.
            ArrayList inputColors = new ArrayList<>(pixelCount);
            for (int pixel = 0; pixel < pixelCount; pixel++) {
                int offset = pixel * 4;
                float red = (inputPixels[offset] & 0xff) / 255.0F;
                float green = (inputPixels[offset + 1] & 0xff) / 255.0F;
                float blue = (0xff & inputPixels[offset + 2]) / 255.0F;
                inputColors.add(new Rgb(red, green, blue));
            }
            Lut3d lut;
            if (transform != null) {
                // 33x33x33 grid with three channels per entry
                float[] table = new float[107811];
                for (int ri = 0; ri < 33; ri++) {
                    for (int gi = 0; gi < 33; gi++) {
                        for (int bi = 0; bi < 33; bi++) {
                            Rgb mapped = transform.apply(new Rgb(ri / 32.0F, gi / 32.0F, bi / 32.0F));
                            int index = ((ri * 33 + gi) * 33 + bi) * 3;
                            table[index] = mapped.r;
                            table[index + 1] = mapped.g;
                            table[index + 2] = mapped.b;
                        }
                    }
                }
                lut = new Lut3d(table);
            } else {
                lut = null;
            }
            LutCheck transformCheck;
            if (lut != null) {
                transformCheck = lut.check(inputColors);
            } else {
                transformCheck = null;
            }
            // A sampled transform that fails its check, or the absence of a transform, falls back
            // to a LUT fitted from the pairs with the smoothing chosen above.
            if (transformCheck == null || !transformCheck.passed()) {
                lut = TransferSolver.fitLut(pairs, smoothing, transform);
            }
            // Each call below passes a Float strength and casts the result to a Lut3d. Strength
            // 1.0 is tried first, and 0.0 seeds the bisection.
            Function1 strengthCurve = new a.a0.l(lut, (byte) 24);
            Lut3d fullLut = (Lut3d) strengthCurve.invoke(1.0F);
            LutCheck fullCheck = fullLut.check(inputColors);
            StrengthSearch search;
            if (fullCheck.passed()) {
                search = new StrengthSearch(fullLut, 1.0F, fullCheck);
            } else {
                // The strength-0 LUT is kept as the result only if no midpoint passes. If it also
                // fails its check, the identity LUT is used instead.
                Lut3d bestLut = (Lut3d) strengthCurve.invoke(0.0F);
                LutCheck bestCheck = bestLut.check(inputColors);
                float low = 0.0F;
                float high = 1.0F;
                // Bisect for the strongest strength that still passes the check
                for (int step = 0; step < 12; step++) {
                    float mid = (low + high) / 2.0F;
                    Lut3d candidate = (Lut3d) strengthCurve.invoke(mid);
                    LutCheck candidateCheck = candidate.check(inputColors);
                    if (candidateCheck.passed()) {
                        low = mid;
                        bestLut = candidate;
                        bestCheck = candidateCheck;
                    } else {
                        high = mid;
                    }
                }
                if (!bestCheck.passed()) {
                    Lut3d identity = Lut3dCompanion.identity();
                    LutCheck identityCheck = identity.check(inputColors);
                    search = new StrengthSearch(identity, 0.0F, identityCheck);
                } else {
                    search = new StrengthSearch(bestLut, low, bestCheck);
                }
            }
            float strength;
            // A second blend is applied on top of the searched LUT: full strength for aligned
            // pairs, half strength for the other modes.
            if (mode.equals("aligned-pairs")) {
                strength = 1.0F;
            } else {
                strength = 0.5F;
            }
            Lut3d searchedLut = search.lut;
            Lut3d scaledLut = searchedLut.withStrength(strength);
            LutCheck scaledCheck = scaledLut.check(inputColors);
            SafeLutResult safe;
            if (scaledCheck.passed()) {
                safe = new SafeLutResult(scaledLut, scaledCheck, strength, false);
            } else {
                Lut3d safeLut = Lut3dCompanion.identity();
                LutCheck safeCheck = safeLut.check(inputColors);
                float safeStrength = 0.0F;
                for (int step = 0; step < 12; step++) {
                    float mid = (safeStrength + strength) / 2.0F;
                    Lut3d candidate = searchedLut.withStrength(mid);
                    LutCheck candidateCheck = candidate.check(inputColors);
                    if (candidateCheck.passed()) {
                        safeStrength = mid;
                        safeLut = candidate;
                        safeCheck = candidateCheck;
                    } else {
                        strength = mid;
                    }
                }
                safe = new SafeLutResult(safeLut, safeCheck, safeStrength, safeStrength == 0.0F);
            }
            byte[] sourcePixels = input.pixels;
            // Works on a copy, so the input image is left untouched. The loop steps four bytes at
            // a time and never writes offset + 3, so alpha is preserved.
            byte[] output = Arrays.copyOf(sourcePixels, sourcePixels.length);
            Lut3d finalLut = safe.lut;
            for (int offset = 0; offset < output.length; offset += 4) {
                float red = (output[offset] & 0xff) / 255.0F;
                int greenOffset = offset + 1;
                float green = (output[greenOffset] & 0xff) / 255.0F;
                int blueOffset = offset + 2;
                float blue = (output[blueOffset] & 0xff) / 255.0F;
                Rgb mapped = finalLut.apply(new Rgb(red, green, blue));
                // Math.rint rounds halves to even, so 0.5 * 255 = 127.5 becomes 128, and the clamp
                // keeps out-of-range LUT outputs within a byte.
                output[offset] = (byte) Math.max(0, Math.min(255, (int) Math.rint(mapped.r * 255.0F)));
                output[greenOffset] = (byte) Math.max(0, Math.min(255, (int) Math.rint(mapped.g * 255.0F)));
                output[blueOffset] = (byte) Math.max(0, Math.min(255, (int) Math.rint(mapped.b * 255.0F)));
            }
            int resultWidth = input.width;
            int resultHeight = input.height;
            RgbaImage result = new RgbaImage(output, resultWidth, resultHeight);
            float[] table = finalLut.values;
            // The header declares the 33-point size and the 0..1 domain that the loops below
            // write.
            StringBuilder builder = new StringBuilder("TITLE \"Tintwell semantic color transfer - sRGB\"\nLUT_3D_SIZE 33\nDOMAIN_MIN 0 0 0\nDOMAIN_MAX 1 1 1\n");
            // .cube order: red varies fastest
            for (int bi = 0; bi < 33; bi++) {
                for (int gi = 0; gi < 33; gi++) {
                    for (int ri = 0; ri < 33; ri++) {
                        // The storage index keeps red slowest, so the loop order swaps the nesting
                        // to emit entries with red fastest, as the .cube order requires.
                        int index = ((ri * 33 + gi) * 33 + bi) * 3;
                        builder.append(Lut3d.format(table[index]));
                        builder.append(' ');
                        builder.append(Lut3d.format(table[index + 1]));
                        builder.append(' ');
                        builder.append(Lut3d.format(table[index + 2]));
                        builder.append('\n');
                    }
                }
            }
            String cube = builder.toString();
            Base64.Encoder encoder = Base64.getEncoder();
            float[] values = finalLut.values;
            // Two bytes per value plus an 8-byte header: 107811 * 2 + 8 = 215630 bytes, written in
            // the same red-fastest order as the cube text.
            byte[] packed = new byte[values.length * 2 + 8];
            // Header: "FDXL", version 1, size 33, 3 channels, 16 bits per value
            packed[0] = 70;
            packed[1] = 68;
            packed[2] = 88;
            packed[3] = 76;
            packed[4] = 1;
            packed[5] = 33;
            packed[6] = 3;
            packed[7] = 16;
            int position = 8;
            for (int bi = 0; bi < 33; bi++) {
                for (int gi = 0; gi < 33; gi++) {
                    for (int ri = 0; ri < 33; ri++) {
                        int index = ((ri * 33 + gi) * 33 + bi) * 3;
                        for (int channel = 0; channel < 3; channel++) {
                            // Values are clamped to 0..1 and scaled to 16 bits. 0.5 gives 32767.5,
                            // which rounds to 32768 and is stored as low byte 0x00 and high byte
                            // 0x80.
                            int value = (int) Math.round((double) (Math.max(0.0F, Math.min(1.0F, values[index + channel]))
                                    * 65535.0F));
                            // The high-byte slot is taken before position advances by two, so each
                            // value fills exactly its own pair of bytes.
                            int highPosition = position + 1;
                            // Little-endian 16-bit value
                            packed[position] = (byte) (value & 0xff);
                            position += 2;
                            packed[highPosition] = (byte) (value >> 8 & 0xff);
                        }
                    }
                }
            }
            String encoded = encoder.encodeToString(packed);
            int reportWidth = result.width;
            int reportHeight = result.height;
            double reportCorrelation = alignment.correlation;
            LutCheck finalCheck = safe.check;
            // In aligned mode diagnostics is null and matches is the empty list. The final check
            // is the one for the LUT actually applied to the output.
            TransferReport report = new TransferReport(mode, reportCorrelation, alignment, diagnostics, matches, finalCheck,
                    reportWidth, reportHeight);
            return new TransferResult(result, cube, encoded, null, report);
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked exceptions included. The throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Because of type erasure the cast to T is not checked at run time, so any Throwable is thrown
     * as is without being declared. The RuntimeException return type exists only so callers can
     * write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
