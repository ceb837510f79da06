// Stand-in for androidx.media3.common.VideoFrameProcessingException (media3 isn't served).
package androidx.media3.common;

/**
 * Video frame failure whose presentationTimeUs stays a fixed value unless a constructor receives
 * one.
 */
public final class VideoFrameProcessingException extends Exception {
    public final long presentationTimeUs;

    public VideoFrameProcessingException(String message) {
        super(message);
        this.presentationTimeUs = -9223372036854775807L;
    }

    public VideoFrameProcessingException(Throwable cause) {
        super(cause);
        this.presentationTimeUs = -9223372036854775807L;
    }

    public VideoFrameProcessingException(Throwable cause, long presentationTimeUs) {
        super(cause);
        this.presentationTimeUs = presentationTimeUs;
    }
}
