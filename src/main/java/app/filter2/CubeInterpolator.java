/*
 * The constructor precomputes the eight corner indices and weights for one color point.
 * addWeighted then reuses them to splat a value into a cube, and sample reuses them to read one
 * back. Both walk the same eight entries, so a value added at a point and sampled there pass
 * through the same convex combination. The cube is a flat float array holding three floats per
 * node.
 */
package app.filter2;

/**
 * Trilinear weights of one point inside an RGB cube table with {@code size} samples per axis. Coordinates are
 * clamped to [0, 1] and the eight weights sum to one.
 */
public final class CubeInterpolator {
    public final int[] indices;

    public final float[] weights;

    public CubeInterpolator(V3f point, int size) {
        indices = new int[8];
        weights = new float[8];

        final float maximumCoordinate = (float) (size - 1);
        final float red = Math.max(0f, Math.min(1f, point.x)) * maximumCoordinate;
        final float green = Math.max(0f, Math.min(1f, point.y)) * maximumCoordinate;
        final float blue = Math.max(0f, Math.min(1f, point.z)) * maximumCoordinate;

        // Clamping the lower corner to size - 2 keeps lower + 1 inside the table at the top edge.
        // With size 5 and x = 1.0, red = 4, lower = 3 and rightRed = 1, so all the weight lands on
        // node 4. size must be at least 2.
        final int lowerRed = Math.min((int) red, size - 2);
        final int lowerGreen = Math.min((int) green, size - 2);
        final int lowerBlue = Math.min((int) blue, size - 2);

        // Fractional distance from the lower node. For example, size 5 and x = 0.3 give red = 1.2,
        // lower 1 and rightRed 0.2, so the weights along red are 0.8 and 0.2.
        final float rightRed = red - lowerRed;
        final float rightGreen = green - lowerGreen;
        final float rightBlue = blue - lowerBlue;

        int index = 0;
        for (int redOffset = 0; redOffset < 2; redOffset++) {
            for (int greenOffset = 0; greenOffset < 2; greenOffset++) {
                for (int blueOffset = 0; blueOffset < 2; blueOffset++) {
                    // Red is the slowest axis and blue the fastest: node (r, g, b) sits at (r *
                    // size + g) * size + b.
                    indices[index] = ((lowerRed + redOffset) * size + lowerGreen + greenOffset) * size +
                        lowerBlue + blueOffset;
                    weights[index] = (redOffset == 1 ? rightRed : 1f - rightRed) *
                        (greenOffset == 1 ? rightGreen : 1f - rightGreen) *
                        (blueOffset == 1 ? rightBlue : 1f - rightBlue);
                    index += 1;
                }
            }
        }
    }

    /**
     * Accumulates an RGB contribution into an RGB cube using these weights.
     */
    public final void addWeighted(float[] cube, V3f value) {
        for (int index = 0; index < 8; index++) {
            // Each node holds three consecutive floats, so the cube array needs at least size^3 *
            // 3 entries; addWeighted adds into it in place.
            final int offset = indices[index] * 3;
            final float weight = weights[index];
            cube[offset] += value.x * weight;
            cube[offset + 1] += value.y * weight;
            cube[offset + 2] += value.z * weight;
        }
    }

    /**
     * Samples an RGB cube with the same convex combination.
     */
    public final V3f sample(float[] cube) {
        float red = 0f;
        float green = 0f;
        float blue = 0f;
        for (int index = 0; index < 8; index++) {
            final int offset = indices[index] * 3;
            final float weight = weights[index];
            red += cube[offset] * weight;
            green += cube[offset + 1] * weight;
            blue += cube[offset + 2] * weight;
        }
        return new V3f(red, green, blue);
    }
}
