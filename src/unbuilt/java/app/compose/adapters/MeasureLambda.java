/*
 * Wraps a RectRulers value as a three-argument function: invoke casts its arguments to
 * MeasureScope, Measurable and Constraints and passes them, with the rulers, to one of two static
 * calls chosen by kind.
 */
package app.compose.adapters;

public final class MeasureLambda implements app.functions.ComposeFunction3 {
    public final byte kind;
    public final androidx.compose.ui.layout.RectRulers rulers;

    public MeasureLambda(androidx.compose.ui.layout.RectRulers rulers, byte kind) {
        this.kind = kind;
        this.rulers = rulers;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Kind 0 selects the first call; every other kind value falls to the default branch.
        switch (this.kind) {
            case 0:
                return androidx.compose.foundation.layout.RulerAlignmentKt.e(this.rulers, (androidx.compose.ui.layout.MeasureScope) obj, (androidx.compose.ui.layout.Measurable) obj2, (androidx.compose.ui.unit.Constraints) obj3);
            default:
                return androidx.compose.foundation.layout.RulerAlignmentKt.a(this.rulers, (androidx.compose.ui.layout.MeasureScope) obj, (androidx.compose.ui.layout.Measurable) obj2, (androidx.compose.ui.unit.Constraints) obj3);
        }
    }
}
