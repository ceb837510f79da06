/*
 * Holds a validated cubic colour table and applies it in place to RGBA float buffers, splitting
 * the pixels across workers through LutMapper.
 */
package app.filter2;

/**
 * 3D LUT。
 * table：size³·3 个 Float，r 最内层索引，值域 0..1，检索坐标 = 输入 0..255 → 0..(size-1)。
 */
public final class Lut3D {
    public static final LutFileReader Companion = new LutFileReader();
    public final int size;
    public final float[] table;

    public Lut3D(int mSize, float[] mTable) {
        this.size = mSize;
        this.table = mTable;
        // Sizes outside 2..65 and tables whose length is not size³·3 are rejected; for example,
        // size 17 needs 14739 floats.
        if (!(2 <= mSize && mSize < 66) || mTable.length != mSize * mSize * mSize * 3) {
            throw new IllegalArgumentException("LUT 采样点数量不对");
        }
        for (float it : mTable) {
            // abs(it) ≤ MAX_VALUE is false for NaN and the infinities, so each sample must be
            // finite and inside 0..1.
            if (!(Math.abs(it) <= Float.MAX_VALUE) || !(0.0f <= it) || !(it <= 1.0f)) {
                throw new IllegalArgumentException("LUT 采样点数量不对");
            }
        }
    }

    public static void applyToBuffer(Lut3D lut3D, float[] pixels) {
        if (pixels.length < 0 || pixels.length > pixels.length || pixels.length % 4 != 0) {
            throw new IllegalArgumentException("LUT 缓冲范围无效");
        }
        int pixelCount = pixels.length / 4;
        int size = lut3D.size;
        float[] table = lut3D.table;
        // pixelCount counts pixels, not floats, because LutMapper multiplies its start and end by
        // 4.
        ParallelLoops.parallelFor(pixelCount, 0, new LutMapper(pixels, size - 1, size - 2, size * size * 3, size * 3, table), 6);
    }
}
