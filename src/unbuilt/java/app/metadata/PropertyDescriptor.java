/*
 * Variable descriptor that returns its value, delegate and getter, and can be called as a
 * zero-argument Function0.
 */
package app.metadata;

import kotlin.jvm.functions.Function0;

public interface PropertyDescriptor extends VariableDescriptor, Function0 {
    Object get();

    Object getDelegate();

    GetterDescriptor getGetter();

    @Override // kotlin.jvm.functions.Function0
    Object invoke();
}
