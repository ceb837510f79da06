/*
 * Validated description of a video track's size and optional frame rate. The constructor rejects
 * sizes beyond 4K and rates above about 60 fps, so every instance satisfies those limits.
 * VideoProbeLambda creates it while probing.
 */
package app.grade;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSourceFormat {
    public static final VideoSourceFormatCompanion Companion = new VideoSourceFormatCompanion();
    public final int width;
    public final int height;
    public final Double framesPerSecond;

    public VideoSourceFormat(int width, int height, Double framesPerSecond) {
        this.width = width;
        this.height = height;
        this.framesPerSecond = framesPerSecond;
        // The limit ignores orientation: the long side may be up to 3840 and the short side up to
        // 2160, so 2160x3840 passes and 4096x2160 fails. Zero or negative sizes throw with the
        // same message.
        if (width <= 0 || height <= 0 || Math.max(width, height) > 3840 || Math.min(width, height) > 2160) {
            throw new IllegalArgumentException("Video exceeds 4K");
        }
        // A null rate is accepted. Otherwise NaN and infinities fail the finiteness test, and the
        // rate must be above 0 and at most 60.1, so 59.94 passes and 120 fails.
        if (framesPerSecond != null && (!(Math.abs(framesPerSecond.doubleValue()) <= Double.MAX_VALUE) || !(framesPerSecond > 0.0) || !(framesPerSecond <= 60.1))) {
            throw new IllegalArgumentException("Video exceeds 60 fps");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSourceFormat)) {
            return false;
        }
        VideoSourceFormat videoSourceFormat = (VideoSourceFormat) obj;
        return this.width == videoSourceFormat.width && this.height == videoSourceFormat.height && Intrinsics.areEqual((Object) this.framesPerSecond, (Object) videoSourceFormat.framesPerSecond);
    }

    @Override
    public final int hashCode() {
        // A null frame rate adds 0 to the hash.
        int i = (Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31;
        Double d = this.framesPerSecond;
        return i + (d == null ? 0 : d.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("VideoSourceFormat(width=").append(this.width).append(", height=").append(this.height).append(", framesPerSecond=").append((Object) this.framesPerSecond).append(")").toString();
    }
}
