/*
 * Holds a grid of unsigned 8-bit mask values and samples them bilinearly. The constructor checks
 * the grid once, so later reads can index data directly. valueAt reads one cell, all reports an
 * empty mask, and sampleAt blends the four cells around a 0..1 coordinate into a 0..1 result.
 */
package app.filter2;

import app.layout.adapter.Logger;
import app.util.Interpolation;

/**
 * AlphaMask（遮罩）：
 * - data：u8 数组，长度 = width * height
 *
 * sampleAt 语义：
 * - 输入 uv 在 0..1
 * - 返回 0..1 的双线性采样值
 */
public final class AlphaMask {
    public final int width, height;
    public final byte[] data; // u8
    public AlphaMask(byte[] data, int width, int height) {
        this.width = width;
        this.height = height;
        this.data = data;
        // Both sides must be 1..512 and the array must hold exactly width*height bytes; if
        // Logger.failArgument returns, throw null raises a NullPointerException, so no mask with a
        // wrong size is ever returned.
        if (!(width >= 1 && width < 513) || !(height >= 1 && height < 513) || data.length != width * height) {
            Logger.failArgument("遮罩长度与网格尺寸不符");
            throw null;
        }
    }

    /** 网格点 (x, y) 的原始值，0..255 */
    public static final float valueAt(AlphaMask mask, int x, int y) {
        // Rows are stored one after another, and masking with 0xFF turns the signed byte into
        // 0..255; there is no bounds check beyond the array's own.
        return mask.data[y * mask.width + x] & 0xFF;
    }

    /** 是否全部为 0 */
    public final boolean all() {
        for (byte v : data) {
            if (v != 0) return false;
        }
        return true;
    }

    /** 双线性采样 */
    public final float sampleAt(float u, float v) {
        if (this.width <= 0 || this.height <= 0) return 0f;

        // Scaling by width-1 maps u=0 to the first column and u=1 to the last; for example, width
        // 3 and u=0.75 give x=1.5.
        float x = Interpolation.clamp(u, 0f, 1f, 0f) * (this.width - 1);
        float y = Interpolation.clamp(v, 0f, 1f, 0f) * (this.height - 1);

        int x0 = (int) x;
        int y0 = (int) y;
        // On the last row or column the neighbour is clamped to the same cell, so sampling at 1.0
        // stays inside the grid.
        int x1 = Math.min(this.width - 1, x0 + 1);
        int y1 = Math.min(this.height - 1, y0 + 1);

        float u0 = x - x0;
        float v0 = y - y0;

        float top = valueAt(this, x0, y0) + (valueAt(this, x1, y0) - valueAt(this, x0, y0)) * u0;
        float bottom = valueAt(this, x0, y1) + (valueAt(this, x1, y1) - valueAt(this, x0, y1)) * u0;
        // Continuing the example with x=1.5 (x0=1, x1=2, u0=0.5): cells of 100 and 200 give
        // top=150, and the final blend is divided by 255 to give 0..1.
        return (top + (bottom - top) * v0) / 255f;
    }
}
