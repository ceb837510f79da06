/*
 * Callable member that adds const and lateinit flags for variables.
 */
package app.metadata;

public interface VariableDescriptor extends CallableMember {
    boolean isConst();

    boolean isLateinit();
}
