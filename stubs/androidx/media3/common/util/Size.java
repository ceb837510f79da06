// Stand-in for androidx.media3.common.util.Size (media3 isn't served).
package androidx.media3.common.util;

/**
 * No equals or hashCode here, unlike media3's Size.
 */
public final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
