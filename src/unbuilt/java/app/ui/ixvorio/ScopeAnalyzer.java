/*
 * Reduces a buffer of ARGB pixels, 256 columns wide, to scope data in one pass: three 64-bin RGB
 * histograms, luma waveform points, Cb/Cr vector points, and the luma minimum and maximum. Each
 * pixel's colour is first multiplied by its alpha, and luma uses Rec. 709 weights. Histograms
 * sample every 8th pixel, the waveform every rowStep-th row and the vectors every 24th pixel; the
 * histograms are then normalised to their shared peak bin before ScopeSamples is built.
 */
package app.ui.ixvorio;

import androidx.compose.ui.geometry.Offset;

import app.checks.PreconditionChecks;
import app.layout.adapter.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;

public final class ScopeAnalyzer {
    public static ScopeSamples analyze(int height, int[] pixels) {
        // Rejects a height of zero or less, and any buffer that does not hold exactly 256 pixels
        // per row.
        if (height <= 0 || pixels.length != 256 * height) {
            Logger.throwIllegalArgument("Failed requirement.");
            return null;
        }
        ArrayList channels = new ArrayList(3);
        int channel = 0;
        while (channel < 3) {
            channels.add(new float[64]);
            channel++;
        }
        ArrayList waveform = new ArrayList();
        ArrayList vectors = new ArrayList();
        // Keeps about 60 waveform rows at most; for example, height 144 gives a step of 2, so 72
        // rows of 256 points each.
        int rowStep = Math.max(1, height / 60);
        int index = 0;
        // The start values are swapped (minimum 1, maximum 0) so that the first pixel sets both;
        // at least 256 pixels are always seen.
        float minimum = 1.0f;
        float maximum = 0.0f;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < 256; column++) {
                int pixel = pixels[(row * 256) + column];
                // Each channel is multiplied by alpha, so a fully transparent pixel counts as
                // black.
                float alpha = ((float) (pixel >>> 24)) / 255.0f;
                float red = ((float) ((pixel >> 16) & 255)) / 255.0f * alpha;
                float green = ((float) ((pixel >> 8) & 255)) / 255.0f * alpha;
                float blue = ((float) (pixel & 255)) / 255.0f * alpha;
                // Rec. 709 luma of the premultiplied color
                float luma = 0.0722f * blue + (0.7152f * green + 0.2126f * red);
                minimum = Math.min(minimum, luma);
                maximum = Math.max(maximum, luma);
                // The index runs on across rows, and 256 is a multiple of 8, so the same 32
                // columns are sampled in every row; a channel value of 1.0 would map to bin 64,
                // which min caps at 63.
                if (index % 8 == 0) {
                    ((float[]) channels.get(0))[Math.min(63, (int) (red * 64.0f))] += 1.0f;
                    ((float[]) channels.get(1))[Math.min(63, (int) (green * 64.0f))] += 1.0f;
                    ((float[]) channels.get(2))[Math.min(63, (int) (blue * 64.0f))] += 1.0f;
                }
                if (row % rowStep == 0) {
                    // Each point packs x = column/255 and y = luma into the two float halves of an
                    // Offset.
                    waveform.add(Offset.box_impl(Offset.constructor_impl((((long) Float.floatToRawIntBits(((float) column) / Math.max(1, 255))) << 32) | (((long) Float.floatToRawIntBits(luma)) & 4294967295L))));
                }
                // Since 256 is not a multiple of 24, the sampled columns shift from row to row.
                if (index % 24 == 0) {
                    // Cb on x, Cr on y
                    vectors.add(Offset.box_impl(Offset.constructor_impl((((long) Float.floatToRawIntBits(blue * 0.5f + (-0.169f * red - 0.331f * green))) << 32) | (((long) Float.floatToRawIntBits(red * 0.5f - green * 0.419f - blue * 0.081f)) & 4294967295L))));
                }
                index++;
            }
        }
        Iterator it = channels.iterator();
        if (it.hasNext()) {
            Float first = ArraysKt.maxOrNull((float[]) it.next());
            float peak = first != null ? first : 0.0f;
            while (it.hasNext()) {
                Float next = ArraysKt.maxOrNull((float[]) it.next());
                peak = Math.max(peak, next != null ? next.floatValue() : 0.0f);
            }
            // Normalize every histogram to the tallest bin across all channels.
            float scale = Math.max(1.0f, peak);
            int size = channels.size();
            int channelIndex = 0;
            while (channelIndex < size) {
                float[] histogram = (float[]) channels.get(channelIndex);
                // Walks every bin index from 0 to 63, inclusive.
                Iterator it2 = new a.fd.g(0, histogram.length - 1, 1).iterator();
                while (((a.fd.e) it2).c) {
                    histogram[((IntIterator) it2).nextInt()] /= scale;
                }
                channelIndex++;
            }
            return new ScopeSamples(channels, waveform, vectors, minimum, maximum);
        }
        PreconditionChecks.throwNoSuchElement();
        return null;
    }
}
