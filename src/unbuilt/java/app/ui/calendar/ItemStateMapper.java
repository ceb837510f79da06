/*
 * Picks the calendar palette for a theme mode: ordinal 0 follows the dark flag (Dark or Light), 1
 * gives Night and 2 gives Sepia. Any other ordinal calls Fallback.fail and returns null.
 */
package app.ui.calendar;

import app.session.Fallback;
import app.theme.ThemeMode;

public final class ItemStateMapper {
    public static VintageCalendarPalette mapToStyle(ThemeMode themeMode, boolean dark) {
        int iOrdinal = themeMode.ordinal();
        if (iOrdinal != 0) {
            if (iOrdinal == 1) {
                return VintageCalendarPalette.Night;
            }
            if (iOrdinal == 2) {
                return VintageCalendarPalette.Sepia;
            }
            Fallback.fail();
            return null;
        }
        return dark ? VintageCalendarPalette.Dark : VintageCalendarPalette.Light;
    }
}
