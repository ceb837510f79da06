/*
 * Declares an empty final class with no members or behavior.
 */
package app.filter2;

public final class EmptyMarker {
}
