/*
 * Declares an empty final class that has no fields or methods.
 */
package app.studio.jobs;

public final class PlaceholderHolder {
}
