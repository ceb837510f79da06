/*
 * Accessor that is also a Kotlin Function0, so it can be invoked with no arguments.
 */
package app.metadata.descriptors;

import kotlin.jvm.functions.Function0;

public interface PropertyGetterDescriptor extends PropertyAccessorDescriptor, Function0 {}
