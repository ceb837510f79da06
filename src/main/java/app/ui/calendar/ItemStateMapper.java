/*
 * Picks the calendar palette for a theme mode: ordinal 0 follows the dark flag (Dark or Light), 1
 * gives Night and 2 gives Sepia. Any other ordinal throws NoWhenBranchMatchedException.
 */
package app.ui.calendar;

import app.theme.StudioModel;

import kotlin.NoWhenBranchMatchedException;

public final class ItemStateMapper {
    public static VintageCalendarPalette mapToStyle(StudioModel themeMode, boolean dark) {
        int iOrdinal = themeMode.ordinal();
        if (iOrdinal != 0) {
            if (iOrdinal == 1) {
                return VintageCalendarPalette.Companion.getNight();
            }
            if (iOrdinal == 2) {
                return VintageCalendarPalette.Companion.getSepia();
            }
            throw new NoWhenBranchMatchedException();
        }
        return dark ? VintageCalendarPalette.Companion.getDark() : VintageCalendarPalette.Companion.getLight();
    }
}
