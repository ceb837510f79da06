/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package app.camera2;

public final class AppUiMarker {}
