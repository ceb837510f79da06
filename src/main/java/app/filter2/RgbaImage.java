/*
 * Immutable RGBA pixel buffer whose constructor accepts only positive dimensions and an array of
 * exactly width·height·4 bytes. For example, a 2×3 image needs 24 bytes. The product is computed
 * in long so large sizes cannot overflow int. Any other input throws IllegalArgumentException,
 * so the constructor never completes normally.
 */
package app.filter2;


public final class RgbaImage {
    public final int height;
    public final byte[] pixels;
    public final int width;

    public RgbaImage(byte[] bArr, int i, int i2) {
        bArr.getClass();
        this.width = i;
        this.height = i2;
        this.pixels = bArr;
        // Four bytes (RGBA) per pixel are expected.
        if (i > 0 && i2 > 0 && (((long) i) * ((long) i2)) * 4 == bArr.length) {
            return;
        }
        throw new IllegalArgumentException("像素数量与尺寸不符");
    }
}
