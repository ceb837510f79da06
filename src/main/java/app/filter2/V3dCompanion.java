/*
 * Empty type for V3d's static Companion field; it declares no members.
 */
package app.filter2;

public final class V3dCompanion {
}
