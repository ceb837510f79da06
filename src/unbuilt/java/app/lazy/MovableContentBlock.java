/*
 * Adapts a four-argument composable lambda to a three-argument one by supplying the lambda as the
 * first argument of one of three helpers. One is the list scope item helper; the other two are
 * movable-content helpers that take a Pair2 instead of an item scope.
 */
package app.lazy;

import app.core.Pair2;
import app.function.ComposableFunction3;
import app.function.ComposableFunction4;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;

public final class MovableContentBlock implements ComposableFunction3 {
    public final ComposableFunction4 content;
    public final byte kind;

    public MovableContentBlock(ComposableFunction4 composableFunction4, byte b) {
        this.kind = b;
        this.content = composableFunction4;
    }

    @Override // app.function.ComposableFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Code 0 casts the first argument to LazyItemScope. Code 1 and every other code cast it to
        // Pair2 and differ only in calling k versus a. The Integer is unboxed, so it must not be
        // null.
        switch (kind) {
            case 0:
                return LazyListScope.a(this.content, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return MovableContentKt.k(this.content, (Pair2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return MovableContentKt.a(this.content, (Pair2) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
