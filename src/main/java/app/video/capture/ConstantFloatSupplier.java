/*
 * Wraps one float, so a caller that needs a no-argument function gets the same boxed value on
 * every call.
 */
package app.video.capture;

import kotlin.jvm.functions.Function0;

public final class ConstantFloatSupplier implements Function0 {
    public final float value;

    public ConstantFloatSupplier(float value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return Float.valueOf(this.value);
    }
}
