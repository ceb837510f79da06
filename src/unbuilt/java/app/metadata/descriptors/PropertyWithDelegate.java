/*
 * A variable that can be read through get or invoked as a Function0, and that exposes its delegate
 * and getter.
 */
package app.metadata.descriptors;

import kotlin.jvm.functions.Function0;

public interface PropertyWithDelegate extends VariableDescriptor, Function0 {
    Object get();
    Object getDelegate();
    PropertyGetterDescriptor getGetter();
    @Override
    Object invoke();
}
