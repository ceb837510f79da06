/*
 * Marker subtype of CallableDescriptor with no own members; PropertyGetterDescriptor builds on it.
 */
package app.metadata.descriptors;

public interface PropertyAccessorDescriptor extends CallableDescriptor {}   // empty marker
