/*
 * Computes the constants once from FilterParams. apply then runs up to three stages per pixel in a
 * fixed order: a gain around luma, two brightness-weighted tints, and a linear fade. Each stage is
 * skipped when its flag is false. isIdentity is true exactly when all three flags are false.
 */
package app.filter2;

/**
 * 逐像素色调调整：饱和度 / 自然饱和度 → 分离色调 → 褪色（黑位上移），结果夹到 0..255。
 */
public final class ToneAdjuster {
    public final float exposureGain;
    public final float saturation;
    public final float contrastScale;
    public final float contrastOffset;
    public final float redShadow;
    public final float highlightShadow;
    public final boolean hasSplitTone;
    public final float[] shadowTint;
    public final float[] highlightTint;
    public final boolean hasSatAdjust;
    public final boolean hasContrast;

    public ToneAdjuster(FilterParams p) {
        // exposureGain is p.saturation + 1, so a value of 0 gives gain 1, and saturation holds
        // p.vibrance.
        this.exposureGain = p.saturation + 1.0f;
        this.saturation = p.vibrance;
        float fade = p.fade;
        // The fade maps 0..255 to offset..255·scale + offset. With fade 1, black becomes 46 and
        // 255 becomes about 211.75.
        this.contrastScale = 1.0f - (0.35f * fade);
        this.contrastOffset = 46.0f * fade;
        SplitTone splitTone = p.splitTone;
        // redShadow and shadowTint come from splitTone.highlight, while highlightShadow and
        // highlightTint come from splitTone.shadow.
        this.redShadow = splitTone.highlight.strength;
        this.highlightShadow = splitTone.shadow.strength;
        this.hasSplitTone = (this.redShadow > 0.0f) || (this.highlightShadow > 0.0f);
        // A tint is built only for a positive strength, so apply tests the array for null instead
        // of rechecking the strength.
        this.shadowTint = (this.hasSplitTone && this.redShadow > 0.0f) ? FilterMath.chromaOf(splitTone.highlight) : null;
        this.highlightTint = (this.hasSplitTone && this.highlightShadow > 0.0f) ? FilterMath.chromaOf(splitTone.shadow) : null;
        this.hasSatAdjust = (this.exposureGain != 1.0f) || (this.saturation != 0.0f);
        this.hasContrast = fade > 0.0f;
    }

    /** 调整一个像素 (r, g, b)，结果写入 out[0..2]。 */
    public final void apply(float r, float[] out, float g, float b) {
        // Rec. 709 luma weights, taken from the input once and reused by the tint stage, so the
        // tints follow the original brightness. out sits between r and g in the parameter list.
        float luma = 0.0722f * b + (0.7152f * g + 0.2126f * r);
        if (this.hasSatAdjust) {
            float satS = this.saturation;
            float expo = this.exposureGain;
            if (satS != 0.0f) {
                float maxC = Math.max(r, Math.max(g, b));
                float minC = Math.min(r, Math.min(g, b));
                // Muted pixels get more gain. Chroma (max - min)/max is 0 for greys, so the gain
                // is multiplied by 1 + satS, and 1 for fully saturated colours, leaving it as is.
                // Example: r 200, g 100, b 100 with satS 0.5 give a factor of 1.25.
                expo *= (1.0f - (maxC > 0.0f ? (maxC - minC) / maxC : 0.0f)) * satS + 1.0f;
            }
            if (expo != 1.0f) {
                r = (r - luma) * expo + luma;
                g = (g - luma) * expo + luma;
                b = (b - luma) * expo + luma;
            }
        }
        if (this.hasSplitTone) {
            float tt = FilterMath.clamp(luma / 255.0f, 0.0f, 1.0f);
            float[] shadowTint = this.shadowTint;
            if (shadowTint != null) {
                // This term grows with tt², so it acts mostly on bright pixels; the next one uses
                // (1 - tt)² and acts mostly on dark ones. Example: luma 204 gives tt 0.8 and lift
                // 0.64·redShadow.
                float lift = tt * tt * this.redShadow;
                r += shadowTint[0] * lift;
                g += shadowTint[1] * lift;
                b += shadowTint[2] * lift;
            }
            float[] highlightTint = this.highlightTint;
            if (highlightTint != null) {
                float inv = 1.0f - tt;
                float lift = inv * inv * this.highlightShadow;
                r += highlightTint[0] * lift;
                g += highlightTint[1] * lift;
                b += highlightTint[2] * lift;
            }
        }
        if (this.hasContrast) {
            float scale = this.contrastScale;
            float offset = this.contrastOffset;
            r = r * scale + offset;
            g = g * scale + offset;
            b = b * scale + offset;
        }
        // Clamping happens only here, so earlier stages may leave 0..255 without losing
        // information in between.
        out[0] = FilterMath.clamp(r, 0.0f, 255.0f);
        out[1] = FilterMath.clamp(g, 0.0f, 255.0f);
        out[2] = FilterMath.clamp(b, 0.0f, 255.0f);
    }

    /**
     * When true, apply only clamps the input to 0..255.
     */
    public final boolean isIdentity() {
        return (!this.hasSatAdjust) && (!this.hasSplitTone) && (!this.hasContrast);
    }
}
