/*
 * Turns a TransferParameters instance into a DoubleFunction by pairing it with a mode byte. At
 * call time the mode picks one of eight Rgb.Companion helpers. Each call passes the stored
 * parameters and the argument v unchanged and returns the helper's result.
 */
package app.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

public final class TransferParametersFunction implements DoubleFunction {
    /**
     * Values 0–6 each pick a separate helper. Mode 7, and any other value including negatives,
     * falls to Rgb.Companion.c.
     */
    public final byte mode;

    public final TransferParameters parameters;

    public TransferParametersFunction(TransferParameters parameters, byte mode) {
        this.mode = mode;
        this.parameters = parameters;
    }

    @Override
    public final double invoke(double v) {
        byte b = this.mode;
        TransferParameters parameters = this.parameters;
        switch (b) {
            case 0:
                return Rgb.Companion.a(parameters, v);
            case 1:
                return Rgb.Companion.d(parameters, v);
            case 2:
                return Rgb.Companion.b(parameters, v);
            case 3:
                return Rgb.Companion.g(parameters, v);
            case 4:
                return Rgb.Companion.f(parameters, v);
            case 5:
                return Rgb.Companion.e(parameters, v);
            case 6:
                return Rgb.Companion.h(parameters, v);
            default:
                return Rgb.Companion.c(parameters, v);
        }
    }
}
