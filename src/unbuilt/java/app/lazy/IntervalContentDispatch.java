/*
 * Turns one stored value and a branch code into a one-argument callback that routes each call to
 * one of eight static helpers. Six of them sit on list, grid and staggered-grid interval content
 * and expect an Integer argument. The other two sit on the two composer classes and pass the
 * argument uncast.
 */
package app.lazy;

import app.function.ValueCallback;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.LinkComposer;

public final class IntervalContentDispatch implements ValueCallback {
    public final Object arg;
    public final byte kind;

    public IntervalContentDispatch(Object obj, byte b) {
        this.kind = b;
        this.arg = obj;
    }

    @Override // app.function.ValueCallback
    public final Object invoke(Object obj) {
        byte b = kind;
        Object obj2 = arg;
        // Codes 0 to 6 each select one helper; 7 and any unmatched code reach the staggered-grid
        // default. Argument order differs: the interval helpers take the Integer first, while the
        // composer helpers take the stored value first.
        switch (b) {
            case 0:
                return LazyListIntervalContent.g((Integer) obj, obj2);
            case 1:
                return LazyListIntervalContent.e((Integer) obj, obj2);
            case 2:
                return LazyGridIntervalContent.e((Integer) obj, obj2);
            case 3:
                return LazyGridIntervalContent.i((Integer) obj, obj2);
            case 4:
                return GapComposer.e(obj2, obj);
            case 5:
                return LinkComposer.c(obj2, obj);
            case 6:
                return LazyStaggeredGridIntervalContent.g((Integer) obj, obj2);
            default:
                return LazyStaggeredGridIntervalContent.e((Integer) obj, obj2);
        }
    }
}
