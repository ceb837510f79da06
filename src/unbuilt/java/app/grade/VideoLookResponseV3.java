package app.grade;

import app.ui.compose.UiHelpers;
import app.util.ModifierExt;

/**
 * Fourteen-parameter look description compared field by field, with no validation on construction.
 */
public final class VideoLookResponseV3 {
    public final float diffusion;
    public final float grainSize;
    public final float toe;
    public final float halation;
    public final float radius;
    public final float sensorNoise;
    public final float shadowCool;
    public final float vignette;
    public final float contrast;
    public final float saturation;
    public final float shoulder;
    public final float highlightWarm;
    public final float warmth;
    public final float grain;
    public static final VideoLookResponseV3Companion Companion = new VideoLookResponseV3Companion();
    /**
     * Parameter order differs from field declaration order. equals, hashCode and toString all
     * follow this constructor order.
     */
    public VideoLookResponseV3(float toe, float contrast, float shoulder, float saturation, float warmth, float shadowCool1, float highlightWarm1, float vignette1, float grain, float sensorNoise1, float diffusion, float halation, float radius, float grainSize) {
        this.toe = toe;
        this.contrast = contrast;
        this.shoulder = shoulder;
        this.saturation = saturation;
        this.warmth = warmth;
        this.shadowCool = shadowCool1;
        this.highlightWarm = highlightWarm1;
        this.vignette = vignette1;
        this.grain = grain;
        this.sensorNoise = sensorNoise1;
        this.diffusion = diffusion;
        this.halation = halation;
        this.radius = radius;
        this.grainSize = grainSize;
    }

    /**
     * Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, unlike ==. hashCode's
     * Float.hashCode follows the same rule, so equal looks hash alike.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoLookResponseV3)) {
            return false;
        }
        VideoLookResponseV3 otherVideoLookResponseV3 = (VideoLookResponseV3) other;
        if (Float.compare(this.toe, otherVideoLookResponseV3.toe) != 0) {
            return false;
        }
        if (Float.compare(this.contrast, otherVideoLookResponseV3.contrast) != 0) {
            return false;
        }
        if (Float.compare(this.shoulder, otherVideoLookResponseV3.shoulder) != 0) {
            return false;
        }
        if (Float.compare(this.saturation, otherVideoLookResponseV3.saturation) != 0) {
            return false;
        }
        if (Float.compare(this.warmth, otherVideoLookResponseV3.warmth) != 0) {
            return false;
        }
        if (Float.compare(this.shadowCool, otherVideoLookResponseV3.shadowCool) != 0) {
            return false;
        }
        if (Float.compare(this.highlightWarm, otherVideoLookResponseV3.highlightWarm) != 0) {
            return false;
        }
        if (Float.compare(this.vignette, otherVideoLookResponseV3.vignette) != 0) {
            return false;
        }
        if (Float.compare(this.grain, otherVideoLookResponseV3.grain) != 0) {
            return false;
        }
        if (Float.compare(this.sensorNoise, otherVideoLookResponseV3.sensorNoise) != 0) {
            return false;
        }
        if (Float.compare(this.diffusion, otherVideoLookResponseV3.diffusion) != 0) {
            return false;
        }
        if (Float.compare(this.halation, otherVideoLookResponseV3.halation) != 0) {
            return false;
        }
        if (Float.compare(this.radius, otherVideoLookResponseV3.radius) != 0) {
            return false;
        }
        if (Float.compare(this.grainSize, otherVideoLookResponseV3.grainSize) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = Float.hashCode(this.toe) * 31;
        // Starts from toe and folds in each field in constructor order, with grainSize added last.
        return Float.hashCode(this.grainSize) + ModifierExt.combineFloatHash(this.radius, ModifierExt.combineFloatHash(this.halation, ModifierExt.combineFloatHash(this.diffusion, ModifierExt.combineFloatHash(this.sensorNoise, ModifierExt.combineFloatHash(this.grain, ModifierExt.combineFloatHash(this.vignette, ModifierExt.combineFloatHash(this.highlightWarm, ModifierExt.combineFloatHash(this.shadowCool, ModifierExt.combineFloatHash(this.warmth, ModifierExt.combineFloatHash(this.saturation, ModifierExt.combineFloatHash(this.shoulder, ModifierExt.combineFloatHash(this.contrast, i, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        // Each helper call appends two values and the next label, keeping labels and values in
        // constructor order.
        StringBuilder sb = ModifierExt.buildFloatsAndStrings("VideoLookResponseV3(toe=", this.toe, ", contrast=", this.contrast, ", shoulder=");
        UiHelpers.appendFloatsAndStrings(sb, this.shoulder, ", saturation=", this.saturation, ", warmth=");
        UiHelpers.appendFloatsAndStrings(sb, this.warmth, ", shadowCool=", this.shadowCool, ", highlightWarm=");
        UiHelpers.appendFloatsAndStrings(sb, this.highlightWarm, ", vignette=", this.vignette, ", grain=");
        UiHelpers.appendFloatsAndStrings(sb, this.grain, ", sensorNoise=", this.sensorNoise, ", diffusion=");
        UiHelpers.appendFloatsAndStrings(sb, this.diffusion, ", halation=", this.halation, ", radius=");
        sb.append(this.radius);
        sb.append(", grainSize=");
        sb.append(this.grainSize);
        sb.append(")");
        return sb.toString();
    }
}
