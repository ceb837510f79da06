/*
 * Joins the Descriptor marker with Annotated, so implementers must supply getAnnotations.
 */
package app.metadata.descriptors;

public interface AnnotatedDescriptor extends Descriptor, Annotated {}
