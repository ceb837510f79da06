/*
 * Wraps a cache window and a branch code into a one-argument callback that takes a List and
 * forwards both to a prefetch helper on the list-state or grid-state companion. The code is fixed
 * at construction, so one class serves both layouts.
 */
package app.lazy;

import app.function.ValueCallback;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

import java.util.List;

public final class CacheWindowPrefetch implements ValueCallback {
    public final byte kind;
    public final LazyLayoutCacheWindow window;

    public CacheWindowPrefetch(LazyLayoutCacheWindow lazyLayoutCacheWindow, byte b) {
        this.kind = b;
        this.window = lazyLayoutCacheWindow;
    }

    @Override // app.function.ValueCallback
    public final Object invoke(Object obj) {
        byte b = kind;
        LazyLayoutCacheWindow lazyLayoutCacheWindow = window;
        List list = (List) obj;
        // Only 0 picks the list branch; any other code, such as 1 or 7, falls to the grid branch.
        // The argument must be a List, or the cast throws ClassCastException.
        switch (b) {
            case 0:
                return ((LazyListState.Companion) null).b(lazyLayoutCacheWindow, list);
            default:
                return ((LazyGridState.Companion) null).d(lazyLayoutCacheWindow, list);
        }
    }
}
