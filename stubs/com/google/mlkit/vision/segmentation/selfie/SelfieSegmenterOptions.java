/* Stand-in for ML Kit's SelfieSegmenterOptions (see segmentation.Segmenter). */
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {
    public static final int SINGLE_IMAGE_MODE = 2;

    /** With a raw-size mask the mask keeps the segmenter's own grid instead of the image's size. */
    public final boolean rawSizeMask;

    private SelfieSegmenterOptions(boolean rawSizeMask) {
        this.rawSizeMask = rawSizeMask;
    }

    public static class Builder {
        private boolean rawSizeMask;

        public Builder setDetectorMode(int mode) {
            return this;
        }

        public Builder enableRawSizeMask() {
            rawSizeMask = true;
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions(rawSizeMask);
        }
    }
}
