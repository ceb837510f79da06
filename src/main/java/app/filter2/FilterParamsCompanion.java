/*
 * Empty type with no members; FilterParams holds its single instance as Companion.
 */
package app.filter2;

public final class FilterParamsCompanion {
}
