/*
 * Three image input modes, each storing its constructor int as a byte that code() widens back to
 * int.
 */
package app.util;

public enum ImageInputMode implements Coded {
    INVALID_MODE(0),
    STREAM(1),
    SINGLE_IMAGE(2);

    public final byte value;

    ImageInputMode(int value) {
        this.value = (byte) value;
    }

    @Override
    public final int code() {
        return this.value;
    }
}
