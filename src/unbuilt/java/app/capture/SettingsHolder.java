/*
 * Exposes a SettingsHolderCompanion instance through the static Companion field.
 */
package app.capture;

public abstract class SettingsHolder {
    public static final SettingsHolderCompanion Companion = new SettingsHolderCompanion();
}
