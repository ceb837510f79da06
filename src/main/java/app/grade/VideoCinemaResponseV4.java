/*
 * Value type for a cinema look whose fourteen parameters exist only as literals inside equals,
 * hashCode and toString; it has no instance fields. Because nothing varies between instances,
 * every instance is equal to every other and all of them share one hash code.
 */
package app.grade;


public final class VideoCinemaResponseV4 {
    public static final CinemaV4Companion Companion = new CinemaV4Companion();

    @Override
    public boolean equals(Object other) {
        // Each Float.compare compares a literal with itself and yields 0, so the result reduces to
        // the identity or instanceof check; null gives false.
        return this == other || other instanceof VideoCinemaResponseV4 && Float.compare(0.004F, 0.004F) == 0 && Float.compare(1.45F, 1.45F) == 0
                && Float.compare(0.965F, 0.965F) == 0 && Float.compare(1.0F, 1.0F) == 0
                && Float.compare(0.0F, 0.0F) == 0 && Float.compare(0.042F, 0.042F) == 0
                && Float.compare(0.04F, 0.04F) == 0 && Float.compare(0.035F, 0.035F) == 0
                && Float.compare(0.01F, 0.01F) == 0 && Float.compare(0.002F, 0.002F) == 0
                && Float.compare(0.018F, 0.018F) == 0 && Float.compare(0.025F, 0.025F) == 0
                && Float.compare(18.0F, 18.0F) == 0 && Float.compare(1.7F, 1.7F) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the fourteen literals with multiplier 31 in toString order: it starts from the
        // first literal, runs twelve more through the loop, applies one final multiply and then
        // adds the last literal.
        int hash = Float.hashCode(0.004F);
        for (float term : new float[]{1.45F, 0.965F, 1.0F, 0.0F, 0.042F, 0.04F, 0.035F, 0.01F, 0.002F, 0.018F, 0.025F, 18.0F}) {
            hash = hash * 31 + Float.hashCode(term);
        }
        hash *= 31;
        return Float.hashCode(1.7F) + hash;
    }

    @Override
    public String toString() {
        return "VideoCinemaResponseV4(blackFloor=0.004, contrastPower=1.45, whiteCeiling=0.965, saturation=1.0, warmth=0.0, shadowCool=0.042, highlightWarm=0.04, vignette=0.035, grain=0.01, sensorNoise=0.002, diffusion=0.018, halation=0.025, radius=18.0, grainSize=1.7)";
    }
}
