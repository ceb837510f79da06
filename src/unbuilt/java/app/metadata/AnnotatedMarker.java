/*
 * Empty sub-interface of Annotated that adds no members.
 */
package app.metadata;

public interface AnnotatedMarker extends Annotated {
}
