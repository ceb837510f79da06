/*
 * Builds a zero-argument callback around a stored b. Kinds 0, 1 and 5 to 8 hand the callback to a
 * library helper and return that helper's result. Every other kind calls the callback directly
 * with a fixed value and returns af.a.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;

import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.retain.RetainedEffectKt;

import kotlin.jvm.functions.Function0;

public final class BooleanCallbackDispatcher implements Function0 {
    public final byte kind;
    public final b callback;

    public BooleanCallbackDispatcher(b valueCallback, byte b) {
        this.kind = b;
        this.callback = valueCallback;
    }

    @Override
    public final Object invoke() {
        af unit = af.a;
        b valueCallback = this.callback;
        // Kinds 2 and 4 both pass false, kinds 3 and 10 pass true, and kind 9 passes 0.0f. Any
        // kind outside 0 to 10 passes -1. The argument type therefore depends on kind: Boolean,
        // Float or Integer.
        switch (kind) {
            case 0:
                return ExposedDropdownMenuKt.f(valueCallback);
            case 1:
                return SearchBarKt.aa(valueCallback);
            case 2:
                valueCallback.invoke(false);
                return unit;
            case 3:
                valueCallback.invoke(true);
                return unit;
            case 4:
                valueCallback.invoke(false);
                return unit;
            case 5:
                return RetainedEffectKt.c(valueCallback);
            case 6:
                return RetainedEffectKt.b(valueCallback);
            case 7:
                return RetainedEffectKt.d(valueCallback);
            case 8:
                return RetainedEffectKt.a(valueCallback);
            case 9:
                valueCallback.invoke(Float.valueOf(0.0f));
                return unit;
            case 10:
                valueCallback.invoke(true);
                return unit;
            default:
                valueCallback.invoke(-1);
                return unit;
        }
    }
}
