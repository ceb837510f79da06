/*
 * Shared spacing and size constants for the calendar UI. Each is held as the float value of a Dp,
 * so it can be passed wherever a Dp is expected, and the hairline is half a dp wide.
 */
package app.ui.calendar;

public abstract class Dimens {
    public static final float HAIRLINE_WIDTH;
    public static final float MAX_WIDTH;
    public static final float MEDIUM_SPACING;
    public static final float SMALL_SPACING;

    static {
        MEDIUM_SPACING = 16f;
        SMALL_SPACING = 8f;
        HAIRLINE_WIDTH = 0.5f;
        MAX_WIDTH = 520f;
    }
}
