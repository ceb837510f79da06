/*
 * Captures two lists of placeables so that invoke(scope) can hand them and a
 * Placeable.PlacementScope to OverflowMeasurePolicy.a for variant 0 or to OverflowMeasurePolicy.b
 * for any other variant.
 */
package app.ui.compose2;

import androidx.compose.material3.OverflowMeasurePolicy;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

public final class PlacementAction implements a.xc.b {
    // Selects which overflow placement invoke() performs.
    public final byte variant;
    public final ArrayList mainPlaceables;
    /**
     * The constructor takes an ArrayList here as well, but the field keeps only the List type.
     */
    public final List overflowPlaceables;

    public PlacementAction(ArrayList mainPlaceables, ArrayList overflowPlaceables, byte variant) {
        this.variant = variant;
        this.mainPlaceables = mainPlaceables;
        this.overflowPlaceables = overflowPlaceables;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.variant) {
            case 0:
                // The scope argument must be a PlacementScope, or the cast throws before
                // placement.
                return OverflowMeasurePolicy.a(this.mainPlaceables, this.overflowPlaceables, (Placeable.PlacementScope) scope);
            default:
                return OverflowMeasurePolicy.b(this.mainPlaceables, this.overflowPlaceables, (Placeable.PlacementScope) scope);
        }
    }
}
