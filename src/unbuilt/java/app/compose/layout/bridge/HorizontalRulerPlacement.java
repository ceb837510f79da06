/*
 * Presents an array of horizontal rulers as a two-argument callback that takes a placement scope
 * and a boxed Float. It passes the rulers, scope and unboxed value to one of two
 * HorizontalRuler.Companion methods chosen by the kind byte.
 */
package app.compose.layout.bridge;

import androidx.compose.ui.layout.HorizontalRuler;
import androidx.compose.ui.layout.Placeable;

import a.xc.d;

public final class HorizontalRulerPlacement
implements d {
    public final byte $kind;
    public final HorizontalRuler[] rulers;

    public HorizontalRulerPlacement(HorizontalRuler[] horizontalRulerArray, byte kind) {
        this.$kind = kind;
        this.rulers = horizontalRulerArray;
    }

    @Override
    public final Object invoke(Object scopeArg, Object valueArg) {
        byte kind = this.$kind;
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope)scopeArg;
        // The value must be a non-null Float, or unboxing fails before dispatch.
        float value = ((Float)valueArg).floatValue();
        // Kind 0 uses b; any other kind uses a.
        switch (kind) {
            default: {
                return ((HorizontalRuler.Companion)null).a(this.rulers, placementScope, value);
            }
            case 0: 
        }
        return ((HorizontalRuler.Companion)null).b(this.rulers, placementScope, value);
    }
}
