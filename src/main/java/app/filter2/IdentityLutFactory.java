/*
 * Builds a 33-point-per-axis cube in which every node maps to its own coordinate, with red varying
 * slowest and blue fastest in the flat array.
 */
package app.filter2;

import org.jetbrains.annotations.NotNull;

public final class IdentityLutFactory {
    @NotNull
    public static Lut createIdentity() {
        // 33 × 33 × 33 nodes times 3 channels is 107811 floats.
        float[] data = new float[107811];

        for(int r = 0; r < 33; ++r) {
            for(int g = 0; g < 33; ++g) {
                for(int b = 0; b < 33; ++b) {
                    int index = ((r * 33 + g) * 33 + b) * 3;
                    // Dividing the grid index by 32 spans 0 to 1 inclusive, so node 16 maps to
                    // 0.5.
                    data[index] = (float)r / 32.0F;
                    data[index + 1] = (float)g / 32.0F;
                    data[index + 2] = (float)b / 32.0F;
                }
            }
        }

        return new Lut(data);
    }
}
