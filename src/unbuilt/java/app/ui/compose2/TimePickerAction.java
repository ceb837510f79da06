/*
 * Binds a TimePickerState so that invoke() can pass it to one of four TimePickerKt functions, f,
 * b, j or af for variants 0, 1, 2 or any other value, and return that call's result.
 */
package app.ui.compose2;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;

import kotlin.jvm.functions.Function0;

public final class TimePickerAction implements Function0 {
    // Selects which time picker call invoke() performs.
    public final byte variant;
    public final TimePickerState state;

    public TimePickerAction(TimePickerState state, byte variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TimePickerKt.f(this.state);
            case 1:
                return TimePickerKt.b(this.state);
            case 2:
                return TimePickerKt.j(this.state);
            default:
                // Every variant above 2 reaches this call.
                return TimePickerKt.af(this.state);
        }
    }
}
