/*
 * Captures the full argument set for a carousel composable and replays it when the Compose runtime
 * calls invoke with a Composer and an Integer of flags. The constructor used fixes which of the
 * two CarouselKt entry points runs. The two overloads differ only in whether the float itemSpacing
 * or the Modifier comes second, and that order alone picks kind 0 or 1. Every field is final and
 * is passed unchanged, in the same order, to either target.
 */
package app.carousel;

import a.xc.d;
import a.xc.f;

import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class CarouselSlotLambda implements d {
    public final byte kind;
    public final CarouselState state;
    public final Modifier modifier;
    public final float itemSpacing;
    public final float contentPadding;
    public final TargetedFlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final float minSmallSize;
    public final float maxSmallSize;
    public final PaddingValues contentPaddingValues;
    public final f arrangement;
    public final int count;
    public final int index;

    /**
     * The argument order (state, itemSpacing, modifier) selects kind 0, so callers must keep this
     * order to reach CarouselKt.b.
     */
    public CarouselSlotLambda(CarouselState state, float itemSpacing, Modifier modifier,
                               float contentPadding, TargetedFlingBehavior flingBehavior,
                               boolean userScrollEnabled, float minSmallSize, float maxSmallSize,
                               PaddingValues contentPaddingValues, f arrangement,
                               int count, int index) {
        this.kind = 0;
        this.state = state;
        this.itemSpacing = itemSpacing;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.minSmallSize = minSmallSize;
        this.maxSmallSize = maxSmallSize;
        this.contentPaddingValues = contentPaddingValues;
        this.arrangement = arrangement;
        this.count = count;
        this.index = index;
    }

    /**
     * The argument order (state, modifier, itemSpacing) selects kind 1, which invoke routes to
     * CarouselKt.o. Swapping those two arguments at a call site switches the target without any
     * other visible change.
     */
    public CarouselSlotLambda(CarouselState state, Modifier modifier, float itemSpacing,
                               float contentPadding, TargetedFlingBehavior flingBehavior,
                               boolean userScrollEnabled, float minSmallSize, float maxSmallSize,
                               PaddingValues contentPaddingValues, f arrangement,
                               int count, int index) {
        this.kind = 1;
        this.state = state;
        this.modifier = modifier;
        this.itemSpacing = itemSpacing;
        this.contentPadding = contentPadding;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.minSmallSize = minSmallSize;
        this.maxSmallSize = maxSmallSize;
        this.contentPaddingValues = contentPaddingValues;
        this.arrangement = arrangement;
        this.count = count;
        this.index = index;
    }

    /**
     * The casts are checked only when invoke runs. A composer that is not a Composer throws
     * ClassCastException, and flags that are null or not an Integer throw NullPointerException or
     * ClassCastException, before any CarouselKt call.
     */
    @Override
    public Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 1: {
                Composer c = (Composer) composer;
                int f = ((Integer) flags).intValue();
                return CarouselKt.o(state, itemSpacing, modifier, contentPadding, flingBehavior,
                        userScrollEnabled, minSmallSize, maxSmallSize, contentPaddingValues,
                        arrangement, count, index, c, f);
            }
            // Besides kind 0, this branch also catches any value other than 1, although neither
            // constructor produces one.
            default: { // 0
                Composer c = (Composer) composer;
                int f = ((Integer) flags).intValue();
                return CarouselKt.b(state, itemSpacing, modifier, contentPadding, flingBehavior,
                        userScrollEnabled, minSmallSize, maxSmallSize, contentPaddingValues,
                        arrangement, count, index, c, f);
            }
        }
    }
}
