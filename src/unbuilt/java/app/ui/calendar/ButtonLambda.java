/*
 * Stores the arguments of one CalendarComposables.yearTabButton call so it can be rerun with a
 * Composer. The Object invoke casts its arguments and delegates to the typed invoke, which
 * forwards the fields in order.
 */
package app.ui.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    /**
     * Only one flag word is kept; no default mask is passed to yearTabButton.
     */
    public final int $$changed;
    public final float $cellWpx;
    public final VintageCalendarPalette $config;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final String $text;
    public final Modifier $modifier;

    public ButtonLambda(String text, boolean enabled, VintageCalendarPalette config, Modifier modifier, float cellWpx, Function0 onClick, int changed) {
        this.$text = text;
        this.$enabled = enabled;
        this.$config = config;
        this.$modifier = modifier;
        this.$cellWpx = cellWpx;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int i) {
        // Bit 0 is set before updateChangedFlags; for example, 4 becomes 5.
        CalendarComposables.yearTabButton(this.$text, this.$enabled, this.$config, this.$modifier, this.$cellWpx, this.$onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
