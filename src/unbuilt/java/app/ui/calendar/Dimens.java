/*
 * Shared spacing and size constants for the calendar UI. Each is held as the float value of a Dp,
 * so it can be passed wherever a Dp is expected, and the hairline is half a dp wide.
 */
package app.ui.calendar;

import androidx.compose.ui.unit.Dp;

public abstract class Dimens {
    public static final float HAIRLINE_WIDTH;
    public static final float MAX_WIDTH;
    public static final float MEDIUM_SPACING;
    public static final float SMALL_SPACING;

    static {
        Dp.constructor_impl(4);
        Dp.constructor_impl(8);
        Dp.constructor_impl(12);
        Dp.constructor_impl(16);
        Dp.constructor_impl(24);
        Dp.constructor_impl(32);
        MEDIUM_SPACING = Dp.constructor_impl(16);
        SMALL_SPACING = Dp.constructor_impl(8);
        HAIRLINE_WIDTH = Dp.constructor_impl((float) 0.5d);
        MAX_WIDTH = Dp.constructor_impl(520);
    }
}
