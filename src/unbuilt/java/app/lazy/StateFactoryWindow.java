/*
 * Like a two-int state creator but also carrying a cache window. The window is passed first to the
 * list or grid state helper when this no-argument supplier runs.
 */
package app.lazy;

import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

import kotlin.jvm.functions.Function0;

public final class StateFactoryWindow implements Function0 {
    public final byte kind;
    public final int first;
    public final int second;
    public final LazyLayoutCacheWindow window;

    public StateFactoryWindow(LazyLayoutCacheWindow lazyLayoutCacheWindow, int i, int i2, byte b) {
        this.kind = b;
        this.window = lazyLayoutCacheWindow;
        this.first = i;
        this.second = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Code 0 calls LazyListStateKt.b and every other code LazyGridStateKt.a. Both receive
        // window, first and second in that order.
        switch (kind) {
            case 0:
                return LazyListStateKt.b(this.window, this.first, this.second);
            default:
                return LazyGridStateKt.a(this.window, this.first, this.second);
        }
    }
}
