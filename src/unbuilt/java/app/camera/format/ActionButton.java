/*
 * Declares an empty final class with no fields or methods.
 */
package app.camera.format;

public final class ActionButton {}
