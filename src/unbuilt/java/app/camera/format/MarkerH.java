/*
 * Abstract class with no members; behaviour can only come from subclasses.
 */
package app.camera.format;

public abstract class MarkerH {
}
