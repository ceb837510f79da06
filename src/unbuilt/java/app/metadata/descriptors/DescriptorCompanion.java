/*
 * Final class with no members; DescriptorDefaults keeps one shared instance of it.
 */
package app.metadata.descriptors;

public final class DescriptorCompanion {
}
