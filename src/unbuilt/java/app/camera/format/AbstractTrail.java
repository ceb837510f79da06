/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.camera.format;

public abstract class AbstractTrail {}
