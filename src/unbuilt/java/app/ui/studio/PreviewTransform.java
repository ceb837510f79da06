/*
 * Value type holding a preview zoom scale and pan offsets. Instances are compared by exact float
 * values and printed under the name StudioPreviewTransform.
 */
package app.ui.studio;

import app.camera.g8;
import app.util.ModifierExt;

public final class PreviewTransform {
    public final float scale;
    public final float x;
    public final float y;

    public PreviewTransform(float f, int i) {
        // Bit 1 of i replaces f with 1.0; the offsets start at zero either way.
        this((i & 1) != 0 ? 1.0f : f, 0.0f, 0.0f);
    }

    /** Keeps the offsets within the range the scaled preview can be panned over. */
    public static PreviewTransform fromBounds(float f, float f2, float f3, float f4, float f5) {
        float extra = f - 1.0f;
        // Half the extra width that the zoom adds, floored at zero; for example, scale 2 on a
        // 1000-wide view gives 500, while a scale below 1 gives 0.
        float coerceAtLeast = f4 * extra / 2.0f;
        float f6 = 0.0f;
        if (coerceAtLeast < 0.0f) {
            coerceAtLeast = 0.0f;
        }
        float coerceAtLeast2 = f5 * extra / 2.0f;
        if (!(coerceAtLeast2 < 0.0f)) {
            f6 = coerceAtLeast2;
        }
        // x is passed to g8.d with the horizontal bound pair and y with the vertical pair; for a
        // 1000x400 view at scale 2 these are ±500 and ±200.
        return new PreviewTransform(f, g8.d(f2, -coerceAtLeast, coerceAtLeast), g8.d(f3, -f6, f6));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreviewTransform)) {
            return false;
        }
        PreviewTransform previewTransform = (PreviewTransform) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        if (Float.compare(this.scale, previewTransform.scale) != 0 || Float.compare(this.x, previewTransform.x) != 0 || Float.compare(this.y, previewTransform.y) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Float.hashCode(this.y) + ModifierExt.combine(this.x, Float.hashCode(this.scale) * 31, 31);
    }

    public final String toString() {
        float f = this.scale;
        float f2 = this.x;
        StringBuilder m = ModifierExt.appendTwoFloats("StudioPreviewTransform(scale=", f, ", x=", f2, ", y=");
        m.append(this.y);
        m.append(")");
        return m.toString();
    }

    public PreviewTransform(float f, float f2, float f3) {
        this.scale = f;
        this.x = f2;
        this.y = f3;
    }
}
