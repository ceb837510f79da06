/*
 * Holds an RGBA byte buffer with its size; the constructor rejects non-positive sizes or a length
 * other than width * height * 4, computed in long so the product cannot overflow int.
 */
package app.filter2;

import app.layout.adapter.Logger;

public final class RasterImage {
    public final int height;
    public final byte[] pixels;
    public final int width;

    public RasterImage(byte[] bArr, int w, int h) {
        this.width = w;
        this.height = h;
        this.pixels = bArr;
        if (!(w > 0 && h > 0 && (((long) w) * ((long) h)) * 4 == ((long) bArr.length))) {
            // fail() does not return normally
            Logger.fail("像素数量与尺寸不符");
            throw null;
        }
    }
}
