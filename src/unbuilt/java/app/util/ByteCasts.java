/*
 * Narrows a long to a byte after checking through Checks.checkArgument that it lies in 0 to 255;
 * for example, 200 becomes byte -56.
 */
package app.util;

public abstract class ByteCasts {

    public static byte toByte(long value) {
        Checks.checkArgument(value, "out of range: %s", value >> 8 == 0L);
        return (byte) ((int) value);
    }

}
