/*
 * Declares an empty final class with no fields or methods.
 */
package app.data.queue;

public final class EmptyStub {
}
