/*
 * Holds a fixed double and a mode byte. invoke(v) passes both the stored value and v to Rgb.c when
 * mode is 0, and to Rgb.i for any other mode.
 */
package app.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class RgbGammaFunction implements DoubleFunction {
    public final byte mode;

    /**
     * Always passed first, ahead of the call-time argument v.
     */
    public final double value;

    public RgbGammaFunction(double v, byte mode) {
        this.mode = mode;
        this.value = v;
    }

    @Override
    public final double invoke(double v) {
        switch (this.mode) {
            case 0:
                return Rgb.c(this.value, v);
            default:
                return Rgb.i(this.value, v);
        }
    }
}
