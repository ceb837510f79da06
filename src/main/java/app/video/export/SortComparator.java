/*
 * Orders either VideoProject items or VideoRecordingFormat items; the selector decides which cast
 * and sort key apply.
 */
package app.video.export;

import com.pelvavan.app.video.VideoProject;
import com.pelvavan.app.video.VideoRecordingFormat;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final byte selector;

    public SortComparator(byte selector) {
        this.selector = selector;
    }

    public final int compare(Object first, Object second) {
        switch (selector) {
            case 0:
                // newest project first
                return Long.valueOf(((VideoProject) second).createdAt).compareTo(((VideoProject) first).createdAt);
            default:
                // Sorts ascending by frame rate: rates 24 and 30 give a negative result, so 24 sorts
                // first. Passing a VideoProject here throws ClassCastException.
                return Integer.valueOf(((VideoRecordingFormat) first).framesPerSecond).compareTo(((VideoRecordingFormat) second).framesPerSecond);
        }
    }
}
