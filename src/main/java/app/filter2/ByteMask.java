/*
 * Wraps a row-major grid of unsigned bytes. It can read single cells or sample bilinearly at
 * normalised coordinates, returning values scaled to 0..1.
 */
package app.filter2;

/**
 * 字节遮罩（宽 × 高，每格 0..255），支持双线性采样，结果归一到 0..1。
 */
public final class ByteMask {
    public final int width;
    public final int height;
    public final byte[] data;

    public ByteMask(byte[] mData, int mWidth, int mHeight) {
        this.width = mWidth;
        this.height = mHeight;
        this.data = mData;
        // Width and height must each be 1..512, and the data length must equal width·height.
        if (1 > mWidth || mWidth >= 513 || 1 > mHeight || mHeight >= 513 || mData.length != mWidth * mHeight) {
            throw new IllegalArgumentException("遮罩长度与网格尺寸不符");
        }
    }

    public static final float valueAt(ByteMask mask, int x, int y) {
        // Row-major index y·width + x; & 0xff reads the byte as 0..255.
        return mask.data[y * mask.width + x] & 0xff;
    }

    public final boolean isEmpty() {
        byte[] values = this.data;
        for (byte b : values) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    public final float sample(float u, float v) {
        if (this.width <= 0 || this.height <= 0) {
            return 0.0f;
        }
        // u and v are clamped to 0..1 by clampFinite and stretched to 0..width-1 and 0..height-1,
        // so u = 1 hits the last column. Example: width 5 and u 0.3 give fx 1.2, x0 1, x1 2, tx
        // 0.2.
        float fx = FilterMath.clampFinite(u, 0.0f, 1.0f, 0.0f) * (this.width - 1);
        float fy = FilterMath.clampFinite(v, 0.0f, 1.0f, 0.0f) * (this.height - 1);
        int x0 = (int) fx;
        int y0 = (int) fy;
        // Capping x1 and y1 makes the last column or row, or a one-cell-wide mask, read the same
        // cell twice instead of going out of range.
        int x1 = Math.min(this.width - 1, x0 + 1);
        int y1 = Math.min(this.height - 1, y0 + 1);
        float tx = fx - x0;
        float topLeft = valueAt(this, x0, y0);
        float top = (valueAt(this, x1, y0) - valueAt(this, x0, y0)) * tx + topLeft;
        float bottomLeft = valueAt(this, x0, y1);
        return (((valueAt(this, x1, y1) - valueAt(this, x0, y1)) * tx + bottomLeft - top) * (fy - y0) + top) / 255.0f;
    }
}
