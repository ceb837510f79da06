/*
 * Empty final class; VideoRenderer keeps one instance as its Companion.
 */
package app.grade;

public final class VideoRendererCompanion {
}
