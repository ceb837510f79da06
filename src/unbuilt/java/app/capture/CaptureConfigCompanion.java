/*
 * Empty final class, instantiated as CaptureConfig's shared Companion field.
 */
package app.capture;

public final class CaptureConfigCompanion {
}
