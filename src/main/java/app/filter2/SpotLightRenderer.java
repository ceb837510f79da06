/*
 * For each row from sd up to ed and each column, takes the strongest weight among the elliptical
 * spots. Where that weight is positive, it passes the pixel's RGB, weight·strength, the tint and
 * the pixel index to FilterMath.applySaturationBoost. Both branches run the same spot loop. They
 * differ only in whether the source is read as floats or as unsigned bytes.
 */
package app.filter2;

import java.util.ArrayList;

/**
 * 按若干椭圆光斑（中心 x、y 与半轴 x、y）的最大权重对像素做饱和度提升；
 * mode 0 时源为 float[]，其余为 byte[]。
 */
public final class SpotLightRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * 0 casts source to float[] and any other value casts it to byte[]; the cast runs at the start
     * of invoke, so a mismatched mode fails there with a ClassCastException.
     */
    public final byte mode;
    public final float stepY;
    public final int width;
    public final float stepX;
    /**
     * Each element is cast to float[] and read at indices 0..3: centre x, centre y, half-axis x,
     * half-axis y, in the units of col·stepX and row·stepY.
     */
    public final ArrayList spots;
    public final float strength;
    public final float[] tint;
    public final Object source;

    public SpotLightRenderer(float stepY, int width, float stepX, ArrayList spots, float strength, float[] tint, Object source, byte mode) {
        this.mode = mode;
        this.stepY = stepY;
        this.width = width;
        this.stepX = stepX;
        this.spots = spots;
        this.strength = strength;
        this.tint = tint;
        this.source = source;
    }

    @Override
    public final Object invoke(Object sd, Object ed) {
        switch (this.mode) {
            case 0:
                float[] outArr = (float[]) this.source;
                for (int row = (Integer) sd; row < (Integer) ed; row++) {
                    float y = ((float) row) * this.stepY;
                    for (int col = 0; col < this.width; col++) {
                        float x = ((float) col) * this.stepX;
                        float maxW = 0.0F;
                        int size = this.spots.size();
                        for (int k = 0; k < size; k++) {
                            Object item = this.spots.get(k);
                            float[] spot = (float[]) item;
                            float dx = (x - spot[0]) / spot[2];
                            float dy = (y - spot[1]) / spot[3];
                            // The weight is 1 - (dx² + dy²) clamped to 0..1. It is 1 at the
                            // centre, falls to 0 on the ellipse edge and stays 0 outside. Taking
                            // the maximum means overlapping spots never add up. Example: half a
                            // half-axis away along x gives 0.75.
                            maxW = Math.max(maxW, Math.max(0.0F, Math.min(1.0F, 1.0F - (dy * dy + dx * dx))));
                        }
                        // Pixels with zero weight make no call, so an empty spots list leaves the
                        // whole row range without any applySaturationBoost call.
                        if (!(maxW <= 0.0F)) {
                            int i = (row * this.width + col) * 4;
                            FilterMath.applySaturationBoost(outArr[i], outArr[i + 1], outArr[i + 2], maxW * this.strength, this.tint, i);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;

            default:
                byte[] inArr = (byte[]) this.source;
                for (int row = (Integer) sd; row < (Integer) ed; row++) {
                    float y = ((float) row) * this.stepY;
                    for (int col = 0; col < this.width; col++) {
                        float x = ((float) col) * this.stepX;
                        float maxW = 0.0F;
                        int size = this.spots.size();
                        for (int k = 0; k < size; k++) {
                            Object item = this.spots.get(k);
                            float[] spot = (float[]) item;
                            float dx = (x - spot[0]) / spot[2];
                            float dy = (y - spot[1]) / spot[3];
                            maxW = Math.max(maxW, Math.max(0.0F, Math.min(1.0F, 1.0F - (dy * dy + dx * dx))));
                        }
                        if (!(maxW <= 0.0F)) {
                            int i = (row * this.width + col) * 4;
                            // & 0xFF reads each byte as 0..255 instead of a signed value.
                            FilterMath.applySaturationBoost((float) (inArr[i] & 0xFF), (float) (inArr[i + 1] & 0xFF), (float) (inArr[i + 2] & 0xFF), maxW * this.strength, this.tint, i);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
