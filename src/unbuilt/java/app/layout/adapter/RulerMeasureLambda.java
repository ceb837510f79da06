/*
 * Binds RectRulers to a three-argument function of a MeasureScope, a Measurable and Constraints.
 * It forwards the rulers plus all three arguments to RulerAlignmentKt.e when $$kind is 0, or to a
 * for any other kind.
 */
package app.layout.adapter;

import app.functions.ComposableFunction3;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.RectRulers;
import androidx.compose.ui.unit.Constraints;

public final class RulerMeasureLambda implements ComposableFunction3 {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final RectRulers rulers;

    public RulerMeasureLambda(RectRulers rectRulers, byte b) {
        this.$$kind = b;
        this.rulers = rectRulers;
    }

    @Override // app.functions.ComposableFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$$kind) {
            case 0:
                // Each argument is cast by its position, so passing them in another order throws
                // ClassCastException.
                return RulerAlignmentKt.e(this.rulers, (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            default:
                return RulerAlignmentKt.a(this.rulers, (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
        }
    }
}
