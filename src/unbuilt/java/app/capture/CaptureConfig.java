/*
 * Holds only a shared companion instance, created once at class initialization.
 */
package app.capture;

public abstract class CaptureConfig {
    public static final CaptureConfigCompanion Companion = new CaptureConfigCompanion();
}
