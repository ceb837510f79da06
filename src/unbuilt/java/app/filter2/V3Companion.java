/*
 * Declares an empty final class with no fields or methods.
 */
package app.filter2;

public final class V3Companion {
}
