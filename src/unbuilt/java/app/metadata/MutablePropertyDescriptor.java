/*
 * Property descriptor that also exposes its SetterDescriptor and redeclares zero-argument invoke.
 */
package app.metadata;

public interface MutablePropertyDescriptor extends PropertyDescriptor, VariableDescriptor {
    SetterDescriptor getSetter();

    @Override // kotlin.jvm.functions.Function0
    Object invoke();
}
