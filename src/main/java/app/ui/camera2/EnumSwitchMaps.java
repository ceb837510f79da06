/*
 * Fills two lookup tables once, during class initialization. Each table maps an enum ordinal to a
 * small case number that a switch can use. Each table is sized to its enum's constant count. Any
 * ordinal that is not listed stays 0, which sends a switch to its default branch.
 */
package app.ui.camera2;

import app.filter.Decade;

// Ordinal lookup tables for switches over Decade and FilmPreset.
public abstract class EnumSwitchMaps {

    public static final int[] $SwitchMap$app$filter$Decade;
    public static final int[] $SwitchMap$app$ui$camera2$FilmPreset;

    static {
        int[] decades = new int[Decade.values().length];
        // Each assignment sits in its own try, so a missing constant leaves only that one entry at
        // 0. For example, Y1990s maps to case 2 at its own ordinal.
        try {
            decades[Decade.Y1980s.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            decades[Decade.Y1990s.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            decades[Decade.Y2000s.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            decades[Decade.Y2010s.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            decades[Decade.Y2020s.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$filter$Decade = decades;
        int[] presets = new int[FilmPreset.values().length];
        try {
            // FilmPreset entries are set by fixed index, not by constant: index 2 maps to case 1
            // and index 3 to case 2. Reordering the FilmPreset constants changes which presets
            // reach those cases.
            presets[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            presets[3] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$camera2$FilmPreset = presets;
    }
}
