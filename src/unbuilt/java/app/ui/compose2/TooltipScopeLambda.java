/*
 * Holds a TooltipScope and, given a MeasureScope, returns the result of TooltipKt.e for variant 0
 * or of TooltipKt.b for any other variant, so one class serves two measure callbacks.
 */
package app.ui.compose2;

import app.functions.ValueCallback;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.ui.layout.MeasureScope;

public final class TooltipScopeLambda implements ValueCallback {
    public final byte variant;
    public final TooltipScope scope;

    public TooltipScopeLambda(TooltipScope tooltipScope, byte variant) {
        this.variant = variant;
        this.scope = tooltipScope;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                // p1 must be a MeasureScope, or the cast throws ClassCastException.
                return TooltipKt.e(this.scope, (MeasureScope) p1);
            default:
                return TooltipKt.b(this.scope, (MeasureScope) p1);
        }
    }
}
