/*
 * Packs the arguments of one of three zero-argument calls into generic slots and performs that
 * call when invoked. Variant 0 hands a validator, calendar model, input format, locale, the int
 * and a MutableState to DateInputKt.d. Variant 1 hands two Longs, an a.fd.g value, the int,
 * selectable dates and a locale to DatePickerKt.s. Any other variant hands a Context, a b, a
 * composition context, a state registry, the int and a View to AndroidView_androidKt.f. The
 * six-argument constructor fixes variant 1 itself; the general constructor lets the caller choose
 * the variant and fill the slots.
 */
package app.ui.compose2;

import a.xc.b;

import android.content.Context;
import android.view.View;

import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DateInputValidator;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.material3.internal.DateInputFormat;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class DateInputThunks implements Function0 {
    /**
     * Each slot's expected type depends on this byte; a slot holding the wrong type makes the cast
     * in invoke throw ClassCastException.
     */
    public final byte variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The only primitive slot. It goes fifth to DateInputKt.d and AndroidView_androidKt.f but
     * fourth to DatePickerKt.s.
     */
    public final int number;
    public final Object fifth;

    /**
     * Parameter order differs from storage: the SelectableDates lands in the fifth slot and the
     * trailing Locale in the fourth, which is exactly where case 1 reads each of them.
     */
    public DateInputThunks(Long first, Long second, a.fd.g third, int number, SelectableDates fifth, Locale fourth) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.number = number;
        this.fifth = fifth;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                DateInputValidator validator = (DateInputValidator) this.first;
                CalendarModel calendarModel = (CalendarModel) this.second;
                DateInputFormat inputFormat = (DateInputFormat) this.third;
                Locale locale = (Locale) this.fourth;
                MutableState state = (MutableState) this.fifth;
                return DateInputKt.d(validator, calendarModel, inputFormat, locale, this.number, state);
            }
            case 1: {
                Long start = (Long) this.first;
                Long end = (Long) this.second;
                a.fd.g yearRange = (a.fd.g) this.third;
                SelectableDates selectableDates = (SelectableDates) this.fifth;
                Locale locale = (Locale) this.fourth;
                return DatePickerKt.s(start, end, yearRange, this.number, selectableDates, locale);
            }
            default: {
                Context context = (Context) this.first;
                b factory = (b) this.second;
                CompositionContext compositionContext = (CompositionContext) this.third;
                SaveableStateRegistry stateRegistry = (SaveableStateRegistry) this.fourth;
                View view = (View) this.fifth;
                return AndroidView_androidKt.f(context, factory, compositionContext, stateRegistry, this.number, view);
            }
        }
    }

    /**
     * The variant comes first and the int second, before the five object slots; the caller must
     * match slot types to the chosen variant, for example a Context first for any variant above 1.
     */
    public DateInputThunks(byte variant, int number, Object first, Object second, Object third, Object fourth, Object fifth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.number = number;
        this.fifth = fifth;
    }
}
