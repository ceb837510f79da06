/*
 * Declares a final class with no fields or methods of its own.
 */
package app.flow;

public final class EmptyHolder {}
