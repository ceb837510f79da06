/*
 * Builds a one-argument callback holding four Placeables, each with an x and y int. On invoke it
 * casts its argument to Placeable.PlacementScope and passes all twelve values plus that scope to
 * one of two NavigationItemKt helpers, returning the helper's result.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.NavigationItemKt;
import androidx.compose.ui.layout.Placeable;

public final class NavigationItemPlacer implements b {
    /**
     * 0 selects helper c, and every other value selects j.
     */
    public final byte kind;
    public final Placeable placeable0;
    public final int x0;
    public final int y0;
    public final Placeable placeable1;
    public final int x1;
    public final int y1;
    public final Placeable placeable2;
    public final int x2;
    public final int y2;
    public final Placeable placeable3;
    public final int x3;
    public final int y3;

    /**
     * Arguments come as (Placeable, x, y) triples for slots 0 to 3, then the kind byte. invoke
     * forwards them in the same order, so swapping a triple changes which Placeable gets which
     * coordinates.
     */
    public NavigationItemPlacer(Placeable placeable, int i, int i2, Placeable placeable2, int i3, int i4, Placeable placeable3, int i5, int i6, Placeable placeable4, int i7, int i8, byte b) {
        this.kind = b;
        this.placeable0 = placeable;
        this.x0 = i;
        this.y0 = i2;
        this.placeable1 = placeable2;
        this.x1 = i3;
        this.y1 = i4;
        this.placeable2 = placeable3;
        this.x2 = i5;
        this.y2 = i6;
        this.placeable3 = placeable4;
        this.x3 = i7;
        this.y3 = i8;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope;
        int i = this.kind;
        Placeable placeable = this.placeable0;
        int i2 = this.x0;
        int i3 = this.y0;
        Placeable placeable2 = this.placeable1;
        int i4 = this.x1;
        int i5 = this.y1;
        Placeable placeable3 = this.placeable2;
        int i6 = this.x2;
        int i7 = this.y2;
        Placeable placeable4 = this.placeable3;
        int i8 = this.x3;
        int i9 = this.y3;
        switch (i) {
            case 0:
                placementScope = (Placeable.PlacementScope) obj;
                return NavigationItemKt.c(placeable, i2, i3, placeable2, i4, i5, placeable3, i6, i7, placeable4, i8, i9, placementScope);
            default:
                placementScope = (Placeable.PlacementScope) obj;
                return NavigationItemKt.j(placeable, i2, i3, placeable2, i4, i5, placeable3, i6, i7, placeable4, i8, i9, placementScope);
        }
    }
}
