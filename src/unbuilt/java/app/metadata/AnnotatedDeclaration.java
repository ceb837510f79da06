/*
 * Combines Declaration and Annotated so one type serves as both.
 */
package app.metadata;

public interface AnnotatedDeclaration extends Declaration, Annotated {
}
