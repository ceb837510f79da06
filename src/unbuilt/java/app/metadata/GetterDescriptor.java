/*
 * Accessor descriptor that can also be called as a zero-argument Function0.
 */
package app.metadata;

import kotlin.jvm.functions.Function0;

public interface GetterDescriptor extends AccessorDescriptor, Function0 {
}
