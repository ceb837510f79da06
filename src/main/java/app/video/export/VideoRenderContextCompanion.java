/*
 * Empty type with no members; VideoRenderContext keeps one instance as its static Companion.
 */
package app.video.export;

public final class VideoRenderContextCompanion {
}
