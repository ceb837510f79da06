/*
 * Four visibility levels declared in the order PUBLIC, PROTECTED, INTERNAL, PRIVATE, which their
 * ordinals follow.
 */
package app.metadata;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
