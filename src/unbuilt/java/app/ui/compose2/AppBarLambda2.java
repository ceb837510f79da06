/*
 * Wraps the arguments of one of two app-bar composable calls so the call can be replayed later as
 * a two-argument function taking a Composer and an int. Each constructor fixes the variant: the
 * one taking a BottomAppBarScrollBehavior sets 1, and the one taking a navigation Function2 sets
 * 0. invoke switches on the variant to call AppBarKt.ag or AppBarKt.af with the stored values. The
 * scrollBehavior field is shared by both variants and holds a different type in each, so it must
 * only be read through the cast that matches the variant.
 */
package app.ui.compose2;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AppBarLambda2 implements Function2 {
    /**
     * Either 0 or 1, fixed by the constructor; any other value would take the default branch in
     * invoke.
     */
    public final byte variant;
    public final ComposableFunction3 content;
    public final Modifier modifier;
    /**
     * Typed Object because it holds the navigation Function2 for variant 0 and the
     * BottomAppBarScrollBehavior for variant 1.
     */
    public final Object scrollBehavior;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final PaddingValues padding;
    public final WindowInsets windowInsets;
    /**
     * Both flag ints are stored unchanged and forwarded as they are, separately from the int
     * passed to invoke.
     */
    public final int changedFlags;
    public final int changedFlags1;

    public AppBarLambda2(Modifier modifier, long containerColor, long contentColor, float elevation, PaddingValues paddingValues, WindowInsets windowInsets, BottomAppBarScrollBehavior bottomAppBarScrollBehavior, ComposableFunction3 content, int changedFlags, int changedFlags1) {
        this.variant = (byte) 1;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.padding = paddingValues;
        this.windowInsets = windowInsets;
        this.scrollBehavior = bottomAppBarScrollBehavior;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    public AppBarLambda2(ComposableFunction3 content, Modifier modifier, Function2 navigation, long containerColor, long contentColor, float elevation, PaddingValues paddingValues, WindowInsets windowInsets, int changedFlags, int changedFlags1) {
        this.variant = (byte) 0;
        this.content = content;
        this.modifier = modifier;
        this.scrollBehavior = navigation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.padding = paddingValues;
        this.windowInsets = windowInsets;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null boxed Integer in both branches, or the casts and
        // unboxing throw.
        switch (this.variant) {
            case 0:
                // This cast holds because only the constructor that takes a Function2 sets variant
                // 0.
                Function2 function2 = (Function2) this.scrollBehavior;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                return AppBarKt.af(this.content, this.modifier, function2, this.containerColor, this.contentColor, this.elevation, this.padding, this.windowInsets, this.changedFlags, this.changedFlags1, composer, intValue);
            default:
                // For variant 1 the same field holds the scroll behavior, and the argument order
                // differs from variant 0, with content passed after the scroll behavior.
                BottomAppBarScrollBehavior bottomAppBarScrollBehavior = (BottomAppBarScrollBehavior) this.scrollBehavior;
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                return AppBarKt.ag(this.modifier, this.containerColor, this.contentColor, this.elevation, this.padding, this.windowInsets, bottomAppBarScrollBehavior, this.content, this.changedFlags, this.changedFlags1, composer2, intValue2);
        }
    }
}
