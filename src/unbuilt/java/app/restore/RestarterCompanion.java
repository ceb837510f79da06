/*
 * Declares an empty final class with no declared members.
 */
package app.restore;

public final class RestarterCompanion {
}
