/*
 * Abstract class whose only member is a shared static Companion instance.
 */
package app.metadata;

public abstract class Descriptors {
    public static final DescriptorsCompanion Companion = new DescriptorsCompanion();
}
