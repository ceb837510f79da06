/*
 * Lets ZoneDetector sort its per-category mask entries. Each comparison counts strictly positive
 * values afresh, and an entry value that is not a float[] throws ClassCastException.
 */
package app.filter3;

import java.util.Comparator;
import java.util.Map;

/** Orders map entries by the number of positive values in their arrays, largest first. */
public final class ZoneCountComparator implements Comparator {

    @Override
    public final int compare(Object entry1, Object entry2) {
        final float[] value2Obj = (float[]) ((Map.Entry) entry2).getValue();
        int count2 = 0;
        for (float value : value2Obj) {
            if (value > 0.0f) {
                count2++;
            }
        }

        final float[] value1Obj = (float[]) ((Map.Entry) entry1).getValue();
        int count1 = 0;
        for (float value : value1Obj) {
            if (value > 0.0f) {
                count1++;
            }
        }

        // Comparing count2 to count1 reverses the natural order: counts 5 and 9 give a positive
        // result, so entry2 sorts first.
        return ((Integer) count2).compareTo(count1);
    }
}
