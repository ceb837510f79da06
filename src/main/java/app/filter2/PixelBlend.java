/*
 * Weighted blend of an RGB float buffer into an RGBA float buffer, applied to one band of rows per
 * call. A caller can therefore split an image into row ranges. Distinct ranges touch disjoint
 * parts of both arrays.
 */
package app.filter2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PixelBlend implements Function2 {
    public final int width;
    public final float[] dst;
    public final float dstWeight;
    public final float[] src;
    public final float srcWeight;

    public PixelBlend(float[] fArr, int i, float f, float f2, float[] fArr2) {
        this.width = i;
        this.dst = fArr;
        this.dstWeight = f;
        this.src = fArr2;
        this.srcWeight = f2;
    }

    // Blends the RGB channels of rows [start, end) of src (3 floats per pixel)
    // into dst (4 floats per pixel); the fourth channel of dst is left as is.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.width;
        // Rows become float offsets. For width 100 and rows [2, 5), dst runs from index 800 up to
        // 2000, and src starts at index 600.
        int iIntValue = ((Integer) obj) * i;
        int i2 = iIntValue * 4;
        int i3 = iIntValue * 3;
        int iIntValue2 = ((Integer) obj2) * i * 4;
        while (i2 < iIntValue2) {
            int i4 = i2 + 1;
            // Each channel becomes dst·dstWeight + src·srcWeight. With weights 0.25 and 0.75, dst
            // 0.4 and src 0.8 give 0.7.
            this.dst[i2] = (this.dst[i2] * this.dstWeight) + (this.src[i3] * this.srcWeight);
            int i5 = i2 + 2;
            this.dst[i4] = (this.dst[i4] * this.dstWeight) + (this.src[i3 + 1] * this.srcWeight);
            this.dst[i5] = (this.dst[i5] * this.dstWeight) + (this.src[i3 + 2] * this.srcWeight);
            i2 += 4;
            i3 += 3;
        }
        return Unit.INSTANCE;
    }
}
