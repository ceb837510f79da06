/*
 * Declares Labeled, an empty interface that adds no members to its implementers.
 */
package app.model.marker;

public interface Labeled {}
