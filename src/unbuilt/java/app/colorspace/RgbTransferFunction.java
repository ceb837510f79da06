/*
 * Binds an Rgb colour space to a mode byte so it can be passed around as a DoubleFunction.
 * invoke(v) sends the colour space and v to Rgb.a for mode 0 and to Rgb.d otherwise.
 */
package app.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class RgbTransferFunction implements DoubleFunction {
    public final byte mode;

    public final Rgb colorSpace;

    public RgbTransferFunction(Rgb colorSpace, byte mode) {
        this.mode = mode;
        this.colorSpace = colorSpace;
    }

    @Override
    public final double invoke(double v) {
        byte b = this.mode;
        Rgb rgb = this.colorSpace;
        switch (b) {
            case 0:
                return Rgb.a(rgb, v);
            // Covers every non-zero mode, negatives included, so no mode value is rejected.
            default:
                return Rgb.d(rgb, v);
        }
    }
}
