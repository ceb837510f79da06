/*
 * Binds a value holder and a LazyLayoutScrollScope, then passes them with two unboxed Float
 * arguments to a carousel-state function for kind 0, or to a pager-state function for any other
 * kind.
 */
package app.carousel;

import a.xc.d;
import a.yc.ag;

import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.material3.carousel.CarouselStateKt;

public final class FloatPairScopeLambda implements d {
    public final byte kind;
    public final ag valueHolder;
    public final LazyLayoutScrollScope scrollScope;

    public FloatPairScopeLambda(ag valueHolder, LazyLayoutScrollScope scrollScope, byte kind) {
        this.kind = kind;
        this.valueHolder = valueHolder;
        this.scrollScope = scrollScope;
    }

    /**
     * Unboxing happens first, so null or non-Float arguments fail before either target runs.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        float first = (Float) param1;
        float second = (Float) param2;
        switch (kind) {
            case 0:
                return CarouselStateKt.a(valueHolder, scrollScope, first, second);
            default:
                return PagerStateKt.b(valueHolder, scrollScope, first, second);
        }
    }
}
