/*
 * Wraps a three-argument composable content function so it can be called where a four-argument
 * function is expected. invoke hands the captured content and the four arguments, cast by
 * position, to one of six static helpers. Two are TransformableStateKt helpers that take Offset
 * and Float pairs. Four serve lazy list, list scope, grid and staggered-grid content and take an
 * item scope, an int, a Composer and an int. The kind byte set at construction picks the helper
 * and so fixes which argument types callers must pass.
 */
package app.compose.functions;

import app.lambdas.ComposableFunction3;
import app.lambdas.ComposableFunction4;

import androidx.compose.foundation.gestures.TransformableStateKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Offset;

public final class IntervalContentFunction implements ComposableFunction4 {
    public final byte kind;
    /**
     * Shared by every kind; each helper receives it unchanged alongside the call arguments.
     */
    public final ComposableFunction3 content;

    public IntervalContentFunction(ComposableFunction3 content, byte kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public Object invoke(Object first, Object second, Object third, Object fourth) {
        switch(kind) {
            case 0:
                // Kinds 0 and 1 expect Offset, Float, Offset, Float in that order; other types
                // throw ClassCastException at the casts.
                return TransformableStateKt.b(content, (Offset)first, (Float)second, (Offset)third, (Float)fourth);

            case 1:
                Offset offset = (Offset)first;
                // Assigning to a primitive unboxes the Float, so a null second or fourth argument
                // throws NullPointerException here.
                float panX = (Float)second;
                Offset centroid = (Offset)third;
                float zoom = (Float)fourth;
                return TransformableStateKt.a(content, offset, panX, centroid, zoom);

            case 2:
                // Kinds 2 to 5 expect an item scope, Integer, Composer, Integer; the Integers are
                // unboxed, so null throws NullPointerException.
                int index = (Integer)second;
                int itemCount = (Integer)fourth;
                return LazyListIntervalContent.f(content, (LazyItemScope)first, index, (Composer)third, itemCount);

            case 3:
                LazyItemScope lazyItemScope = (LazyItemScope)first;
                index = (Integer)second;
                Composer composer = (Composer)third;
                int highFlag = (Integer)fourth;
                return LazyListScope.b(content, lazyItemScope, index, composer, highFlag);

            case 4:
                index = (Integer)second;
                itemCount = (Integer)fourth;
                return LazyGridIntervalContent.d(content, (LazyGridItemScope)first, index, (Composer)third, itemCount);

            // Every kind above 4, and any negative byte, lands in the staggered-grid branch.
            default:
                index = (Integer)second;
                itemCount = (Integer)fourth;
                return LazyStaggeredGridIntervalContent.d(content, (LazyStaggeredGridItemScope)first, index, (Composer)third, itemCount);

        }
    }
}
