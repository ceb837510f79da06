/*
 * Abstract holder whose static Companion instance is created once, when the class initialises.
 */
package app.metadata.descriptors;

public abstract class DescriptorDefaults { public static final DescriptorCompanion Companion = new DescriptorCompanion();
}
