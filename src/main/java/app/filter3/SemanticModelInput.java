/*
 * Pairs the planar float buffer from ImagePreprocessor with the layout geometry it was placed in.
 */
package app.filter3;

import app.media.LayoutSnapshot;

import java.util.Arrays;

public final class SemanticModelInput {
    /**
     * preprocess is static, so this instance exists only to reach it through the Companion name.
     */
    public static final ImagePreprocessor Companion = new ImagePreprocessor();
    public final LayoutSnapshot geometry;
    public final float[] values;

    public SemanticModelInput(float[] fArr, LayoutSnapshot geometry2) {
        this.values = fArr;
        this.geometry = geometry2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SemanticModelInput)) {
            return false;
        }
        SemanticModelInput semanticModelInput = (SemanticModelInput) obj;
        if (!Arrays.equals(this.values, semanticModelInput.values)) {
            return false;
        }
        // Values compare by content but geometry compares by reference, so equal-looking
        // geometries in separate objects make the inputs unequal.
        return this.geometry == semanticModelInput.geometry;
    }

    public final int hashCode() {
        // The hash uses geometry.hashCode() rather than identity.
        return (Arrays.hashCode(this.values) * 31) + this.geometry.hashCode();
    }

    public final String toString() {
        return "SemanticModelInput(values=" + Arrays.toString(this.values) + ", geometry=" + this.geometry + ")";
    }
}
