/*
 * Immutable value holding ten float parameters of a film response, set once by the constructor.
 * Equals, hashCode and toString all walk the fields in the constructor's parameter order. A new
 * field therefore has to be added to each of them before it counts in comparison, hashing and
 * printing.
 */
package app.grade;


public final class VideoFilmResponse {
    public final float diffusion;
    public final float grainSize;
    public final float toe;
    public final float halation;
    public final float radius;
    public final float sensorNoise;
    public final float saturation;
    public final float shoulder;
    public final float warmth;
    public final float grain;
    public static final VideoFilmResponseCompanion Companion = new VideoFilmResponseCompanion();
    /**
     * Stores each value as given without range checks, so any float, including NaN or a negative,
     * is accepted.
     */
    public VideoFilmResponse(float toe, float shoulder, float warmth, float saturation, float grain, float sensorNoise, float diffusion, float halation, float radius, float grainSize) {
        this.toe = toe;
        this.shoulder = shoulder;
        this.warmth = warmth;
        this.saturation = saturation;
        this.grain = grain;
        this.sensorNoise = sensorNoise;
        this.diffusion = diffusion;
        this.halation = halation;
        this.radius = radius;
        this.grainSize = grainSize;
    }

    /**
     * Compares fields with Float.compare rather than ==, so NaN equals NaN and 0.0 differs from
     * -0.0. This agrees with the Float.hashCode values used in hashCode, and the first field that
     * differs returns false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VideoFilmResponse) {
                VideoFilmResponse otherVideoFilmResponse = (VideoFilmResponse) other;
                if (Float.compare(this.toe, otherVideoFilmResponse.toe) != 0) {
                    return false;
                }
                if (Float.compare(this.shoulder, otherVideoFilmResponse.shoulder) != 0) {
                    return false;
                }
                if (Float.compare(this.warmth, otherVideoFilmResponse.warmth) != 0) {
                    return false;
                }
                if (Float.compare(this.saturation, otherVideoFilmResponse.saturation) != 0) {
                    return false;
                }
                if (Float.compare(this.grain, otherVideoFilmResponse.grain) != 0) {
                    return false;
                }
                if (Float.compare(this.sensorNoise, otherVideoFilmResponse.sensorNoise) != 0) {
                    return false;
                }
                if (Float.compare(this.diffusion, otherVideoFilmResponse.diffusion) != 0) {
                    return false;
                }
                if (Float.compare(this.halation, otherVideoFilmResponse.halation) != 0) {
                    return false;
                }
                if (Float.compare(this.radius, otherVideoFilmResponse.radius) != 0) {
                    return false;
                }
                if (Float.compare(this.grainSize, otherVideoFilmResponse.grainSize) != 0) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from toe times 31. For each of the eight middle fields it adds the field's hash
        // and multiplies by 31, then adds grainSize last without a multiply, following the
        // constructor's order.
        int i = Float.hashCode(this.toe) * 31;
        for (float field : new float[]{this.shoulder, this.warmth, this.saturation, this.grain, this.sensorNoise, this.diffusion, this.halation, this.radius}) {
            i = (i + Float.hashCode(field)) * 31;
        }
        return Float.hashCode(this.grainSize) + i;
    }

    /**
     * Builds name=value pairs in constructor order using Java's float text, so a toe of 0.5 prints
     * as toe=0.5.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("VideoFilmResponse(toe=").append(this.toe).append(", shoulder=").append(this.shoulder).append(", warmth=");
        sb.append(this.warmth).append(", saturation=").append(this.saturation).append(", grain=");
        sb.append(this.grain).append(", sensorNoise=").append(this.sensorNoise).append(", diffusion=");
        sb.append(this.diffusion).append(", halation=").append(this.halation).append(", radius=");
        sb.append(this.radius);
        sb.append(", grainSize=");
        sb.append(this.grainSize);
        sb.append(")");
        return sb.toString();
    }
}
