/*
 * Empty final class instantiated once as the static Descriptors.Companion.
 */
package app.metadata;

public final class DescriptorsCompanion {
}
