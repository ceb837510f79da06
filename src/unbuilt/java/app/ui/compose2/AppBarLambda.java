/*
 * Holds one fixed set of top app bar arguments. When invoked with a Composer and an int, it passes
 * all of them unchanged to one of four AppBarKt methods, picked by the kind byte set at
 * construction. The fields are final and set only in the constructor, so every invoke on one
 * instance sends the same values to the same target. Instances share no state, and the only order
 * required is to construct before invoking.
 */
package app.ui.compose2;

import androidx.compose.material3.AppBarKt;

public final class AppBarLambda implements a.xc.d {

    public final a.xc.d content;
    public final androidx.compose.ui.Modifier modifier;
    public final a.xc.d navigationIcon;
    public final a.xc.e actions;
    public final androidx.compose.foundation.layout.WindowInsets windowInsets;
    public final androidx.compose.material3.TopAppBarColors topAppBarColors;
    public final androidx.compose.material3.TopAppBarScrollBehavior scrollBehavior;
    /**
     * Selects the target in invoke: 0 goes to AppBarKt.s, 1 to AppBarKt.c, 2 to AppBarKt.h, and
     * any other value, such as 3 or -1, goes to AppBarKt.k.
     */
    public final byte kind;
    /**
     * changedFlags and defaultFlags go through as the eighth and ninth arguments of every target,
     * ahead of the Composer and the int that invoke receives.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public AppBarLambda(a.xc.d content, androidx.compose.ui.Modifier modifier, a.xc.d navigationIcon, a.xc.e actions, androidx.compose.foundation.layout.WindowInsets windowInsets, androidx.compose.material3.TopAppBarColors topAppBarColors, androidx.compose.material3.TopAppBarScrollBehavior scrollBehavior, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.windowInsets = windowInsets;
        this.topAppBarColors = topAppBarColors;
        this.scrollBehavior = scrollBehavior;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        switch (this.kind) {
            case 0:
                // obj must be a Composer and obj2 a non-null Integer; otherwise the cast throws
                // ClassCastException, or the unboxing throws NullPointerException, before the
                // target is reached.
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                object = AppBarKt.s(content, modifier, navigationIcon, actions, windowInsets, topAppBarColors, scrollBehavior, changedFlags, defaultFlags, $composer, i);
                break;
            case 1:
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = AppBarKt.c(content, modifier, navigationIcon, actions, windowInsets, topAppBarColors, scrollBehavior, changedFlags, defaultFlags, $composer2, i2);
                break;
            case 2:
                androidx.compose.runtime.Composer $composer3 = (androidx.compose.runtime.Composer) obj;
                int i3 = ((Integer) obj2).intValue();
                object = AppBarKt.h(content, modifier, navigationIcon, actions, windowInsets, topAppBarColors, scrollBehavior, changedFlags, defaultFlags, $composer3, i3);
                break;
            default:
                androidx.compose.runtime.Composer $composer4 = (androidx.compose.runtime.Composer) obj;
                int i4 = ((Integer) obj2).intValue();
                object = AppBarKt.k(content, modifier, navigationIcon, actions, windowInsets, topAppBarColors, scrollBehavior, changedFlags, defaultFlags, $composer4, i4);
                break;
        }
        return object;
    }
}
