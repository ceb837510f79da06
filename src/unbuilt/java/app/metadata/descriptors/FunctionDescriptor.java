/*
 * Marker subtype of CallableDescriptor with no members of its own; SetterDescriptor extends it.
 */
package app.metadata.descriptors;

public interface FunctionDescriptor extends CallableDescriptor {}   // empty marker
