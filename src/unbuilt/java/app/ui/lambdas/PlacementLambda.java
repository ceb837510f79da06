/*
 * Turns a fixed placeable and an int offset into a one-argument function over a
 * Placeable.PlacementScope.
 */
package app.ui.lambdas;

import app.functions.UnaryFunction;

import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.ui.layout.Placeable;

// Places the placeable with the given offset; switching_field selects the placement variant.
public final class PlacementLambda implements UnaryFunction {
    public final Placeable placeable;
    /**
     * Any value other than 0 selects the second call; the constructor does not check it.
     */
    public final byte switching_field;
    public final int offset;

    public PlacementLambda(Placeable placeable, int offset, byte b) {
        this.switching_field = b;

        this.placeable = placeable;
        this.offset = offset;
    }

    @Override // app.functions.UnaryFunction
    public final Object invoke(Object obj) {
        byte b = this.switching_field;

        final Placeable placeable = this.placeable;
        final int offset = this.offset;
        // The argument must be a Placeable.PlacementScope, or the cast throws ClassCastException.
        final Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        switch (b) {
            case 0:
                // Both branches pass the same three values; only the static helper differs, e for
                // 0 and b for anything else.
                final Object unit = AccessibilityUtilKt.e(placeable, offset, placementScope);
                return unit;


            default:
                final Object unite = AccessibilityUtilKt.b(placeable, offset, placementScope);
                return unite;
        }
    }
}
