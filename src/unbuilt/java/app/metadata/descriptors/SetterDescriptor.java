/*
 * Function descriptor that is also a b, so it can be passed wherever a b is expected.
 */
package app.metadata.descriptors;

import a.xc.b;

public interface SetterDescriptor extends FunctionDescriptor, b {}
