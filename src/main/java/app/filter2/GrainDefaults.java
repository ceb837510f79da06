/*
 * An empty final class with no fields or methods.
 */
package app.filter2;

public final class GrainDefaults {
}
