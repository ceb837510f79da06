/*
 * Holds one frame's scope data as built by SampleAnalyzer.createSamples, with equals, hashCode and
 * toString that all cover the seven fields.
 */
package app.ui.ixvorio;

import app.util.ModifierExt;

import java.util.ArrayList;
import java.util.Arrays;

public final class ScopeSamples {
    public final ArrayList histogram;
    public final float maximum;
    public final float minimum;
    public final ArrayList parade;
    public final float[] spectrum;
    public final ArrayList vectors;
    public final ArrayList waveform;

    /**
     * Stores the given lists and array by reference without copying them, so later changes made
     * through the caller's references show up here.
     */
    public ScopeSamples(ArrayList histogram, ArrayList waveform, ArrayList vectors, ArrayList parade, float[] spectrum, float minimum, float maximum) {
        this.histogram = histogram;
        this.waveform = waveform;
        this.vectors = vectors;
        this.parade = parade;
        this.spectrum = spectrum;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScopeSamples)) {
            return false;
        }
        ScopeSamples that = (ScopeSamples) other;
        return this.histogram.equals(that.histogram) && this.waveform.equals(that.waveform) && this.vectors.equals(that.vectors) && this.parade.equals(that.parade) && Arrays.equals(this.spectrum, that.spectrum) && Float.compare(this.minimum, that.minimum) == 0 && Float.compare(this.maximum, that.maximum) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds histogram, waveform, vectors, parade and the spectrum contents with multiplier 31,
        // passes that result and minimum through ModifierExt.mix, and then adds the hash of
        // maximum.
        return Float.hashCode(this.maximum) + ModifierExt.mix(this.minimum, ((Arrays.hashCode(this.spectrum) + ((this.parade.hashCode() + ((this.vectors.hashCode() + ((this.waveform.hashCode() + (this.histogram.hashCode() * 31)) * 31)) * 31)) * 31)) * 31), 31);
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.spectrum);
        // The printed label is IxvoRioScopeSamples, which differs from the class name.
        return "IxvoRioScopeSamples(histogram=" + this.histogram + ", waveform=" + this.waveform + ", vectors=" + this.vectors + ", parade=" + this.parade + ", spectrum=" + arrays + ", minimum=" + this.minimum + ", maximum=" + this.maximum + ")";
    }

    /**
     * Companion holds a SampleAnalyzer instance; createSamples is static, so it can also be called
     * on SampleAnalyzer directly.
     */
    public static final SampleAnalyzer Companion = new SampleAnalyzer();
}
