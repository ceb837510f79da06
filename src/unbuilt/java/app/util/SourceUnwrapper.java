/*
 * Follows Wrapper links recursively until it reaches a Target and returns its descriptor, or null
 * for any other source.
 */
package app.util;

import app.metadata.descriptors.AnnotatedDescriptor;
import app.targets.Target;
import app.targets.TargetSource;
import app.wrappers.Wrapper;

public abstract class SourceUnwrapper {
    public static final AnnotatedDescriptor unwrapTarget(TargetSource source) {
        if (source instanceof Target) {
            return ((Target) source).descriptor;
        }
        if (source instanceof Wrapper) {
            // Recursion depth equals the wrapping depth; a null wrapped source fails both
            // instanceof checks and yields null.
            return unwrapTarget(((Wrapper) source).wrapped);
        }
        return null;
    }
}
