/*
 * Immutable time range [startTimeMs, endTimeMs) tied to a speed divisor, with value equality and
 * hashing over all three fields.
 */
package app.media.segment;

import app.camera.ga;

import java.util.Objects;

/**
 * A segment applies a particular speed within a specified time range; i.e. from [startTimeMs,
 * endTimeMs).
 */
public final class Segment {
    /**
     * Segment start time, inclusive.
     */
    public final long startTimeMs;

    /**
     * Segment end time, exclusive.
     */
    public final long endTimeMs;

    /**
     * The speed divisor applied within this segment.
     */
    public final int speedDivisor;

    public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
        // The range check goes to ga.g; 500 to 500 or 600 to 500 gives false, since a half-open
        // range must cover at least one millisecond.
        ga.g(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && Segment.class == o.getClass()) {
            Segment other = (Segment) o;
            // A differing divisor alone makes two identical ranges unequal.
            if (startTimeMs == other.startTimeMs && endTimeMs == other.endTimeMs
                    && speedDivisor == other.speedDivisor) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
    }

    @Override
    public final String toString() {
        return "Segment: startTimeMs=" + startTimeMs + ", endTimeMs=" + endTimeMs + ", speedDivisor="
                + speedDivisor;
    }
}
