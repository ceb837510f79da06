package app.metadata.descriptors;

/**
 * Only getAnnotations from Annotated applies; it declares nothing further.
 */
public interface AnnotatedContainer extends Annotated {}   // empty marker
