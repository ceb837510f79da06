/*
 * Rewrites the pixels from start up to end in place. Each RGB triple is scaled from 0..255 to
 * lattice coordinates 0..top, and the enclosing cell is located. One of the cell's six tetrahedra
 * is picked by ordering the fractional parts, and its four corners are combined and scaled back to
 * 0..255. The fourth float of each pixel is never read or written. Lut3D.applyToBuffer creates it
 * with top = size-1, gi = size-2, bs = size²·3 and rs = size·3.
 */
package app.filter2;

import app.util.FloatClamp;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 3D LUT 四面体插值：逐像素把 RGB（0..255）映射到查色表输出。
 * rs 为 g 方向步长（size·3），bs 为 b 方向步长（size²·3），gi 为格点下标上限（size-2）。
 */
public final class LutMapper implements Function2 {
    public final float[] pixels;
    public final float top;
    public final int gi;
    public final int bs;
    public final int rs;
    public final float[] table;

    public LutMapper(float[] pixels, float top, int gi, int bs, int rs, float[] table) {
        this.pixels = pixels;
        this.top = top;
        this.gi = gi;
        this.bs = bs;
        this.rs = rs;
        this.table = table;
    }

    @Override
    public final Object invoke(Object start, Object end) {
        int p = (Integer) start * 4;
        int limit = (Integer) end * 4;
        while (p < limit) {
            // Inputs are clamped first, so out-of-range values land on the cube faces. Example:
            // with size 17 (top 16), an input of 127.5 becomes 8.0.
            float r = FloatClamp.clampOrDefault(this.pixels[p] / 255.0f, 0.0f, 1.0f, 0.0f) * this.top;
            float g = FloatClamp.clampOrDefault(this.pixels[p + 1] / 255.0f, 0.0f, 1.0f, 0.0f) * this.top;
            float b = FloatClamp.clampOrDefault(this.pixels[p + 2] / 255.0f, 0.0f, 1.0f, 0.0f) * this.top;
            int ri = (int) r;
            // The cap at gi = size-2 keeps the +1 neighbours inside the table. An input of 255
            // gives r = size-1, so ri drops to size-2 and rf becomes 1.0, which lands exactly on
            // the last lattice point.
            if (ri > this.gi) {
                ri = this.gi;
            }
            int gir = (int) g;
            if (gir > this.gi) {
                gir = this.gi;
            }
            int bir = (int) b;
            if (bir > this.gi) {
                bir = this.gi;
            }
            float rf = r - ri;
            float gf = g - gir;
            float bf = b - bir;
            // Table index of the cell's low corner, stepping 3 per r, rs per g and bs per b.
            // corner is base+bs+rs+3, the opposite high corner shared by all six tetrahedra.
            int base = ri * 3 + (gir * this.rs + bir * this.bs);
            int second = base + this.bs;
            int blueGreen = second + this.rs;
            int corner = blueGreen + 3;
            int third;
            float tmp;
            // 选出所在四面体；交换后 rf 为最大分数、bf 次之、gf 最小
            if (rf > gf) {
                if (gf > bf) {
                    second = base + 3;
                    third = this.rs + second;
                    tmp = gf;
                    gf = bf;
                    bf = tmp;
                } else if (rf > bf) {
                    second = base + 3;
                    third = second + this.bs;
                } else {
                    third = second + 3;
                    tmp = bf;
                    bf = rf;
                    rf = tmp;
                }
            } else if (bf > gf) {
                tmp = gf;
                gf = rf;
                rf = bf;
                bf = tmp;
                third = blueGreen;
            } else if (!(bf > rf)) {
                second = base + this.rs;
                third = second + 3;
                tmp = bf;
                bf = rf;
                rf = gf;
                gf = tmp;
            } else {
                second = base + this.rs;
                third = second + this.bs;
                tmp = gf;
                gf = rf;
                rf = tmp;
            }
            float[] table = this.table;
            float rBase = table[base];
            float rSecond = table[second];
            float rThird = table[third];
            float rCorner = table[corner];
            float gBase = table[base + 1];
            float gSecond = table[second + 1];
            float gThird = table[third + 1];
            float gCorner = table[corner + 1];
            float bBase = table[base + 2];
            float bSecond = table[second + 2];
            float bThird = table[third + 2];
            float bCorner = table[corner + 2];
            // The last leg is (corner - third)·gf, and the legs weighted by rf and bf go through
            // (x - y) * z + w. The table's 0..1 result is multiplied by 255 and stored without clamping.
            this.pixels[p] = ((rCorner - rThird) * gf + ((rThird - rSecond) * bf + ((rSecond - rBase) * rf + rBase))) * 255.0f;
            this.pixels[p + 1] = ((gCorner - gThird) * gf + ((gThird - gSecond) * bf + ((gSecond - gBase) * rf + gBase))) * 255.0f;
            this.pixels[p + 2] = ((bCorner - bThird) * gf + ((bThird - bSecond) * bf + ((bSecond - bBase) * rf + bBase))) * 255.0f;
            p += 4;
        }
        return Unit.INSTANCE;
    }
}
