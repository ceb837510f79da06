/*
 * Presents an array of vertical rulers as a two-argument callback that takes a placement scope and
 * a boxed Float. It forwards the rulers, scope and unboxed value to one of two
 * VerticalRuler.Companion methods by kind.
 */
package app.compose.layout.bridge;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.VerticalRuler;

import a.xc.d;

public final class VerticalRulerPlacement
implements d {
    public final byte $kind;
    public final VerticalRuler[] rulers;

    public VerticalRulerPlacement(VerticalRuler[] verticalRulerArray, byte kind) {
        this.$kind = kind;
        this.rulers = verticalRulerArray;
    }

    @Override
    public final Object invoke(Object scopeArg, Object valueArg) {
        byte kind = this.$kind;
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope)scopeArg;
        float value = ((Float)valueArg).floatValue();
        // Kind 0 uses a and other kinds use b, the reverse of the horizontal ruler adapter's
        // mapping.
        switch (kind) {
            default: {
                return ((VerticalRuler.Companion)null).b(this.rulers, placementScope, value);
            }
            case 0: 
        }
        return ((VerticalRuler.Companion)null).a(this.rulers, placementScope, value);
    }
}
