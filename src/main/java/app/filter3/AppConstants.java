/*
 * An empty final class with no members or behavior.
 */
package app.filter3;

public final class AppConstants {
}
