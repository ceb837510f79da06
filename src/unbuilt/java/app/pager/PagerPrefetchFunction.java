/*
 * Exposes a PagerState through the single-argument ValueCallback interface, forwarding the state
 * and the argument to one of two static PagerState helpers picked by the variant byte. An argument
 * of the wrong type for the variant fails with ClassCastException. A null argument passes the cast
 * without error and reaches the helper as null.
 */
package app.pager;

import app.functions.ValueCallback;

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.foundation.pager.PagerState;

public final class PagerPrefetchFunction implements ValueCallback {
    public final PagerState pagerState;
    // 0: the argument is a Float; otherwise a NestedPrefetchScope.
    public final byte variant;

    public PagerPrefetchFunction(PagerState pagerState, byte variant) {
        this.variant = variant;
        this.pagerState = pagerState;
    }

    @Override
    public Object invoke(Object argument) {
        byte variant = this.variant;
        PagerState pagerState = this.pagerState;
        switch (variant) {
            case 0:
                return PagerState.b(pagerState, (Float) argument);
            default:
                return PagerState.d(pagerState, (NestedPrefetchScope) argument);
        }
    }
}
