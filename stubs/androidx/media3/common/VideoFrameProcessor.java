// Stand-in for androidx.media3.common.VideoFrameProcessor (media3 isn't served): only its Factory type.
package androidx.media3.common;

public interface VideoFrameProcessor {
    interface Factory {
    }
}
