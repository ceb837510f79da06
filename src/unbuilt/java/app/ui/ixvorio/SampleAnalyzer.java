/*
 * Turns one frame of ARGB pixels, 256 columns wide and videoHeightPx rows tall, into the point
 * sets and bins that the scope views draw. A single pass over every pixel scales each colour by
 * its alpha and tracks the luma range. The same pass feeds sparse subsets of pixels into an RGB
 * histogram, a waveform, a vector plot, an RGB parade and a 12-bin hue spectrum, each with its own
 * sampling stride. After the pass the histogram and spectrum are rescaled in place, and the very
 * lists and arrays built here are handed to a new ScopeSamples.
 */
package app.ui.ixvorio;

import app.camera.MathUtils;

import androidx.compose.ui.geometry.Offset;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SampleAnalyzer {
    /**
     * Requires a positive videoHeightPx and exactly videoHeightPx * 256 pixels in row-major order,
     * otherwise throws IllegalArgumentException; a null array fails with NullPointerException once
     * the height check has passed.
     */
    public static ScopeSamples createSamples(int videoHeightPx, int[] argbPixels) {
        boolean valid;
        if (videoHeightPx > 0 && argbPixels.length == videoHeightPx * 256) {
            valid = true;
        } else {
            valid = false;
        }
        if (valid) {
            float[] rgbHistR = new float[64];
            float[] rgbHistG = new float[64];
            float[] rgbHistB = new float[64];
            ArrayList histogram = new ArrayList(3);
            histogram.add(rgbHistR);
            histogram.add(rgbHistG);
            histogram.add(rgbHistB);
            ArrayList waveLuma = new ArrayList();
            ArrayList vecPoints = new ArrayList();
            ArrayList parade = new ArrayList(3);
            for (int channel = 0; channel < 3; channel++) {
                parade.add(new ArrayList());
            }
            float[] spectrum = new float[12];
            // Keeps the waveform near 60 rows: 1080 rows give step 18, sampling rows 0, 18, ...,
            // 1062, while any frame under 120 rows gets step 1 and uses every row.
            int step = Math.max(1, videoHeightPx / 60);
            // These start values make the first pixel overwrite both; the luma weights sum to 1,
            // so the tracked range stays within 0..1.
            float min = 1.0f;
            float max = 0.0f;
            for (int y = 0; y < videoHeightPx; y++) {
                for (int x = 0; x < 256; x++) {
                    int idx = (y * 256) + x;
                    int c = argbPixels[idx];
                    // Colours are scaled by alpha, so a fully transparent pixel counts as black in
                    // every scope.
                    float alpha = (c >>> 24) / 255.0f;
                    float xr = (((c >> 16) & 255) / 255.0f) * alpha;
                    float xg = (((c >> 8) & 255) / 255.0f) * alpha;
                    float xb = ((c & 255) / 255.0f) * alpha;
                    // Rec. 709 luma
                    float ll = (0.7152f * xg) + (0.2126f * xr) + (0.0722f * xb);
                    min = Math.min(min, ll);
                    max = Math.max(max, ll);
                    // 256 is a multiple of 8, so columns 0, 8, ..., 248 of every row are counted;
                    // capping at 63 keeps 1.0 in the top bin instead of index 64, while 0.5 lands
                    // in bin 32.
                    if (idx % 8 == 0) {
                        rgbHistR[Math.min(63, (int) (xr * 64.0f))] += 1.0f;
                        rgbHistG[Math.min(63, (int) (xg * 64.0f))] += 1.0f;
                        rgbHistB[Math.min(63, (int) (xb * 64.0f))] += 1.0f;
                    }
                    if (y % step == 0) {
                        waveLuma.add(Offset.box_impl(Offset.constructor_impl((long) Float.floatToRawIntBits((float) x
                                / Math.max(1, 255)) << 32 | Float.floatToRawIntBits(ll) & 0xffffffffL)));
                    }
                    // 256 is not a multiple of 24, so the sampled columns shift from row to row:
                    // row 0 takes x = 0, 24, ..., 240 and row 1 starts at index 264, which is x =
                    // 8.
                    if (idx % 24 == 0) {
                        // These are the BT.601 Cb and Cr weights; any grey with equal components
                        // gives u = v = 0.
                        float u = (0.5f * xb) + ((xr * (-0.169f)) - (0.331f * xg));
                        float v = (xr * 0.5f) + (xg * (-0.419f)) + (xb * (-0.081f));
                        vecPoints.add(Offset.box_impl(Offset.constructor_impl((long) Float.floatToRawIntBits(u) << 32
                                | Float.floatToRawIntBits(v) & 0xffffffffL)));
                    }
                    if (idx % 16 == 0) {
                        float nx = (float) x / Math.max(1, 255);
                        ((ArrayList) parade.get(0)).add(Offset.box_impl(Offset.constructor_impl(
                                (long) Float.floatToRawIntBits(nx) << 32 | Float.floatToRawIntBits(xr) & 0xffffffffL)));
                        ((ArrayList) parade.get(1)).add(Offset.box_impl(Offset.constructor_impl(
                                (long) Float.floatToRawIntBits(nx) << 32 | Float.floatToRawIntBits(xg) & 0xffffffffL)));
                        ((ArrayList) parade.get(2)).add(Offset.box_impl(Offset.constructor_impl(
                                (long) Float.floatToRawIntBits(nx) << 32 | Float.floatToRawIntBits(xb) & 0xffffffffL)));
                        float maxComp = Math.max(xr, Math.max(xg, xb));
                        float minComp = Math.min(xr, Math.min(xg, xb));
                        float chroma = maxComp - minComp;
                        // Skips black and near-grey pixels, which also keeps the divisions by
                        // chroma and maxComp away from zero.
                        if (maxComp > 0.0f && chroma > 0.001f) {
                            float h;
                            if (maxComp == xr) {
                                h = ((xg - xb) / chroma) % 6.0f;
                            } else if (maxComp == xg) {
                                h = ((xb - xr) / chroma) + 2.0f;
                            } else {
                                h = ((xr - xg) / chroma) + 4.0f;
                            }
                            // Java's float % keeps the dividend's sign, so red-dominant pixels
                            // with more blue than green come out negative: (1, 0, 0.5) gives -0.5,
                            // shifted to 5.5, which is bin 11.
                            if (h < 0.0f) {
                                h += 6.0f;
                            }
                            // 12 hue sectors of 30 degrees, weighted by saturation
                            int bin = MathUtils.clamp((int) (h * 2.0f), 0, 11);
                            spectrum[bin] = spectrum[bin] + (chroma / maxComp);
                        }
                    }
                }
            }
            // histogram always holds the three arrays added above, so this branch always runs and
            // the exception after it is never thrown.
            Iterator it = histogram.iterator();
            if (it.hasNext()) {
                Float maxOrNull = a.kc.r.ak((float[]) it.next());
                float maxH = maxOrNull != null ? maxOrNull.floatValue() : 0.0f;
                while (it.hasNext()) {
                    Float nextMax = a.kc.r.ak((float[]) it.next());
                    maxH = Math.max(maxH, nextMax != null ? nextMax.floatValue() : 0.0f);
                }
                // One shared divisor keeps the three channels on the same scale, and the floor of
                // 1 means that when every result is 0 or null the counts are divided by 1 and stay
                // as they are.
                float normMax = Math.max(1.0f, maxH);
                for (Object channel : histogram) {
                    float[] values = (float[]) channel;
                    Iterator indices = new a.gd.g(0, values.length - 1, 1).iterator();
                    while (((a.gd.e) indices).c) {
                        int index = ((a.kc.ae) indices).nextInt();
                        values[index] = values[index] / normMax;
                    }
                }
                Float specMax = a.kc.r.ak(spectrum);
                // The same floor leaves the spectrum unchanged when a.kc.r.ak gives at most 1; for
                // example, a lone bin of 0.4 stays 0.4.
                float maxSpec = Math.max(1.0f, specMax != null ? specMax.floatValue() : 0.0f);
                Iterator specIndices = new a.gd.g(0, 11, 1).iterator();
                while (((a.gd.e) specIndices).c) {
                    int index = ((a.kc.ae) specIndices).nextInt();
                    spectrum[index] = spectrum[index] / maxSpec;
                }
                // min and max cover every pixel, not only the sampled subsets.
                return new ScopeSamples(histogram, waveLuma, vecPoints, parade, spectrum, min, max);
            }
            throw new NoSuchElementException();
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
}
