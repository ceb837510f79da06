/*
 * Empty type with no members; VideoPreviewSize keeps one instance as its static Companion.
 */
package app.video.export;

public final class VideoPreviewSizeCompanion {
}
