/*
 * A comparator over map entries whose values are float arrays, used to sort zone masks by the area
 * they cover.
 */
package app.image;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders mask entries by the number of covered pixels, largest first.
 */
public final class ZoneSizeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Object value = ((Map.Entry) obj2).getValue();
        float[] rightValues = (float[]) value;
        int rightCount = 0;
        for (float f : rightValues) {
            if (f > 0.0f) {
                rightCount++;
            }
        }
        Comparable rightSize = Integer.valueOf(rightCount);
        Object value2 = ((Map.Entry) obj).getValue();
        float[] leftValues = (float[]) value2;
        int leftCount = 0;
        for (float f2 : leftValues) {
            if (f2 > 0.0f) {
                leftCount++;
            }
        }
        return rightSize.compareTo(Integer.valueOf(leftCount));
    }
}
