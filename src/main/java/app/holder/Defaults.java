/*
 * Declares an empty final class with no fields or methods of its own.
 */
package app.holder;

public final class Defaults {
}
