// Stand-in for androidx.media3.transformer.DefaultEncoderFactory (media3 isn't served): holds the
// requested video encoder settings.
package androidx.media3.transformer;

import android.content.Context;

/**
 * Creates no encoders, unlike media3's; it only keeps the requested video settings.
 */
public final class DefaultEncoderFactory {
    public final VideoEncoderSettings requestedVideoEncoderSettings;

    private DefaultEncoderFactory(VideoEncoderSettings settings) {
        this.requestedVideoEncoderSettings = settings;
    }

    public static final class Builder {
        private VideoEncoderSettings settings = new VideoEncoderSettings.Builder().build();

        public Builder(Context context) {
        }

        public Builder setRequestedVideoEncoderSettings(VideoEncoderSettings settings) {
            this.settings = settings;
            return this;
        }

        public DefaultEncoderFactory build() {
            return new DefaultEncoderFactory(settings);
        }
    }
}
