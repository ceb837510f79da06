/*
 * Computes the dot product of two V3f vectors from their x, y and z fields.
 */
package app.util;

import app.filter2.V3f;

public abstract class VectorMath {
    public static final float dot(V3f a, V3f b) {
        return (a.x * b.x) + (a.y * b.y) + (a.z * b.z);
    }
}
