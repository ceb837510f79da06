/*
 * Immutable value holding a scale and x/y offsets, with value equality, hashing and a readable
 * text form. withClampedOffset builds one whose offsets are limited by how far the scale enlarges
 * a given width and height.
 */
package app.ui.studio;

import kotlin.ranges.RangesKt;

public final class StudioPreviewTransform {
    public final float scale;
    public final float x;
    public final float y;

    public StudioPreviewTransform(float f, float f2, float f3) {
        this.scale = f;
        this.x = f2;
        this.y = f3;
    }

    public StudioPreviewTransform(float f, int i) {
        // When bit 0 of i is set, f is ignored and scale becomes 1.0; both offsets always start at
        // 0.
        this((i & 1) != 0 ? 1.0f : f, 0.0f, 0.0f);
    }

    // Keeps each offset within half of the extra width and height that the scale adds.
    public static StudioPreviewTransform withClampedOffset(float f, float f2, float f3, float f4, float f5) {
        float f6 = f - 1.0f;
        // Example: scale 2 and width 100 give a limit of (100 * 1) / 2 = 50, so x = 80 is cut to
        // 50. With positive sizes, a scale at or below 1 makes both limits 0 and forces both
        // offsets to 0.
        float f7 = (f4 * f6) / 2.0f;
        float f8 = 0.0f;
        if (f7 < 0.0f) {
            f7 = 0.0f;
        }
        float f9 = (f5 * f6) / 2.0f;
        if (!(f9 < 0.0f)) {
            f8 = f9;
        }
        return new StudioPreviewTransform(f, RangesKt.coerceIn(f2, -f7, f7), RangesKt.coerceIn(f3, -f8, f8));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StudioPreviewTransform)) {
            return false;
        }
        StudioPreviewTransform studioPreviewTransform = (StudioPreviewTransform) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the Float.hashCode values combined in hashCode.
        if (Float.compare(this.scale, studioPreviewTransform.scale) == 0 && Float.compare(this.x, studioPreviewTransform.x) == 0 && Float.compare(this.y, studioPreviewTransform.y) == 0) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) + Float.hashCode(this.scale) * 31) * 31;
    }

    public final String toString() {
        StringBuilder s = new StringBuilder("StudioPreviewTransform(scale=").append(this.scale).append(", x=").append(this.x).append(", y=");
        s.append(this.y);
        s.append(")");
        return s.toString();
    }
}
