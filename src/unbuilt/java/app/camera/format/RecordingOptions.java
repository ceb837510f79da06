/*
 * Holds a nullable Boolean enabled flag beside a RecordingConfig reference.
 */
package app.camera.format;

public final class RecordingOptions {
    public Boolean enabled;
    public RecordingConfig config;
}
