/*
 * Restart callback that Compose calls to redraw VintageCalendarHairline with the color, modifier
 * and flags captured from the previous run.
 */
package app.ui.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierRecomposer implements Function2 {
    public final long color;
    public final Modifier modifier;
    public final int changed;
    public final byte defaultsMask;

    public ModifierRecomposer(long color, Modifier modifier, int changed, int defaultsMask) {
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultsMask = (byte) defaultsMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is unused. Instead, the saved change flags are re-derived with
        // their low bit set before being passed back, while defaultsMask goes through as captured.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CalendarHairlineKt.VintageCalendarHairline(this.color, this.modifier, composer, iUpdateChangedFlags, this.defaultsMask);
        return Unit.INSTANCE;
    }
}
