/*
 * Moves a masked share of each pixel's value into an output buffer for the rows from sd up to ed.
 * For each pixel, the soft mask is sampled and clamped to 0..1, and it weights both the base value
 * and, when enabled, the extra value. The transferred amount goes either to plainOutput or to the
 * RGB slots of rgbaOutput, depending on the zone. Afterwards the base is reduced by the same
 * fraction. Repeated passes with different masks therefore share out what is left, not the
 * original amount.
 */
package app.filter2;

import com.pelvavan.filtercore.FilterZone;
import com.pelvavan.filtercore.SoftMask;

/**
 * 按柔和遮罩把 base（及可选的 extra）值转入输出缓冲，再从 base 中扣掉已转移的份额。
 * FilterZone 跟随底图时累加到单通道输出，否则按 rgbaScale 加到 RGBA 输出的 RGB 通道。
 */
public final class MaskedFilterBlend implements kotlin.jvm.functions.Function2 {
    public final float rowScale;
    public final int width;
    public final SoftMask mask;
    public final float colScale;
    public final float[] baseValues;
    public final boolean blendExtra;
    public final float[] extraValues;
    public final FilterZone zone;
    public final float[] plainOutput;
    public final float[] rgbaOutput;
    public final float[] rgbaScale;

    public MaskedFilterBlend(float rowScale, int width, SoftMask mask, float colScale, float[] baseValues, boolean useExtra, float[] extraValues, FilterZone zone, float[] plainOutput, float[] rgbaOutput, float[] rgbaScale) {
        this.rowScale = rowScale;
        this.width = width;
        this.mask = mask;
        this.colScale = colScale;
        this.baseValues = baseValues;
        this.blendExtra = useExtra;
        this.extraValues = extraValues;
        this.zone = zone;
        this.plainOutput = plainOutput;
        this.rgbaOutput = rgbaOutput;
        this.rgbaScale = rgbaScale;
    }

    @Override
    public final Object invoke(Object sd, Object ed) {
        for (int row = (Integer) sd; row < (Integer) ed; row++) {
            // Mask coordinates are row·rowScale and col·colScale, so the two scales decide which
            // part of the mask the image covers.
            float y = ((float) row) * this.rowScale;
            int rowOffset = row * this.width;

            for (int col = 0; col < this.width; col++) {
                float x = ((float) col) * this.colScale;
                float maskValue = FilterMath.clamp(this.mask.sample(x, y), 0.0F, 1.0F);

                int index = rowOffset + col;
                // extraValues is indexed only when blendExtra is true, and it is weighted by the
                // same mask value. Example: base 0.8, extra 0.2 and mask 0.5 give delta 0.5.
                float delta = this.baseValues[index] * maskValue + (this.blendExtra ? this.extraValues[index] * maskValue : 0.0F);
                float clampedDelta = delta;
                // A zero or negative delta adds nothing to either output, but the base is still
                // scaled below.
                if (clampedDelta > 0.0F) {
                    FilterZone targetZone = zone;

                    if (targetZone.getFollowsBase()) {
                        this.plainOutput[index] += clampedDelta;
                    } else {
                        // rgbaOutput and rgbaScale hold four floats per pixel; only the first
                        // three are updated, so the fourth slot keeps its value.
                        int baseIdx = index * 4;
                        this.rgbaOutput[baseIdx] += clampedDelta * this.rgbaScale[baseIdx];
                        this.rgbaOutput[baseIdx + 1] += clampedDelta * this.rgbaScale[baseIdx + 1];
                        this.rgbaOutput[baseIdx + 2] += clampedDelta * this.rgbaScale[baseIdx + 2];
                    }
                }

                // Multiplying by 1 - mask leaves exactly the part not transferred: a base of 0.8
                // with mask 0.25 becomes 0.6 after 0.2 moved out, and mask 1 empties it.
                this.baseValues[index] = this.baseValues[index] * (1.0F - maskValue);
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
