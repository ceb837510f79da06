/*
 * For the rows from sd up to ed, samples the byte mask at each pixel. Where the weight exceeds
 * 0.001, it hands out, the pixel index, the source RGB, the weight and the reverse flag to
 * FilterMath.applyColorGrade. Mask coordinates come from dividing by yStep and xStep, and
 * ByteMask.sample clamps them to 0..1.
 */
package app.filter2;

/**
 * 按字节遮罩的权重逐像素调色；mode 0 时源为 byte[]，其余为 float[]。
 */
public final class MaskRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * yStep and xStep are divisors, not multipliers. With yStep = height-1, the last row maps to
     * 1.0. With a smaller divisor, rows past 1.0 are clamped and all read the mask's last row.
     */
    public final float yStep;
    public final int width;
    public final ByteMask mask;
    public final float xStep;
    public final float[] out;
    public final Object source;
    public final boolean reverse;

    public MaskRenderer(float yStep, int width, ByteMask mask, float xStep, float[] out, Object source, boolean reverse, byte mode) {
        this.mode = mode;
        this.yStep = yStep;
        this.width = width;
        this.mask = mask;
        this.xStep = xStep;
        this.out = out;
        this.source = source;
        this.reverse = reverse;
    }

    /**
     * Declared after the constructor, yet an ordinary final field set there; 0 reads source as
     * byte[] and any other value reads it as float[].
     */
    public final byte mode;

    @Override
    public final Object invoke(Object sd, Object ed) {
        switch (this.mode) {
            case 0:
                {
                    byte[] srcB = (byte[]) this.source;
                    for (int row = (Integer) sd; row < (Integer) ed; row++) {
                        float y = ((float) row) / this.yStep;
                        for (int col = 0; col < this.width; col++) {
                            float x = ((float) col) / this.xStep;
                            float w = this.mask.sample(x, y);
                            // At or below 0.001 no call is made, so this pass leaves out unwritten
                            // for nearly empty mask areas.
                            if (w <= 0.001f) continue;
                            int i = (row * this.width + col) * 4;
                            // & 0xFF widens each byte to 0..255 before it is passed on.
                            FilterMath.applyColorGrade(this.out, i, (float) (srcB[i] & 0xFF), (float) (srcB[i + 1] & 0xFF), (float) (srcB[i + 2] & 0xFF), w, this.reverse);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }

            default:
                {
                    float[] srcF = (float[]) this.source;
                    for (int row = (Integer) sd; row < (Integer) ed; row++) {
                        float y = ((float) row) / this.yStep;
                        for (int col = 0; col < this.width; col++) {
                            float x = ((float) col) / this.xStep;
                            float w = this.mask.sample(x, y);
                            if (w <= 0.001f) continue;
                            int i = (row * this.width + col) * 4;
                            FilterMath.applyColorGrade(this.out, i, srcF[i], srcF[i + 1], srcF[i + 2], w, this.reverse);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
