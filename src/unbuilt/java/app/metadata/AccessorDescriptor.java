/*
 * Member descriptor subtype with no members of its own, extended by GetterDescriptor.
 */
package app.metadata;

public interface AccessorDescriptor extends MemberDescriptor {
}
