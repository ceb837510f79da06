/*
 * Holds shared empty arrays and binary searches over the sorted prefix of an int or long array.
 * The searches only look at indices below size, so callers can pass a larger backing array whose
 * tail is unused.
 */
package app.arrays;

public abstract class ArraySearch {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Searches the first size elements; returns the key's index, or the complement of its insertion point.
    public static final int binarySearchInts(int[] array, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even when low + high overflows
            // int.
            int mid = (low + high) >>> 1;
            if (array[mid] < key) {
                low = mid + 1;
            } else {
                if (array[mid] <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // Example: searching 5 in [1, 3, 7] with size 3 ends with low = 2 and returns ~2 = -3, and
        // ~result recovers insertion point 2. Size 0 returns -1. With duplicate keys, any matching
        // index may be returned.
        return ~low;
    }

    /**
     * Same algorithm and return convention as binarySearchInts, for long keys.
     */
    public static final int binarySearchLongs(long[] array, int size, long key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < key) {
                low = mid + 1;
            } else {
                if (array[mid] <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }
}
