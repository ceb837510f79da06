/*
 * Holds only a static Companion instance and declares no other members.
 */
package app.data.queue;

public final class SettingsHolder {
    public static final SettingsCompanion Companion = new SettingsCompanion();
}
