/*
 * Declares an empty final class with no fields or methods.
 */
package app.studio;

public final class StudioEmpty {
}
