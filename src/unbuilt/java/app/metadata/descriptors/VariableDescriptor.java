/*
 * Declaration contract that reports whether a variable is const or lateinit.
 */
package app.metadata.descriptors;

public interface VariableDescriptor extends DeclarationDescriptor {
    boolean isConst();
    boolean isLateinit();
}
