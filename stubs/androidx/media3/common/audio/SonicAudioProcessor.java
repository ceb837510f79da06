// Stand-in for androidx.media3.common.audio.SonicAudioProcessor (media3 isn't served): holds the
// output sample rate asked for.
package androidx.media3.common.audio;

public final class SonicAudioProcessor implements AudioProcessor {
    public int outputSampleRateHz = -1;

    public void setOutputSampleRateHz(int sampleRateHz) {
        this.outputSampleRateHz = sampleRateHz;
    }
}
