/*
 * Adapts a four-argument composable item lambda plus a stored int into a three-argument one taking
 * an item scope, a Composer and an Integer. All five values go to the list or grid interval
 * content helper chosen by the branch code.
 */
package app.lazy;

import app.function.ComposableFunction3;
import app.function.ComposableFunction4;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;

public final class LazyItemContent implements ComposableFunction3 {
    public final ComposableFunction4 content;
    public final byte kind;
    public final int lazyIntervalContent;

    public LazyItemContent(ComposableFunction4 composableFunction4, int i, byte b) {
        this.kind = b;
        this.content = composableFunction4;
        this.lazyIntervalContent = i;
    }

    @Override // app.function.ComposableFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Code 0 needs a LazyItemScope, and any other code a LazyGridItemScope. The third argument
        // is unboxed with intValue, so a null there throws NullPointerException before the helper
        // is reached.
        switch (kind) {
            case 0:
                return LazyListIntervalContent.d(this.content, this.lazyIntervalContent, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return LazyGridIntervalContent.f(this.content, this.lazyIntervalContent, (LazyGridItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
