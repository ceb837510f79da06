// Stand-in for androidx.media3.transformer.VideoEncoderSettings (media3 isn't served).
package androidx.media3.transformer;

/**
 * Builder-made encoder settings that keep only the bitrate, which is -1 when never set.
 */
public final class VideoEncoderSettings {
    public final int bitrate;

    private VideoEncoderSettings(int bitrate) {
        this.bitrate = bitrate;
    }

    public static final class Builder {
        private int bitrate = -1;

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public VideoEncoderSettings build() {
            return new VideoEncoderSettings(bitrate);
        }
    }
}
