/*
 * Empty final class; VideoSourceFormat keeps one instance as its Companion.
 */
package app.grade;

public final class VideoSourceFormatCompanion {
}
