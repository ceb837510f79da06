/*
 * Value holder for a byte array of audio samples with its sample rate and channel count, giving
 * equality, hashing and a readable text form.
 */
package app.audio;

import java.util.Arrays;

public final class AudioSamples {
    public final byte[] samples;
    public final int channels;
    public final int sampleRate;

    /**
     * Argument order is samples, rate, channels, unlike the field order.
     */
    public AudioSamples(byte[] samples, int sampleRate, int channels) {
        this.samples = samples;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AudioSamples) {
                AudioSamples a = (AudioSamples) other;
                return this.samples.equals(a.samples) && this.sampleRate == a.sampleRate && this.channels == a.channels;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is (arrayHash*31 + sampleRate)*31 + channels; e.g. an empty array (hash 1) with
        // rate 8000 and 1 channel gives (31+8000)*31+1 = 248962.
        int i = Arrays.hashCode(this.samples) * 31;
        int i2 = this.sampleRate;
        return Integer.hashCode(this.channels) + (i + Integer.hashCode(i2)) * 31;
    }

    public final String toString() {
        String samplesText = Arrays.toString(this.samples);
        return new StringBuilder("Audio(samples=").append(samplesText).append(", sampleRate=")
                .append(this.sampleRate).append(", channels=").append(this.channels).append(")").toString();
    }
}
