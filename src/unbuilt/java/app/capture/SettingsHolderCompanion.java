/*
 * An empty class; SettingsHolder keeps an instance in its static Companion field.
 */
package app.capture;

public final class SettingsHolderCompanion {
}
