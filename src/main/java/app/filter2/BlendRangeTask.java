/*
 * A Function2 over a pixel range that blends sample pixels into a float RGBA grid in place. The
 * index byte, set by whichever constructor ran, picks between 8-bit and float samples. Each call
 * writes only the grid entries [start*4, end*4), so disjoint ranges can run at once, matching the
 * (start, end) block shape that ParallelLoops.parallelFor passes.
 */
package app.filter2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/*
 * Mixes the first three channels of the sample pixels [start, end) into the grid:
 * grid = sample + (grid - sample) * weight. The fourth channel of each pixel is left as is.
 * Kind 0 reads 8-bit samples, kind 1 float samples.
 */
public final class BlendRangeTask implements Function2 {
    public final byte index;

    public final Object sample;

    public final float[] grid;

    public final float weight;

    /**
     * Byte-sample form; its argument order (sample, grid, weight) is the reverse of the float
     * form's (grid, sample, weight).
     */
    public BlendRangeTask(byte[] sample, float[] grid, float weight) {
        index = (byte) 0;
        this.sample = sample;
        this.grid = grid;
        this.weight = weight;
    }

    @Override
    public final Object invoke(Object receiver, Object secondValue) {
        switch (index) {
            case 0: {
                final byte[] pixels = (byte[]) sample;
                final int start = (Integer) receiver;
                // The arguments are pixel indices, converted here to array offsets; both arrays
                // need at least end * 4 entries.
                final int end = ((Integer) secondValue).intValue() * 4;
                for (int i = start * 4; i < end; i += 4) {
                    // & 0xff reads the byte as 0 to 255, so a stored -56 becomes 200, and that raw
                    // value is what gets mixed into the grid. With grid 100 and weight 0.25, the
                    // result is (100 - 200) * 0.25 + 200 = 175.
                    final float red = pixels[i] & 0xff;
                    final float green = pixels[i + 1] & 0xff;
                    final float blue = pixels[i + 2] & 0xff;
                    grid[i] = (grid[i] - red) * weight + red;
                    grid[i + 1] = (grid[i + 1] - green) * weight + green;
                    grid[i + 2] = (grid[i + 2] - blue) * weight + blue;
                }
                return Unit.INSTANCE;
            }
            default: {
                final float[] samples = (float[]) sample;
                final int start = (Integer) receiver;
                final int end = ((Integer) secondValue).intValue() * 4;
                for (int i = start * 4; i < end; i += 4) {
                    final float red = samples[i];
                    grid[i] = (grid[i] - red) * weight + red;
                    final float green = samples[i + 1];
                    grid[i + 1] = (grid[i + 1] - green) * weight + green;
                    final float blue = samples[i + 2];
                    grid[i + 2] = (grid[i + 2] - blue) * weight + blue;
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Float-sample form; weight 1 leaves the grid unchanged, and weight 0 copies the sample's RGB
     * in.
     */
    public BlendRangeTask(float[] grid, float[] sample, float weight) {
        index = (byte) 1;
        this.grid = grid;
        this.sample = sample;
        this.weight = weight;
    }
}
