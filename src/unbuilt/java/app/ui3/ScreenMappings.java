/*
 * Static tables that turn enum positions into small case numbers starting at 1 for switch
 * statements. Entries left at 0 match no case.
 */
package app.ui3;

import app.options.BinaryOption;

public abstract class ScreenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] options = new int[BinaryOption.values().length];
        // Each store sits in its own try, so a missing enum constant leaves only that entry at 0.
        // BinaryOption slots are filled at fixed indexes 0 and 1 rather than by ordinal lookup.
        try {
            options[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            options[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = options;
        int[] screens = new int[StudioScreen.values().length];
        try {
            screens[StudioScreen.Home.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            screens[StudioScreen.Studio.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            screens[StudioScreen.Presets.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            screens[StudioScreen.Account.ordinal()] = 4;
        } catch (NoSuchFieldError unused6) {
        }
    }
}
