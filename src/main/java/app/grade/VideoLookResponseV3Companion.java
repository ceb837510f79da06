/*
 * Empty final class; VideoLookResponseV3 keeps one instance as its Companion.
 */
package app.grade;

public final class VideoLookResponseV3Companion {
}
