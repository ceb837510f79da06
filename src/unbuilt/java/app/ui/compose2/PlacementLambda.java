/*
 * Captures up to four Placeables with their indices, five spacing values, a fullWidth flag and a
 * MeasureScope, then forwards all of them, with the Placeable.PlacementScope given to invoke, to
 * one target. Kind 0 hands them to NavigationBarKt.d and any other kind to NavigationRailKt.c, in
 * the same order in both branches. No layout math happens here: the object only holds the values
 * until invoke is called with a PlacementScope.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

public final class PlacementLambda implements b {
    public final byte kind;
    /**
     * The constructor parameters, the fields and both calls in invoke line up one to one. Since
     * many of the values are floats or ints, reordering any of them swaps values silently, with no
     * compile error.
     */
    public final Placeable firstPlaceable;
    public final boolean fullWidth;
    public final float firstSpacing;
    public final Placeable secondPlaceable;
    /**
     * firstPlaceable has no index field. Indices exist only for the second to fifth slots, and the
     * fifth slot has an index and a spacing but no Placeable.
     */
    public final int secondIndex;
    public final float secondSpacing;
    public final float thirdSpacing;
    public final Placeable thirdPlaceable;
    public final int thirdIndex;
    public final float fourthSpacing;
    public final Placeable fourthPlaceable;
    public final int fourthIndex;
    public final float fifthSpacing;
    public final int fifthIndex;
    public final MeasureScope scope;

    public PlacementLambda(
            Placeable firstPlaceable,
            boolean fullWidth,
            float firstSpacing,
            Placeable secondPlaceable,
            int secondIndex,
            float secondSpacing,
            float thirdSpacing,
            Placeable thirdPlaceable,
            int thirdIndex,
            float fourthSpacing,
            Placeable fourthPlaceable,
            int fourthIndex,
            float fifthSpacing,
            int fifthIndex,
            MeasureScope scope,
            byte kind) {
        // kind is the last parameter and is not checked: 0 selects the navigation bar path and any
        // other value selects the rail path.
        this.kind = kind;
        this.firstPlaceable = firstPlaceable;
        this.fullWidth = fullWidth;
        this.firstSpacing = firstSpacing;
        this.secondPlaceable = secondPlaceable;
        this.secondIndex = secondIndex;
        this.secondSpacing = secondSpacing;
        this.thirdSpacing = thirdSpacing;
        this.thirdPlaceable = thirdPlaceable;
        this.thirdIndex = thirdIndex;
        this.fourthSpacing = fourthSpacing;
        this.fourthPlaceable = fourthPlaceable;
        this.fourthIndex = fourthIndex;
        this.fifthSpacing = fifthSpacing;
        this.fifthIndex = fifthIndex;
        this.scope = scope;
    }

    @Override
    public final Object invoke(final Object p1) {
        switch (this.kind) {
            case 0 : {
                // If p1 is not a Placeable.PlacementScope, the cast throws before the call is
                // made.
                return NavigationBarKt.d(
                        this.firstPlaceable,
                        this.fullWidth,
                        this.firstSpacing,
                        this.secondPlaceable,
                        this.secondIndex,
                        this.secondSpacing,
                        this.thirdSpacing,
                        this.thirdPlaceable,
                        this.thirdIndex,
                        this.fourthSpacing,
                        this.fourthPlaceable,
                        this.fourthIndex,
                        this.fifthSpacing,
                        this.fifthIndex,
                        this.scope,
                        (Placeable.PlacementScope)p1);
            }
            default : {
                return NavigationRailKt.c(
                        this.firstPlaceable,
                        this.fullWidth,
                        this.firstSpacing,
                        this.secondPlaceable,
                        this.secondIndex,
                        this.secondSpacing,
                        this.thirdSpacing,
                        this.thirdPlaceable,
                        this.thirdIndex,
                        this.fourthSpacing,
                        this.fourthPlaceable,
                        this.fourthIndex,
                        this.fifthSpacing,
                        this.fifthIndex,
                        this.scope,
                        (Placeable.PlacementScope)p1);
            }
        }
    }
}
