/*
 * Wraps one byte by passing it to the a.h5.b superclass constructor.
 */
package app.camera.format;

public final class ByteWrapper extends a.h5.b {
    public ByteWrapper(byte b) {
        super(b);
    }
}
