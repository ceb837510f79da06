/*
 * Holds a Density, a spacing, a CarouselState and a size range, and forwards them with two Float
 * arguments to one of two CarouselKt functions chosen by kind.
 */
package app.carousel;

import a.xc.d;

import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.ui.unit.Density;

public final class FloatPairLambda implements d {
    public final byte kind;
    public final Density density;
    public final float spacing;
    public final CarouselState state;
    public final float minSize;
    public final float maxSize;

    public FloatPairLambda(Density density, float spacing, CarouselState state, float minSize, float maxSize, byte kind) {
        this.kind = kind;
        this.density = density;
        this.spacing = spacing;
        this.state = state;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    /**
     * Both arguments are unboxed before the switch, so null throws NullPointerException and a
     * non-Float throws ClassCastException. Kind 0 calls CarouselKt.i and every other value calls
     * CarouselKt.n.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        float first = (Float) param1;
        float second = (Float) param2;
        switch (kind) {
            case 0:
                return CarouselKt.i(density, spacing, state, minSize, maxSize, first, second);
            default:
                return CarouselKt.n(density, spacing, state, minSize, maxSize, first, second);
        }
    }
}
