/*
 * Callable member that is also a FunctionType, adding external, infix, inline and operator flags
 * and redeclaring isSuspend.
 */
package app.metadata;

import app.core.FunctionType;

public interface MemberDescriptor extends CallableMember, FunctionType {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
