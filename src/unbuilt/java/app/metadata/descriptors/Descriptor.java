package app.metadata.descriptors;

/**
 * AnnotatedDescriptor builds on this; it asks implementers for no methods.
 */
public interface Descriptor {}   // empty marker
