/*
 * Declaration contract adding external, infix, inline and operator flags, and redeclaring
 * isSuspend from e.
 */
package app.metadata.descriptors;

import a.ic.e;

public interface CallableDescriptor extends DeclarationDescriptor, e {
    boolean isExternal();
    boolean isInfix();
    boolean isInline();
    boolean isOperator();
    @Override
    boolean isSuspend();
}
