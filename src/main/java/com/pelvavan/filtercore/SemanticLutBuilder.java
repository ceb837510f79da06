/*
 * Holds two static routines with no shared state between calls. classifyPixels upsamples a
 * 150-class logit volume on a 128×128 grid to per-pixel labels and confidences, pooling four
 * classes into label 13. transferColor builds a 33×33×33 colour LUT that makes a source image look
 * like a reference image. It picks one of four modes: aligned pixel pairs when both frames are
 * spatially correlated, direct semantic transport when the shared regions cover enough of both
 * images, and otherwise a hybrid or tone-only matrix fit. It then lowers the LUT strength by
 * bisection until the quality check passes, applies the LUT to the source pixels, and returns the
 * image with .cube text, a packed binary LUT in Base64 and a report.
 */
package com.pelvavan.filtercore;

import app.async.ImageAnalysis;
import app.filter2.ColorMatrix;
import app.filter2.ColorTransfer;
import app.filter2.CorrelationAccumulator;
import app.filter2.FilterCopyAlignment;
import app.filter2.FilterCopyFailure;
import app.filter2.FilterCopyNativeConfiguration;
import app.filter2.FilterCopyNativeReport;
import app.filter2.FilterCopyPair;
import app.filter2.FilterCopyQuality;
import app.filter2.FilterCopyRegion;
import app.filter2.FilterCopySpatialBinding;
import app.filter2.FilterCopyStyleDiagnostics;
import app.filter2.FilterMath;
import app.filter2.IdentityLutFactory;
import app.filter2.InsufficientSharedCategoriesException;
import app.filter2.LimitedLut;
import app.filter2.Lut;
import app.filter2.LutMessageException;
import app.filter2.MatrixFitter;
import app.filter2.RgbaImage;
import app.filter2.SafeLut;
import app.filter2.V3f;
import app.image.OnnxFilterRunner;
import app.media.LayoutSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Final class with only static members, so every call works only on its own arguments and local
 * arrays.
 */
public final class SemanticLutBuilder {

   /**
    * logits is read as 150 planes of 128×128 values, one plane per class, laid out plane after
    * plane; the mapper must return coordinates in [0, 127], because only the +1 neighbour is
    * clamped and a larger y0 or x0 would read past the plane. The labels and confidences arrays
    * are row-major with width × height entries.
    */
   public static Pair classifyPixels(float[] logits, int width, int height, LayoutSnapshot mapper) {
      int classCount = (int)150.0F;
      // Size of one class plane, 128 × 128 = 16384, used as the stride between classes in logits.
      int logitSize = (int)16384.0F;
      byte[] labels = new byte[width * height];
      float[] confidences = new float[width * height];
      float[] classLogits = new float[(int)classCount];

      for (int y = 0; y < height; y++) {
         float sourceY = mapper.verticalPosition(y, height);
         int y0 = (int)sourceY;
         // The lower neighbour row is clamped to 127, so at the last source row y0 and y1 coincide
         // and the sample just repeats that row.
         int y1 = Math.min(y0 + 1, (int)128.0F - 1);
         float fy = sourceY - y0;

         for (int x = 0; x < width; x++) {
            float sourceX = mapper.horizontalPosition(x, width);
            int x0 = (int)sourceX;
            int x1 = Math.min(x0 + 1, (int)128.0F - 1);
            float fx = sourceX - x0;
            int n = (int)128.0F;
            int index00 = y0 * n + x0;
            int index01 = y0 * n + x1;
            int index10 = y1 * n + x0;
            int index11 = y1 * n + x1;
            float best = Float.NEGATIVE_INFINITY;
            int bestClass = 0;

            // Bilinear sample of every class logit from the 128x128 grid
            for (int c = 0; c < classCount; c++) {
               // The row-y0 term gets the (1 - fy) factor here, and the next line weights row y1
               // by fy. With fx = 0.25 the two x neighbours mix 0.75 / 0.25.
               float top = (fx * logits[c * logitSize + index01] + (1.0F - fx) * logits[c * logitSize + index00]) * (1.0F - fy);
               float bottom = (logits[c * logitSize + index11] * fx + (1.0F - fx) * logits[c * logitSize + index10]) * fy;
               float value = top + bottom;
               classLogits[c] = value;
               if (value > best) {
                  best = value;
               }

               // The running winner leaves out the four pooled classes. bestClass starts at 0 and
               // is compared only against classLogits entries already written in this pass, so it
               // is never stale from the previous pixel.
               if (c != 13 && c != 46 && c != 91 && c != 94 && value > classLogits[bestClass]) {
                  bestClass = c;
               }
            }

            float sum = 0.0F;
            float sky = 0.0F;

            // Classes 13, 46, 91 and 94 are pooled and reported as class 13
            for (int c = 0; c < classCount; c++) {
               // Softmax terms are taken relative to the overall maximum, so no exponent is
               // positive and exp cannot overflow. The sum is therefore at least 1, since the
               // maximum's own term is exp(0).
               float value = (float)Math.exp(classLogits[c] - best);
               sum += value;
               if (c == 13 || c == 46 || c == 91 || c == 94) {
                  sky += value;
               }
            }

            float top = (float)Math.exp(classLogits[bestClass] - best);
            int index = y * width + x;
            // The four pooled classes win as a group when their combined probability beats the
            // best single other class. For example, pooled probabilities of 0.2 each (0.8 in
            // total) beat a best other class at 0.15, so the pixel gets label 13 with confidence
            // 0.8.
            if (sky > top) {
               labels[index] = 13;
               confidences[index] = sky / sum;
            } else {
               // Class indices 128–149 become negative when cast to byte, so readers must mask
               // with 0xFF to recover them.
               labels[index] = (byte)bestClass;
               confidences[index] = top / sum;
            }
         }
      }

      return new Pair(labels, confidences);
   }

   public static FilterCopySpatialBinding transferColor(
      RgbaImage sourceImage,
      RgbaImage referenceImage,
      OnnxFilterRunner runner,
      FilterCopyNativeConfiguration config
   ) {
      try {
         float crossSceneStrength = config.crossSceneTransferStrength;
         short configuredAlignedIterations = config.alignedIterations;
         double horizontalReflectionCorrelation = config.absoluteLumaMix;
         Float configuredAlignedIdentity = config.alignedIdentityWeight;
         float configuredAlignedBending = config.alignedBendingWeight;
         float configuredBending = config.bendingWeight;
         float configuredIdentity = config.identityWeight;
         // Math.abs(v) <= MAX_VALUE is false for NaN and for both infinities, so this rejects
         // non-finite values as well as anything out of range. The luma mix and the cross-scene
         // strength must lie in [0, 1], the weights must be non-negative, the aligned identity
         // weight may be null, and the aligned iteration count must be positive.
         if (!(
               Math.abs(horizontalReflectionCorrelation) <= Double.MAX_VALUE
                  && 0.0 <= horizontalReflectionCorrelation
                  && horizontalReflectionCorrelation <= 1.0
                  && Math.abs(configuredBending) <= Float.MAX_VALUE
                  && !(configuredBending < 0.0F)
                  && Math.abs(configuredIdentity) <= Float.MAX_VALUE
                  && !(configuredIdentity < 0.0F)
                  && Math.abs(configuredAlignedBending) <= Float.MAX_VALUE
                  && !(configuredAlignedBending < 0.0F)
                  && (
                     configuredAlignedIdentity == null
                        || Math.abs(configuredAlignedIdentity.floatValue()) <= Float.MAX_VALUE && !(configuredAlignedIdentity < 0.0F)
                  )
                  && configuredAlignedIterations > 0
                  && Math.abs(crossSceneStrength) <= Float.MAX_VALUE
                  && 0.0F <= crossSceneStrength
                  && crossSceneStrength <= 1.0F
            )) {
            throw new FilterCopyFailure("invalidConfiguration");
         } else {
            // Alignment is only measured for same-sized frames of at least 32×32; any other pair
            // gets zero alignment and goes straight to the analysis path.
            boolean sameFrameGeometry = sourceImage.width == referenceImage.width && sourceImage.height == referenceImage.height;
            FilterCopyAlignment alignment;
            if (sameFrameGeometry && sourceImage.width >= 32 && sourceImage.height >= 32) {
               CorrelationAccumulator global = new CorrelationAccumulator();
               CorrelationAccumulator[] cells = new CorrelationAccumulator[16];

               for (int i = 0; i < 16; i++) {
                  cells[i] = new CorrelationAccumulator();
               }

               // Samples every third pixel, keeping 4 pixels from each edge, and records local
               // contrast at the same coordinates in both images. The per-pixel comparison is
               // meaningful only because the frames share geometry.
               for (int y = 4; y < sourceImage.height - 4; y += 3) {
                  for (int x = 4; x < sourceImage.width - 4; x += 3) {
                     double sourceContrast = FilterMath.pixelLuma(sourceImage.width, sourceImage.pixels, x, y);
                     double referenceContrast = FilterMath.pixelLuma(referenceImage.width, referenceImage.pixels, x, y);
                     global.add(sourceContrast, referenceContrast);
                     // Maps the position onto a 4×4 grid of cells; for example, with height 100, y
                     // = 76 gives 304 / 100 = 3. The min keeps the index at most 3.
                     int cellY = Math.min(3, y * 4 / sourceImage.height);
                     int cellX = Math.min(3, x * 4 / sourceImage.width);
                     cells[cellY * 4 + cellX].add(sourceContrast, referenceContrast);
                  }
               }

               List<CorrelationAccumulator> reliableCells = new ArrayList<>();

               for (int i = 0; i < 16; i++) {
                  CorrelationAccumulator current = cells[i];
                  // A cell counts as informative only with at least 16 samples and with the
                  // smaller of its two variances divided by the sample count at least 0.25, so
                  // flat cells do not vote.
                  if (current.count >= 16.0 && Math.min(current.varianceX(), current.varianceY()) / current.count >= 0.25) {
                     reliableCells.add(current);
                  }
               }

               int agreeingCells = 0;

               for (CorrelationAccumulator cell : reliableCells) {
                  // Counts the informative cells whose contrast correlation reaches 0.55.
                  if (cell.correlation() >= 0.55 && ++agreeingCells < 0) {
                     CollectionsKt.throwCountOverflow();
                  }
               }

               double correlation = global.correlation();
               // The max(1, …) avoids dividing by zero when no cell is informative, giving an
               // agreement of 0. For example, 7 agreeing cells out of 10 give 0.7.
               double agreement = agreeingCells / (double)Math.max(1, reliableCells.size());
               int usableCells = reliableCells.size();
               alignment = new FilterCopyAlignment(correlation, agreement, usableCells);
            } else {
               alignment = new FilterCopyAlignment(0.0, 0.0, 0);
            }

            // Aligned mode needs all three conditions at once: global correlation ≥ 0.7, at least
            // 4 informative cells, and at least 65 % of them agreeing. So 0.8, 5 and 0.6 fails on
            // the last test.
            boolean alignedEvidence = alignment.correlation >= 0.7
               && alignment.informativeTileCount >= 4
               && alignment.agreeingTileFraction >= 0.65;
            // The same empty list is the default for both the pairs and the regions, so the
            // semantic-transport and aligned branches can leave either unset.
            List emptyList = CollectionsKt.emptyList();
            List<FilterCopyPair> semanticPairs = emptyList;
            List<FilterCopyRegion> reportRegions = emptyList;
            ColorMatrix styleMatrix = null;
            FilterCopyStyleDiagnostics styleStats = null;
            String mode;
            if (alignedEvidence) {
               mode = "aligned-pairs";
               byte[] referencePixels = referenceImage.pixels;
               // The capacity guess of three fifths of the pixels matches the three phases (0, 3,
               // 4) out of five that are sampled.
               List<Float> structuralSamples = new ArrayList<>(sourceImage.width * sourceImage.height * 3 / 5);

               for (int y = 1; y < sourceImage.height - 1; y++) {
                  for (int x = 1; x < sourceImage.width - 1; x++) {
                     // Groups pixels into 24-pixel blocks and keeps only those whose combined
                     // block index leaves 0, 3 or 4 mod 5. The same phase test is repeated in the
                     // accumulation loop below, so both loops see the same pixels.
                     int cell = y / 24 * 2 + x / 24;
                     int phase = cell % 5;
                     if (phase == 0 || phase == 3 || phase == 4) {
                        structuralSamples.add(FilterMath.lumaGradient(sourceImage.width, sourceImage.pixels, x, y));
                     }
                  }
               }

               if (!structuralSamples.isEmpty()) {
                  CollectionsKt.sort(structuralSamples);
                  // The gradient value at 85 % of the list's index range becomes the cutoff; with
                  // 1001 samples that is index 850. Pixels whose gradient exceeds it are treated
                  // as edges and skipped below.
                  float structuralCutoff = (Float)structuralSamples.get((int)((structuralSamples.size() - 1) * 0.85F));
                  // 24 bins per channel gives 24³ = 13824 colour bins. Each bin keeps running sums
                  // for source and reference plus a pixel count, starting from zero vectors.
                  V3f[] sumsIn = new V3f[13824];
                  V3f[] sumsRef = new V3f[13824];
                  int[] counts = new int[13824];

                  for (int ix = 0; ix < 13824; ix++) {
                     sumsIn[ix] = V3f.ZERO;
                     sumsRef[ix] = V3f.ZERO;
                  }

                  // Accumulate mean colours per 24x24x24 RGB bin over flat pixels only
                  for (int y = 1; y < sourceImage.height - 1; y++) {
                     for (int x = 1; x < sourceImage.width - 1; x++) {
                        int cell = y / 24 * 2 + x / 24;
                        int phase = cell % 5;
                        if (!(phase != 0 && phase != 3 && phase != 4)
                           && !(FilterMath.lumaGradient(sourceImage.width, sourceImage.pixels, x, y) > structuralCutoff)) {
                           int offset = (y * sourceImage.width + x) * 4;
                           // Quantises 0–255 into 24 bins; 200 × 24 / 256 = 18.75 becomes bin 18,
                           // and 255 lands in bin 23.
                           int rBin = Math.min(23, FilterMath.unsignedByte(sourceImage.pixels, offset) * 24 / 256);
                           int gBin = Math.min(23, FilterMath.unsignedByte(sourceImage.pixels, offset + 1) * 24 / 256);
                           int bBin = Math.min(23, FilterMath.unsignedByte(sourceImage.pixels, offset + 2) * 24 / 256);
                           // The flat bin index has blue fastest; for example rBin 1, gBin 0, bBin
                           // 0 gives 576.
                           int bin = (rBin * 24 + gBin) * 24 + bBin;
                           V3f sumIn = sumsIn[bin];
                           sumsIn[bin] = new V3f(
                              sumIn.x + FilterMath.unsignedByte(sourceImage.pixels, offset) / 255.0F,
                              sumIn.y + FilterMath.unsignedByte(sourceImage.pixels, offset + 1) / 255.0F,
                              sumIn.z + FilterMath.unsignedByte(sourceImage.pixels, offset + 2) / 255.0F
                           );
                           V3f sumRef = sumsRef[bin];
                           // The reference is read at the same byte offset as the source, which
                           // relies on the equal frame sizes that aligned mode requires.
                           sumsRef[bin] = new V3f(
                              sumRef.x + FilterMath.unsignedByte(referencePixels, offset) / 255.0F,
                              sumRef.y + FilterMath.unsignedByte(referencePixels, offset + 1) / 255.0F,
                              sumRef.z + FilterMath.unsignedByte(referencePixels, offset + 2) / 255.0F
                           );
                           counts[bin]++;
                        }
                     }
                  }

                  float weightTotal = 0.0F;

                  for (int ix = 0; ix < 13824; ix++) {
                     int count = counts[ix];
                     // Bins with fewer than 4 pixels are ignored both here and when the pairs are
                     // built, so the weights below sum to 1 over the bins that are kept.
                     if (count >= 4) {
                        weightTotal += (float)Math.sqrt(count);
                     }
                  }

                  // If no bin qualifies, the pairs stay empty and the size check below throws.
                  if (!(weightTotal > 0.0F)) {
                     semanticPairs = emptyList;
                  } else {
                     List<FilterCopyPair> exactPairs = new ArrayList<>();

                     for (int ix = 0; ix < 13824; ix++) {
                        int count = counts[ix];
                        if (count >= 4) {
                           V3f sourceMean = sumsIn[ix].div(count);
                           V3f referenceMean = sumsRef[ix].div(count);
                           // Weights grow with the square root of the bin population; bins of 16
                           // and 64 pixels weigh 4 : 8 before normalisation, so busy colours count
                           // more without dominating.
                           float weight = (float)Math.sqrt(count) / weightTotal;
                           exactPairs.add(new FilterCopyPair(sourceMean, referenceMean, weight));
                        }
                     }

                     semanticPairs = exactPairs;
                  }
               }

               // Aligned mode needs at least 32 colour bins with enough flat pixels; fewer,
               // including the case where no structural sample was taken, raises
               // InsufficientSharedCategoriesException out of the method.
               if (semanticPairs.size() < 32) {
                  throw new InsufficientSharedCategoriesException();
               }
            } else {
               // Both images are analysed by the runner. The analysis colours are the sample pools
               // used for coverage, palettes and luminance quantiles.
               ImageAnalysis sourceAnalysis = runner.analyze(sourceImage);
               ImageAnalysis referenceAnalysis = runner.analyze(referenceImage);
               ArrayList<V3f> sourceColorSamples = (ArrayList<V3f>)sourceAnalysis.points;
               ArrayList<V3f> referenceColorSamples = (ArrayList<V3f>)referenceAnalysis.points;

               boolean toneTransportFailed;
               Pair transport;
               try {
                  // The luma mix setting is passed on as the third argument of
                  // computeCorrespondences. Its first list is read as colour pairs and its second
                  // as shared regions.
                  transport = ColorTransfer.computeCorrespondences(sourceAnalysis, referenceAnalysis, horizontalReflectionCorrelation);
                  toneTransportFailed = false;
               } catch (InsufficientSharedCategoriesException insufficient) {
                  transport = new Pair(emptyList, emptyList);
                  toneTransportFailed = false;
               } catch (LutMessageException failure) {
                  transport = new Pair(emptyList, emptyList);
                  toneTransportFailed = true;
               }

               List<FilterCopyPair> transportPairs = (List<FilterCopyPair>)transport.getFirst();
               List<FilterCopyRegion> sharedRegions = (List<FilterCopyRegion>)transport.getSecond();
               int sourceMatched = 0;

               for (FilterCopyRegion region : sharedRegions) {
                  sourceMatched += region.sourcePixels;
               }

               // Coverage is the share of analysed colour samples that fall in shared regions;
               // 4000 matched out of 10000 gives 0.4.
               double sourceCoverage = sourceMatched / (double)sourceColorSamples.size();
               int referenceMatched = 0;

               for (FilterCopyRegion region : sharedRegions) {
                  referenceMatched += region.referencePixels;
               }

               double referenceCoverage = referenceMatched / (double)referenceColorSamples.size();
               // Direct semantic transport needs at least 3 shared regions and at least 35 %
               // coverage on both sides. Anything less, including empty regions after a failure,
               // falls into the matrix-based path.
               if (!(sharedRegions.size() >= 3 && Math.min(sourceCoverage, referenceCoverage) >= 0.35)) {
                  List<List<FilterCopyPair>> iterations = new ArrayList<>();
                  ColorMatrix previousMatrix = null;

                  // Three refinement passes. Each pass rebuilds the category pair lists with the
                  // source palette moved by the previous pass's matrix, then refits the matrix, so
                  // the matches can improve as the source colours are brought closer to the
                  // reference.
                  for (int pass = 0; pass < 3; pass++) {
                     iterations = new ArrayList<>();

                     for (int downsampleFactor : new int[]{16, 24}) {
                        // Palettes are extracted at two factors, 16 and 24, and the reference
                        // palettes are never moved by the matrix. Seven categories are then
                        // compared index by index.
                        List<List<V3f>> sourcePalettes = FilterMath.extractPalettes(sourceColorSamples, downsampleFactor, previousMatrix);
                        List<List<V3f>> referencePalettes = FilterMath.extractPalettes(referenceColorSamples, downsampleFactor, null);

                        for (int category = 0; category < 7; category++) {
                           if (!sourcePalettes.get(category).isEmpty() && !referencePalettes.get(category).isEmpty()) {
                              List<V3f> sourcePalette = sourcePalettes.get(category);
                              List<V3f> referencePalette = referencePalettes.get(category);
                              List<V3f> sourceEffective = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourcePalette, 10));

                              for (V3f color : sourcePalette) {
                                 V3f adjusted = previousMatrix != null ? previousMatrix.apply(color) : color;
                                 sourceEffective.add(adjusted);
                              }

                              // distances is a row-major source × reference matrix of squared RGB
                              // distances. destinationFloors holds, for each reference colour, the
                              // smallest distance from any source colour.
                              float[] distances = new float[sourcePalette.size() * referencePalette.size()];
                              float[] destinationFloors = new float[referencePalette.size()];
                              Arrays.fill(destinationFloors, Float.POSITIVE_INFINITY);

                              for (int sourceIndex = 0; sourceIndex < sourcePalette.size(); sourceIndex++) {
                                 for (int destinationIndex = 0; destinationIndex < referencePalette.size(); destinationIndex++) {
                                    V3f delta = sourceEffective.get(sourceIndex).minus(referencePalette.get(destinationIndex));
                                    float distance = delta.x * delta.x + delta.y * delta.y + delta.z * delta.z;
                                    distances[sourceIndex * referencePalette.size() + destinationIndex] = distance;
                                    destinationFloors[destinationIndex] = Math.min(destinationFloors[destinationIndex], distance);
                                 }
                              }

                              List<FilterCopyPair> categoryPairs = new ArrayList<>();

                              for (int sourceIndex = 0; sourceIndex < sourcePalette.size(); sourceIndex++) {
                                 float sourceFloor = Float.POSITIVE_INFINITY;

                                 for (int destinationIndex = 0; destinationIndex < referencePalette.size(); destinationIndex++) {
                                    float distance = distances[sourceIndex * referencePalette.size() + destinationIndex];
                                    sourceFloor = Math.min(sourceFloor, distance);
                                 }

                                 // A source colour whose nearest reference colour is farther than
                                 // 0.04 in squared distance (0.2 in RGB units) gets no pair.
                                 if (!(sourceFloor > 0.04F)) {
                                    float meanR = 0.0F;
                                    float meanG = 0.0F;
                                    float meanB = 0.0F;
                                    float totalWeight = 0.0F;

                                    for (int destinationIndex = 0; destinationIndex < referencePalette.size(); destinationIndex++) {
                                       float distance = distances[sourceIndex * referencePalette.size() + destinationIndex];
                                       // The weight falls off with the extra distance over both
                                       // the source's own best match and the reference colour's
                                       // best match; an excess of 0.0018 over the source floor
                                       // alone multiplies the weight by about 0.37. The product
                                       // keeps only near-mutual matches.
                                       float localWeight = (float)Math.exp(-(distance - sourceFloor) / 0.0018F);
                                       float weight = (float)Math.exp(-(distance - destinationFloors[destinationIndex]) / 0.0036F) * localWeight;
                                       meanR += referencePalette.get(destinationIndex).x * weight;
                                       meanG += referencePalette.get(destinationIndex).y * weight;
                                       meanB += referencePalette.get(destinationIndex).z * weight;
                                       totalWeight += weight;
                                    }

                                    // If every weight underflowed below 1e-8, the source colour is
                                    // dropped instead of dividing by almost zero.
                                    if (!(totalWeight < 1.0E-8F)) {
                                       V3f expectedDestination = new V3f(meanR / totalWeight, meanG / totalWeight, meanB / totalWeight);
                                       // Confidence depends only on how close the best match is: a
                                       // floor of 0.01 gives about 0.37, and the 0.04 limit gives
                                       // about 0.018.
                                       float confidence = (float)Math.exp(-sourceFloor / 0.01F);
                                       // The pair keeps the unadjusted source colour, so the refit
                                       // matrix maps original source colours to the reference and
                                       // is not stacked on the previous one.
                                       V3f rawSource = sourcePalette.get(sourceIndex);
                                       categoryPairs.add(new FilterCopyPair(rawSource, expectedDestination, confidence));
                                    }
                                 }
                              }

                              if (!categoryPairs.isEmpty()) {
                                 float categoryWeight = 0.0F;

                                 for (FilterCopyPair pair : categoryPairs) {
                                    categoryWeight += pair.weight;
                                 }

                                 // Weights are normalised to sum to 1 within each category, so
                                 // categories with many palette entries do not outweigh small
                                 // ones.
                                 List<FilterCopyPair> normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categoryPairs, 10));

                                 for (FilterCopyPair pair : categoryPairs) {
                                    normalized.add(new FilterCopyPair(pair.source, pair.target, pair.weight / categoryWeight));
                                 }

                                 iterations.add(normalized);
                              }
                           }
                        }
                     }

                     if (!iterations.isEmpty()) {
                        // Each category list is divided by the number of lists, so with 5 lists
                        // each contributes 0.2 and all the weights together sum to 1 before the
                        // matrix is fitted.
                        float weightScale = iterations.size();
                        ArrayList<FilterCopyPair> combined = new ArrayList<>();

                        for (List<FilterCopyPair> iteration : iterations) {
                           List<FilterCopyPair> scaled = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iteration, 10));

                           for (FilterCopyPair pair : iteration) {
                              scaled.add(new FilterCopyPair(pair.source, pair.target, pair.weight / weightScale));
                           }

                           CollectionsKt.addAll(combined, scaled);
                        }

                        // When a pass yields no pairs, the matrix from the earlier pass is kept,
                        // or stays null if there was none.
                        previousMatrix = MatrixFitter.fitMatrix(combined);
                     }
                  }

                  // Only the lists from the last pass reach the averaged pairs; max(1, …) avoids
                  // dividing by zero when that pass found nothing.
                  float categoryRounds = Math.max(1, iterations.size());
                  List<FilterCopyPair> averaged = new ArrayList<>();

                  for (List<FilterCopyPair> iteration : iterations) {
                     List<FilterCopyPair> scaled = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iteration, 10));

                     for (FilterCopyPair pair : iteration) {
                        scaled.add(new FilterCopyPair(pair.source, pair.target, pair.weight / categoryRounds));
                     }

                     CollectionsKt.addAll(averaged, scaled);
                  }

                  int categorySemanticResidual = iterations.size();
                  // Tone-only fitting applies only when both the transport pairs and the category
                  // pairs are empty.
                  boolean tonePairsOnly = transportPairs.isEmpty() && averaged.isEmpty();
                  ArrayList<FilterCopyPair> matrixSeeds;
                  if (tonePairsOnly) {
                     List<V3f> sourceLuminancePool = FilterMath.sampleColors(sourceColorSamples);
                     List<V3f> referenceLuminancePool = FilterMath.sampleColors(referenceColorSamples);
                     IntRange quantileRange = RangesKt.until(0, 32);
                     ArrayList<FilterCopyPair> synthetic = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(quantileRange, 10));
                     Iterator iterator = quantileRange.iterator();

                     // Pair 32 quantiles, lifting each source colour halfway toward the reference luminance
                     while (iterator.hasNext()) {
                        int index = ((IntIterator)iterator).nextInt();
                        // Quantile midpoints run from 0.5 / 32 to 31.5 / 32; with 1000 samples the
                        // first takes index 15. The min guards the upper end.
                        double quantile = (index + 0.5) / 32.0;
                        V3f source = sourceLuminancePool.get(Math.min(sourceLuminancePool.size() - 1, (int)(sourceLuminancePool.size() * quantile)));
                        V3f target = referenceLuminancePool.get(Math.min(referenceLuminancePool.size() - 1, (int)(quantile * referenceLuminancePool.size())));
                        float targetLuminance = 0.2126F * target.x + 0.7152F * target.y + 0.0722F * target.z;
                        float sourceLuminance = 0.2126F * source.x + 0.7152F * source.y + 0.0722F * source.z;
                        // Each source colour moves half the Rec. 709 luma gap toward the
                        // reference, capped at ±0.08; a gap of 0.3 gives 0.15, which is capped to
                        // 0.08. The same shift goes to all three channels, clamped to [0, 1].
                        float delta = Math.max(-0.08F, Math.min(0.08F, (targetLuminance - sourceLuminance) * 0.5F));
                        float lifted = Math.max(0.0F, Math.min(1.0F, source.x + delta));
                        float liftedG = Math.max(0.0F, Math.min(1.0F, source.y + delta));
                        float liftedB = Math.max(0.0F, Math.min(1.0F, source.z + delta));
                        V3f liftedTarget = new V3f(lifted, liftedG, liftedB);
                        // Each of the 32 pairs weighs 1/32, so the seeds sum to 1.
                        synthetic.add(new FilterCopyPair(source, liftedTarget, 0.03125F));
                     }

                     matrixSeeds = synthetic;
                  } else {
                     // Transport pairs get full weight when they are the only source of pairs, 0.2
                     // when category pairs also exist, and 0 when there are none; the category
                     // pairs take the remainder.
                     float acceptedSemanticWeight = !transportPairs.isEmpty() ? (averaged.isEmpty() ? 1.0F : 0.2F) : 0.0F;
                     List<FilterCopyPair> scaledSemantic = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(transportPairs, 10));

                     for (FilterCopyPair pair : transportPairs) {
                        scaledSemantic.add(new FilterCopyPair(pair.source, pair.target, pair.weight * acceptedSemanticWeight));
                     }

                     List<FilterCopyPair> scaledCategory = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(averaged, 10));

                     for (FilterCopyPair pair : averaged) {
                        scaledCategory.add(new FilterCopyPair(pair.source, pair.target, pair.weight * (1.0F - acceptedSemanticWeight)));
                     }

                     matrixSeeds = new ArrayList<>(CollectionsKt.plus(scaledSemantic, scaledCategory));
                  }

                  ColorMatrix fittedMatrix = MatrixFitter.fitMatrix(matrixSeeds);
                  List<FilterCopyPair> towardMatrix = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matrixSeeds, 10));

                  for (FilterCopyPair pair : matrixSeeds) {
                     V3f mapped = fittedMatrix.apply(pair.source);
                     // Each training target is pulled 75 % toward the fitted matrix and 25 %
                     // toward the matched colour. This keeps the later grid fit close to a smooth
                     // global mapping.
                     V3f matrixTarget = mapped.times(0.75F).plus(pair.target.times(0.25F));
                     towardMatrix.add(new FilterCopyPair(pair.source, matrixTarget, pair.weight));
                  }

                  styleMatrix = fittedMatrix;
                  styleStats = new FilterCopyStyleDiagnostics(
                     sourceCoverage,
                     referenceCoverage,
                     categorySemanticResidual,
                     true,
                     tonePairsOnly,
                     toneTransportFailed
                  );
                  // Reports tone-transfer when the diagnostics mark the fit as tone-only, and
                  // hybrid-style otherwise.
                  mode = styleStats.toneOnly ? "tone-transfer" : "hybrid-style";
                  semanticPairs = towardMatrix;
                  reportRegions = sharedRegions;
               } else {
                  // Direct transport uses the correspondences unchanged and has no matrix, so the
                  // LUT below is always fitted from the pairs.
                  semanticPairs = transportPairs;
                  reportRegions = sharedRegions;
                  styleMatrix = null;
                  styleStats = new FilterCopyStyleDiagnostics(sourceCoverage, referenceCoverage, 0, false, false, false);
                  mode = "semantic-transport";
               }
            }

            // Aligned mode can only lower the bending and identity weights to their aligned
            // settings, never raise them.
            if (mode.equals("aligned-pairs")) {
               configuredBending = Math.min(configuredBending, configuredAlignedBending);
            }

            if (mode.equals("aligned-pairs") && configuredAlignedIdentity != null) {
               configuredIdentity = Math.min(configuredIdentity, configuredAlignedIdentity.floatValue());
            }

            // Aligned mode uses the configured iteration count; every other mode uses a fixed 600.
            short gridIterations = mode.equals("aligned-pairs") ? configuredAlignedIterations : (short)600;
            ArrayList<V3f> sourceSamples = new ArrayList<>(sourceImage.width * sourceImage.height);

            // One normalised RGB sample per pixel with a 4-byte stride, alpha ignored. Every
            // quality check below is run against this set.
            for (int ix = 0; ix < sourceImage.width * sourceImage.height; ix++) {
               int offset = ix * 4;
               sourceSamples.add(
                  new V3f(
                     (sourceImage.pixels[offset] & 255) / 255.0F,
                     (sourceImage.pixels[offset + 1] & 255) / 255.0F,
                     (sourceImage.pixels[offset + 2] & 255) / 255.0F
                  )
               );
            }

            Lut matrixLut;
            if (styleMatrix != null) {
               // 33³ × 3 = 107811 floats. Grid coordinates step by 1/32, so node 32 is exactly
               // 1.0.
               float[] lut = new float[107811];

               for (int red = 0; red < 33; red++) {
                  for (int green = 0; green < 33; green++) {
                     for (int blue = 0; blue < 33; blue++) {
                        V3f mapped = styleMatrix.apply(new V3f(red / 32.0F, green / 32.0F, blue / 32.0F));
                        // Blue varies fastest in the flat layout: red = 1, green = 0, blue = 0
                        // gives (1089) × 3 = 3267, the red stride used in the lookup below.
                        int index = ((red * 33 + green) * 33 + blue) * 3;
                        lut[index] = mapped.x;
                        lut[index + 1] = mapped.y;
                        lut[index + 2] = mapped.z;
                     }
                  }
               }

               matrixLut = new Lut(lut);
            } else {
               matrixLut = null;
            }

            FilterCopyQuality matrixQuality = matrixLut != null ? matrixLut.evaluate(sourceSamples) : null;
            boolean matrixIsSafe = matrixQuality != null ? matrixQuality.isValid() : false;
            Lut fittedLut;
            // The pure matrix LUT is used as it is when it passes the quality check on the source
            // samples. Otherwise a grid LUT is fitted from the pairs, with the matrix passed
            // along; in aligned mode the matrix is null, so the fit always runs.
            if (matrixIsSafe && matrixLut != null) {
               fittedLut = matrixLut;
            } else {
               fittedLut = FilterMath.fitColorLut(semanticPairs, configuredBending, configuredIdentity, gridIterations, styleMatrix);
            }

            // The function is invoked with a strength value and each result is cast to a Lut, so
            // it gives the fitted LUT at different strengths; 1.0 is tried first.
            Function1<Float, Lut> boundarySearchRethrow = strength -> strength == 1.0F ? fittedLut : fittedLut.blend(strength);
            Lut fittedTransform = (Lut)boundarySearchRethrow.invoke(1.0F);
            FilterCopyQuality fittedQuality = fittedTransform.evaluate(sourceSamples);
            LimitedLut limited;
            if (fittedQuality.isValid()) {
               limited = new LimitedLut(fittedTransform, 1.0F, fittedQuality);
            } else {
               // Bisect for the strongest still-valid strength
               Lut bestTransform = (Lut)boundarySearchRethrow.invoke(0.0F);
               FilterCopyQuality bestQuality = bestTransform.evaluate(sourceSamples);
               float low = 0.0F;
               float high = 1.0F;

               // Twelve halvings narrow the valid strength to within 1/4096 (about 0.00024). low
               // only moves up to strengths that passed, so bestTransform always matches a valid
               // check once any midpoint has passed.
               for (int step = 0; step < 12; step++) {
                  float middle = (low + high) / 2.0F;
                  Lut candidate = (Lut)boundarySearchRethrow.invoke(middle);
                  FilterCopyQuality quality = candidate.evaluate(sourceSamples);
                  if (quality.isValid()) {
                     low = middle;
                     bestTransform = candidate;
                     bestQuality = quality;
                  } else {
                     high = middle;
                  }
               }

               // If no tested strength, including 0, passes, the identity LUT is used with
               // strength 0 and its own quality.
               if (!bestQuality.isValid()) {
                  Lut identity33 = IdentityLutFactory.createIdentity();
                  FilterCopyQuality identityQuality = identity33.evaluate(sourceSamples);
                  limited = new LimitedLut(identity33, 0.0F, identityQuality);
               } else {
                  limited = new LimitedLut(bestTransform, low, bestQuality);
               }
            }

            // Aligned mode always outputs at full strength; the other modes use the configured
            // cross-scene strength.
            float outputStrength = crossSceneStrength;
            if (mode.equals("aligned-pairs")) {
               outputStrength = 1.0F;
            }

            Lut baseLut = limited.lut;
            // The limited LUT is blended at the output strength and checked again, because
            // blending can itself fail the check.
            Lut blendedLut = baseLut.blend(outputStrength);
            FilterCopyQuality blendedQuality = blendedLut.evaluate(sourceSamples);
            SafeLut safeLut;
            if (blendedQuality.isValid()) {
               safeLut = new SafeLut(blendedLut, blendedQuality, outputStrength, false);
            } else {
               Lut bestOutput = IdentityLutFactory.createIdentity();
               FilterCopyQuality bestOutputQuality = bestOutput.evaluate(sourceSamples);
               float low = 0.0F;
               float high = outputStrength;

               // Searches (0, outputStrength] for the strongest valid blend. It starts from the
               // identity, so a search where nothing passes still returns a LUT.
               for (int step = 0; step < 12; step++) {
                  float middle = (low + high) / 2.0F;
                  Lut candidate = baseLut.blend(middle);
                  FilterCopyQuality quality = candidate.evaluate(sourceSamples);
                  if (quality.isValid()) {
                     low = middle;
                     bestOutput = candidate;
                     bestOutputQuality = quality;
                  } else {
                     high = middle;
                  }
               }

               // The last flag is true only when no blend above zero passed, meaning the output is
               // the identity.
               safeLut = new SafeLut(bestOutput, bestOutputQuality, low, low == 0.0F);
            }

            // Alpha and any other untouched bytes come from this copy; only the RGB bytes of each
            // 4-byte pixel are rewritten.
            byte[] outputPixels = Arrays.copyOf(sourceImage.pixels, sourceImage.pixels.length);
            float[] exactLut = safeLut.lut.data;

            // Trilinear lookup in the 33x33x33 table
            for (int offset = 0; offset < outputPixels.length; offset += 4) {
               // 0.003921569 is 1/255, so each channel maps onto grid units 0–32; value 255 gives
               // exactly 32.
               float r = (outputPixels[offset] & 255) * 0.003921569F * 32.0F;
               float g = (outputPixels[offset + 1] & 255) * 0.003921569F * 32.0F;
               float b = (outputPixels[offset + 2] & 255) * 0.003921569F * 32.0F;
               // The cell index is clamped to 31 so the +1 neighbour stays inside the grid; for
               // 255, x0 = 31 and fx = 1.0, so the value comes entirely from node 32.
               int x0 = Math.min((int)r, (int)32.0F - 1);
               int y0 = Math.min((int)g, (int)32.0F - 1);
               int z0 = Math.min((int)b, (int)32.0F - 1);
               float fx = r - x0;
               float fy = g - y0;
               float fz = b - z0;
               // The strides follow the table layout: 3 per blue step, 99 (33 × 3) per green step
               // and 3267 (33 × 33 × 3) per red step. The eight offsets below are the corners of
               // the cell.
               int base = z0 * 3 + (y0 * 99 + x0 * 3267);
               float rSample = (
                     exactLut[base] * ((1.0F - fx) * (1.0F - fy) * (1.0F - fz))
                        + exactLut[base + 3] * ((1.0F - fx) * (1.0F - fy) * fz)
                        + exactLut[base + 99] * ((1.0F - fx) * fy * (1.0F - fz))
                        + exactLut[base + 102] * ((1.0F - fx) * fy * fz)
                        + exactLut[base + 3267] * (fx * (1.0F - fy) * (1.0F - fz))
                        + exactLut[base + 3270] * (fx * (1.0F - fy) * fz)
                        + exactLut[base + 3366] * (fx * fy * (1.0F - fz))
                        + exactLut[base + 3369] * (fx * fy * fz)
                  )
                  * 255.0F;
               float gSample = (
                     exactLut[base + 1] * ((1.0F - fx) * (1.0F - fy) * (1.0F - fz))
                        + exactLut[base + 4] * ((1.0F - fx) * (1.0F - fy) * fz)
                        + exactLut[base + 100] * ((1.0F - fx) * fy * (1.0F - fz))
                        + exactLut[base + 103] * ((1.0F - fx) * fy * fz)
                        + exactLut[base + 3268] * (fx * (1.0F - fy) * (1.0F - fz))
                        + exactLut[base + 3271] * (fx * (1.0F - fy) * fz)
                        + exactLut[base + 3367] * (fx * fy * (1.0F - fz))
                        + exactLut[base + 3370] * (fx * fy * fz)
                  )
                  * 255.0F;
               float bSample = (
                     exactLut[base + 2] * ((1.0F - fx) * (1.0F - fy) * (1.0F - fz))
                        + exactLut[base + 5] * ((1.0F - fx) * (1.0F - fy) * fz)
                        + exactLut[base + 101] * ((1.0F - fx) * fy * (1.0F - fz))
                        + exactLut[base + 104] * ((1.0F - fx) * fy * fz)
                        + exactLut[base + 3269] * (fx * (1.0F - fy) * (1.0F - fz))
                        + exactLut[base + 3272] * (fx * (1.0F - fy) * fz)
                        + exactLut[base + 3368] * (fx * fy * (1.0F - fz))
                        + exactLut[base + 3371] * (fx * fy * fz)
                  )
                  * 255.0F;
               // rint rounds halves to even, and the clamp keeps results from out-of-range table
               // entries within 0–255.
               outputPixels[offset] = (byte)Math.max(0, Math.min(255, (int)Math.rint(rSample)));
               outputPixels[offset + 1] = (byte)Math.max(0, Math.min(255, (int)Math.rint(gSample)));
               outputPixels[offset + 2] = (byte)Math.max(0, Math.min(255, (int)Math.rint(bSample)));
            }

            RgbaImage after = new RgbaImage(outputPixels, sourceImage.width, sourceImage.height);

            // .cube text, red varying fastest
            StringBuilder builder = new StringBuilder(
               "TITLE \"Brightmoss semantic color transfer - sRGB\"\nLUT_3D_SIZE 33\nDOMAIN_MIN 0 0 0\nDOMAIN_MAX 1 1 1\n"
            );
            // Loops run blue outermost and red innermost, while the index formula is the same
            // blue-fastest one used to build the table, so the text lists entries in red-fastest
            // order.
            for (int blue = 0; blue < 33; blue++) {
               for (int green = 0; green < 33; green++) {
                  for (int red = 0; red < 33; red++) {
                     int index = ((red * 33 + green) * 33 + blue) * 3;
                     builder.append(Lut.formatValue(exactLut[index]));
                     builder.append(' ');
                     builder.append(Lut.formatValue(exactLut[index + 1]));
                     builder.append(' ');
                     builder.append(Lut.formatValue(exactLut[index + 2]));
                     builder.append('\n');
                  }
               }
            }

            String cubeLut = builder.toString();

            // 8-byte header followed by little-endian 16-bit values, red varying fastest
            byte[] lutBytes = new byte[exactLut.length * 2 + 8];
            // The first eight bytes are a fixed header written as given; the table data starts at
            // position 8, and the total length is 107811 × 2 + 8.
            lutBytes[0] = 70;
            lutBytes[1] = 68;
            lutBytes[2] = 88;
            lutBytes[3] = 76;
            lutBytes[4] = 1;
            lutBytes[5] = 33;
            lutBytes[6] = 3;
            lutBytes[7] = 16;
            int position = 8;
            // Uses the same red-fastest order as the .cube text, with channels R, G, B interleaved
            // for each node.
            for (int blue = 0; blue < 33; blue++) {
               for (int green = 0; green < 33; green++) {
                  for (int red = 0; red < 33; red++) {
                     int index = ((red * 33 + green) * 33 + blue) * 3;
                     for (int channel = 0; channel < 3; channel++) {
                        // Clamps each value to [0, 1] and scales it to 16 bits; 0.5 gives 32767.5,
                        // which rounds to 32768 and is written low byte first as 0x00, 0x80.
                        int value = (int)Math.round((double)(Math.max(0.0F, Math.min(1.0F, exactLut[index + channel])) * 65535.0F));
                        lutBytes[position] = (byte)(value & 0xff);
                        lutBytes[position + 1] = (byte)(value >> 8 & 0xff);
                        position += 2;
                     }
                  }
               }
            }

            // The binary table is carried as a Base64 string next to the .cube text.
            String lutBase64 = Base64.getEncoder().encodeToString(lutBytes);
            // The report records the chosen mode, the alignment measures, the diagnostics (null in
            // aligned mode), the regions and the quality of the LUT actually applied.
            FilterCopyNativeReport nativeReport = new FilterCopyNativeReport(
               mode,
               alignment.correlation,
               alignment,
               styleStats,
               reportRegions,
               safeLut.quality,
               after.width,
               after.height
            );
            return new FilterCopySpatialBinding(after, cubeLut, lutBase64, null, nativeReport);
         }
      } catch (Throwable thrown) {
         // Every throwable, including the configuration failure and the insufficient-category
         // exception thrown above, leaves unchanged and unwrapped. The throw keyword is there only
         // for the compiler, because sneakyThrow never returns.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from Kotlin code without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so it never fails, and the original throwable
      // propagates as it is, even when it is a checked exception the method does not declare.
      throw (T)thrown;
   }
}
