/*
 * SettingsHolder keeps one instance of this empty class as Companion.
 */
package app.data.queue;

public final class SettingsCompanion {
}
