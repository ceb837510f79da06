/*
 * Carries a picker callback and an optional initial date into one of two DateRangeInputKt
 * functions, with the Long passed to invoke as the third argument. Kind 0 selects c, and every
 * other kind selects a.
 */
package app.ui.compose2;

import app.functions.ValueCallback;
import app.functions.Function2;

import androidx.compose.material3.DateRangeInputKt;

public final class DateRangeInputFunction implements ValueCallback {
    public final byte kind;
    public final Function2 picker;
    /**
     * A boxed Long, so it may be null. It is passed on without unboxing.
     */
    public final Long initialDate;

    public DateRangeInputFunction(Function2 picker, Long initialDate, byte kind) {
        this.kind = kind;
        this.picker = picker;
        this.initialDate = initialDate;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return DateRangeInputKt.c(picker, initialDate, (Long) p1);
            default:
                return DateRangeInputKt.a(picker, initialDate, (Long) p1);
        }
    }
}
