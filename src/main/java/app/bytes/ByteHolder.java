/*
 * Immutable wrapper holding a single byte value fixed at construction.
 */
package app.bytes;

public final class ByteHolder {
    public final byte value;

    public ByteHolder(byte b) {
        this.value = b;
    }
}
