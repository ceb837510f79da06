/*
 * Binds selectable dates and a locale so that one List argument completes a call on the companion
 * of DatePickerStateImpl (kind 0) or DateRangePickerStateImpl (any other kind). The captured
 * values are reused unchanged on every call.
 */
package app.ui.compose2;

import app.functions.ValueCallback;

import androidx.compose.material3.DatePickerStateImpl;
import androidx.compose.material3.DateRangePickerStateImpl;
import androidx.compose.material3.SelectableDates;

import java.util.List;
import java.util.Locale;

public final class LocaleListFunction implements ValueCallback {
    public final byte kind;
    public final SelectableDates dates;
    public final Locale locale;

    public LocaleListFunction(SelectableDates dates, Locale locale, byte kind) {
        this.kind = kind;
        this.dates = dates;
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                // The argument is cast to a raw List, so its element type is not checked here.
                return DatePickerStateImpl.Companion.b(dates, locale, (List) p1);
            default:
                return DateRangePickerStateImpl.Companion.b(dates, locale, (List) p1);
        }
    }
}
