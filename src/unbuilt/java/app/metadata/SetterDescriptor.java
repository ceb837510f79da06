/*
 * Callable descriptor that is also a one-argument UnaryFunction, with nothing added.
 */
package app.metadata;

import app.functions.UnaryFunction;

public interface SetterDescriptor extends CallableDescriptor, UnaryFunction {
}
