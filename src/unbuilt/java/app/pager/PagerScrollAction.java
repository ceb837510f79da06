/*
 * Bundles a PagerState and a CoroutineScope into a Function0 that runs one of four static PagerKt
 * actions, picked by the variant byte. Each action returns a primitive boolean that invoke boxes
 * with Boolean.valueOf, so callers receive a Boolean object. Variant 3 and every byte outside 0 to
 * 2 share the last branch.
 */
package app.pager;

import app.coroutines.CoroutineScope;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerScrollAction implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    // Selects which pager action is run.
    public final byte variant;

    public PagerScrollAction(PagerState pagerState, CoroutineScope scope, byte variant) {
        this.variant = variant;
        this.pagerState = pagerState;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        byte variant = this.variant;
        CoroutineScope scope = this.scope;
        PagerState pagerState = this.pagerState;
        switch (variant) {
            case 0:
                return Boolean.valueOf(PagerKt.b(pagerState, scope));
            case 1:
                return Boolean.valueOf(PagerKt.e(pagerState, scope));
            case 2:
                return Boolean.valueOf(PagerKt.d(pagerState, scope));
            default:
                return Boolean.valueOf(PagerKt.g(pagerState, scope));
        }
    }
}
