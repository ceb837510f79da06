/*
 * Empty final class; VideoCinemaResponseV5 keeps one instance as its Companion.
 */
package app.grade;

public final class VideoCinemaResponseV5Companion {
}
