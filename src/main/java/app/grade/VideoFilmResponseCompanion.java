/*
 * Empty final class; VideoFilmResponse holds one instance as its Companion.
 */
package app.grade;

public final class VideoFilmResponseCompanion {
}
