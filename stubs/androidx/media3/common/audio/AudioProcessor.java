// Stand-in for androidx.media3.common.audio.AudioProcessor (media3 isn't served).
package androidx.media3.common.audio;

public interface AudioProcessor {
}
