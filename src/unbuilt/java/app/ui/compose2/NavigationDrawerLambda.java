/*
 * Captures a DrawerState together with a drawer's modifier, shape, two long colors, tonal
 * elevation, window insets and content slot. When invoked with a Composer and an int, it forwards
 * all of them, plus both flag ints, to NavigationDrawerKt.ae if kind is 0 or to
 * NavigationDrawerKt.y otherwise. Both branches pass the same arguments in the same order; only
 * the target differs.
 */
package app.ui.compose2;

import androidx.compose.material3.NavigationDrawerKt;

public final class NavigationDrawerLambda implements a.xc.d {

    public final androidx.compose.material3.DrawerState drawerState;
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.ui.graphics.Shape shape;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final androidx.compose.foundation.layout.WindowInsets windowInsets;
    public final a.xc.e content;
    /**
     * Only 0 is tested; 1, 2 or any other value goes to NavigationDrawerKt.y.
     */
    public final byte kind;
    public final int changedFlags;
    public final int defaultFlags;

    public NavigationDrawerLambda(androidx.compose.material3.DrawerState drawerState, androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Shape shape, long containerColor, long contentColor, float tonalElevation, androidx.compose.foundation.layout.WindowInsets windowInsets, a.xc.e content, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.drawerState = drawerState;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        a.xc.e content;
        Object object = null;
        switch (this.kind) {
            case 0:
                content = this.content;
                // obj must be a Composer and obj2 a non-null Integer; otherwise the cast or
                // unboxing throws before NavigationDrawerKt is reached.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                // drawerState leads, and the two flag ints follow content and come before the
                // Composer and invoke's int.
                object = NavigationDrawerKt.ae(drawerState, modifier, shape, containerColor, contentColor, tonalElevation, windowInsets, content, changedFlags, defaultFlags, composer, i);
                break;
            default:
                content = this.content;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = NavigationDrawerKt.y(drawerState, modifier, shape, containerColor, contentColor, tonalElevation, windowInsets, content, changedFlags, defaultFlags, composer2, i2);
                break;
        }
        return object;
    }
}
