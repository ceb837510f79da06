/*
 * Binds RectRulers, two ints and a Measurable to a one-argument callback that receives a
 * Placeable.PlacementScope. invoke forwards the captured values and the scope to
 * RulerAlignmentKt.c when $$kind is 0, or to b for any other kind.
 */
package app.layout.adapter;

import app.functions.ValueCallback;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RectRulers;

public final class RulerAlignmentPlacer implements ValueCallback {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final Measurable measurable;
    public final int offsetX;
    public final int offsetY;
    public final RectRulers rulers;

    public RulerAlignmentPlacer(RectRulers rectRulers, int i, int i2, Measurable measurable, byte b) {
        this.$$kind = b;
        this.rulers = rectRulers;
        this.offsetX = i;
        this.offsetY = i2;
        this.measurable = measurable;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.$$kind) {
            case 0:
                // obj must be a Placeable.PlacementScope, or the cast throws ClassCastException.
                return RulerAlignmentKt.c(this.rulers, this.offsetX, this.offsetY, this.measurable, (Placeable.PlacementScope) obj);
            default:
                return RulerAlignmentKt.b(this.rulers, this.offsetX, this.offsetY, this.measurable, (Placeable.PlacementScope) obj);
        }
    }
}
