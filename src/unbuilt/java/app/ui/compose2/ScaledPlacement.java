/*
 * Performs one of two single-argument actions from two captured objects and two floats. Variant 0,
 * built by the Placeable constructor, passes the shape, both floats, the Placeable and the
 * incoming PlacementScope to HorizontalCenterOpticallyKt.d. Variant 1 transforms an incoming Float
 * and hands the result to a stored callback, returning af.a.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;

import androidx.compose.material3.HorizontalCenterOpticallyKt;
import androidx.compose.material3.ShapeWithHorizontalCenterOptically;
import androidx.compose.ui.layout.Placeable;

public final class ScaledPlacement implements b {
    public final byte variant;
    public final Object target;
    public final Object payload;
    public final float primary;
    public final float secondary;

    /**
     * exponent is stored as primary and scale as secondary; the variant-1 branch uses them as the
     * power and the multiplier.
     */
    public ScaledPlacement(b callback, a.fd.a_2 range, float exponent, float scale) {
        this.variant = 1;
        this.target = callback;
        this.payload = range;
        this.primary = exponent;
        this.secondary = scale;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.variant;
        float secondary = this.secondary;
        float primary = this.primary;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                return HorizontalCenterOpticallyKt.d((ShapeWithHorizontalCenterOptically) target, primary, secondary, (Placeable) payload,
                        (Placeable.PlacementScope) obj);
            default: {
                b callback = (b) target;
                a.fd.a_2 range = (a.fd.a_2) payload;
                float floatValue = (Float) obj;
                // Input 0.5 with primary 2, secondary 4 and range.a 10 gives 0.25 * 4 + 10 = 11.
                // Math.pow works in double and is narrowed back to float, and a negative input
                // with a fractional exponent yields NaN.
                float start = range.a;
                // Maps the input through a power curve, scales it and shifts it by the range start.
                callback.invoke((float) Math.pow(floatValue, primary) * secondary + start);
                return af.a;
            }
        }
    }

    /**
     * Used for variant 0; the Placeable goes into payload, which the variant-0 branch casts back
     * to Placeable.
     */
    public ScaledPlacement(ShapeWithHorizontalCenterOptically shape, float primary, float secondary, Placeable placeable) {
        this.variant = 0;
        this.target = shape;
        this.primary = primary;
        this.secondary = secondary;
        this.payload = placeable;
    }
}
