/*
 * Exposes a PagerState as a no-argument Function0 whose result comes from one of five static
 * helpers chosen by the variant byte. Variants 0 and 1 call LazyLayoutPagerKt, while 2, 3 and any
 * other value call PagerState. No result is cached, so each invoke asks the helper again.
 */
package app.pager;

import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerStateSupplier implements Function0 {
    public final PagerState pagerState;
    // Selects which pager value is read.
    public final byte variant;

    public PagerStateSupplier(PagerState pagerState, byte variant) {
        this.variant = variant;
        this.pagerState = pagerState;
    }

    @Override
    public Object invoke() {
        byte variant = this.variant;
        PagerState pagerState = this.pagerState;
        switch (variant) {
            case 0:
                return LazyLayoutPagerKt.b(pagerState);
            case 1:
                return LazyLayoutPagerKt.a(pagerState);
            case 2:
                return PagerState.e(pagerState);
            case 3:
                return PagerState.c(pagerState);
            default:
                return PagerState.a(pagerState);
        }
    }
}
