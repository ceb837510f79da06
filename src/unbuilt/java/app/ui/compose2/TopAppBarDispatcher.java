/*
 * Builds a callback taking a Composer and an Integer for a top app bar call. It holds two d-typed
 * slots, an e-typed slot, a modifier, two floats, WindowInsets, TopAppBarColors, a
 * TopAppBarScrollBehavior and two flag ints. It forwards them unchanged, with the caller's
 * Composer and unboxed Integer, to AppBarKt.j when kind is 0 or AppBarKt.z otherwise.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TopAppBarDispatcher implements d {
    public final byte kind;
    public final d navigationIcon;
    public final Modifier modifier;
    public final d actions;
    public final e title;
    public final float expandedHeight;
    public final float collapsedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * The two stored flag words are kept apart and passed in this order, firstFlags then
     * secondFlags, just before the Composer.
     */
    public final int firstFlags;
    public final int secondFlags;

    /**
     * Parameter order matches the forwarding order in invoke exactly, with the kind byte last.
     * Kind 0 and every other kind are built with the same layout.
     */
    public TopAppBarDispatcher(d function2, Modifier modifier, d function22, e composableFunction3, float f, float f2, WindowInsets windowInsets, TopAppBarColors topAppBarColors, TopAppBarScrollBehavior topAppBarScrollBehavior, int i, int i2, byte b) {
        this.kind = b;
        this.navigationIcon = function2;
        this.modifier = modifier;
        this.actions = function22;
        this.title = composableFunction3;
        this.expandedHeight = f;
        this.collapsedHeight = f2;
        this.windowInsets = windowInsets;
        this.colors = topAppBarColors;
        this.scrollBehavior = topAppBarScrollBehavior;
        this.firstFlags = i;
        this.secondFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object interactionSource) {
        Composer composer;
        int changed;
        int i = this.kind;
        d function2 = this.navigationIcon;
        Modifier modifier = this.modifier;
        d function22 = this.actions;
        e composableFunction3 = this.title;
        float f = this.expandedHeight;
        float f2 = this.collapsedHeight;
        WindowInsets windowInsets = this.windowInsets;
        TopAppBarColors topAppBarColors = this.colors;
        TopAppBarScrollBehavior scrollBehavior = this.scrollBehavior;
        int i2 = this.firstFlags;
        int i3 = this.secondFlags;
        switch (i) {
            case 0:
                composer = (Composer) obj;
                // Unboxed apart from the stored flags, so the helper gets three ints: the two
                // stored flag words and this runtime value. A non-Integer argument throws
                // ClassCastException.
                changed = ((Integer) interactionSource).intValue();
                return AppBarKt.j(function2, modifier, function22, composableFunction3, f, f2, windowInsets, topAppBarColors, scrollBehavior, i2, i3, composer, changed);
            default:
                composer = (Composer) obj;
                changed = ((Integer) interactionSource).intValue();
                return AppBarKt.z(function2, modifier, function22, composableFunction3, f, f2, windowInsets, topAppBarColors, scrollBehavior, i2, i3, composer, changed);
        }
    }
}
