/*
 * Concatenates long arrays into one new array, and hashes a long to an int.
 */
package app.util;

public abstract class LongArrays {

    public static long[] concat(long[]... arrays) {
        // Lengths are summed as a long, so a total beyond int range is caught by comparing the sum
        // with its int cast instead of silently wrapping.
        long length = 0L;

        for (long[] array : arrays) {
            length += array.length;
        }

        int result = (int) length;
        Checks.checkArgument(length, "the total number of elements (%s) in the arrays must fit in an int", length == result);

        long[] returnValue = new long[result];
        int accumulator = 0;

        // Example: arrays of length 2 and 3 are copied to offsets 0 and 2 of a 5-element result.
        for (long[] array : arrays) {
            System.arraycopy(array, 0, returnValue, accumulator, array.length);
            accumulator += array.length;
        }

        return returnValue;
    }

    public static int hashLong(long value) {
        // XORs the high 32 bits into the low 32, as Long.hashCode does; for example, 1L << 32
        // hashes to 1.
        return (int) (value ^ value >>> 32);
    }

}
