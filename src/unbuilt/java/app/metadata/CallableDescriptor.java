/*
 * Sub-interface of MemberDescriptor that adds no members of its own.
 */
package app.metadata;

public interface CallableDescriptor extends MemberDescriptor {
}
