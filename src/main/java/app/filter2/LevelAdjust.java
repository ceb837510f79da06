/*
 * Applies in·gain + offset to the RGB channels of the pixels from sIdx up to eIdx, clamped to
 * 0..255; every fourth float is skipped.
 */
package app.filter2;

/**
 * 对每个像素的 RGB 通道做线性增益与偏移，结果夹到 0..255。
 */
public final class LevelAdjust implements kotlin.jvm.functions.Function2 {
    public final float gain;
    public final float offset;
    public final float[] pixels;

    public LevelAdjust(float[] pixels, float gain, float offset) {
        this.pixels = pixels;
        this.gain = gain;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object sIdx, Object eIdx) {
        // Pixel indices become float offsets by ×4. Example: gain 1.2 and offset -10 turn 100 into
        // 110, and turn 5 into -4, which is clamped to 0.
        int s = (Integer) sIdx * 4;
        int e = (Integer) eIdx * 4;
        while (s < e) {
            pixels[s] = FilterMath.clamp(pixels[s] * gain + offset, 0.0F, 255.0F);
            pixels[s + 1] = FilterMath.clamp(pixels[s + 1] * gain + offset, 0.0F, 255.0F);
            pixels[s + 2] = FilterMath.clamp(pixels[s + 2] * gain + offset, 0.0F, 255.0F);
            s += 4;
        }
        return kotlin.Unit.INSTANCE;
    }
}
