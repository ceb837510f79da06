/*
 * A deferred creator that holds two ints and, when invoked with no arguments, passes them in the
 * same order to the list, grid or staggered-grid state helper chosen by the branch code. Creation
 * can therefore be handed to code that calls it later.
 */
package app.lazy;

import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridStateKt;

import kotlin.jvm.functions.Function0;

public final class StateFactory implements Function0 {
    public final byte kind;
    public final int first;
    public final int second;

    public StateFactory(int i, int i2, byte b) {
        this.kind = b;
        this.first = i;
        this.second = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 picks the list helper, 1 the grid helper, and 2 or any other code the staggered-grid
        // one.
        switch (kind) {
            case 0:
                return LazyListStateKt.a(this.first, this.second);
            case 1:
                return LazyGridStateKt.e(this.first, this.second);
            default:
                return LazyStaggeredGridStateKt.a(this.first, this.second);
        }
    }
}
