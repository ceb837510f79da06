/*
 * Empty final class with no members; VideoCinemaResponseV4 holds one instance as its Companion.
 */
package app.grade;

public final class CinemaV4Companion {
}
