/*
 * Builds a callback taking a Composer and an Integer. It keeps a modifier, two longs, an e-typed
 * function, two d-typed functions and changed flags. On invoke it forwards them with the caller's
 * Composer and unboxed Integer to TabRowKt.h for kind 0, or to TabRowKt.f for every other kind.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowDispatcher implements d {
    public final byte kind;
    public final Modifier modifier;
    public final long selectedColor;
    public final long unselectedColor;
    public final e indicatorFactory;
    public final d tabsContent;
    public final d divider;
    public final int changedFlags;

    /**
     * One constructor serves both kinds, and the trailing byte picks the helper. Either helper
     * receives the fields in the same order as these parameters.
     */
    public TabRowDispatcher(Modifier modifier, long j, long j2, e composableFunction32, d function2, d function22, int i, byte b) {
        this.kind = b;
        this.modifier = modifier;
        this.selectedColor = j;
        this.unselectedColor = j2;
        this.indicatorFactory = composableFunction32;
        this.tabsContent = function2;
        this.divider = function22;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int changed;
        int i = this.kind;
        Modifier modifier = this.modifier;
        long j = this.selectedColor;
        long j2 = this.unselectedColor;
        e composableFunction3 = this.indicatorFactory;
        d function2 = this.tabsContent;
        d function22 = this.divider;
        int i2 = this.changedFlags;
        switch (i) {
            case 0:
                composer = (Composer) obj;
                // Throws ClassCastException if the second argument is not an Integer. The stored
                // flags go ahead of the Composer and this value after it.
                changed = ((Integer) obj2).intValue();
                return TabRowKt.h(modifier, j, j2, composableFunction3, function2, function22, i2, composer, changed);
            default:
                composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                return TabRowKt.f(modifier, j, j2, composableFunction3, function2, function22, i2, composer, changed);
        }
    }
}
