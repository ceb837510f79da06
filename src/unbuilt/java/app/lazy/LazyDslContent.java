/*
 * Captures every argument of a lazy column or row call so the call can be replayed later as a
 * two-argument lambda that receives the Composer and an Integer. The branch code picks vertical or
 * horizontal. Arrangement and alignment are held as Object and cast only when invoked, so their
 * real types must match the code chosen at construction.
 */
package app.lazy;

import app.function.Function2;
import app.function.ValueCallback;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class LazyDslContent implements Function2 {
    /**
     * Held untyped because it is cast to a horizontal alignment for code 0 and to a vertical one
     * for any other code. A mismatch surfaces as ClassCastException inside invoke, not in the
     * constructor.
     */
    public final Object alignment;
    /**
     * Cast to a vertical arrangement for code 0 and to a horizontal one otherwise, only when
     * invoke runs.
     */
    public final Object arrangement;
    public final ValueCallback content;
    public final PaddingValues contentPadding;
    public final int contentType;
    public final FlingBehavior flingBehavior;
    public final int key;
    public final byte kind;
    public final Modifier modifier;
    public final OverscrollEffect overscrollEffect;
    public final boolean reverseLayout;
    public final LazyListState state;
    public final boolean userScrollEnabled;

    public LazyDslContent(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean z, Object obj, Object obj2, FlingBehavior flingBehavior, boolean z2, OverscrollEffect overscrollEffect, ValueCallback valueCallback, int i, int i2, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.state = lazyListState;
        this.contentPadding = paddingValues;
        this.reverseLayout = z;
        this.arrangement = obj;
        this.alignment = obj2;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = z2;
        this.overscrollEffect = overscrollEffect;
        this.content = valueCallback;
        this.key = i;
        this.contentType = i2;
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Code 0 sends the fields to LazyDslKt.b with vertical arrangement and horizontal
        // alignment. Any other code sends them to LazyDslKt.f with the casts swapped. Both calls
        // keep the same field order and append the received Composer and Integer last.
        switch (kind) {
            case 0:
                return LazyDslKt.b(this.modifier, this.state, this.contentPadding, this.reverseLayout, (Arrangement.Vertical) this.arrangement, (Alignment.Horizontal) this.alignment, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, this.key, this.contentType, (Composer) obj, (Integer) obj2);
            default:
                return LazyDslKt.f(this.modifier, this.state, this.contentPadding, this.reverseLayout, (Arrangement.Horizontal) this.arrangement, (Alignment.Vertical) this.alignment, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, this.key, this.contentType, (Composer) obj, (Integer) obj2);
        }
    }
}
