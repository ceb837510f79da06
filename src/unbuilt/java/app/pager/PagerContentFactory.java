/*
 * Captures every argument of a pager composable call so the call can be replayed later as a
 * Function2 that receives a Composer and an integer flags value. When invoked, the stored fields
 * are passed unchanged, in constructor order, to one of two static PagerKt helpers. The variant
 * byte decides both the helper and whether the alignment field is cast to Alignment.Horizontal or
 * Alignment.Vertical. The only inputs not fixed at construction are the composer and flags
 * supplied at invoke time, so repeated invokes reuse the same captured references.
 */
package app.pager;

import app.functions.ComposableFunction4;
import app.functions.Function2;
import app.functions.ValueCallback;

import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PageSize;
import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

public final class PagerContentFactory implements Function2 {
    // 0: the alignment is horizontal; otherwise it is vertical.
    public final byte variant;
    public final PagerState pagerState;
    public final Modifier modifier;
    public final PaddingValues paddingValues;
    public final PageSize pageSize;
    public final int count;
    public final float spacing;
    /**
     * Typed as Object so one field can hold either alignment kind. Its runtime type must match the
     * variant: a horizontal alignment under a nonzero variant, or the reverse, throws
     * ClassCastException in invoke.
     */
    public final Object alignment;
    public final TargetedFlingBehavior flingBehavior;
    public final boolean enabled;
    public final boolean reversed;
    public final ValueCallback key;
    public final NestedScrollConnection nestedScrollConnection;
    public final SnapPosition snapPosition;
    public final ComposableFunction4 content;
    /**
     * changed, changed1 and defaults are forwarded exactly as given; this class never reads or
     * alters them.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public PagerContentFactory(PagerState pagerState, Modifier modifier, PaddingValues paddingValues, PageSize pageSize, int count, float spacing, Object alignment, TargetedFlingBehavior flingBehavior, boolean enabled, boolean reversed, ValueCallback key, NestedScrollConnection nestedScrollConnection, SnapPosition snapPosition, ComposableFunction4 content, int changed, int changed1, int defaults, byte variant) {
        this.variant = variant;
        this.pagerState = pagerState;
        this.modifier = modifier;
        this.paddingValues = paddingValues;
        this.pageSize = pageSize;
        this.count = count;
        this.spacing = spacing;
        this.alignment = alignment;
        this.flingBehavior = flingBehavior;
        this.enabled = enabled;
        this.reversed = reversed;
        this.key = key;
        this.nestedScrollConnection = nestedScrollConnection;
        this.snapPosition = snapPosition;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                // Flags is unboxed from Integer here, so a null flags value throws
                // NullPointerException.
                return PagerKt.c(this.pagerState, this.modifier, this.paddingValues, this.pageSize, this.count, this.spacing, (Alignment.Horizontal) this.alignment, this.flingBehavior, this.enabled, this.reversed, this.key, this.nestedScrollConnection, this.snapPosition, this.content, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) flags).intValue());
            default:
                // Any nonzero variant, including negative bytes, takes this branch.
                return PagerKt.a(this.pagerState, this.modifier, this.paddingValues, this.pageSize, this.count, this.spacing, (Alignment.Vertical) this.alignment, this.flingBehavior, this.enabled, this.reversed, this.key, this.nestedScrollConnection, this.snapPosition, this.content, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
