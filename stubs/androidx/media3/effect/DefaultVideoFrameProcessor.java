// Stand-in for androidx.media3.effect.DefaultVideoFrameProcessor (media3 isn't served): only the
// factory the transformer is given; the transformer stand-in runs the effects itself.
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessor;

public final class DefaultVideoFrameProcessor {
    public static final class Factory implements VideoFrameProcessor.Factory {
        public static final class Builder {
            public Factory build() {
                return new Factory();
            }
        }
    }
}
