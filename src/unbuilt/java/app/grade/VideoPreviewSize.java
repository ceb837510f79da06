/*
 * Immutable width and height pair for a video preview, compared and hashed by both values.
 */
package app.grade;

import app.flow3.ComposeNodeHelper;

public final class VideoPreviewSize {
    public final int width;
    public final int height;

    public static final VideoPreviewSizeCompanion Companion = new VideoPreviewSizeCompanion();

    /**
     * Stores both values without checks, so zero or negative sizes are kept as given.
     */
    public VideoPreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof VideoPreviewSize)) {
            return false;
        }
        VideoPreviewSize videoPreviewSize = (VideoPreviewSize) object;
        if (this.width != videoPreviewSize.width) {
            return false;
        }
        return this.height == videoPreviewSize.height;
    }

    @Override
    public final int hashCode() {
        // Computes width times 31 plus height. Example: 1920x1080 gives 1920*31 + 1080 = 60600.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.formatIntsAndStrings("VideoPreviewSize(width=", this.width, ", height=", this.height, ")");
    }
}
