/*
 * Zero-argument wrapper that calls the stored one-argument callback with the captured FilterPreset
 * and returns Unit, so code that expects a no-argument function can trigger it.
 */
package app.ui.calendar;

import app.filter.FilterPreset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackInvoker implements Function0 {
    public final byte variant;
    public final Function1 callback;
    public final FilterPreset month;

    public CallbackInvoker(Function1 callback, FilterPreset month, byte variant) {
        this.variant = variant;
        this.callback = callback;
        this.month = month;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        FilterPreset filterPreset = this.month;
        Function1 function1 = this.callback;
        // Both variants make the same call, so the byte does not alter behaviour.
        switch (b) {
            case 0:
                function1.invoke(filterPreset);
                break;
            default:
                function1.invoke(filterPreset);
                break;
        }
        return unit;
    }
}
