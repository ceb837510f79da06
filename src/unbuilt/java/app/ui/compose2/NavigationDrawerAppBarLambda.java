/*
 * Holds drawer or bottom bar arguments: a modifier, one untyped reference, two long colors, a
 * tonal elevation, window insets and a content slot. When invoked with a Composer and an int, it
 * forwards them to NavigationDrawerKt.t, l or k, or to AppBarKt.ah. The first constructor stores a
 * Shape and takes the kind from its caller; the second stores PaddingValues in the same field and
 * fixes kind 3. invoke casts that shared field to Shape for kinds 0 to 2 and to PaddingValues for
 * every other kind, so the stored type must follow the kind.
 */
package app.ui.compose2;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.NavigationDrawerKt;

public final class NavigationDrawerAppBarLambda implements a.xc.d {

    public final androidx.compose.ui.Modifier modifier;
    /**
     * A Shape for kinds 0, 1 and 2; PaddingValues for kind 3 and for any other value.
     */
    public final Object content;
    /**
     * Both colors are plain longs, passed through unchanged to every target.
     */
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final androidx.compose.foundation.layout.WindowInsets windowInsets;
    public final a.xc.e slotContent;
    /**
     * 0 selects NavigationDrawerKt.t, 1 selects NavigationDrawerKt.l and 2 selects
     * NavigationDrawerKt.k. The value 3, which the second constructor sets, and any other value
     * select AppBarKt.ah.
     */
    public final byte kind;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Takes a Shape and a caller-given kind; kinds 0 to 2 cast content back to Shape.
     */
    public NavigationDrawerAppBarLambda(androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Shape content, long containerColor, long contentColor, float tonalElevation, androidx.compose.foundation.layout.WindowInsets windowInsets, a.xc.e slotContent, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.slotContent = slotContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 3 and stores PaddingValues in content, which matches the default branch's cast.
     * The parameter order follows AppBarKt.ah rather than the other constructor.
     */
    public NavigationDrawerAppBarLambda(androidx.compose.ui.Modifier modifier, long containerColor, long contentColor, float tonalElevation, androidx.compose.foundation.layout.PaddingValues paddingValues, androidx.compose.foundation.layout.WindowInsets windowInsets, a.xc.e slotContent, int changedFlags, int defaultFlags) {
        this.kind = 3;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.content = paddingValues;
        this.windowInsets = windowInsets;
        this.slotContent = slotContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        switch (this.kind) {
            case 0:
                androidx.compose.ui.graphics.Shape shape = (androidx.compose.ui.graphics.Shape) content;
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                // In the drawer calls the Shape sits second, after modifier; the default branch
                // instead puts PaddingValues fifth, after tonalElevation.
                object = NavigationDrawerKt.t(modifier, shape, containerColor, contentColor, tonalElevation, windowInsets, slotContent, changedFlags, defaultFlags, $composer, i);
                break;
            case 1:
                androidx.compose.ui.graphics.Shape shape2 = (androidx.compose.ui.graphics.Shape) content;
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = NavigationDrawerKt.l(modifier, shape2, containerColor, contentColor, tonalElevation, windowInsets, slotContent, changedFlags, defaultFlags, $composer2, i2);
                break;
            case 2:
                androidx.compose.ui.graphics.Shape shape3 = (androidx.compose.ui.graphics.Shape) content;
                androidx.compose.runtime.Composer $composer3 = (androidx.compose.runtime.Composer) obj;
                int i3 = ((Integer) obj2).intValue();
                object = NavigationDrawerKt.k(modifier, shape3, containerColor, contentColor, tonalElevation, windowInsets, slotContent, changedFlags, defaultFlags, $composer3, i3);
                break;
            default:
                // Reached for kind 3 from the second constructor, or from the first constructor
                // for any kind above 2 or below 0.
                androidx.compose.foundation.layout.PaddingValues paddingValues = (androidx.compose.foundation.layout.PaddingValues) content;
                androidx.compose.runtime.Composer $composer4 = (androidx.compose.runtime.Composer) obj;
                int i4 = ((Integer) obj2).intValue();
                object = AppBarKt.ah(modifier, containerColor, contentColor, tonalElevation, paddingValues, windowInsets, slotContent, changedFlags, defaultFlags, $composer4, i4);
                break;
        }
        return object;
    }
}
