/*
 * Image-processing helpers that work mostly on flat RGBA float buffers with channels from 0 to
 * 255, plus a few that work on byte RGBA images and on masks. Effect passes edit the buffer in
 * place. Glow and tint point-sample a thresholded copy onto a smaller grid, blur it with the
 * shared separable blurs and hand it to a row-parallel task, while clarity, masked blur, smoothing
 * and grain work at full size. Tone edits interpolate curve control points into monotone cubic
 * tables and fold them into 256-entry per-channel lookup tables, applied before a separate tone
 * pass. Other routines refine masks with distance transforms and a guided filter, fit a 17-cell
 * colour cube to sample pairs by gradient descent, and crop, mirror or rotate images. No mutable
 * state is shared: callers supply scratch buffers, and the blur helpers require them to be
 * distinct arrays of equal length.
 */
package app.filter2;

import app.tone.FilterTable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import com.pelvavan.filtercore.AdjustmentsFactory;
import com.pelvavan.filtercore.BasicAdjustments;
import com.pelvavan.filtercore.CurvePoint;
import com.pelvavan.filtercore.FaceRegion;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.NormalizedCrop;
import com.pelvavan.filtercore.SeedPoint;
import com.pelvavan.filtercore.SoftMask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class FilterMath {
   /**
    * Rec. 709 luma coefficients, summing to 1.0. fitColorLut projects colour differences onto
    * them, and chromaOf and applyColorGrade repeat the same weights inline.
    */
   public static final V3f LUMA_WEIGHT = new V3f(0.2126F, 0.7152F, 0.0722F);

   /**
    * Builds seven palettes from a list of V3f colours. Samples are binned into a levels × levels ×
    * levels cube and each cell's mean is classified by the saturation and hue of its transformed
    * value, or of itself when transform is null; the untransformed mean is what gets stored. Each
    * group is then sorted by ZoneComparator and thinned to at most 32 evenly spread entries. The
    * result always has seven lists, all of them empty when pixels is empty.
    */
   public static ArrayList extractPalettes(ArrayList pixels, int levels, ColorMatrix transform) {
      int cubeSize = levels * levels * levels;
      V3f[] sums = new V3f[cubeSize];

      for(int i = 0; i < cubeSize; ++i) {
         sums[i] = V3f.ZERO;
      }

      int[] counts = new int[cubeSize];
      // Caps the work at 60000 samples spread evenly over the whole list, first and last included:
      // with 120000 pixels, i = 59999 gives 59999 × 119999 / 59999 = 119999. The max(1, …) keeps a
      // single-sample list from dividing by zero.
      int sampleCount = Math.min(60000, pixels.size());

      for(int i = 0; i < sampleCount; ++i) {
         int idx = (int)((long)i * (long)Math.max(0, pixels.size() - 1) / (long)Math.max(1, sampleCount - 1));
         V3f pixel = (V3f)pixels.get(idx);
         // Cell index with red as the slowest axis. A component of exactly 1.0 would give level ==
         // levels, so min folds it into the last level: with levels = 8, x = 1.0 maps to level 7.
         int cube = Math.min(levels - 1, (int)(pixel.x * (float)levels)) * levels * levels
            + Math.min(levels - 1, (int)(pixel.y * (float)levels)) * levels
            + Math.min(levels - 1, (int)(pixel.z * (float)levels));
         sums[cube] = sums[cube].plus(pixel);
         ++counts[cube];
      }

      // bucket 0 holds low-saturation colors, buckets 1..6 the six hue sectors
      ArrayList<ArrayList<V3f>> categories = new ArrayList(7);

      for(int i = 0; i < 7; ++i) {
         categories.add(new ArrayList());
      }

      for(int mosaicIndex = 0; mosaicIndex < cubeSize; ++mosaicIndex) {
         int use = counts[mosaicIndex];
         // Cells hit by fewer than two samples are skipped, so a colour seen only once never
         // reaches any palette.
         if (use >= 2) {
            V3f mean = sums[mosaicIndex].div((float)use);
            V3f calixode = transform != null ? transform.apply(mean) : mean;
            float mx = Math.max(calixode.x, Math.max(calixode.y, calixode.z));
            float mn = Math.min(calixode.x, Math.min(calixode.y, calixode.z));
            float sat = mx - mn;
            // The two saturation tests overlap. A spread of 0.06 or less joins only bucket 0, a
            // spread above 0.16 joins only hue buckets, and anything in between joins both.
            if (sat <= 0.16F) {
               ((ArrayList)categories.get(0)).add(mean);
            }

            if (!(sat < 0.06F)) {
               float hue;
               // Hue is measured in sixths of the colour wheel, from 0 to 6, from whichever
               // channel is largest; ties resolve in x, y, z order. Pure red (1,0,0) gives 0 and
               // pure green gives 2. Magenta (1,0,1) gives (0 − 1) / 1 = −1, which is wrapped to 5
               // below.
               if (mx == calixode.x) {
                  hue = (calixode.y - calixode.z) / sat;
               } else if (mx == calixode.y) {
                  hue = 2.0F + (calixode.z - calixode.x) / sat;
               } else {
                  hue = 4.0F + (calixode.x - calixode.y) / sat;
               }

               if (hue < 0.0F) {
                  hue += 6.0F;
               }

               // This is the circular distance to each sector centre; within 1.0 the colour joins
               // bucket c + 1. Each colour therefore enters two buckets, or three when its hue
               // lands exactly on a sector centre. Hue 5.5 is 0.5 from sector 5 and min(5.5, 0.5)
               // = 0.5 from sector 0, so it joins buckets 6 and 1.
               for(int c = 0; c < 6; ++c) {
                  float diff = Math.abs(hue - (float)c);
                  if (Math.min(diff, 6.0F - diff) <= 1.0F) {
                     ((ArrayList)categories.get(c + 1)).add(mean);
                  }
               }
            }
         }
      }

      ArrayList out = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));

      for(ArrayList<V3f> cat : categories) {
         List sortedCat = CollectionsKt.sortedWith(cat, (java.util.Comparator<V3f>) (a, b) -> Float.compare(dot(a, LUMA_WEIGHT), dot(b, LUMA_WEIGHT)));
         int take = Math.min(32, sortedCat.size());
         IntRange range = RangesKt.until(0, take);
         ArrayList colors = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
         Iterator iterator = range.iterator();

         while(iterator.hasNext()) {
            int i = ((IntIterator)iterator).nextInt();
            // Picks the entries at the centres of equal slices of the sorted list. With 100
            // entries, i = 0 reads index 0.5 × 100 / 32 = 1 and i = 31 reads 98. Lists of 32 or
            // fewer entries come out whole and in order.
            int idx = (int)(((double)i + 0.5) * (double)sortedCat.size() / (double)take);
            V3f color = (V3f)sortedCat.get(Math.min(sortedCat.size() - 1, idx));
            colors.add(color);
         }

         out.add(colors);
      }

      return out;
   }

   /**
    * Two-pass chamfer distance over a width × height grid. Every pixel whose thresholded value
    * matches foreground starts at 0, and the result holds each pixel's approximate distance to the
    * nearest such pixel. Straight steps cost 1 and diagonal steps √2, so a pixel two columns and
    * one row from a seed gets 1 + 1.414 = 2.414 against a true 2.236. The loops index up to width
    * × height, so the array must hold at least that many values.
    */
   public static float[] distanceTransform(float[] isForeground, boolean foreground, int width, int height) {
      int size = isForeground.length;
      float[] distance = new float[size];

      for(int i = 0; i < size; ++i) {
         // 1000000 marks a pixel not yet reached. When no pixel matches at all, every entry keeps
         // this value, because the passes only take minima of it plus step costs.
         distance[i] = (float)1000000;
      }

      for(int i = 0; i < size; ++i) {
         boolean v = isForeground[i] >= 0.5F;
         if (v == foreground) {
            distance[i] = 0.0F;
         }
      }

      // forward pass of a two-pass chamfer distance
      for(int y = 0; y < height; ++y) {
         for(int ix = 0; ix < width; ++ix) {
            int idx = y * width + ix;
            float d = distance[idx];
            // Seed pixels are skipped so they stay exactly 0. This pass only looks at the left,
            // upper and two upper diagonal neighbours, which have already been visited in scan
            // order.
            if (d != 0.0F) {
               if (ix > 0) {
                  d = Math.min(d, distance[idx - 1] + 1.0F);
               }

               if (y > 0) {
                  d = Math.min(d, distance[idx - width] + 1.0F);
               }

               if (ix > 0 && y > 0) {
                  d = Math.min(d, distance[idx - width - 1] + 1.41421354F);
               }

               if (ix + 1 < width && y > 0) {
                  d = Math.min(d, distance[idx - width + 1] + 1.41421354F);
               }

               distance[idx] = d;
            }
         }
      }

      // backward pass
      for(int y = height - 1; -1 < y; --y) {
         // This mirrors the forward pass: it scans from the bottom-right corner and uses the
         // right, lower and two lower diagonal neighbours, so distances can now spread up and to
         // the left as well.
         for(int ix = width - 1; -1 < ix; --ix) {
            int idx = y * width + ix;
            float d = distance[idx];
            if (d != 0.0F) {
               if (ix + 1 < width) {
                  d = Math.min(d, distance[idx + 1] + 1.0F);
               }

               if (y + 1 < height) {
                  d = Math.min(d, distance[idx + width] + 1.0F);
               }

               if (ix + 1 < width && y + 1 < height) {
                  d = Math.min(d, distance[idx + width + 1] + 1.41421354F);
               }

               if (ix > 0 && y + 1 < height) {
                  d = Math.min(d, distance[idx + width - 1] + 1.41421354F);
               }

               distance[idx] = d;
            }
         }
      }

      return distance;
   }

   public static final float dot(V3f $this$dot, V3f other) {
      return $this$dot.x * other.x + $this$dot.y * other.y + $this$dot.z * other.z;
   }

   /**
    * Turns a possibly soft mask into a hard one and re-feathers its edge. Values are thresholded
    * at 0.5, then two distance transforms build a ramp that runs from 1 inside to 0 outside across
    * radiusPx pixels on each side of the boundary. When edgeAware is set and an edgeGuide exists,
    * the ramp is guided-filtered so the transition follows edges in the guide. Masks of width or
    * height 2 or less come back unchanged. Soft-gradient masks come back only clamped when
    * respectGradientMasks is set.
    */
   public static SoftMask refineMask(SoftMask $this$refineMask, float feather, boolean edgeAware, SoftMask edgeGuide, boolean respectGradientMasks) {
      int width = $this$refineMask.getWidth();
      int height = $this$refineMask.getHeight();
      if (width > 2 && height > 2) {
         if (respectGradientMasks && $this$refineMask.hasSoftGradient()) {
            return $this$refineMask.clamped();
         } else {
            int size = width * height;
            float[] binary = new float[size];

            for(int i = 0; i < size; ++i) {
               binary[i] = $this$refineMask.getValues()[i] >= 0.5F ? 1.0F : 0.0F;
            }

            // The feather radius is a fraction of the diagonal. Feather 0.5 gives 0.004 + 0.036 ×
            // 0.5 = 0.022, so a 1000 × 1000 mask (diagonal ≈ 1414) gets radiusPx ≈ 31.1. The 1.2
            // floor keeps very small masks from getting a sub-pixel ramp.
            float diagonal = (float)Math.sqrt((float)(width * width + height * height));
            float radius = 0.004F + 0.036F * clamp(feather, 0.0F, 1.0F);
            float radiusPx = Math.max(1.2F, diagonal * radius);
            // outside holds each pixel's distance to the nearest pixel below 0.5, and inside holds
            // its distance to the nearest pixel at or above 0.5. Each side of the ramp reads the
            // distance to the opposite region, so boundary pixels sit near 0.5 and values settle
            // at 1 or 0 once they are radiusPx away.
            float[] outside = distanceTransform(binary, false, width, height);
            float[] inside = distanceTransform(binary, true, width, height);
            float[] values = new float[size];

            for(int i = 0; i < size; ++i) {
               values[i] = binary[i] >= 0.5F ? 0.5F + 0.5F * smoothstep(0.0F, radiusPx, outside[i]) : 0.5F - 0.5F * smoothstep(0.0F, radiusPx, inside[i]);
            }

            // A non-positive feather returns the hard thresholded mask, and the ramp just computed
            // is not used.
            if (feather <= 0.0F) {
               return new SoftMask(width, height, binary);
            } else {
               float[] guide;
               // A guide of a different size is resampled at the mask's pixel positions, with u
               // and v running from 0 at the first column or row to 1 at the last.
               if (edgeAware && edgeGuide != null) {
                  if (edgeGuide.getWidth() == width && edgeGuide.getHeight() == height) {
                     guide = edgeGuide.getValues();
                  } else {
                     guide = new float[size];

                     for(int i = 0; i < size; ++i) {
                        int x = i % width;
                        int y = i / width;
                        float u = (float)x / (float)Math.max(1, width - 1);
                        float v = (float)y / (float)Math.max(1, height - 1);
                        guide[i] = edgeGuide.sample(u, v);
                     }
                  }

                  // The guided-filter window is 1.5 × radiusPx, at least 2: radiusPx 31.1 gives
                  // 46, a 93 × 93 box. The length check can only trip when an equal-sized guide's
                  // value array is not width × height, which throws.
                  int guideRadius = Math.max(2, (int)(radiusPx * 1.5F));
                  if (guide.length != size) {
                     throw new IllegalArgumentException("Failed requirement.");
                  }

                  // guided filter with the edge guide as the guidance image
                  int boxRadius = Math.max(1, guideRadius);
                  // meanI and meanP are local means of the guide and the ramp. p here holds guide
                  // × ramp and ip holds guide², so a = local covariance / (local variance + 4e-4)
                  // and b = mean ramp − a × mean guide. In flat guide areas a falls toward 0 and
                  // the output becomes the local mean of the ramp; across strong guide edges a
                  // stays large and the output follows the guide. The 4e-4 term keeps the division
                  // finite where the guide is constant.
                  float[] meanI = boxFilter(width, height, size, boxRadius, guide);
                  float[] meanP = boxFilter(width, height, size, boxRadius, values);
                  float[] p = new float[size];

                  for(int i = 0; i < size; ++i) {
                     p[i] = guide[i] * values[i];
                  }

                  float[] ip = new float[size];

                  for(int i = 0; i < size; ++i) {
                     float g = guide[i];
                     ip[i] = g * g;
                  }

                  float[] meanIP = boxFilter(width, height, size, boxRadius, p);
                  float[] meanII = boxFilter(width, height, size, boxRadius, ip);
                  float[] a = new float[size];
                  float[] b = new float[size];

                  for(int i = 0; i < size; ++i) {
                     float mi = meanI[i];
                     a[i] = (meanIP[i] - mi * meanP[i]) / (meanII[i] - mi * mi + 4.0E-4F);
                     b[i] = meanP[i] - a[i] * meanI[i];
                  }

                  // a and b are averaged over the same window before use, so each output pixel
                  // mixes the linear models of every window that covers it.
                  float[] meanA = boxFilter(width, height, size, boxRadius, a);
                  float[] meanB = boxFilter(width, height, size, boxRadius, b);
                  values = new float[size];

                  for(int i = 0; i < size; ++i) {
                     values[i] = meanA[i] * guide[i] + meanB[i];
                  }
               }

               int length = values.length;

               // The guided output can leave [0, 1], so the values are clamped here whether or not
               // the guide ran.
               for(int i = 0; i < length; ++i) {
                  values[i] = clamp(values[i], 0.0F, 1.0F);
               }

               return new SoftMask(width, height, values);
            }
         }
      } else {
         return $this$refineMask;
      }
   }

   /**
    * Replaces NaN and ±infinity with fallback, then clamps into [min, max] through
    * MathUtils.clampTo. The abs test fails for NaN as well as for the infinities.
    */
   public static final float clampFinite(float $this$clampFinite, float min, float max, float fallback) {
      float value = Math.abs($this$clampFinite) <= Float.MAX_VALUE ? $this$clampFinite : fallback;
      return RangesKt.coerceIn(value, min, max);
   }

   /**
    * Fits a colour lookup cube so that each pair's source colour maps near its target. A 17³ grid
    * of RGB outputs starts from colorMatrix applied to the grid colours, or from identity, and
    * runs steps Adam iterations. The loss combines a robust data term, smoothness and monotonicity
    * along each axis, a rising-luma rule on the grey diagonal, luma-slope and Jacobian limits
    * around samples and grey anchors, and a pull back toward the start far from samples. The
    * result is resampled to a 33³ table clamped to [0, 1]. Elements of pairs must be
    * FilterCopyPair.
    */
   public static Lut fitColorLut(List pairs, float smoothness, float identity, int steps, ColorMatrix colorMatrix) {
      // 14739 = 17³ × 3 floats, laid out with blue fastest. Cell (r, g, b) sits at (r × 17 + g) ×
      // 17 + b, so the strides are 289 for red, 17 for green and 1 for blue, and each cell's three
      // channels follow one another.
      float[] baseLut = new float[14739];
      float[] dataWeight = new float[4913];

      for(int r = 0; r < 17; ++r) {
         for(int g = 0; g < 17; ++g) {
            for(int b = 0; b < 17; ++b) {
               int i = (r * 17 + g) * 17 + b;
               int o = i * 3;
               V3f v = new V3f((float)r / 16.0F, (float)g / 16.0F, (float)b / 16.0F);
               V3f c = colorMatrix != null ? colorMatrix.apply(v) : v;
               baseLut[o] = c.x;
               baseLut[o + 1] = c.y;
               baseLut[o + 2] = c.z;
               float minD2 = Float.POSITIVE_INFINITY;

               for(FilterCopyPair pair : (List<FilterCopyPair>)pairs) {
                  V3f delta = v.minus(pair.source);
                  minD2 = Math.min(minD2, dot(delta, delta));
               }

               // The weight grows from 0 at a sample's source to near 1 far from every sample. A
               // nearest source at distance 0.14 (squared 0.0196) gives 1 − e⁻¹ ≈ 0.63. With no
               // pairs, minD2 stays infinite and every cell gets weight 1.
               dataWeight[i] = 1.0F - (float)Math.exp((double)(-minD2 / 0.0196F));
            }
         }
      }

      ArrayList sampleMappers = new ArrayList(CollectionsKt.collectionSizeOrDefault(pairs, 10));

      for(FilterCopyPair pair : (List<FilterCopyPair>)pairs) {
         // The interpolator for each source is built once. The loop below reuses its eight corner
         // indices and weights both to read the cube and to spread gradients.
         sampleMappers.add(new CubeInterpolator(pair.source, 17));
      }

      IntRange grayRange = RangesKt.until(0, 256);
      ArrayList anchors = new ArrayList(CollectionsKt.collectionSizeOrDefault(grayRange, 10));
      Iterator grayIterator = grayRange.iterator();

      while(grayIterator.hasNext()) {
         int it = ((IntIterator)grayIterator).nextInt();
         // 256 grey anchors run from 0.005 (it = 0) to 0.995 (it = 255). They stay inside the
         // cube, so their ±1/255 probes below are never clamped.
         float g = (float)it * 0.99F / 255.0F + 0.005F;
         anchors.add(new V3f(g, g, g));
      }

      ArrayList sources = new ArrayList(CollectionsKt.collectionSizeOrDefault(pairs, 10));

      for(FilterCopyPair pair : (List<FilterCopyPair>)pairs) {
         sources.add(pair.source);
      }

      ArrayList colors = (ArrayList) CollectionsKt.plus(sources, anchors);
      ArrayList constraints = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
      int colorCount = colors.size();

      for(int i = 0; i < colorCount; ++i) {
         V3f color = (V3f)colors.get(i);
         // Each colour gets a luma probe: interpolators at the colour minus and plus 1/255 on all
         // channels, clamped to [0, 1], with the input luma difference between them as the target.
         // An interior colour gets 2/255 × (0.2126 + 0.7152 + 0.0722) ≈ 0.00784. A colour at 0 or
         // 1 on a channel loses half of that channel's share.
         V3f lo = new V3f(Math.max(0.0F, Math.min(1.0F, color.x - 0.003921569F)), Math.max(0.0F, Math.min(1.0F, color.y - 0.003921569F)), Math.max(0.0F, Math.min(1.0F, color.z - 0.003921569F)));
         V3f hi = new V3f(Math.max(0.0F, Math.min(1.0F, color.x + 0.003921569F)), Math.max(0.0F, Math.min(1.0F, color.y + 0.003921569F)), Math.max(0.0F, Math.min(1.0F, color.z + 0.003921569F)));
         CubeInterpolator cloLo = new CubeInterpolator(lo, 17);
         CubeInterpolator cloHi = new CubeInterpolator(hi, 17);
         float targetLuma = dot(hi.minus(lo), LUMA_WEIGHT);
         constraints.add(new FilterCopyTransfer(cloLo, cloHi, targetLuma));
      }

      ArrayList luminanceTriplets = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));

      for(int i = 0; i < colorCount; ++i) {
         V3f color = (V3f)colors.get(i);
         IntRange axes = RangesKt.until(0, 3);
         ArrayList triplet = new ArrayList(CollectionsKt.collectionSizeOrDefault(axes, 10));
         Iterator axisIterator = axes.iterator();

         // For each colour and axis, a probe straddles the colour by ±1/255 on that axis alone.
         // targetRatio is the input span actually covered: 2/255 inside the cube, 1/255 when the
         // channel sits at 0 or 1. The triplets share index i with constraints, and the gradient
         // loop relies on that pairing.
         while(axisIterator.hasNext()) {
            int axis = ((IntIterator)axisIterator).nextInt();
            float[] deltaArr = new float[]{0.0F, 0.0F, 0.0F};
            deltaArr[axis] = 0.003921569F;
            float dr = deltaArr[0];
            float dg = deltaArr[1];
            float db = deltaArr[2];
            V3f dl = new V3f(Math.max(0.0F, Math.min(1.0F, color.x - dr)), Math.max(0.0F, Math.min(1.0F, color.y - dg)), Math.max(0.0F, Math.min(1.0F, color.z - db)));
            V3f dh = new V3f(Math.max(0.0F, Math.min(1.0F, color.x + dr)), Math.max(0.0F, Math.min(1.0F, color.y + dg)), Math.max(0.0F, Math.min(1.0F, color.z + db)));
            CubeInterpolator clo = new CubeInterpolator(dl, 17);
            CubeInterpolator chi = new CubeInterpolator(dh, 17);
            float targetRatio = dh.component(axis) - dl.component(axis);
            triplet.add(new FilterCopyTransfer(clo, chi, targetRatio));
         }

         luminanceTriplets.add(triplet);
      }

      // lutArr is the working cube. adam1 and adam2 hold the first and second moment estimates,
      // and beta1Pow and beta2Pow accumulate 0.9ᵗ and 0.999ᵗ for bias correction. With steps ≤ 0
      // no update runs and the output is baseLut resampled.
      float[] lutArr = Arrays.copyOf(baseLut, 14739);
      float[] adam1 = new float[14739];
      float[] adam2 = new float[14739];
      float lr = 0.012F;
      float beta1Pow = 1.0F;
      float beta2Pow = 1.0F;

      for(int step = 0; step < steps; ++step) {
         float[] grad = new float[14739];
         int pairCount = ((Collection)pairs).size();

         // Charbonnier data loss on the sample pairs
         for(int p = 0; p < pairCount; ++p) {
            V3f out = ((CubeInterpolator)sampleMappers.get(p)).sample(lutArr);
            V3f tgt = ((FilterCopyPair)pairs.get(p)).target;
            float dr = out.x - tgt.x;
            float dg = out.y - tgt.y;
            float db = out.z - tgt.z;
            float w = ((FilterCopyPair)pairs.get(p)).weight / 3.0F;
            // The Charbonnier gradient d / √(d² + 2.5e-5) is close to ±1 once |d| is well above
            // 0.005, so large misfits pull no harder than moderate ones; d = 0.005 gives 0.707.
            // Each pair's weight is split over the three channels.
            float drCharb = dr / (float)Math.sqrt((double)(dr * dr + 2.5E-5F));
            float dgCharb = dg / (float)Math.sqrt((double)(dg * dg + 2.5E-5F));
            float dbCharb = db / (float)Math.sqrt((double)(db * db + 2.5E-5F));
            float drCharbW = drCharb * w;
            float dgCharbW = dgCharb * w;
            float dbCharbW = dbCharb * w;
            CubeInterpolator cri = (CubeInterpolator)sampleMappers.get(p);

            // The per-pair gradient is spread to the eight cube corners around the source, using
            // the same weights that were used to read it.
            for(int k = 0; k < 8; ++k) {
               int idx = cri.indices[k] * 3;
               float cw = cri.weights[k];
               grad[idx] += drCharbW * cw;
               grad[idx + 1] += dgCharbW * cw;
               grad[idx + 2] += dbCharbW * cw;
            }
         }

         // smoothness (second difference) and monotonicity penalties along each axis
         for(int axis = 0; axis < 3; ++axis) {
            // Stride in cells for each input axis: 289 for red, 17 for green and 1 for blue,
            // matching the cube layout.
            int stride;
            if (axis != 0) {
               if (axis != 1) {
                  stride = 1;
               } else {
                  stride = 17;
               }
            } else {
               stride = 289;
            }

            for(int r = 0; r < 17; ++r) {
               for(int g = 0; g < 17; ++g) {
                  for(int b = 0; b < 17; ++b) {
                     int coord;
                     if (axis != 0) {
                        if (axis != 1) {
                           coord = b;
                        } else {
                           coord = g;
                        }
                     } else {
                        coord = r;
                     }

                     int cell = (r * 17 + g) * 17 + b;
                     // Takes the second difference over three consecutive cells along the axis for
                     // every output channel, which needs coord + 2 inside the grid. The gradient
                     // is added to the outer cells and subtracted twice from the middle one, as
                     // the derivative of a squared curvature term. The 16⁴ factor squares the 16²
                     // scale of a second difference on a grid with spacing 1/16.
                     if (coord + 2 < 17) {
                        for(int ch = 0; ch < 3; ++ch) {
                           int i0 = cell * 3 + ch;
                           int offset = stride * 3;
                           int iMid = i0 + offset;
                           int iFar = iMid + offset;
                           float curv = smoothness * 2.0F * (lutArr[iFar] - lutArr[iMid] * 2.0F + lutArr[i0]) * 16.0F * 16.0F * 16.0F * 16.0F / 13005.0F;
                           grad[i0] += curv;
                           grad[iMid] -= 2.0F * curv;
                           grad[iFar] += curv;
                        }
                     }

                     // ++coord tests whether the next cell along the axis exists. Only the output
                     // channel equal to the input axis is checked. If, say, red output falls
                     // between neighbouring cells along red input, the gradient lowers the first
                     // cell and raises the next until the channel rises again.
                     if (++coord < 17) {
                        int baseIdx = cell * 3 + axis;
                        int nIdx = stride * 3 + baseIdx;
                        float slopeLoss = (lutArr[nIdx] - lutArr[baseIdx]) * 16.0F;
                        if (slopeLoss < 0.0F) {
                           float penalty = slopeLoss * 4.0F * 16.0F / 4624.0F;
                           grad[baseIdx] -= penalty;
                           grad[nIdx] += penalty;
                        }
                     }
                  }
               }
            }
         }

         // keep luminance rising along the gray diagonal
         int next;
         // For each of the 16 steps along the grey diagonal, from cell (c,c,c) to (c+1,c+1,c+1), a
         // luma slope is formed from the Rec. 709 weighted
         // channel differences. Below 0.05, the gradient lowers the darker cell and raises the
         // brighter one along LUMA_WEIGHT, in proportion to the shortfall.
         for(int c = 0; c < 16; c = next) {
            int lo = ((c * 17 + c) * 17 + c) * 3;
            next = c + 1;
            int hi = ((next * 17 + c + 1) * 17 + c + 1) * 3;
            float r0 = lutArr[lo];
            float g0 = lutArr[lo + 1];
            float b0 = lutArr[lo + 2];
            float r1 = lutArr[hi];
            float g1 = lutArr[hi + 1];
            float chroma = ((lutArr[hi + 2] - b0) * 0.0722F + (g1 - g0) * 0.7152F + (r1 - r0) * 0.2126F) * 16.0F;
            if (chroma < 0.05F) {
               float mag = (0.05F - chroma) * 4.0F * 16.0F / 16.0F;

               for(int ch = 0; ch < 3; ++ch) {
                  int i0 = lo + ch;
                  grad[i0] = LUMA_WEIGHT.component(ch) * mag + grad[i0];
                  grad[hi + ch] -= LUMA_WEIGHT.component(ch) * mag;
               }
            }
         }

         // total divides the luma and Jacobian terms, averaging them over all sources plus the 256
         // anchors.
         float total = (float)colors.size();
         int constraintCount = colors.size();

         for(int i = 0; i < constraintCount; ++i) {
            FilterCopyTransfer lhs = (FilterCopyTransfer)constraints.get(i);
            CubeInterpolator cHi = lhs.targetMap;
            CubeInterpolator cLo = lhs.sourceMap;
            float curY = dot(cHi.sample(lutArr).minus(cLo.sample(lutArr)), LUMA_WEIGHT);
            float target = lhs.weight;
            // This is the current luma rise across the probe divided by the input rise. Ratios
            // between 0.1 and 1.8 cost nothing. Below 0.1, as with a flattened or inverted
            // mapping, lm is negative and the gradient steepens the probe; above 1.8 it flattens
            // it. A ratio of 0.05 gives lm = −0.1.
            float ratio = curY / target;
            float lm;
            if (ratio < 0.1F) {
               lm = (ratio - 0.1F) * 2.0F;
            } else if (!(ratio > 1.8F)) {
               lm = 0.0F;
            } else {
               lm = (ratio - 1.8F) * 2.0F;
            }

            if (lm != 0.0F) {
               // Dividing by target makes the push relative to the probe's own span. The step is
               // applied along LUMA_WEIGHT with opposite signs at the two ends.
               float yLoss = lm * 0.1F / (target * total);
               lhs.targetMap.addWeighted(grad, LUMA_WEIGHT.times(yLoss));
               cLo.addWeighted(grad, LUMA_WEIGHT.times(-yLoss));
            }

            V3f[] chromaGrads = new V3f[3];

            for(int ch = 0; ch < 3; ++ch) {
               chromaGrads[ch] = V3f.ZERO;
            }

            for(int ch = 0; ch < 3; ++ch) {
               FilterCopyTransfer ct = (FilterCopyTransfer)((List)luminanceTriplets.get(i)).get(ch);
               // Each entry is the cube's output change per unit of input along one axis, so the
               // three together form the columns of the local Jacobian.
               chromaGrads[ch] = ct.targetMap.sample(lutArr).minus(ct.sourceMap.sample(lutArr)).div(ct.weight);
            }

            float normSq = 0.0F;

            for(int ch = 0; ch < 3; ++ch) {
               V3f g = chromaGrads[ch];
               normSq += dot(g, g);
            }

            float sat = (float)Math.sqrt((double)normSq);
            // The Frobenius norm of that Jacobian is penalised only beyond 2. The identity mapping
            // has norm √3 ≈ 1.73 and stays free. At sat = 3 with 300 colours, scale = 1 × 0.2 /
            // 900 ≈ 0.00022.
            if (sat > 2.0F) {
               float scale = (sat - 2.0F) * 0.2F / (sat * total);

               for(int ch = 0; ch < 3; ++ch) {
                  FilterCopyTransfer ct = (FilterCopyTransfer)((List)luminanceTriplets.get(i)).get(ch);
                  V3f chromaG = chromaGrads[ch].times(scale / ct.weight);
                  ct.targetMap.addWeighted(grad, chromaG);
                  CubeInterpolator ctLo = ct.sourceMap;
                  float nx = -chromaG.x;
                  float ny = -chromaG.y;
                  float nz = -chromaG.z;

                  // The low-side interpolator gets the negated vector by hand, spread over its
                  // eight corners with their weights. Together the two updates shrink the
                  // difference the Jacobian column was read from.
                  for(int k = 0; k < 8; ++k) {
                     int idx = ctLo.indices[k] * 3;
                     float cw = ctLo.weights[k];
                     grad[idx] += nx * cw;
                     grad[idx + 1] += ny * cw;
                     grad[idx + 2] += cw * nz;
                  }
               }
            }
         }

         // pull cells far from any sample toward the base mapping
         for(int i = 0; i < 4913; ++i) {
            // Adds w × (lut − base) to each gradient, the derivative of a squared pull toward the
            // starting cube. It is scaled by dataWeight, so cells near a sample's source are left
            // to the data term and distant ones return to baseLut.
            float w = identity * 2.0F * dataWeight[i] / 14739.0F;
            int base = i * 3;

            for(int ch = 0; ch < 3; ++ch) {
               int idx = base + ch;
               grad[idx] = (lutArr[idx] - baseLut[idx]) * w + grad[idx];
            }
         }

         // Adam update
         beta1Pow *= 0.9F;
         beta2Pow *= 0.999F;
         int length = lutArr.length;

         for(int i = 0; i < length; ++i) {
            adam1[i] = grad[i] * 0.1F + adam1[i] * 0.9F;
            float decayed = adam2[i] * 0.999F;
            float g = grad[i];
            float v = adam2[i] = 0.001F * g * g + decayed;
            float mHat = adam1[i] / (1.0F - beta1Pow);
            lutArr[i] = Math.max(0.0F, Math.min(1.0F, lutArr[i] - mHat * lr / ((float)Math.sqrt((double)(v / (1.0F - beta2Pow))) + 1.0E-8F)));
         }

         // Learning-rate schedule: 0.012, dropping to 0.003 after step steps/2 and to 0.0007 after
         // step 5·steps/6. With 600 steps the drops follow steps 300 and 500. Both tests use
         // integer division, so very small counts can hit both at once.
         if (step == steps / 2) {
            lr = 0.003F;
         }

         if (step == steps * 5 / 6) {
            lr = 7.0E-4F;
         }
      }

      // 33 × 33 × 33 × 3 = 107811 floats in the same blue-fastest layout. Each entry reads the
      // 17-cell cube at r/32, g/32, b/32, so every second output cell falls exactly on a fitted
      // cell.
      float[] outLut = new float[107811];

      for(int r = 0; r < 33; ++r) {
         for(int g = 0; g < 33; ++g) {
            for(int b = 0; b < 33; ++b) {
               V3f input = new V3f((float)r / 32.0F, (float)g / 32.0F, (float)b / 32.0F);
               V3f res = (new CubeInterpolator(input, 17)).sample(lutArr);
               int o = ((r * 33 + g) * 33 + b) * 3;
               outLut[o] = Math.max(0.0F, Math.min(1.0F, res.x));
               outLut[o + 1] = Math.max(0.0F, Math.min(1.0F, res.y));
               outLut[o + 2] = Math.max(0.0F, Math.min(1.0F, res.z));
            }
         }
      }

      return new Lut(outLut);
   }

   /**
    * Gradient magnitude of the plain RGB average, by central differences. It reads the four direct
    * neighbours with no edge handling in this method, so callers keep (x, y) off the border.
    */
   public static float lumaGradient(int width, byte[] rgba, int x, int y) {
      float dx = pixelLuma(width, rgba, x + 1, y) - pixelLuma(width, rgba, x - 1, y);
      float dy = pixelLuma(width, rgba, x, y + 1) - pixelLuma(width, rgba, x, y - 1);
      return (float)Math.sqrt(dy * dy + dx * dx);
   }

   // mean over a (2 * radius + 1) square window using a summed-area table
   public static final float[] boxFilter(int width, int height, int size, int radius, float[] src) {
      // The summed-area table is one row and one column larger than the image, with the extra
      // first row and column left at 0. integral[(y+1) × stride + (x+1)] is then the sum of src
      // over columns 0..x and rows 0..y, and no edge needs a special case. size only sets the
      // output length.
      int stride = width + 1;
      float[] integral = new float[(height + 1) * stride];

      for(int y = 0; y < height; ++y) {
         float rowSum = 0.0F;
         int x = 0;

         while(x < width) {
            rowSum += src[y * width + x];
            ++x;
            // Each cell is the cell above it plus this row's running sum.
            integral[(y + 1) * stride + x] = integral[y * stride + x] + rowSum;
         }
      }

      float[] out = new float[size];

      for(int y = 0; y < height; ++y) {
         // Windows are clipped at the borders and divided by the clipped pixel count, so edge
         // means are not dragged toward zero. With radius 1, a corner pixel averages a 2 × 2 block
         // of 4 pixels and an interior pixel averages 9.
         int y0 = Math.max(0, y - radius);
         int y1 = Math.min(height - 1, y + radius);

         for(int x = 0; x < width; ++x) {
            int x0 = Math.max(0, x - radius);
            int x1 = Math.min(width - 1, x + radius);
            int top = y0 * stride;
            float topLeft = integral[top + x0];
            int right = x1 + 1;
            float topRight = integral[top + right];
            int bottom = (y1 + 1) * stride;
            float bottomLeft = integral[bottom + x0];
            out[y * width + x] = (integral[bottom + right] - topRight - bottomLeft + topLeft) / Math.max((x1 - x0 + 1) * (y1 - y0 + 1), 1.0F);
         }
      }

      return out;
   }

   /**
    * Integer mixing hash of a XOR b, scaled to [0, 1) by reading the result as an unsigned 32-bit
    * value and dividing by 2³². Because the inputs are combined by XOR first, swapping them gives
    * the same value, and any two pairs with equal XOR give the same result.
    */
   public static final double hashToUnit(int a, int b) {
      int h = a ^ b;
      int h1 = (h ^ h >>> 15) * 739982445;
      int h2 = (h1 ^ h1 >>> 12) * 695872825;
      return (double)((long)(h2 ^ h2 >>> 15) & 0xffffffffL) / 4.294967296E09;
   }

   /**
    * Rounds half up into 0..255, with NaN and ±infinity giving 0. The cast truncates toward zero,
    * so −0.7 becomes (int)(−0.2) = 0, 254.6 becomes 255, and 300 clips to 255.
    */
   public static final int roundToByte(float value) {
      if (Math.abs(value) <= Float.MAX_VALUE) {
         int rounded = (int)(value + 0.5F);
         if (rounded < 0) {
            return 0;
         }

         if (rounded > 255) {
            return 255;
         }

         return rounded;
      }

      return 0;
   }

   /**
    * Unweighted mean of the red, green and blue bytes, from 0 to 255; alpha is ignored. Bytes are
    * masked with 255 because Java bytes are signed.
    */
   public static float pixelLuma(int width, byte[] rgba, int x, int y) {
      int idx = (y * width + x) * 4;
      return ((float)(rgba[idx] & 255) + (rgba[idx + 1] & 255) + (rgba[idx + 2] & 255)) / 3.0F;
   }

   /**
    * Smooth value noise. The four lattice corners around (x, y) are hashed into [0, 1) and blended
    * with eased weights from cubicStep, the same easing smoothstep below uses, so the result is
    * continuous across cell borders. At integer coordinates it equals the corner hash exactly.
    */
   public static float valueNoise(float x, float y, int seed) {
      int x0 = (int)(float)Math.floor((double)x);
      int y0 = (int)(float)Math.floor((double)y);
      float tx = x - (float)x0;
      float ty = y - (float)y0;
      float sx = (3.0F - 2.0F * tx) * tx * tx;
      float sy = (3.0F - 2.0F * ty) * ty * ty;
      float h00 = latticeHash(seed, x0, y0);
      float isx = 1.0F - sx;
      float a = latticeHash(seed, x0 + 1, y0) * sx + h00 * isx;
      float h01 = latticeHash(seed, x0, y0 + 1) * isx;
      return (latticeHash(seed, x0 + 1, y0 + 1) * sx + h01) * sy + (1.0F - sy) * a;
   }

   /**
    * Combines the corner coordinates into one int by multiplying and XORing, then mixes it with
    * seed through hashToUnit. This gives a repeatable value in [0, 1) for each corner and seed.
    */
   public static final float latticeHash(int seed, int x, int y) {
      return (float)hashToUnit(x * 73856093 ^ y * 19349663, seed);
   }

   /**
    * Blends a start and end radius when locality is above 1. t = (locality − 1) / 3, clamped to
    * [0, 1], so locality 2.5 gives t = 0.5: start moves halfway to scaledRadius and end scales by
    * 1.5. Locality of 1 or less, and NaN (which clamp maps to 0), leave both radii as given. From
    * locality 4 on, start equals scaledRadius and end doubles.
    */
   public static final Pair<Float, Float> computeRange(float locality, float startRadius, float endRadius, float scaledRadius) {
      float t = locality <= 1.0F ? 0.0F : clamp((locality - 1.0F) / Math.max(1.0F, 3.0F), 0.0F, 1.0F);
      if (t <= 0.0F) {
         Float start = startRadius;
         Float end = endRadius;
         return new Pair<>(start, end);
      } else {
         Float var6 = startRadius + (scaledRadius - startRadius) * t;
         Float var7 = endRadius * (1.0F + t);
         return new Pair<>(var6, var7);
      }
   }

   public static final int unsignedByte(byte[] bytes, int index) {
      return bytes[index] & 255;
   }

   /**
    * Parses RGB or RRGGBB hex, with '#' characters removed and surrounding whitespace trimmed,
    * into three floats from 0 to 255. The short form doubles each digit, so "f80" becomes "ff8800"
    * and yields 255, 136, 0. Any other length, or a non-hex character, gives mid-grey 128, 128,
    * 128.
    */
   public static final float[] parseHexColor(String hex) {
      String digits = StringsKt.trim((CharSequence)hex).toString().replace("#", "");
      if (digits.length() == 3) {
         digits = "" + digits.charAt(0) + digits.charAt(0) + digits.charAt(1) + digits.charAt(1) + digits.charAt(2) + digits.charAt(2);
      }

      if (digits.length() == 6) {
         for(int i = 0; i < digits.length(); ++i) {
            char ch = digits.charAt(i);
            // The character ranges are written as half-open tests: ':' follows '9', and 'g' and
            // 'G' follow 'f' and 'F'. Anything outside 0-9, a-f and A-F is therefore rejected.
            if (('0' > ch || ch >= ':') && ('a' > ch || ch >= 'g') && ('A' > ch || ch >= 'G')) {
               return new float[]{128.0F, 128.0F, 128.0F};
            }
         }

         long value = Long.parseLong(digits, 16);
         return new float[]{(float)(value >> 16 & 255L), (float)(value >> 8 & 255L), (float)(value & 255L)};
      }

      return new float[]{128.0F, 128.0F, 128.0F};
   }

   /**
    * Converts an RGBA float buffer to bytes of the same length. The pixel count (length / 4) goes
    * to parallelFor, and mode and enabled go to the MultiRoleAdapter that does the per-pixel work.
    */
   public static final byte[] toBytes(float[] pixels, int mode, boolean enabled) {
      byte[] out = new byte[pixels.length];
      int count = pixels.length / 4;
      ParallelLoops.parallelFor(count, 0, (Function2<Integer, Integer, Unit>) (start, end) -> {
         for(int i = start * 4; i < end * 4; ++i) {
            // Colour channels get a seeded offset of under half a level before rounding, so
            // smooth gradients do not band; alpha is rounded as it is.
            float dither = enabled && (i & 3) != 3 ? (float)hashToUnit(i, mode) - 0.5F : 0.0F;
            out[i] = (byte)roundToByte(pixels[i] + dither);
         }
         return Unit.INSTANCE;
      }, 6);
      return out;
   }

   /**
    * Bilinear read of a reduced three-floats-per-cell grid, made by sampling every factor-th
    * pixel, at full-size pixel (x, y).
    */
   static void sampleGrid(float[] grid, int gridWidth, int gridHeight, int factor, int x, int y, float[] out) {
      float gx = Math.min((float)(gridWidth - 1), (float)x / (float)factor);
      float gy = Math.min((float)(gridHeight - 1), (float)y / (float)factor);
      int x0 = (int)gx;
      int y0 = (int)gy;
      int x1 = Math.min(gridWidth - 1, x0 + 1);
      int y1 = Math.min(gridHeight - 1, y0 + 1);
      float tx = gx - (float)x0;
      float ty = gy - (float)y0;
      for(int c = 0; c < 3; ++c) {
         float top = lerp(grid[(y0 * gridWidth + x0) * 3 + c], grid[(y0 * gridWidth + x1) * 3 + c], tx);
         float bottom = lerp(grid[(y1 * gridWidth + x0) * 3 + c], grid[(y1 * gridWidth + x1) * 3 + c], tx);
         out[c] = lerp(top, bottom, ty);
      }
   }

   /** Linear blend from a to b; t 0 gives a and t 1 gives b. */
   public static final float lerp(float a, float b, float t) {
      return (b - a) * t + a;
   }

   /**
    * Rounds half up by flooring value + 0.5: 2.5 gives 3 and −2.5 gives −2.
    */
   public static final int roundToInt(float value) {
      return (int)(float)Math.floor((double)(value + 0.5F));
   }

   /**
    * Bilinear RGB sample at normalised (u, v). Both are clamped to [0, 1] and mapped onto pixel
    * positions 0..width − 1 and 0..height − 1. Channels come from channelAt, so transparent pixels
    * read as white. u = 0.5 on a 5-pixel row gives fx = 2 and tx = 0, the centre pixel exactly.
    * out needs at least three slots, and alpha is not written.
    */
   public static void sampleBilinear(RgbaImage image, float u, float v, float[] out) {
      float cu = RangesKt.coerceIn(u, 0.0F, 1.0F);
      int maxX = image.width - 1;
      float fx = cu * (float)maxX;
      float cv = RangesKt.coerceIn(v, 0.0F, 1.0F);
      int maxY = image.height - 1;
      float fy = cv * (float)maxY;
      int x0 = (int)fx;
      int y0 = (int)fy;
      int x1 = Math.min(maxX, x0 + 1);
      int y1 = Math.min(maxY, y0 + 1);
      float tx = fx - (float)x0;
      float ty = fy - (float)y0;

      for(int c = 0; c < 3; ++c) {
         float c00 = channelAt(c, x0, y0, image);
         float itx = 1.0F - tx;
         float top = channelAt(c, x1, y0, image) * tx + c00 * itx;
         float bottomLeft = channelAt(c, x0, y1, image) * itx;
         out[c] = (channelAt(c, x1, y1, image) * tx + bottomLeft) * ty + (1.0F - ty) * top;
      }
   }

   // channel value composited over white using the pixel's alpha
   public static final float channelAt(int channel, int x, int y, RgbaImage image) {
      // Alpha 0 gives 255 whatever the colour, and alpha 1 gives the stored channel. Alpha 0.5
      // over a channel of 100 gives 0.5 × 255 + 50 = 177.5.
      int idx = (y * image.width + x) * 4;
      byte[] pixels = image.pixels;
      float alpha = (float)(pixels[idx + 3] & 255) / 255.0F;
      return (1.0F - alpha) * 255.0F + (float)(pixels[idx + channel] & 255) * alpha;
   }

   /**
    * Maps strength into [0, 1] depending on locality. Up to locality 1 it is strength × locality;
    * beyond 1 the larger of that and (locality − 1) × localStrength / 3 is taken. Strength 0.2,
    * locality 2 and localStrength 0.9 give max(0.4, 0.3) = 0.4.
    */
   public static final float localityStrength(float strength, float locality, float localStrength) {
      if (locality <= 1.0F) {
         return clamp(strength * locality, 0.0F, 1.0F);
      }

      return clamp(Math.max(strength * locality, (locality - 1.0F) * localStrength / Math.max(1.0F, 3.0F)), 0.0F, 1.0F);
   }

   // horizontal 3-tap running mean of one image row into an RGB row buffer
   public static final void runningAverage(float[] pixels, int row, int width, float[] out) {
      int base = row * width * 4;

      for(int c = 0; c < 3; ++c) {
         float first = pixels[base + c];
         int x = 1;
         // The window for column 0 is [0, 0, 1], with the left neighbour replicated. A one-pixel
         // row uses offset 0 for the right neighbour too, giving three times its only pixel.
         float sum = first + first + pixels[(width > 1 ? 4 : 0) + base + c];
         out[c] = sum * 0.33333334F;

         int next;
         for(; x < width; x = next) {
            next = x + 1;
            // Slides the window one column: add column x + 1 (clamped to the last column) and drop
            // column x − 2 (clamped to 0). At x = 1 the sum p0 + p0 + p1 gains p2 and loses p0,
            // leaving p0 + p1 + p2. The output is packed RGB, three floats per column.
            int add = next >= width ? width - 1 : next;
            int sub = x - 2;
            if (sub < 0) {
               sub = 0;
            }

            sum += pixels[add * 4 + base + c] - pixels[sub * 4 + base + c];
            out[x * 3 + c] = sum * 0.33333334F;
         }
      }
   }

   /**
    * Eased step from edge0 to edge1, with x clamped into that range first. Equal edges would
    * divide by zero, so they become a hard step: 0 below edge0 and 1 at or above it. NaN x clamps
    * to 0.
    */
   public static final float smoothstep(float edge0, float edge1, float x) {
      if (edge1 == edge0) {
         if (x < edge0) {
            return 0.0F;
         }

         return 1.0F;
      }

      float t = clamp((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
      return (3.0F - 2.0F * t) * t * t;
   }

   /**
    * Maps a point given in crop-relative [0, 1] coordinates into the full frame, then applies the
    * mirror and quarter turns of the normalised transform. Non-finite coordinates fall back to 0.5
    * before clamping. With cropX 0.25 and cropWidth 0.5, x = 0 gives bx = 0.25, which becomes 0.75
    * when mirrored; after one quarter turn the new y is 1 − 0.75 = 0.25.
    */
   public static SeedPoint transformSeedPoint(ImageTransform transform, float x, float y) {
      ImageTransform normalized = transform.normalize();
      NormalizedCrop crop = normalized.crop;
      float left = crop.cropX;
      float bx = clampFinite(x, 0.0F, 1.0F, 0.5F) * crop.cropWidth + left;
      float top = crop.cropY;
      float by = clampFinite(y, 0.0F, 1.0F, 0.5F) * crop.cropHeight + top;
      if (normalized.mirrored) {
         bx = 1.0F - bx;
      }

      switch(normalized.quarterTurns) {
         case 1:
            return new SeedPoint(by, 1.0F - bx);
         case 2:
            return new SeedPoint(1.0F - bx, 1.0F - by);
         case 3:
            return new SeedPoint(1.0F - by, bx);
         default:
            return new SeedPoint(bx, by);
      }
   }

   /**
    * Allocates one float per byte of the image and fills it in parallel through ComposeLambda2
    * with selector 6, so the result keeps the RGBA layout.
    */
   public static final float[] bitmapToFloats(RgbaImage $this$bitmapToFloats) {
      byte[] pixels = $this$bitmapToFloats.pixels;
      float[] out = new float[pixels.length];
      ParallelLoops.parallelFor(pixels.length, 0, (Function2<Integer, Integer, Unit>) (start, end) -> {
         for(int i = start; i < end; ++i) {
            out[i] = (float)(pixels[i] & 255);
         }
         return Unit.INSTANCE;
      }, 2);
      return out;
   }

   /**
    * sRGB encoding of a linear value. Negatives clamp to 0. Up to 0.0031308 the value is scaled by
    * 12.92; above that it becomes 1.055 · l^(1/2.4) − 0.055, so 0.18 encodes to about 0.461.
    * Values above 1 are not clamped.
    */
   public static final double linearToSrgb(double l) {
      if (l < 0.0) {
         l = 0.0;
      }

      if (l <= 0.0031308) {
         return l * 12.92;
      }

      return Math.pow(l, 0.4166666666666667) * 1.055 - 0.055;
   }

   /**
    * NaN and values ≤ 0 give 0, and values of 255 or more give 255. The rest round half to even
    * through Math.rint, so 2.5 gives 2 and 3.5 gives 4.
    */
   public static final int doubleToByte(double c) {
      int var10000;
      if (!Double.isNaN(c) && !(c <= (double)0.0F)) {
         var10000 = c >= (double)255.0F ? 255 : (int)Math.rint(c);
      } else {
         var10000 = 0;
      }

      return var10000;
   }

   /**
    * Returns a new byte RGBA image with the normalised transform applied. The crop rectangle is
    * expressed in the turned output frame, and each output pixel is copied from its source
    * position, so nothing is resampled. The identity transform returns the same instance rather
    * than a copy.
    */
   public static RgbaImage applyTransform(RgbaImage $this$applyTransform, ImageTransform transform) {
      int srcHeight = $this$applyTransform.height;
      int srcWidth = $this$applyTransform.width;
      ImageTransform normalizedTransform = transform.normalize();
      boolean mirrored = normalizedTransform.mirrored;
      int quarterTurns = normalizedTransform.quarterTurns;
      NormalizedCrop crop = normalizedTransform.crop;
      if (normalizedTransform.equals(new ImageTransform(0, null, 7))) {
         return $this$applyTransform;
      }

      // Odd quarter turns swap width and height: a 400 × 300 image turned once is 300 wide and 400
      // high.
      boolean turned = quarterTurns % 2 != 0;
      int outWidth = turned ? srcHeight : srcWidth;
      int outHeight = turned ? srcWidth : srcHeight;
      int lastX = outWidth - 1;
      float cropX = crop.cropX;
      float cropY = crop.cropY;
      // Crop edges round outward, with floor for the start and ceil for the end, and always keep
      // at least one pixel. With outWidth 100, cropX 0.105 and cropWidth 0.5, x1 = floor(10.5) =
      // 10 and x2 = ceil(60.5) = 61, giving 51 columns.
      int x1 = Math.min(lastX, (int)(float)Math.floor((double)(cropX * (float)outWidth)));
      int y1 = Math.min(outHeight - 1, (int)(float)Math.floor((double)(cropY * (float)outHeight)));
      int x2 = Math.min(outWidth, Math.max(x1 + 1, (int)(float)Math.ceil((double)((crop.cropX + crop.cropWidth) * (float)outWidth))));
      int y2 = Math.min(outHeight, Math.max(y1 + 1, (int)(float)Math.ceil((double)((cropY + crop.cropHeight) * (float)outHeight))));
      int croppedWidth = x2 - x1;
      int croppedHeight = y2 - y1;
      byte[] pixels = new byte[croppedWidth * croppedHeight * 4];
      byte[] source = $this$applyTransform.pixels;
      // Without rotation or mirroring, the crop is a row-by-row block copy of croppedWidth × 4
      // bytes.
      if (quarterTurns == 0 && !mirrored) {
         int rowBytes = croppedWidth * 4;

         for(int yi = 0; yi < croppedHeight; ++yi) {
            System.arraycopy(source, ((y1 + yi) * srcWidth + x1) * 4, pixels, yi * rowBytes, rowBytes);
         }

         return new RgbaImage(pixels, croppedWidth, croppedHeight);
      }

      for(int yi = 0; yi < croppedHeight; ++yi) {
         int srcDy = y1 + yi;
         int dst = yi * croppedWidth * 4;

         for(int xi = 0; xi < croppedWidth; ++xi) {
            int srcDx = x1 + xi;
            // Mirroring flips the output-frame column across the full uncropped width, using
            // lastX, before the rotation is undone.
            if (mirrored) {
               srcDx = lastX - srcDx;
            }

            int srcX;
            int srcY;
            // Maps the output-frame position back into the source for each turn count. For one
            // turn, output column srcDx comes from source row srcHeight − 1 − srcDx and output row
            // srcDy from source column srcDy. Two turns invert both axes, and three turns use the
            // opposite pairing. Any other count copies straight across.
            switch(quarterTurns) {
               case 1:
                  srcY = srcHeight - 1 - srcDx;
                  srcX = srcDy;
                  break;
               case 2:
                  srcY = srcHeight - 1 - srcDy;
                  srcX = srcWidth - 1 - srcDx;
                  break;
               case 3:
                  srcX = srcWidth - 1 - srcDy;
                  srcY = srcDx;
                  break;
               default:
                  srcX = srcDx;
                  srcY = srcDy;
            }

            int src = (srcY * srcWidth + srcX) * 4;
            pixels[dst] = source[src];
            pixels[dst + 1] = source[src + 1];
            pixels[dst + 2] = source[src + 2];
            pixels[dst + 3] = source[src + 3];
            dst += 4;
         }
      }

      return new RgbaImage(pixels, croppedWidth, croppedHeight);
   }

   /**
    * Takes at most 4096 colours spread evenly over the list, first and last included, and returns
    * them sorted by ZoneComparator. An empty list gives an empty result.
    */
   public static final List sampleColors(ArrayList $this$sampleColors) {
      int count = Math.min(4096, $this$sampleColors.size());
      IntRange range = RangesKt.until(0, count);
      ArrayList sampled = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
      Iterator iterator = range.iterator();

      while(iterator.hasNext()) {
         int i = ((IntIterator)iterator).nextInt();
         int idx = (int)((long)i * (long)Math.max(0, $this$sampleColors.size() - 1) / (long)Math.max(1, count - 1));
         sampled.add((V3f)$this$sampleColors.get(idx));
      }

      return CollectionsKt.sortedWith(sampled, (java.util.Comparator<V3f>) (a, b) -> Float.compare(dot(a, LUMA_WEIGHT), dot(b, LUMA_WEIGHT)));
   }

   /**
    * Chroma offset of the setting's colour in 0–255 units: each channel minus the Rec. 709 luma.
    * "#ff0000" has luma 54.2 and returns about 200.8, −54.2, −54.2. An unparsable colour falls
    * back to mid-grey and so gives about 0, 0, 0.
    */
   public static final float[] chromaOf(SplitToneSetting $this$chromaOf) {
      float[] clr = parseHexColor($this$chromaOf.color);
      float r = clr[0];
      float g = clr[1];
      float b = clr[2];
      float lum = 0.2126F * r + 0.7152F * g + 0.0722F * b;
      return new float[]{r - lum, g - lum, b - lum};
   }

   /**
    * Skips neutral adjustments. Otherwise it converts them to FilterParams and runs two passes in
    * order: first the per-channel table from buildToneCurves, then the ToneAdjuster pass, which
    * itself returns early when it is an identity.
    */
   public static final void applyAdjustments(float[] $this$applyAdjustments, BasicAdjustments adjustments) {
      if (!adjustments.isNeutral()) {
         FilterParams params = AdjustmentsFactory.fromBasicAdjustments(adjustments);
         FilterTable curves = buildToneCurves(params);
         applyCurve($this$applyAdjustments, curves);
         applyToneCurves($this$applyAdjustments, params);
      }
   }

   /**
    * Glow from bright areas. Pixels above threshold are point-sampled onto a grid reduced by
    * factor and rescaled so that threshold maps to 0 and 255 maps to 1. The result is blurred with
    * three rounds of separable passes and handed row by row to LutOverlayTask together with
    * strength. Non-positive strength or radius leaves the buffer untouched.
    */
   public static final void applySoftGlow(float[] $this$applySoftGlow, int width, int height, BloomSetting bloom) {
      float threshold = bloom.threshold;
      float radius = bloom.radius;
      float strength = bloom.strength;
      if (!(strength <= 0.0F) && !(radius <= 0.0F)) {
         // The downsample factor grows with radius. Radius 20 gives factor 5, so a 4000 × 3000
         // image is sampled at every fifth pixel into 800 × 600, and the blur radius on that grid
         // is round(20 / 5) = 4.
         int factor = Math.max(1, roundToInt(radius / 4.0F));
         float factorF = (float)factor;
         int smallWidth = Math.max(1, ceilToInt((float)width / factorF));
         int smallHeight = Math.max(1, ceilToInt((float)height / factorF));
         int smallLength = smallWidth * smallHeight * 3;
         float[] samples = new float[smallLength];
         float[] tmp = new float[smallLength];
         float[] tmp2 = new float[smallLength];
         // Capping threshold at 0.999 keeps 255 − threshold at least 0.255, so scale stays finite.
         // Threshold 0.8 becomes 204 with scale 1/51, so a channel of 255 maps to 1.0.
         threshold = clamp(threshold, 0.0F, 0.999F) * 255.0F;
         float scale = 1.0F / (255.0F - threshold);

         // downsample and keep only what lies above the threshold
         for(int py = 0; py < smallHeight; ++py) {
            int srcRow = Math.min(height - 1, py * factor) * width * 4;
            int dstRow = py * smallWidth * 3;

            for(int px = 0; px < smallWidth; ++px) {
               int src = Math.min(width - 1, px * factor) * 4 + srcRow;
               int dst = px * 3 + dstRow;
               samples[dst] = ($this$applySoftGlow[src] - threshold) * scale;
               samples[dst + 1] = ($this$applySoftGlow[src + 1] - threshold) * scale;
               samples[dst + 2] = ($this$applySoftGlow[src + 2] - threshold) * scale;
            }
         }

         // Channels below the threshold come out negative and are zeroed, so only the excess
         // contributes.
         for(int i = 0; i < smallLength; ++i) {
            if (samples[i] < 0.0F) {
               samples[i] = 0.0F;
            }
         }

         float[] blurred = blurIterations(samples, tmp, tmp2, smallWidth, smallHeight, Math.max(1, roundToInt(radius / factorF)), 3);
         ParallelLoops.parallelFor(height, width, (Function2<Integer, Integer, Unit>) (startY, endY) -> {
            float[] glow = new float[3];
            for(int y = startY; y < endY; ++y) {
               for(int x = 0; x < width; ++x) {
                  sampleGrid(blurred, smallWidth, smallHeight, factor, x, y, glow);
                  int idx = (y * width + x) * 4;
                  // Screen blend of the glow over the pixel: c + g − c·g in 0..1 terms.
                  for(int c = 0; c < 3; ++c) {
                     float g = clamp(glow[c] * strength, 0.0F, 1.0F) * 255.0F;
                     float v = $this$applySoftGlow[idx + c];
                     $this$applySoftGlow[idx + c] = v + g - v * g / 255.0F;
                  }
               }
            }
            return Unit.INSTANCE;
         }, 4);
      }
   }

   /**
    * Clarity pass; it needs a finite positive amount and a non-empty image. ComposeScopeUpdate
    * fills a three-floats-per-pixel buffer from the image, blurPair blurs it at a radius that
    * scales with amount and blurScale, and PixelBlend writes back using weights 1 − mix and mix.
    */
   public static final void applyClarity(float[] $this$applyClarity, int width, int height, float amount, float blurScale) {
      if (Math.abs(amount) <= Float.MAX_VALUE && !(amount <= 0.0F) && width > 0 && height > 0) {
         float scale = Math.abs(blurScale) <= Float.MAX_VALUE && blurScale > 0.0F ? blurScale : 1.0F;
         // The radius is 8 × amount × scale, at least 1: amount 0.5 at scale 1 gives 4. A
         // blurScale that is non-finite or not positive counts as 1.
         int radius = Math.max(1, roundToInt(8.0F * amount * scale));
         int length = width * height * 3;
         float[] blurred = new float[length];
         float[] tmp = new float[length];
         ParallelLoops.parallelFor(height, width, (Function2<Integer, Integer, Unit>) (startY, endY) -> {
            for(int i = startY * width; i < endY * width; ++i) {
               blurred[i * 3] = $this$applyClarity[i * 4];
               blurred[i * 3 + 1] = $this$applyClarity[i * 4 + 1];
               blurred[i * 3 + 2] = $this$applyClarity[i * 4 + 2];
            }
            return Unit.INSTANCE;
         }, 4);
         blurPair(blurred, tmp, width, height, radius);
         // mix is amount / 4 capped at 1, so amount 0.5 gives 0.125 and anything from 4 upward
         // gives 1.
         float mix = Math.min(1.0F, amount / (float)4);
         ParallelLoops.parallelFor(height, width, new PixelBlend($this$applyClarity, width, 1.0F - mix, mix, blurred), 4);
      }
   }

   /**
    * Runs the three-channel lookup table over every pixel in parallel, treating the buffer as four
    * floats per pixel.
    */
   public static final void applyCurve(float[] $this$applyCurve, FilterTable curve) {
      int length = $this$applyCurve.length / 4;
      ParallelLoops.parallelFor(length, 0, (Function2<Integer, Integer, Unit>) (start, end) -> {
         for(int i = start * 4; i < end * 4; i += 4) {
            $this$applyCurve[i] = (float)curve.red[roundToByte($this$applyCurve[i])];
            $this$applyCurve[i + 1] = (float)curve.green[roundToByte($this$applyCurve[i + 1])];
            $this$applyCurve[i + 2] = (float)curve.blue[roundToByte($this$applyCurve[i + 2])];
         }
         return Unit.INSTANCE;
      }, 6);
   }

   public static final void applyToneCurves(float[] $this$applyToneCurves, FilterParams params) {
      ToneAdjuster adjuster = new ToneAdjuster(params);
      if (!adjuster.isIdentity()) {
         int length = $this$applyToneCurves.length / 4;
         ParallelLoops.parallelFor(length, 0, (Function2<Integer, Integer, Unit>) (start, end) -> {
            float[] out = new float[3];
            for(int i = start * 4; i < end * 4; i += 4) {
               adjuster.apply($this$applyToneCurves[i], out, $this$applyToneCurves[i + 1], $this$applyToneCurves[i + 2]);
               $this$applyToneCurves[i] = out[0];
               $this$applyToneCurves[i + 1] = out[1];
               $this$applyToneCurves[i + 2] = out[2];
            }
            return Unit.INSTANCE;
         }, 6);
      }
   }

   /**
    * Face retouch. Each FaceRegion becomes an ellipse around its centre, reaching 0.62 of the
    * region's width and 0.7 of its height from the centre, which is beyond the region's edges. The
    * ellipses, the normalised pixel steps and mix go to SpotLightRenderer, which reads source and
    * writes the buffer row by row. Nothing happens when strength is non-positive or there are no
    * regions.
    */
   public static final void applyFaceRetouch(float[] $this$applyFaceRetouch, float[] source, int width, int height, List regions, float strength) {
      if (!(strength <= 0.0F) && !regions.isEmpty()) {
         float mix = Math.min(1.0F, strength / (float)4);
         ArrayList ellipses = new ArrayList(CollectionsKt.collectionSizeOrDefault(regions, 10));

         // ellipse per face: center x, center y, radius x, radius y
         for(FaceRegion it : (List<FaceRegion>)regions) {
            // A region at x 0.4 with width 0.2 gives centre 0.5 and horizontal radius 0.124. The
            // 0.001 floor keeps degenerate regions from producing zero radii.
            float cx = it.regionX + it.regionWidth * 0.5F;
            float cy = it.regionY + it.regionHeight * 0.5F;
            float rx = Math.max(0.001F, it.regionWidth * 0.62F);
            float ry = Math.max(0.001F, it.regionHeight * 0.7F);
            ellipses.add(new float[]{cx, cy, rx, ry});
         }

         // Pixel steps are in normalised units, so column width − 1 lands at exactly 1. max(1, …)
         // guards one-pixel images.
         float xStep = 1.0F / (float)Math.max(1, width - 1);
         float yStep = 1.0F / (float)Math.max(1, height - 1);
         ParallelLoops.parallelFor(height, width, new SpotLightRenderer(yStep, width, xStep, ellipses, mix, $this$applyFaceRetouch, source, (byte)0), 4);
      }
   }

   /**
    * Film grain. This method builds a grid of seeded noise values, one per grain cell, and
    * LutGlowTask applies it row by row using a per-brightness shadow weight and imageSeed. It
    * requires a non-empty image, a buffer of at least width × height × 4 floats, a finite positive
    * amount, and finite size and shadowBoost.
    */
   public static final void addFilmGrain(float[] $this$addFilmGrain, int width, int height, GrainSetting grain, int seed, int imageSeed) {
      float amount = grain.amount;
      float scale = grain.size;
      float shadowBoost = grain.shadowBoost;
      if (width > 0 && height > 0 && $this$addFilmGrain.length >= width * height * 4 && Math.abs(amount) <= Float.MAX_VALUE && !(amount <= 0.0F) && Math.abs(scale) <= Float.MAX_VALUE && Math.abs(shadowBoost) <= Float.MAX_VALUE) {
         // The grain cell size is the requested size (1 when not positive) but never below √(width
         // × height / 2e7). A 4000 × 3000 image gives 0.77, so size 1 wins, while 8000 × 6000
         // forces 1.55. The 0.0001 floor keeps the division below finite.
         float baseScale = Math.max(scale > 0.0F ? scale : 1.0F, Math.max(0.0001F, (float)Math.sqrt((double)width * (double)height / 2.0E7)));
         int gw = Math.max(1, ceilToInt((float)width / baseScale));
         int gh = Math.max(1, ceilToInt((float)height / baseScale));
         int cells = gw * gh;
         float[] noise = new float[cells];

         // seeded hash noise in [-1, 1)
         for(int index = 0; index < cells; ++index) {
            // seed is a local copy of the argument, advanced once per cell, so the same seed and
            // grid size always give the same noise, in [−1, 1).
            seed += 1831565813;
            int t = (seed ^ seed >>> 15) * (seed | 1);
            int u = (t ^ t >>> 7) * (t | 61) + t ^ t;
            noise[index] = (float)((double)((long)(u ^ u >>> 14) & 4294967295L) / 4.294967296E09 * 2.0 - 1.0);
         }

         // secondaryStrength is amount × 0.5 in 0–255 units: amount 0.2 gives 25.5.
         double secondaryStrength = (double)amount * 0.5 * 255.0;
         // Zero, negative and NaN values of shadowBoost all fall back to 1.
         if (!(shadowBoost > 0.0F)) {
            shadowBoost = 1.0F;
         }

         // shadowCurve[b] = (1 − b/255)^shadowBoost, which is 1 for black and 0 for white.
         // shadowBoost 2 at brightness 51 gives 0.8² = 0.64. The linear case skips Math.pow.
         float[] shadowCurve = new float[256];
         int brightness;
         if (shadowBoost == 1.0F) {
            brightness = 0;

            while(true) {
               shadowCurve[brightness] = (float)(1.0 - (double)brightness / 255.0);
               if (brightness == 255) {
                  break;
               }

               ++brightness;
            }
         } else {
            brightness = 0;

            while(true) {
               shadowCurve[brightness] = (float)Math.pow(1.0 - (double)brightness / 255.0, (double)shadowBoost);
               if (brightness == 255) {
                  break;
               }

               ++brightness;
            }
         }

         ParallelLoops.parallelFor(height, width, (Function2<Integer, Integer, Unit>) (startY, endY) -> {
            for(int y = startY; y < endY; ++y) {
               float gy = (float)y / baseScale;
               for(int x = 0; x < width; ++x) {
                  float gx = (float)x / baseScale;
                  float n;
                  if (imageSeed == 1) {
                     // Grain version 1 blends the four surrounding cells, so grains have soft
                     // edges instead of square ones.
                     int x0 = Math.min(gw - 1, (int)gx);
                     int y0 = Math.min(gh - 1, (int)gy);
                     int x1 = Math.min(gw - 1, x0 + 1);
                     int y1 = Math.min(gh - 1, y0 + 1);
                     float tx = gx - (float)x0;
                     float ty = gy - (float)y0;
                     float top = lerp(noise[y0 * gw + x0], noise[y0 * gw + x1], tx);
                     n = lerp(top, lerp(noise[y1 * gw + x0], noise[y1 * gw + x1], tx), ty);
                  } else {
                     n = noise[Math.min(gh - 1, (int)gy) * gw + Math.min(gw - 1, (int)gx)];
                  }
                  int idx = (y * width + x) * 4;
                  float luma = $this$addFilmGrain[idx] * 0.2126F + $this$addFilmGrain[idx + 1] * 0.7152F + $this$addFilmGrain[idx + 2] * 0.0722F;
                  float delta = (float)((double)n * secondaryStrength) * shadowCurve[roundToByte(luma)];
                  $this$addFilmGrain[idx] += delta;
                  $this$addFilmGrain[idx + 1] += delta;
                  $this$addFilmGrain[idx + 2] += delta;
               }
            }
            return Unit.INSTANCE;
         }, 4);
      }
   }

   /**
    * Tinted glow. Bright excess is point-sampled onto a reduced grid as in applySoftGlow,
    * converted to linear light and multiplied by a normalised tint colour. It is then blurred
    * twice, once tightly and once broadly, and both layers go with their weights and strength to
    * LutTintTask, which processes rows in parallel.
    */
   public static final void applyTint(float[] $this$applyTint, int width, int height, HalationSetting tint) {
      float threshold = tint.threshold;
      float radius = tint.radius;
      float strength = tint.strength;
      if (!(strength <= 0.0F) && !(radius <= 0.0F)) {
         int factor = Math.max(1, roundToInt(radius / 4.0F));
         float factorF = (float)factor;
         int smallWidth = Math.max(1, ceilToInt((float)width / factorF));
         int smallHeight = Math.max(1, ceilToInt((float)height / factorF));
         int bufferLen = smallWidth * smallHeight * 3;
         float[] samples = new float[bufferLen];
         float[] tmp = new float[bufferLen];
         float[] tmp2 = new float[bufferLen];
         float[] colorRGB = parseHexColor(tint.tint);
         // The tint is scaled so its largest channel is 1, and the floor of 1 keeps black from
         // dividing by zero. "#ff6040" becomes 1, 0.376, 0.251.
         float maxChannel = Math.max(colorRGB[0], Math.max(colorRGB[1], Math.max(colorRGB[2], 1.0F)));
         float[] tintColor = new float[]{colorRGB[0] / maxChannel, colorRGB[1] / maxChannel, colorRGB[2] / maxChannel};
         threshold = clamp(threshold, 0.0F, 0.999F) * 255.0F;
         float scale = 1.0F / (255.0F - threshold);

         // downsample, threshold and linearize the bright parts, tinted
         for(int py = 0; py < smallHeight; ++py) {
            int srcRow = Math.min(height - 1, py * factor) * width * 4;
            int dstRow = py * smallWidth * 3;

            for(int px = 0; px < smallWidth; ++px) {
               int src = Math.min(width - 1, px * factor) * 4 + srcRow;
               int dst = px * 3 + dstRow;

               for(int c = 0; c < 3; ++c) {
                  float norm = ($this$applyTint[src + c] - threshold) * scale;
                  float inc;
                  // Only positive excess contributes. It is clamped to [0, 1] and decoded from
                  // sRGB to linear before tinting, so an excess of 0.5 becomes about 0.214.
                  if (norm > 0.0F) {
                     double srcVal = (double)clamp(norm, 0.0F, 1.0F);
                     double linear;
                     if (srcVal <= 0.04045) {
                        linear = srcVal / 12.92;
                     } else {
                        linear = Math.pow((srcVal + 0.055) / 1.055, 2.4);
                     }

                     inc = (float)linear * tintColor[c];
                  } else {
                     inc = 0.0F;
                  }

                  samples[dst + c] = inc;
               }
            }
         }

         // The tight radius is radius / factor and the broad one is 2.5 times that, kept at least
         // one larger: radius 20 with factor 5 gives 4 and 10.
         int br1 = Math.max(1, roundToInt(radius / factorF));
         int br2 = Math.max(br1 + 1, roundToInt(radius * 2.5F / factorF));
         float spreadAmount = clamp(tint.spread, 0.0F, 1.0F);
         // spread is clamped to [0, 1] and mapped to a broad weight t = s / (1 + s) of at most
         // 0.5. Spread 0.5 gives 1/3 broad and 2/3 tight.
         float t = spreadAmount / (1.0F + spreadAmount);
         float wBroad = t;
         float wTight = 1.0F - t;
         // The order matters. blurIterations reads samples without changing it and returns tmp2;
         // only afterwards does blurPair blur samples in place, using tmp as scratch, which leaves
         // the broad result in tmp2 intact. Swapping the calls would feed the broad blur an
         // already blurred layer.
         float[] blurredBroad = blurIterations(samples, tmp, tmp2, smallWidth, smallHeight, br2, 3);
         blurPair(samples, tmp, smallWidth, smallHeight, br1);
         ParallelLoops.parallelFor(height, width, (Function2<Integer, Integer, Unit>) (startY, endY) -> {
            float[] tight = new float[3];
            float[] broad = new float[3];
            for(int y = startY; y < endY; ++y) {
               for(int x = 0; x < width; ++x) {
                  sampleGrid(samples, smallWidth, smallHeight, factor, x, y, tight);
                  sampleGrid(blurredBroad, smallWidth, smallHeight, factor, x, y, broad);
                  int idx = (y * width + x) * 4;
                  // The glow is added in linear light as a screen, then encoded back to sRGB.
                  for(int c = 0; c < 3; ++c) {
                     double glow = clamp((tight[c] * wTight + broad[c] * wBroad) * strength, 0.0F, 1.0F);
                     double v = (double)clamp($this$applyTint[idx + c] / 255.0F, 0.0F, 1.0F);
                     double linear = v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
                     $this$applyTint[idx + c] = (float)(linearToSrgb(linear + glow - linear * glow) * 255.0);
                  }
               }
            }
            return Unit.INSTANCE;
         }, 4);
      }
   }

   /**
    * Blurs in place under a mask. Where weakRegion is strong, the pixel moves toward a sample at
    * weakRadiusPx; elsewhere it moves toward one at heavyRadiusPx. Both are scaled down where
    * preserveMask is set. Radii are clamped to [0, 4], and nothing happens when both are 0 or the
    * mask is null or empty.
    */
   public static final void applyMaskedBlur(float[] $this$applyMaskedBlur, int width, int height, ByteMask weakRegion, float radius, float heavyRadius, ByteMask preserveMask) {
      if (weakRegion != null && !weakRegion.isEmpty() && width > 0 && height > 0) {
         float weakRadius = clamp(radius, 0.0F, 4.0F);
         float heavyRadiusScale = clamp(heavyRadius, 0.0F, 4.0F);
         if (!(weakRadius <= 0.0F) || !(heavyRadiusScale <= 0.0F)) {
            // Radii scale with the longer side: 4000 pixels give baseRadius 24, so radius 2 means
            // 48 pixels and a weight of 2 / 4 = 0.5.
            float baseRadius = (float)Math.max(width, height) * 0.006F;
            float weakRadiusPx = baseRadius * weakRadius;
            float heavyRadiusPx = baseRadius * heavyRadiusScale;
            float weakWeight = clamp(weakRadius / 4.0F, 0.0F, 1.0F);
            float heavyWeight = clamp(heavyRadiusScale / 4.0F, 0.0F, 1.0F);
            // ring buffer holding the original rows still needed for sampling
            int bandRows = Math.min(height, Math.max(0, (int)Math.ceil((double)(Math.max(weakRadiusPx, heavyRadiusPx) * 2.0F * 0.34F))) + 2);
            int dstRowLength = width * 3;
            // With a 48-pixel radius the ring needs ceil(48 × 0.68) + 2 = 35 rows. That reaches
            // the farthest row sampleBlurred reads, 0.68 × radius above the current row, plus its
            // lower neighbour.
            float[] band = new float[bandRows * dstRowLength];
            float maxX = (float)(width - 1);
            float maxY = (float)(height - 1);
            float[] blurred = new float[3];

            for(int y = 0; y < height; ++y) {
               // Row y is copied into the ring before any of its pixels change, and earlier rows
               // were copied before they changed. Every blur sample therefore reads original
               // values even though the buffer is edited in place.
               int dst = y % bandRows * dstRowLength;
               int rowStart = y * width;
               int src = rowStart * 4;
               int end = width * 4 + src;

               while(src < end) {
                  band[dst] = $this$applyMaskedBlur[src];
                  band[dst + 1] = $this$applyMaskedBlur[src + 1];
                  band[dst + 2] = $this$applyMaskedBlur[src + 2];
                  src += 4;
                  dst += 3;
               }

               float fy = (float)y;
               float v = (fy + 0.5F) / (float)height;

               for(int x = 0; x < width; ++x) {
                  float fx = (float)x;
                  float u = (fx + 0.5F) / (float)width;
                  // Masks are sampled at pixel centres. maskStrength selects the weak blur inside
                  // the region and the heavy one outside it, and protection, 1 − preserve, scales
                  // both.
                  float maskStrength = weakRegion.sample(u, v);
                  float protection = 1.0F - (preserveMask != null ? preserveMask.sample(u, v) : 0.0F);
                  float preserveWeak = weakWeight * maskStrength * protection;
                  float preserveHeavy = (1.0F - maskStrength) * heavyWeight * protection;
                  // Pixels with no blur weight are left untouched.
                  if (!(preserveWeak + preserveHeavy <= 0.0F)) {
                     int dstBase = (rowStart + x) * 4;
                     float outRed = $this$applyMaskedBlur[dstBase];
                     int greenIdx = dstBase + 1;
                     float outGreen = $this$applyMaskedBlur[greenIdx];
                     int blueIdx = dstBase + 2;
                     float outBlue = $this$applyMaskedBlur[blueIdx];
                     if (preserveWeak > 0.0F) {
                        sampleBlurred(maxX, maxY, width, height, bandRows, dstRowLength, band, blurred, fx, fy, weakRadiusPx);
                        // Each blend adds weight × (blurred − original) to the running value, so
                        // where both weights are positive the two shifts add up rather than chain.
                        // The sum is clamped to 0..255 afterwards.
                        outRed = (blurred[0] - $this$applyMaskedBlur[dstBase]) * preserveWeak + outRed;
                        outGreen = (blurred[1] - $this$applyMaskedBlur[greenIdx]) * preserveWeak + outGreen;
                        outBlue = (blurred[2] - $this$applyMaskedBlur[blueIdx]) * preserveWeak + outBlue;
                     }

                     if (preserveHeavy > 0.0F) {
                        sampleBlurred(maxX, maxY, width, height, bandRows, dstRowLength, band, blurred, fx, fy, heavyRadiusPx);
                        outRed = (blurred[0] - $this$applyMaskedBlur[dstBase]) * preserveHeavy + outRed;
                        outGreen = (blurred[1] - $this$applyMaskedBlur[greenIdx]) * preserveHeavy + outGreen;
                        outBlue = (blurred[2] - $this$applyMaskedBlur[blueIdx]) * preserveHeavy + outBlue;
                     }

                     $this$applyMaskedBlur[dstBase] = clamp(outRed, 0.0F, 255.0F);
                     $this$applyMaskedBlur[greenIdx] = clamp(outGreen, 0.0F, 255.0F);
                     $this$applyMaskedBlur[blueIdx] = clamp(outBlue, 0.0F, 255.0F);
                  }
               }
            }
         }
      }
   }

   // averages two bilinear samples taken up and to the left at one and two offsets
   public static final void sampleBlurred(float maxX, float maxY, int width, int height, int bandRows, int dstRowLength, float[] band, float[] out, float x, float y, float radius) {
      // Averages two bilinear reads from the ring, offset to the left and upward: one at 0.94 ×
      // radius left and 0.34 × radius up, the other at twice those offsets, each clamped to the
      // image. With radius 10 at (50, 50), the reads sit at (40.6, 46.6) and (31.2, 43.2).
      float localRadius = 0.94F * radius;
      float x0 = clamp(x - localRadius, 0.0F, maxX);
      float mediumRadius = 0.34F * radius;
      float y0 = clamp(y - mediumRadius, 0.0F, maxY);
      int x1 = (int)x0;
      int y1 = (int)y0;
      int width3 = width - 1;
      int x2 = Math.min(width3, x1 + 1);
      int height3 = height - 1;
      int y2 = Math.min(height3, y1 + 1);
      float tx = x0 - (float)x1;
      float ty = y0 - (float)y1;
      // Rows are located modulo bandRows, matching where applyMaskedBlur stored them in its ring.
      int row0 = y1 % bandRows * dstRowLength;
      int row1 = y2 % bandRows * dstRowLength;
      int col0 = x1 * 3;
      int idx00 = row0 + col0;
      int col1 = x2 * 3;
      int idx10 = row0 + col1;
      int idx01 = col0 + row1;
      int idx11 = row1 + col1;
      float farX = clamp(x - localRadius * 2.0F, 0.0F, maxX);
      float farY = clamp(y - mediumRadius * 2.0F, 0.0F, maxY);
      int x3 = (int)farX;
      int y3 = (int)farY;
      int x4 = Math.min(width3, x3 + 1);
      int y4 = Math.min(height3, y3 + 1);
      float tx2 = farX - (float)x3;
      float ty2 = farY - (float)y3;
      int row2 = y3 % bandRows * dstRowLength;
      int row3 = y4 % bandRows * dstRowLength;
      int col2 = x3 * 3;
      int idx00Far = row2 + col2;
      int col3 = x4 * 3;
      int idx10Far = row2 + col3;
      int idx01Far = col2 + row3;
      int idx11Far = row3 + col3;

      for(int c = 0; c < 3; ++c) {
         float a00 = band[idx00 + c];
         float a = (band[idx10 + c] - a00) * tx + a00;
         float b01 = band[idx01 + c];
         float near = ((band[idx11 + c] - b01) * tx + b01 - a) * ty + a;
         float f00 = band[idx00Far + c];
         float aFar = (band[idx10Far + c] - f00) * tx2 + f00;
         float f01 = band[idx01Far + c];
         out[c] = (((band[idx11Far + c] - f01) * tx2 + f01 - aFar) * ty2 + aFar + near) * 0.5F;
      }
   }

   /**
    * Pushes each pixel away from its 3 × 3 mean: the new value is v + (v − mean) × mix, with mix =
    * min(2, strength), clamped to 0..255. A pixel of 120 over a mean of 100 at mix 0.5 becomes
    * 130. The mean comes from three rolling buffers of horizontal 3-tap row averages, with edge
    * rows replicated.
    */
   public static final void applyEdgeAwareSmooth(float[] $this$applyEdgeAwareSmooth, int width, int height, float strength) {
      if (Math.abs(strength) <= Float.MAX_VALUE && !(strength <= 0.0F) && width > 0 && height > 0) {
         int rowLen = width * 3;
         float[] top = new float[rowLen];
         float[] center = new float[rowLen];
         float[] bottom = new float[rowLen];
         // Starts with row 0 as both the top and centre rows, so the first output row sees row 0
         // replicated above it. A one-row image uses row 0 for the bottom as well.
         runningAverage($this$applyEdgeAwareSmooth, 0, width, center);
         System.arraycopy(center, 0, top, 0, rowLen);
         runningAverage($this$applyEdgeAwareSmooth, height <= 1 ? 0 : 1, width, bottom);
         float mix = Math.min(2.0F, strength);

         for(int y = 0; y < height; ++y) {
            int base = y * width * 4;

            for(int x = 0; x < rowLen; x += 3) {
               float gr = 0.33333334F * (top[x] + center[x] + bottom[x]);
               float gg = 0.33333334F * (top[x + 1] + center[x + 1] + bottom[x + 1]);
               float gb = 0.33333334F * (top[x + 2] + center[x + 2] + bottom[x + 2]);
               float var25 = $this$applyEdgeAwareSmooth[base];
               $this$applyEdgeAwareSmooth[base] = clamp((var25 - gr) * mix + var25, 0.0F, 255.0F);
               var25 = $this$applyEdgeAwareSmooth[base + 1];
               $this$applyEdgeAwareSmooth[base + 1] = clamp((var25 - gg) * mix + var25, 0.0F, 255.0F);
               var25 = $this$applyEdgeAwareSmooth[base + 2];
               $this$applyEdgeAwareSmooth[base + 2] = clamp((var25 - gb) * mix + var25, 0.0F, 255.0F);
               base += 4;
            }

            // rotate the three row buffers down by one row
            float[] tmpRow = center;
            // Rolls the buffers down one row. The old top buffer is refilled with row y + 2, which
            // has not been written yet, and becomes the new bottom, while the old centre becomes
            // the new top. Past the last row, the bottom row is copied instead, replicating the
            // final row.
            if (y + 2 < height) {
               runningAverage($this$applyEdgeAwareSmooth, y + 2, width, top);
            } else {
               System.arraycopy(bottom, 0, top, 0, rowLen);
            }

            center = bottom;
            bottom = top;
            top = tmpRow;
         }
      }
   }

   /**
    * Writes one RGB pixel at offset. It mixes the existing value toward (r, g, b) by amount and
    * adds 12% of the colour's distance from its luma, scaled by amount; each channel is clamped by
    * clampChannel. At amount 1 with r = 200 and luma 120, red becomes 200 + 0.12 × 80 = 209.6. At
    * amount 0 the pixel is unchanged.
    */
   public static final void applySaturationBoost(float r, float g, float b, float amount, float[] out, int offset) {
      float luma = 0.0722F * b + (0.7152F * g + 0.2126F * r);
      float prev = out[offset];
      float keep = 1.0F - amount;
      out[offset] = (float)clampChannel((double)((r - luma) * amount * 0.12F + (r * amount + prev * keep)));
      int greenIdx = offset + 1;
      out[greenIdx] = (float)clampChannel((double)((g - luma) * amount * 0.12F + (g * amount + out[greenIdx] * keep)));
      int blueIdx = offset + 2;
      out[blueIdx] = (float)clampChannel((double)((b - luma) * amount * 0.12F + (b * amount + out[blueIdx] * keep)));
   }

   /**
    * NaN, infinities and negatives give 0, and values above 255 give 255.
    */
   public static final double clampChannel(double $this$clampChannel) {
      if (Math.abs($this$clampChannel) <= Double.MAX_VALUE && !($this$clampChannel < 0.0)) {
         if ($this$clampChannel > 255.0) {
            return 255.0;
         }

         return $this$clampChannel;
      }

      return 0.0;
   }

   /**
    * Grades one RGB pixel at offset toward a reference shadow colour, in 0–255 units. The source's
    * chroma (colour minus Rec. 709 luma) moves toward the reference chroma at a rate raised by
    * hiMask and by driftMask, which measures how far the chromas differ. Luma is pulled toward a
    * ±0.1 band around the reference luma. preserveFilmSignature leaves chroma alone and adjusts
    * luma only.
    */
   public static final void applyColorGrade(float[] $this$applyColorGrade, int offset, float shadowR, float shadowG, float shadowB, float strength, boolean preserveFilmSignature) {
      float refR = shadowR / 255.0F;
      float refG = shadowG / 255.0F;
      float refB = shadowB / 255.0F;
      float srcR = $this$applyColorGrade[offset] / 255.0F;
      int greenIdx = offset + 1;
      float srcG = $this$applyColorGrade[greenIdx] / 255.0F;
      int blueIdx = offset + 2;
      float srcB = $this$applyColorGrade[blueIdx] / 255.0F;
      float lumaRef = refB * 0.0722F + (refG * 0.7152F + refR * 0.2126F);
      float lumaSrc = 0.0722F * srcB + (0.7152F * srcG + 0.2126F * srcR);
      float chromaRefR = refR - lumaRef;
      float chromaRefG = refG - lumaRef;
      float chromaRefB = refB - lumaRef;
      float chromaSrcR = srcR - lumaSrc;
      float chromaSrcG = srcG - lumaSrc;
      float chromaSrcB = srcB - lumaSrc;
      // The chromaticities r, g and b sum to 1. The 0.02 floor keeps near-black references from
      // dividing by zero.
      float sum = Math.max(0.02F, refR + refG + refB);
      float r = refR / sum;
      float g = refG / sum;
      float b = refB / sum;
      // chromaticity window of the reference color
      float hiMask = smoothstep(0.32F, 0.38F, r);
      // Each window is a band with soft edges, and the bands are multiplied together. A reference
      // of 200, 140, 110 gives r 0.444, g 0.311, b 0.244 and luma 0.59, which lies inside every
      // band, so hiMask is 1.
      hiMask = (1.0F - smoothstep(0.57F, 0.68F, r)) * hiMask;
      hiMask = smoothstep(0.2F, 0.27F, g) * hiMask;
      hiMask = (1.0F - smoothstep(0.39F, 0.45F, g)) * hiMask;
      hiMask = smoothstep(0.07F, 0.15F, b) * hiMask;
      hiMask = (1.0F - smoothstep(0.32F, 0.37F, b)) * hiMask;
      hiMask = smoothstep(0.015F, 0.07F, lumaRef) * hiMask;
      float sdr = chromaSrcR - chromaRefR;
      float sdg = chromaSrcG - chromaRefG;
      float sdb = chromaSrcB - chromaRefB;
      // driftMask rises from 0 at an RMS chroma difference of 0.025 to 1 at 0.18.
      float driftMask = smoothstep(0.025F, 0.18F, (float)Math.sqrt((double)((sdb * sdb + (sdg * sdg + sdr * sdr)) / 3.0F)));
      float gradedChromaRate;
      // With both masks at 1 and strength 1, the rate is (0.2 + 0.24) + (0.18 + 0.16) = 0.78. With
      // both masks at 0 it is 0.16 × strength.
      if (preserveFilmSignature) {
         gradedChromaRate = 0.0F;
      } else {
         gradedChromaRate = ((driftMask * 0.2F + 0.24F) * hiMask + (0.18F * driftMask + 0.16F)) * strength;
      }

      float gradedChromaR = (chromaRefR - chromaSrcR) * gradedChromaRate + chromaSrcR;
      float gradedChromaG = (chromaRefG - chromaSrcG) * gradedChromaRate + chromaSrcG;
      float gradedChromaB = (chromaRefB - chromaSrcB) * gradedChromaRate + chromaSrcB;
      // tanh keeps the source's luma offset from the reference within ±0.1. Source 0.8 against
      // reference 0.59 gives 0.1 × tanh(2.1) ≈ 0.097, a target of 0.687. The luma moves toward
      // that target by a factor formed from hiMask and strength.
      float targetLuma = (lumaRef + (float)Math.tanh((double)((lumaSrc - lumaRef) / 0.1F)) * 0.1F - lumaSrc) * (hiMask * 0.3F + 0.1F) * strength + lumaSrc;
      $this$applyColorGrade[offset] = clamp((gradedChromaR + targetLuma) * 255.0F, 0.0F, 255.0F);
      $this$applyColorGrade[greenIdx] = clamp((gradedChromaG + targetLuma) * 255.0F, 0.0F, 255.0F);
      $this$applyColorGrade[blueIdx] = clamp((gradedChromaB + targetLuma) * 255.0F, 0.0F, 255.0F);
   }

   /**
    * Runs iterations rounds of a row blur into tmp and a column blur into tmp2, and returns tmp2
    * itself; when iterations ≤ 0 it returns a fresh copy instead. The input is only read. All
    * three arrays must be distinct and equal in length, otherwise IllegalArgumentException is thrown. Callers must leave tmp2 untouched while they use the result.
    */
   public static final float[] blurIterations(float[] $this$blurIterations, float[] tmp, float[] tmp2, int width, int height, int radius, int iterations) {
      if ($this$blurIterations != tmp && $this$blurIterations != tmp2 && tmp != tmp2 && $this$blurIterations.length == tmp.length && $this$blurIterations.length == tmp2.length) {
         if (iterations <= 0) {
            return Arrays.copyOf($this$blurIterations, $this$blurIterations.length);
         }

         float[] src = $this$blurIterations;

         for(int i = 0; i < iterations; ++i) {
            blurRows(src, tmp, width, height, radius);
            blurColumns(tmp, tmp2, width, height, radius);
            src = tmp2;
         }

         return src;
      } else {
         throw new IllegalArgumentException("Failed requirement.");
      }
   }

   /**
    * Three rounds of a row blur and then a column blur, writing back into the array itself with
    * tmp as scratch. Repeating the box passes gives a smoother falloff than a single box.
    */
   public static final void blurPair(float[] $this$blurPair, float[] tmp, int width, int height, int radius) {
      if ($this$blurPair != tmp && $this$blurPair.length == tmp.length) {
         for(int i = 0; i < 3; ++i) {
            blurRows($this$blurPair, tmp, width, height, radius);
            blurColumns(tmp, $this$blurPair, width, height, radius);
         }
      } else {
         throw new IllegalArgumentException("Failed requirement.");
      }
   }

   /**
    * Horizontal pass, delegated row-parallel to BlurLambda with 1 / (2 × radius + 1) as the
    * averaging factor; radius 4 gives 1/9. A radius below 1 is a plain copy.
    */
   public static final void blurRows(float[] $this$blurRows, float[] dst, int width, int height, int radius) {
      if (radius < 1) {
         System.arraycopy($this$blurRows, 0, dst, 0, $this$blurRows.length);
      } else {
         float inv = 1.0F / (float)(radius * 2 + 1);
         ParallelLoops.parallelFor(height, width, (Function2<Integer, Integer, Unit>) (start, end) -> {
            // Horizontal running-sum box blur over rows [start, end) of a 3-channel interleaved
            // buffer, clamping sample positions to the row edges.
            for(int y = start; y < end; ++y) {
               int rowBase = y * width * 3;
               for(int c = 0; c < 3; ++c) {
                  float sum = 0.0F;
                  for(int k = -radius; k <= radius; ++k) {
                     int xx = k < 0 ? 0 : (k >= width ? width - 1 : k);
                     sum += $this$blurRows[xx * 3 + rowBase + c];
                  }
                  dst[rowBase + c] = sum * inv;
                  for(int x = 1; x < width; ++x) {
                     int xRight = Math.min(width - 1, x + radius);
                     int xLeft = Math.max(0, x - radius - 1);
                     sum += $this$blurRows[xRight * 3 + rowBase + c] - $this$blurRows[xLeft * 3 + rowBase + c];
                     dst[x * 3 + rowBase + c] = sum * inv;
                  }
               }
            }
            return Unit.INSTANCE;
         }, 4);
      }
   }

   /**
    * Vertical sliding-window mean over buffers of three floats per pixel. Rows beyond the top or
    * bottom are replaced by the edge row. The running sum costs one add and one subtract per
    * value, whatever the radius.
    */
   public static final void blurColumns(float[] $this$blurColumns, float[] dst, int width, int height, int radius) {
      if (radius < 1) {
         System.arraycopy($this$blurColumns, 0, dst, 0, $this$blurColumns.length);
      } else {
         float inv = 1.0F / (float)(radius * 2 + 1);
         int rowLen = width * 3;
         float[] sum = new float[rowLen];

         // Seeds the window for row 0 from rows −radius..radius, clamped: radius 2 sums rows 0, 0,
         // 0, 1, 2.
         for(int y = -radius; y <= radius; ++y) {
            int sy;
            if (y < 0) {
               sy = 0;
            } else if (y >= height) {
               sy = height - 1;
            } else {
               sy = y;
            }

            int base = sy * rowLen;

            for(int x = 0; x < rowLen; ++x) {
               sum[x] += $this$blurColumns[base + x];
            }
         }

         for(int x = 0; x < rowLen; ++x) {
            dst[x] = sum[x] * inv;
         }

         // Adds row y + radius and drops row y − radius − 1, both clamped. At y = 1 with radius 2,
         // this adds row 3 and drops one copy of row 0, leaving 0, 0, 1, 2, 3.
         for(int y = 1; y < height; ++y) {
            int add = y + radius;
            if (add >= height) {
               add = height - 1;
            }

            int addBase = add * rowLen;
            int sub = y - radius - 1;
            if (sub < 0) {
               sub = 0;
            }

            int subBase = sub * rowLen;
            int outBase = y * rowLen;

            for(int x = 0; x < rowLen; ++x) {
               sum[x] += $this$blurColumns[addBase + x] - $this$blurColumns[subBase + x];
               dst[outBase + x] = sum[x] * inv;
            }
         }
      }
   }

   /**
    * Turns FilterParams into three 256-entry channel tables. The master rgb curve and each channel
    * curve are interpolated, and white balance, exposure, shadows/highlights and contrast are
    * folded into every table.
    */
   public static final FilterTable buildToneCurves(FilterParams params) {
      CurveSet curves = params.curves;
      float[] luma = interpolateCurve(curves.rgb);
      List redPoints = curves.r;
      float[] red = interpolateCurve(redPoints);
      List greenPoints = curves.g;
      float[] green = interpolateCurve(greenPoints);
      List bluePoints = curves.b;
      float[] blue = interpolateCurve(bluePoints);
      // Temperature 50 gives gains of 1.15 for red and 0.85 for blue; tint 40 gives 0.9 for green;
      // exposure 1 gives linearGain 2; contrast 0.2 gives contrastGain 1.2.
      float temperature = params.temperature / 100.0F;
      float tint = params.tint / 100.0F;
      float tempToRgb = temperature * 0.3F;
      float gainR = 1.0F + tempToRgb;
      float gainB = 1.0F - tempToRgb;
      float gainG = 1.0F - tint * 0.25F;
      float linearGain = (float)Math.pow(2.0, (double)params.exposure);
      float contrastGain = 1.0F + params.contrast;
      float highlights = params.highlights;
      float shadows = params.shadows;
      // These flags let buildCurveLut skip stages that are neutral. When no curve has points, the
      // interpolated curves are ignored.
      boolean hasCurves = !(curves.rgb.isEmpty() && redPoints.isEmpty() && greenPoints.isEmpty() && bluePoints.isEmpty());
      boolean balanceActive = gainR != 1.0F || gainG != 1.0F || gainB != 1.0F;
      boolean toneActive = highlights != 0.0F || shadows != 0.0F;
      return new FilterTable(buildCurveLut(linearGain, balanceActive, toneActive, highlights, shadows, contrastGain, hasCurves, luma, gainR, red), buildCurveLut(linearGain, balanceActive, toneActive, highlights, shadows, contrastGain, hasCurves, luma, gainG, green), buildCurveLut(linearGain, balanceActive, toneActive, highlights, shadows, contrastGain, hasCurves, luma, gainB, blue));
   }

   /**
    * Builds one channel's table. For each input level it applies exposure, the channel's balance
    * gain, a shadows/highlights lift and contrast around 0.5, clamps to [0, 1], and then, if
    * curves are present, applies the master curve followed by the channel curve. Input 128 at
    * exposure +1 gives 0.502 × 2 ≈ 1.004, which clamps to 1 and maps to 255.
    */
   public static final int[] buildCurveLut(float linearGain, boolean balanceActive, boolean toneActive, float highlights, float shadows, float contrastGain, boolean hasCurves, float[] curveMap, float channelGain, float[] channelCurve) {
      int[] table = new int[256];

      for(int i = 0; i < 256; ++i) {
         float x = (float)i / 255.0F;
         if (linearGain != 1.0F) {
            x *= linearGain;
         }

         if (balanceActive) {
            x *= channelGain;
         }

         if (toneActive) {
            float c = clamp(x, 0.0F, 1.0F);
            float dx = 1.0F - c;
            // Shadows lift dark values by (1 − c)² × shadows / 2, and highlights add c² ×
            // highlights / 2. At c = 0.25 with shadows 0.4, the shadow lift is 0.5625 × 0.2 =
            // 0.1125.
            x += dx * dx * shadows * 0.5F + c * c * highlights * 0.5F;
         }

         if (contrastGain != 1.0F) {
            // Contrast scales the distance from 0.5: with gain 1.2, 0.25 becomes 0.2 and 0.75
            // becomes 0.8.
            x = (x - 0.5F) * contrastGain + 0.5F;
         }

         float value = clamp(x, 0.0F, 1.0F);
         int out = 255;
         if (hasCurves) {
            int idx;
            // The value is rounded to a 0..255 index into the master curve. That curve's output,
            // rounded again by roundToByte, indexes the channel curve. NaN and negative indices
            // fall to 0.
            if (Math.abs(value) <= Float.MAX_VALUE && (idx = (int)(value * 255.0F + 0.5F)) >= 0) {
               if (idx > 255) {
                  idx = 255;
               }
            } else {
               idx = 0;
            }

            value = channelCurve[roundToByte(curveMap[idx])] / 255.0F;
         }

         // Values at or beyond the ends map straight to 0 or 255, and the rest round half up.
         if (value <= 0.0F) {
            out = 0;
         } else if (!(value >= 1.0F)) {
            out = (int)clamp(value * 255.0F + 0.5F, 0.0F, 255.0F);
         }

         table[i] = out;
      }

      return table;
   }

   /**
    * Interpolates curve control points into 256 values, one per input level, with a monotone cubic
    * Hermite spline. Points are clamped to 0..255, sorted through ZoneComparator, and extended
    * flat to x = 0 and x = 255 using the first and last y. A null or empty list gives the identity
    * curve, with value i at index i.
    */
   public static final float[] interpolateCurve(List points) {
      float[] curve = new float[256];
      Collection collection = (Collection)points;
      int i = 0;
      if (collection != null && !collection.isEmpty()) {
         ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(points, 10));

         for(CurvePoint it : (List<CurvePoint>)points) {
            Double px = (double)clamp(it.pointX, 0.0F, 255.0F);
            Double py = (double)clamp(it.pointY, 0.0F, 255.0F);
            pairs.add(new Pair(px, py));
         }

         List sorted = CollectionsKt.sortedWith(pairs, (java.util.Comparator<Pair>) (a, b) -> Double.compare(((Number)a.getFirst()).doubleValue(), ((Number)b.getFirst()).doubleValue()));
         if (!sorted.isEmpty()) {
            // drop duplicate x values, keeping the last one
            ArrayList filtered = new ArrayList();
            Iterator iterator = sorted.iterator();

            while(iterator.hasNext()) {
               Pair pp = (Pair)iterator.next();
               if (!filtered.isEmpty() && ((Number)((Pair)CollectionsKt.last(filtered)).getFirst()).doubleValue() == ((Number)pp.getFirst()).doubleValue()) {
                  filtered.set(filtered.size() - 1, pp);
               } else {
                  filtered.add(pp);
               }
            }

            // Flat extension: a first point at x = 40, y = 30 adds (0, 30), so every level below
            // 40 maps to 30.
            if (((Number)((Pair)filtered.get(0)).getFirst()).doubleValue() > 0.0) {
               Double zero = 0.0;
               Object firstY = ((Pair)filtered.get(0)).getSecond();
               filtered.add(0, new Pair(zero, firstY));
            }

            if (((Number)((Pair)CollectionsKt.last(filtered)).getFirst()).doubleValue() < 255.0) {
               Double full = 255.0;
               Object lastY = ((Pair)CollectionsKt.last(filtered)).getSecond();
               filtered.add(new Pair(full, lastY));
            }

            // A single remaining point becomes a constant curve at its y.
            if (filtered.size() == 1) {
               for(int k = 0; k < 256; ++k) {
                  curve[k] = (float)((Number)((Pair)filtered.get(0)).getSecond()).doubleValue();
               }

               return curve;
            }

            int size = filtered.size();
            double[] xs = new double[size];

            for(int k = 0; k < size; ++k) {
               xs[k] = ((Number)((Pair)filtered.get(k)).getFirst()).doubleValue();
            }

            double[] ys = new double[size];

            for(int k = 0; k < size; ++k) {
               ys[k] = ((Number)((Pair)filtered.get(k)).getSecond()).doubleValue();
            }

            int segments = size - 1;
            double[] slopes = new double[segments];

            for(int k = 0; k < segments; ++k) {
               double d = xs[k + 1] - xs[k];
               // Secant slope of each segment; zero-width segments get 0 instead of dividing by
               // zero.
               slopes[k] = d == 0.0 ? 0.0 : (ys[k + 1] - ys[k]) / d;
            }

            // monotone cubic (Fritsch-Carlson) tangents
            double[] tangents = new double[size];
            // The end tangents take the slopes of the first and last segments.
            tangents[0] = slopes[0];
            int lastSegment = size - 2;
            tangents[segments] = slopes[lastSegment];

            for(int k = 1; k < segments; ++k) {
               double d0 = slopes[k - 1];
               double d1 = slopes[k];
               // At a local extremum or flat spot, where neighbouring slopes differ in sign or one
               // is 0, the tangent is 0; otherwise it is a weighted harmonic mean of the two
               // slopes. Points (0, 0), (128, 160), (255, 255) give slopes 1.25 and 0.748 and an
               // interior tangent of 765 / (383 / 0.748 + 382 / 1.25) ≈ 0.936.
               if (d0 * d1 <= 0.0) {
                  tangents[k] = 0.0;
               } else {
                  double h1 = xs[k + 1] - xs[k];
                  double h0 = xs[k] - xs[k - 1];
                  double w1 = h0 + h1 * 2.0;
                  double w2 = h0 * 2.0 + h1;
                  tangents[k] = (w1 + w2) / (w2 / d1 + w1 / d0);
               }
            }

            for(int k = 0; k < segments; ++k) {
               double d = slopes[k];
               if (d == 0.0) {
                  tangents[k] = 0.0;
                  tangents[k + 1] = 0.0;
               } else {
                  double alpha = tangents[k] / d;
                  double beta = tangents[k + 1] / d;
                  double norm = beta * beta + alpha * alpha;
                  // Where α² + β² exceeds 9, both tangents are scaled onto the circle of radius 3,
                  // which keeps that cubic segment monotone.
                  if (norm > 9.0) {
                     double tau = 3.0 / Math.sqrt(norm);
                     tangents[k] = alpha * tau * slopes[k];
                     tangents[k + 1] = tau * beta * slopes[k];
                  }
               }
            }

            int seg = 0;

            for(; i < 256; ++i) {
               double x = (double)i;

               // Levels rise steadily, so the segment index only moves forward. The last segment
               // also covers anything past its end.
               while(seg < lastSegment && x > xs[seg + 1]) {
                  ++seg;
               }

               int next = seg + 1;
               double h = xs[next] - xs[seg];
               if (h == 0.0) {
                  curve[i] = (float)ys[next];
               } else {
                  // Cubic Hermite basis evaluated at t in [0, 1], with each tangent scaled by the
                  // segment width h.
                  double t = (x - xs[seg]) / h;
                  double t2 = t * t;
                  double t3 = t2 * t;
                  double t2x3 = 3.0 * t2;
                  double p = (2.0 * t3 - t2x3 + 1.0) * ys[seg];
                  p = (t3 - 2.0 * t2 + t) * h * tangents[seg] + p;
                  p = (-2.0 * t3 + t2x3) * ys[next] + p;
                  curve[i] = (float)((t3 - t2) * h * tangents[next] + p);
               }
            }

            return curve;
         }

         // Reached only when sorting yields an empty list; the identity curve is used in that case
         // as well.
         for(; i < 256; ++i) {
            curve[i] = (float)i;
         }
      } else {
         for(; i < 256; ++i) {
            curve[i] = (float)i;
         }
      }

      return curve;
   }

   public static final int ceilToInt(float $this$ceilToInt) {
      return (int)(float)Math.ceil((double)$this$ceilToInt);
   }

   // non-finite input maps to min
   public static final float clamp(float $this$clamp, float min, float max) {
      if (Math.abs($this$clamp) <= Float.MAX_VALUE) {
         if ($this$clamp < min) {
            return min;
         }

         if ($this$clamp > max) {
            return max;
         }

         return $this$clamp;
      }

      return min;
   }

   /**
    * Centre luma minus the mean of the 5 × 5 block around it, using pixelLuma. A pixel of 100
    * among 24 neighbours of 80 gives 100 − 2020 / 25 = 19.2. It reads two pixels out on each side
    * with no edge handling in this method.
    */
   public static double localContrastAt(int width, byte[] rgba, int x, int y) {
      float sum = 0.0F;

      for(int dy = -2; dy < 3; ++dy) {
         for(int dx = -2; dx < 3; ++dx) {
            sum += pixelLuma(width, rgba, x + dx, y + dy);
         }
      }

      return (double)(pixelLuma(width, rgba, x, y) - sum / 25.0F);
   }
}
