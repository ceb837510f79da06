/*
 * Fills enum-to-case lookup tables for switch statements, giving each constant a 1-based case
 * number. A slot left unset stays 0 and so reaches the default branch. Only the Mode table is kept
 * in a field.
 */
package app.ui;

import app.model.Mode;

public abstract class TabSwitchMap {
    public static final int[] $SwitchMap$app$model$Mode;

    static {
        int[] modes = new int[Mode.values().length];
        try {
            // Mode slots are written at fixed indexes 0 and 1, not at ordinals.
            modes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$Mode = modes;
        int[] tabs = new int[MainTab.values().length];
        try {
            tabs[MainTab.Home.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tabs[MainTab.Calendar.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tabs[MainTab.Studio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tabs[MainTab.Presets.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            tabs[MainTab.Account.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
