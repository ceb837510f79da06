/*
 * Empty type for V3f's static Companion field; it declares no members.
 */
package app.filter2;

public final class V3fCompanion {
}
