/*
 * Precomputes colour-grading constants from FilterParams and applies them to one RGB pixel at a
 * time. The constructor derives the factors and the flags that let apply skip a stage whose
 * settings are neutral. apply then runs, in order, saturation with vibrance, a two-sided tint
 * weighted by luma, and a linear fade, and finally clamps the result into 0..255.
 */
package app.filter2;

import app.ui.compose.UiHelpers;
import app.util.ClampMath;
import app.util.ImageFilterMath;

/**
 * ColorAdjustment：预处理调色（按顺序）
 * 1) saturation（全局饱和度）
 * 2) vibrance（鲜艳度，低饱和更敏感）
 * 3) splitTone：按亮度加权对阴影/高光分别染色
 * 4) fade：contrast + 抬阴影（offset）
 *
 * 输出为 0..255 的 RGB。
 */
public final class ColorAdjustment {
    public final float saturation;
    public final float vibrance;
    public final float[] shadowTint;
    public final float[] highlightTint;
    public final float shadowStrength;
    public final float highlightStrength;
    public final float contrastScale;
    public final float contrastOffset;
    public final boolean hasSaturation;
    public final boolean hasSplitTone;
    public final boolean hasContrast;

    public ColorAdjustment(FilterParams params) {
        // The offset of one makes a params.saturation of 0 neutral, and hasSaturation compares
        // against that 1.
        this.saturation = params.saturation + 1.0f;
        this.vibrance = params.vibrance;
        float fade = params.fade;
        // A fade of 1 gives a scale of 0.65 and an offset of 46, so 0 maps to 46 and 255 maps to
        // 211.75, which narrows the range.
        this.contrastScale = 1f - 0.35f * fade;
        this.contrastOffset = 46f * fade;

        // shadowStrength is read from splitTone.highlight and highlightStrength from
        // splitTone.shadow, and each tint below is built from the matching source, so tint and
        // strength stay paired.
        this.shadowStrength = params.splitTone.highlight.strength;
        this.highlightStrength = params.splitTone.shadow.strength;
        boolean hasSplitTone = this.shadowStrength > 0f || this.highlightStrength > 0f;
        this.hasSplitTone = hasSplitTone;

        // A tint is only computed when its strength is positive; otherwise it stays null, and
        // apply checks for null before adding it.
        this.shadowTint = hasSplitTone && this.shadowStrength > 0f
                ? ImageFilterMath.computeChromaDeltas(params.splitTone.highlight)
                : null;
        this.highlightTint = hasSplitTone && this.highlightStrength > 0f
                ? ImageFilterMath.computeChromaDeltas(params.splitTone.shadow)
                : null;
        this.hasSaturation = this.saturation != 1f || this.vibrance != 0f;
        this.hasContrast = fade > 0f;
    }

    /** 写入 out 的 RGB 三元素，范围 0..255 */
    public final void apply(float r, float[] out, float g, float b) {
        float r2 = r;
        float g2 = g;
        float b2 = b;

        // Luma uses the Rec. 709 weights on the input pixel, and this one value is reused for both
        // the saturation pivot and the tint weights.
        float lr = 0.2126f * r;
        float lg = 0.7152f * g;
        float lb = 0.0722f * b;
        float l = lr + lg + lb;

        if (this.hasSaturation) {
            float sat = this.saturation;
            if (this.vibrance != 0f) {
                float max = Math.max(r2, Math.max(g2, b2));
                float min = Math.min(r2, Math.min(g2, b2));
                // The saturation estimate is (max-min)/max, so grey pixels get the full vibrance
                // boost. For example, 200,100,100 gives 0.5, and a vibrance of 0.4 multiplies sat
                // by 1.2.
                float normSat = max > 0f ? (max - min) / max : 0f;
                float vibranceBoost = this.vibrance * (1f - normSat);
                sat = sat * (1f + vibranceBoost);
            }
            // If vibrance brings sat back to exactly 1, the mapValue calls are skipped.
            if (sat != 1f) {
                r2 = UiHelpers.mapValue(r2, l, sat, l);
                g2 = UiHelpers.mapValue(g2, l, sat, l);
                b2 = UiHelpers.mapValue(b2, l, sat, l);
            }
        }

        if (this.hasSplitTone) {
            float lumaNorm = ClampMath.clamp(l / 255f, 0f, 1f);

            // This weight grows as lumaNorm squared, while highlightWeight grows as (1-lumaNorm)
            // squared; at luma 127.5 both are 0.25 times their strength.
            float shadowWeight = lumaNorm * lumaNorm * this.shadowStrength;
            if (this.shadowTint != null) {
                r2 += this.shadowTint[0] * shadowWeight;
                g2 += this.shadowTint[1] * shadowWeight;
                b2 += this.shadowTint[2] * shadowWeight;
            }
            float highlightWeight = (1f - lumaNorm) * (1f - lumaNorm) * this.highlightStrength;
            if (this.highlightTint != null) {
                r2 += this.highlightTint[0] * highlightWeight;
                g2 += this.highlightTint[1] * highlightWeight;
                b2 += this.highlightTint[2] * highlightWeight;
            }
        }

        if (this.hasContrast) {
            // The fade applies only when fade is greater than 0, using the scale and offset
            // computed in the constructor.
            r2 = contrastScale * r2 + contrastOffset;
            g2 = contrastScale * g2 + contrastOffset;
            b2 = contrastScale * b2 + contrastOffset;
        }

        // out must hold at least three elements; intermediate values can go outside 0..255 after
        // the tint and contrast steps, and only this clamp bounds them.
        out[0] = ClampMath.clamp(r2, 0f, 255f);
        out[1] = ClampMath.clamp(g2, 0f, 255f);
        out[2] = ClampMath.clamp(b2, 0f, 255f);
    }
}
