/*
 * Extends PropertyWithDelegate with getSetter, and redeclares the zero-argument invoke it
 * inherits.
 */
package app.metadata.descriptors;

public interface PropertyDescriptor extends PropertyWithDelegate, VariableDescriptor {
    SetterDescriptor getSetter();
    @Override
    Object invoke();
}
