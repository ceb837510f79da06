/*
 * Builds int lookup tables for several enums. Each table is sized to its enum's values() length,
 * indexed by constant ordinal and holds 1-based case numbers; any slot never assigned stays 0.
 * Only the StudioOption and StudioSetting tables are stored in the static fields, and both are set
 * once in the static initializer.
 */
package app.ui.studio;

import app.film.Feature;
import app.studio.StudioOption;
import app.studio.StudioSetting;

public abstract class EnumSwitchMaps {
    /**
     * For the first four StudioOption constants, ordinal i maps to i + 1; for example, ordinal 2
     * reads 3.
     */
    public static final int[] $SwitchMap$app$studio$StudioOption;
    public static final int[] $SwitchMap$app$studio$StudioSetting;

    static {
        int[] optionMap = new int[StudioOption.values().length];
        try {
            optionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            optionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            optionMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            optionMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$studio$StudioOption = optionMap;
        int[] settingMap = new int[StudioSetting.values().length];
        try {
            settingMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            settingMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            settingMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            settingMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        // EditMode case numbers do not follow ordinal order. Ordinal 0 gets 1, ordinal 4 gets 2,
        // ordinal 1 gets 5 and ordinal 8 gets 6, covering ordinals 0 to 8.
        int[] editModeMap = new int[EditMode.values().length];
        try {
            editModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[5] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[6] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[8] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[2] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            editModeMap[3] = 9;
        } catch (NoSuchFieldError e) {
        }
        // The setting field holds the setting map.
        $SwitchMap$app$studio$StudioSetting = settingMap;
        int[] featureMap = new int[Feature.values().length];
        // Feature.Export.ordinal() resolves the constant at runtime. If it is absent, the
        // NoSuchFieldError is swallowed, that slot stays 0, and the later entries are still
        // filled.
        try {
            featureMap[Feature.Export.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureMap[Feature.VideoExport.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureMap[Feature.Camera.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            featureMap[Feature.AdvancedEffect.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
