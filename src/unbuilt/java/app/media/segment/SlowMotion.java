/*
 * List of Segments checked once on construction to hold no overlapping ranges, with equality,
 * hashing and text all delegated to that list.
 */
package app.media.segment;

import app.camera.ga;
import a.s4.ak;

import java.util.ArrayList;

public final class SlowMotion implements ak {

    public final ArrayList<Segment> segments;

    public SlowMotion(ArrayList<Segment> segments) {
        // The list is kept by reference, not copied, so the check covers only its contents at
        // construction.
        this.segments = segments;
        // Verify that segments do not overlap.
        boolean overlap = false;
        if (!segments.isEmpty()) {
            long lastEndTimeMs = segments.get(0).endTimeMs;
            for (int i = 1; i < segments.size(); i++) {
                // Only neighbours are compared, so this holds for lists sorted by start: [0,100)
                // then [100,200) passes because 100 < 100 is false, while [50,150) after [0,100)
                // counts as an overlap.
                if (segments.get(i).startTimeMs < lastEndTimeMs) {
                    overlap = true;
                    break;
                }
                lastEndTimeMs = segments.get(i).endTimeMs;
            }
        }
        ga.g(!overlap);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && SlowMotion.class == o.getClass()) {
            SlowMotion other = (SlowMotion) o;
            return segments.equals(other.segments);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + segments;
    }

}
