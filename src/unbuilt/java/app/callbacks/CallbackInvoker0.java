/*
 * Turns a stored one-argument callback into a no-argument one. Depending on a byte code, it either
 * hands the callback to a helper and returns that helper's result, or calls the callback with a
 * fixed argument and returns Unit.value.
 */
package app.callbacks;

import app.core.Unit;
import app.functions.Function1;

import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.retain.RetainedEffectKt;

import kotlin.jvm.functions.Function0;

public final class CallbackInvoker0 implements Function0 {
    public final byte kind;
    public final Function1 callback;

    public CallbackInvoker0(Function1 callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        // The shared return value for every branch that calls the callback directly. In those
        // branches the callback's own return value is discarded.
        Unit unit = Unit.value;
        Function1 cb = callback;
        switch (kind) {
            case 0:
                return ExposedDropdownMenuKt.f(cb);
            case 1:
                return SearchBarKt.aa(cb);
            case 2:
                cb.invoke(Boolean.FALSE);
                return unit;
            case 3:
                cb.invoke(Boolean.TRUE);
                return unit;
            case 4:
                cb.invoke(Boolean.FALSE);
                return unit;
            case 5:
                return RetainedEffectKt.c(cb);
            case 6:
                return RetainedEffectKt.b(cb);
            case 7:
                return RetainedEffectKt.d(cb);
            case 8:
                return RetainedEffectKt.a(cb);
            case 9:
                // The literal is boxed to a Float, so the callback must accept a Float argument.
                cb.invoke(0.0F);
                return unit;
            case 10:
                cb.invoke("studio_export_limit");
                return unit;
            case 11:
                cb.invoke(Boolean.FALSE);
                return unit;
            case 12:
                cb.invoke("studio_era_quota_notice");
                return unit;
            case 13:
                cb.invoke("studio_person_independent");
                return unit;
            case 14:
                cb.invoke(Boolean.TRUE);
                return unit;
            // Codes 15 and above, and negative codes, pass null, so a callback stored with such a
            // code has to tolerate a null argument.
            default:
                cb.invoke(null);
                return unit;
        }
    }
}
