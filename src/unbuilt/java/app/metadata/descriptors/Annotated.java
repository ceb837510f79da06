/*
 * Contract for types that expose their annotations as a raw List.
 */
package app.metadata.descriptors;

import java.util.List;

public interface Annotated { List getAnnotations(); }
