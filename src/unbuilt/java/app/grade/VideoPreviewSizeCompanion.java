/*
 * Empty final class; VideoPreviewSize keeps one instance as its Companion.
 */
package app.grade;

public final class VideoPreviewSizeCompanion {
}
