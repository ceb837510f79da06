/*
 * Immutable value holding fourteen float parameters of a look: the ten that VideoFilmResponse
 * carries plus contrast, shadowCool, highlightWarm and vignette. The constructor stores them
 * without checks. Equals, hashCode and toString each traverse them in the constructor's parameter
 * order, from toe through grainSize. The field declaration order differs from that order, so
 * follow the constructor, not the field list, when editing.
 */
package app.grade;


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
     * Parameters ending in 1 map to the field without the suffix. Argument order is toe, contrast,
     * shoulder, saturation, warmth, shadowCool, highlightWarm, vignette, grain, sensorNoise,
     * diffusion, halation, radius, grainSize, and swapping two of these positional floats still
     * compiles.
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
     * Checks identity, then type, then each field with Float.compare, returning false at the first
     * mismatch. Float.compare keeps NaN equal to itself and separates 0.0 from -0.0, which stays
     * consistent with Float.hashCode.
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
        // Uses the same 31-multiplier fold as VideoFilmResponse: toe starts it, each of the twelve
        // middle fields adds its hash and multiplies, and grainSize is added last. Example: with
        // every field 0.0 each Float.hashCode is 0, so the result is 0.
        int i = Float.hashCode(this.toe) * 31;
        for (float field : new float[]{this.contrast, this.shoulder, this.saturation, this.warmth, this.shadowCool, this.highlightWarm, this.vignette, this.grain, this.sensorNoise, this.diffusion, this.halation, this.radius}) {
            i = (i + Float.hashCode(field)) * 31;
        }
        return Float.hashCode(this.grainSize) + i;
    }

    @Override
    public String toString() {
        // Prints every field as name=value in constructor order, so a contrast of 1.45 prints as
        // contrast=1.45.
        StringBuilder sb = new StringBuilder("VideoLookResponseV3(toe=").append(this.toe).append(", contrast=").append(this.contrast).append(", shoulder=");
        sb.append(this.shoulder).append(", saturation=").append(this.saturation).append(", warmth=");
        sb.append(this.warmth).append(", shadowCool=").append(this.shadowCool).append(", highlightWarm=");
        sb.append(this.highlightWarm).append(", vignette=").append(this.vignette).append(", grain=");
        sb.append(this.grain).append(", sensorNoise=").append(this.sensorNoise).append(", diffusion=");
        sb.append(this.diffusion).append(", halation=").append(this.halation).append(", radius=");
        sb.append(this.radius);
        sb.append(", grainSize=");
        sb.append(this.grainSize);
        sb.append(")");
        return sb.toString();
    }
}
